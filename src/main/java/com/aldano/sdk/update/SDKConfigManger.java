/*
 * A lazily created singleton that holds one shared SDKSetting reference; the reference is replaced
 * as a whole, never changed in place.
 */
package com.aldano.sdk.update;

import com.aldano.sdk.model.SDKSetting;

/**
 * Holds the server's global settings; null until SDKSettingMgr has fetched them.
 */
public class SDKConfigManger {

    private static SDKConfigManger instance;
    /**
     * Declared volatile so that a setting stored on a network thread is seen by readers on other
     * threads without locking.
     */
    private volatile SDKSetting globalSDKSetting;

    public static synchronized SDKConfigManger getInstance() {
        if (instance == null) {
            instance = new SDKConfigManger();
        }
        return instance;
    }

    public SDKSetting getGlobalSDKSetting() {
        return globalSDKSetting;
    }

    public void setGlobalSDKSetting(SDKSetting globalSDKSetting) {
        this.globalSDKSetting = globalSDKSetting;
    }
}
