/*
 * Lazily created singleton facade through which the game calls the SDK. The application's
 * initAllConfigs loads the static parameter map, and init must come after it. Init then stores the
 * result callback, probes two packages on a background thread, and in initSDKSelf stores the
 * activity and config, initializes the user and pay components, and merges the config into the
 * parameters. It finally starts a permission chain: storage, then phone state, then
 * checkSelfPermissionTodo. A registry maps each listener interface to its list. onResult sends a
 * result to the proxy callback handler and to every IAldaNoSDKListener, and the lifecycle methods
 * fan out to every IActivityCallback.
 */
package com.aldano.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.common.IBaseListener;
import com.aldano.sdk.common.NJStatConstant;
import com.aldano.sdk.common.AldaNoGameConfig;
import com.aldano.sdk.common.ProxyCallbackHandler;
import com.aldano.sdk.fatigue.FatigueSystemControl;
import com.aldano.sdk.http.NJStatNetUtils;
import com.aldano.sdk.model.NJApiInfo;
import com.aldano.sdk.model.AldaNoPay;
import com.aldano.sdk.model.AldaNoUser;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.ComponentFactory;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;
import com.aldano.sdk.utils.permission.CheckPermissionWithRationaleAdapter;
import com.aldano.sdk.widget.SDKSettingMgr;
import com.aldano.sdk.widget.TimeMonitor;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 对外接口类
 */

public class AldaNoGameSDK {

    /**
     * 执行用户操作（注销、注册、登录等）
     */
    public static final int TYPE_USER = 1;
    /**
     * 支付界面
     */
    public static final int TYPE_PAY = 2;

    /**
     * Set only by initAllConfigs; until then each string getter below returns "".
     */
    private static AldaNoSDKParams sdkParams;
    //SDK初始化回调
    private IAldaNoSDKCallBack xySDKListener;
    /**
     * Public and static; getInstance creates it on first use.
     */
    public static AldaNoGameSDK instance;
    private AldaNoGameConfig mGameConfig;
    private Activity mActivity;
    private Application mApplication;
    private UserExtraData mUserExtraData;

    private String QQPackageName = "com.tencent.mobileqq";
    private String AlipayPackageName = "com.eg.android.AlipayGphone";
    /**
     * Replaced as a whole by the result of CommonUtils.isApplicationAvailable on the thread
     * started in init.
     */
    private Map<String, Boolean> availableMap = new HashMap<String, Boolean>();

    private AldaNoGameSDK() {
    }

    /**
     * 获取实例
     * @return 对象
     */
    public static AldaNoGameSDK getInstance() {
        if (null == instance) {
            instance = new AldaNoGameSDK();
            LogUtil.e("AldaNoGameSDK.....init");
        }
        return instance;
    }

