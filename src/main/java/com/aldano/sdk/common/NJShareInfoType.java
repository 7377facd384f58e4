package com.aldano.sdk.common;

/**
 * What a share carries. The game sends the index of the constant.
 */
public enum NJShareInfoType {
    TEXT, IMAGE, WEBPAGE
}
