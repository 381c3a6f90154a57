/*
 * Animates three translucent sine waves moving at different speeds. One sine table, sized to the
 * view width, is copied each frame into three arrays, each rotated by its own offset. Every column
 * is drawn as three vertical lines from the wave down to the bottom, so where the waves overlap
 * the colour looks denser. While attached, refreshTask invalidates every 10 ms, and onDraw also
 * asks for another frame.
 */
package com.xm258.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.xm258.foundation.utils.SizeUtils;

/**
 * 波浪动画
 */

public class DynamicWaveView extends View {

    private static final int waveColor = Color.parseColor("#50ffffff");

    private int waveHeight = 120;
    private int width;
    private int height;
    private float angleStep;
    private float[] sineWave;
    private float[] shiftedWave1;
    private float[] shiftedWave2;
    private float[] shiftedWave3;
    private Paint paint;
    private int offset1;
    private int offset2;
    private int offset3;
    private int speed1;
    private int speed2;
    private int speed3;
    private DrawFilter drawFilter;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private Runnable refreshTask = new Runnable() {//一直循环刷新
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 10);
        }
    };

    public DynamicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The speeds are pixels added to each offset per drawn frame, converted from dp so the
        // motion looks alike across screen densities.
        speed1 = SizeUtils.dp2px(context, 9.0f);//动态波1的移动速度
        speed2 = SizeUtils.dp2px(context, 7.0f);//动态波2的移动速度
        speed3 = SizeUtils.dp2px(context, 5.0f);//动态波3的移动速度
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//实心的画笔
        paint.setColor(waveColor);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }


    /**
     * 波浪高度
     */
    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {//绑定到窗口触发
        super.onAttachedToWindow();
        // The refresh loop runs on the UI thread and keeps itself going by posting itself again.
        post(refreshTask);
    }

    @Override
    protected void onDetachedFromWindow() {//分离窗口触发
        super.onDetachedFromWindow();
        // Removing the task stops the 10 ms loop.
        removeCallbacks(refreshTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {//重写onDraw方法，用于绘制图形
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);//去除三角形锯齿
        shiftWaves();
        //绘制形状
        for (int i = 0; i < width; i++) {
            // Each wave swings 35 px around waveHeight above the bottom. waveHeight is in pixels.
            // With height 300, waveHeight 120 and a wave value of 35, the line starts at y = 145.
            canvas.drawLine(i, height - shiftedWave1[i] - waveHeight, i, height, paint);
            canvas.drawLine(i, height - shiftedWave2[i] - waveHeight, i, height, paint);
            canvas.drawLine(i, height - shiftedWave3[i] - waveHeight, i, height, paint);
        }

        //对波移动的距离偏移量进行增加操作
        offset1 += speed1;
        offset2 += speed2;
        offset3 += speed3;

        //判断进行归零操作
        if (offset1 >= width) {
            offset1 = 0;
        }
        if (offset2 > width) {
            offset2 = 0;
        }
        if (offset3 > width) {
            offset3 = 0;
        }
        postInvalidate();
    }

    /*
    移动波
     */
    private void shiftWaves() {

        // Rotates the table left by offset, so shiftedWave[i] = sineWave[(i + offset) mod width].
        // With width 100 and offset 30, the first 70 entries come from indices 30 to 99 and the
        // last 30 from indices 0 to 29.
        int remain1 = sineWave.length - offset1;
        System.arraycopy(sineWave, offset1, shiftedWave1, 0, remain1);
        System.arraycopy(sineWave, 0, shiftedWave1, remain1, offset1);

        int remain2 = sineWave.length - offset2;
        System.arraycopy(sineWave, offset2, shiftedWave2, 0, remain2);
        System.arraycopy(sineWave, 0, shiftedWave2, remain2, offset2);

        int remain3 = sineWave.length - offset3;
        System.arraycopy(sineWave, offset3, shiftedWave3, 0, remain3);
        System.arraycopy(sineWave, 0, shiftedWave3, remain3, offset3);
    }

    /*
    当视图的大小发生变化时触发
    第一个参数是现在的宽度，第二个是现在的高度，第三个是旧的宽度，第四个是旧的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {//当视图的大小发生变化时触发
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The arrays and offsets are rebuilt for the new width, so every offset stays within the
        // new tables.
        offset1 = offset2 = offset3 = 0;
        sineWave = new float[width];
        shiftedWave1 = new float[width];
        shiftedWave2 = new float[width];
        shiftedWave3 = new float[width];
        // One full sine period spans the width, so the rotated copies join without a seam.
        angleStep = (float) (2*Math.PI / width);
        for (int i = 0; i < width; i++) {
            sineWave[i] = (float) (0 + 35 * Math.sin(angleStep * i));
        }
    }
}
