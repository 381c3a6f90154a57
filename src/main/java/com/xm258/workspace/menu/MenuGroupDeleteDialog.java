/*
 * A confirmation dialog for deleting a menu group that only inflates its layout and exposes the
 * buttons and tip text as public fields. It attaches no click listeners, so callers must set them
 * on leftButton and rightButton themselves; the window setup matches the add dialog.
 */
package com.xm258.workspace.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.xm258.R;

public class MenuGroupDeleteDialog extends Dialog{
    public View contentView;
    public TextView leftButton;
    public TextView rightButton;
    public TextView tipText;
    
    public MenuGroupDeleteDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_menugroup_delete, null);
        leftButton = (TextView) contentView.findViewById(R.id.action_left);
        rightButton = (TextView) contentView.findViewById(R.id.action_right);
        tipText = (TextView) contentView.findViewById(R.id.tip);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated in the constructor, so callers can configure the public fields
        // before showing; it is attached here when the dialog is created.
        setContentView(contentView);
    }
}
