/*
 * Holds the shared state for drawing a bitmap through a BitmapShader with an optional stroked
 * border, and leaves the actual drawing to subclasses. initAttrs reads the border settings and
 * pushes them into borderPaint. setSize records the view size, and setDrawable drops any existing
 * shader so that the next draw builds a new one. Building a shader goes through
 * updateShaderMatrix, which scales the bitmap to cover the area inside the border, centers it, and
 * passes the numbers to applyMatrixValues. drawContent then paints with both paints, and
 * subclasses also handle onBitmapMissing whenever no usable bitmap is found.
 */
package com.xm258.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.xm258.R;

public abstract class ShaderBorderBase {

    /**
     * These are the defaults used when no XML attribute overrides them. borderAlpha runs from 0 to
     * 1 and is scaled to the paint's 0 to 255 alpha.
     */
    protected int borderColor = Color.BLACK;
    protected int borderWidth = 0;
    protected float borderAlpha = 1.0f;
    /**
     * When true, setSize shrinks both stored dimensions to the smaller side.
     */
    protected boolean square = false;

    protected Drawable drawable;
    /**
     * Stays null until initShader succeeds. setDrawable resets it to null, which makes the next
     * draw rebuild it.
     */
    protected BitmapShader shader;

    /**
     * Reused on every recompute; updateShaderMatrix starts with setScale, which replaces the
     * previous contents before the translations are added.
     */
    protected final Matrix shaderMatrix = new Matrix();
    protected final Paint borderPaint = new Paint();
    protected final Paint imagePaint;

    protected int viewWidth;
    protected int viewHeight;

    public ShaderBorderBase() {
        super();

        // The stroke style makes the border an outline; its width comes from borderWidth in
        // initAttrs or setBorderWidth.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
    }

    /**
     * Scales by horizontal dpi over the 160 baseline: with xdpi 320, 10 dp gives round(10 * 2.0) =
     * 20 px.
     */
    protected final int toPixels(DisplayMetrics displayMetrics, int dp) {
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * With null attrs the XML step is skipped, but the current field values are still applied to
     * borderPaint, so the paint matches the fields after this call.
     */
    public void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);

            /*
             * Pull out the border color, width, alpha and square attributes from XML.
             */
            borderColor = a.getColor(2, borderColor);
            borderWidth =
                    a.getDimensionPixelSize(4,
                            borderWidth);
            borderAlpha = a.getFloat(1, borderAlpha);
            square = a.getBoolean(8, square);

