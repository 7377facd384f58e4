package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): an empty view, and
 * UnitySendMessage logs each message under the tag "Unity", so a run shows what the game got.
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + " " + arg);
    }
}
