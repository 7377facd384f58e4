package com.aldano.sdk.p.view.activity;

import android.app.Activity;

import com.aldano.sdk.AldaNoGameSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's callbacks. A response is reported through AldaNoGameSDK.onResult with code
 * 1000200, which no game callback takes, after the current call has returned, so the SDK's
 * listeners (the entry activity among them) hear of it.
 */
public class AldaNoWXCallBackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(final BaseResp resp) {
        AldaNoGameSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AldaNoGameSDK.getInstance().onResult(1000200, "微信回调 errCode = " + resp.errCode);
            }
        });
    }
}
