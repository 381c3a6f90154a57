package com.xm258.core.views;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The tab host of the main screens: each tab shows a fragment of the class that its tab names, in
 * the content container given to setup.
 */
public class TabFragmentHost extends FragmentTabHost {

    public TabFragmentHost(Context context) {
        super(context);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
