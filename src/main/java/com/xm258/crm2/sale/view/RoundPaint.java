/*
 * Freehand drawing surface: touch events add to one shared Path, and onDraw strokes that path with
 * a single Paint set up from XML attributes. A finger-down starts a new subpath at the touch
 * point. Each move extends it with a straight segment. Every event triggers a redraw, so all
 * strokes drawn so far stay visible together.
 */
package com.xm258.crm2.sale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xm258.R;

/*手绘画板*/
public class RoundPaint extends View {

    private Paint paint;
    /**
     * Holds every stroke made since the view was created; no code here resets it.
     */
    private Path path ;
    private int backgroundColor;
    private int strokeColor;
    private int strokeWidth;

    public RoundPaint(Context context) {
        this(context, null);
    }

    public RoundPaint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundPaint);
        backgroundColor = ta.getColor(0, Color.WHITE);
        strokeColor = ta.getColor(1, Color.BLACK);
        // The stroke width falls back to 15 pixels when the attribute is absent.
        strokeWidth = ta.getDimensionPixelSize(2, 15);
        ta.recycle();

        paint = new Paint();
        path = new Path();
        setBackgroundColor(backgroundColor);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        // STROKE style draws the path as a line instead of filling it as a closed shape.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x,y);
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the view keeps receiving the MOVE events that
        // extend the path.
        return true;
    }
}
