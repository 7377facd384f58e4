/*
 * Hands the launching intent to the object returned by DefaultSDKHandler's getWxApi, with this
 * activity as the handler, and registers itself as an SDK result listener. It closes on the first
 * result the SDK reports, or at once if setup throws, and unregisters in onDestroy.
 */
package com.aldano.lmyz.wxapi;

import android.os.Bundle;

import com.aldano.sdk.IAldaNoSDKListener;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.p.DefaultSDKHandler;
import com.aldano.sdk.p.view.activity.AldaNoWXCallBackActivity;
import com.aldano.sdk.utils.LogUtil;

public class WXEntryActivity extends AldaNoWXCallBackActivity implements IAldaNoSDKListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            DefaultSDKHandler.getInstance().getWxApi().handleIntent(getIntent(), this);
            AldaNoGameSDK.getInstance().addSDKListener(this);
        } catch (Exception e) {
            // No listener is registered then, so the screen is closed here.
            LogUtil.e("WXEntryActivity handleIntent", e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops the singleton's list from keeping this destroyed activity
        // and calling finish on it for later results.
        AldaNoGameSDK.getInstance().removeListener(IAldaNoSDKListener.class, this);
        super.onDestroy();
    }

    @Override
    public void onResult(int code, String msg) {
        // Any code or message closes the screen, with success and failure treated alike.
        finish();
    }
}
