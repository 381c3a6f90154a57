/*
 * A LinearLayout whose children may extend outside its bounds. It takes exactly the width and
 * height sizes its parent offers, measures every child against a height of mMaxHeight, and places
 * each child at its measured size 23 pixels above its own top: at the left edge, or against the
 * right edge when mGravityEnd is true.
 */
package com.xm258.form.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.application.ShaoziApplication;

public class FormBeyondView extends LinearLayout {

    /**
     * Read once per instance from the display metrics, so it holds the screen height in pixels at
     * construction time.
     */
    public int mMaxHeight = ShaoziApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    public boolean mGravityEnd = false;

    public FormBeyondView(Context context) {
        super(context);
        this.initSetup();
    }

    public FormBeyondView(Context context, AttributeSet attr) {
        super(context, attr);
        this.initSetup();
    }

    public FormBeyondView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.initSetup();
    }

    private void initSetup() {
        // Without this, the children raised above the top or taller than this view would be
        // clipped to its bounds.
        this.setClipChildren(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height, width;

        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);

        // children may be as tall as the screen, regardless of this view's own height
        int measureMode = MeasureSpec.getMode(heightMeasureSpec);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, measureMode);

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
        }

        // The view's own size ignores its children and the spec mode, so under an unspecified spec
        // whose size is 0 it measures as 0 pixels high.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int cw = v.getMeasuredWidth();
            int ch = v.getMeasuredHeight();

            if (mGravityEnd == false) {
                v.layout(0, -23,cw,ch-23);
            } else {
                v.layout(getWidth() - cw,-23 ,getWidth() ,ch -23);
            }
        }
    }
}
