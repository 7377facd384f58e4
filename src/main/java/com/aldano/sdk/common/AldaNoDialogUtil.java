/*
 * Builds untitled dialogs whose whole content is one layout resource.
 */
package com.aldano.sdk.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialogs that show one of the SDK's layouts.
 */
public class AldaNoDialogUtil {

    public static Dialog getCustomDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView; requesting one
        // after the content is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }
}
