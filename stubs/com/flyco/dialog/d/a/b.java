/*
 * Stand-in for flyco dialog's bottom dialog base (not served by any registry; the callers name it
 * com.flyco.dialog.d.a.b and give no other name): a BaseDialog that spans the screen width and
 * sits at the bottom of the screen.
 */
package com.flyco.dialog.d.a;

import android.content.Context;
import android.view.Gravity;

import com.flyco.dialog.widget.base.BaseDialog;

public abstract class b<T extends b<T>> extends BaseDialog<T> {

    public b(Context context) {
        super(context);
        widthScale(1f);
        setWindowGravity(Gravity.BOTTOM);
    }
}
