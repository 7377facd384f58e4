/*
 * An application hook that acts only in onProxyCreate and only in the main process. There it logs,
 * initialises MIDefaultSDK with the Application, and then registers a new MIActivityCallBack with
 * AldaNoGameSDK as an IActivityCallback listener. The other three callbacks do nothing.
 */
package com.aldano.sdk.p;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.aldano.sdk.IActivityCallback;
import com.aldano.sdk.IApplicationListener;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.utils.LogUtil;

public class MIApplicationProxy implements IApplicationListener {
    @Override
    public void onProxyAttachBaseContext(Context base, Application application, boolean isMainProcess) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig, Application application, boolean isMainProcess) {

    }

    @Override
    public void onProxyCreate(Application application, boolean isMainProcess) {
        // Other processes of the app skip this block, so they neither initialise the SDK nor
        // register the callback.
        if(isMainProcess) {
            LogUtil.i("MIApplicationProxy  onProxyCreate ");
            // Runs before the listener is added, so registration happens only after initSDK has
            // returned.
            MIDefaultSDK.getInstance().initSDK(application);
            AldaNoGameSDK.getInstance().addListener(IActivityCallback.class, new MIActivityCallBack());
        }
    }

    @Override
    public void onProxyTerminate(Application application, boolean isMainProcess) {

    }
}
