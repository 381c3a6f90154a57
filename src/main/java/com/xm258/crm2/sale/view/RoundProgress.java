/*
 * Circular progress indicator drawn entirely in onDraw. It draws a background disc and a filled
 * inner disc. Once progress is above zero, it adds a ring arc sweeping clockwise from the top and
 * a centred label. Sizes and colours come from XML attributes in initAttributes, which must run
 * before initPaints because the paints copy those values. The label is the custom content text
 * when one is set, otherwise the whole-number percentage of progress over totalProgress.
 */
package com.xm258.crm2.sale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.xm258.R;

public class RoundProgress extends View {

    private Paint progressPaint;
    private Paint innerPaint;
    private Paint textPaint;
    private  Paint backgroundPaint;
    private float radius;// 内圆的半径
    private int progress;// 进度
    private float strokeWidth;
    private int ringColor;
    private int totalProgress;// 百分比总份量
    private int progressColor;// 内圆颜色
    private int textColor;
    private float textWidth;// 百分比文字宽度
    private float textHeight;// 百分比文字高度
    private float arcRadius;// 圆弧半径
    private int centerY;// 圆心的y坐标
    private int centerX;// 圆心的x坐标
    private String contentText;
    private int backgroundColor;

    /**
     * 构造函数
     */
    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray styleAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RoundProgress, 0, 0);
        // Attribute defaults are raw pixel values: radius 300 and stroke width 20 when they are
        // not set in XML.
        radius = styleAttributes.getDimension(
                3, 300);
        strokeWidth = styleAttributes.getDimension(
                4, 20);
        progressColor = styleAttributes
                .getColor(1,
                        Color.BLUE);
        ringColor = styleAttributes
                .getColor(2,
                        Color.RED);
        totalProgress = styleAttributes.getInt(
                6, 100);
        textColor = styleAttributes.getColor(
                5, Color.WHITE);
        backgroundColor = styleAttributes.getColor(0, Color.WHITE);
        styleAttributes.recycle();
        // Centres the ring stroke just outside the inner disc: with radius 300 and stroke 20,
        // arcRadius is 310, so the stroke covers 300 to 320.
        arcRadius = radius + strokeWidth / 2;
    }

    private void initPaints() {
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(progressColor);
        innerPaint.setStrokeCap(Cap.ROUND);
        innerPaint.setStyle(Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStrokeCap(Cap.ROUND);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Style.FILL);
        textPaint.setColor(textColor);
        // The text size is half the inner radius, for example 150 for the default radius of 300.
        textPaint.setTextSize(radius / 2);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Style.FILL);

        // 计算文字高度
        FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The height spans ascent to descent, rounded up; onDraw adds a quarter of it to the
        // centre y to lower the baseline toward the visual middle.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // The background disc reaches radius + strokeWidth, the outer edge of the ring, so it
        // shows behind the part of the ring not yet swept.
        canvas.drawCircle(centerX, centerY,radius + strokeWidth, backgroundPaint);
        // 画内圆
        canvas.drawCircle(centerX, centerY, radius, innerPaint);

        // A zero total is skipped so the sweep and percentage below never divide by zero; zero or
        // negative progress draws neither arc nor text.
        if (progress > 0 && totalProgress != 0) {
            RectF oval = new RectF();
            oval.left = (centerX - arcRadius); // 左上角x
            oval.top = (centerY - arcRadius); // 左上角y
            oval.right = arcRadius * 2 + (centerX - arcRadius); // 右下角x
            oval.bottom = arcRadius * 2 + (centerY - arcRadius); // 右下角y
            // A start angle of -90 is twelve o'clock, and the sweep is that fraction of 360:
            // progress 25 of 100 gives 90 degrees.
            canvas.drawArc(oval, -90, 360 * ((float) progress / totalProgress),
                    false, progressPaint); // 绘制进度圆弧
            // 画百分比文字
            String text;
            if(!TextUtils.isEmpty(contentText)) {
                text = contentText;
            } else {
                // Truncates toward zero: 25 of 100 gives "25%", and 1 of 3 gives "33%".
                text = (int) (progress * 1.0f / totalProgress * 100) + "%";
            }
            textWidth = textPaint.measureText(text, 0, text.length());

            canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight
                    / 4, textPaint);
        }
    }

    public void setRingColor(int color) {
        this.ringColor = color;
        // Rebuilds all four paints so progressPaint picks up the new colour, which appears on the
        // next redraw.
        initPaints();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate only schedules the redraw, so this may be called off the UI thread.
        postInvalidate();
    }

    public void setTotalProgress(int max) {
        // No redraw is requested here; the new total is used by the next onDraw.
        this.totalProgress = max;
    }

    public int getTotalProgress() {
        return this.totalProgress;
    }

    public void setContent(String text) {
        // Used from the next redraw on; null or empty brings back the percentage label.
        this.contentText = text;
    }
}
