package com.aldano.sdk;

import android.content.Intent;

import com.aldano.sdk.common.IBaseListener;

/**
 * The game activity's lifecycle, forwarded by AldaNoGameSDK to each registered callback.
 */
public interface IActivityCallback extends IBaseListener {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
