/*
 * A translucent white mask drawn over a loading picture. setProgress stores a percentage, sets the
 * centre text and triggers a redraw. onDraw grows a circle from a quarter of the shorter side
 * toward the corners as progress rises, then strokes it and prints the text. When built with the
 * two-argument constructor, the view also runs a self-reposting loop that makes the circle's
 * stroke pulse between 5 and 15 px.
 */
package com.xm258.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片进度遮罩显示条
 */

public class LoadingPicProgressView extends View {

    public LoadingPicProgressView(Context context) {
        super(context);
        initPaints();
    }

    public LoadingPicProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

    }

    public LoadingPicProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        startAnimation();
    }

    /**
     * Direction and position of the pulse, which walks 0→100→0 one step per run. The steps are
     * whole numbers, so the == checks on the float hit exactly.
     */
    boolean increasing = true;
    float animProgress;

    /**
     * Posts a Runnable that advances the pulse, invalidates the view and posts itself again each
     * time it runs. Only the two-argument constructor starts it.
     */
    private void startAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (increasing) {
                    animProgress = animProgress + 1;
                    if (animProgress == 100) {
                        increasing = false;
                    }
                } else {
                    animProgress = animProgress - 1;
                    if (animProgress == 0) {
                        increasing = true;
                    }
                }
                // Maps a pulse of 0..100 to a stroke of 5..15 px. For example, animProgress 50
                // gives 5 + 500/100 = 10.
                strokeWidth = 5 + (animProgress * 10 / 100);
                invalidate();
                post(this);
            }
        });
    }

    private Paint fillPaint;
    private Paint textPaint;
    private float strokeWidth = 5;
    private Paint strokePaint;
    private int progress;
    private String progressText = "0%";

    //初始化画笔
    private void initPaints() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#70ffffff"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(36);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

    }

    /**
     * A value of -1 marks failure and shows the failure text instead of a percentage. A value of
     * 100 hides the view, and any other value makes it visible again.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progress != -1) {
            progressText = progress + "%";
        } else {
            progressText = "失败";
        }
        invalidate();
        if (progress == 100) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        //x^2+y^2=startRadius*startRadius
        float startRadius;

        // The radius starts at a quarter of the shorter side and, at 100%, adds the gap out to
        // half the diagonal of that side's square, plus 5 px. For w=200, h=100 and progress 50: 25
        // + (70.71 − 25) × 0.5 + 5 ≈ 52.9. At 100 it reaches about 75.7, and -1 gives slightly
        // less than the 0% size.
        double endRadius;
        if (w > h) {
            startRadius = h / 4;
            endRadius = Math.sqrt((h / 2) * (h / 2) + (h / 2) * (h / 2)) - startRadius;
            startRadius = (float) (startRadius+endRadius * progress / 100 + 5);
        } else {

            startRadius = w / 4;
            endRadius = Math.sqrt((w / 2) * (w / 2) + (w / 2) * (w / 2)) - startRadius;
            startRadius = (float) (startRadius+endRadius * progress / 100 + 5);
        }

        // The origin moves to the centre, so the rectangle, circle and text are all placed around
        // (0,0).
        canvas.translate(w / 2, h / 2);
        Rect r = new Rect((int) (-w / 2), (int) (-h / 2), (int) (w / 2), (int) (h / 2));
        canvas.drawRect(r, fillPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline that centres the text vertically. Because r.top + r.bottom is about zero after
        // the translate, this is minus the midpoint of the font's top and bottom, pushed down 5
        // px.
        int fontH = (int) ((r.bottom + r.top - fm.bottom - fm.top) / 2)+5;

        // The circle is painted with the same translucent fill in MULTIPLY mode over the mask. The
        // mode is cleared afterwards so the next frame's rectangle draws normally.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawCircle(0, 0, startRadius, fillPaint);
        fillPaint.setXfermode(null);

        // Two rings are drawn on the same circle: a wide half-white one using the pulsing width,
        // then a 3 px solid white edge on top.
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.parseColor("#80ffffff"));
        canvas.drawCircle(0, 0, startRadius, strokePaint);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(3);
        canvas.drawCircle(0, 0, startRadius, strokePaint);
        canvas.drawText(progressText, 0, fontH, textPaint);


    }
}
