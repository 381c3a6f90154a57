/*
 * Abstract four-column picture grid. Construction keeps the context and styles the grid so pressed
 * cells show no selector highlight and no vertical scroll bar appears.
 */
package com.xm258.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public abstract class LoadPicGrid extends GridView4ScrollView {
    private int maxPicCount = 9;
    private boolean editable = true;




    private Context context;

    public LoadPicGrid(Context context) {
        super(context);
        this.context = context;
        initGridStyle();

    }

    private void initGridStyle() {
        setSelector(new ColorDrawable(Color.TRANSPARENT)); //去除背景
        setNumColumns(4);
        setVerticalScrollBarEnabled(false);
    }

}
