package com.xm258.foundation.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * The loading box of a screen: a spinner with an optional message, shown over the screen until
 * dismissed. When touches may not pass (isCanTouch false) it cannot be cancelled either.
 */
public class LoadingDialog {

    private final Context context;

    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        show(context, "", true);
    }

    public void show(boolean isCanTouch) {
        show(context, "", isCanTouch);
    }

    public void show(Context activity, String message) {
        show(activity, message, true);
    }

    public void show(Context activity, String message, boolean isCanTouch) {
        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }
        if (dialog == null || dialog.getContext() != activity) {
            dismiss();
            dialog = new ProgressDialog(activity);
        }
        dialog.setMessage(TextUtils.isEmpty(message) ? "" : message);
        dialog.setCancelable(isCanTouch);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its screen
            }
        }
    }
}
