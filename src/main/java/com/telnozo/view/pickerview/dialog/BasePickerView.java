/*
 * Hosts a bottom-anchored content panel in a PickerDialog and slides it in and out. The
 * constructor inflates a full-screen root layout, keeps its content_container child as the
 * animated panel, loads both animations, then calls the onInit hook. show attaches the root to the
 * dialog and plays the show animation. dismiss plays the hide animation and only detaches and
 * closes the dialog when it ends, with the animating flag blocking overlapping calls. An optional
 * outside-touch listener calls dismiss, and the dialog's dismiss listener forwards to the
 * registered OnDismissedCallback.
 */
package com.telnozo.view.pickerview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.xm258.R;
import com.telnozo.view.pickerview.anim.AnimationStyles;
import com.telnozo.view.pickerview.listener.OnDismissedCallback;

/**
 * PickerView类
 *
 *
 */
public class BasePickerView {

    // 上下文
    private Context context;
    // 用于布局的gravity
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    // 用于外层包围布局
    private ViewGroup rootView;
    // 用于中层包围布局
    protected ViewGroup contentContainer;
    // 用于显示和影藏的动画
    private Animation showAnimation;
    private Animation hideAnimation;
    // 底部布局位置
    private int gravity = Gravity.BOTTOM;
    // 是否在动画中
    private boolean animating;
    // 用于承载该PickerView的dialog
    private PickerDialog dialog;
    // dismiss回调
    private OnDismissedCallback dismissCallback;

    /**
     * Order matters: initViews creates contentContainer and the dialog before anything reads them,
     * and onInit runs last so subclasses see a fully built view. createShowAnimation and
     * createHideAnimation are overridable and run inside this constructor, before any subclass
     * field initializers.
     */
    public BasePickerView(Context context) {
        this.context = context;
        initViews();
        initAnimations();
        onInit();
    }

    /**
     * 初始化view
     */
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = new PickerDialog(context);
        // Registered before anything is shown, so every dismissal of the dialog reaches
        // onDismissListener.
        dialog.setOnDismissListener(onDismissListener);

        // rootView是PickerView的最外层布局
        rootView = (ViewGroup) inflater.inflate(
                R.layout.layout_basepickerview, null);
        // Full-screen root, so the area around the content can receive the outside touches used by
        // setCancelable.
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // content_container是PickerView内容的容器
        // 用于PickerView的动画，它其实是rootView的孩子
        contentContainer = (ViewGroup) rootView
                .findViewById(R.id.content_container);
        // Gravity.BOTTOM in layoutParams pins the content to the bottom of the root, matching the
        // bottom slide animations.
        contentContainer.setLayoutParams(layoutParams);
    }

    /**
     * 初始化动画
     */
    protected void initAnimations() {
        showAnimation = createShowAnimation();
        hideAnimation = createHideAnimation();
    }

    /**
     * 子类复写该方法以取得子类PickerView初始化完毕的回调
     */
    protected void onInit() {
    }

    // 设置这个PickerView的动画，以便让弹层滑上来
    private void showContent(View mView) {
        // Only contentContainer is animated, so the root appears at once while the content slides
        // in.
        contentContainer.startAnimation(showAnimation);
    }

    /**
     * 呼出PickerView
     */
    public void show() {
        // Returns early so the content is not attached and animated a second time while already
        // displayed.
        if (isShowing()) {
            return;
        }
        dialog.show();
        dialog.attachContent(rootView);
        showContent(rootView);
    }

    /**
     * 判断PickerView是否正在显示
     *
     * @return 是否正在显示
     */
    public boolean isShowing() {
        // outmost_container belongs to the inflated rootView, so this checks whether that layout
        // currently sits under the dialog's decor view; before the dialog has a decor view it
        // reports false.
        View decorView = dialog.getDecorView();
        return decorView != null
                && decorView.findViewById(R.id.outmost_container) != null;
    }

    /**
     * 隐藏PickerView
     */
    public void dismiss() {
        // While the hide animation runs, further calls such as repeated outside touches are
        // ignored.
        if (animating) {
            return;
        }
        // The listener is replaced on each call, so the shared hideAnimation has only one end
        // handler.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaching and dismissing wait for the slide-out to finish so the animation stays
                // visible; clearing animating afterwards allows the next dismiss.
                dialog.detachContent();
                dialog.dismiss();
                animating = false;
            }
        });
        contentContainer.startAnimation(hideAnimation);
        // Set right after starting the animation; onAnimationEnd is the only place that clears it.
        animating = true;
    }

    /**
     * 子类可以重载该方法，自定义动画
     */
    public Animation createShowAnimation() {
        // gravity is always Gravity.BOTTOM in this class, so the bottom slide-in resource is
        // loaded.
        int animationRes = AnimationStyles.getAnimation(gravity, true);
        return AnimationUtils.loadAnimation(context, animationRes);
    }

    /**
     * 子类可以重载该方法，自定义动画
     */
    public Animation createHideAnimation() {
        int animationRes = AnimationStyles.getAnimation(gravity, false);
        return AnimationUtils.loadAnimation(context, animationRes);
    }

    /**
     * 设置PickerView的dismiss监听器
     *
     * @param dismissCallback
     *            dismiss监听器
     * @return PickerView自身
     */
    public BasePickerView setDismissCallback(OnDismissedCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    /**
     * 设置PickerView是否可以被外部触摸消失
     *
     * @param cancelable
     *            可以被外部触摸消失
     * @return PickerView自身
     */
    public BasePickerView setCancelable(boolean cancelable) {
        // Looked up in rootView, so this can be called before show(); passing false removes any
        // listener set earlier.
        View outmostContainer = rootView
                .findViewById(R.id.outmost_container);
        if (cancelable) {
            outmostContainer.setOnTouchListener(touchListener);
        } else {
            outmostContainer.setOnTouchListener(null);
        }
        return this;
    }

    /**
     * 对外部触摸监听
     */
    private final OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the initial press triggers dismiss; returning false leaves the touch unconsumed
            // so the view's own handling still runs.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };

    /**
     * 监听dialog的dismiss事件
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // 内部回调
            if (dismissCallback != null) {
                // Passes the picker itself rather than the dialog, so receivers can tell which
                // picker closed.
                dismissCallback.onDismissed(BasePickerView.this);
            }
        }
    };

    /**
     * 获取BasePickerView中的一个子布局元素
     *
     * @param id
     *            该布局元素的id
     * @return contentContainer内的布局元素
     */
    public View findViewById(int id) {
        // Searches only contentContainer and its descendants, not the rest of rootView.
        return contentContainer.findViewById(id);
    }

}
