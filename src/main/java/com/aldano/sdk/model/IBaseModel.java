package com.aldano.sdk.model;

/**
 * Base of the components that ComponentFactory loads.
 */
public interface IBaseModel {
    boolean isSupportMethod(String methodName);
}
