/*
 * A lazily created singleton that loads the pay component through ComponentFactory and forwards
 * each order to it.
 */
package com.aldano.sdk.model;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.utils.ComponentFactory;
import com.aldano.sdk.utils.LogUtil;

/**
 * Wraps the IPay component as AldaNoUser wraps IUser. Before init() loads it, pay does nothing.
 */
public class AldaNoPay {

    private static AldaNoPay instance = null;
    private IPay payComponent;

    private AldaNoPay(){}

    public static AldaNoPay getInstance(){
        if(instance == null){
            instance = new AldaNoPay();
        }
        return instance;
    }

    public void init(){
        LogUtil.i("AldaNoPay   加载SDK支付模块");
        // The cast requires the TYPE_PAY component to implement IPay, or it throws
        // ClassCastException; calling init again replaces the component.
        payComponent = (IPay) ComponentFactory.getInstance()
                .initComponent(AldaNoGameSDK.TYPE_PAY);
    }

    public void pay(PayParams params){
        // Orders that come before init, or after the factory returned null, are dropped with only
        // a log line, and no result is reported.
        if (payComponent == null) {
            LogUtil.i("AldaNoPay pay  payComponent == null");
            return;
        }
        payComponent.pay(params);
    }
}
