/*
 * Wraps an action sheet dialog that is built once in the constructor, so repeated show and dismiss
 * calls reuse the same instance. The title stays hidden until a setTitle overload turns it on, and
 * every setter returns this for chaining.
 */
package com.xm258.core.utils.dialog;

import android.content.Context;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;

import java.util.List;

/**
 * 封装ActionSheetDialog
 */
public class BasicActionSheet {
    private ActionSheetDialog dialog;
    private Context context;
    private String[] strings;

    public BasicActionSheet(Context context, String[] strings) {
        this.context = context;
        this.strings = strings;
        initDialog();
    }

    /**
     * Copies the list into an array in the same order, because the dialog is built from an array.
     */
    public BasicActionSheet(Context context, List<String> strings) {
        this.context = context;
        String[] arrays = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            arrays[i] = strings.get(i);
        }
        this.strings = arrays;
        initDialog();
    }

    private void initDialog() {
        dialog = new ActionSheetDialog(context, strings, null);
        dialog.isTitleShow(false);
    }

    public BasicActionSheet setTitle(String title) {
        dialog.isTitleShow(true);
        dialog.title(title);
        return this;
    }

    /**
     * Unlike the String overload, this one also sets the title text color from the black_color
     * resource.
     */
    public BasicActionSheet setTitle(int resTitle) {
        dialog.isTitleShow(true);
        dialog.title(context.getResources().getString(resTitle));
        dialog.titleTextColor(context.getResources().getColor(R.color.black_color));
        return this;
    }

    public BasicActionSheet setOnOperItemClickListener(OnOperItemClickL listener) {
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
