package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the Xiaomi game-center SDK: the game's Mi app id and key.
 */
public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
