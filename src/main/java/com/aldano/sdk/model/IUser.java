package com.aldano.sdk.model;

import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.common.NJShareInfo;

/**
 * Implemented by the component that AldaNoUser loads. Optional methods are checked by name
 * through isSupportMethod before callers rely on them.
 */
public interface IUser extends IBaseModel{
    public boolean getMainActivityVisible();
    public void login(boolean autoLogin);
    public void exit();
    public void logout();
    public void submitExtraData(NJApiInfo apiInfo, UserExtraData data);
    public void share(NJShareInfo shareInfo);
    public void shareWeiXin(NJShareInfo shareInfo);
    public boolean showAccountCenter();
    public void userAuth(int authType, AuthUser.IAuthBindListener pListener);
    public void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener pListener);
    public void queryAntiAddiction(boolean checkUpload);
    public void showFloatMenu();
    public void showFloatMenu(int x, int y);
    public void hideFloatMenu();
}
