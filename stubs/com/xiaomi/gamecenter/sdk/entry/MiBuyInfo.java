/*
 * Holds an order id, product code, count, user info and an extra Bundle; only three have getters.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

/**
 * Stand-in for the Xiaomi game-center SDK: what a pay buys, and for which role.
 */
public class MiBuyInfo {
    private String cpOrderId;
    private String productCode;
    private int count;
    private String cpUserInfo;
    private Bundle extraInfo;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getCount() {
        return count;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
