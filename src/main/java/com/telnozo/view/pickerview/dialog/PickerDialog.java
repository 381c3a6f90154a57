package com.telnozo.view.pickerview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The full-screen window that a picker stands in: dimmed, with the picker's views attached to it
 * while it shows.
 */
public class PickerDialog extends Dialog {

    private final FrameLayout container;

    private View content;

    public PickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.4f);
        }
    }

    public void attachContent(View view) {
        detachContent();
        content = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    public void detachContent() {
        if (content != null) {
            container.removeView(content);
            content = null;
        }
    }

    /**
     * The window's root view while the dialog shows, else null.
     */
    public View getDecorView() {
        return isShowing() && getWindow() != null ? getWindow().getDecorView() : null;
    }
}
