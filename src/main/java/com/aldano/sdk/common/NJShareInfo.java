/*
 * Holds one share request as a plain value: the setters fill six fields, and there are no getters,
 * so the values can be read back only as the text that toString builds.
 */
package com.aldano.sdk.common;

/**
 * What the game shares.
 */
public class NJShareInfo {

    private String title;
    private String content;
    private String shareUrl;
    /**
     * Both enum fields are typed, so only the listed constants or null can be stored here.
     */
    private NJShareInfoType shareInfoType;
    private NJSharePattern sharePattern;
    private String imagePath;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareInfoType(NJShareInfoType shareInfoType) {
        this.shareInfoType = shareInfoType;
    }

    public void setSharePattern(NJSharePattern sharePattern) {
        this.sharePattern = sharePattern;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * No field has a default, so any field that was never set prints as null in this text.
     */
    @Override
    public String toString() {
        return "NJShareInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareInfoType=" + shareInfoType +
                ", sharePattern=" + sharePattern +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
