package com.aldano.sdk.p.util;

/**
 * The server's answer to an order: its Mi order data, or the error code and body.
 */
public interface PayResultCallback {
    void success(String dataJson);

    void fail(int code, String dataJson);
}
