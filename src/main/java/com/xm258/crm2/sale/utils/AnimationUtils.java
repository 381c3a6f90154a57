/*
 * Runs one-shot property animations on a View's translationY, alpha or rotation with
 * ObjectAnimator, setting the duration in milliseconds and starting at once. Only the listener
 * overload of animateTranslationY reports start and end, and no method returns its animator, so
 * callers cannot cancel or chain it.
 */
package com.xm258.crm2.sale.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtils {

    /**
     * Two-callback listener that keeps Animator out of callers' code; the four-argument
     * animateTranslationY forwards the framework's start and end events to it.
     */
    public interface ShaoziAnimationListenerAdapter
    {
        void onAnimationStart();
        void onAnimationEnd();
    }


    /**
     * 动画类（属性动画）translation
     * @param target 目标对象
     * @param duration 动画持续时间(毫秒)
     * @param values 动画属性值
     */
    public static void animateTranslationY(View target, int duration, float[] values){

        // With one value ObjectAnimator moves from the view's current translationY to that value;
        // with several it passes through each in order, e.g. {0f, 100f, 0f} moves down 100 pixels
        // and back.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", values);
        anim.setDuration(duration);
        anim.start();

    }

    public static void animateTranslationY(View target, int duration, float[] values, final ShaoziAnimationListenerAdapter listener) {

        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", values);
        anim.setDuration(duration);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // A null listener is allowed; the animation still runs, just without callbacks.
                if (listener != null)
                {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (listener != null)
                {
                    listener.onAnimationEnd();
                }
            }
        });

        anim.start();
    }

    /**
     * 动画类（属性动画）alpha
     * @param target 目标对象
     * @param duration 动画持续时间(毫秒)
     * @param values 动画属性值
     */
    public static void animateAlpha(View target, int duration, float[] values){

        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", values);
        anim.setDuration(duration);
        anim.start();

    }

    /**
     * 动画类（属性动画）Rotation
     * @param target 目标对象
     * @param duration 动画持续时间(毫秒)
     * @param values 动画属性值
     */
    public static void animateRotation(View target, int duration, float[] values){

        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "rotation", values);
        anim.setDuration(duration);
        anim.start();

    }
}
