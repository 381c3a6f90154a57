package com.xm258.view.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;

import com.xm258.view.GridView4ScrollView;

/**
 * The grid of choices inside a filter panel's list: a GridView4ScrollView, which shows all of its
 * rows inside the scrolling list instead of scrolling itself.
 */
public class CRMGridView extends GridView4ScrollView {

    public CRMGridView(Context context) {
        super(context);
    }

    public CRMGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CRMGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
