/*
 * Action sheet with a preset 16sp black title, created and shown only through the static show
 * overloads because every constructor is private. Each constructor takes the labels in a different
 * form. When given a listener, it installs a click handler that dismisses the sheet and then
 * reports the clicked position together with its label.
 */
package com.xm258.core.utils.dialog;

import android.content.Context;
import android.graphics.Color;

import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.List;

/**
 * 封装默认属性的对局框
 */

public class DefaultDiaolg extends ActionSheetDialog {

    private DefaultDiaolg(Context context, String strings[], String title, OnMenuItemClickListener listener) {
        super(context, strings, null);
        title(title).titleTextSize_SP(16).titleTextColor(Color.BLACK);
        if (listener != null) {
            // Looks the label up in the same array the sheet was built from, so position and label
            // match.
            setOnOperItemClickL((parent, view, position, id) -> {
                dismiss();
                listener.onMenuItemClick(position, strings[position]);
            });
        }
    }

    private DefaultDiaolg(Context context, List<String> strings, String title, OnMenuItemClickListener listener) {
        // The list is copied into an array for the superclass, while the click handler below reads
        // labels from the list itself.
        super(context, strings.toArray(new String[strings.size()]), null);
        title(title).titleTextSize_SP(16).titleTextColor(Color.BLACK);
        if (listener != null) {
            setOnOperItemClickL((parent, view, position, id) -> {
                dismiss();
                listener.onMenuItemClick(position, strings.get(position));
            });
        }
    }

    private DefaultDiaolg(Context context, String strings, String title, OnMenuItemClickListener listener) {
        // A single label becomes a one-item sheet, so the listener receives position 0 and that
        // label.
        super(context, new String[]{strings}, null);
        title(title).titleTextSize_SP(16).titleTextColor(Color.BLACK);
        if (listener != null) {
            setOnOperItemClickL((parent, view, position, id) -> {
                dismiss();
                listener.onMenuItemClick(position, strings);
            });
        }
    }

    public static void show(Context context, String strings, String title, OnMenuItemClickListener listener) {
        new DefaultDiaolg(context, strings, title, listener).show();
    }

    public static void show(Context context, List<String> strings, String title, OnMenuItemClickListener listener) {
        new DefaultDiaolg(context, strings, title, listener).show();

    }

    public static void show(Context context, String[] strings, String title, OnMenuItemClickListener listener) {
        new DefaultDiaolg(context, strings, title, listener).show();

    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int postion, String menu);
    }
}
