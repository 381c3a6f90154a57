/*
 * Presents an upgrade prompt in a transparent full-screen window: a top image, title, optional
 * version line, scrollable notes, a progress-capable confirm button and a cancel button. As in the
 * sibling dialogs, createWith captures the FragmentManager and creates the arguments Bundle, the
 * chained setters fill that Bundle, and bindView reads each key back and applies it. bindView also
 * keeps the confirm button in a field so setProgress can drive it later, and forwards both button
 * taps to one OnClickUpGradeBtnListener. Two global-layout listeners size the notes area and the
 * top image once those views have been measured.
 */
package com.xm258.core.utils.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.dialog.update.AnimDownloadProgressButton;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ViewUtils;

public class UpGradeDialog extends BaseDialog {
    /**
     * Receives both button taps. Neither tap dismisses the dialog, so the listener decides when
     * dismissDialog is called.
     */
    private UpGradeDialog.OnClickUpGradeBtnListener gradeBtnListener;
    private FragmentManager mFragmentManager;
    private Bundle bundle;
    /**
     * Assigned in bindView and null until then, so setProgress and getConfirmBtn are only usable
     * after the view is bound.
     */
    private AnimDownloadProgressButton btnConfirm;

    /**
     * Public Bundle keys shared by the setters below and by bindView.
     */
    public static final String DIALOG_HIDE_CANCEL_BTN = "dialog_hide_cancel_btn";
    public static final String DIALOG_TOP_IMG_ID = "dialog_top_img_id";

    // 可选配置
    protected String mTag = super.getFragmentTag();
    protected float mDimAmount = super.getDimAmount();
    protected int mHeight = super.getHeight();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // search_dialog serves both as the dialog theme here and as the window animation style in
        // onActivityCreated.
        setStyle(STYLE_NO_TITLE, R.style.search_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window setup happens here, once the dialog exists, rather than in onStart as in the
        // sibling dialogs.
        Window window = getDialog().getWindow();
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21, hence
        // the version check; ViewUtils.setStatusBarColor then runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ViewUtils.setStatusBarColor(window, Color.TRANSPARENT, 0.2f, true);
        //添加动画
        window.setWindowAnimations(R.style.search_dialog);
        // Replaces the theme's window background with transparency, and the match-parent layout
        // below makes the window span the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * There is no setWidthAndHeight call here; the window size comes from setLayout in
     * onActivityCreated.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_upgrade;
    }

