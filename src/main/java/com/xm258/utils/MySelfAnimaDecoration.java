/*
 * Extends DefaultItemAnimator so an optional AnimationsListener hears about every finished removal
 * animation. The callback fires once per removed ViewHolder, not once after all pending animations
 * end.
 */
package com.xm258.utils;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

public class MySelfAnimaDecoration extends DefaultItemAnimator{
    public interface AnimationsListener{
        void   endAnimations();
    }
    private AnimationsListener animationsListener;

    public void setAnimationsListener(AnimationsListener animationsListener) {
        this.animationsListener = animationsListener;
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder item) {
        super.onRemoveFinished(item);
        // With no listener set, removals finish with only the default behaviour.
        if (animationsListener != null) {
            animationsListener.endAnimations();
        }
    }
}
