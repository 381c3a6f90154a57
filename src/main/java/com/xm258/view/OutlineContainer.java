/*
 * A FrameLayout that draws a stroked rectangle over its children and can fade that outline out.
 * start() records a start time and posts a frame Runnable, which recomputes outlineAlpha every 16
 * ms along an ease-out curve until 500 ms have passed. dispatchDraw then applies that alpha and
 * the colour held statically by JazzyViewPager.
 */
package com.xm258.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.xm258.R;
import com.xm258.utils.CommonUtils;

public class OutlineContainer extends FrameLayout implements Animatable {
	private boolean running = false;
	private long startTime;
	private float outlineAlpha = 1.0f;
	private Paint outlinePaint;

	public OutlineContainer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}

	public OutlineContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public OutlineContainer(Context context)
	{
		super(context);
		initPaint();
	}

	private void initPaint()
	{
		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);

		outlinePaint.setStrokeWidth(CommonUtils.dpToPx(getResources(), 2));
		outlinePaint.setColor(getResources().getColor(R.color.holo_blue));

		outlinePaint.setStyle(Paint.Style.STROKE);
		// 10 dp of padding on every side keeps children clear of the outline, which is inset only
		// 5 dp.
		final int padding = CommonUtils.dpToPx(getResources(), 10);
		setPadding(padding, padding, padding, padding);
	}

	@Override protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		final int inset = CommonUtils.dpToPx(getResources(), 5);
		// The colour comes from a static shared by all containers, so it is re-read on every draw.
		// The holo blue set at init lasts only until the first draw with a different value.
		if(outlinePaint.getColor() != JazzyViewPager.outlineColor){
			outlinePaint.setColor(JazzyViewPager.outlineColor);
		}
		// Alpha is reapplied after the colour because setColor also overwrites the paint's alpha.
		outlinePaint.setAlpha((int) (outlineAlpha * 255));
		canvas.drawRect(new Rect(inset, inset, getMeasuredWidth() - inset,
				getMeasuredHeight() - inset), outlinePaint);
	}

	public void setOutlineAlpha(float alpha)
	{
		outlineAlpha = alpha;
	}

	@Override public boolean isRunning() {
		return running;
	}

	/**
	 * Calling start again while running is ignored, so the fade is not restarted.
	 */
	@Override public void start() {
		if (!running) {
			running = true;
			startTime = AnimationUtils.currentAnimationTimeMillis();
			post(frameUpdater);
		}
	}

	@Override public void stop() {
		if (running) {
			running = false;
		}
	}

	/**
	 * Ease-out cubic, (t−1)³+1. At 250 ms, t = 1 − 250/500 = 0.5, giving −0.125 + 1 = 0.875, about
	 * 223 of 255 alpha.
	 */
	private final Interpolator interpolator = new Interpolator() {
		public float getInterpolation(final float t) {
			float f = t - 1.0f;
			return f * f * f + 1.0f;
		}
	};

	private final Runnable frameUpdater = new Runnable() {

		@Override public void run() {

			final long curTime = AnimationUtils.currentAnimationTimeMillis();
			long diff = curTime - startTime;
			final long fadeOutDuration = 500;
			// After 500 ms the outline is set fully transparent and the loop ends instead of
			// re-posting.
			if (diff >= fadeOutDuration) {
				outlineAlpha = 0.0f;
				invalidate();
				stop();
			} else {

				final float t = 1.0f - (float) diff / fadeOutDuration;
				outlineAlpha = interpolator.getInterpolation(t);
				invalidate();
				postDelayed(frameUpdater, 16);
			}
		}
	};

}
