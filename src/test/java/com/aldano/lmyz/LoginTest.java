/*
 * Covers login and logout against the test server. launchWithRules sets the server's open_aps and
 * style_aps, and loginAs registers matching server and Mi accounts. The fatigue dialogs are
 * checked by the hint string they show. clockAt fixes the server's time, so the daytime and night
 * branches are chosen predictably.
 */
package com.aldano.lmyz;

import android.app.Dialog;

import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login and logout, with the anti-addiction check at login.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void loginGivesTheServerAccountAndLogoutForgetsIt() throws Exception {
        launchWithRules(0, 0);
        JSONObject account = loginAs("u42", 1, 30, 1);
        JSONObject login = messages("OnLoginSuc").get(0);
        assertEquals(100003, login.getInt("responseCode"));
        // The same fields are checked twice, in the login message and in getUserInfo, so both
        // paths must agree with the server account.
        for (JSONObject got : new JSONObject[]{login, new JSONObject(activity.getUserInfo())}) {
            assertEquals("u42", got.getString("uid"));
            assertEquals(account.getString("actoken"), got.getString("actoken"));
            assertEquals(account.getString("token"), got.getString("token"));
            assertEquals("", got.getString("phone"));
            assertEquals(1, got.getInt("fcm"));
        }
        // No log line outside the Unity tag may contain either token, so SDK logging must never
        // print these credentials.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (!item.tag.equals("Unity")) {
                assertFalse(item.msg.contains(account.getString("token")) || item.msg.contains(account.getString("actoken")));
            }
        }

        activity.logout();
        // Logout must report 1000116 and leave an account record with no uid and login status
        // false, which matches what LocalUserBuffer.clear produces.
        assertEquals(1000116, awaitMessage("OnLogout", 1).getInt("responseCode"));
        assertFalse(new JSONObject(activity.getUserInfo()).has("uid"));
        assertFalse(LocalUserBuffer.getInstance().getLoginStatus());
    }

    @Test
    public void loginThatMiOrTheServerRefusesReportsTheFailure() throws Exception {
        launchWithRules(0, 0);
        // An account with an empty session, and then no account at all, must each give code
        // 1000004. The failure arrives as an OnLoginSuc message, with no uid and no login status
        // set.
        MiCommplatform.getInstance().setAccount(new MiAccountInfo("mi_9", ""));
        activity.login();
        JSONObject login = awaitMessage("OnLoginSuc", 1);
        assertEquals(1000004, login.getInt("responseCode"));
        assertFalse(login.has("uid"));
        assertFalse(LocalUserBuffer.getInstance().getLoginStatus());

        MiCommplatform.getInstance().setAccount(null);
        activity.login();
        assertEquals(1000004, awaitMessage("OnLoginSuc", 2).getInt("responseCode"));
    }

    @Test
    public void loginDialogsWithinHours() throws Exception {
        // At 10:00 with rules 1 and 1, an account with fcm -1 sees the experience hint and can
        // close it with cancel. An age-15 account with fcm 0 then sees the under-18 hint.
        server.clock = clockAt(10);
        launchWithRules(1, 1);
        loginAs("u1", -1, 0, 1);
        Dialog trial = shownFatigueDialog("nj_fatigue_experience_hint");
        trial.findViewById(AldaNoResourceUtil.getId(activity, "nj_btn_cancel")).performClick();
        assertFalse(trial.isShowing());

        loginAs("u2", 0, 15, 2);
        shownFatigueDialog("nj_fatigue_age_18_hint");
    }

    @Test
    public void loginDialogForAMinorAtNightCannotBeCancelled() throws Exception {
        server.clock = clockAt(23);
        launchWithRules(1, 1);
        loginAs("u2", 0, 15, 1);
        // At 23:00 the minor's dialog shows the not-time hint and must not be cancelable, so the
        // back key cannot dismiss it.
        assertFalse(shadowOf(shownFatigueDialog("nj_fatigue_experience_notTime")).isCancelable());
    }

    @Test
    public void noLoginDialogWithTheRulesOff() throws Exception {
        server.clock = clockAt(23);
        // With style_aps 0, neither account gets any dialog, even at night and with open_aps set
        // to 1.
        launchWithRules(1, 0);
        loginAs("u1", -1, 0, 1);
        loginAs("u2", 0, 15, 2);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
