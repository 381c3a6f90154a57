/*
 * Stand-in for a flyco animation effect (not served by any registry; the callers name it
 * com.flyco.a.b.a and give no other name): the view slides up from below its place while it fades
 * in.
 */
package com.flyco.a.b;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.a.a_2;

public class a extends a_2 {

    @Override
    public void setAnimation(View view) {
        float distance = view.getResources().getDisplayMetrics().density * 60;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", distance, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }
}
