/*
 * Abstract activity that puts subclass content under a toolbar. onCreate inflates a bar layout
 * through BasicActivity's setContentView and places fragment_container below widget_toolbar. It
 * then sets up the Toolbar with a back icon and a title from the intent, and wraps activity_view
 * in an FWRelativeLayout. From then on setContentView inflates into fragment_container, so a
 * subclass calls it as usual and its layout appears under the bar. The helpers find views by fixed
 * ids, so the bar layout is expected to contain toolbar, widget_toolbar, fragment_container,
 * activity_view and the title and item containers.
 */
package com.xm258.foundation.controller.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.common.view.FWRelativeLayout;
import com.xm258.foundation.common.view.iconImageView.DarkIconImageView;
import com.xm258.foundation.controller.fragment.BasicFragment;
import com.xm258.foundation.controller.interfaces.BasicActivityInterfaces;
import com.xm258.foundation.utils.SizeUtils;

import java.util.List;

public abstract class BasicBarActivity extends BasicActivity {

    /**
     * 上个页面传入的title
     */
    public static String sIntentTitleKey = "intentBarTitle";

    /**
     * 标题栏
     */
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes to super on purpose: this class's own setContentView inflates into
        // fragment_container, which exists only after this bar layout is set.
        super.setContentView(getActivityContentViewId());
        // Has to follow the inflation, because it reads fragment_container's RelativeLayout
        // params.
        setAutoAdjustTopInsideToVisible(true);
        // Full opacity, plus a status-bar refit through BasicActivity.
        setToolBarBackgroundNormal();

        if (showToolBar()) {
            setToolbar();
        }

        // 用FWRelativeLayout包裹activity_view
        View activityView = findViewById(R.id.activity_view);
        ViewGroup parent = (ViewGroup) activityView.getParent();
        parent.removeView(activityView);

        FWRelativeLayout fwRelativeLayout = new FWRelativeLayout(this);
        fwRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fwRelativeLayout.addView(activityView);

        parent.addView(fwRelativeLayout);

