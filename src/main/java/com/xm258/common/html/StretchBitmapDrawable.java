package com.xm258.common.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * 将加载到的 Bitmap 拉伸绘制到当前 bounds 中
 */

public class StretchBitmapDrawable extends BitmapDrawable {
    public Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        // Until a bitmap is assigned the parent draws, and it was built without one.
        if (bitmap != null) {
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); // 对于 bitmap
            canvas.drawBitmap(bitmap, src, getBounds(), getPaint());          // 使用 bitmap, src, bounds, paint
        } else super.draw(canvas);
    }
}
