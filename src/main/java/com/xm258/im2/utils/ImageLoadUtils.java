/*
 * Loads chat images into ImageViews with Glide and works out display sizes relative to the screen.
 * Loads other than displayImage start from buildRequest, which picks a local file or a URL and
 * sets the shared failure drawable, fit-center and source disk caching. Callers then optionally
 * add transforms and a size override before into(). There are two sizing rules. calcRequestSize
 * bounds by a quarter of the screen and feeds displayImageSized. calcFitSize allows up to a third
 * of the width and feeds both applySize and setViewSize, so a view sized with setViewSize matches
 * an image loaded with the same dimensions.
 */
package com.xm258.im2.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.core.utils.ImageUtils;
import com.telnozo.log.Logger;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.a_2;

/**
 * 图片加载
 */
public class ImageLoadUtils {

    /**
     * Queries the display from the application context on every call, so each sizing pass reads
     * fresh metrics.
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) ShaoziApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) ShaoziApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Bypasses buildRequest and delegates to ImageUtils with the same failure drawable.
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        int defaultDrawable = R.drawable.pic_fail;
        ImageUtils.displayOnlyImage(context, imageView, url, defaultDrawable);
    }

    /**
     * The override makes Glide decode at the size from calcRequestSize instead of the view's
     * measured size.
     */
    public static void displayImageSized(Context context, String url, ImageView imageView, int width, int height) {
        DrawableRequestBuilder requestBuilder = buildRequest(context, url);
        int[] size = calcRequestSize(width, height);

        requestBuilder.override(size[0], size[1]);
        requestBuilder.into(imageView);
    }

    /**
     * Returns {width, height}, defaulting to 100x100, including for 0x0. On a 1080x1920 screen the
     * quarter bounds are 270 and 480. 800x400 exceeds 270 and is wide, so it gets 270 x (0.5*270)
     * = 270x135. 400x1600 is tall, so it gets 480 high and 0.25*480 = 120 wide. 200x300 is kept as
     * is. 250x1000 is capped to 480 high and scaled to 250*480/1000 = 120 wide. When the width is
     * within bounds but one side is under 100, only the height is set to 100, so the result is
     * 100x100.
     */
    private static int[] calcRequestSize(int width, int height) {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        double ratio = 0.0d;

        int reqWidth = 100;
        int reqHeight = 100;

        if ((height == 0) && (width == 0)) {//宽高都为0时使用默认宽高
            reqWidth = 100;
            reqHeight = 100;
        } else {
            ratio = calcRatio(width, height);
            if (width > screenWidth / 4) {
                if (width >= height) {
                    reqWidth = screenWidth / 4;
                    reqHeight = (int) (ratio * reqWidth);
                    if (reqHeight < 100) {
                        // A zero height gives a ratio of 0, and 100/0 is infinity, which casts to
                        // Integer.MAX_VALUE; the quarter-width clamp below catches it.
                        reqWidth = (int) (100 / ratio);
                        if (reqWidth > screenWidth / 4) {
                            reqWidth = screenWidth / 4;
                            reqHeight = 100;
                        }
                        reqHeight = 100;
                    }
                } else {
                    reqHeight = screenHeight / 4;
                    reqWidth = (int) (ratio * reqHeight);
                    if (reqWidth < 100) {
                        reqWidth = 100;
                    }
                }
            } else if (height < 100) {
                reqHeight = 100;
            } else if (width < 100) {
                reqHeight = 100;
            } else {
                reqWidth = width;
                reqHeight = height;
                if (height > screenHeight / 4) {
                    reqHeight = screenHeight / 4;
                    reqWidth = (int) ((double) width * reqHeight / height);
                    if (reqWidth < 100) {
                        reqWidth = 100;
                    }
                }
            }
        }
        Logger.d(" reqWidth ==> " + reqWidth);
        Logger.d(" reqHeight ==> " + reqHeight);
        return new int[]{reqWidth, reqHeight};
    }

    /**
     * Passing -1 for every option means no transform and no size override, so only buildRequest's
     * defaults apply.
     */
    public static void displayImageOriginal(final Context context, String url, ImageView imageView) {
        displayImageTransformed(context, url, imageView, -1, -1, -1);
    }

    /**
     * The corner and size options are independent, and -1 disables each one. The size override
     * applies only when both dimensions are given.
     */
    public static void displayImageTransformed(final Context context, String url, ImageView imageView, int screenWidth, int screenHeight, int corner) {
        DrawableRequestBuilder requestBuilder = buildRequest(context, url);
        if (corner != -1) {
            requestBuilder = applyTransform(context, requestBuilder, corner);
        }
        if (screenWidth != -1 && screenHeight != -1) {
            requestBuilder = applySize(requestBuilder, screenWidth, screenHeight);
        }
        requestBuilder.into(imageView);
    }

    public static void displayRoundedImage(final Context context, String url, ImageView imageView) {
        DrawableRequestBuilder requestBuilder = buildRequest(context, url);
        requestBuilder.bitmapTransform(new Transformation[]{
                new RoundedCornersTransformation(context, 15, 0, RoundedCornersTransformation.CornerType.ALL)});

        requestBuilder.into(imageView);
    }

