package com.aldano.sdk.p;

import com.aldano.sdk.AldaNoGameSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat API, built once with the app id from the channel's config (nj_wx_appid).
 */
public class DefaultSDKHandler {

    private static DefaultSDKHandler instance;
    private IWXAPI wxApi;

    public static synchronized DefaultSDKHandler getInstance() {
        if (instance == null) {
            instance = new DefaultSDKHandler();
        }
        return instance;
    }

    public synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(AldaNoGameSDK.getInstance().getApplication(), AldaNoGameSDK.getInstance().getSdkParams().getString("nj_wx_appid"));
        }
        return wxApi;
    }
}
