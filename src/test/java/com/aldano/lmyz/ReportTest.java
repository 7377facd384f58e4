/*
 * Tests reporting and the online-time check. submitExtraData and submitApiInfoData must reach the
 * fake server as /stat/gameData and /stat/gameApi stats, and role data of dataType 1 also reaches
 * MiCommplatform and starts the online ping. FatigueSystemControl's handling of online time shows
 * or withholds fatigue dialogs. Stats are read back in arrival order from server.stats, with the
 * start stat first, so awaitStat(n) waits for the nth one and the counts only hold if every
 * earlier report is accounted for.
 */
package com.aldano.lmyz;

import android.app.Dialog;

import com.aldano.sdk.fatigue.FatigueSystemControl;
import com.aldano.sdk.model.NJGameOnLineInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Role and API reports, and the online-time check.
 */
public class ReportTest extends AppTestBase {

    /**
     * Gives each role field its key plus the dataType as value, for example roleID_1 for dataType
     * 1, so a stat shows which key and which report it came from.
     */
    private static String role(String dataType) throws Exception {
        JSONObject role = new JSONObject().put("dataType", dataType);
        for (String key : new String[]{"roleID", "roleName", "roleLevel", "serverID", "serverName", "roleCTime", "professionID",
                "profession", "power", "moneyNum", "vip", "roleLevelIMTime", "gender", "partyID", "partyName"}) {
            role.put(key, key + "_" + dataType);
        }
        return role.toString();
    }

    /**
     * Blocks until at least n stats have arrived and returns the nth, counting from 1.
     */
    private Map<String, String> awaitStat(final int n) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.stats.size() >= n;
            }
        });
        return server.stats.get(n - 1);
    }

    @Test
    public void reportsReachTheServerAndMiAndStartThePing() throws Exception {
        launchWithRules(0, 0);
        // The first stat is the start stat; waiting for it keeps the numbering below exact.
        awaitStat(1);
        loginAs("u1", 1, 30, 1);
        // Empty reports and an API report with an empty apiAct must send nothing, which is why the
        // next stat awaited, number 2, is the dataType 2 role.
        activity.submitExtraData("{}");
        activity.submitApiInfoData("{}");
        activity.submitApiInfoData("{\"apiAct\":\"\",\"apiStatus\":1,\"apiResult\":\"ok\"}");
        activity.submitExtraData(role("2"));
        Map<String, String> stat = awaitStat(2);
        assertEquals("/stat/gameData", stat.get("path"));
        assertEquals("2", stat.get("dataType"));
        // dataType 2 goes to the server only; MiCommplatform gets no role.
        assertNull(MiCommplatform.getInstance().getLastRoleData());

        activity.submitExtraData(role("1"));
        stat = awaitStat(3);
        assertEquals("gamedata_update", stat.get("act"));
        assertEquals("u1", stat.get("uid"));
        for (String key : new String[]{"roleID", "roleName", "roleLevel", "serverID", "serverName", "power", "partyName"}) {
            assertEquals(key + "_1", stat.get(key));
        }
        // serverID_1 and serverName_1 appear twice in the text of the role Mi got.
        assertEquals("roleID_1/roleName_1/roleLevel_1/serverID_1/serverName_1/serverID_1/serverName_1",
                MiCommplatform.getInstance().getLastRoleData().toString());
        // The ping has started once FatigueSystemControl logs fatigueOnLine under the tag
        // AldaNoSDK.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AldaNoSDK")) {
                    if (item.msg.startsWith("FatigueSystemControl  fatigueOnLine")) return true;
                }
                return false;
            }
        });

        activity.submitApiInfoData("{\"apiAct\":\"enter\",\"apiStatus\":1,\"apiResult\":\"ok\"}");
        stat = awaitStat(4);
        assertEquals("/stat/gameApi", stat.get("path"));
        assertEquals("enter", stat.get("act"));
        assertEquals("1", stat.get("status"));
        assertEquals("ok", stat.get("result"));
        // Waits briefly, then checks that no stat beyond the four arrived, so the empty reports
        // really sent none.
        Thread.sleep(200);
        assertEquals(4, server.stats.size());
    }

    @Test
    public void pingAnswerOverTheTrialTimeStopsAnUnverifiedAccount() throws Exception {
        // Fixes the server clock at hour 10 so ping answers carry a known time of day.
        server.clock = clockAt(10);
        launchWithRules(1, 1);
        loginAs("u1", -1, 0, 1);
        final Dialog loginHint = shownFatigueDialog("nj_fatigue_experience_hint");
        // The next ping for u1 answers 61 minutes, over the trial time for an unverified account.
        // The login hint then gives way to a dialog that cannot be cancelled.
        server.onlineMinutes.put("u1", 61L);
        activity.submitExtraData(role("1"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != loginHint;
            }
        });
        assertFalse(shadowOf(shownFatigueDialog("nj_fatigue_experience_over")).isCancelable());
    }

    /**
     * Builds an online-time answer like the ping's: minutes, plus the given hour's time in
     * seconds.
     */
    private static NJGameOnLineInfo online(long minutes, int hour) {
        NJGameOnLineInfo info = new NJGameOnLineInfo();
        info.setOnline_time(minutes);
        info.setTimestamp(clockAt(hour).millis() / 1000);
        return info;
    }

    @Test
    public void onlineTimeRulesForAMinor() throws Exception {
        server.clock = clockAt(10);
        launchWithRules(1, 1);
        loginAs("u2", 0, 15, 1);
        shownFatigueDialog("nj_fatigue_age_18_hint").dismiss();
        // 30 minutes at hour 10 adds no dialog; only the dismissed login hint has been shown.
        FatigueSystemControl.getInstance().fatigueOnLine(online(30, 10));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // 91 minutes at hour 10 is over the limit for a 15-year-old.
        FatigueSystemControl.getInstance().fatigueOnLine(online(91, 10));
        assertFalse(shadowOf(shownFatigueDialog("nj_fatigue_age_18_over")).isCancelable());
        // At hour 23 even 30 minutes brings the notTime dialog.
        FatigueSystemControl.getInstance().fatigueOnLine(online(30, 23));
        shownFatigueDialog("nj_fatigue_experience_notTime");
    }
}
