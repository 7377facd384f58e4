package com.aldano.sdk;

/**
 * The game's callback: ProxyCallbackHandler turns each SDK result code into one of these calls.
 */
public interface IAldaNoSDKCallBack {
    void onInitResult(int responseCode, String responseMessage);

    void onLoginResult(int responseCode, String responseMessage, String extra, boolean bSwitchAccount);

    void onLogoutResult(int responseCode, String responseMessage);

    void onPayResult(int responseCode, String responseMessage);

    void onExitResult(int responseCode);

    void onAntiAddictionResult(int responseCode, String responseMessage, int userCurrentStatus);
}
