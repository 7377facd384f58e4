/*
 * Connects the host game SDK to the Mi game platform. initSDK starts MiCommplatform, and once Mi's
 * splash ends, the privacy dialog must be agreed before Mi is told through onUserAgreed. Login
 * goes through miLogin and a shared listener that forwards the Mi uid and session to the server.
 * Pay first asks the server for order data with APINetUtils.postPay, then builds a MiBuyInfo and
 * calls miUniPay. Every result reaches the host as a numeric code through AldaNoGameSDK.onResult;
 * the payParams field links a pay() call to the later Mi pay callback, and pay and the float menu
 * both check LocalUserBuffer's login status.
 */
package com.aldano.sdk.p;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.common.NJShareInfo;
import com.aldano.sdk.common.AldaNoDialogUtil;
import com.aldano.sdk.model.GameUser;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.p.util.APINetUtils;
import com.aldano.sdk.p.util.PayResultCallback;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.aldano.sdk.utils.AldaNoSharedPUtils;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the host SDK's user and pay calls to MiCommplatform. Each result goes back through
 * AldaNoGameSDK.onResult with a numeric code. There is one process-wide instance, reached through
 * getInstance().
 */
public class MIDefaultSDK {

    /**
     * Created by getInstance() on its first call; the constructor is private, so getInstance() is
     * the only way to get one.
     */
    private static MIDefaultSDK instance = null;
    /**
     * Holds the params of the order most recently handed to miPay, so the Mi pay callback can
     * report that order's number.
     */
    private PayParams payParams;

    private MIDefaultSDK() {
    }

    public static MIDefaultSDK getInstance() {
        if (instance == null) {
            LogUtil.i("MIDefaultSDK   初始化");
            instance = new MIDefaultSDK();
        }
        return instance;
    }

    /**
     * SDK初始化
     */
    public void initSDK(Application application) {
        LogUtil.i("MIDefaultSDK  init !! ");
        MiAppInfo appInfo = new MiAppInfo();
        // App id and key are read from the host's SDK params under MISDK_APP_ID and MISDK_APP_KEY.
        appInfo.setAppId(AldaNoGameSDK.getInstance().getSdkParams().getString("MISDK_APP_ID"));
        appInfo.setAppKey(AldaNoGameSDK.getInstance().getSdkParams().getString("MISDK_APP_KEY"));
        MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                // Reports 100001 whatever list and code Mi passes, so the host sees the same
                // result for every init outcome.
                AldaNoGameSDK.getInstance().onResult(100001, "SDK初始化成功");
            }

