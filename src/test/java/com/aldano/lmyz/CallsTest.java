/*
 * Exercises MainActivity's remaining entry points under Robolectric. Each test builds the activity
 * and checks a message to the game, an SDK log line, a started intent or the activity's state.
 * Several tests read singleton state such as the visible flag or the auth flag, so they depend on
 * AppTestBase clearing singletons between tests.
 */
package com.aldano.lmyz;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Process;

import com.aldano.lmyz.wxapi.WXEntryActivity;
import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.model.AldaNoUser;
import com.tencent.mm.opensdk.channel.a.a;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remaining calls the game makes.
 */
public class CallsTest extends AppTestBase {

    @Test
    public void exitAndBackReportExit() throws Exception {
        launch();
        // Both the explicit exit call and a back press must give code -1. The second check waits
        // for the second OnExit because messages counts every matching log entry since the test
        // began.
        activity.exit();
        assertEquals(-1, awaitMessage("OnExit", 1).getInt("responseCode"));
        activity.pressBack("anything");
        assertEquals(-1, awaitMessage("OnExit", 2).getInt("responseCode"));
    }

    @Test
    public void lifecycleTellsMiWhetherTheGameIsVisible() {
        // The activity is built directly instead of through launch so the controller stays at
        // hand. setup runs create, start and resume, after which the SDK must report the game as
        // visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AldaNoGameSDK.getInstance().getMainActivityVisible());
        // Pausing and then stopping the activity must clear the visible flag.
        controller.pause().stop();
        assertFalse(AldaNoGameSDK.getInstance().getMainActivityVisible());
    }

    @Test
    public void menuAccountCenterAuthAndShare() {
        launch();
        // The two showFloatMenu calls, with and without a position, must each log the plain line
        // showFloatMenu, giving a count of 2. hideFloatMenu's line carries the MIDefaultSDK prefix
        // instead.
        activity.showFloatMenu();
        activity.showFloatMenu(10, 20);
        activity.hideFloatMenu();
        activity.showAccountCenter();
        activity.userAuth();
        activity.share("{}");
        // Idling the main looper first runs any posted work, so every log line is in place before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AldaNoSDK")) {
            if (item.msg.equals("showFloatMenu")) shown++;
        }
        assertEquals(2, shown);
        assertTrue(ShadowLog.getLogsForTag("AldaNoSDK").toString().contains("MIDefaultSDK    hideFloatMenu"));
        // This channel reports no account center, but after userAuth the user module must report
        // auth as available.
        assertFalse(activity.isSupportAccountCenter());
        assertTrue(AldaNoUser.getInstance().hasUserAuth());
    }

    @Test
    public void gettersGiveTheConfigTheDeviceAndTheSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A four-byte certificate goes into Robolectric's package info before launch. getSignal
        // must then equal the lowercase hex SHA-1 of those bytes, with two digits per byte, which
        // the loop below computes.
        byte[] certificate = {1, 2, 3, 4};
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(certificate)};
        launch();
        JSONObject payParams = new JSONObject(activity.getPayParams());
        assertEquals("lmyz_xiaomi_pubkey", payParams.getString("pubkey"));
        assertEquals("xiaomi_lmyz", payParams.getString("channel"));
        assertEquals("xiaomi_lmyz_01", payParams.getString("subchannel"));
        assertEquals(1, payParams.getInt("os"));
        assertEquals("3.0.0", activity.getSdkVersion());
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(certificate)) sha1.append(String.format("%02x", b));
        assertEquals(sha1.toString(), activity.getSignal());
    }

    @Test
    public void joinQQGroupNeedsAnAppThatTakesIt() {
        launch();
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so
        // joinQQGroup must return false while no QQ activity is registered.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(activity.joinQQGroup("k123"));
        // A QQ activity with a VIEW filter on the mqqopensdkapi scheme and the DEFAULT category
        // lets the implicit intent resolve. After that, the started intent's data must end with
        // the key passed in.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.JumpActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("mqqopensdkapi");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(qq, filter);
        assertTrue(activity.joinQQGroup("k123"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k123"));
    }

    @Test
    public void restartRelaunchesKillsAndFinishes() throws Exception {
        launch();
        // RestartApplication must finish the activity at once, while the process kill comes later,
        // hence the await before the relaunch intent is checked.
        activity.RestartApplication();
        assertTrue(activity.isFinishing());
        await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowProcess.wasKilled(Process.myPid());
            }
        });
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        // The relaunch must target MainActivity and have FLAG_ACTIVITY_CLEAR_TOP set. The check
        // uses a bit mask so that other flags may be set too.
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void weChatEntryClosesOnAResponseOnly() throws Exception {
        launch();
        // An entry activity started with an empty intent has no response to handle, so it must
        // stay open.
        WXEntryActivity plain = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plain.isFinishing());
        String content = "wechat response";
        // These extras form a response intent: content, SDK version, sending package, a checksum
        // extra computed from those same three values, and command type 1. Given this intent, the
        // entry activity must finish.
        Intent response = new Intent()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
        WXEntryActivity answered = Robolectric.buildActivity(WXEntryActivity.class, response).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answered.isFinishing());
    }
}
