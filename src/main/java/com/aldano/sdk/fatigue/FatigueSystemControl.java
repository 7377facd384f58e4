/*
 * Applies the SDK's minor-protection rules at three points: login, payment and periodic online
 * reports. Each entry point first reads the global SDKSetting and goes on only when getOpen_aps()
 * and getStyle_aps() are both 1. It then branches on the cached user's getFcm() value and shows a
 * FatigueSystemDialog style. The dialog's button callbacks either start identity binding through
 * userAuth(1, ...) or end the process with System.exit(0). Night-time bans come from isBelong,
 * which reduces a seconds timestamp to a clock time and checks it against the 08:00 to 22:00
 * window, and only fatiguePay returns a verdict, with true meaning the payment may proceed.
 */
package com.aldano.sdk.fatigue;

import android.app.Dialog;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.model.NJGameOnLineInfo;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.model.SDKSetting;
import com.aldano.sdk.update.SDKConfigManger;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.widget.LocalUserBuffer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FatigueSystemControl {
    /**
     * Created lazily by getInstance; the instance holds only the two fixed limits, so one shared
     * object serves every caller.
     */
    static FatigueSystemControl _INSTANCE;
    //未认证游戏体验最大时间
    private int maxExperienceTime = 60;
    //未成年游戏最大时间
    private int maxOnlineTime = 90;

    /**
     * Both ends are compared strictly, so a time equal to beginTime or endTime returns false; with
     * 08:00 and 22:00 bounds, 08:00 and 22:00 are outside and 08:01 is inside.
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        //设置当前时间
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        //处于开始时间之后，和结束时间之前的判断
        return date.after(begin) && date.before(end);
    }

    /**
     * 单例类，获取FatigueSystemControl的实例
     *
     * @return FatigueSystemControl的实例
     */
    public static synchronized FatigueSystemControl getInstance() {
        // The synchronized method makes the null check and the creation one step, so concurrent
        // first calls share a single instance.
        if (_INSTANCE == null) {
            _INSTANCE = new FatigueSystemControl();
        }
        return _INSTANCE;
    }

    /**
     * 游戏防沉迷系统的登陆监听
     * 体验游戏时间1小时
     */
    public void fatigueLoginEvent() {
        // The user's fields are read without a null check, so a user must already be cached in
        // LocalUserBuffer before this runs.
        AldaNoUserModel user = LocalUserBuffer.getInstance().getUserInfo();
        SDKSetting settings = SDKConfigManger.getInstance().getGlobalSDKSetting();
        // A missing setting or an open flag of 0 means the rules are off; only open 1 with style 1
        // continues, and every other combination returns silently.
        if (settings == null || settings.getOpen_aps() == 0) {
            LogUtil.i("FatigueSystemControl  fatigueLoginEvent  游戏防沉迷系统处于关闭状态");
            return;
        } else if (settings.getOpen_aps() == 1 && settings.getStyle_aps() == 1) {
            LogUtil.i("FatigueSystemControl  fatigueLoginEvent  游戏防沉迷系统处于开启状态  启用SDK的防沉迷系统");
        } else {
            return;
        }
        // Only fcm values -1 and 0 get a dialog here; any other value logs in with no prompt.
        if (user.getFcm() == -1) {
            LogUtil.i("FatigueSystemControl  fatigueLoginEvent  账号未进行身份认证，提示：体验游戏1小时");
            FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_EXPERIENCE_HINT, new FatigueSystemDialog.IButtonClick() {
                @Override
                public void onNegative(Dialog dialog) {
                    if (dialog != null) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                    // The bind result is only logged; no dialog is reopened and no state changes
                    // on success or failure.
                    AldaNoGameSDK.getInstance().userAuth(1, new AuthUser.IAuthBindListener() {
                        @Override
                        public void onBind(int resultCode) {
                            LogUtil.i("前往身份绑定结果：resultCode = " + resultCode);
                        }
                    });
                }
            });
        } else if (user.getFcm() == 0) {
            // The instant comes from the settings' timestamp rather than the device clock, while
            // the hour window is read in the default time zone.
            if (!isBelong(settings.getTimestamp())) {
                LogUtil.i("FatigueSystemControl  fatigueLoginEvent  账号未成年，提示：每日22时到次日8时不可进行游戏");
                FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_EXPERIENCE_NOTTIME, new FatigueSystemDialog.IButtonClick() {
                    @Override
                    public void onNegative(Dialog dialog) {
                        super.onNegative(dialog);
                        // The NOTTIME style hides its confirm button and cannot be cancelled with
                        // the back key, so this exit is the dialog's only action.
                        System.exit(0);
                    }
                });
            } else {
                LogUtil.i("FatigueSystemControl  fatigueLoginEvent  账号未成年，提示：体验游戏1小时");
                // Inside the allowed hours the dialog only informs; the default IButtonClick just
                // closes it.
                FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_AGE_18_HINT, new FatigueSystemDialog.IButtonClick());
            }
        }
    }

    /**
     * Returns false after showing the reason a payment is blocked, and true when the rules are off
     * or every limit passes; amounts are strings read with Integer.parseInt, so a non-numeric
     * value throws NumberFormatException.
     */
    public boolean fatiguePay(PayParams payParams) {
        AldaNoUserModel user = LocalUserBuffer.getInstance().getUserInfo();
        SDKSetting settings = SDKConfigManger.getInstance().getGlobalSDKSetting();
        if (settings == null || settings.getOpen_aps() == 0) {
            LogUtil.i("FatigueSystemControl  fatiguePay  游戏防沉迷系统处于关闭状态");
            return true;
        } else if (settings.getOpen_aps() == 1 && settings.getStyle_aps() == 1) {
            LogUtil.i("FatigueSystemControl  fatigueLoginEvent  游戏防沉迷系统处于开启状态  启用SDK的防沉迷系统");
        } else {
            return true;
        }
        // Unverified users are refused whatever the amount, and the dialog's cancel-side button
        // leads to identity binding.
        if (user.getFcm() == -1) {
            //未认证，不能进行充值
            FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_PAY_EXPERIENCE_HINT, new FatigueSystemDialog.IButtonClick() {
                @Override
                public void onNegative(Dialog dialog) {
                    if (dialog != null) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                    AldaNoGameSDK.getInstance().userAuth(1, new AuthUser.IAuthBindListener() {
                        @Override
                        public void onBind(int resultCode) {
                            LogUtil.i("前往身份绑定结果：resultCode = " + resultCode);
                        }
                    });
                }
            });
            return false;
        }
        // Ages are tested in rising order, so each branch also implies the lower bound: under 8
        // blocks every payment, 8 to 15 and 16 to 17 get limits, and 18 or more falls through to
        // true; this applies to any fcm value other than -1.
        if (user.getAge() < 8) {
            //未满8岁，不能进行充值
            LogUtil.i("FatigueSystemControl  fatiguePay  账号未满8周岁，提示：不能进行充值");
            FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_PAY_AGE_8_HINT, new FatigueSystemDialog.IButtonClick());
            return false;
        } else if (user.getAge() < 16) {
            //未满16周岁，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币
            if (Integer.parseInt(payParams.getAmount()) > 5000 || (Integer.parseInt(payParams.getAmount()) + Integer.parseInt(payParams.getMonth_pay_amount())) > 20000) {
                LogUtil.i("FatigueSystemControl  fatiguePay  账号未满16周岁，提示：单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币");
                FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_PAY_AGE_16_HINT, new FatigueSystemDialog.IButtonClick());
                return false;
            }
        } else if (user.getAge() < 18) {
            //未满18周岁，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币
            if (Integer.parseInt(payParams.getAmount()) > 10000 || (Integer.parseInt(payParams.getAmount()) + Integer.parseInt(payParams.getMonth_pay_amount())) > 40000) {
                LogUtil.i("FatigueSystemControl  fatiguePay  账号未满18周岁，提示：单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币");
                FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_PAY_AGE_18_HINT, new FatigueSystemDialog.IButtonClick());
                return false;
            }
        }
        return true;
    }

    /**
     * 游戏防沉迷系统的在线监听
     */
    public void fatigueOnLine(final NJGameOnLineInfo onLineInfo) {
        // Repeated reports can ask for the same dialog again, and FatigueSystemDialog.show drops
        // the request while that style is still on screen.
        AldaNoUserModel user = LocalUserBuffer.getInstance().getUserInfo();
        SDKSetting settings = SDKConfigManger.getInstance().getGlobalSDKSetting();
        if (settings == null || settings.getOpen_aps() == 0) {
            LogUtil.i("FatigueSystemControl  fatigueOnLine  游戏防沉迷系统处于关闭状态");
            return;
        } else if (settings.getOpen_aps() == 1 && settings.getStyle_aps() == 1) {
            LogUtil.i("FatigueSystemControl  fatigueOnLine  游戏防沉迷系统处于开启状态  启用SDK的防沉迷系统");
        } else {
            return;
        }
        if (user.getFcm() == -1) {
            // The comparison is strictly greater, so an online time of exactly 60 still plays and
            // 61 brings up the non-cancelable experience-over dialog.
            if (onLineInfo.getOnline_time() > maxExperienceTime) {
                LogUtil.i("FatigueSystemControl  fatigueOnLine  账号未进行身份认证，提示：体验时间结束，提示进行身份认证");
                FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_EXPERIENCE_OVER, new FatigueSystemDialog.IButtonClick() {
                    @Override
                    public void onNegative(final Dialog dialog) {
                        if (dialog != null) {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                        AldaNoGameSDK.getInstance().userAuth(1, new AuthUser.IAuthBindListener() {
                            @Override
                            public void onBind(int resultCode) {
                                LogUtil.i("前往身份绑定结果：resultCode = " + resultCode);
                                if (resultCode == 200) {
                                    // Dismissal is posted through runOnUiThread because Dialog
                                    // methods have to run on the UI thread.
                                    AldaNoGameSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog != null) {
                                                dialog.cancel();
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onPositive(Dialog dialog) {
                        super.onPositive(dialog);
                        // In this style the confirm button carries the nj_exit_game label, so it
                        // closes the dialog and ends the process.
                        System.exit(0);
                    }
                });

            }
        } else if (user.getFcm() == 0) {
            // The instant here is the online report's own timestamp, so the night check follows
            // each report.
            if (!isBelong(onLineInfo.getTimestamp())) {
                LogUtil.i("FatigueSystemControl  fatigueLoginEvent  账号未成年，提示：每日22时到次日8时不可进行游戏");
                FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_EXPERIENCE_NOTTIME, new FatigueSystemDialog.IButtonClick() {
                    @Override
                    public void onNegative(Dialog dialog) {
                        super.onNegative(dialog);
                        System.exit(0);
                    }
                });
            } else {
                // Within the allowed hours the limit is 90, again strictly greater; passing it
                // shows a dialog whose only button exits.
                if (onLineInfo.getOnline_time() > maxOnlineTime) {
                    LogUtil.i("FatigueSystemControl  fatigueOnLine  账号未成年，提示体验时间结束，提示退出游戏");
                    FatigueSystemDialog.getInstance().show(AldaNoGameSDK.getInstance().getContext(), FatigueSystemDialog.FATIGUE_SYSTEM_AGE_18_OVER, new FatigueSystemDialog.IButtonClick() {
                        @Override
                        public void onNegative(Dialog dialog) {
                            super.onNegative(dialog);
                            System.exit(0);
                        }
                    });
                }
            }
        }
    }

    /**
     * Takes a Unix time in seconds. Formatting to HH:mm drops the date and seconds, and parsing
     * back puts all three values on the same day in the default time zone, so only the clock time
     * is compared; local 21:59:40 becomes 21:59 and is inside, while 22:00:10 becomes 22:00 and is
     * outside, as is 08:00.
     */
    public boolean isBelong(long time) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        //当前时间
        Date nowTime = null;
        //开始时间
        Date beginTime = null;
        //结束时间
        Date endTime = null;
        try {
            nowTime = timeFormat.parse(timeFormat.format(new Date(time * 1000)));
            beginTime = timeFormat.parse("08:00");
            endTime = timeFormat.parse("22:00");
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure counts as outside the window, which sends callers to the night-time
            // exit dialog.
            return false;
        }
        return belongCalendar(nowTime, beginTime, endTime);
    }
}
