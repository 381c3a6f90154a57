package com.xm258.core.utils.dialog.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The upgrade button: a text on a rounded button whose background fills from the left as the
 * download goes on (progress 0 to 100), with the progress in its text while it downloads.
 */
public class AnimDownloadProgressButton extends TextView {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float progress;

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        backPaint.setColor(Color.parseColor("#9DC8F8"));
        progressPaint.setColor(Color.parseColor("#2D8CF0"));
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Shows the text followed by the progress, e.g. "下载中 42%".
     */
    public void setProgressText(String text, float progress) {
        setProgress(progress);
        setText(text + (int) this.progress + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, progress > 0 ? backPaint : progressPaint);
        if (progress > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
