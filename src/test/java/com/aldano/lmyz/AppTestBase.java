package com.aldano.lmyz;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.update.SDKConfigManger;
import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.aldano.sdk.utils.AldaNoSharedPUtils;
import com.gamestudio.server.SdkServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Robolectric does from the manifest, with the server stand-in on this machine
 * as the channel's server, and reads what the game receives through UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String[] SINGLETONS = {
            "com.aldano.sdk.AldaNoGameSDK", "com.aldano.sdk.model.AldaNoUser", "com.aldano.sdk.model.AldaNoPay",
            "com.aldano.sdk.p.MIDefaultSDK", "com.aldano.sdk.p.DefaultSDKHandler", "com.aldano.sdk.fatigue.FatigueSystemControl",
            "com.aldano.sdk.fatigue.FatigueSystemDialog", "com.aldano.sdk.common.ProxyCallbackHandler",
            "com.aldano.sdk.widget.LocalUserBuffer", "com.aldano.sdk.widget.SDKSettingMgr", "com.aldano.sdk.widget.TimeMonitor",
            "com.aldano.sdk.update.SDKConfigManger", "com.aldano.sdk.utils.ComponentFactory",
            "com.aldano.sdk.utils.AldaNoDeviceInfoHelper", "com.xiaomi.gamecenter.sdk.MiCommplatform",
            "com.qw.soul.permission.SoulPermission"};

    protected SdkServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new SdkServer();
        AldaNoGameSDK.getInstance().getSdkParams().mustPut("nj_server_url", server.getUrl());
    }

    /**
     * The SDK's singletons outlive a test in Robolectric's class loader: each test starts anew.
     */
    @After
    public void resetSingletons() throws Exception {
        server.stop();
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    Object instance = field.get(null);
                    for (Field timer : type.getDeclaredFields()) {
                        if (instance != null && timer.getType() == Timer.class) {
                            timer.setAccessible(true);
                            if (timer.get(instance) != null) ((Timer) timer.get(instance)).cancel();
                        }
                    }
                    field.set(null, null);
                }
            }
        }
    }

    protected MainActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    protected void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * The arguments of each message the game got for that method, in order.
     */
    protected List<JSONObject> messages(String method) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> found = new ArrayList<>();
        String prefix = SdkListener.CALLBACK_GAMEOBJECT_NAME + "." + method + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) found.add(new JSONObject(item.msg.substring(prefix.length())));
        }
        return found;
    }

    /**
     * Waits for the game's n-th message for that method and returns its argument.
     */
    protected JSONObject awaitMessage(final String method, final int n) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return messages(method).size() >= n;
            }
        });
        return messages(method).get(n - 1);
    }

    /**
     * Starts the app with the server's anti-addiction settings, agreement given, and waits until
     * the settings have arrived.
     */
    protected void launchWithRules(int openAps, int styleAps) throws Exception {
        server.openAps = openAps;
        server.styleAps = styleAps;
        AldaNoSharedPUtils.putBoolean(RuntimeEnvironment.getApplication(), "UserPrivacy", true);
        launch();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SDKConfigManger.getInstance().getGlobalSDKSetting() != null;
            }
        });
    }

    /**
     * The game logs in (its n-th login) with a server account of that SDK uid.
     */
    protected JSONObject loginAs(String uid, int fcm, int age, int n) throws Exception {
        JSONObject account = server.putAccount("mi_" + uid, uid, fcm, age);
        MiCommplatform.getInstance().setAccount(new MiAccountInfo("mi_" + uid, "session_" + uid));
        activity.login();
        awaitMessage("OnLoginSuc", n);
        return account;
    }

    /**
     * The server's time at that hour of today, in epoch seconds.
     */
    protected static Clock clockAt(int hour) {
        return Clock.fixed(LocalDate.now().atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    /**
     * The latest dialog, checked to be showing the anti-addiction hint of that string name.
     */
    protected Dialog shownFatigueDialog(String hintName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView description = dialog.findViewById(AldaNoResourceUtil.getId(activity, "nj_dialog_view_desc"));
        assertEquals(AldaNoResourceUtil.getString(activity, hintName), description.getText().toString());
        return dialog;
    }
}