        // The wrapper fits system windows while resizeLayoutWithKeyboardAble returns true, the
        // default; subclasses return false to opt out.
        setFitsSystemWindows(fwRelativeLayout, resizeLayoutWithKeyboardAble());
    }

    /**
     * Called during onCreate, so an override can rely only on state set before super.onCreate, as
     * BasicBarScrollActivity does with its flag and helper.
     */
    protected int getActivityContentViewId() {
        return R.layout.activity_bar_fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflates with attachToRoot true, so repeated calls stack layouts inside
        // fragment_container instead of replacing them; BasicActivity's soft-input and status-bar
        // setup already ran when the bar layout was set.
        FrameLayout fragment = (FrameLayout) findViewById(R.id.fragment_container);
        getLayoutInflater().inflate(layoutResID, fragment, true);
    }

    protected boolean resizeLayoutWithKeyboardAble() {
        return true;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Adds and does not replace, so two calls leave two fragments in the container; commit runs
     * later, not immediately.
     */
    public void setContainerFragment(BasicFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * true anchors the container below widget_toolbar; with false the BELOW rule no longer points
     * at widget_toolbar.
     */
    public void setAutoAdjustTopInsideToVisible(boolean visible) {
        FrameLayout layout = (FrameLayout) findViewById(R.id.fragment_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();

        if (visible) {
            params.addRule(RelativeLayout.BELOW, toolBarViewResourceId());
        } else {
            params.addRule(RelativeLayout.BELOW, -1);
        }
        layout.setLayoutParams(params);
    }

    /**
     * The Toolbar's own title is blanked because the shown title is the separate toolbar_title
     * view; the back icon and the intent title are applied only when their hooks return true.
     */
    protected void setToolbar() {
        toolbar = (Toolbar) findViewById(toolBarResourceId());
        toolbar.setTitle("");
        if (needSetSupportActionBar()) {
            setSupportActionBar(toolbar);
        }

        if (showBackIcon()) {
            setupBackViewAction();
        }

        if(isUseIntentTitle()){
            String title = getDefaultTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    }

    protected boolean isUseIntentTitle(){
        return true;
    }

    public String getDefaultTitle() {
        // 获取意图传过来的标题
        return  getIntent().getStringExtra(sIntentTitleKey);
    }

    /**
     * A non-empty argument shows the bar background and the title view, but the shown text prefers
     * the intent extra. For example, with extra "Orders" and argument "Detail" the view reads
     * "Orders" unless isUseIntentTitle returns false. A null or empty argument only hides the
     * title view.
     */
    public void setTitle(String title) {
        TextView titleView = getTitleTextView();
        if (!TextUtils.isEmpty(title)) {
            toolBarBackgroundView().setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            String intentTitle = getIntent().getStringExtra(sIntentTitleKey);
            if (!TextUtils.isEmpty(intentTitle) && isUseIntentTitle()) {
                titleView.setText(intentTitle);
            } else {
                titleView.setText(title);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    protected void setToolbarVisibility(int visibility) {
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }

    public void setTitleTextColor(int color) {
        TextView textView = getTitleTextView();
        textView.setTextColor(color);
    }

    public void setTitleRightImage(int resId) {
        TextView textView = getTitleTextView();
        Drawable drawable = getResources().getDrawable(resId);
        // Bounds are required because setCompoundDrawables draws nothing without them; the padding
        // of 10 is in pixels.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(10);
    }

    public void setTitleOnClick(View.OnClickListener listener) {
        TextView titleView = getTitleTextView();
        titleView.setOnClickListener(listener);
    }

    protected TextView getTitleTextView() {
        TextView title = getView(R.id.toolbar_title);
        return title;
    }

    /**
     * 返回键
     */

    protected void setupBackCustomView(View view) {
        // Clears the Toolbar's navigation icon and action, then shows view alone in
        // toolbar_back_rl; showDefaultBackView reverses both steps.
        setupBackViewHidden();

        getBackCustomItemView().removeAllViews();
        getBackCustomItemView().addView(view);
    }

    protected void showDefaultBackView() {
        getBackCustomItemView().removeAllViews();
        setupBackViewAction();
    }

    /**
     * 在标题栏右边添加文字
     */
    protected TextView addRightItemText(String title, View.OnClickListener listener) {
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextColor(getResources().getColor(R.color.title_bar_lr_color));
        // Size 16 is in sp; because addRightItemView clears the container, any earlier right item
        // disappears.
        textView.setTextSize(16);
        textView.setOnClickListener(listener);
        addRightItemView(textView);
        return textView;
    }

    /**
     * 在标题栏右边添加图片
     */
    protected void addRightItemImageResource(int resId, View.OnClickListener onClickListener) {
        ImageView imageView = new DarkIconImageView(this);
        imageView.setImageResource(resId);
        imageView.setOnClickListener(onClickListener);
        addRightItemView(imageView);
    }

    protected void addRightItemView(View view) {
        // Replaces rather than appends, so after two calls only the newest view remains.
        getCustomItemsView().removeAllViews();
        getCustomItemsView().addView(view);
    }

    protected void addRightItemsView(List<View> views) {
        getCustomItemsView().removeAllViews();
        for (View view : views) {
            // Each view gets 10 px of horizontal padding, overwriting its own; an empty list just
            // clears the container.
            view.setPadding(10, 0, 10, 0);
            getCustomItemsView().addView(view);
        }
    }

    protected RelativeLayout getBackCustomItemView() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.toolbar_back_rl);
        return rl;
    }

    public RelativeLayout getCustomTitleView() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.toolbar_title_view);
        return rl;
    }

    public LinearLayout getCustomItemsView() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.custom_items_view);
        return ll;
    }

    public void setRightTitleIconVisibility(int visibility) {
        ImageView imageView = getTitleIcon();
        imageView.setVisibility(visibility);
    }

    protected ImageView getTitleIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.toobar_title_icon);
        return imageView;
    }

    protected Drawable backIconDrawable() {
        return getDefaultBackDrawable();
    }

    private int toolBarResourceId() {
        return R.id.toolbar;
    }

    private int toolBarViewResourceId() {
        return R.id.widget_toolbar;
    }

    protected boolean needSetSupportActionBar() {
        return true;
    }

    protected boolean showBackIcon() {
        return true;
    }

    protected boolean showToolBar() {
        return true;
    }

    protected void setToolBarVisible(Boolean show) {
        // Also assigns the toolbar field, so it works when showToolBar returned false and
        // setToolbar never ran.
        toolbar = (Toolbar) findViewById(toolBarResourceId());
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected float getBarBackViewHeight() {
        // Returns 0 until the view has been laid out.
        return toolBarBackgroundView().getHeight();
    }

    protected void setToolBarBackgroundTransparent() {
        setToolBarBackgroundValue(0);
    }

    protected void setToolBarBackgroundNormal() {
        setToolBarBackgroundValue(255);
        setupStatusBarView();
    }

    public void setToolBarBackgroundValue(int value) {
        // mutate() confines the alpha to this view's drawable instead of every view sharing the
        // resource; value runs from 0, transparent, to 255, opaque.
        toolBarBackgroundView().getBackground().mutate().setAlpha(value);
    }

    public View toolBarBackgroundView() {
        return findViewById(toolBarViewResourceId());
    }

    public View getToolBarView() {
        return findViewById(toolBarResourceId());
    }

    public ViewGroup getActivityView() {
        return (ViewGroup) findViewById(R.id.activity_view);
    }

    public void setupBackViewHidden() {
        // Uses the toolbar field, which only setToolbar or setToolBarVisible assign.
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(null);
    }

    private void setupBackViewAction() {
        toolbar.setNavigationIcon(backIconDrawable());
        // A click asks activityWillDidFinish, and only a true answer reaches activityDidFinish,
        // which calls finish() unless overridden.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityWillDidFinish(new BasicActivityInterfaces.ActivityDidFinish() {
                    @Override
                    public void onActivityDidFinish(boolean flag) {
                        if (flag) {
                            activityDidFinish();
                        }
                    }
                });
            }
        });
    }

    /**
     * The default answers true at once; an override may answer later, or answer false to keep the
     * screen open.
     */
    protected void activityWillDidFinish(BasicActivityInterfaces.ActivityDidFinish activityDidFinish) {
        activityDidFinish.onActivityDidFinish(true);
    }

    protected void activityDidFinish() {
        this.finish();
    }

    protected  <T extends View> T getView(int resId) {
        // Unchecked cast: a wrong T fails with ClassCastException where the result is used.
        return (T) findViewById(resId);
    }

    /** 菜单 **/
    public void barInflateMenu(int res) {
        // Clears first, so inflating the same menu twice does not duplicate its items.
        barClearMenu();
        toolbar.inflateMenu(res);
    }

    public void barClearMenu() {
        toolbar.getMenu().clear();
    }

    public void barSetOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbar.setOnMenuItemClickListener(listener);
    }

    public Menu getMenu() {
        return toolbar.getMenu();
    }

    public MenuItem findMenuItem(int resId) {
        return getMenu().findItem(resId);
    }

    public void setBarShadowVisible(boolean visible) {
        // setElevation exists only from Lollipop on, so older versions skip it; 3 is in pixels.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            //不用处理
        } else {
            if (visible) {
                toolBarBackgroundView().setElevation(3);
            } else {
                toolBarBackgroundView().setElevation(0);
            }
        }
    }

    // 默认的返回按钮
    private Drawable getDefaultBackDrawable() {
        // The canvas is leftMargin plus icon width plus gap plus leftMarginIcon wide, and as tall
        // as the icon. At density 2 with a 48×48 px icon that is 80+48+4+20 = 152 px by 48 px,
        // with the icon drawn from x 20 to 68.
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon_titlebar_back_normal);
        int b_width = b.getWidth();
        int b_height = b.getHeight();

        // 画布大小为(leftMargin+图片宽度+文字与图片的间隙+图片左边的间隙)x(图片高度)
        int leftMargin = SizeUtils.dp2px(this, 40);
        int leftMarginIcon = SizeUtils.dp2px(this, 10);
        int paddingTextAndIcon = SizeUtils.dp2px(this, 2);
        int textSize = SizeUtils.dp2px(this, 16);
        Bitmap newBitmap = Bitmap.createBitmap(leftMargin + b_width + paddingTextAndIcon + leftMarginIcon, b_height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(newBitmap);

        Paint bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        c.drawBitmap(b, new Rect(0, 0,b.getWidth(),b.getHeight()), new Rect(leftMarginIcon, 0, b_width+leftMarginIcon, b_height), bitmapPaint);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(ContextCompat.getColor(this, R.color.title_bar_lr_color));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // Moves the origin to just right of the icon and gap, and down to a baseline that centres
        // the font's top-to-bottom height in the icon height, y = h − (h − (bottom − top))/2 −
        // bottom. With h 48, top −15 and bottom 4, the text height is 19 and y = 48 − 14.5 − 4 =
        // 29.5.
        c.translate(b_width + leftMarginIcon + paddingTextAndIcon, b_height - (b_height-(fontMetrics.bottom-fontMetrics.top))/2.0f - fontMetrics.bottom);
        c.drawText("", 0, 0, textPaint);


        c.save(Canvas.ALL_SAVE_FLAG);
        c.restore();

        return new BitmapDrawable(getResources(),newBitmap);
    }

}
