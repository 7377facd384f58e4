package com.aldano.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.AldaNoSDKParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the channel's config, which ships as the application's meta-data: its params (channel,
 * keys, the server's address) and, under ALDANO_COMPONENT_<type>, the class of each component.
 */
public class ComponentFactory {

    private static ComponentFactory instance;
    private Map<String, Object> config = new HashMap<>();

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) return;
            for (String key : metaData.keySet()) {
                config.put(key, metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("ComponentFactory init", e);
        }
    }

    public AldaNoSDKParams getSDKChannelConfigData(Context context) {
        return new AldaNoSDKParams(new HashMap<>(config));
    }

    /**
     * Builds the component of that type with the SDK's activity, or returns null when the config
     * names none or it cannot be built.
     */
    public Object initComponent(int type) {
        String className = DataFormatUtil.formatString(config.get("ALDANO_COMPONENT_" + type));
        try {
            return Class.forName(className).getConstructor(Activity.class).newInstance(AldaNoGameSDK.getInstance().getContext());
        } catch (Exception e) {
            LogUtil.e("initComponent " + type, e);
            return null;
        }
    }
}
