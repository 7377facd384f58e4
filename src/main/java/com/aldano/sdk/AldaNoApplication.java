/*
 * Application base class that prepares the SDK before the game's own code runs. In
 * attachBaseContext it reads meta-data to switch debug logging on or off. It decides whether this
 * is the main process, and only there does it install MultiDex and load the SDK singleton's
 * configuration. In every process it then builds the proxy listeners named in meta-data and
 * forwards the attach, configuration-change, create and terminate callbacks to each of them.
 * isMainProcess is set during attach and passed to every later callback, so those callbacks depend
 * on attach having run first.
 */
package com.aldano.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.SDKTools;
import com.qw.soul.permission.SoulPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏 application 要继承这个模板
 */

public class AldaNoApplication extends Application {

    /**
     * Prefix used by formatClass for proxy names written with a leading dot.
     */
    private static final String DEFAULT_PKG_NAME = "com.aldano.sdk";
    /**
     * Meta-data key; debug logging is on only when its value is exactly "1".
     */
    private static final String ALDANO_DEBUG = "ALDANO_DEBUG";
    /**
     * Meta-data key holding one or more proxy class names separated by '#'.
     */
    private static final String PROXY_NAME = "ALDANO_APPLICATION_PROXY_NAME";

    //application 监听器列表
    private List<IApplicationListener> mListeners = new ArrayList<IApplicationListener>();
    /**
     * 是否为主进程
     */
    boolean isMainProcess;

    /**
     * A leading dot means relative to com.aldano.sdk: ".Foo" becomes "com.aldano.sdk.Foo".
     */
    private String formatClass(String name) {
        if (name.startsWith(".")) {
            return DEFAULT_PKG_NAME + name;
        } else {
            return name;
        }
    }

    //获取进程名，判断是否是主进程
    private String getCurrentProcessName(Context ctx) {
        // Scans the running processes for this pid and returns that process's name, or "" when no
        // entry matches, so the main-process check becomes false.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) ctx.getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    //初始化代理
    private List<IApplicationListener> initProxyApplication() {
        // Example: a value of ".A#com.x.B" instantiates com.aldano.sdk.A and then com.x.B. The
        // first failure is logged and stops the loop, and any instances created before it stay in
        // the list.
        String proxies = SDKTools.getMetaData(this, PROXY_NAME);
        if (TextUtils.isEmpty(proxies)) {
            LogUtil.e("AldaNoApplication  无代理application");
            return mListeners;
        }
        try {
            for (String proxy : proxies.split("#")) {
                LogUtil.e("AldaNoApplication  applicationListener = " + proxy);
                Class<?> temp = Class.forName(formatClass(proxy));
                // Class.newInstance needs an accessible no-argument constructor, and the class
                // must implement IApplicationListener.
                IApplicationListener al = (IApplicationListener) temp.newInstance();
                mListeners.add(al);
            }
        } catch (ClassNotFoundException e) {
            LogUtil.e("initProxyApplication", e);
        } catch (InstantiationException e) {
            LogUtil.e("initProxyApplication", e);
        } catch (IllegalAccessException e) {
            LogUtil.e("initProxyApplication", e);
        }
        return mListeners;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        String debug = SDKTools.getMetaData(this, ALDANO_DEBUG);
        if (!TextUtils.isEmpty(debug) && TextUtils.equals(debug, "1")) {
            LogUtil.isDebug = true;
        } else {
            LogUtil.isDebug = false;
        }

        LogUtil.i("AldaNoApplication attachBaseContext ...");
        // Only a process whose name equals the package name counts as main, so a process named
        // with a suffix gets false here.
        isMainProcess = base.getPackageName().equals(getCurrentProcessName(base));
        LogUtil.i("是否为主进程" + isMainProcess);
        // Secondary processes skip MultiDex and SDK configuration entirely, so sdkParams is never
        // set in them.
        if (isMainProcess) {
            LogUtil.i("主进程  AldaNoApplication attachBaseContext ...");
            MultiDex.install(this);
            AldaNoGameSDK.getInstance().setApplication(this);
            AldaNoGameSDK.getInstance().initAllConfigs(base);
        }
        // Proxies are created in every process, and the flag lets each one decide what to do.
        mListeners = initProxyApplication();
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        LogUtil.i("AldaNoApplication IApplicationListener size = " + mListeners.size());
        for (IApplicationListener al : mListeners) {
            al.onProxyAttachBaseContext(base, this, isMainProcess);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        for (IApplicationListener al : mListeners) {
            al.onProxyConfigurationChanged(newConfig, this, isMainProcess);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("AldaNoApplication onCreate ... ");
        // Repeats the attach-time assignment with the same object, and likewise only in the main
        // process.
        if (isMainProcess){
            AldaNoGameSDK.getInstance().setApplication(this);
        }
        if (mListeners != null && !mListeners.isEmpty()) {
            for (IApplicationListener al : mListeners) {
                al.onProxyCreate(this, isMainProcess);
            }
        }
        // The permission library is set up in every process, after all proxies have received
        // onProxyCreate.
        SoulPermission.getInstance();
        SoulPermission.init(this);
    }


    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        for (IApplicationListener al : mListeners) {
            al.onProxyTerminate(this, isMainProcess);
        }
    }
}
