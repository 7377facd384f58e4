/*
 * Shows one anti-addiction dialog at a time from a shared singleton. show posts to the UI thread,
 * skips the request when a dialog of the same style is already showing, and otherwise dismisses
 * the current dialog before building a new one. generateDialogRegisterEvents fills a common layout
 * with text, button visibility and cancelability per style, records the style, and routes the
 * cancel button to IButtonClick.onNegative, the confirm button to onPositive and dismissal to
 * onDismiss. njCustomDialog and lastFatigueStyle are the state that show and the dismiss listener
 * read and reset.
 */
package com.aldano.sdk.fatigue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldano.sdk.common.AldaNoDialogUtil;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoResourceUtil;

/**
 * 防沉迷系统的提示弹框
 */
class FatigueSystemDialog {

    /**
     * Holds the dialog currently shown or last built; it is replaced on every show that is not
     * skipped.
     */
    private Dialog njCustomDialog;
    static FatigueSystemDialog _INSTANCE;

    //提示进行体验游戏（未实名认证，游戏时间）
    public static int FATIGUE_SYSTEM_EXPERIENCE_HINT = 0x1;
    //提示体验游戏时间到，需要进行实名认证（未实名认证，游戏时间）
    public static int FATIGUE_SYSTEM_EXPERIENCE_OVER = 0x2;
    //提示当前时间段无法进行游戏（未成年，游戏时间）
    public static int FATIGUE_SYSTEM_EXPERIENCE_NOTTIME = 0x3;
    //提示可体验游戏的时间（已实名认证，未满18岁）
    public static int FATIGUE_SYSTEM_AGE_18_HINT = 0x4;
    //提示游戏时间结束（已实名认证，未满18岁）
    public static int FATIGUE_SYSTEM_AGE_18_OVER = 0x5;
    //提示游戏不提供充值功能（未实名认证，充值）
    public static int FATIGUE_SYSTEM_PAY_EXPERIENCE_HINT = 0x6;
    //提示游戏不提供充值功能（已实名认证，未满8岁，充值）
    public static int FATIGUE_SYSTEM_PAY_AGE_8_HINT = 0x7;
    //提示单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币 （已实名认证，未满16岁，充值）
    public static int FATIGUE_SYSTEM_PAY_AGE_16_HINT = 0x8;
    //提示单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币 （已实名认证，未满18岁，充值）
    public static int FATIGUE_SYSTEM_PAY_AGE_18_HINT = 0x9;

    /**
     * 0 matches no style constant, since they run from 1 to 9, so it means no style is current.
     */
    private int lastFatigueStyle = 0x0;

