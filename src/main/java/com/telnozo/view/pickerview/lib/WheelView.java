package com.telnozo.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnozo.view.pickerview.adapter.WheelAdapter;
import com.telnozo.view.pickerview.listener.OnItemSelectedListener;

/**
 * A wheel of the items of its adapter: the current item stands in the middle between two lines,
 * two items show above and below it. Dragging turns the wheel (around, when cyclic); when the
 * finger lifts it settles on the nearest item and tells the listener its index.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private float itemHeight;

    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.parseColor("#A8A8A8"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D5D5D5"));
        setTextSize(18);
        itemHeight = 36 * density;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Text in sp.
     */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        invalidate();
    }

    /**
     * A word shown after the current item ("年", "月").
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The item that stands in the middle, or null while the wheel has none.
     */
    public Object getCurrentValue() {
        return getItemsCount() == 0 ? null : adapter.getItem(currentItem);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (count == 0) {
            return;
        }
        int shift = Math.round(-dragOffset / itemHeight);
        float rest = dragOffset + shift * itemHeight;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + shift + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            float y = centerY + i * itemHeight + rest;
            Paint paint = i == 0 ? centerPaint : textPaint;
            if (i == 0 && label != null) {
                text = text + label;
            }
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = Math.round(-dragOffset / itemHeight);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dragOffset) < itemHeight / 2) {
                    // a tap on a row above or below the middle moves the wheel to it
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                dragOffset = 0;
                select(currentItem + steps);
                return true;
            default:
                return true;
        }
    }

    private void select(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int target = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        boolean changed = target != currentItem;
        currentItem = target;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(currentItem);
        }
    }
}
