package com.aldano.sdk.common;

import com.aldano.sdk.utils.LogUtil;

/**
 * The game's own settings, handed to AldaNoGameSDK.init.
 */
public class AldaNoGameConfig {

    private int orientation;
    private String pubKey;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    /**
     * Follows the ALDANO_DEBUG meta-data that AldaNoApplication reads.
     */
    public boolean isDebug() {
        return LogUtil.isDebug;
    }
}
