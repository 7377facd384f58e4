/*
 * Mi channel pay module: pay() forwards the params unchanged to the MIDefaultSDK singleton, and
 * isSupportMethod answers true for any name.
 */
package com.aldano.sdk.p;

import android.app.Activity;

import com.aldano.sdk.model.IPay;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.utils.LogUtil;

public class MIPayModel implements IPay {

    public MIPayModel(Activity activity) {
        LogUtil.i("MIDefaultSDK   支付模块初始化");
    }

    @Override
    public void pay(PayParams params) {
        MIDefaultSDK.getInstance().pay(params);
    }

    /**
     * 检测接口是否支持
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
