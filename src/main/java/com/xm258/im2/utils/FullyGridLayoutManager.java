/*
 * Makes a GridLayoutManager report a measured size large enough for all of its items. During
 * onMeasure it measures each adapter position through the recycler and sums one item per row or
 * column. The result is stored in totalWidth and totalHeight and passed to setMeasuredDimension;
 * an EXACTLY spec from the parent overrides the computed value on that axis.
 */
package com.xm258.im2.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {

    private int totalWidth = 0;
    private int totalHeight = 0;

    /**
     * Scratch pair reused for every item: index 0 is the measured width plus horizontal margins,
     * index 1 the measured height plus vertical margins. It keeps its last values when measureItem
     * returns without measuring.
     */
    private int [] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation,
            boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        final int count = getItemCount();
        final int span = getSpanCount();
        //计算所有控件的宽度和高度
        for(int i = 0; i < count; i++) {
            final int position = i;
            measureItem(recycler,i,
                    View.MeasureSpec.makeMeasureSpec(position, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(position, View.MeasureSpec.UNSPECIFIED),
                    childSize);
            // Horizontal mirrors this: each column adds the width of its first item, and the
            // height comes from item 0.
            if(getOrientation() == HORIZONTAL){
                if(i % span == 0){
                    width = width + childSize[0];
                }
                if(i == 0){
                    height = childSize[1];
                }
            }else{
                if(i % span == 0){
                    height = height + childSize[1];
                }
                if(i ==0 ){
                    width = childSize[0];
                }
            }
        }
        // Only EXACTLY replaces the computed width with the parent's size; AT_MOST and UNSPECIFIED
        // keep the sum, even when it exceeds an AT_MOST limit.
        switch (widthMode){
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode){
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setTotalHeight(height);
        setTotalWidth(width);
        setMeasuredDimension(width, height);
    }

    /**
     * Fills result with the margin-inclusive size of the view at position i; an out-of-range i
     * leaves result unchanged.
     */
    private void measureItem(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int [] result){
        if(i>= getItemCount()){
            return;
        }
        try {
            // Each call measures the view at adapter position i.
            View view = recycler.getViewForPosition(i);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Padding is subtracted through getChildMeasureSpec, and the child's own layout
                // width and height decide the final spec.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                result[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                result[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Measuring pulls a view from the recycler, so it is handed back right away and
                // stays available for the real layout pass.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure counts as a zero-size item, so its row adds nothing to the total.
            result[0] = 0;
            result[1] = 0;
        }
    }
}
