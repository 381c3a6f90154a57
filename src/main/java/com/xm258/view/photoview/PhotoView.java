package com.xm258.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that, once enable() is called, zooms with two fingers (1x to 3x) and toggles 1x/2x on a
 * double tap.
 */
public class PhotoView extends ImageView {

    private static final float MAX_ZOOM = 3f;

    private boolean zoomEnabled;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(zoom > 1f ? 1f : 2f);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disable() {
        zoomEnabled = false;
        setZoom(1f);
    }

    public float getZoom() {
        return zoom;
    }

    protected void setZoom(float value) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, value));
        setScaleX(zoom);
        setScaleY(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
