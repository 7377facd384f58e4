package com.aldano.sdk;

import com.aldano.sdk.common.IBaseListener;

/**
 * Gets every result that AldaNoGameSDK.onResult reports, after the game's callback.
 */
public interface IAldaNoSDKListener extends IBaseListener {
    void onResult(int code, String msg);
}
