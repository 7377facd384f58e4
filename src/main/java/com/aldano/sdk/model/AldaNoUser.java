/*
 * Keeps one shared facade over the user component that the SDK loads at run time. init asks
 * ComponentFactory for the AldaNoGameSDK.TYPE_USER component and casts it to IUser. Every other
 * public method except getInstance forwards to that component, so init must run first. Until then
 * each call is a no-op or returns false, and some of them log a line. The has* methods ask the
 * component by method name through isSupportMethod, and the showFloatMenu variants hand their call
 * to AldaNoGameSDK's main thread.
 */
package com.aldano.sdk.model;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.common.NJShareInfo;
import com.aldano.sdk.utils.ComponentFactory;
import com.aldano.sdk.utils.LogUtil;

public class AldaNoUser {

    /**
     * Created lazily by the first getInstance call; the private constructor keeps callers from
     * making others.
     */
    private static AldaNoUser instance = null;
    /**
     * Stays null until init runs and is replaced on every later init call. If initComponent
     * returns null it stays null, and all forwarding methods keep doing nothing.
     */
    private IUser userComponent;

    private AldaNoUser(){}

    public static AldaNoUser getInstance(){
        if(instance == null){
            instance = new AldaNoUser();
        }
        return instance;
    }

    public void exit(){
        if (userComponent == null) {
            LogUtil.i("AldaNoUser exit  userComponent == null");
            return;
        }
        userComponent.exit();
    }

    /**
     * A missing component gives false, the same answer as a component that reports the activity as
     * hidden, so callers can't tell the two apart.
     */
    public boolean getMainActivityVisible(){
        if (userComponent == null) {
            LogUtil.i("AldaNoUser getMainActivityVisible  userComponent == null");
            return false;
        }
        return userComponent.getMainActivityVisible();
    }

    /**
     * Before init this answers false instead of querying, so the account-center entry is treated
     * as unsupported.
     */
    public boolean hasAccountCenter(){
        if (userComponent == null) {
            return false;
        }
        return userComponent.isSupportMethod("showAccountCenter");
    }

    public boolean hasLogout(){
        if (userComponent == null) {
            return false;
        }
        return userComponent.isSupportMethod("logout");
    }

    public boolean hasQueryUserAuthStatus(){
        if (userComponent == null) {
            return false;
        }
        return userComponent.isSupportMethod("queryUserAuthStatus");
    }

    public boolean hasUserAuth(){
        if (userComponent == null) {
            return false;
        }
        return userComponent.isSupportMethod("userAuth");
    }

    public void hideFloatMenu(){
        if (userComponent == null) {
            return;
        }
        userComponent.hideFloatMenu();
    }

    public void init(){
        LogUtil.i("AldaNoUser   加载SDK用户模块");
        // The cast throws ClassCastException if the returned component does not implement IUser.
        userComponent = (IUser) ComponentFactory.getInstance()
                .initComponent(AldaNoGameSDK.TYPE_USER);
    }

    public void login(boolean autoLogin){
        if (userComponent == null) {
            LogUtil.i("AldaNoUser login  userComponent == null");
            return;
        }
        userComponent.login(autoLogin);
    }

    public void logout(){
        if(userComponent == null){
            LogUtil.i("AldaNoUser logout  userComponent == null");
            return;
        }
        userComponent.logout();
    }

    public void queryAntiAddiction(boolean checkUpload){
        if (userComponent == null) {
            return;
        }
        userComponent.queryAntiAddiction(checkUpload);
    }

    public void queryUserAuthStatus(int authType, AuthUser.IAuthQueryListener pListener){
        if (userComponent == null) {
            return;
        }
        userComponent.queryUserAuthStatus(authType,pListener);
    }

    public void share(NJShareInfo shareInfo){
        if (userComponent == null) {
            return;
        }
        userComponent.share(shareInfo);
    }

    public void shareWeiXin(NJShareInfo shareInfo){
        if (userComponent == null) {
            return;
        }
        userComponent.shareWeiXin(shareInfo);
    }

    /**
     * The boolean that IUser.showAccountCenter returns is not passed back to the caller.
     */
    public void showAccountCenter(){
        if (userComponent == null) {
            return;
        }
        userComponent.showAccountCenter();
    }

    public void showFloatMenu(){
        if (userComponent == null) {
            return;
        }
        // The null check runs on the calling thread, but the Runnable reads the userComponent
        // field again when the main thread runs it.
        AldaNoGameSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userComponent.showFloatMenu();
            }
        });
    }

    /**
     * x and y are final so the anonymous Runnable can capture them.
     */
    public void showFloatMenu(final int x, final int y){
        if (userComponent == null) {
            return;
        }
        AldaNoGameSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userComponent.showFloatMenu(x, y);
            }
        });

    }

    public void submitExtraData(NJApiInfo apiInfo, UserExtraData data){
        if (userComponent == null) {
            return;
        }
        userComponent.submitExtraData(apiInfo, data);
    }

    public void userAuth(int authType, AuthUser.IAuthBindListener pListener){
        if (userComponent == null) {
            return;
        }
        userComponent.userAuth(authType,pListener);
    }
}
