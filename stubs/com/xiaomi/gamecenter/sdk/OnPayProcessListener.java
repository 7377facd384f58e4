package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game-center SDK: its pay callback.
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
