package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

/**
 * Stand-in for the Xiaomi game-center SDK (sign-in and billing are not rebuilt here). Init and
 * the end of its splash are reported once the first activity has resumed. Login answers 0 with
 * the account a test set (a fixed one by default), or fails (-1) when a test set none. Pay keeps what it got and answers unpaid
 * (cancelled) unless a test's own call set the next result. Exit answers 10001. Role data and the
 * user's agreement are kept for a look.
 */
public class MiCommplatform {

    private static MiCommplatform instance;
    private MiAccountInfo account = new MiAccountInfo("mi_10001", "mi_session_10001");
    private Integer nextPayCode;
    private MiBuyInfo lastBuyInfo;
    private RoleData lastRoleData;
    private boolean userAgreed;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void Init(final Application application, MiAppInfo appInfo, final OnInitProcessListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                application.unregisterActivityLifecycleCallbacks(this);
                listener.finishInitProcess(new ArrayList<String>(), 0);
                listener.onMiSplashEnd();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(account == null ? -1 : 0, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        int code = nextPayCode == null ? -18004 : nextPayCode;
        nextPayCode = null;
        listener.finishPayProcess(code);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        lastRoleData = roleData;
    }

    /** For a test: the account the next logins give, or null for a failed login. */
    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }

    /** For a test: the code the next pay answers (0 paid). */
    public void setNextPayResult(int code) {
        nextPayCode = code;
    }

    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    public RoleData getLastRoleData() {
        return lastRoleData;
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }
}
