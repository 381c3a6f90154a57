/*
 * Draws titled group headers for a RecyclerView laid out by a LinearLayoutManager, driven by a map
 * from adapter position to title. getItemOffsets reserves headerHeight pixels above each item
 * whose position is a key, and onDraw paints the header into that gap. onDrawOver pins the current
 * group's title at the top of the list. When the first visible item is about to give way to a
 * different group, onDrawOver shifts the pinned header up so the incoming header pushes it out.
 * All of these read the same titles map and the text metrics measured in the constructor.
 */
package com.xm258.workspace.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm258.R;
import com.xm258.foundation.utils.SizeUtils;

import java.util.Map;

public class ItemDecoration4WorkSpace extends RecyclerView.ItemDecoration {

    /**
     * Keys are the adapter positions where a group starts. The caller's map is stored by
     * reference, so changes to it show on the next layout and draw pass.
     */
    private Map<Integer, String> titles;
    private Paint backgroundPaint;
    private Paint textPaint;
    private Paint linePaint;
    /**
     * Height in pixels of every header band, both inline and pinned, converted once from 40dp.
     */
    private int headerHeight;
    /**
     * Full glyph extent (bottom minus top) from the text paint's font metrics, used to centre
     * titles vertically.
     */
    private int textHeight;
    private int textMarginLeft;
    private final String tag = ItemDecoration4WorkSpace.class.getSimpleName();
    private Context context = null;
    /**
     * The initial 3 is always overwritten in the constructor with the paint's descent below the
     * baseline.
     */
    private int textBottom = 3;
    private final Drawable gradientDrawable;

