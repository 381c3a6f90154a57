/*
 * Builds a full-screen reminder dialog with a title, body text, an optional top image and a
 * confirm view, all configured through chained setters before it is shown. createWith stores the
 * activity's support FragmentManager and creates the arguments Bundle. Each text, size, colour and
 * image setter writes into that Bundle and re-attaches it as the fragment arguments, and bindView
 * reads the same keys back when the layout is bound. The confirm listener, tag, dim amount and
 * height live in plain fields instead, and show() passes the stored manager to the inherited show
 * overload.
 */
package com.xm258.core.utils.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;

/**
 * 友好的提醒弹窗
 */
public class KindlyRemindDialog extends BaseDialog {
    /**
     * Set by createWith or setFragmentManager; show() hands it to the inherited show, so it must
     * be set before that call.
     */
    private FragmentManager mFragmentManager;
    /**
     * Created by setParams, and every Bundle setter writes into it, so setParams (which createWith
     * calls) must run before any of them.
     */
    private Bundle bundle;
    /**
     * Kept outside the Bundle, so it reaches the view only if set before bindView runs, and it is
     * not among the arguments restored when the framework re-creates the fragment.
     */
    private View.OnClickListener confirmListener;

    // 可选配置
    protected String mTag = super.getFragmentTag();
    /**
     * Together with mTag, these start from the base class defaults: the explicit super calls reach
     * the base getters, not the overrides below, which return these same fields and would read
     * them before they are assigned.
     */
    protected float mDimAmount = super.getDimAmount();
    protected int mHeight = super.getHeight();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.customDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests match-parent width and height each time the dialog starts, after the base
        // onStart has run.
        setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Entry point that wires the manager and the Bundle, so the chained setters and show() can be
     * used on the result straight away.
     */
    public static KindlyRemindDialog createWith(FragmentActivity activity) {
        KindlyRemindDialog dialog = new KindlyRemindDialog();
        dialog.setFragmentManager(activity.getSupportFragmentManager());
        dialog.setParams();
        return dialog;
    }

    public KindlyRemindDialog setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_reminder;
    }

    @Override
    public void bindView(View v) {
        ImageView mTitleImg = (ImageView) v.findViewById(R.id.img_dialog);
        TextView mTitle = (TextView) v.findViewById(R.id.reminder_title);
        TextView mContent = (TextView) v.findViewById(R.id.reminder_content);
        TextView mConfirm = (TextView) v.findViewById(R.id.reminder_confirm);
        // getArguments() is used without a null check, so at least one Bundle setter must have run
        // before the dialog is shown.
        Bundle mBundle = getArguments();
        // Strings are applied only when present, so the layout's own text stays otherwise; the
        // asset typeface is loaded only when a title is given.
        if (mBundle.getString("dialog_title") != null) {
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");

            mTitle.setTypeface(typeface);
            mTitle.setText(mBundle.getString("dialog_title"));
        }
        if (mBundle.getString("dialog_content") != null) {
            mContent.setText(mBundle.getString("dialog_content"));
        }
        // 0 means unset. A non-zero size goes through TextView.setTextSize, which reads it as
        // scaled pixels (sp).
        float mContentSize = mBundle.getFloat("dialog_content_size", 0);
        float mTitleSize = mBundle.getFloat("dialog_title_size", 0);

        if (mContentSize != 0) {
            mContent.setTextSize(mContentSize);
        }
        if (mTitleSize != 0) {
            mTitle.setTextSize(mTitleSize);
        }

        // -1 is the unset marker, so a colour int equal to -1 (0xFFFFFFFF, opaque white) leaves
        // the layout colour unchanged.
        int mTitleColor = mBundle.getInt("dialog_title_color", -1);
        int mContentColor = mBundle.getInt("dialog_content_color", -1);

        if (mTitleColor != -1) {
            mTitle.setTextColor(mTitleColor);
        }
        if (mContentColor != -1) {
            mContent.setTextColor(mContentColor);
        }

        if (mBundle.getBoolean("dialog_hide_img")) {
            mTitleImg.setVisibility(View.GONE);
        }

        // No dismissal is attached to the confirm view here, so a listener that should close the
        // dialog must call dismissDialog itself.
        if (confirmListener != null) {
            mConfirm.setOnClickListener(confirmListener);
        }
    }

    public KindlyRemindDialog setTitle(String title) {
        // Each setter passes the same Bundle to setArguments again, so keys from earlier setters
        // stay in the attached arguments.
        bundle.putString("dialog_title", title);
        setArguments(bundle);
        return this;
    }

    public void setParams() {
        bundle = new Bundle();
    }

    public KindlyRemindDialog setTitleColor(int color) {
        bundle.putInt("dialog_title_color", color);
        setArguments(bundle);
        return this;
    }

    public KindlyRemindDialog setTitleSize(float size) {
        bundle.putFloat("dialog_title_size", size);
        setArguments(bundle);
        return this;
    }

    public KindlyRemindDialog setContent(String content) {
        bundle.putString("dialog_content", content);
        setArguments(bundle);
        return this;
    }

    public KindlyRemindDialog setContentSize(float size) {
        bundle.putFloat("dialog_content_size", size);
        setArguments(bundle);
        return this;
    }

    public KindlyRemindDialog setContentColor(int color) {
        bundle.putInt("dialog_content_color", color);
        setArguments(bundle);
        return this;
    }

    public KindlyRemindDialog hideImgVisible(boolean hide) {
        bundle.putBoolean("dialog_hide_img", hide);
        setArguments(bundle);
        return this;
    }

    public KindlyRemindDialog setOnClickConfirmed(View.OnClickListener clickListener) {
        this.confirmListener = clickListener;
        return this;
    }

    public KindlyRemindDialog setCancelOutside(boolean cancel) {
        this.canOutCancel = cancel;
        return this;
    }

    public KindlyRemindDialog setForbidBack(boolean forbid) {
        this.forbidBackKey = forbid;
        return this;
    }


    public KindlyRemindDialog setTag(String tag) {
        mTag = tag;
        return KindlyRemindDialog.this;
    }


    public KindlyRemindDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return KindlyRemindDialog.this;
    }


    public KindlyRemindDialog setHeight(int height) {
        mHeight = height;
        return KindlyRemindDialog.this;
    }

    /**
     * These overrides make the values from setTag, setDimAmount and setHeight the ones that
     * callers of the getters see.
     */
    @Override
    public String getFragmentTag() {
        return mTag;
    }

    @Override
    public float getDimAmount() {
        return mDimAmount;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * Returns this so the call can end a builder chain; the inherited show(FragmentManager) does
     * the actual display.
     */
    public KindlyRemindDialog show() {
        show(mFragmentManager);
        return KindlyRemindDialog.this;
    }

    public void dismissDialog() {
        super.dismiss();
    }

}
