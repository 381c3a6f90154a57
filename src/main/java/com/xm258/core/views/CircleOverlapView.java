package com.xm258.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filled circles, one per colour, each overlapping the one before by half its radius
 * (the colour tags of a task).
 */
public class CircleOverlapView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Integer> colors = new ArrayList<>();

    public CircleOverlapView(Context context) {
        super(context);
    }

    public CircleOverlapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
        requestLayout();
        invalidate();
    }

    public List<Integer> getColors() {
        return new ArrayList<>(colors);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
            height = (int) (12 * getResources().getDisplayMetrics().density);
        }
        float radius = height / 2f;
        int width = colors.isEmpty() ? 0 : (int) (height + (colors.size() - 1) * radius * 1.5f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        for (int i = 0; i < colors.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawCircle(radius + i * radius * 1.5f, radius, radius, paint);
        }
    }
}
