/*
 * Stand-in for flyco animation's base animator set (not served by any registry; the callers name
 * it com.flyco.a.a_2 and give no other name): a set of property animations that a dialog plays on
 * its content view when it shows. Subclasses fill the set for a view.
 */
package com.flyco.a;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class a_2 {
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;

    /** Fills animatorSet with the animations of this effect for that view. */
    public abstract void setAnimation(View view);

    /** Plays the effect on the view. */
    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
