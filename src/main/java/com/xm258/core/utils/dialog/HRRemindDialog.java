/*
 * Full-screen reminder dialog fragment configured through chained setters. Texts, sizes, colors
 * and icon visibility go into one Bundle stored as the fragment's arguments, which bindView reads
 * back when the view is built. Listeners, tag, dim amount and height live in plain fields instead,
 * and the getter overrides hand the last three to the base class. createWith, or
 * setFragmentManager plus setParams, must run before any bundle setter or show, because those rely
 * on the manager and on the bundle setParams creates.
 */
package com.xm258.core.utils.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;

/**
 * 整体界面的提示封装
 */

public class HRRemindDialog extends BaseDialog {
    private View.OnClickListener confirmListener; // 确定按钮事件

    private OnNoRemindListener noRemindListener;//选择是否提醒监听

    private FragmentManager mFragmentManager;     //FragmentManager   管理者
    /**
     * These three start from the base class defaults, captured when the object is constructed.
     * setTag, setDimAmount and setHeight replace them, and the overrides below return these
     * fields.
     */
    protected String mTag = super.getFragmentTag();     // Dialog识别符
    protected float mDimAmount = super.getDimAmount();              //背景灰度
    protected int mHeight = super.getHeight();
    /**
     * Created by setParams and shared by every bundle setter, each of which re-registers it as the
     * arguments.
     */
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the customDialog style with no title bar before the base class creates the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.customDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to match the parent in both directions on each start.
        setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    // 初始化函数   获得FragmentManager管理者
    public static HRRemindDialog createWith(FragmentActivity activity) {
        HRRemindDialog hrRemindDialog = new HRRemindDialog();
        hrRemindDialog.setFragmentManager(activity.getSupportFragmentManager());
        hrRemindDialog.setParams();
        return hrRemindDialog;
    }