    /**
     * Converts sizes to pixels and measures the text paint once, so the baseline arithmetic in
     * drawHeader and onDrawOver needs no per-frame measurement.
     */
    public ItemDecoration4WorkSpace(Context context, Map<Integer, String> titles) {
        this.gradientDrawable = ContextCompat.getDrawable(context, R.drawable.workplace_tv_gradient);
        this.context = context;
        this.titles = titles;
        this.headerHeight = SizeUtils.dp2px(this.context, 40.0f);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(Color.WHITE);
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.parseColor("#6e6e6e"));
        this.textPaint.setTextSize(SizeUtils.dp2px(this.context, 14.0f));
        this.textPaint.setAntiAlias(true);
        this.linePaint = new Paint();
        this.linePaint.setColor(ContextCompat.getColor(context, R.color.line));
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setStrokeWidth(1.0f);
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        this.textHeight = (int) (fm.bottom - fm.top);
        this.textBottom = (int) fm.bottom;
        this.textMarginLeft = SizeUtils.dp2px(this.context, 15.0f);
    }

    /**
     * Only items at a title key get a top inset; every other item gets none. The position comes
     * from the view's layout params, so the keys must be adapter positions.
     */
    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        outRect.set(0, this.titles.containsKey(Integer.valueOf(position)) ? this.headerHeight : 0, 0, 0);
    }

    /**
     * Visits only the children currently attached and draws a header into the gap getItemOffsets
     * left above each one that starts a group.
     */
    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int layoutPosition = 0; layoutPosition < childCount; layoutPosition++) {
            View childView = parent.getChildAt(layoutPosition);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int viewAdapterPosition = params.getViewAdapterPosition();
            if (this.titles.containsKey(Integer.valueOf(viewAdapterPosition))) {
                drawHeader(c, left, right, childView, params, viewAdapterPosition);
            }
        }
    }

    /**
     * Subtracting the child's top margin puts the band directly above the space reserved by
     * getItemOffsets. For the baseline, with headerHeight 120, textHeight 50 and textBottom 10:
     * baseline = top - 35 - 10 = top - 45. The glyphs then span top-85 to top-35, leaving 35px
     * above and below.
     */
    private void drawHeader(Canvas c, int left, int right, View childView, RecyclerView.LayoutParams params, int position) {
        int top = childView.getTop() - params.topMargin;
        c.drawRect(left, top - this.headerHeight, right, top, this.backgroundPaint);
        c.drawText(this.titles.get(Integer.valueOf(position)), childView.getPaddingLeft() + this.textMarginLeft, (top - ((this.headerHeight - this.textHeight) / 2)) - this.textBottom, this.textPaint);
    }

    /**
     * Draws after the items, so the pinned header covers whatever has scrolled under it. Nothing
     * is drawn when no item is visible (position -1) or the first visible item has no holder yet.
     */
    @Override // android.support.v7.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Records whether the canvas was saved in the push branch, so only that branch is paired
        // with the final restore.
        boolean change = false;
        super.onDrawOver(c, parent, state);
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (findFirstVisibleItemPosition != -1) {
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
            if (holder != null) {
                View firstItemView = holder.itemView;
                String currentHeaderTitle = findHeaderTitle(findFirstVisibleItemPosition);
                if (currentHeaderTitle != null) {
                    // The header stays fixed at the top when the next item belongs to the same
                    // title, or when the first item's bottom edge is still at least headerHeight
                    // below the list top. Otherwise the incoming group's header is close enough to
                    // start pushing.
                    if (findHeaderTitle(findFirstVisibleItemPosition + 1) == null || currentHeaderTitle.equals(findHeaderTitle(findFirstVisibleItemPosition + 1)) || firstItemView.getHeight() + firstItemView.getTop() >= this.headerHeight) {
                        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + this.headerHeight, this.backgroundPaint);
                        Rect rect = new Rect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + this.headerHeight);
                        c.drawText(currentHeaderTitle, firstItemView.getPaddingLeft() + this.textMarginLeft, (parent.getPaddingTop() + this.headerHeight) - ((this.headerHeight - this.textHeight) / 2) - this.textBottom, this.textPaint);
                    } else {
                        // The next group's header pushes the current sticky header upwards
                        c.save();
                        // The offset is the first item's bottom minus headerHeight, which is
                        // negative here. For example, with headerHeight 120 and the item's bottom
                        // at 80, everything drawn is shifted up by 40px.
                        c.translate(0.0f, (firstItemView.getHeight() + firstItemView.getTop()) - this.headerHeight);
                        change = true;
                        // The band is taller than one header so that a single rectangle covers
                        // both the outgoing and the incoming header areas.
                        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), (parent.getPaddingTop() + this.headerHeight) * 2, this.backgroundPaint);
                        c.restore();
                        c.save();
                        c.translate(0.0f, (firstItemView.getHeight() + firstItemView.getTop()) - this.headerHeight);
                        c.drawText(currentHeaderTitle, firstItemView.getPaddingLeft() + this.textMarginLeft, (parent.getPaddingTop() + this.headerHeight) - ((this.headerHeight - this.textHeight) / 2) - this.textBottom, this.textPaint);
                        // The divider sits on the last pixel row of the outgoing header.
                        c.drawLine(parent.getPaddingLeft(), (parent.getPaddingTop() + this.headerHeight) - 1.0f, parent.getRight() - parent.getPaddingRight(), (parent.getPaddingTop() + this.headerHeight) - 1.0f, this.linePaint);
                        // The next group's title goes one headerHeight lower than the current one,
                        // inside the same translated frame.
                        c.drawText(findHeaderTitle(findFirstVisibleItemPosition + 1), firstItemView.getPaddingLeft() + this.textMarginLeft, ((parent.getPaddingTop() + this.headerHeight) - ((this.headerHeight - this.textHeight) / 2)) - this.textBottom + this.headerHeight, this.textPaint);
                    }
                    // Balances the save made before the second translate in the push branch.
                    if (change) {
                        c.restore();
                    }
                }
            }
        }
    }

    /**
     * Walks back from position to the nearest key at or before it. For example, with keys {0:"A",
     * 5:"B"}, position 3 gives "A" and position 7 gives "B". It returns null only if no key is at
     * or below position, and the cost grows with the distance to that key.
     */
    private String findHeaderTitle(int position) {
        while (position >= 0) {
            if (this.titles.containsKey(Integer.valueOf(position))) {
                return this.titles.get(Integer.valueOf(position));
            }
            position--;
        }
        return null;
    }
}
