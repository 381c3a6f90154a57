package com.xm258.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.Map;

/**
 * 通讯录字母分组栏: the list's first item of each letter gets a bar with the letter above it, and
 * the letter of the group at the top of the list stays pinned (floating) over the list.
 * The map holds adapter position -> letter; its owner clears and refills it as the list changes.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    private final Map<Integer, String> mList;
    private final int mTitleHeight;
    private final int mTextStartMargin;
    private final Paint mBackgroundPaint;
    private final Paint mTextPaint;
    private final int mTextBaselineOffset;

    public FloatingBarItemDecoration(Context context, Map<Integer, String> list) {
        this.mList = list;
        mTitleHeight = dp(context, 24);
        mTextStartMargin = dp(context, 16);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.parseColor("#F2F2F2"));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        mTextBaselineOffset = (mTitleHeight - (fm.bottom - fm.top)) / 2 - fm.top;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, mList.containsKey(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String letter = mList.get(position);
            if (letter != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin;
                drawBar(c, left, right, bottom - mTitleHeight, letter);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mList.isEmpty() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        String letter = letterAt(first);
        if (letter == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // the next group's bar pushes the pinned one up
        RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(first + 1);
        if (holder != null && mList.containsKey(first + 1)) {
            int nextBarTop = holder.itemView.getTop() - mTitleHeight;
            if (nextBarTop < top + mTitleHeight) {
                top = nextBarTop - mTitleHeight;
            }
        }
        drawBar(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, letter);
    }

    /**
     * The letter of the group that position belongs to: the nearest bar at or above it.
     */
    private String letterAt(int position) {
        String letter = null;
        int best = -1;
        for (Map.Entry<Integer, String> entry : mList.entrySet()) {
            int start = entry.getKey();
            if (start <= position && start > best) {
                best = start;
                letter = entry.getValue();
            }
        }
        return letter;
    }

    private void drawBar(Canvas c, int left, int right, int top, String letter) {
        c.drawRect(left, top, right, top + mTitleHeight, mBackgroundPaint);
        c.drawText(letter, left + mTextStartMargin, top + mTextBaselineOffset, mTextPaint);
    }
}
