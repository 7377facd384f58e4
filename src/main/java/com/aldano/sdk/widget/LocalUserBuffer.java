package com.aldano.sdk.widget;

import com.aldano.sdk.model.AldaNoUserModel;

/**
 * The logged-in account: set by login, cleared by logout. getUserInfo is never null; with no
 * account it is an empty record.
 */
public class LocalUserBuffer {

    private static LocalUserBuffer instance;
    private AldaNoUserModel userInfo = new AldaNoUserModel();
    private boolean loginStatus;

    public static synchronized LocalUserBuffer getInstance() {
        if (instance == null) {
            instance = new LocalUserBuffer();
        }
        return instance;
    }

    public AldaNoUserModel getUserInfo() {
        return userInfo;
    }

    public boolean getLoginStatus() {
        return loginStatus;
    }

    public void setUserInfo(AldaNoUserModel userInfo) {
        this.userInfo = userInfo;
        this.loginStatus = true;
    }

    public void clear() {
        this.userInfo = new AldaNoUserModel();
        this.loginStatus = false;
    }
}
