/*
 * A mutable holder for two long values, online_time and timestamp, each 0 until set, with no
 * conversion applied.
 */
package com.aldano.sdk.model;

public class NJGameOnLineInfo {
    private long online_time;
    private long timestamp;

    public long getOnline_time() {
        return online_time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
