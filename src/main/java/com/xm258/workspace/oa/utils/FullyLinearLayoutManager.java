/*
 * Lets a RecyclerView take the full size of its content by measuring every item itself in
 * onMeasure. A vertical list adds up the item heights and takes the first item's width; a
 * horizontal list adds up the widths and takes the first item's height. Each item is fetched from
 * the recycler, measured by measureChild into the shared sizeCache and then recycled. The final
 * height is also passed to an optional OnHeightChangeListener.
 */
package com.xm258.workspace.oa.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {


    private static final String TAG = FullyLinearLayoutManager.class
            .getSimpleName();

    /**
     * Called with the final height at the end of each onMeasure, but only when it is not null.
     */
    private OnHeightChangeListener heightListener;

    public interface OnHeightChangeListener {
        void OnHeightChange(int newHeight);
    }

    /**
     * Reused by every measureChild call: [0] is width and [1] is height, margins included. If one
     * measure fails, both are set to 0.
     */
    private int[] sizeCache = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation,
                                    boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        Log.i(TAG, "onMeasure called. \nwidthMode " + widthMode
                + " \nheightMode " + heightMode
                + " \nwidthSize " + widthSize
                + " \nheightSize " + heightSize
                + " \ngetItemCount() " + getItemCount());
        int width = 0;
        int height = 0;
        // Every adapter item is measured, not just the visible ones, so the cost grows with the
        // item count. For example, three vertical items 40, 60 and 50 pixels tall (margins
        // included) and 300 wide give a height of 150 and a width of 300.
        for (int i = 0; i < getItemCount(); i++) {
            // -- 获取每个View的宽高
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), sizeCache);

            // Only the first item sets the cross-axis size; later items with a different cross
            // size do not change it.
            if (getOrientation() == HORIZONTAL) {
                width = width + sizeCache[0];
                if (i == 0) {
                    height = sizeCache[1];
                }
            } else {
                height = height + sizeCache[1];
                if (i == 0) {
                    width = sizeCache[0];
                }
            }
        }

        // With EXACTLY, the parent's size replaces the summed value. The other modes do nothing,
        // so the content size stays as computed, with no clamp to an AT_MOST limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // The listener receives the same height that was just set as the measured size.
        setMeasuredDimension(width, height);
        if (heightListener != null) {
            heightListener.OnHeightChange(height);
        }
    }

    /**
     * 测量指定位置的子View，并把包含外边距的宽高写入measuredDimension。
     */

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        try {
            // getViewForPosition supplies a bound view for the position, and recycleView below
            // hands it back so the measuring pass leaves it for reuse.
            View view = recycler.getViewForPosition(position);

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // getChildMeasureSpec subtracts the padding, and the item's own layout width and
                // height decide the resulting child specs.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin
                        + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin
                        + p.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            measuredDimension[0] = 0;
            measuredDimension[1] = 0;
        } finally {

        }
    }
}
