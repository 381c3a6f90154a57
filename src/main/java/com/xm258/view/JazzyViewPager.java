package com.xm258.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager whose pages sit in OutlineContainers: outlineColor is the colour of the outline they
 * draw around a page.
 */
public class JazzyViewPager extends ViewPager {

    public static int outlineColor = Color.WHITE;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
