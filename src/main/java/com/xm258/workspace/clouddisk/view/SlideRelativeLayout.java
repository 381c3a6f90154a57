/*
 * Row layout that slides a child content layout sideways to reveal a checkbox, with or without
 * animation. After inflation it finds both children by id and sets a 35 dp offset in pixels.
 * animateOpen and animateClose run 300 ms and 150 ms animators, and each frame goes through
 * applySlide. applySlide scrolls the content and scales and fades the checkbox together.
 * showActions and hideActions only scroll, leaving the checkbox's scale and alpha as they were.
 */
package com.xm258.workspace.clouddisk.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.xm258.R;

public class SlideRelativeLayout extends RelativeLayout{

    public static final String TAG = SlideRelativeLayout.class.getSimpleName();

    private int offsetPx;
    private CheckBox checkBox;
    private RelativeLayout contentLayout;

    public SlideRelativeLayout(Context context) {
        super(context);
    }

    public SlideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkBox = (CheckBox) findViewById(R.id.cb_clouddisk_list_check);
        // Both ids must exist among the inflated children, since every slide method uses these
        // fields without checking.
        contentLayout = (RelativeLayout) findViewById(R.id.item_content_rl);

        setOffset(35);
    }

    /**
     * Rounds to the nearest pixel: 35 dp at density 2.0 gives 70.5, which truncates to 70 px.
     */
    public void setOffset(int offsetDp){
        float scale = getContext().getResources().getDisplayMetrics().density;
        offsetPx = (int) (offsetDp * scale + 0.5f);
    }


    //带动画地滑开内容并显示勾选框
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateOpen(){
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(0,1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Halfway, with offsetPx at 70, the content is scrolled to -35 and the checkbox is
                // at half size and half alpha.
                float animRatio = animator.getAnimatedFraction();
                float animOffset = animRatio * -offsetPx;

                applySlide((int)animOffset, animRatio);
            }
        });
        valueAnimator.start();
    }

    //带动画地复位内容并隐藏勾选框
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void  animateClose(){
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(0,1);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animRatio = animation.getAnimatedFraction();
                // Runs the opening path backwards: at fraction 0.25 with offsetPx at 70 the scroll
                // is -52 (from -52.5) and the checkbox is at 0.75.
                int animOffset = (int) (-offsetPx * (1 - animRatio));

                applySlide(animOffset, 1 - animRatio);
            }
        });
        valueAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void applySlide(int animOffset, float v) {
        // A negative x scroll shifts the content right by that many pixels, leaving room for the
        // checkbox.
        contentLayout.scrollTo(animOffset, 0);

        checkBox.setScaleX(v);
        checkBox.setScaleY(v);
        checkBox.setAlpha(v);
    }

    //无动画地滑开内容
    public void showActions(){
        contentLayout.scrollTo(-offsetPx, 0);
    }

    //无动画地复位内容
    public void hideActions(){
        contentLayout.scrollTo(0, 0);
    }

}
