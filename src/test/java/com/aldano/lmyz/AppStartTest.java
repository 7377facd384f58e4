/*
 * Checks start-up: launching MainActivity must send the game OnInitSuc with code 100001, request
 * sensor landscape orientation, and expose the channel, sub-channel and public key taken from the
 * channel config.
 */
package com.aldano.lmyz;

import android.content.pm.ActivityInfo;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The start: the README's start command runs this class.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void startReportsInitAndReadsTheChannelConfig() throws Exception {
        launch();
        JSONObject init = awaitMessage("OnInitSuc", 1);
        assertEquals(100001, init.getInt("responseCode"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("xiaomi_lmyz", activity.getChannelId());
        assertEquals("xiaomi_lmyz_01", activity.getSubChannel());
        assertEquals("lmyz_xiaomi_pubkey", activity.getPubkey());
    }
}
