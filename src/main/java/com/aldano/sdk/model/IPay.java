package com.aldano.sdk.model;

/**
 * Implemented by the component that AldaNoPay loads.
 */
public interface IPay extends IBaseModel {
    void pay(PayParams params);
}
