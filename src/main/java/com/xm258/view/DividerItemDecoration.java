package com.xm258.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between the items of a RecyclerView: below each item of a vertical list, right of
 * each item of a horizontal one. The two-argument form uses the theme's list divider, the
 * four-argument form a line of the given height (px) and colour.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final int orientation;
    private Drawable divider;
    private int dividerHeight = 1;
    private Paint paint;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        if (divider == null) {
            divider = new ColorDrawable(0xFFEEEEEE);
        }
        if (divider.getIntrinsicHeight() > 0) {
            dividerHeight = divider.getIntrinsicHeight();
        }
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The list's own orientation where it has a LinearLayoutManager, else the one given.
     */
    private boolean isVerticalList(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        return orientation == LinearLayoutManager.VERTICAL;
    }

    /**
     * Where a line of a vertical list starts; subclasses indent it.
     */
    protected int getItemVerticalLeftMargin(RecyclerView parent) {
        return parent.getPaddingLeft();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isVerticalList(parent)) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVerticalList(parent);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (vertical) {
                left = getItemVerticalLeftMargin(parent);
                right = parent.getWidth() - parent.getPaddingRight();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerHeight;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin;
                right = left + dividerHeight;
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            } else {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