    // 设置FragmentManager
    public HRRemindDialog setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_hr_reminder;
    }

    @Override
    public void bindView(View v) {
        ImageView hideImg = (ImageView) v.findViewById(R.id.img_dialog);

        TextView title = (TextView) v.findViewById(R.id.reminder_title);
        TextView content = (TextView) v.findViewById(R.id.reminder_content);
        TextView confirm = (TextView) v.findViewById(R.id.reminder_confirm);
        TextView cancel = (TextView) v.findViewById(R.id.reminder_cancel);
        final Button btnNoRemind = (Button) v.findViewById(R.id.btn_no_remind);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.no_remind);

        Bundle bundles = getArguments();
        // The asset font is applied only when a title was set, so an untitled dialog keeps the
        // layout's font. getArguments() is filled only by the bundle setters, so at least one of
        // them must have run before the view is bound.
        if (bundles.getString("dialog_title") != null) {
            title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf"));
            title.setText(bundles.getString("dialog_title"));
        }

        if (bundles.getString("dialog_content") != null) {
            content.setText(bundles.getString("dialog_content"));
        }

        //设置字体大小
        float contentSize = bundles.getFloat("dialog_content_size", 0);
        float titleSize = bundles.getFloat("dialog_title_size", 0);
        // 0 acts as "not set": a size of 0 keeps the layout's size, while any other value, e.g.
        // 18, is applied in sp by setTextSize.
        if (contentSize != 0) {
            content.setTextSize(contentSize);
        }
        if (titleSize != 0) {
            title.setTextSize(titleSize);
        }
        //设置字体颜色
        int titleColor = bundles.getInt("dialog_title_color", -1);
        int contentColor = bundles.getInt("dialog_content_color", -1);
        // -1 is the "not set" marker, so a color int equal to -1 is never applied and the layout's
        // color stays.
        if (titleColor != -1) {
            title.setTextColor(titleColor);
        }
        if (contentColor != -1) {
            content.setTextColor(contentColor);
        }
        // A missing key reads as false, so the image stays visible unless hideImgVisible(true) was
        // called.
        if (bundles.getBoolean("dialog_hide_img")) {
            hideImg.setVisibility(View.GONE);
        }
        // Without a confirm listener the confirm view gets no click handler here.
        if (confirmListener != null) {
            confirm.setOnClickListener(confirmListener);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state is the toggle. Each tap on the row flips it and
                // reports the new state: onSelected when it turns on, onCancel when it turns off.
                if (btnNoRemind.isSelected()) {
                    btnNoRemind.setSelected(false);
                    if (noRemindListener != null) {
                        noRemindListener.onCancel();
                    }
                } else {
                    btnNoRemind.setSelected(true);
                    if (noRemindListener != null) {
                        noRemindListener.onSelected();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /*
   标题
    */
    public HRRemindDialog setTitle(String title) {
        bundle.putString("dialog_title", title);
        setArguments(bundle);
        return this;
    }

    public void setParams() {
        // Starts a fresh bundle; createWith calls it once before any setter can write to it.
        bundle = new Bundle();
    }

    public HRRemindDialog setTitleColor(int mTitleColor) {
        bundle.putInt("dialog_title_color", mTitleColor);
        setArguments(bundle);
        return this;
    }

    public HRRemindDialog setTitleSize(float mTitleSize) {
        bundle.putFloat("dialog_title_size", mTitleSize);
        setArguments(bundle);
        return this;
    }

    /*
       内容
       */
    public HRRemindDialog setContent(String content) {
        bundle.putString("dialog_content", content);
        setArguments(bundle);
        return this;
    }

    public HRRemindDialog setContentSize(float mContentSize) {
        bundle.putFloat("dialog_content_size", mContentSize);
        setArguments(bundle);
        return this;
    }

    public HRRemindDialog setContentColor(int mContentColor) {
        bundle.putInt("dialog_content_color", mContentColor);
        setArguments(bundle);
        return this;
    }

    public HRRemindDialog hideImgVisible(boolean flag) {
        bundle.putBoolean("dialog_hide_img", flag);
        setArguments(bundle);
        return this;
    }

    /**
     * 设置确定点击事件
     *
     * @param listener
     * @return
     */
    public HRRemindDialog setOnClickConfirmed(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * 选择是否提醒
     */
    public HRRemindDialog setOnClickNoRemind(OnNoRemindListener listener) {
        noRemindListener = listener;
        return this;
    }

    /**
     * 点击外侧  是否消失
     *
     * @param cancel
     * @return
     */
    public HRRemindDialog setCancelOutside(boolean cancel) {
        canOutCancel = cancel;
        return this;
    }

    /**
     * 是否禁止返回键
     *
     * @param forbid
     * @return
     */
    public HRRemindDialog setForbidBack(boolean forbid) {
        forbidBackKey = forbid;
        return this;
    }

    /**
     * 设置Tag
     *
     * @param tag
     * @return
     */
    public HRRemindDialog setTag(String tag) {
        mTag = tag;
        return this;
    }


    /**
     * 设置Dialog背景灰度
     *
     * @param amount Dialog背景灰度
     * @return
     */
    public HRRemindDialog setDimAmount(float amount) {
        mDimAmount = amount;
        return this;
    }

    /**
     * 设置Dialog高度
     *
     * @param height Dialog高度
     * @return
     */
    public HRRemindDialog setHeight(int height) {
        mHeight = height;
        return this;
    }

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
     * 显示Dialog
     *
     * @return
     */
    public HRRemindDialog show() {
        // Uses the manager from createWith or setFragmentManager and passes it to the base class's
        // show(FragmentManager).
        show(mFragmentManager);
        return this;
    }

    public void dismissDialog() {
        // Called by the cancel view's handler, which closes the dialog through the base dismiss.
        super.dismiss();
    }

    public interface OnNoRemindListener {
        /**
         * 选中
         */
        void onSelected();

        //取消
        void onCancel();
    }
}
