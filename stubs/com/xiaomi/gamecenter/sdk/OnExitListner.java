package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game-center SDK: its exit callback.
 */
public interface OnExitListner {
    void onExit(int code);
}
