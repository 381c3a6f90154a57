/*
 * GridLayoutManager that, once adapter and a positive rowHeight are set, measures its height as
 * the row count times a per-row height instead of measuring children. Otherwise, or on any
 * exception, it defers to the standard measurement.
 */
package com.xm258.workspace.oa.view.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AutoHightGridManage extends GridLayoutManager {

    private RecyclerView.Adapter adapter;
    private int rowHeight;

    public AutoHightGridManage(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            if (adapter != null && rowHeight > 0) {
                int wsize = View.MeasureSpec.getSize(widthSpec);

                int itemHeight = rowHeight + 80;

                // Rows round up: 7 items with span 3 give 2 full rows plus 1 partial row, so 3.
                // Each row is rowHeight + 80 but at least 120, so a rowHeight of 30 gives 110,
                // raised to 120, for 360 in all. The width is the spec size whatever its mode.
                int actualRowCount = adapter.getItemCount() / getSpanCount();
                int lastLines = adapter.getItemCount() % getSpanCount();
                if (lastLines > 0) {
                    actualRowCount += 1;
                }
                if (itemHeight < 120) {
                    setMeasuredDimension(wsize, 120 * actualRowCount);
                } else {
                    setMeasuredDimension(wsize, itemHeight * actualRowCount);
                }
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

    }
}
