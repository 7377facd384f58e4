package com.aldano.sdk.common;

/**
 * Marks the listener types that AldaNoGameSDK keeps, grouped by type.
 */
public interface IBaseListener {
}
