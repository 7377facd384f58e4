package com.aldano.sdk.common;

/**
 * Where a share goes. The game sends the index of the constant.
 */
public enum NJSharePattern {
    FRIEND, TIMELINE
}
