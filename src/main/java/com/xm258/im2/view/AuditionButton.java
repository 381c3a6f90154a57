/*
 * Round image button that paints a white disc with a coloured outline behind its drawable, filled
 * with that colour while selected. The base radius is half the drawable's width plus basePadding,
 * read once after inflation or on setWidth. setDistance grows the circle by extraRadius toward the
 * view's half-width, and getRadius reports the size currently drawn.
 */
package com.xm258.im2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.xm258.R;

public class AuditionButton extends ImageView {

    /**
     * Base circle radius, still 0 until the posted runnable in onFinishInflate or setWidth has
     * run.
     */
    private double radius;

    /**
     * 在原有两个圆基础上扩大的圆
     */
    private float extraRadius;

    /**
     * 在原有两个圆基础上扩大的值
     */
    private float basePadding;

    /**
     * 梯度
     */
    private double maxDistanceRatio;
    /**
     * 控件的提供大小
     */
    private int width;
    private int centerX;
    private int centerY;

    private final Paint strokePaint;
    private final Paint fillPaint;

    public AuditionButton(Context context) {
        this(context, null);
    }

    public AuditionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePadding = 20;
        extraRadius = 0;
        maxDistanceRatio = 0.6f;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(getResources().getColor(R.color.audio_connect));
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Posted so the drawable bounds and view width are read on a later main-thread turn rather
        // than during inflation. It needs a drawable to be set. With a 45 px wide drawable, radius
        // becomes 45 / 2 + 20 = 22 + 20 = 42, because the halving is integer division.
        post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = getDrawable();
                int dw = drawable.getBounds().width();
                int dh = drawable.getBounds().height();
                radius = dw / 2 + basePadding;
                width = getWidth();
            }
        });
    }

    /**
     * Re-reads the drawable size and view width the same way as onFinishInflate, for use after
     * either has changed.
     */
    public void setWidth() {
        post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = getDrawable();
                int dw = drawable.getBounds().width();
                int dh = drawable.getBounds().height();
                radius = dw / 2 + basePadding;
                width = getWidth();
                Log.w(" dw ==> ", dw + "");
                Log.w(" dh ==> ", dh + "");
                Log.w(" mRadius ==> ", radius + "");
                Log.w(" width ==> ", width + "");
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // The white fill is drawn first and the outline second, both before super.onDraw, so the
        // image sits on top of the circle.
        canvas.drawCircle(centerX, centerY, (float) radius + extraRadius, fillPaint);
        canvas.drawCircle(centerX, centerY, (float) radius + extraRadius, strokePaint);
        super.onDraw(canvas);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // Switching the outline paint to FILL paints the whole disc in the outline colour
            // while the button is selected.
            strokePaint.setStyle(Paint.Style.FILL);
        } else {
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        invalidate();
    }

    /**
     * A distance above 1 removes the growth. Otherwise the growth factor is 1 − distance, capped
     * at maxDistanceRatio. It is multiplied by the gap between half the width and the base radius.
     * With width 200 and radius 40 the gap is 60: distance 0.7 gives 0.3 × 60 = 18, and distance
     * 0.2 gives 0.8, capped to 0.6, so 36.
     */
    public void setDistance(double distance) {
        if (distance > 1) {
            extraRadius = 0;
            invalidate();
        } else {
            distance = 1 - distance;
            if (distance > maxDistanceRatio) {
                distance = maxDistanceRatio;
            }
            extraRadius = (float) (distance * Math.abs((float) (width / 2 - radius)));
            invalidate();
        }
    }

    public double getRadius() {
        return radius + extraRadius;
    }
}
