/*
 * Declares four hooks that mirror steps of the Application lifecycle; each one receives the
 * application and whether the current process is the main one, so an implementation can tell the
 * app's main process from its others.
 */
package com.aldano.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A channel's hooks into AldaNoApplication, named in the ALDANO_APPLICATION_PROXY_NAME meta-data.
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base, Application application, boolean isMainProcess);

    void onProxyConfigurationChanged(Configuration newConfig, Application application, boolean isMainProcess);

    void onProxyCreate(Application application, boolean isMainProcess);

    void onProxyTerminate(Application application, boolean isMainProcess);
}
