package com.xm258.core.utils.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's own dialogs: the subclass names its layout and binds its views; the window
 * gets the dim and height asked for, and show puts it up under its tag.
 */
public abstract class BaseDialog extends DialogFragment {

    private static final String TAG = "base_dialog";

    private static final float DEFAULT_DIM = 0.2f;

    /** A touch outside the dialog closes it. */
    protected boolean canOutCancel = true;

    /** The back key does not close the dialog. */
    protected boolean forbidBackKey = false;

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canOutCancel);
            getDialog().setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                    return forbidBackKey && keyCode == android.view.KeyEvent.KEYCODE_BACK;
                }
            });
        }
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = getDimAmount();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getHeight() > 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Gives the dialog's window this size (a size in pixels, or MATCH_PARENT / WRAP_CONTENT).
     */
    protected void setWidthAndHeight(int width, int height) {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(width, height);
        }
    }

    public String getFragmentTag() {
        return TAG;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    /**
     * The window height in pixels; 0 or less wraps the content.
     */
    public int getHeight() {
        return -1;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }
}
