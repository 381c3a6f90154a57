/*
 * LinearLayoutManager that sizes its RecyclerView to fit its items. onMeasure measures every item
 * through measureItem, sums the sizes along the orientation, and takes the cross-axis size from
 * the first item only. measureItem writes into the shared tmpSize array, which onMeasure reads
 * right after each call.
 */
package com.xm258.workspace.oa.view.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ApprovalLayoutManage extends LinearLayoutManager {
    private int[] tmpSize = new int[2];

    public ApprovalLayoutManage(Context context) {
        super(context);
    }

    public ApprovalLayoutManage(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // For example, a horizontal list of three items, each 100x60 including margins, gives
        // width 300 and height 60; a later, taller item does not raise the height.
        for (int i = 0; i < getItemCount(); i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), tmpSize);

            if (getOrientation() == HORIZONTAL) {
                width = width + tmpSize[0];
                if (i == 0) {
                    height = tmpSize[1];
                }
            } else {
                height = height + tmpSize[1];
                if (i == 0) {
                    width = tmpSize[0];
                }
            }
        }

        // Only EXACTLY replaces the content size; AT_MOST and UNSPECIFIED keep it, even when it
        // exceeds an AT_MOST limit. The missing breaks only fall into empty cases.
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

        setMeasuredDimension(width, height);
    }

    /**
     * Writes width and height, margins included, into the shared tmpSize to avoid allocating per
     * item. On an exception both are set to 0.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            // Gets a bound view for the position, measures it against the parent padding and its
            // own layout params, then returns it to the recycler so normal layout can reuse it.
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            measuredDimension[0] = 0;
            measuredDimension[1] = 0;
        }
    }
}
