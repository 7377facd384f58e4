/*
 * Tests the app's start-up under Robolectric. The device's ANDROID_ID must become the mid in the
 * pay params and in the start stat, and the settings fetched from the fake server must become the
 * global SDKSetting. The privacy dialog must open its page and, once confirmed, store and report
 * the agreement, while a stored agreement skips the dialog. A storage permission denied with a
 * rationale must show the rationale, whose button asks again.
 */
package com.aldano.lmyz;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldano.sdk.model.SDKSetting;
import com.aldano.sdk.p.XmnjUserPrivacyActivity;
import com.aldano.sdk.update.SDKConfigManger;
import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.aldano.sdk.utils.AldaNoSharedPUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up: permissions, device id, start stat, global settings, privacy agreement.
 */
public class StartUpTest extends AppTestBase {

    @Test
    public void startFillsTheDeviceSendsTheStatFetchesSettingsAndAsksForAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the id Settings.Secure returns, so it can be matched in three places below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // These come back in the /init/setting answer and are checked on the global setting.
        server.openAps = 1;
        server.styleAps = 1;
        launch();
        assertEquals("a1b2c3d4", activity.getAndroidId());
        assertEquals("a1b2c3d4", new org.json.JSONObject(activity.getPayParams()).getString("mid"));
        // Waits for both background results: exactly one stat, the start stat, and the fetched
        // setting.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.stats.size() == 1 && SDKConfigManger.getInstance().getGlobalSDKSetting() != null;
            }
        });
        Map<String, String> stat = server.stats.get(0);
        assertEquals("/stat/startApp", stat.get("path"));
        assertEquals("xiaomi_lmyz", stat.get("channel"));
        assertEquals("xiaomi_lmyz_01", stat.get("subchannel"));
        assertEquals("a1b2c3d4", stat.get("mid"));
        SDKSetting setting = SDKConfigManger.getInstance().getGlobalSDKSetting();
        assertEquals(1, setting.getOpen_aps());
        assertEquals(1, setting.getStyle_aps());
        // The setting's timestamp is the server's clock in seconds, so it must be within a minute
        // of this machine's time.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - setting.getTimestamp()) < 60);

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        TextView content = privacy.findViewById(AldaNoResourceUtil.getId(app, "tv_click_content"));
        Spanned links = (Spanned) content.getText();
        // Clicks the first link in the dialog's text, which starts the privacy page; that activity
        // is then built from the started intent to see what its WebView loads.
        links.getSpans(0, links.length(), ClickableSpan.class)[0].onClick(content);
        Intent page = shadowOf(activity).getNextStartedActivity();
        XmnjUserPrivacyActivity pageActivity = Robolectric.buildActivity(XmnjUserPrivacyActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) pageActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://sdk.gamestudio.example/init/init/getRegster", shadowOf(webView).getLastLoadedUrl());

        // Back leaves the agreement dialog open; only the confirm button closes it, stores
        // UserPrivacy and tells MiCommplatform.
        privacy.onBackPressed();
        assertTrue(privacy.isShowing());
        privacy.findViewById(AldaNoResourceUtil.getId(app, "nj_btn_confirm")).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(AldaNoSharedPUtils.getBoolean(app, "UserPrivacy", false));
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
    }

    @Test
    public void secondStartSkipsTheAgreementDialog() {
        // A stored agreement makes launch tell MiCommplatform at once and show no dialog.
        AldaNoSharedPUtils.putBoolean(RuntimeEnvironment.getApplication(), "UserPrivacy", true);
        launch();
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedStorageWithRationaleShowsItAndItsButtonAsksAgain() {
        // Builds MainActivity itself instead of calling launch, to answer the permission request
        // it makes on start.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Android now reports that a rationale should be shown for storage, so the denial below
        // carries shouldRationale.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Fragment request = activity.getFragmentManager().findFragmentByTag("SoulPermission");
        // Answers the pending request as denied by hand.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("应用需要存储权限来读写数据，以保证游戏运行正常", shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the old fragment's removal and the new request take effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment again = activity.getFragmentManager().findFragmentByTag("SoulPermission");
        // A different fragment under the same tag shows that a fresh request was made.
        assertNotSame(request, again);
        // The first two requests started both name storage first: the original one and the repeat
        // after the rationale button.
        for (int ask = 0; ask < 2; ask++) {
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        }
    }
}