    /**
     * 生成防沉迷弹窗并注册按钮事件
     */
    private Dialog generateDialogRegisterEvents(final Activity context, final int fatigueStyle, final IButtonClick buttonClick) {
        // The four views must exist in the nj_dialog_fatigue_view layout; a missing id makes
        // findViewById return null and the text calls below throw NullPointerException.
        njCustomDialog = AldaNoDialogUtil.getCustomDialog(context, AldaNoResourceUtil.getLayout(context, "nj_dialog_fatigue_view"));
        final Button cancelButton = njCustomDialog.findViewById(AldaNoResourceUtil.getId(context, "nj_btn_cancel"));
        final Button okButton = njCustomDialog.findViewById(AldaNoResourceUtil.getId(context, "nj_btn_confirm"));
        TextView description = njCustomDialog.findViewById(AldaNoResourceUtil.getId(context, "nj_dialog_view_desc"));
        TextView description_confirm = njCustomDialog.findViewById(AldaNoResourceUtil.getId(context, "nj_dialog_view_desc_confirm"));

        // cancelButton always carries onNegative and okButton onPositive, whatever their labels;
        // styles that hide okButton leave onNegative as the only action, which is why
        // FatigueSystemControl overrides onNegative for its exit dialogs.
        if (fatigueStyle == FATIGUE_SYSTEM_EXPERIENCE_HINT) {
            description.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_experience_hint"));
            description_confirm.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_entergame_confirm"));
            okButton.setText(AldaNoResourceUtil.getString(context, "nj_confirm"));
            cancelButton.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_gotoAuth"));
            njCustomDialog.setCancelable(true);
        } else if (fatigueStyle == FATIGUE_SYSTEM_EXPERIENCE_OVER) {
            description.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_experience_over"));
            okButton.setText(AldaNoResourceUtil.getString(context, "nj_exit_game"));
            cancelButton.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_gotoAuth"));
            description_confirm.setVisibility(View.GONE);
            // Non-cancelable styles (EXPERIENCE_OVER, NOTTIME, AGE_18_OVER) ignore the back key,
            // so the user has to pick a button.
            njCustomDialog.setCancelable(false);
        } else if (fatigueStyle == FATIGUE_SYSTEM_EXPERIENCE_NOTTIME) {
            description.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_experience_notTime"));
            cancelButton.setText(AldaNoResourceUtil.getString(context, "nj_exit_game"));
            description_confirm.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            njCustomDialog.setCancelable(false);
        } else if (fatigueStyle == FATIGUE_SYSTEM_AGE_18_HINT) {
            description.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_age_18_hint"));
            description_confirm.setVisibility(View.GONE);
            cancelButton.setText(AldaNoResourceUtil.getString(context, "nj_confirm"));
            okButton.setVisibility(View.GONE);
            njCustomDialog.setCancelable(true);
        } else if (fatigueStyle == FATIGUE_SYSTEM_AGE_18_OVER) {
            description.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_age_18_over"));
            description_confirm.setVisibility(View.GONE);
            cancelButton.setText(AldaNoResourceUtil.getString(context, "nj_exit_game"));
            okButton.setVisibility(View.GONE);
            njCustomDialog.setCancelable(false);
        } else if (fatigueStyle == FATIGUE_SYSTEM_PAY_AGE_8_HINT) {
            description.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_pay_age_8_hint"));
            description_confirm.setVisibility(View.GONE);
            cancelButton.setText(AldaNoResourceUtil.getString(context, "nj_confirm"));
            okButton.setVisibility(View.GONE);
            njCustomDialog.setCancelable(true);
        } else if (fatigueStyle == FATIGUE_SYSTEM_PAY_AGE_16_HINT) {
            description.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_pay_age_16_hint"));
            description_confirm.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_pay_confirm"));
            cancelButton.setText(AldaNoResourceUtil.getString(context, "nj_confirm"));
            okButton.setVisibility(View.GONE);
            njCustomDialog.setCancelable(true);
        } else if (fatigueStyle == FATIGUE_SYSTEM_PAY_AGE_18_HINT) {
            description.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_pay_age_18_hint"));
            description_confirm.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_pay_confirm"));
            cancelButton.setText(AldaNoResourceUtil.getString(context, "nj_confirm"));
            okButton.setVisibility(View.GONE);
            njCustomDialog.setCancelable(true);
        } else if (fatigueStyle == FATIGUE_SYSTEM_PAY_EXPERIENCE_HINT) {
            // This style leaves okButton visible with the layout's own label, and a confirm tap
            // closes the dialog through the default onPositive.
            description.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_pay_experience_hint"));
            description_confirm.setVisibility(View.GONE);
            cancelButton.setText(AldaNoResourceUtil.getString(context, "nj_fatigue_gotoAuth"));
            njCustomDialog.setCancelable(true);
        }
        // Recorded after the texts are set so show can compare the next request against it; an
        // unknown style still records its value but keeps the layout's default texts.
        lastFatigueStyle = fatigueStyle;

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callbacks get the dialog so they can close it; the IButtonClick defaults cancel
                // and dismiss it.
                buttonClick.onNegative(njCustomDialog);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClick.onPositive(njCustomDialog);
            }
        });

        njCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the style once the current dialog is dismissed so the same style can be
                // shown again later. A replaced dialog's late dismissal leaves the new style.
                if (dialog == njCustomDialog) {
                    lastFatigueStyle = 0;
                }
                // Runs on every dismissal, whether it comes from a button, the back key or a
                // replacement in show.
                buttonClick.onDismiss();
            }
        });
        return njCustomDialog;
    }

    /**
     * 单例类，获取FatigueSystemDialog的实例
     *
     * @return FatigueSystemDialog的实例
     */
    public static synchronized FatigueSystemDialog getInstance() {
        // The synchronized method makes the null check and the creation one step, so concurrent
        // first calls share one instance.
        if (_INSTANCE == null) {
            _INSTANCE = new FatigueSystemDialog();
        }
        return _INSTANCE;
    }

    /**
     * 显示自定义对话框
     *
     * @param context         上下文
     * @param fatigueStyle    样式
     * @param onDialogNDClick 对话框按钮回调函数
     */
    public void show(final Activity context, final int fatigueStyle, final IButtonClick onDialogNDClick) {
        // All work is posted to the UI thread, so show may be called from any thread, such as
        // wherever online reports are handled.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (njCustomDialog != null && njCustomDialog.isShowing()) {
                    LogUtil.e("njCustomDialog is showing ");
                    // When the same style is already on screen the request is dropped, so repeated
                    // periodic reports do not stack dialogs.
                    if (lastFatigueStyle == fatigueStyle) {
                        return;
                    }
                    // A different style replaces the current dialog, and the old dialog's dismiss
                    // listener still fires.
                    njCustomDialog.dismiss();
                    njCustomDialog = null;
                }
                njCustomDialog = generateDialogRegisterEvents(context, fatigueStyle, onDialogNDClick);
                if (njCustomDialog == null) {
                    LogUtil.e("The update dialog target is null!");
                    return;
                }
                njCustomDialog.show();
            }
        });
    }

    /**
     * 对话框按钮回调
     */
    public static class IButtonClick {
        /**
         * 取消按钮回调，默认关闭窗口
         *
         * @param dialog 对话框
         */
        public void onNegative(Dialog dialog) {
            // Both buttons default to closing the dialog; overriding callbacks call super and then
            // add their own step, such as exiting or starting identity binding.
            if (dialog != null) {
                dialog.cancel();
                dialog.dismiss();
            }
        }

        /**
         * 确认按钮回调，默认关闭窗口
         *
         * @param dialog 对话框
         */
        public void onPositive(Dialog dialog) {
            if (dialog != null) {
                dialog.cancel();
                dialog.dismiss();
            }
        }

        /**
         * An empty hook called from the dismiss listener; override it to react to the dialog
         * closing in any way.
         */
        public void onDismiss() {

        }
    }
}
