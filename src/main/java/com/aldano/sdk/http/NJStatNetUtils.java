package com.aldano.sdk.http;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.widget.LocalUserBuffer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK's stats to its server, each off the main thread, and holds the one request that
 * all of the SDK's calls to its server go through.
 */
public class NJStatNetUtils {

    /**
     * Posts the params as a form to path on the SDK's server (nj_server_url in the channel's
     * config) and returns its JSON answer, or null when there is none. It blocks, so it runs off
     * the main thread.
     */
    public static JSONObject post(String path, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            URL url = new URL(AldaNoGameSDK.getInstance().getSdkParams().getString("nj_server_url") + path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            LogUtil.i("post " + path + " -> " + connection.getResponseCode());
            return new JSONObject(answer.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.e("post " + path, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * The start of the app.
     */
    public static void statAPIStartApp() {
        stat("/stat/startApp", new HashMap<String, String>());
    }

    /**
     * An API call the game reports; extra params, when given, go with it.
     */
    public static void statGameApi(String act, int status, String result, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        if (extra != null) params.putAll(extra);
        params.put("act", act);
        params.put("status", String.valueOf(status));
        params.put("result", result);
        stat("/stat/gameApi", params);
    }

    /**
     * The role data the game reports.
     */
    public static void statGameData(String act, UserExtraData data) {
        Map<String, String> params = new HashMap<>();
        params.put("act", act);
        params.put("dataType", data.getDataType());
        params.put("roleID", data.getRoleID());
        params.put("roleName", data.getRoleName());
        params.put("roleLevel", data.getRoleLevel());
        params.put("serverID", data.getServerID());
        params.put("serverName", data.getServerName());
        params.put("roleCTime", data.getRoleCTime());
        params.put("professionID", data.getProfessionID());
        params.put("profession", data.getProfession());
        params.put("power", data.getPower());
        params.put("moneyNum", data.getMoneyNum());
        params.put("vip", data.getVip());
        params.put("roleLevelIMTime", data.getRoleLevelIMTime());
        params.put("gender", data.getGender());
        params.put("partyID", data.getPartyID());
        params.put("partyName", data.getPartyName());
        stat("/stat/gameData", params);
    }

    /**
     * Adds who sends it (channel, subchannel, device, account) and posts it off the main thread.
     */
    private static void stat(final String path, final Map<String, String> params) {
        params.put("channel", AldaNoGameSDK.getInstance().getChannelId());
        params.put("subchannel", AldaNoGameSDK.getInstance().getSubChannel());
        params.put("mid", AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getAndroidId());
        params.put("uid", LocalUserBuffer.getInstance().getUserInfo().getUid());
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(path, params);
            }
        }).start();
    }
}
