/*
 * A singleton whose DeviceInfo holds the ANDROID_ID. Until initDeviceInfo runs, getAndroidId
 * returns null, so stats sent before then post an empty mid.
 */
package com.aldano.sdk.utils;

import android.provider.Settings;

import com.aldano.sdk.AldaNoGameSDK;

/**
 * The device's identity. sDeviceInfo exists from the start; initDeviceInfo fills it once the
 * permissions are granted.
 */
public class AldaNoDeviceInfoHelper {

    private static AldaNoDeviceInfoHelper instance;
    public DeviceInfo sDeviceInfo = new DeviceInfo();

    public static AldaNoDeviceInfoHelper getInstance() {
        if (instance == null) {
            instance = new AldaNoDeviceInfoHelper();
        }
        return instance;
    }

    public void initDeviceInfo() {
        // Needs AldaNoGameSDK's context to be available. Calling it again overwrites the field in
        // the same DeviceInfo object, so anyone holding sDeviceInfo sees the new value.
        sDeviceInfo.androidId = Settings.Secure.getString(AldaNoGameSDK.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static class DeviceInfo {
        private String androidId;

        public String getAndroidId() {
            return androidId;
        }
    }
}
