package com.aldano.sdk.common;

/**
 * Listeners of the identity verification calls.
 */
public class AuthUser {

    public interface IAuthBindListener {
        void onBind(int resultCode);
    }

    public interface IAuthQueryListener {
    }
}
