package com.xm258.crm2.sale.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The background that the quick-add popup lays its mask over: a picture of the screen it opens
 * on.
 */
public class PopupLocationUtils {

    public static Bitmap getLocation(Activity activity) {
        View content = activity.getWindow().getDecorView();
        int width = Math.max(1, content.getWidth());
        int height = Math.max(1, content.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (content.getWidth() > 0 && content.getHeight() > 0) {
            content.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