    /**
     * 检查和请求读写权限
     */
    private void checkAndRequestPermission_WRITE_EXTERNAL_STORAGE() {
        // The Runnable passed to the adapter restarts this same storage check. Only onPermissionOk
        // moves on to phone state, so this chain reaches checkSelfPermissionTodo only after both
        // grants.
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new CheckPermissionWithRationaleAdapter("应用需要存储权限来读写数据，以保证游戏运行正常", new Runnable() {
            @Override
            public void run() {
                checkAndRequestPermission_WRITE_EXTERNAL_STORAGE();
            }
        }) {

            @Override
            public void onPermissionOk(Permission permission) {
                //已经授予过权限了
                checkAndRequestPermission_READ_PHONE_STATE();
            }
        });
    }

    /**
     * 检查和请求获取通话权限
     */
    private void checkAndRequestPermission_READ_PHONE_STATE() {
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.READ_PHONE_STATE", new CheckPermissionWithRationaleAdapter("应用需要电话权限获取设备标识，以正常进入游戏", new Runnable() {
            @Override
            public void run() {
                checkAndRequestPermission_READ_PHONE_STATE();
            }
        }) {

            @Override
            public void onPermissionOk(Permission permission) {
                //已经授予过权限了
                checkSelfPermissionTodo();
            }
        });
    }

    /**
     * 检查权限后，需要做的事
     */
    public void checkSelfPermissionTodo() {
        // Runs after both permissions are granted, and relies on mActivity having been stored by
        // initSDKSelf.
        AldaNoDeviceInfoHelper.getInstance().initDeviceInfo();
        NJStatNetUtils.statAPIStartApp();

        //设置可用
        SDKSettingMgr.getInstance().initSDKSetting(mActivity);
    }

    /**
     * 初始化SDK (需联网)
     *
     * @param context
     */
    private void initSDKSelf(Activity context, AldaNoGameConfig config) {
        // A null config ends init here without storing the activity, loading the components or
        // starting the permission chain.
        if (null == config) {
            LogUtil.e("AldaNoGameConfig is null....");
            return;
        }
        mActivity = context;
        mGameConfig = config;
        // The components are built with the SDK's activity, so they load once it is stored.
        AldaNoUser.getInstance().init();
        AldaNoPay.getInstance().init();

        // addParams uses put, which never overwrites, so a key already loaded from the channel
        // configuration wins. If nj_pubkey is already "X", the config's key is ignored. This call
        // also needs initAllConfigs to have set sdkParams first.
        sdkParams.addParams(mGameConfig);
        checkAndRequestPermission_WRITE_EXTERNAL_STORAGE();
    }

    /**
     * 执行登陆操作
     */
    public void login(boolean exchange) {
        LogUtil.i("login");
        AldaNoUser.getInstance().login(exchange);
    }

    /**
     * 登出
     */
    public void logout() {
        LogUtil.i("logout");
        AldaNoUser.getInstance().logout();
    }

    public boolean getMainActivityVisible() {
        return AldaNoUser.getInstance().getMainActivityVisible();
    }

    /**
     * Backed by an ArrayList, so adding the same listener twice makes it receive each event twice,
     * and a remove takes out one occurrence.
     */
    public <T extends IBaseListener> void addListener(Class<T> clazz, T listener) {
        getOrCreateListeners(clazz).add(listener);
    }

    public <T extends IBaseListener> void removeListener(Class<T> clazz, T listener) {
        getOrCreateListeners(clazz).remove(listener);
    }

    public void addSDKListener(IAldaNoSDKListener listener) {
        addListener(IAldaNoSDKListener.class, listener);
    }

    /**
     * The proxy handler receives the current callback first, which stays null until init. Each
     * registered listener then follows in the order it was added.
     */
    public void onResult(int code, String msg) {
        LogUtil.i("AldaNoSDK Action Result:code:" + code + ";msg:" + msg);
        ProxyCallbackHandler.getInstance().setTargetCallBack(xySDKListener).handleMessage(code, msg);
        for (IAldaNoSDKListener listener : getListeners(IAldaNoSDKListener.class)) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Bound to the main looper when the singleton is built.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Keyed by listener interface; getOrCreateListeners stores under Class<T> only lists meant for
     * T.
     */
    private Map<Class<? extends IBaseListener>, Collection<? extends IBaseListener>> listeners = new HashMap<>();

    private <T extends IBaseListener> Collection<T> getListeners(Class<T> type) {
        // A read-only view over the live list, not a copy.
        return Collections.unmodifiableCollection(getOrCreateListeners(type));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends IBaseListener> Collection<T> getOrCreateListeners(final Class<T> type) {
        Collection<T> collection = (Collection<T>) listeners.get(type);
        if (collection == null) {
            collection = new ArrayList<>();
            listeners.put(type, collection);
        }
        return collection;
    }

    /**
     * 显示悬浮按钮（有控制按钮的情况下）
     */
    public void showFloatMenu() {
        // Runs on the stored activity's UI thread, so init must have stored an activity.
        // hideFloatMenu runs on the caller's thread instead.
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AldaNoUser.getInstance().showFloatMenu();
            }
        });
    }

    /**
     * 设置悬浮按钮位置
     */
    public void showFloatMenu(final int posX, final int posY) {
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AldaNoUser.getInstance().showFloatMenu(posX, posY);
            }
        });
    }

    /**
     * 隐藏悬浮按钮
     */
    public void hideFloatMenu() {
        AldaNoUser.getInstance().hideFloatMenu();
    }

    public void pay(PayParams params) {
        params.getAndr();
        LogUtil.i("支付数据 = " + params.toString());
        // Payment goes ahead only when fatiguePay returns true; otherwise this method does nothing
        // further.
        if (FatigueSystemControl.getInstance().fatiguePay(params))
            AldaNoPay.getInstance().pay(params);
    }

    /**
     * The game activity must call each of these lifecycle methods from its own callback. Each one
     * forwards to every IActivityCallback in the order they were added.
     */
    public void onCreate() {
        LogUtil.i("onCreate");
        for (IActivityCallback activityCallback : getListeners(IActivityCallback.class)) {
            LogUtil.i("onCreate  activityCallback = " + activityCallback.toString());
            activityCallback.onCreate();
        }
    }

    public void onResume() {
        LogUtil.i("onResume");
        for (IActivityCallback activityCallback : getListeners(IActivityCallback.class)) {
            activityCallback.onResume();
        }
    }

    public void onStop() {
        LogUtil.i("onStop");
        for (IActivityCallback activityCallback : getListeners(IActivityCallback.class)) {
            activityCallback.onStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult");
        for (IActivityCallback activityCallback : getListeners(IActivityCallback.class)) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        LogUtil.i("onStart");
        for (IActivityCallback activityCallback : getListeners(IActivityCallback.class)) {
            LogUtil.i("onStart  activityCallback = " + activityCallback.toString());
            activityCallback.onStart();
        }
    }

    public void onPause() {
        LogUtil.i("onPause");

        for (IActivityCallback activityCallback : getListeners(IActivityCallback.class)) {
            activityCallback.onPause();
        }
    }

    public void onDestroy() {
        LogUtil.i("onDestroy");
        for (IActivityCallback activityCallback : getListeners(IActivityCallback.class)) {
            activityCallback.onDestroy();
        }
    }

    public void onRestart() {
        LogUtil.i("onRestart");
        for (IActivityCallback activityCallback : getListeners(IActivityCallback.class)) {
            activityCallback.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i("onNewIntent");
        for (IActivityCallback activityCallback : getListeners(IActivityCallback.class)) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void queryAuthID(AuthUser.IAuthQueryListener listener) {
        // When the user component lacks this query, the call is skipped and the listener is never
        // invoked; the same holds for the phone query and userAuth below.
        if (AldaNoUser.getInstance().hasQueryUserAuthStatus())
            AldaNoUser.getInstance().queryUserAuthStatus(1048578, listener);
    }

    public void queryAuthPhone(AuthUser.IAuthQueryListener listener) {
        if (AldaNoUser.getInstance().hasQueryUserAuthStatus())
            AldaNoUser.getInstance().queryUserAuthStatus(1048577, listener);
    }

    public void userAuth(int bindType, AuthUser.IAuthBindListener listener) {
        if (AldaNoUser.getInstance().hasUserAuth())
            AldaNoUser.getInstance().userAuth(bindType, listener);
    }

    public boolean hasAccountCenter() {
        LogUtil.i("hasAccountCenter");
        return AldaNoUser.getInstance().hasAccountCenter();
    }

    public void showAccountCenter() {
        LogUtil.i("showAccountCenter");
        if (AldaNoUser.getInstance().hasAccountCenter())
            AldaNoUser.getInstance().showAccountCenter();
    }

    public void queryAntiAddiction() {
        AldaNoUser.getInstance().queryAntiAddiction(false);
    }

    public void exit() {
        LogUtil.i("exit");
        AldaNoUser.getInstance().exit();
    }

    public void reportApiInfoApi(NJApiInfo info) {
        if (info != null) LogUtil.i("用户数据上报：" + info.toString());
        // A null info or an empty action sends nothing.
        if (info != null && !TextUtils.isEmpty(info.getApiAct())) {
            NJStatNetUtils.statGameApi(info.getApiAct(), info.getApiStatus(), info.getApiResult(), null);
        }
    }

    /**
     * 玩家登陆或上报用户等级数据
     *
     * @param role
     */
    public void reportGameRoleInfoApi(UserExtraData role) {
        // Stored before the null check, so passing null also clears what getUserExtraData returns.
        mUserExtraData = role;
        if (role != null) {
            LogUtil.i("用户数据上报：" + role.toString());
            // The stat is sent only when a data type is set, and type "1" also starts the
            // online-time ping. submitExtraData runs for any non-null role, even one with an empty
            // type.
            if (mUserExtraData != null && !TextUtils.isEmpty(mUserExtraData.getDataType())) {
                NJStatNetUtils.statGameData(NJStatConstant.ACT_GAMEDATA_UPDATE, mUserExtraData);

                if (TextUtils.equals(mUserExtraData.getDataType(), "1"))
                    TimeMonitor.getInstance().startPingOnlineTimeTask();
            }
            AldaNoUser.getInstance().submitExtraData(null, role);
        }
    }

    public String getSecKey() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_secKey");
    }

    public String getPubkey() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_pubkey");
    }

    public String getChannelId() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_channel_id");
    }

    //QQ客服
    public String getQQService() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("qqservice");
    }

    public String getSubChannel() {
        if (sdkParams == null) {
            return "";
        }
        return sdkParams.getString("nj_subchannel");
    }

    /**
     * 游戏调用获取用户通用接口
     *
     * @return 用户用关数据
     */
    public UserExtraData getUserExtraData() {
        return mUserExtraData;
    }

    /**
     * 游戏调用清除用户通用数据
     */
    public void clearUserExtraData() {
        this.mUserExtraData = null;
    }

    public Activity getContext() {
        return mActivity;
    }

    public Application getApplication() {
        return mApplication;
    }

    public AldaNoSDKParams getSdkParams() {
        return sdkParams;
    }

    public void setApplication(Application application) {
        this.mApplication = application;
    }

    /**
     * 初始化游戏模块配置
     */
    public void initAllConfigs(Context base) {
        // Must run before init, because initSDKSelf calls addParams on sdkParams.
        LogUtil.e("AldaNoGameSDK initAllConfigs 初始化游戏模块");
        //所有的组件初始化
        ComponentFactory.getInstance().init(base);
        //游戏配置初始化
        sdkParams = ComponentFactory.getInstance().getSDKChannelConfigData(base);
        LogUtil.e("AldaNoGameSDK initAllConfigs 初始化游戏模块 params " + sdkParams.getMapParams());
    }

    /**
     * 初始化SDK
     *
     * @param context  上下文
     * @param config   游戏配置
     * @param listener 回传监听
     */
    public void init(Activity context, AldaNoGameConfig config, IAldaNoSDKCallBack listener) {
        // A missing callback is rejected before any work starts.
        if (listener == null) {
            throw new NullPointerException("The IAldaNoSDKCallBack can not be null!");
        }
        // The thread is not awaited, so code that reads availableMap right after init may still
        // see the empty initial map.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> packageList = new ArrayList<>();
                packageList.add(QQPackageName);
                packageList.add(AlipayPackageName);
                availableMap = CommonUtils.isApplicationAvailable(AldaNoGameSDK.getInstance().getApplication(), packageList);
            }
        }).start();

        // Stored before initSDKSelf so that any result reported during setup reaches this callback
        // through onResult.
        this.xySDKListener = listener;
        ProxyCallbackHandler.getInstance().setTargetCallBack(xySDKListener);
        //初始化SDK核心功能
        initSDKSelf(context, config);
    }

    public void runOnMainThread(Runnable runnable) {
        // Posting queues the runnable, so it runs later even when the caller is already on the
        // main thread.
        if (mainThreadHandler != null)
            mainThreadHandler.post(runnable);
        else if (mActivity != null)
            mActivity.runOnUiThread(runnable);
    }
}
