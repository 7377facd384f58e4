package com.aldano.sdk.model;

/**
 * The server's global settings: the anti-addiction switches and the server's time in epoch
 * seconds.
 */
public class SDKSetting {
    private int open_aps;
    private int style_aps;
    private long timestamp;

    public int getOpen_aps() {
        return open_aps;
    }

    public int getStyle_aps() {
        return style_aps;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setOpen_aps(int open_aps) {
        this.open_aps = open_aps;
    }

    public void setStyle_aps(int style_aps) {
        this.style_aps = style_aps;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
