package com.aldano.sdk.widget;

import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.common.NJShareInfo;
import com.aldano.sdk.model.IUser;
import com.aldano.sdk.model.NJApiInfo;
import com.aldano.sdk.model.UserExtraData;

/**
 * Base of a channel's user module: the SDK's own side of each call, which the channel's
 * override runs before its own. Only logout has work here: it forgets the account.
 */
public abstract class AldaNoUserAdapter implements IUser {

    @Override
    public boolean getMainActivityVisible() {
        return false;
    }

    @Override
    public void login(boolean autoLogin) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void logout() {
        LocalUserBuffer.getInstance().clear();
    }

    @Override
    public void submitExtraData(NJApiInfo apiInfo, UserExtraData data) {
    }

    @Override
    public void share(NJShareInfo shareInfo) {
    }

    @Override
    public void shareWeiXin(NJShareInfo shareInfo) {
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void userAuth(int authType, AuthUser.IAuthBindListener pListener) {
    }

    @Override
    public void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener pListener) {
    }

    @Override
    public void queryAntiAddiction(boolean checkUpload) {
    }

    @Override
    public void showFloatMenu() {
    }

    @Override
    public void showFloatMenu(int x, int y) {
    }

    @Override
    public void hideFloatMenu() {
    }
}