    /**
     * Any path without the substring "http" is loaded as a local File, while "https" URLs also
     * take the URL branch. The same drawable is both the placeholder and the error image.
     */
    private static DrawableRequestBuilder buildRequest(Context context, String url) {
        DrawableRequestBuilder requestBuilder;
        int defFail = R.drawable.pic_fail;
        if (!url.contains("http")) {
            requestBuilder = Glide.with(context)
                    .load(new File(url))
                    .error(defFail)
                    .placeholder(defFail)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter();
        } else {
            requestBuilder = Glide.with(context)
                    .load(url)
                    .error(defFail)
                    .placeholder(defFail)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter();
        }
        return requestBuilder;
    }

    /**
     * Glide applies the transformations in the order given, so the crop runs before the second
     * transform, which receives corner.
     */
    private static DrawableRequestBuilder applyTransform(Context context, DrawableRequestBuilder requestBuilder, int corner) {
        return requestBuilder.bitmapTransform(
                new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new a_2(context, corner)
                });
    }

    /**
     * Uses calcFitSize, the same rule as applySize, so equal inputs give the view and the bitmap
     * matching dimensions. The view must already have layout params.
     */
    public static void setViewSize(ImageView imageView, int w, int h) {
        int[] size = calcFitSize(w, h);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        imageView.setLayoutParams(params);
    }

    private static DrawableRequestBuilder applySize(DrawableRequestBuilder requestBuilder, int width, int height) {
        int[] size = calcFitSize(width, height);
        requestBuilder.override(size[0], size[1]);
        return requestBuilder;
    }

    /**
     * Returns {width, height}, with 0x0 mapped to 100x100. On a 1080x1920 screen the bounds are a
     * third of the width (360), half the width (540) and a quarter of the height (480). Images
     * within those bounds keep their size unless a side is under 100. Larger ones are fitted:
     * 800x400 gives 360 x (0.5*360) = 360x180, and 400x1600 gives 480 high and 0.25*480 = 120
     * wide, raised to at least 100.
     */
    private static int[] calcFitSize(int width, int height) {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        double ratio = 0.0d;

        int reqWidth = 100;
        int reqHeight = 100;

        if ((height == 0) && (width == 0)) {//宽高都为0时使用默认宽高
            reqWidth = 100;
            reqHeight = 100;
        } else {
            ratio = calcRatio(width, height);
            if ((width <= screenWidth / 3) && (height <= screenHeight / 4)) {
                if (height < 100) {
                    // The height stays at 100 and the width is scaled by the aspect ratio. For
                    // 300x50 that gives 100/(1/6) = 600, capped to 540. For a taller 40x80 it
                    // gives 100*0.5 = 50.
                    reqWidth = (int) (width >= height ? 100 / ratio : 100 * ratio);
                    if (reqWidth > screenWidth / 2) {
                        reqWidth = screenWidth / 2;
                    }
                    Logger.d(" reqWidth ==> " + reqWidth);
                    Logger.d(" reqHeight ==> " + 100);
                } else if (width < 100) {
                    double ratio2 = ratio;
                    // The ratio is floored at 0.2, so this height is at most 500: 50x400 has a
                    // ratio of 0.125 but becomes 100x500, which can exceed the quarter-height
                    // bound.
                    if (ratio < 0.2) {
                        ratio2 = 0.2;
                    }
                    reqHeight = (int) (100 / ratio2);
                    reqWidth = 100;

                    Logger.d(" reqWidth ==> " + reqWidth);
                    Logger.d(" reqHeight ==> " + reqHeight);
                } else {
                    reqWidth = width;
                    reqHeight = height;

                    Logger.d(" reqWidth ==> " + reqWidth);
                    Logger.d(" reqHeight ==> " + reqHeight);
                }
            } else {
                if (width >= height) {
                    reqWidth = screenWidth / 3;
                    reqHeight = (int) (ratio * reqWidth);
                    if (reqHeight < 100) {
                        reqHeight = 100;
                        reqWidth = (int) (100 / ratio);
                        if (reqWidth > screenWidth / 2) {
                            reqWidth = screenWidth / 2;
                        }
                    }
                    Logger.d(" reqWidth ==> " + reqWidth);
                    Logger.d(" reqHeight ==> " + reqHeight);
                } else {
                    reqHeight = screenHeight / 4;
                    reqWidth = (int) (ratio * reqHeight);
                    if (reqWidth < 100) {
                        reqWidth = 100;
                    }
                    Logger.d(" reqWidth ==> " + reqWidth);
                    Logger.d(" reqHeight ==> " + reqHeight);
                }
            }
        }
        Logger.d(" reqWidth ==> " + reqWidth);
        Logger.d(" reqHeight ==> " + reqHeight);
        return new int[]{reqWidth, reqHeight};
    }

    /**
     * Always divides the short side by the long side, so the result lies in [0,1] and square
     * images give 1. Both 800x400 and 400x800 give 0.5. 0x0 would give NaN, which both callers
     * avoid with their 0x0 branch.
     */
    private static double calcRatio(int width, int height) {
        double ratio;
        if (width > height) {
            ratio = (double) height / width;
        } else {
            ratio = (double) width / height;
        }
        return ratio;
    }
}
