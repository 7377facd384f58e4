package com.aldano.sdk.widget;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.fatigue.FatigueSystemControl;
import com.aldano.sdk.http.NJStatNetUtils;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.model.NJGameOnLineInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pings the server with the logged-in account once a minute while the game is played. Each
 * answer (online minutes, the server's time) goes to FatigueSystemControl on the main thread.
 */
public class TimeMonitor {

    private static final long PING_PERIOD = 60 * 1000;
    private static TimeMonitor instance;
    private Timer timer;

    public static synchronized TimeMonitor getInstance() {
        if (instance == null) {
            instance = new TimeMonitor();
        }
        return instance;
    }

    /**
     * The first ping goes at once. A second start keeps the task that runs.
     */
    public synchronized void startPingOnlineTimeTask() {
        if (timer != null) return;
        timer = new Timer("TimeMonitor", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                pingOnlineTime();
            }
        }, 0, PING_PERIOD);
    }

    private void pingOnlineTime() {
        AldaNoUserModel user = LocalUserBuffer.getInstance().getUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("channel", AldaNoGameSDK.getInstance().getChannelId());
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        JSONObject response = NJStatNetUtils.post("/user/ping", params);
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data == null) return;
        final NJGameOnLineInfo onLineInfo = new NJGameOnLineInfo();
        onLineInfo.setOnline_time(data.optLong("online_time"));
        onLineInfo.setTimestamp(data.optLong("timestamp"));
        AldaNoGameSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FatigueSystemControl.getInstance().fatigueOnLine(onLineInfo);
            }
        });
    }
}
