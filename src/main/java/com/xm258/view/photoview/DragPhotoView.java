package com.xm258.view.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The big picture of a message: a PhotoView that, with enableDrag(), can be pulled down to leave
 * (past a fifth of its height the exit listener is called, else it springs back) and tapped (the
 * tap listener). The viewer shrinks it onto its thumbnail to open and close: mTranslateX/Y, the
 * scale (setmScaleX) and mAlpha give the state it is drawn in, and the perform*Animation methods
 * move between that and full size.
 */
public class DragPhotoView extends PhotoView {

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    public interface OnExitListener {
        void onExit(DragPhotoView view, float translateX, float translateY, float width, float height);
    }

    private static final long DURATION = 300;

    public float mTranslateX;
    public float mTranslateY;
    public int mAlpha = 255;
    private float mScale = 1f;
    private float minScale = 0.5f;

    private boolean dragEnabled;
    private boolean dragging;
    private boolean moved;
    private float downX;
    private float downY;
    private final int touchSlop;
    private OnTapListener onTapListener;
    private OnExitListener onExitListener;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void enableDrag() {
        dragEnabled = true;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setmScaleX(float scale) {
        this.mScale = scale;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.onTapListener = listener;
    }

    public void setOnExitListener(OnExitListener listener) {
        this.onExitListener = listener;
    }

    /**
     * A long press is the user's (e.g. to read a QR code) only while the picture is neither
     * pulled nor zoomed.
     */
    public boolean canHandleLongClick() {
        return !dragging && getZoom() == 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getBackground() != null) {
            getBackground().setAlpha(mAlpha);
        }
        canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        canvas.scale(mScale, mScale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled || getZoom() > 1f || event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && dy > touchSlop) {
                    dragging = true;
                    cancelLongPress();
                }
                if (dragging) {
                    moved = true;
                    mTranslateX = event.getX() - downX;
                    mTranslateY = Math.max(0, dy);
                    float pulled = Math.min(1f, mTranslateY / Math.max(1, getHeight()));
                    mScale = 1f - pulled / 2;
                    mAlpha = (int) (255 * (1f - pulled));
                    invalidate();
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (mTranslateY > getHeight() / 5f && onExitListener != null) {
                        onExitListener.onExit(this, mTranslateX, mTranslateY, getWidth(), getHeight());
                    } else {
                        animateTo(0, 0, 1f, 255, null);
                    }
                    return true;
                }
                if (!moved && event.getAction() == MotionEvent.ACTION_UP && onTapListener != null) {
                    onTapListener.onTap(this);
                }
                super.onTouchEvent(event);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * From the state set on it (over the thumbnail) to full size.
     */
    public void performEnterAnimation() {
        animateTo(0, 0, 1f, 255, null);
    }

    /**
     * Back onto the thumbnail of the given size and centre, then the screen closes.
     */
    public void performExitAnimation(float itemWidth, float itemHeight, float centerX, float centerY) {
        animateToThumbnail(itemWidth, centerX, centerY, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                    ((Activity) getContext()).overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * Like performExitAnimation: a tap on the first picture shrinks it back onto its thumbnail.
     */
    public void performBackAnimation(float itemWidth, float itemHeight, float centerX, float centerY) {
        performExitAnimation(itemWidth, itemHeight, centerX, centerY);
    }

    private void animateToThumbnail(float itemWidth, float centerX, float centerY, AnimatorListenerAdapter end) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float targetX = centerX - (location[0] + getWidth() / 2f);
        float targetY = centerY - (location[1] + getHeight() / 2f);
        animateTo(targetX, targetY, minScale, 0, end);
    }

    private void animateTo(final float toX, final float toY, final float toScale, final int toAlpha,
                           AnimatorListenerAdapter end) {
        final float fromX = mTranslateX;
        final float fromY = mTranslateY;
        final float fromScale = mScale;
        final int fromAlpha = mAlpha;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                mTranslateX = fromX + (toX - fromX) * f;
                mTranslateY = fromY + (toY - fromY) * f;
                mScale = fromScale + (toScale - fromScale) * f;
                mAlpha = (int) (fromAlpha + (toAlpha - fromAlpha) * f);
                invalidate();
            }
        });
        if (end != null) {
            animator.addListener(end);
        }
        animator.start();
    }
}
