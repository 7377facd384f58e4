package com.aldano.sdk.common;

import com.aldano.sdk.IAldaNoSDKCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes each SDK result code to the game's callback. Results that come before the game has set
 * its callback (Mi init runs in Application.onCreate) are kept and handed on once it is set.
 */
public class ProxyCallbackHandler {

    private static ProxyCallbackHandler instance;
    private IAldaNoSDKCallBack targetCallBack;
    private final List<Object[]> pending = new ArrayList<>();

    public static synchronized ProxyCallbackHandler getInstance() {
        if (instance == null) {
            instance = new ProxyCallbackHandler();
        }
        return instance;
    }

    public synchronized ProxyCallbackHandler setTargetCallBack(IAldaNoSDKCallBack callBack) {
        targetCallBack = callBack;
        if (callBack != null) {
            for (Object[] message : new ArrayList<>(pending)) {
                handleMessage((Integer) message[0], (String) message[1]);
            }
            pending.clear();
        }
        return this;
    }

    public synchronized void handleMessage(int code, String msg) {
        if (targetCallBack == null) {
            pending.add(new Object[]{code, msg});
            return;
        }
        switch (code) {
            case 100001:
                targetCallBack.onInitResult(code, msg);
                break;
            // 1000004 is the failed login that APINetUtils reports.
            case 100003:
            case 1000004:
                targetCallBack.onLoginResult(code, msg, null, false);
                break;
            case 1000116:
                targetCallBack.onLogoutResult(code, msg);
                break;
            case 100009:
            case 1000010:
            case 1000011:
            case 1000012:
                targetCallBack.onPayResult(code, msg);
                break;
            case -1:
                targetCallBack.onExitResult(code);
                break;
            default:
                break;
        }
    }
}
