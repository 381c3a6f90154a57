/*
 * Builds ValueAnimators with an accelerate-decelerate curve and routes their update, start and end
 * events to one AnimatorCallback whose hooks default to no-ops. animateInt and animateFloat differ
 * only in value type. Neither starts the animator, so the caller must call start() on the result
 * and may adjust it first.
 */
package com.xm258.im2.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimatorUtils {

    private static final String TAG = AnimatorUtils.class.getSimpleName();

    /**
     * Creates an int animator with an accelerate-decelerate interpolator
     * that reports updates, start and end to the callback.
     */
    public static ValueAnimator animateInt(final AnimatorCallback animatorCallback, long duration, int... values) {

        // Guards only an explicitly null array; a call with no values passes an empty array
        // through to ValueAnimator.ofInt.
        if (values == null) {
            throw new IllegalArgumentException("this method should be called with parms");
        }

        // With several values the animator steps through them in order over the single duration;
        // for example, ofInt(0, 100, 0) rises and then falls.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(values);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame calls onUpdate with the animator, whose current value is read with
        // getAnimatedValue().
        valueAnimator.addUpdateListener(animatorCallback::onUpdate);
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animatorCallback.onStart();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorCallback.onEnd();


            }

            // Cancel is not forwarded, but the framework follows a cancel with onAnimationEnd, so
            // onEnd also runs for cancelled animations.
            @Override
            public void onAnimationCancel(Animator animation) {
                /*do nothings*/
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                /* do nothings*/
            }
        });
        // Duration is in milliseconds and covers the whole run through all values.
        valueAnimator.setDuration(duration);
        return valueAnimator;
    }


    /**
     * Creates a float animator with an accelerate-decelerate interpolator
     * that reports updates, start and end to the callback.
     */
    public static ValueAnimator animateFloat(final AnimatorCallback animatorCallback, long duration, float... values) {

        if (values == null) {
            throw new IllegalArgumentException("this method should be called with parms");
        }

        // Float counterpart of animateInt; multiple values and cancellation behave the same way.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animatorCallback::onUpdate);
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                animatorCallback.onStart();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animatorCallback.onEnd();


            }

            @Override
            public void onAnimationCancel(Animator animation) {
                /*do nothings*/
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                /* do nothings*/
            }
        });
        valueAnimator.setDuration(duration);
        return valueAnimator;
    }

    /**
     * Subclasses override only the hooks they need; the rest stay empty.
     */
    public static abstract class AnimatorCallback {

        public void onUpdate(ValueAnimator valueAnimator) {
        }

        public void onStart() {
        }

        public void onEnd() {
        }

    }

}
