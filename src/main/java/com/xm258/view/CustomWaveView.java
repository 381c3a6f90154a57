/*
 * Draws a translucent white sine wave that scrolls sideways. The wave is painted once per view
 * size into a bitmap and wrapped in a BitmapShader that repeats horizontally. Each frame, onDraw
 * only moves that shader: waveShiftRatio slides it by a fraction of the width, and waterLevelRatio
 * lifts or lowers it. startAnimation drives waveShiftRatio through an endlessly repeating
 * ObjectAnimator, and attaching to or detaching from the window restarts or cancels that animator.
 */
package com.xm258.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class CustomWaveView extends View {

    private float amplitudeRatio = 0.1f;  // 振幅
    private float defaultWaveShiftRatio = 0.4f;  // 动画频率
    private BitmapShader shader = null;
    private Matrix matrix = null;
    private Paint paint = null;
    private float pivotY = 0;   // 波中心Y坐标
    private float waterLevelRatio = 0.8f;   // 波高
    private float waveShiftRatio = defaultWaveShiftRatio;
    private int animationDuration;
    private float currentHeight;    // 当前进度条高度
    boolean rightDirection = true;  // 默认波向右移动
    private AnimatorSet animatorSet;

    public float getDefaultWaveShiftRatio() {
        return defaultWaveShiftRatio;
    }

    /**
     * The stored value only seeds waveShiftRatio when the field is initialised. The restart uses
     * the duration last passed to startAnimation, which is 0 if startAnimation was never called.
     */
    public void setDefaultWaveShiftRatio(float defaultWaveShiftRatio) {
        this.defaultWaveShiftRatio = defaultWaveShiftRatio;
        invalidate();
        startAnimation(this.animationDuration);
    }

    public float getDEFAULT_AMPLITUDE_RATIO() {
        return amplitudeRatio;
    }

    /**
     * If the view has no size yet, createWaveShader returns at once, and the new ratio is applied
     * on the first onSizeChanged.
     */
    public void setDEFAULT_AMPLITUDE_RATIO(float DEFAULT_AMPLITUDE_RATIO) {
        this.amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
        createWaveShader();
        invalidate();
    }

    public float getmCurrentHeight() {
        return currentHeight;
    }

    public void setmCurrentHeight(float currentHeight) {
        this.currentHeight = currentHeight;
    }

    public CustomWaveView(Context context) {
        super(context);
        initPaint();
    }

    public CustomWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    /**
     * ObjectAnimator finds this setter by the property name "waveShiftRatio" and calls it on every
     * animation frame, so renaming it stops the animation. An unchanged value skips the redraw.
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    /**
     * onDraw shifts the wave vertically by (0.8 - ratio) * height. With height 200, a ratio of 0.5
     * moves it 60 px down and 1.0 moves it 40 px up.
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createWaveShader();
    }

    private void createWaveShader() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The wave is centred at 80% of the height, for example at y = 160 when the height is 200.
        // onDraw measures its vertical offset from this same 0.8.
        pivotY = getHeight() * 0.8f;

        float waterLength = getWidth();
        // amplitudeRatio is read only here, so a new amplitude shows up only after the shader is
        // rebuilt.
        float amplitude = getHeight() * amplitudeRatio;

        // This step puts exactly one full sine period across the width, so the left and right
        // edges of the tile line up when the shader repeats it.
        double wh = 2 * Math.PI / getWidth();

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Paint paintWave = new Paint();
        paintWave.setStrokeWidth(2);
        paintWave.setAntiAlias(true);
        // The loop runs to x = width inclusive, and each line ends one pixel below the bitmap, so
        // the fill reaches the bottom edge.
        int max = getWidth() + 1;
        int min = getHeight() + 1;
        float[] waveY = new float[getWidth() + 1];
        paintWave.setColor(Color.parseColor("#30ffffff"));

        for (int i = 0; i < max; i++) {
            // With width 100, height 200 and ratio 0.1, the amplitude is 20. At i = 25, sin(pi/2)
            // = 1, so the column is filled from y = 180 down.
            float endY = (float) (pivotY + amplitude * Math.sin(wh * i));
            canvas.drawLine(i, endY, i, min, paintWave);
            waveY[i] = endY;
        }

        // REPEAT lets the horizontal shift wrap the tile around. CLAMP stretches the top and
        // bottom edge rows when the wave is moved up or down.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        this.paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shader != null) {
            // The paint's shader may have been cleared by an earlier frame drawn before any shader
            // existed.
            if(paint.getShader() == null) {
                paint.setShader(shader);
            }
            // setScale replaces the whole matrix, so each frame starts from scratch instead of
            // adding to the previous translation.
            matrix.setScale(1, 1, 0, pivotY);
            // With width 100 and waveShiftRatio 0.25, the wave moves 25 px right. At ratio 1, the
            // shift is a full tile, which looks the same as 0.
            matrix.postTranslate( waveShiftRatio* getWidth(), (0.8f-waterLevelRatio) * getHeight());
            shader.setLocalMatrix(matrix);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else {
            paint.setShader(null);
            return;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check is true only when startAnimation has already built a set and that set is not
        // running, for example after the view was detached and attached again.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            // Cancelling on detach stops the animator from calling setWaveShiftRatio on a view
            // that is off screen.
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * rightDirection is read only when the animator is built, so the animation must be rebuilt for
     * a direction change to show.
     */
    public void setRIGHT(boolean bo){
        this.rightDirection = bo;
        invalidate();
        startAnimation(this.animationDuration);
    }

    /**
     * 开始动画
     * @param animationDuration 动画周期
     */
    public void startAnimation(int animationDuration) {
        this.animationDuration = animationDuration;
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator waveShiftAnim;
        if(rightDirection){
            waveShiftAnim = ObjectAnimator.ofFloat(
                    this, "waveShiftRatio", 0f, 1f);
        } else {
            waveShiftAnim = ObjectAnimator.ofFloat(
                    this, "waveShiftRatio", 1f, 0f);
        }
        // The animation repeats from the start value. Because a shift of 1 equals a shift of 0 on
        // the repeating tile, the jump from 1 back to 0 cannot be seen.
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(animationDuration);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        invalidate();
        // The previous set is cancelled so two animators do not write waveShiftRatio at the same
        // time.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }
}
