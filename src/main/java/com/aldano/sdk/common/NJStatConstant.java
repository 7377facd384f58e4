package com.aldano.sdk.common;

/**
 * Acts of the stats sent to the SDK's server.
 */
public class NJStatConstant {
    public static final String ACT_GAMEDATA_UPDATE = "gamedata_update";
}
