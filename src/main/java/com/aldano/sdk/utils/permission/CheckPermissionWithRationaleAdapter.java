/*
 * Base listener for a permission request. It leaves the rest of the listener to the subclass and
 * handles only the denial: it logs the denial and, when the library says a rationale should be
 * shown, opens a dialog that cannot be cancelled and whose single button runs the retry again.
 */
package com.aldano.sdk.utils.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.utils.LogUtil;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.CheckRequestPermissionListener;

/**
 * A permission request's listener. On a denial that Android says to explain, it shows the
 * rationale, and its button asks again through the retry Runnable.
 */
public abstract class CheckPermissionWithRationaleAdapter implements CheckRequestPermissionListener {

    private final String rationaleMessage;
    private final Runnable retryRunnable;

    public CheckPermissionWithRationaleAdapter(String rationaleMessage, Runnable retryRunnable) {
        this.rationaleMessage = rationaleMessage;
        this.retryRunnable = retryRunnable;
    }

    @Override
    public void onPermissionDenied(Permission permission) {
        LogUtil.i("权限被拒绝：" + permission.getPermissionName());
        // When shouldRationale is false, the denial is only logged and no retry happens.
        if (permission.shouldRationale()) {
            // The dialog is built on the SDK's stored context, which has to be a showing Activity
            // for a dialog to attach. setCancelable(false) leaves the button as the only way to
            // close it.
            new AlertDialog.Builder(AldaNoGameSDK.getInstance().getContext())
                    .setMessage(rationaleMessage)
                    .setCancelable(false)
                    .setPositiveButton("授予", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            retryRunnable.run();
                        }
                    })
                    .show();
        }
    }
}
