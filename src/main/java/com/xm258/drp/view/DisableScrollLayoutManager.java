/*
 * A GridLayoutManager whose vertical and horizontal scrolling can each be switched off when it is
 * built.
 */
package com.xm258.drp.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class DisableScrollLayoutManager extends GridLayoutManager {

    private boolean verticalScrollEnabled = true;
    private boolean horizontalScrollEnabled = true;

    public DisableScrollLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout,
                               boolean verticalScrollEnabled, boolean horizontalScrollEnabled) {
        super(context, spanCount, orientation, reverseLayout);

        this.horizontalScrollEnabled  = horizontalScrollEnabled;
        this.verticalScrollEnabled  = verticalScrollEnabled;
    }


    /**
     * An axis scrolls only if it is enabled here and the grid's orientation allows scrolling on
     * it.
     */
    @Override
    public boolean canScrollHorizontally() {
        return  horizontalScrollEnabled && super.canScrollHorizontally();
    }


    @Override
    public boolean canScrollVertically() {
        return  verticalScrollEnabled && super.canScrollVertically();
    }

}
