/*
 * Draws one emoji image in place of its characters inside styled text, sized to a given height.
 * getDrawable loads and sizes the image once and keeps it in a field. draw fetches it through a
 * weak reference and shifts the canvas so the image sits on the line's bottom or, for baseline
 * alignment, centred in the line.
 */
package com.xm258.im2.utils.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

class EmojiDrawableSpan extends DynamicDrawableSpan {
    private final Context           context;
    private final int               lineHeight;
    private final int               resId;
    private final int               size;
    private Drawable drawable;
    private int drawHeight;
    private int drawWidth;
    private WeakReference<Drawable> drawableRef;
    private int verticalOffset;

    public EmojiDrawableSpan(Context context, int resId, int size, int verticalAlignment, int lineHeight) {
        super(verticalAlignment);
        this.context = context;
        this.resId = resId;
        this.size = size;
        this.drawHeight = size;
        this.drawWidth = size;
        this.lineHeight = lineHeight;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            // Any failure leaves drawable null, so the next call tries the resource again.
            try {
                drawable = context.getResources().getDrawable(resId);
                drawHeight = size;
                // Width keeps the aspect ratio at the requested height, using integer division:
                // size 40 and a 64×48 image give 40*64/48 = 53.
                drawWidth = (drawHeight * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
                // With lineHeight 60 and size 40 the offset is 10, giving bounds (0, 10, 53, 50).
                // DynamicDrawableSpan takes the span's width from these bounds.
                verticalOffset = (lineHeight - drawHeight) / 2;
                drawable.setBounds(0, verticalOffset, drawWidth, verticalOffset + drawHeight);
            } catch (Exception ignored) {
            }
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable cached = getCachedDrawable();
        // save and restore keep the translation from moving text drawn after this span.
        canvas.save();

        int topOfLine = top;
        int bottomOfLine = bottom;
        // By default the image's bottom edge lands on the line's bottom.
        int transY = bottom - cached.getBounds().bottom;

        // 基线对齐时在行内垂直居中
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Subtracting verticalOffset cancels the offset already in the bounds, so the image's
            // centre lands on the line's centre: top 0, bottom 60 and bounds 10–50 give transY 0,
            // and the image spans 10–50 around 30.
            transY = (bottomOfLine - topOfLine) / 2 + topOfLine - (cached.getBounds().bottom - cached.getBounds().top) / 2 - verticalOffset;
        }

        canvas.translate(x, transY);
        cached.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
