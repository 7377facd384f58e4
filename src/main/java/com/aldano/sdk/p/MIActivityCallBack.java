/*
 * Only onResume and onStop do anything: they set and clear MIDefaultSDK's shared
 * mainActivityVisible flag. Every other lifecycle hook is empty.
 */
package com.aldano.sdk.p;

import android.content.Intent;

import com.aldano.sdk.IActivityCallback;

/**
 * Mi's side of the game activity's lifecycle: it tells MIDefaultSDK whether the activity is
 * visible.
 */
public class MIActivityCallBack implements IActivityCallback {

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // The flag is set on resume and cleared on stop, not on pause, so it stays true from
        // resume until stop, including while the activity is paused.
        MIDefaultSDK.getInstance().mainActivityVisible = true;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        MIDefaultSDK.getInstance().mainActivityVisible = false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
