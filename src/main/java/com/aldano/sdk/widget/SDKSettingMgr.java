/*
 * A lazily created singleton. Each initSDKSetting call starts a thread that posts the channel id
 * to the settings endpoint, copies the reply's open_aps, style_aps and timestamp into an
 * SDKSetting, and stores it in SDKConfigManger for other code to read.
 */
package com.aldano.sdk.widget;

import android.app.Activity;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.http.NJStatNetUtils;
import com.aldano.sdk.model.SDKSetting;
import com.aldano.sdk.update.SDKConfigManger;
import com.aldano.sdk.utils.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the server's global settings into SDKConfigManger, off the main thread.
 */
public class SDKSettingMgr {

    private static SDKSettingMgr instance;

    /**
     * synchronized makes the null check and the creation one step, so threads racing on first use
     * get the same instance.
     */
    public static synchronized SDKSettingMgr getInstance() {
        if (instance == null) {
            instance = new SDKSettingMgr();
        }
        return instance;
    }

    public void initSDKSetting(Activity activity) {
        // NJStatNetUtils.post returns the parsed reply directly, so the request blocks and must
        // stay off the caller's thread. Each call starts a fresh thread, so repeated calls send
        // repeated requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("channel", AldaNoGameSDK.getInstance().getChannelId());
                JSONObject response = NJStatNetUtils.post("/init/setting", params);
                JSONObject data = response == null ? null : response.optJSONObject("data");
                // A null reply, or one without a data object, only logs and leaves whatever
                // setting SDKConfigManger already holds untouched.
                if (data == null) {
                    LogUtil.e("SDKSettingMgr  获取全局配置失败：" + response);
                    return;
                }
                SDKSetting setting = new SDKSetting();
                // optInt and optLong give 0 for a missing or non-numeric field, so an absent
                // open_aps reads as 0 instead of failing.
                setting.setOpen_aps(data.optInt("open_aps"));
                setting.setStyle_aps(data.optInt("style_aps"));
                setting.setTimestamp(data.optLong("timestamp"));
                SDKConfigManger.getInstance().setGlobalSDKSetting(setting);
            }
        }).start();
    }
}
