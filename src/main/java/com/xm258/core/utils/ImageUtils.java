/*
 * Builds Glide requests that load images into ImageViews from md5 identifiers (turned into URLs by
 * FileUtils.getImageUrl), URLs, local paths, Files or any Glide model. Most helpers start from a
 * private builder that sets the placeholder, error image and fitCenter scaling, then chain a
 * transformation, a size or a listener before calling into(view). The callback variants report
 * success or failure through an Action1 of Boolean. Also provides a one-shot bitmap fetch, a
 * static map image URL builder and a background save to storage.
 */
package com.xm258.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.xm258.R;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.utils.CropCircleTransformation;
import com.xm258.utils.PictureUtil;
import com.xm258.utils.RoundedCornersTransformation;

import java.io.File;

import rx.functions.Action1;

public class ImageUtils {

    /**
     * Resolves the md5 to a URL and delegates to the three-argument display, so placeholder and
     * error image come from glideBaseSet.
     */
    public static void displayMd5(Context context, ImageView view, String md5) {
        display(context, view, com.xm258.file.utils.FileUtils.getImageUrl(md5));
    }

    /**
     * Uses the same md5 resolution, but the caller's drawable ids replace the defaults, and no
     * fitCenter is applied because the five-argument display skips glideBaseSet.
     */
    public static void displayMd5(Context context, ImageView view, String md5, int defaultImg, int errorImg) {
        display(context, view, com.xm258.file.utils.FileUtils.getImageUrl(md5), defaultImg, errorImg);
    }

    /**
     * The avatar builder shows head_default while loading and on failure, and the loaded image is
     * then cropped to a circle.
     */
    public static void displayCircleMd5(Context context, ImageView view, String md5) {
        glideCircleBaseSet(context, com.xm258.file.utils.FileUtils.getImageUrl(md5))
                .bitmapTransform(new CropCircleTransformation(context))
                .into(view);
    }

    public static void displayCircleUrl(Context context, ImageView view, String url) {
        glideCircleBaseSet(context, url).bitmapTransform(new CropCircleTransformation(context)).into(view);
    }

    public static void display(Context context, ImageView view, String url) {
        try {
            // Any exception thrown while building or starting the request is logged and swallowed,
            // so the view keeps whatever it showed before.
            glideBaseSet(context, url).into(view);
        } catch (Exception e) {
            Log.e("e", "内存泄漏！！！！！");
        }
    }

    public static void display(Context context, ImageView view, String url, int defaultImg) {
        // This placeholder replaces the pic_load_failure placeholder set by glideBaseSet, while
        // the error image stays pic_load_failure.
        glideBaseSet(context, url).placeholder(defaultImg).into(view);
    }

    public static void display(Context context, ImageView view, String url, int defaultImg, int errorImg) {
        // Built directly rather than through glideBaseSet, so only the two given drawables are set
        // and no scaling option is applied.
        Glide.with(context).load(url).placeholder(defaultImg).error(errorImg).into(view);
    }

