/*
 * Draws the image clipped to a rectangle with a triangular arrow on its left or right side, and no
 * border. applyMatrixValues builds arrowPath in the bitmap's coordinate space. drawContent applies
 * shaderMatrix to the canvas before filling that path with the image paint, so path and bitmap
 * stay aligned. onBitmapMissing empties the path so that nothing is drawn.
 */
package com.xm258.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.xm258.R;

public class BubbleShader extends ShaderBorderBase {


     /** Defines the position of the triangle within the resulting image. */
    public enum ArrowPosition{
        /** Triangle will be positioned on the left. */
        @SuppressLint("RtlHardcoded") LEFT,
        /** Triangle will be positioned on the right. */
        RIGHT;

        }

    /**
     * Arrow size in pixels: the index-12 attribute, or 10 passed through toPixels when that value
     * is 0 or absent.
     */
    private int arrowSize;
    private ArrowPosition arrowPosition;
    private final Path arrowPath = new Path();

    public BubbleShader() {
        arrowPosition = ArrowPosition.LEFT;
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        super.initAttrs(context, attrs, defStyle);

        // Sets borderWidth to 0 after the base class has read attributes, so a border setting has
        // no effect here.
        borderWidth = 0; // no border

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);

            arrowSize = typedArray.getDimensionPixelSize(12, 0);

            // The ordinal read at index 0 picks the enum value directly: 0 is LEFT and 1 is RIGHT.
            final int position = typedArray.getInt(0, ArrowPosition.LEFT.ordinal());
            arrowPosition = ArrowPosition.values()[position];

            typedArray.recycle();

        }
        if (arrowSize == 0) {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            arrowSize = toPixels(metrics, 10);
        }
    }

    @Override
    public void drawContent(Canvas canvas, Paint imagePaint, Paint borderPaint) {
        // save and restore keep the matrix from affecting later drawing on the same canvas.
        canvas.save();
        canvas.concat(shaderMatrix);
        canvas.drawPath(arrowPath, imagePaint);
        canvas.restore();
    }

    @Override
    public void onBitmapMissing() {
        arrowPath.reset();
    }

    @Override
    public void applyMatrixValues(int bitmapWidth, int bitmapHeight, float availableWidth, float availableHeight, float scale, float dx, float dy) {
        // The path is rebuilt from scratch each time the matrix values change.
        arrowPath.reset();

        // Negate the translation offsets.
        dx = -dx;
        dy = -dy;

        // Converts the arrow size from view pixels to bitmap pixels; for example, arrowSize 20 at
        // scale 2 gives 10. The triangle is this wide and twice this tall.
        final float triangleWidthHalf = arrowSize / scale;

        // With dx negated, the width is the bitmap width minus dx on each side; for example, a
        // bitmap width of 300 and an incoming dx of -50 give dx 50 and width 200.
        final float imageWidthScaled = bitmapWidth - 2 * dx;
        final float imageHeightScaled = bitmapHeight - 2 * dy;
        final float triangleVerticalMidPx = dy + imageHeightScaled / 2;

        // With even-odd fill, the triangle and rectangle only share an edge, so both are filled.
        arrowPath.setFillType(Path.FillType.EVEN_ODD);

        switch (arrowPosition) {
            case LEFT:
                // Continuing the example with a half-width of 10, the rectangle spans x 60 to 260
                // and the tip sits at x 50, halfway down the image height.
                final float rectLeft = triangleWidthHalf + dx;
                final float rectRight = rectLeft + imageWidthScaled;
                arrowPath.addRect(rectLeft, dy, rectRight, dy + imageHeightScaled, Path.Direction.CW);

                arrowPath.moveTo(dx, triangleVerticalMidPx);
                arrowPath.lineTo(rectLeft, triangleVerticalMidPx - triangleWidthHalf);
                arrowPath.lineTo(rectLeft, triangleVerticalMidPx + triangleWidthHalf);
                arrowPath.lineTo(dx, triangleVerticalMidPx);
                break;
            case RIGHT:
                final float rectRight2 = imageWidthScaled + dx;
                // The rectangle stops triangleWidthHalf short of the right end, and the tip sits
                // at rectRight2.
                final float rectLeft2 = rectRight2 - triangleWidthHalf;
                arrowPath.addRect(dx, dy, rectLeft2, dy + imageHeightScaled, Path.Direction.CW);

                arrowPath.moveTo(rectRight2, triangleVerticalMidPx);
                arrowPath.lineTo(rectLeft2, triangleVerticalMidPx - triangleWidthHalf);
                arrowPath.lineTo(rectLeft2, triangleVerticalMidPx + triangleWidthHalf);
                arrowPath.lineTo(rectRight2, triangleVerticalMidPx);
                break;
        }
    }

    public int getArrowSize() {
        return arrowSize;
    }

    public void setArrowSize(int arrowSize) {
        this.arrowSize = arrowSize;
    }

    public ArrowPosition getArrowPosition() {
        return arrowPosition;
    }

    public void setArrowPosition(ArrowPosition arrowPosition) {
        this.arrowPosition = arrowPosition;
    }
}
