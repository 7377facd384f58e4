package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * Stand-in for the Xiaomi game-center SDK: its init callback.
 */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethod, int gameConfig);

    void onMiSplashEnd();
}