            @Override
            public void onMiSplashEnd() {
                LogUtil.i("onMiSplashEnd");
                // The privacy step is started from here, after Mi's splash has ended.
                showUserPrivacy();
            }
        });
    }

    /**
     * 显示隐私声明界面
     */
    public void showUserPrivacy(){
        // The stored flag defaults to false, so a first run shows the dialog; once it is true, Mi
        // is told of consent at once with no UI.
        boolean isAgree = AldaNoSharedPUtils.getBoolean(AldaNoGameSDK.getInstance().getApplication(),"UserPrivacy",false);
        if(isAgree){
            MiCommplatform.getInstance().onUserAgreed(AldaNoGameSDK.getInstance().getContext());
        }else {
            // Views must be built and shown on the UI thread, so the dialog work is posted to the
            // host Activity.
            AldaNoGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Layout and view ids are looked up by name through AldaNoResourceUtil, so the
                    // xmnj_dialog_view layout must define nj_btn_cancel, nj_btn_confirm and
                    // tv_click_content.
                    final Dialog njDialog = AldaNoDialogUtil.getCustomDialog(AldaNoGameSDK.getInstance().getContext(),AldaNoResourceUtil.getLayout(AldaNoGameSDK.getInstance().getContext(), "xmnj_dialog_view"));
                    TextView btnLeft = njDialog.findViewById(AldaNoResourceUtil.getId(AldaNoGameSDK.getInstance().getContext(), "nj_btn_cancel"));
                    TextView btnRight = njDialog.findViewById(AldaNoResourceUtil.getId(AldaNoGameSDK.getInstance().getContext(), "nj_btn_confirm"));
                    TextView click_content = njDialog.findViewById(AldaNoResourceUtil.getId(AldaNoGameSDK.getInstance().getContext(), "tv_click_content"));
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    // The span offsets below are character indices into this text. The first 《 is
                    // index 4 and its 》 is index 15, so 4..16 covers the whole first title. 和 is
                    // index 16, and 17..25 covers the second title through its 》 at index 24, the
                    // last character. Changing this text means recounting those offsets.
                    style.append("点击查看《明日世界游戏用户协议》和《隐私保护政策》");

                    //设置点击事件
                    ClickableSpan userClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            LogUtil.i("点击用户协议");
                            Intent intent = new Intent();
                            // Opens XmnjUserPrivacyActivity with the page address in the "h5_url"
                            // extra; the privacy span below does the same with the other page.
                            intent.setClass(AldaNoGameSDK.getInstance().getContext(), XmnjUserPrivacyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("h5_url", "http://sdk.gamestudio.example/init/init/getRegster");
                            intent.putExtras(bundle);
                            AldaNoGameSDK.getInstance().getContext().startActivity(intent);
                        }
                    };

                    ClickableSpan privacyClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            LogUtil.i("点击隐私保护政策");
                            Intent intent = new Intent();
                            intent.setClass(AldaNoGameSDK.getInstance().getContext(), XmnjUserPrivacyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("h5_url", "http://sdk.gamestudio.example/init/init/getPrivacy");
                            intent.putExtras(bundle);
                            AldaNoGameSDK.getInstance().getContext().startActivity(intent);
                        }
                    };
                    //设置颜色
                    style.setSpan(userClickableSpan,4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan userColorSpan = new ForegroundColorSpan(Color.parseColor("#f66e00"));
                    style.setSpan(userColorSpan, 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    style.setSpan(privacyClickableSpan,17, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#f66e00"));
                    style.setSpan(privacyColorSpan, 17, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //配置给TextView
                    click_content.setMovementMethod(LinkMovementMethod.getInstance());
                    // Together with the LinkMovementMethod set just above, this lets the
                    // ClickableSpans respond to taps instead of only showing colour.
                    click_content.setText(style);

                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Declining ends the whole process without saving the flag, so the
                            // dialog appears again on the next launch.
                            njDialog.dismiss();
                            System.exit(0);
                        }
                    });
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Saving the flag makes later runs take the no-dialog path at the top
                            // of this method.
                            AldaNoSharedPUtils.putBoolean(AldaNoGameSDK.getInstance().getApplication(),"UserPrivacy",true);
                            MiCommplatform.getInstance().onUserAgreed(AldaNoGameSDK.getInstance().getContext());
                            njDialog.dismiss();
                        }
                    });
                    // Agree or decline are the only ways out, so Back or an outside touch cannot
                    // leave Mi without an answer.
                    njDialog.setCancelable(false);
                    njDialog.show();
                }
            });
        }
    }

    /**
     * 登录
     */
    public void login(boolean isClosable) {
        // isClosable is not passed to Mi; the shared listener below handles both the result and
        // the retry.
        MiCommplatform.getInstance().miLogin(AldaNoGameSDK.getInstance().getContext(), loginProcessListener);
    }

    /**
     * 退出登录。
     */
    public void logout() {
        // Only reports 1000116 to the host; no Mi call is made and LocalUserBuffer is not changed
        // here.
        AldaNoGameSDK.getInstance().onResult(1000116,"账号注销");
    }

    /**
     * 支付
     */
    public void pay(PayParams params) {
        // Cleared first, so a refused or failed order leaves no earlier params for a Mi callback
        // to report.
        payParams = null;

        // Without a logged-in state in LocalUserBuffer, the request stops here with 1000010 and no
        // server call.
        if (!checkLogin()) {
            LogUtil.e("检测未登录,禁止调起支付");
            AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(params.getOrder_no(),"小米渠道 检测未登录,禁止调起支付"));
            return;
        }

        // May be null; each extra-info field below then falls back to a fixed default or to
        // LocalUserBuffer's stored user.
        GameUser gameUser = params.getGameUser();
        LogUtil.e("支付 pay："+params.toString());

        // Status 200 goes on to the server order, and 17010 is reported as a refused guest top-up.
        // Any other status, for example 500, is reported as 1000010 with a message ending in
        // 错误码：500.
        if (params.getStatus() == 200) {
            // Asks the server, under channel "xiaomi", for the Mi order data for this order
            // number; success receives the response body as text.
            APINetUtils.postPay("xiaomi", params.getOrder_no(), new PayResultCallback() {
                @Override
                public void success(String dataJson) {
                    try {
                        // An empty body or the text "null" is reported as a failed order (1000010)
                        // without starting a Mi payment.
                        if (TextUtils.isEmpty(dataJson) || (TextUtils.equals(dataJson, "null"))) {
                            AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(params.getOrder_no(),"小米渠道 下单数据异常"));
                            return;
                        }

                        JSONObject jsonObject = new JSONObject(dataJson);
                        if (jsonObject != null) {
                            // Missing keys do not throw: optString gives "" and optInt gives 0, so
                            // the buy info can carry an empty order id or a count of 0.
                            String cpOrderId = jsonObject.optString("cpOrderId");
                            String productId = jsonObject.optString("productId");
                            String cpUserInfo = jsonObject.optString("cpUserInfo");
                            int productNum = jsonObject.optInt("productNum");


                            MiBuyInfo miBuyInfo = new MiBuyInfo();
                            miBuyInfo.setCpOrderId(cpOrderId);
                            miBuyInfo.setProductCode(productId);
                            miBuyInfo.setCount(productNum);
                            miBuyInfo.setCpUserInfo(cpUserInfo);
                            Bundle mBundle = new Bundle();
                            // Example: a gameUser with money 500, vip 3 and level 42 gives balance
                            // "500", vip "vip3" and lv "42"; with no gameUser these are "0",
                            // "vip0" and "10".
                            mBundle.putString("balance", gameUser == null ? "0" : "" + gameUser.getMoneyNum());
                            mBundle.putString("vip", gameUser == null ? "vip0" : "vip" + gameUser.getVip());
                            mBundle.putString("lv", gameUser == null ? "10" : "" + gameUser.getRoleLevel());
                            mBundle.putString("partyName", gameUser == null ? "暂无" : gameUser.getPartyRoleName());
                            // Without a gameUser, the role name and id are taken from
                            // LocalUserBuffer's stored user info.
                            mBundle.putString("roleName", gameUser == null ? LocalUserBuffer.getInstance().getUserInfo().getUsername() : gameUser.getRoleName());
                            mBundle.putString("roleId", gameUser == null ? LocalUserBuffer.getInstance().getUserInfo().getUid() : gameUser.getRoleID());
                            mBundle.putString("serverName", gameUser == null ? "gamestudio" : gameUser.getServerName());
                            miBuyInfo.setExtraInfo(mBundle);
                            // Set only when a Mi order is about to start, so the Mi callback
                            // reports this order's number.
                            payParams = params;
                            miPay(miBuyInfo);
                        }

                    } catch (JSONException e) {
                        LogUtil.e("", e);
                        // Unparseable JSON is reported the same way as an empty body, as 1000010
                        // with the order-data error message.
                        AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(params.getOrder_no(),"小米渠道 下单数据异常"));
                    }
                }

                @Override
                public void fail(int code, String dataJson) {
                    // Both the code and the body passed to fail() go into the message for the
                    // host.
                    AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(params.getOrder_no(),"小米渠道 下单失败 错误码："+code+"="+dataJson));
                }
            });
        } else if (params.getStatus() == 17010) {
            AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(params.getOrder_no(),"小米渠道 游客不允许充值"));
        } else {
            AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(params.getOrder_no(),"小米渠道 下单失败 错误码："+params.getStatus()));
        }
    }

    /**
     * The order number comes from payParams, or "" if it has been cleared. Mi code 0 maps to
     * 100009 (success), -18006 to 1000011 (in progress) and -18004 to 1000012 (cancelled); -18003
     * and any other code map to 1000010 (failed).
     */
    public void miPay(MiBuyInfo miBuyInfo) {
        MiCommplatform.getInstance().miUniPay(AldaNoGameSDK.getInstance().getContext(), miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                LogUtil.i("小米充值  code = " + code);

                switch (code) {
                    case 0:
                        LogUtil.i("小米充值  购买成功 ");
                        AldaNoGameSDK.getInstance().onResult(100009,CommonUtils.payResultJson(payParams==null?"":payParams.getOrder_no(),"小米渠道 充值成功"));
                        break;
                    case -18006:
                        AldaNoGameSDK.getInstance().onResult(1000011,CommonUtils.payResultJson(payParams==null?"":payParams.getOrder_no(),"小米渠道 充值正在进行"));
                        break;
                    case -18004:
                        AldaNoGameSDK.getInstance().onResult(1000012,CommonUtils.payResultJson(payParams==null?"":payParams.getOrder_no(),"小米渠道 充值取消"));
                        break;
                    case -18003:
                        AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(payParams==null?"":payParams.getOrder_no(),"小米渠道 充值失败"));
                        break;
                    default:
                        AldaNoGameSDK.getInstance().onResult(1000010,CommonUtils.payResultJson(payParams==null?"":payParams.getOrder_no(),"小米渠道 充值失败"));
                        break;
                }
            }
        });
    }

    /**
     * 退出游戏
     *
     */
    public void exit(){
        MiCommplatform.getInstance().miAppExit(AldaNoGameSDK.getInstance().getContext(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only Mi code 10001 is passed on, as -1 with "exit!"; for any other code the host
                // gets no result.
                if (code == 10001) {
                    AldaNoGameSDK.getInstance().onResult(-1,"exit!");
                }
            }
        });

    }

    /**
     * 用户数据提交
     */
    public void submitExtraData(UserExtraData userExtraData) {
        LogUtil.i("用户数据上报：" + userExtraData.toString());

        if (TextUtils.isEmpty(userExtraData.getDataType())) {
            LogUtil.i("用户数据上报：时机为空值");
        } else {
            // dataType must be a decimal integer string; for other text Integer.valueOf throws
            // NumberFormatException.
            int dataType = Integer.valueOf(userExtraData.getDataType());
            // Only types 1 and 3 are sent to Mi; every other type is dropped without a log.
            if (dataType == 1 || dataType == 3) {
                RoleData roleData = new RoleData();
                roleData.setRoleId(userExtraData.getRoleID());
                roleData.setRoleName(userExtraData.getRoleName());
                roleData.setLevel(userExtraData.getRoleLevel());
                roleData.setServerId(userExtraData.getServerID());
                roleData.setServerName(userExtraData.getServerName());
                // Zone id and name reuse the server id and name.
                roleData.setZoneId(userExtraData.getServerID());
                roleData.setZoneName(userExtraData.getServerName());

                MiCommplatform.getInstance().submitRoleData(AldaNoGameSDK.getInstance().getContext(), roleData);
            }
        }
    }

    public boolean showAccountCenter() {

        LogUtil.i("用户中心，功能暂不支持");
        // Shows nothing and always answers false.
        return false;
    }

    public void share(final NJShareInfo njShareInfo) {
        // Only logs the share info; no share screen is opened.
        LogUtil.e("调起分享界面："+njShareInfo.toString());
    }

    public void shareWeiXin(NJShareInfo njShareInfo){
        // Null info is ignored; otherwise the info is only logged.
        if(njShareInfo != null){
            LogUtil.d("微信分享 分享信息："+njShareInfo.toString());
        }
    }

    /**
     * Public and starts false; getMainActivityVisible returns it as is.
     */
    public boolean mainActivityVisible = false;
    public boolean getMainActivityVisible(){
        return mainActivityVisible;
    }
    /**
     * 显示浮标
     */
    public void showFloatMenu(int posX,int posY) {
        // posX and posY are not used; this overload behaves the same as showFloatMenu().
        showFloatMenu();
    }

    /**
     * 显示浮标
     */
    public void showFloatMenu() {
        LogUtil.e("showFloatMenu");
        // Returns at once when LocalUserBuffer reports no login.
        if (!checkLogin()) {
            return;
        }

    }

    protected void userAuth(int authType, AuthUser.IAuthBindListener listener) {

    }

    protected void queryUserAuthStatus(int queryType, AuthUser.IAuthQueryListener listener) {

    }

    public void updateFloatMenu() {

    }

    /**
     * Shared by login() and its own retry. On code 0 the Mi uid and session go to the server as
     * "miuid" and "session" for channel "xiaomi". -12 starts miLogin again with this same
     * listener. Other codes are reported to the host as a failed login (1000004).
     */
    private OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
            LogUtil.i("小米登录  code  = " + code);
            switch (code) {
                case 0:
                    LogUtil.i("小米登录  登陆成功 ");
                    String uid = miAccountInfo.getUid(); // 获取登录用户的UID
                    String session = miAccountInfo.getSessionId(); // 获取登录用户的session
                    Map<String, String> params = new HashMap<>();
                    params.put("session", session);
                    params.put("miuid", uid);
                    // On success this listener reports nothing to the host itself; that is left to
                    // channelSDKLogin.
                    APINetUtils.channelSDKLogin("xiaomi",params);
                    break;
                case -12:
                    // 重新调起登录
                    MiCommplatform.getInstance().miLogin(AldaNoGameSDK.getInstance().getContext(), loginProcessListener); // 登录接口
                    break;
                default:
                    // Example: Mi code -18006 gives 1000004 with a message ending in "code =
                    // -18006".
                    AldaNoGameSDK.getInstance().onResult(1000004, "小米登录失败 code = " + code);
                    break;
            }
        }
    };

    public void queryAntiAddiction(boolean showRealNameRegister) {

    }

    /**
     * 隐藏浮标
     */
    public void hideFloatMenu() {
        LogUtil.e("MIDefaultSDK    hideFloatMenu");

    }

    private void destroy() {

    }



    /**
     * 检测是否登录成功
     */
    private boolean checkLogin() {
        // Read fresh on each call; pay() and showFloatMenu() both depend on it.
        return LocalUserBuffer.getInstance().getLoginStatus();
    }
}
