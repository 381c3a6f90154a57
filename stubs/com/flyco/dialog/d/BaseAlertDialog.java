/*
 * Part of the stand-in for flyco dialog's alert dialogs (not served by any registry): what the
 * dialogs com.flyco.dialog.d.c and com.flyco.dialog.d.b_2 share, a title, a message and one to
 * three buttons, each calling back its OnBtnClickL (a button without one closes the dialog).
 * btnText and setOnBtnClickL are the names that readable callers use; the one-letter members keep
 * the names that the callers use, as no caller gives others.
 */
package com.flyco.dialog.d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    protected boolean titleShow = true;
    protected String title = "";
    protected int titleColor = Color.parseColor("#222222");
    protected float titleSizeSp = 17.5f;
    protected String content = "";
    protected int contentGravity = Gravity.CENTER_VERTICAL;
    protected int btnNum = 2;
    protected String[] btnTexts = {"取消", "确定", "继续"};
    protected OnBtnClickL[] listeners = new OnBtnClickL[0];
    protected int bgColor = Color.WHITE;
    protected float cornerRadiusDp = 5f;
    protected int contentColor = Color.parseColor("#383838");
    protected int dividerColor = Color.parseColor("#DCDCDC");
    protected float[] btnTextSizes = {15f, 15f, 15f};
    protected int[] btnTextColors = {Color.parseColor("#1E90FF"), Color.parseColor("#1E90FF"), Color.parseColor("#1E90FF")};
    protected LinearLayout root;

    protected TextView titleView;
    protected TextView contentView;
    protected LinearLayout buttonBar;

    public BaseAlertDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public View onCreateView() {
        root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(mContext);
        titleView.setPadding(dp(20), dp(15), dp(20), dp(5));
        root.addView(titleView);
        contentView = new TextView(mContext);
        contentView.setPadding(dp(20), dp(10), dp(20), dp(15));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
        root.addView(contentView);
        buttonBar = new LinearLayout(mContext);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttonBar);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        refresh();
    }

    /** Brings the views up to date; setters called after show take effect at once. */
    protected void refresh() {
        if (titleView == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(dp(cornerRadiusDp));
        root.setBackgroundDrawable(background);
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeSp);
        contentView.setText(content);
        contentView.setTextColor(contentColor);
        contentView.setGravity(contentGravity);
        buttonBar.removeAllViews();
        buttonBar.setBackgroundColor(dividerColor);
        buttonBar.setPadding(0, 1, 0, 0);
        int count = Math.max(1, Math.min(3, btnNum));
        for (int i = 0; i < count; i++) {
            TextView button = createButton(i, count);
            if (i > 0) {
                ((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = 1;
            }
            buttonBar.addView(button);
        }
    }

    private TextView createButton(final int index, int count) {
        TextView button = new TextView(mContext);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(10), dp(12), dp(10), dp(12));
        button.setBackgroundColor(bgColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, index < btnTextSizes.length ? btnTextSizes[index] : 15f);
        if (index < btnTextColors.length) {
            button.setTextColor(btnTextColors[index]);
        }
        button.setText(buttonText(index, count));
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnBtnClickL listener = index < listeners.length ? listeners[index] : null;
                if (listener != null) {
                    listener.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    /** The label of a button: the caller's, else 确定 for a single button and 取消/确定/继续 for more. */
    private String buttonText(int index, int count) {
        if (btnTexts != null && index < btnTexts.length && btnTexts[index] != null) {
            return btnTexts[index];
        }
        return count == 1 ? "确定" : new String[]{"取消", "确定", "继续"}[index];
    }

    @SuppressWarnings("unchecked")
    private T self() {
        refresh();
        return (T) this;
    }

    /** Shows or hides the title. */
    public T a(boolean isTitleShow) {
        titleShow = isTitleShow;
        return self();
    }

    /** The title. */
    public T a(String title) {
        this.title = title;
        return self();
    }

    /** The title's text size in sp. */
    public T a(float titleTextSizeSp) {
        titleSizeSp = titleTextSizeSp;
        return self();
    }

    /** The title's colour. */
    public T b(int titleTextColor) {
        titleColor = titleTextColor;
        return self();
    }

    /** The message. */
    public T b(String content) {
        this.content = content;
        return self();
    }

    /** The message's gravity (a Gravity value). */
    public T c(int gravity) {
        contentGravity = gravity;
        return self();
    }

    /** How many buttons show (1 to 3). */
    public T e(int btnNum) {
        this.btnNum = btnNum;
        return self();
    }

    /** The buttons' labels, left to right. */
    public T btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return self();
    }

    /** The buttons' callbacks, left to right. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        listeners = onBtnClickLs == null ? new OnBtnClickL[0] : onBtnClickLs;
    }

    /** The dialog's background colour. */
    public T f(int bgColor) {
        this.bgColor = bgColor;
        return self();
    }

    /** The corner radius in dp. */
    public T b(float cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
        return self();
    }

    /** The message's colour. */
    public T d(int contentTextColor) {
        contentColor = contentTextColor;
        return self();
    }

    /** The colour of the lines between the buttons and above them. */
    public T a(int dividerColor) {
        this.dividerColor = dividerColor;
        return self();
    }

    /** The buttons' text sizes in sp, left to right. */
    public T a(float... btnTextSizesSp) {
        btnTextSizes = btnTextSizesSp;
        return self();
    }

    /** The buttons' text colours, left to right. */
    public T a(int... btnTextColors) {
        this.btnTextColors = btnTextColors;
        return self();
    }
}
