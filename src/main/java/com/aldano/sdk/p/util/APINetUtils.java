/*
 * Both calls copy their inputs into a new request map and post it on a new thread through
 * NJStatNetUtils.post. They then switch back with runOnMainThread and handle the answer there. A
 * null answer, a code other than 200 or a missing data object all count as failure.
 * channelSDKLogin stores the returned account in LocalUserBuffer before it reports; postPay hands
 * its outcome to the callback the caller passed in.
 */
package com.aldano.sdk.p.util;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.fatigue.FatigueSystemControl;
import com.aldano.sdk.http.NJStatNetUtils;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.widget.LocalUserBuffer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's requests to the SDK's server. Each is sent off the main thread and answered on
 * it.
 */
public class APINetUtils {

    /**
     * Turns the channel's account into the SDK's. On success the account is stored, 100003 is
     * reported and the anti-addiction check runs; otherwise 1000004 (login failed) is reported.
     */
    public static void channelSDKLogin(final String channel, final Map<String, String> params) {
        // Copies params, so adding channel does not change the caller's map, and later changes to
        // that map do not affect the request the thread sends.
        final Map<String, String> request = new HashMap<>(params);
        request.put("channel", channel);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This post blocks and returns null on any error, including a timeout or an answer
                // that is not JSON.
                final JSONObject response = NJStatNetUtils.post("/user/channelLogin", request);
                AldaNoGameSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // optJSONObject gives null when data is absent or is not an object, and
                        // the next check treats that as failure.
                        JSONObject data = response == null ? null : response.optJSONObject("data");
                        // optInt gives 0 for a missing code, so an answer without a code also
                        // fails.
                        if (response == null || response.optInt("code") != 200 || data == null) {
                            // The message carries the whole answer, or the text null when no
                            // answer came back.
                            AldaNoGameSDK.getInstance().onResult(1000004, "登录失败：" + response);
                            return;
                        }
                        // The opt getters turn missing string fields into empty strings and
                        // missing ints into 0; for example, an answer without fcm stores 0.
                        AldaNoUserModel user = new AldaNoUserModel();
                        user.setUid(data.optString("uid"));
                        user.setUsername(data.optString("username"));
                        user.setToken(data.optString("token"));
                        user.setTokentime(data.optString("tokentime"));
                        user.setActoken(data.optString("actoken"));
                        user.setMobile(data.optString("mobile"));
                        user.setFcm(data.optInt("fcm"));
                        user.setAge(data.optInt("age"));
                        // The account is stored before 100003 is reported, so listeners that react
                        // to the result read the new account.
                        LocalUserBuffer.getInstance().setUserInfo(user);
                        AldaNoGameSDK.getInstance().onResult(100003, "登录成功");
                        // The anti-addiction check runs last, after the game has already heard of
                        // the login.
                        FatigueSystemControl.getInstance().fatigueLoginEvent();
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the server for the channel's order data of that order.
     */
    public static void postPay(final String channel, final String orderNo, final PayResultCallback callback) {
        final Map<String, String> request = new HashMap<>();
        request.put("channel", channel);
        request.put("orderNo", orderNo);
        // The uid is read at call time on the calling thread, so a stored account must already
        // exist.
        request.put("uid", LocalUserBuffer.getInstance().getUserInfo().getUid());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject response = NJStatNetUtils.post("/pay/order", request);
                AldaNoGameSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = response == null ? null : response.optJSONObject("data");
                        if (response == null || response.optInt("code") != 200 || data == null) {
                            // -1 means there was no answer at all; otherwise the server's code (0
                            // if absent) and the whole body are passed on. For example, code 500
                            // passes 500.
                            callback.fail(response == null ? -1 : response.optInt("code"), String.valueOf(response));
                        } else {
                            // Only the data object, as JSON text, reaches success; the code and
                            // any other top-level fields are dropped.
                            callback.success(data.toString());
                        }
                    }
                });
            }
        }).start();
    }
}
