/*
 * Wraps a list dialog built once in the constructor from the given labels, so the same instance is
 * shown and dismissed repeatedly. initDialog calls a(false), while the setTitle overloads call
 * a(true) and then a with the title text.
 */
package com.xm258.core.utils.dialog;

import android.content.Context;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;

/**
 * 封装flyco的listdialog的dialog
 */

public class BasicListDialog {
    private NormalListDialog dialog;
    private Context context;
    private String[] strings;

    public BasicListDialog(Context context, String[] strings) {
        this.context = context;
        this.strings = strings;
        initDialog();
    }

    private void initDialog() {
        dialog = new NormalListDialog(context, strings);
        dialog.a(false);
    }

    public BasicListDialog setTitle(String title) {
        dialog.a(true);
        dialog.a(title);
        return this;
    }

    public BasicListDialog setTitle(int resTitle) {
        dialog.a(true);
        dialog.a(context.getResources().getString(resTitle));
        return this;
    }

    /**
     * The listener receives the clicked position rather than the label, so callers map it back to
     * their own array.
     */
    public BasicListDialog setOnOperItemClickListener(OnOperItemClickL listener) {
        dialog.setOnOperItemClickL(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
