/*
 * Tests the pay path of the activity against the fake server and the MiCommplatform stub. Each
 * test starts the app with a pair of rule settings, logs an account in, registers in server.orders
 * the order the server should know, then calls activity.pay with JSON built by order(). It then
 * checks either the OnPayResult message the game gets or the fatigue dialog that stops the pay.
 * The product code and count Mi gets come from the server's order (gem_60, 2), while the role
 * bundle comes from the pay JSON. Pay results are counted from launch, so the second argument of
 * awaitMessage rises by one for each pay that gets an answer.
 */
package com.aldano.lmyz;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pay, with the anti-addiction check at pay.
 */
public class PayTest extends AppTestBase {

    /**
     * Builds the pay JSON the game passes in, with amounts as strings and fixed role keys so the
     * bundle Mi gets can be checked against them; for example, moneyNum 880 comes out as balance
     * 880 and vip 3 as vip3.
     */
    private static String order(int status, String orderNo, int amount, int monthPayAmount) throws Exception {
        return new JSONObject().put("status", status).put("amount", "" + amount).put("monthPayAmount", "" + monthPayAmount)
                .put("payUrl", "").put("orderNo", orderNo).put("roleID", "r7").put("roleName", "刀客").put("roleLevel", "35")
                .put("serverId", "s2").put("serverName", "二区").put("moneyNum", "880").put("vip", "3").toString();
    }

    /**
     * Registers the order under its number so the server's /pay/order lookup finds it; NO3 is
     * never registered and its pay is expected to fail with 1000010.
     */
    private void knownOrder(String orderNo) throws Exception {
        server.orders.put(orderNo, new JSONObject().put("cpOrderId", orderNo).put("productId", "gem_60")
                .put("cpUserInfo", "r7").put("productNum", 2));
    }

    @Test
    public void paidOrderReachesMiWithTheServersProductAndTheRole() throws Exception {
        launchWithRules(0, 0);
        loginAs("u1", 1, 30, 1);
        knownOrder("NO100");
        // Without this the stub answers -18004 and the game gets 1000012, as in the next test.
        MiCommplatform.getInstance().setNextPayResult(0);
        activity.pay(order(200, "NO100", 600, 0));
        // 1 because this is the first pay result since launch.
        JSONObject result = awaitMessage("OnPayResult", 1);
        assertEquals(100009, result.getInt("responseCode"));
        assertTrue(result.getString("responseMessage").contains("NO100"));
        MiBuyInfo buyInfo = MiCommplatform.getInstance().getLastBuyInfo();
        assertEquals("gem_60", buyInfo.getProductCode());
        assertEquals(2, buyInfo.getCount());
        Bundle role = buyInfo.getExtraInfo();
        assertEquals("880", role.getString("balance"));
        assertEquals("vip3", role.getString("vip"));
        assertEquals("35", role.getString("lv"));
        assertEquals("刀客", role.getString("roleName"));
        assertEquals("二区", role.getString("serverName"));
    }

    @Test
    public void orderWithoutRoleKeysReachesMiWithTheAccountsDefaults() throws Exception {
        launchWithRules(0, 0);
        loginAs("u1", 1, 30, 1);
        knownOrder("NO5");
        // JSONObject.put with null removes the key, so roleID and vip are missing. Even though
        // roleLevel is still 35, lv comes out as 10 and roleId as the SDK uid u1, so the whole
        // role falls back to the account once roleID is missing.
        activity.pay(new JSONObject(order(200, "NO5", 600, 0)).put("roleID", null).put("vip", null).toString());
        assertEquals(1000012, awaitMessage("OnPayResult", 1).getInt("responseCode"));
        Bundle role = MiCommplatform.getInstance().getLastBuyInfo().getExtraInfo();
        assertEquals("u1", role.getString("roleId"));
        assertEquals("10", role.getString("lv"));
    }

    @Test
    public void unpaidUnknownGuestAndLoggedOutOrdersFail() throws Exception {
        launchWithRules(0, 0);
        // Before any login, a pay fails with 1000010, and so does an empty order JSON.
        activity.pay(order(200, "NO1", 600, 0));
        assertEquals(1000010, awaitMessage("OnPayResult", 1).getInt("responseCode"));
        activity.pay("{}");
        assertEquals(1000010, awaitMessage("OnPayResult", 2).getInt("responseCode"));

        loginAs("u1", 1, 30, 1);
        knownOrder("NO2");
        // NO2 is known and logged in, but no next pay result is set, so the stub answers unpaid
        // and the message names the order.
        activity.pay(order(200, "NO2", 600, 0));
        JSONObject unpaid = awaitMessage("OnPayResult", 3);
        assertEquals(1000012, unpaid.getInt("responseCode"));
        assertTrue(unpaid.getString("responseMessage").contains("NO2"));
        activity.pay(order(200, "NO3", 600, 0));
        assertEquals(1000010, awaitMessage("OnPayResult", 4).getInt("responseCode"));
        // A status other than 200 fails even for a known login, and its message still names the
        // order number.
        activity.pay(order(17010, "NO4", 600, 0));
        JSONObject guest = awaitMessage("OnPayResult", 5);
        assertEquals(1000010, guest.getInt("responseCode"));
        assertTrue(guest.getString("responseMessage").contains("NO4"));
    }

    /**
     * An order the rules let through reaches the server: the game gets its result (unpaid here).
     */
    private void assertPayPasses(int n, int amount, int monthPayAmount) throws Exception {
        // n is the running count of pay results, because refused pays send none.
        activity.pay(order(200, "NO2", amount, monthPayAmount));
        assertEquals(1000012, awaitMessage("OnPayResult", n).getInt("responseCode"));
    }

    /**
     * A refusal shows the named fatigue dialog and sends no OnPayResult, which the count before
     * and after proves. The dialog is dismissed so the next pay starts without it.
     */
    private void assertPayRefused(String hintName, int amount, int monthPayAmount) throws Exception {
        int before = messages("OnPayResult").size();
        activity.pay(order(200, "NO2", amount, monthPayAmount));
        shownFatigueDialog(hintName);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(before, messages("OnPayResult").size());
    }

    @Test
    public void payRulesByAge() throws Exception {
        // Rules are on here, unlike the (0, 0) launches above, where every order reached the
        // server.
        launchWithRules(1, 1);
        knownOrder("NO2");
        // An unverified account (-1) is refused even 100.
        loginAs("u1", -1, 0, 1);
        assertPayRefused("nj_fatigue_pay_experience_hint", 100, 0);
        loginAs("u7", 1, 7, 2);
        assertPayRefused("nj_fatigue_pay_age_8_hint", 100, 0);
        loginAs("u15", 1, 15, 3);
        // At 15, 6000 is refused outright, and 3000 is refused with 18000 already paid this month
        // but passes with 10000.
        assertPayRefused("nj_fatigue_pay_age_16_hint", 6000, 0);
        assertPayRefused("nj_fatigue_pay_age_16_hint", 3000, 18000);
        assertPayPasses(1, 3000, 10000);
        loginAs("u17", 1, 17, 4);
        // At 17, 12000 is refused, while 10000 passes even with 30000 paid this month.
        assertPayRefused("nj_fatigue_pay_age_18_hint", 12000, 0);
        assertPayPasses(2, 10000, 30000);
        loginAs("u30", 1, 30, 5);
        // At 30, 50000 passes on top of 900000 for the month.
        assertPayPasses(3, 50000, 900000);
    }
}
