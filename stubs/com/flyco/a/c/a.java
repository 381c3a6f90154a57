/*
 * Stand-in for a flyco animation effect (not served by any registry; the callers name it
 * com.flyco.a.c.a and give no other name): the view slides down out of its place while it fades
 * out.
 */
package com.flyco.a.c;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.a.a_2;

public class a extends a_2 {

    @Override
    public void setAnimation(View view) {
        float distance = view.getResources().getDisplayMetrics().density * 60;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0f, distance),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
    }
}
