/*
 * Builds one vertical form row from three stacked parts: a section header slot, a content block
 * and a bottom gap that sets the spacing before the next row. The constructor calls initLayout,
 * which either gives the content block a fixed blank height (when loadNeedEmptyContent returns
 * true) or builds a header row with left, middle and right areas, a bottom area, a mask overlay
 * and an error line. It then hands each area to a setup hook that subclasses can override. Because
 * these hooks run inside the superclass constructor, subclass field initializers have not run yet
 * when they execute.
 */
package com.xm258.form.view.itemView.itemBaseView;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.customView.FormErrorLineView;
import com.xm258.form.view.customView.FormMaskView;
import com.xm258.foundation.utils.SizeUtils;

/**
 * 表单字段视图基类
 */
public class BaseFormFieldView extends LinearLayout {

    /**
     * 当前界面处在的对应的fragment 和对应的context
     */
    public FormFragment mFormFragment;
    /**
     * Same object as the constructor's context; the setup hooks use it to create views and convert
     * dp values.
     */
    public Activity mContext;


    /**
     * 当前对应的表单组件的id
     */
    public String mIdentifier;
    /**
     * 当前的索引Index
     */
    public int mPosition;
    /**
     * 当前view是否可以编辑
     */
    public boolean mEditable;
    public boolean mActionEditable;
    /**
     * 设置当前向的loading是否结束
     */
    public boolean mViewLoadFinish = true;

    /**
     * These views are created only on the non-empty path (initFieldContentLayout and the hooks it
     * calls), so they stay null when loadNeedEmptyContent returns true.
     */
    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private LinearLayout mContentLayout;
    private TextView mUnitTextView;
    /**
     * Assigned in setupRightLayout, so an override of that hook that skips super leaves it null
     * for setupDisclosureIndicatorHidden and the padding logic.
     */
    public ImageView mDisclosureIndicator;
    public TextView mTitleTextView;
    public TextView mImportantDot;
    private TextView mErrorTextView;

    private LinearLayout mSectionHeaderLayout;

    /**
     * Assigned in setupMaskLayout.
     */
    public FormMaskView mMaskView;
    /**
     * The bottom gap's height is set through setupSectionBottomHeight, in dp.
     */
    private LinearLayout mBottomLineLayout, mContentBackLayout;


    /**
     * Layout params are set before initLayout builds the children: full width, and height wrapping
     * the content.
     */
    public BaseFormFieldView(Activity context, FormFragment formFragment) {
        super(context);
        mFormFragment = formFragment;
        mContext = context;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(layoutParams);
        initLayout(context);
    }

    /**
     * Builds no children; since it is private, only this class can call it.
     */
    private BaseFormFieldView(Context context) {
        super(context);
    }

    /**
     * The order of addView calls fixes the vertical stacking: section header at index 0, content
     * block at 1, bottom gap at 2.
     */
    private void initLayout(Context context) {
        //防止变形
        this.setClipChildren(false);
        //0. seaction header
        {
            // Starts visible but with no children, so it measures to no height until
            // addSectionHeaderView fills or hides it.
            LinearLayout sectionHeaderLayout = new LinearLayout(context);
            addView(sectionHeaderLayout);

            mSectionHeaderLayout = sectionHeaderLayout;
        }

        //1. content back
        LinearLayout contentBackLayout = new LinearLayout(context);
        {
            contentBackLayout.setClipChildren(false);
            contentBackLayout.setOrientation(LinearLayout.VERTICAL);
            contentBackLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(contentBackLayout);

            // loadNeedEmptyContent is a subclass hook called during construction; true gives a
            // blank fixed-height block instead of the field row.
            if (loadNeedEmptyContent()) {
                setupEmptyContentLayout(contentBackLayout);
            } else {
                initFieldContentLayout(context, contentBackLayout);
            }

            mContentBackLayout = contentBackLayout;
        }

        //2. content bottom
        LinearLayout bottomLineLayout = new LinearLayout(context);
        {
            addView(bottomLineLayout);

            mBottomLineLayout = bottomLineLayout;
            // Sets the gap to 0 dp by default; on the empty-content path setupSectionBottomHeight
            // returns early, so the gap keeps the params addView gave it.
            setupSectionBottomLayout(bottomLineLayout);
        }

    }


