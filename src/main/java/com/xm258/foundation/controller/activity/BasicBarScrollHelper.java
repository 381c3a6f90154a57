/*
 * Animates a content view that slides in from below over a black overlay, and closes the page on a
 * cancel tap or a long enough drag. setup() wires the views and listeners, waits for the first
 * layout that gives baseView a height, pushes the view down by that height and starts
 * recoverHeader() 100 ms later. Drag offsets fade the overlay and, past a quarter of the height,
 * start one of two exit animations that finish the activity. headerHeight and scrollOffset link
 * the drag handling to each animation's start point and alpha math.
 */
package com.xm258.foundation.controller.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ViewUtils;

public class BasicBarScrollHelper {
    public BasicBarActivity activity;
    /**
     * Black overlay behind the content; alpha 1 means the content is at rest, and lower values
     * track how far it has moved.
     */
    public View backgroundView;
    /**
     * Moving content; its top margin, paired with the opposite bottom margin, is the animated
     * offset.
     */
    public View baseView;
    private OverScrollLayout overScrollLayout;

    public boolean exiting;
    /**
     * baseView's height at the first layout where it is positive; 0 before that, and the divisor
     * of every alpha formula.
     */
    public int headerHeight;
    /**
     * Latest offset reported by the over-scroll layout; the exit animations subtract it from their
     * travel and add it into their alpha.
     */
    public int scrollOffset;

    public BasicBarScrollHelper(BasicBarActivity activity) {
        this.activity = activity;
    }

    private <T extends View> T findView(int resId) {
        return (T) activity.findViewById(resId);
    }

    /**
     * setup() and updateScrollBackground() look up overScroll_layout, bg_view, base_view and
     * bg_4scroll_layout in the activity, so its content must contain all four.
     */
    public int getLayoutId() {
        return R.layout.activity_bar_scroll_fragment;
    }

