package com.xm258.foundation.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The frame around a screen's content. When it fits system windows, only the bottom inset (the
 * soft keyboard) becomes its padding, so the content shrinks above the keyboard while the top
 * stays under the screen's own status bar view.
 */
public class FWRelativeLayout extends RelativeLayout {

    public FWRelativeLayout(Context context) {
        super(context);
    }

    public FWRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected boolean fitSystemWindows(Rect insets) {
        if (getFitsSystemWindows()) {
            setPadding(0, 0, 0, insets.bottom);
            return true;
        }
        return super.fitSystemWindows(insets);
    }
}