    @Override
    public void bindView(View v) {
        final ImageView mTitleImg = (ImageView) v.findViewById(R.id.update_img); // 内容上面的图片
        TextView mTitle = (TextView) v.findViewById(R.id.update_title); // 标题
        TextView mTvVersion = (TextView) v.findViewById(R.id.update_verson); // 最新版本号
        final TextView tvContent = (TextView) v.findViewById(R.id.update_content);
        btnConfirm = (AnimDownloadProgressButton) v.findViewById(R.id.btn_up_confirm);
        // Initial label shown before any progress is set.
        btnConfirm.setCurrentText("立即升级"); // 更新的文字
        Button mbtnCancel = (Button) v.findViewById(R.id.btn_update_cancel);
        final ScrollView scrollView = (ScrollView) v.findViewById(R.id.scrollView);
        // Runs once the notes have a height, then unregisters itself so the resize happens a
        // single time.
        tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                if (tvContent.getHeight() > 0) {
                    tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams lpParams = scrollView.getLayoutParams();
                    // Example: if dp2px(getContext(), 100) returns 200, notes 150 high give a
                    // ScrollView of 170 (150 plus 20 extra px), while notes 500 high are capped at
                    // 200 and scroll.
                    if (tvContent.getHeight() <= SizeUtils.dp2px(getContext(), 100)) {
                        lpParams.height = tvContent.getHeight() + 20;
                    } else {
                        lpParams.height = SizeUtils.dp2px(getContext(), 100);
                    }
                    scrollView.setLayoutParams(lpParams);
                }
            }
        });

        // Read without a null check, so at least one Bundle setter must run before show().
        Bundle mBundle = getArguments();
        if (mBundle.getString("dialog_title") != null) {
            mTitle.setText(mBundle.getString("dialog_title"));
        }
        if (mBundle.getString("dialog_content") != null) {
            tvContent.setText(mBundle.getString("dialog_content"));
        }
        // The version line is made visible only when a version string was set.
        if (mBundle.getString("dialog_sz_version") != null) {
            mTvVersion.setVisibility(View.VISIBLE);
            mTvVersion.setText(mBundle.getString("dialog_sz_version"));
        }
        float mContentSize = mBundle.getFloat("dialog_content_size", 0);
        float mTitleSize = mBundle.getFloat("dialog_title_size", 0);

        if (mContentSize != 0) {
            tvContent.setTextSize(mContentSize);
        }
        if (mTitleSize != 0) {
            mTitle.setTextSize(mTitleSize);
        }

        // -1 marks an unset colour, so 0xFFFFFFFF (opaque white, which is -1 as an int) cannot be
        // applied through these keys.
        int mTitleColor = mBundle.getInt("dialog_title_color", -1);
        int mContentColor = mBundle.getInt("dialog_content_color", -1);

        if (mTitleColor != -1) {
            mTitle.setTextColor(mTitleColor);
        }
        if (mContentColor != -1) {
            tvContent.setTextColor(mContentColor);
        }
        if (mBundle.getBoolean("dialog_hide_img")) {
            mTitleImg.setVisibility(View.GONE);
        }
        if (mBundle.getBoolean(UpGradeDialog.DIALOG_HIDE_CANCEL_BTN)) {
            mbtnCancel.setVisibility(View.GONE);
        }
        // -1 means no image was chosen, and bindView falls back to bg_prompt.
        int topImgResId = mBundle.getInt(DIALOG_TOP_IMG_ID, -1);
        final int finalResourcesId = topImgResId == -1 ? R.drawable.bg_prompt : topImgResId;
        mTitleImg.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Waits for a measured width, because the image height is derived from it.
                        if (mTitleImg.getWidth() > 0) {
                            mTitleImg.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            // The bitmap is decoded here and set on the view directly, replacing
                            // whatever image the view held.
                            Bitmap bit = BitmapFactory.decodeResource(
                                    getContext().getResources(),
                                    finalResourcesId);
                            int bitmapWidth = bit.getWidth();
                            int bitmapHeight = bit.getHeight();
                            ViewGroup.LayoutParams lpParams = mTitleImg
                                    .getLayoutParams();
                            float imgWidth = mTitleImg.getWidth();
                            // Keeps the bitmap's aspect ratio at the view's width: a 600x300
                            // bitmap in a 900 px wide view gives (float)300/600*900 = 450. The
                            // float cast comes before the division, so the ratio is not truncated
                            // to 0.
                            lpParams.height = (int) ((float) (bitmapHeight)
                                    / bitmapWidth * imgWidth);
                            mTitleImg.setLayoutParams(lpParams);
                            mTitleImg.setImageBitmap(bit);
                        }
                    }
                });
        // Confirm only notifies the listener; progress updates and closing are left to the caller.
        btnConfirm.setOnClickListener(c -> {
            if (gradeBtnListener != null) {
                gradeBtnListener.onConfirmed();
            }
        });
        mbtnCancel.setOnClickListener(c -> {
            if (gradeBtnListener != null) {
                gradeBtnListener.onCanceled();
            }
        });
    }

    /**
     * Precondition: bindView has run, otherwise btnConfirm is null.
     */
    public void setProgress(int progress) {
        btnConfirm.setProgress(progress);
        btnConfirm.setProgressText("", progress);
    }

    /**
     * Exposes the bound button so callers can change its state directly; it returns null before
     * bindView.
     */
    public AnimDownloadProgressButton getConfirmBtn(){
        return btnConfirm;
    }

    public static UpGradeDialog createWith(FragmentActivity activity) {
        UpGradeDialog dialog = new UpGradeDialog();
        dialog.setFragmentManager(activity.getSupportFragmentManager());
        dialog.setParams();
        return dialog;
    }

    public UpGradeDialog setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }

    /**
     * Each setter re-attaches the same Bundle, so keys accumulate; setParams must have run first.
     */
    public UpGradeDialog hideCancelBtn(boolean hide) {
        bundle.putBoolean(UpGradeDialog.DIALOG_HIDE_CANCEL_BTN, hide);
        setArguments(bundle);
        return this;
    }

    public UpGradeDialog hideImgVisible(boolean hide) {
        bundle.putBoolean("dialog_hide_img", hide);
        setArguments(bundle);
        return this;
    }

    /**
     * Takes a drawable resource id. -1 behaves as unset, and bindView then uses bg_prompt.
     */
    public  UpGradeDialog setTopImgResource(int finalResourcesId) {
        bundle.putInt(DIALOG_TOP_IMG_ID, finalResourcesId);
        setArguments(bundle);
        return this;
    }

    public UpGradeDialog setTitle(String title) {
        bundle.putString("dialog_title", title);
        setArguments(bundle);
        return this;
    }

    public UpGradeDialog setVersion(String version) {
        bundle.putString("dialog_sz_version", version);
        setArguments(bundle);
        return this;
    }

    public void setParams() {
        bundle = new Bundle();
    }

    public UpGradeDialog setTitleColor(int color) {
        bundle.putInt("dialog_title_color", color);
        setArguments(bundle);
        return this;
    }

    public UpGradeDialog setTitleSize(float size) {
        bundle.putFloat("dialog_title_size", size);
        setArguments(bundle);
        return this;
    }

    public UpGradeDialog setContent(String content) {
        bundle.putString("dialog_content", content);
        setArguments(bundle);
        return this;
    }

    public UpGradeDialog setContentSize(float size) {
        bundle.putFloat("dialog_content_size", size);
        setArguments(bundle);
        return this;
    }

    public UpGradeDialog setContentColor(int color) {
        bundle.putInt("dialog_content_color", color);
        setArguments(bundle);
        return this;
    }

    /**
     * The listener receives both confirm and cancel taps.
     */
    public UpGradeDialog setOnClickConfirmed(UpGradeDialog.OnClickUpGradeBtnListener clickListener) {
        this.gradeBtnListener = clickListener;
        return this;
    }

    public UpGradeDialog setCancelOutside(boolean cancel) {
        this.canOutCancel = cancel;
        return this;
    }

    public UpGradeDialog setForbidBack(boolean forbid) {
        this.forbidBackKey = forbid;
        return this;
    }


    public UpGradeDialog setTag(String tag) {
        mTag = tag;
        return UpGradeDialog.this;
    }


    public UpGradeDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return UpGradeDialog.this;
    }


    public UpGradeDialog setHeight(int height) {
        mHeight = height;
        return UpGradeDialog.this;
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
     * Uses the manager from createWith or setFragmentManager and returns this for chaining.
     */
    public UpGradeDialog show() {
        show(mFragmentManager);
        return UpGradeDialog.this;
    }

    /**
     * Skips dismissal when there is no host activity or it is finishing. It uses
     * dismissAllowingStateLoss, so a call made after the activity saved its state does not throw.
     */
    public void dismissDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public interface OnClickUpGradeBtnListener { // 点击更新或者取消的出来的监听事件
        /**
         * Both callbacks are called from the button click handlers set in bindView, while the
         * dialog is still open.
         */
        void onConfirmed();

        void onCanceled();
    }
}
