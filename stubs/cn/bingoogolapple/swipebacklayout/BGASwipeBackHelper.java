/*
 * Stand-in for bga-swipebacklayout's BGASwipeBackHelper (not served by any registry): wraps the
 * activity's content so that a drag from the left edge slides it to the right; released past the
 * threshold the Delegate is told the swipe back is executed (and e() finishes the activity),
 * else the content slides back and the Delegate is told it was cancelled. The one-letter members
 * keep the names that the callers use; no caller gives others.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BGASwipeBackHelper {
    private final Activity activity;
    private final Delegate delegate;
    private boolean enabled = true;
    private boolean onlyTrackingLeftEdge = true;
    private boolean weChatStyle = true;
    private int shadowResId;
    private boolean needShowShadow = true;
    private boolean shadowAlphaGradient = true;
    private float threshold = 0.3f;
    private boolean navigationBarOverlap = false;
    private SwipeLayout layout;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                install((ViewGroup) decor);
            }
        });
    }

    private void install(ViewGroup decor) {
        if (layout != null || decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout = new SwipeLayout(activity);
        layout.addView(content);
        if (needShowShadow && shadowResId != 0) {
            View shadow = new View(activity);
            shadow.setBackgroundResource(shadowResId);
            int width = (int) (12 * activity.getResources().getDisplayMetrics().density);
            layout.addView(shadow, 0, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT));
            layout.shadow = shadow;
            shadow.setVisibility(View.GONE);
        }
        decor.addView(layout, 0);
    }

    /** Turns swiping back on or off. */
    public BGASwipeBackHelper a(boolean swipeBackEnable) {
        enabled = swipeBackEnable;
        return this;
    }

    /** True: only a drag that starts at the left edge swipes back. */
    public BGASwipeBackHelper b(boolean isOnlyTrackingLeftEdge) {
        onlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    /** True: the activity below moves along (kept; the content alone slides here). */
    public BGASwipeBackHelper c(boolean isWeChatStyle) {
        weChatStyle = isWeChatStyle;
        return this;
    }

    /** The drawable of the shadow at the content's left edge. */
    public BGASwipeBackHelper a(int shadowResId) {
        this.shadowResId = shadowResId;
        return this;
    }

    /** Whether the shadow shows. */
    public BGASwipeBackHelper d(boolean isNeedShowShadow) {
        needShowShadow = isNeedShowShadow;
        return this;
    }

    /** Whether the shadow fades as the content slides. */
    public BGASwipeBackHelper e(boolean isShadowAlphaGradient) {
        shadowAlphaGradient = isShadowAlphaGradient;
        return this;
    }

    /** The share of the width past which a release swipes back. */
    public BGASwipeBackHelper a(float threshold) {
        this.threshold = threshold;
        return this;
    }

    /** Whether the navigation bar lies over the content (kept). */
    public BGASwipeBackHelper f(boolean isNavigationBarOverlap) {
        navigationBarOverlap = isNavigationBarOverlap;
        return this;
    }

    /** Whether the content is being dragged now. */
    public boolean a() {
        return layout != null && layout.dragging;
    }

    /** Goes back: finishes the activity. */
    public void d() {
        activity.finish();
    }

    /** Ends an executed swipe back: finishes the activity without a closing animation. */
    public void e() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    private boolean canSwipe() {
        return enabled && delegate.isSupportSwipeBack() && b.hasActivityBelow(activity);
    }

    private class SwipeLayout extends FrameLayout {
        private final int edge;
        private final int touchSlop;
        private float downX;
        private float downY;
        private boolean tracking;
        boolean dragging;
        View shadow;

        SwipeLayout(Context context) {
            super(context);
            edge = (int) (24 * context.getResources().getDisplayMetrics().density);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private View content() {
            return getChildAt(getChildCount() - 1);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    tracking = canSwipe() && (!onlyTrackingLeftEdge || downX <= edge);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    if (tracking && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                        dragging = true;
                        return true;
                    }
                    break;
                default:
                    tracking = false;
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // where no child takes the touch, the tracked touch-down and its moves come here
            if (!dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                onInterceptTouchEvent(event);
            }
            if (!dragging) {
                return tracking && event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
            }
            float dx = Math.max(0, event.getX() - downX);
            float fraction = getWidth() == 0 ? 0 : dx / getWidth();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    slideTo(dx);
                    delegate.onSwipeBackLayoutSlide(fraction);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    tracking = false;
                    if (fraction >= threshold) {
                        slideTo(getWidth());
                        delegate.onSwipeBackLayoutExecuted();
                    } else {
                        slideTo(0);
                        delegate.onSwipeBackLayoutCancel();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private void slideTo(float x) {
            content().setTranslationX(x);
            if (shadow != null) {
                shadow.setVisibility(x > 0 ? VISIBLE : GONE);
                shadow.setTranslationX(x - shadow.getWidth());
                if (shadowAlphaGradient && getWidth() > 0) {
                    shadow.setAlpha(1f - x / getWidth());
                }
            }
        }
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
