/*
 * Stand-in for flyco dialog's BaseDialog (not served by any registry): a dialog whose content
 * view the subclass builds in onCreateView, sized to a share of the screen width, with an
 * optional show animation. Written from this project's callers.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.a.a_2;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected View mContentView;
    private float mWidthScale = 0.88f;
    private int mGravity = android.view.Gravity.CENTER;
    private a_2 mShowAnim;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The dialog's content, built once when the dialog is created. */
    public abstract View onCreateView();

    /** Called each time before the dialog shows, to bring the views up to date. */
    public void setUiBeforShow() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        Window window = getWindow();
        if (window != null) {
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(mGravity);
        }
        if (mShowAnim != null && mContentView != null) {
            mShowAnim.playOn(mContentView);
        }
    }

    /** The dialog's width as a share of the screen width (1 for the full width). */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    /** The effect played on the content view when the dialog shows. */
    @SuppressWarnings("unchecked")
    public T showAnim(a_2 showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    /** Where the window sits on the screen (a Gravity value). */
    protected void setWindowGravity(int gravity) {
        mGravity = gravity;
    }

    protected int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
