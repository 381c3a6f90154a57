/*
 * Holds one dialog of library type c, built in the constructor and configured through chained
 * setters, so callers create it once and call show and dismiss repeatedly instead of rebuilding
 * it. Each setter forwards to a method on c and returns this. After destroy drops the reference,
 * none of the other methods may be called.
 */
package com.xm258.core.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;

/**
 * 还原flyco使用方式，处理调用
 * 与{@link DialogUtils}不同，调用方式不会传入activity。一次注册多次调用。避免重复注册
 */

public class BasicDialog {
    /**
     * Passed to e when the dialog is built; setBtnNum later passes the caller's value to the same
     * method.
     */
    private final int DEFAULT_BUTTON_NUMBER = 2;
    private c dialog;
    private Context context;

    public BasicDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        dialog = new c(context);
        dialog.a(false);
        dialog.c(Gravity.CENTER);
        dialog.e(DEFAULT_BUTTON_NUMBER);
    }

    public BasicDialog setSystem() {
        if (dialog.getWindow() != null) {
            // Switches the window to the TYPE_TOAST system window type, but only when the dialog
            // already has a window.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        return this;
    }

    public BasicDialog setTitle(String title) {
        dialog.a(true);
        dialog.a(title);
        return this;
    }

    public BasicDialog setTitle(int resTitle) {
        dialog.a(true);
        dialog.a(context.getResources().getString(resTitle));
        dialog.a(12f);
        return this;
    }

    public BasicDialog setTitleColor(int color){
        dialog.b(context.getResources().getColor(color));
        return this;
    }

    public BasicDialog setContent(String content) {
        dialog.b(content);
        return this;
    }

    public BasicDialog setBtnText(String... btnText) {
        dialog.btnText(btnText);
        return this;
    }

    public BasicDialog setBtnNum(int number) {
        dialog.e(number);
        return this;
    }

    public BasicDialog setOnBtnClickListener(OnBtnClickL... onBtnClickL) {
        dialog.setOnBtnClickL(onBtnClickL);
        return this;
    }

    public BasicDialog setConfirmBtnClickListener(OnBtnClickL onBtnClickL) {
        // Builds a two-handler array: the first handler dismisses the dialog and the second is the
        // caller's. The caller only supplies the confirm action, and that second handler does not
        // dismiss on its own.
        dialog.setOnBtnClickL(new OnBtnClickL[]{
                () -> dismiss(),
                onBtnClickL
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void destroy() {
        if (null != dialog) {
            dialog = null;
        }
    }

    public BasicDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        // Returning true for the back key consumes it, so once this setter has run the back key no
        // longer closes the dialog; other keys return false and fall through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false; //默认返回 false
            }
        });
        return this;
    }
}
