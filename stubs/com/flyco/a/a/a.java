/*
 * Stand-in for a flyco animation effect (not served by any registry; the callers name it
 * com.flyco.a.a.a and give no other name): the dialogs' show effect, the view fades in while it
 * grows to its full size.
 */
package com.flyco.a.a;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.a.a_2;

public class a extends a_2 {

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1f));
    }
}