            a.recycle();
        }

        borderPaint.setColor(borderColor);
        // Truncates rather than rounds: an alpha of 0.5 gives 127.5, which intValue turns into
        // 127.
        borderPaint.setAlpha(Float.valueOf(borderAlpha * 255.0f).intValue());
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     * @return 是否绘制
     */
    public boolean draw(Canvas canvas) {
        // Builds the shader lazily on the first draw after setDrawable. If the bitmap is still
        // missing, shader stays null and nothing is drawn.
        if (shader == null) {
            initShader();
        }

        // Nothing is drawn while there is no shader or setSize has not yet supplied a positive
        // width and height.
        if (shader == null || viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }

        drawContent(canvas, imagePaint, borderPaint);
        return true;
    }

    /**
     * 更换大小
     *
     * @param viewWidth  view宽度
     * @param viewHeight view高度
     */
    public void setSize(int viewWidth, int viewHeight) {
        // Nothing happens when the stored size already equals the new one. In square mode the
        // stored size is the smaller side, so a 200x300 view is stored as 200x200.
        if (this.viewWidth != viewWidth || this.viewHeight != viewHeight) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            if (isSquare()) {
                this.viewWidth = this.viewHeight = Math.min(viewWidth, viewHeight);
            }
            // The matrix is refreshed here only when a shader exists; otherwise initShader
            // computes it on the next draw.
            if (shader != null) {
                updateShaderMatrix();
            }
        }
    }

    /**
     * 更新矩阵
     */
    public Bitmap updateShaderMatrix() {
        Bitmap bitmap = getBitmap2();

        // A null bitmap and a zero-sized one are both reported through onBitmapMissing and return
        // null, which initShader treats as no shader.
        if (bitmap == null) {
            onBitmapMissing();
            return null;
        }

        int bWidth = bitmap.getWidth(), bHeight = bitmap.getHeight();

        if (bWidth <= 0 || bHeight <= 0) {
            onBitmapMissing();
            return null;
        }

        float scale, dx = 0, dy = 0;

        // The target area is the view minus the border on each side, so a 120x120 view with a 10
        // px border gives 100x100.
        float targetWidth = Math.round(viewWidth - borderWidth * 2.0f);
        float targetHeight = Math.round(viewHeight - borderWidth * 2.0f);

        // Compares aspect ratios by cross-multiplying and picks the scale that makes the image
        // cover the target, then centers the overflow. A 200x100 bitmap into 100x100 gives 20000 >
        // 10000, so scale = 1 and dx = round((100 - 200) / 2) = -50, trimming 50 px from each
        // side.
        if (bWidth * targetHeight > bHeight * targetWidth) {
            scale = targetHeight / (float) bHeight;
            dx = Math.round((targetWidth / scale - bWidth) / 2.0f);
        } else {
            // Images that are relatively taller fit the width instead, and the vertical overflow
            // is centered through dy in the same way.
            scale = targetWidth / (float) bWidth;
            dy = Math.round((targetHeight / scale - bHeight) / 2.0f);
        }

        // preTranslate applies dx and dy in bitmap units before the scale; postTranslate then
        // moves the result inside the border in view pixels.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.preTranslate(dx, dy);
        shaderMatrix.postTranslate(borderWidth, borderWidth);

        // scaledWidth and scaledHeight receive the target area inside the border, and dx and dy
        // are in bitmap units.
        applyMatrixValues(bWidth, bHeight, targetWidth, targetHeight, scale, dx, dy);

        return bitmap;
    }

    /**
     * 设置Drawable
     *
     * @param drawable 绘制
     */
    public final void setDrawable(Drawable drawable) {
        // Only clears state; the new bitmap is read on the next draw through initShader.
        this.drawable = drawable;
        this.shader = null;

        imagePaint.setShader(null);
    }

    /**
     * 初始化Shader
     */
    protected void initShader() {
        Bitmap bitmap = updateShaderMatrix();

        // Set the Shader of this Paint to a BitmapShader that clamps at the edges.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(shader);
        }
    }

    /**
     * Only a BitmapDrawable yields a bitmap; any other drawable type is treated as missing.
     */
    protected Bitmap getBitmap2() {
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    public abstract void drawContent(Canvas canvas, Paint imagePaint, Paint borderPaint);

    public abstract void applyMatrixValues(int imageWidth, int imageHeight, float scaledWidth,
                                           float scaledHeight, float scale, float dx, float dy);

    /**
     * Called from updateShaderMatrix when the bitmap is null or has a zero-length side.
     */
    public abstract void onBitmapMissing();

    public final void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        if (borderPaint != null) {
            // setColor also replaces the paint's alpha with the color's own alpha, so borderAlpha
            // is applied again right after it.
            borderPaint.setColor(borderColor);
            borderPaint.setAlpha(Float.valueOf(borderAlpha * 255.0f).intValue());
        }
    }

    public final int getBorderWidth() {
        return borderWidth;
    }

    public final void setBorderWidth(int borderWidth) {
        // Only the stroke width is updated here; the shader matrix keeps its old inset until the
        // next size change or shader rebuild.
        this.borderWidth = borderWidth;
        if (borderPaint != null) {
            borderPaint.setStrokeWidth(borderWidth);
        }
    }

    public final float getBorderAlpha() {
        return borderAlpha;
    }

    public final void setBorderAlpha(float borderAlpha) {
        this.borderAlpha = borderAlpha;
        if (borderPaint != null) {
            // Uses the same 0 to 1 to 0 to 255 conversion as initAttrs, leaving the border color
            // as it is.
            borderPaint.setAlpha(Float.valueOf(borderAlpha * 255).intValue());
        }
    }

    public final void setSquare(boolean square) {
        // Takes effect on the next setSize call that changes the size.
        this.square = square;
    }

    public final boolean isSquare() {
        return square;
    }
}