    public static void asyncFetchBitmap(Context context, String url, Action1<? super Bitmap> onNext) {
        // Loads a Bitmap rather than a drawable and caches only the original source on disk. Only
        // onResourceReady is overridden, so onNext is never called when the load fails, and a null
        // onNext just drops the bitmap.
        Glide.with(context).load(url).asBitmap().error(R.drawable.pic_load_failure).placeholder(R.drawable.pic_load_failure).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                if (onNext != null) {
                    onNext.call(bitmap);
                }
            }
        });
    }

    public static void displayImageSetSize(Context context, ImageView view, String url, int width, int height) {
        // override fixes the decode size, so width 200 and height 100 request a 200 x 100 pixel
        // image instead of the view's measured size.
        glideBaseSet(context, url).override(width, height).into(view);
    }

    /**
     * The returned builder is not started; each caller must finish it with into.
     */
    private static DrawableRequestBuilder glideCircleBaseSet(Context context, Object url) {
        return Glide.with(context)
                .load(url)
                .error(R.mipmap.head_default)
                .placeholder(R.mipmap.head_default)
                .fitCenter();
    }

    /**
     * Base for most display helpers: pic_load_failure as both placeholder and error image, with
     * fitCenter scaling.
     */
    private static DrawableRequestBuilder glideBaseSet(Context context, Object url) {
        return Glide.with(context)
                .load(url)
                .error(R.drawable.pic_load_failure)
                .placeholder(R.drawable.pic_load_failure)
                .fitCenter();
    }

    /**
     * Same settings as glideCircleBaseSet, with head_default for placeholder and error.
     */
    private static DrawableRequestBuilder glideBaseUserSet(Context context, Object url) {
        return Glide.with(context)
                .load(url)
                .error(R.mipmap.head_default)
                .placeholder(R.mipmap.head_default)
                .fitCenter();
    }

    public static void displayPath(Context context, ImageView view, String url) {
        if (url.startsWith("file://")) {
            url = url.replaceFirst("file://", "");
        }
        Glide.with(context)
                .load(new File(url))
                .error(R.drawable.pic_load_failure)
                .placeholder(R.drawable.pic_load_failure)
                .fitCenter()
                .into(view);
    }

    public static void displayPathForCallback(Context context, ImageView view, String url, Action1<? super Boolean> onNext) {
        if (url.startsWith("file://")) {
            url = url.replaceFirst("file://", "");
        }
        displayFileForCallback(context, view, new File(url), onNext);
    }

    public static void displayFile(Context context, ImageView view, File file) {
        // A null callback is allowed because both listener methods check onNext before calling it.
        displayFileForCallback(context, view, file, null);
    }

    public static void displayFileForCallback(Context context, ImageView view, File file, final Action1<? super Boolean> onNext) {
        // The view's current drawable serves as the placeholder, so the old image stays visible
        // while the file loads. Both listener methods return false, so Glide still puts the error
        // image or the loaded drawable into the view after onNext gets false or true.
        Glide.with(context)
                .load(file)
                .error(R.drawable.pic_load_failure)
                .placeholder(view.getDrawable())
                .listener(new RequestListener<File, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (onNext != null) {
                            onNext.call(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (onNext != null) {
                            onNext.call(true);
                        }
                        return false;
                    }
                })
                .fitCenter()
                .into(view);
    }

    public static void displayForCallback(Context context, ImageView view, String url, final Action1<? super Boolean>
            onNext) {
        // Works like displayFileForCallback but loads a URL string and caches the source on disk.
        // onNext is called without a null check here, so callers must pass one.
        Glide.with(context)
                .load(url)
                .error(R.drawable.pic_load_failure)
                .placeholder(view.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        onNext.call(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        onNext.call(true);
                        return false;
                    }
                })
                .fitCenter()
                .into(view);
    }

    public static void displayPathWithoutOom(Context context, ImageView view, String url) {
        if (url.startsWith("file://")) {
            url = url.replaceFirst("file://", "");
        }
        Glide.with(context)
                .load(new File(url))
                .error(R.drawable.pic_load_failure)
                .placeholder(R.drawable.pic_load_failure)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(view);
    }

    public static void displayCircleImage(Context mContext, Object url, ImageView ivAvatar) {
        // Built on glideBaseSet, so unlike displayCircleUrl the placeholder and error image are
        // pic_load_failure. The Object model lets callers pass anything Glide can load.
        glideBaseSet(mContext, url)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(ivAvatar);
    }

    public static void displayRoundImage(Context mContext, Object url, ImageView ivAvatar, int roundPixels) {
        // roundPixels is passed unchanged to RoundedCornersTransformation; placeholder and error
        // come from glideBaseSet.
        glideBaseSet(mContext, url)
                .bitmapTransform(new RoundedCornersTransformation(mContext, roundPixels))
                .into(ivAvatar);
    }

    /**
     * 把图片变成黑白灰色
     */
    public static void displayGrayImage(Context mContext, Object imgUrl, ImageView iv) {
        // Each decoded bitmap is replaced by the result of PictureUtil.blurBitmap with 5 as the
        // last argument. No placeholder or error image is set.
        Glide.with(mContext)
                .load(imgUrl)
                .asBitmap()
                .transform(new BitmapTransformation(mContext) {
                    @Override
                    public String getId() {
                        return "";
                    }

                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        return PictureUtil.blurBitmap(mContext, toTransform, 5);
                    }
                })
                .into(iv);
    }

    public static void displayOnlyImage(Context context, ImageView view, String url, int defaultImg) {
        // Loads as a Bitmap with only a placeholder; no error image is set, and centerCrop fills
        // the view.
        Glide.with(context).load(url).asBitmap().placeholder(defaultImg).centerCrop().into(view);
    }

    /**
     * 获取地图图片
     *
     * @param lngLatLocation  经度纬度定位地址
     * @param width           图片长
     * @param height          图片宽
     */
    public static String getMapStaticPicUrl(String lngLatLocation, int width, int height) {
        // lngLatLocation goes into both center and markers without URL encoding, so it must
        // already be safe in a query. Zoom is fixed at 18. Example: "116.4,39.9", 300, 200 yields
        // "...&center=116.4,39.9&width=300&height=200&zoom=18&markers=116.4,39.9...".
        return "http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK"
                + "&mcode=YOUR_BAIDU_MAP_MCODE"
                + "&center=" + lngLatLocation +
                "&width=" + width + "&height=" + height + "&zoom=18&markers=" + lngLatLocation + "&markerStyles=m, ,0x00A0FF";
    }

    public static void saveToPhone(final Activity activity, final Bitmap bitmap, String name) {
        // The save runs through ChatUtils.executeSingleThread, and the toast is posted back to the
        // UI thread. It shows only when BitmapUtil.saveBitmap returns true, so a failure is
        // silent. The name gets ".jpg" appended, so "photo" becomes "photo.jpg".
        ChatUtils.executeSingleThread(() -> {
            if (BitmapUtil.saveBitmap(activity, bitmap, name + ".jpg")) {
                activity.runOnUiThread(() -> ToastUtils.show("图片保存成功"));
            }
        });
    }

}
