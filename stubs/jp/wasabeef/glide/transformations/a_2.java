/*
 * Stand-in for a glide-transformations transformation (no served version fits Glide 3 with the
 * corner types; the callers name it jp.wasabeef.glide.transformations.a_2 and give no other name),
 * on the served Glide 3.7.0: rounds the image's corners with the radius given, with no margin.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class a_2 extends BitmapTransformation {
    private final int radius;

    public a_2(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return RoundedCornersTransformation.round(pool, toTransform, radius, 0);
    }

    @Override
    public String getId() {
        return "jp.wasabeef.glide.transformations.a_2(radius=" + radius + ")";
    }
}
