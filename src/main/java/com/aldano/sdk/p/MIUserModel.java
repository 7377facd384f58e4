/*
 * Mi channel user module that holds no state of its own: each host call is forwarded to the
 * MIDefaultSDK singleton, and isSupportMethod answers from a fixed list of method names. The
 * constructor only logs and keeps no reference to the Activity.
 */
package com.aldano.sdk.p;

import android.app.Activity;

import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.common.NJShareInfo;
import com.aldano.sdk.model.NJApiInfo;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.ArraysUtil;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.widget.AldaNoUserAdapter;

/**
 * User module. Where a super call exists, the AldaNoUserAdapter behaviour runs first, then the Mi
 * counterpart in MIDefaultSDK.
 */
public class MIUserModel extends AldaNoUserAdapter {

    /**
     * isSupportMethod checks names against this list through ArraysUtil.contain; share,
     * shareWeiXin, showAccountCenter and the float-menu methods are overridden but not listed.
     */
    private String [] supportedMethods = {
            "login","switchLogin","logout","exit","submitExtraData","realNameRegister",
            "queryAntiAddiction","userAuth","queryUserAuthStatus"
            };

    public MIUserModel(Activity activity) {
        LogUtil.i("MIDefaultSDK   用户模块初始化");
    }

    /**
     * 检测接口是否支持
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return ArraysUtil.contain(supportedMethods,methodName);
    }


    /**
     * No super call here; apiInfo is dropped and only userExtraData reaches MIDefaultSDK.
     */
    @Override
    public void submitExtraData(NJApiInfo apiInfo, UserExtraData userExtraData) {
        MIDefaultSDK.getInstance().submitExtraData(userExtraData);
    }


    @Override
    public void login(boolean isClosable) {
        super.login(isClosable);
        MIDefaultSDK.getInstance().login(isClosable);
    }

    @Override
    public void logout() {
        super.logout();
        MIDefaultSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        super.exit();
        MIDefaultSDK.getInstance().exit();
    }
    /**
     * Neither share method calls the base class; both go straight to MIDefaultSDK.
     */
    @Override
    public void shareWeiXin(NJShareInfo njShareInfo) {
        MIDefaultSDK.getInstance().shareWeiXin(njShareInfo);
    }

    @Override
    public void share(NJShareInfo njShareInfo) {
        MIDefaultSDK.getInstance().share(njShareInfo);
    }

    @Override
    public boolean showAccountCenter() {
        // The base result is discarded; the caller gets MIDefaultSDK's answer, which is false.
        super.showAccountCenter();
        return MIDefaultSDK.getInstance().showAccountCenter();
    }

    /**
     * Skips the base class and returns MIDefaultSDK's public flag.
     */
    @Override
    public boolean getMainActivityVisible(){
        return MIDefaultSDK.getInstance().getMainActivityVisible();

    }

    @Override
    public void showFloatMenu(int posX,int posY){
        super.showFloatMenu(posX,posY);
        MIDefaultSDK.getInstance().showFloatMenu(posX,posY);
    }
    @Override
    public void showFloatMenu(){
        super.showFloatMenu();
        MIDefaultSDK.getInstance().showFloatMenu();
    }

    @Override
    public void hideFloatMenu(){
        super.hideFloatMenu();
        MIDefaultSDK.getInstance().hideFloatMenu();
    }

    @Override
    public void queryAntiAddiction(boolean showRealNameRegister) {
        super.queryAntiAddiction(showRealNameRegister);
        MIDefaultSDK.getInstance().queryAntiAddiction(showRealNameRegister);
    }

    /**
     * The base class is skipped for both auth calls, so the type and listener go straight to
     * MIDefaultSDK.
     */
    @Override
    public void queryUserAuthStatus(int queryType, AuthUser.IAuthQueryListener listener) {
        MIDefaultSDK.getInstance().queryUserAuthStatus(queryType,listener);
    }

    @Override
    public void userAuth(int authType, AuthUser.IAuthBindListener listener) {
        MIDefaultSDK.getInstance().userAuth(authType,listener);
    }

}