    public void setup() {
        overScrollLayout = findView(R.id.overScroll_layout);
        backgroundView = findView(R.id.bg_view);
        baseView = findView(R.id.base_view);

        // Swipe-back is turned off; this page closes through the cancel button or the drag
        // thresholds handled below.
        activity.setSwipeBackEnable(false);

        //左侧取消按钮
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.new_title_bar_bg_color)));
        layout.setPadding(SizeUtils.dp2px(activity, 10), 0, 0, 0);

        TextView btn = new TextView(activity);
        btn.setText("取消");
        btn.setTextSize(17);
        btn.setPadding(SizeUtils.dp2px(activity, 5), SizeUtils.dp2px(activity, 5), SizeUtils.dp2px(activity, 5), SizeUtils.dp2px(activity, 5));

        layout.addView(btn);

        TypedValue outValue = new TypedValue();
        Resources.Theme theme = baseView.getContext().getTheme();//获取一个theme
        int top = baseView.getPaddingTop();
        int bottom = baseView.getPaddingBottom();
        int left = baseView.getPaddingLeft();
        int right = baseView.getPaddingRight();

        if (theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            btn.setBackgroundResource(outValue.resourceId);//设置一个水波纹背景
        }

        btn.setPadding(left, top, right, bottom);
        activity.setupBackCustomView(layout);
        // Cancel uses the positive-drag exit; with no drag so far scrollOffset is 0 and the
        // content travels the full headerHeight.
        btn.setOnClickListener(v -> {
            finishWithAnimationUp();
        });

        activity.toolBarBackgroundView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        ViewUtils.setStatusBarLightMode(activity, false);
        ViewUtils.setStatusBarColor(activity, Color.TRANSPARENT, 0);


        // Runs once: the first pass where baseView has a height records headerHeight, moves the
        // view down by exactly that height and starts the overlay fully transparent. The listener
        // is removed first because setLayoutParams below triggers another layout pass, which would
        // otherwise schedule a second entry animation.
        baseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (baseView.getHeight() > 0) {
                    baseView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    headerHeight = baseView.getHeight();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) baseView.getLayoutParams();
                    params.topMargin = headerHeight;
                    baseView.setLayoutParams(params);
                    backgroundView.setBackground(new ColorDrawable(Color.BLACK));
                    backgroundView.setAlpha(0.0f);
                    activity.getToolBarView().setBackground(ContextCompat.getDrawable(activity, R.drawable.titlebar_bg_radius));

                    baseView.postDelayed(() -> {
                        recoverHeader();
                    }, 100);
                }
            }
        });

        //上下拖动时背景渐变，超过四分之一高度时关闭
        overScrollLayout.setOnScrollerScrollChangeListener(offset -> {
            // Example with headerHeight and view height 800: offset 100 gives alpha 0.875 and
            // keeps header reset on; offset 201 exceeds 800 / 4 = 200, so header reset is switched
            // off and the upward exit starts. The threshold reads the current view height.
            scrollOffset = offset;
            float _offset = Math.abs(offset);
            backgroundView.setAlpha(1.0f - _offset / headerHeight);

            if (offset > 0) {
                if (offset > baseView.getHeight() / 4) {
                    overScrollLayout.setResetHeaderEnable(false);
                    finishWithAnimationUp();
                } else {
                    overScrollLayout.setResetHeaderEnable(true);
                }
            } else if (offset < 0 && offset < -baseView.getHeight() / 4) {
                if (offset < -baseView.getHeight() / 4) {
                    overScrollLayout.setResetFooterEnable(false);
                    finishWithAnimationDown();
                } else {
                    overScrollLayout.setResetFooterEnable(true);
                }
            }

            // The background is transparent while the content is dragged and opaque only at rest
            // (offset 0).
            updateScrollBackground(offset != 0);
        });
    }

    /**
     * Requires setup() first; overScrollLayout is null until then.
     */
    public void setTwinkEnable(boolean enable) {
        overScrollLayout.setTwinkEnable(enable);
    }


    /**
     * 重置TargetView
     */
    public void setTargetView2(View view) {
        ((OverScrollLayout) findView(R.id.overScroll_layout)).setTargetView(view);
    }

    /**
     * Looked up by id on every call; true comes from non-zero drag offsets and the upward exit,
     * false from the entry animation's end and from a drag back to 0.
     */
    private void updateScrollBackground(boolean change) {
        if (change) {
            activity.findViewById(R.id.bg_4scroll_layout).setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            activity.findViewById(R.id.bg_4scroll_layout).setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.background)));
        }
    }

    /**
     * Entry animation, which runs in two stages. The first stage takes 400 ms and moves the top
     * margin from headerHeight down to 24dp while the alpha rises to 1 - 24dp/headerHeight. The
     * second stage takes 200 ms and moves the margin from 24dp to 0.
     */
    private void recoverHeader() {
        // Example with headerHeight 1000 and targetOffset 72px: stage one ends at alpha 0.928, and
        // stage two leaves the alpha there while the margin goes to 0.
        int targetOffset = SizeUtils.dp2px(activity, 24);
        ValueAnimator animator = ValueAnimator.ofFloat(headerHeight, targetOffset);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            float alpha = 1 - (value / headerHeight);
            backgroundView.setAlpha(alpha);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) baseView.getLayoutParams();
            params.topMargin = (int) value;
            // The bottom margin mirrors the top so the two always sum to zero, moving the view by
            // value instead of shrinking it by that much.
            params.bottomMargin = (int) (-value);
            baseView.setLayoutParams(params);
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Started from the first stage's end, so the two stages never overlap; as an int
                // animator it steps whole pixels.
                ValueAnimator animator3 = ValueAnimator.ofInt(targetOffset, 0);
                animator3.addUpdateListener(animation2 -> {
                    int value = (Integer) animation2.getAnimatedValue();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) baseView.getLayoutParams();
                    params.topMargin = value;
                    params.bottomMargin = -value;
                    baseView.setLayoutParams(params);
                });
                animator3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Content at rest: the backing layout turns opaque, then the optional
                        // callback fires; the field is read here, so it can be set any time before
                        // this point.
                        updateScrollBackground(false);
                        if (afterAnimatorListener != null) {
                            afterAnimatorListener.afterActivityAnimator();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator3.setDuration(200);
                animator3.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.start();
    }

    public void finishWithAnimationUp() {
        updateScrollBackground(true);
        // Travel covers what the drag has not: with headerHeight 800 and scrollOffset 250, value
        // runs 0 to 550 and alpha falls from 0.6875 to 0, since scrollOffset + value reaches
        // headerHeight at the end.
        ValueAnimator animator = ValueAnimator.ofFloat(0, headerHeight - scrollOffset);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            float alpha = 1 - ((scrollOffset + value) / headerHeight);
            backgroundView.setAlpha(alpha);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) baseView.getLayoutParams();
            params.topMargin = (int) value;
            params.bottomMargin = (int) (-value);
            baseView.setLayoutParams(params);
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                exiting = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.start();
    }

    private void finishWithAnimationDown() {
        // Mirror of the upward exit for negative offsets: with headerHeight 800 and scrollOffset
        // -250, value runs 0 to -550 and alpha falls from 0.6875 to 0. It does not clear the
        // backing layout itself; the drag listener does so right after calling it, since the
        // triggering offset is non-zero.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -headerHeight - scrollOffset);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            float alpha = 1 - ((-value - scrollOffset) / headerHeight);
            backgroundView.setAlpha(alpha);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) baseView.getLayoutParams();
            params.topMargin = (int) value;
            params.bottomMargin = (int) (-value);
            baseView.setLayoutParams(params);
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                exiting = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(400);
        animator.start();
    }

    private AfterActivityAnimatorInListener afterAnimatorListener;

    public void setAfterActivityAnimatorListener(AfterActivityAnimatorInListener listener) {
        afterAnimatorListener = listener;
    }

    /**
     * Callback fired once after the two-stage entry animation settles at margin 0.
     */
    public interface AfterActivityAnimatorInListener {
        public void afterActivityAnimator();
    }
}
