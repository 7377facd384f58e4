/*
 * Two helpers: one packs a pay result into a JSON string, and the other reports, for each given
 * package name, whether that package is installed.
 */
package com.aldano.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {

    /**
     * The message of a pay result: the order number and what happened to it.
     */
    public static String payResultJson(String orderNo, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put removes a key whose value is null, so a null orderNo or msg is left
            // out of the string rather than written as null.
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            LogUtil.e("payResultJson", e);
        }
        return jsonObject.toString();
    }

    /**
     * Whether each package is installed.
     */
    public static Map<String, Boolean> isApplicationAvailable(Context context, List<String> packageNames) {
        Map<String, Boolean> map = new HashMap<>();
        for (String packageName : packageNames) {
            try {
                // Flag 0 asks for no extra package details, because only whether the lookup throws
                // NameNotFoundException matters here. Duplicate names share one map entry.
                context.getPackageManager().getPackageInfo(packageName, 0);
                map.put(packageName, true);
            } catch (PackageManager.NameNotFoundException e) {
                map.put(packageName, false);
            }
        }
        return map;
    }
}
