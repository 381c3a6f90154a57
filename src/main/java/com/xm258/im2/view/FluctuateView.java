/*
 * Row of vertical bars with random heights that acts as a simple level meter. Colour, count,
 * spacing and width come from the FluctuateView styleable attributes. The measured width fits the
 * bars exactly, and each draw picks a new random top for every bar. startAnimation runs a
 * background thread that requests a redraw every 500 ms until stopAnimation clears the shared
 * volatile flag.
 */
package com.xm258.im2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.xm258.R;

import java.util.Random;

public class FluctuateView extends View {

    private int barColor;
    private int barCount = 8;
    private int barSpacing;
    private int barWidth;
    /**
     * Volatile because it is written on the caller's thread and read by the animation thread.
     */
    private volatile boolean animating = true;

    private Paint paint;

    public void setmShake(int mShake) {
        this.shakeAmount = mShake;
    }

    private int shakeAmount = 0;

    public FluctuateView(Context context) {
        this(context, null);
    }

    public FluctuateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FluctuateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.FluctuateView,
                defStyleAttr,
                0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Indexes 0 to 3 of the styleable map to colour, count, spacing and width. When the
            // colour attribute is absent, barColor stays 0.
            switch (attr) {
                case 1:
                    barCount = a.getInteger(attr, 0);
                    break;
                case 0:
                    barColor = a.getColor(attr, Color.GREEN);
                    break;
                case 2:
                    barSpacing = a.getDimensionPixelSize(attr, 0);
                    break;
                case 3:
                    barWidth = a.getDimensionPixelSize(attr, 0);
                    break;
            }
        }
        a.recycle();
        paint = new Paint();
        paint.setColor(barColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barCount > 0) {
            for (int i = 0; i < barCount; i++) {
                // Bars start at the left edge, each one step of barSpacing + barWidth further
                // right.
                float left = barSpacing * i + barWidth * i;
                // Each bar runs from a random top to the bottom of the view. Random.nextInt needs
                // a positive bound, so this draw requires a height above zero.
                canvas.drawRect(left, new Random().nextInt(getHeight()), left + barWidth, getHeight(), paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wideSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Both branches give the same width: the bars plus the gaps between them. Eight 6 px bars
        // with 4 px gaps measure 8 × 6 + 7 × 4 = 76 px. The height is taken from the spec size.
        int width = wideSpecMode == MeasureSpec.EXACTLY ? (barCount * barWidth + (barCount - 1) * barSpacing) :
                (barCount * barWidth + (barCount - 1) * barSpacing);
        setMeasuredDimension(width, height);
    }

    public void startAnimation() {
        animating = true;
        // Each call starts a new thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (animating) {

                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // postInvalidate is used because invalidate may only be called on the UI
                    // thread.
                    postInvalidate();
                }
            }

        }.start();
    }

    /**
     * The loop notices the cleared flag only after its current 500 ms sleep ends, so one more
     * redraw may follow.
     */
    public void stopAnimation() {
        animating = false;
    }
}