    private void initFieldContentLayout(Context context, LinearLayout contentBackLayout) {

        contentBackLayout.setBackgroundResource(R.drawable.selecter_item);


        RelativeLayout relativeLayout = new RelativeLayout(context);
        contentBackLayout.addView(relativeLayout);

        RelativeLayout headerRelativeLayout = new RelativeLayout(context);
        {
            headerRelativeLayout.setId(R.id.form_header_layout);
            headerRelativeLayout.setGravity(Gravity.CENTER_VERTICAL);
            // The header row is defaultTopContentHeight dp tall (35 by default). Its id lets the
            // bottom area be placed BELOW it.
            headerRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(context, defaultTopContentHeight())));
            relativeLayout.addView(headerRelativeLayout);
        }


        //1.create view
        int marginWidth = SizeUtils.dp2px(context, marginWidth());

        // marginWidth (15 dp in pixels) is used both as the outer margin of the left and right
        // areas and as the content area's side padding.
        LinearLayout rightLayout = new LinearLayout(context);
        {
            rightLayout.setId(R.id.form_rightLayout);
            RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightLayoutParams.rightMargin = marginWidth;
            rightLayout.setLayoutParams(rightLayoutParams);
            rightLayout.setOrientation(LinearLayout.HORIZONTAL);
            headerRelativeLayout.addView(rightLayout);

            mRightLayout = rightLayout;
        }


        LinearLayout leftLayout = new LinearLayout(context);
        {
            leftLayout.setId(R.id.form_leftLayout);
            RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftLayoutParams.leftMargin = marginWidth;
            leftLayout.setLayoutParams(leftLayoutParams);
            leftLayout.setOrientation(LinearLayout.HORIZONTAL);
            headerRelativeLayout.addView(leftLayout);

            mLeftLayout = leftLayout;
        }

        LinearLayout contentLayout = new LinearLayout(context);
        {
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The content area fills the space between the left and right areas. Both rules
            // resolve through the ids set on those layouts.
            contentLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.form_rightLayout);
            contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.form_leftLayout);
            contentLayout.setLayoutParams(contentLayoutParams);

            contentLayout.setPadding(marginWidth, 0, marginWidth, 0);
            headerRelativeLayout.addView(contentLayout);

            mContentLayout = contentLayout;
        }

        LinearLayout bottomLayout = new LinearLayout(context);
        {
            bottomLayout.setClipChildren(false);
            bottomLayout.setId(R.id.form_bottomLayout);
            RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the bottom area under the header row, full width. Subclasses add their extra
            // content here through setupBottomLayout.
            bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.form_header_layout);
            relativeLayout.addView(bottomLayout);

            bottomLayout.setLayoutParams(bottomLayoutParams);
        }

        FormMaskView maskView = new FormMaskView(context);
        {
            RelativeLayout.LayoutParams maskViewLayoutParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Top aligned to the parent and bottom aligned to the bottom area, so the mask spans
            // the header row and the bottom area. It is added last, so it draws over them.
            maskViewLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.form_bottomLayout);
            maskViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            maskView.setLayoutParams(maskViewLayoutParam);

            relativeLayout.addView(maskView);
        }

        //3 error
        FormErrorLineView errorLineView = new FormErrorLineView(context);
        {
            // The error line sits under the RelativeLayout inside the content block. Its params
            // give it 0 height and a 10 dp left inset.
            LinearLayout.LayoutParams errorViewLayoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            errorViewLayoutParam.setMargins(SizeUtils.dp2px(mContext, 10.0F), 0, 0, 0);
            errorLineView.setLayoutParams(errorViewLayoutParam);

            contentBackLayout.addView(errorLineView);
        }


        // The hooks run only after every container exists and has its id. setupRightLayout creates
        // mDisclosureIndicator, which later padding updates read.
        this.setupLeftLayout(leftLayout);
        this.setupRightLayout(rightLayout);
        this.setupContentLayout(contentLayout);
        this.setupBottomLayout(bottomLayout);
        this.setupMaskLayout(maskView);
        this.setupErrorLayout(errorLineView);
    }

    //setup

    /**
     * 设置标题
     *
     * @param leftLayout
     */
    protected void setupLeftLayout(LinearLayout leftLayout) {
        //title

        leftLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout textLayout = new LinearLayout(mContext);
        {
            textLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Bottom gravity lines up the 14 sp title, 12 sp unit and 10 sp dot along their lower
            // edge.
            textLayout.setGravity(Gravity.BOTTOM);

            leftLayout.addView(textLayout);
        }


        TextView textTitleTextView = new TextView(mContext);
        {
            textTitleTextView.setTextColor(getResources().getColor(R.color.form_title));
            textTitleTextView.setTextSize(14);

            textLayout.addView(textTitleTextView);
            mTitleTextView = textTitleTextView;
        }

        //2 unit
        TextView unitTextView = new TextView(mContext);
        {
            unitTextView.setTextSize(12);
            unitTextView.setTextColor(getResources().getColor(R.color.form_title));
            textLayout.addView(unitTextView);

            mUnitTextView = unitTextView;
        }

        //3 important
        TextView importantDot = new TextView(mContext);
        {
            importantDot.setTextColor(getResources().getColor(R.color.form_important_text));
            importantDot.setTextSize(10);
            importantDot.setGravity(Gravity.CENTER_VERTICAL);
            // This padding of 5 is in raw pixels, unlike the dp-converted margins elsewhere.
            importantDot.setPadding(5, 0, 0, 0);
            textLayout.addView(importantDot);

            mImportantDot = importantDot;
        }
    }


    /**
     * 设置中间的内容
     *
     * @param contentLayout
     */
    public void setupContentLayout(LinearLayout contentLayout) {
        // The default content is aligned right (end) and centred vertically. Preview subclasses
        // switch this to start.
        contentLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }


    /**
     * 设置右侧的箭头
     *
     * @param rightLayout
     */
    protected void setupRightLayout(LinearLayout rightLayout) {
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(mContext);
        {
            imageView.setImageResource(R.drawable.right_2);
            rightLayout.addView(imageView);

            mDisclosureIndicator = imageView;
        }
    }

    /**
     * 设置是否显示有箭头
     *
     * @param isHidden
     */
    public void setupDisclosureIndicatorHidden(Boolean isHidden) {
        // On the empty-content path the arrow was never created, so the method returns before
        // touching it.
        if (loadNeedEmptyContent())
            return;

        if (isHidden) {
            mDisclosureIndicator.setVisibility(GONE);
        } else {
            mDisclosureIndicator.setVisibility(VISIBLE);
        }

        setupContentRightPaddingIfNeed();
    }


    /**
     * 设置单位
     */
    public void setupUnitText(String unitText) {
        if (unitText != null && unitText.length() > 0) {
            // For example, "kg" is shown as "（kg）" with full-width parentheses. A null or empty
            // value clears the text.
            mUnitTextView.setText("（" + unitText + "）");
        } else
            mUnitTextView.setText("");

        setupContentRightPaddingIfNeed();
    }


    /**
     * Drops the content's right padding when nothing sits to its right, so the content does not
     * get a double gap.
     */
    private void setupContentRightPaddingIfNeed() {
        boolean hasUnitText = mUnitTextView.getText() != null && mUnitTextView.getText().length() > 0;
        int marginWidth = SizeUtils.dp2px(mContext, marginWidth());

        // With marginWidth at 15 dp, no unit text and the arrow GONE, the padding becomes (15 dp,
        // 0, 0, 0). Unit text or a visible arrow restores the 15 dp right padding.
        if (!hasUnitText && mDisclosureIndicator.getVisibility() == GONE) {
            mContentLayout.setPadding(marginWidth, 0, 0, 0);
        } else {
            mContentLayout.setPadding(marginWidth, 0, marginWidth, 0);
        }
    }


    /**
     * 设置下面
     *
     * @param bottomLayout
     */
    public void setupBottomLayout(LinearLayout bottomLayout) {
        int marginWidth = SizeUtils.dp2px(mContext, marginWidth());
        bottomLayout.setPadding(marginWidth, 0, marginWidth, 0);
    }


    /**
     * 设置遮罩层
     *
     * @param maskView
     */
    private void setupMaskLayout(FormMaskView maskView) {
        mMaskView = maskView;
    }


    /**
     * 设置error
     *
     * @param errorView
     */
    private void setupErrorLayout(final FormErrorLineView errorView) {
        // Keeps only the error line's text view. setErrorString checks it for null.
        mErrorTextView = errorView.mErrorTextView;
    }


    //设置错误提示
    public void setErrorString(String error) {
        if (mErrorTextView != null) {
            mErrorTextView.setText(error);

            // A null or empty error hides the line; any other text shows it.
            if (TextUtils.isEmpty(error)) {
                mErrorTextView.setVisibility(GONE);
            } else {
                mErrorTextView.setVisibility(VISIBLE);
            }
        }
    }


    public void addSectionHeaderView(View view) {
        if (view != null) {
            // Replaces any previous header view. Null only hides the slot and leaves its old
            // children attached.
            mSectionHeaderLayout.removeAllViews();
            mSectionHeaderLayout.addView(view);
            mSectionHeaderLayout.setVisibility(VISIBLE);
        } else {
            mSectionHeaderLayout.setVisibility(GONE);
        }
    }

    //#mark:- 通用设置空(纯显示)
    public void setupEmptyContentLayout(LinearLayout backLayout) {
        // Gives the blank content block the header-row height, so an empty row still takes 35 dp
        // by default.
        backLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext, defaultTopContentHeight())));
    }

    public void setupSectionBottomLayout(LinearLayout bottomLayout) {
        //默认两个section之间的间隔为0

        setupSectionBottomHeight(0);
    }


    public void setupSectionBottomHeight(long bottomGapHeight) {
        // The empty-content path skips resizing, so the bottom gap keeps its default params.
        if (loadNeedEmptyContent()) {
            return;
        }


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(mContext, bottomGapHeight));
        mBottomLineLayout.setLayoutParams(layoutParams);
    }

    //mark:- 辅助函数

    public static int marginWidth() {
        // Being static, this cannot be overridden: every row uses 15 dp for margins and padding.
        return 15;
    }

    /**
     * Unlike marginWidth, subclasses can override this to change both the header-row height and
     * the blank-row height.
     */
    public int defaultTopContentHeight() {
        return 35;
    }


    //子类可以重写
    protected boolean loadNeedEmptyContent() {
        // Called from the constructor, so an override must not read subclass fields set in the
        // subclass constructor or in field initializers.
        return false;
    }

    //返回formFragment
    public FormFragment fetchFormFragment() {
        return mFormFragment;
    }


    public int fieldItemHeight() {
        // Returns 0 until the view has been through a layout pass.
        return this.getHeight();
    }

    public void setViewActionEnabled(boolean isEnable) {
        mActionEditable = isEnable;
    }
}
