package com.xm258.im2.utils.bigpic;

import android.content.Context;
import android.text.TextUtils;

import com.xm258.im2.model.bean.imagebean.HttpImage;
import com.xm258.im2.model.bean.imagebean.LocalImage;
import com.xm258.im2.model.bean.imagebean.Md5Image;

import java.io.File;

/**
 * Tells what a picture key is (an http url, a local file, or else an md5 of the file store) and makes the
 * BigImage that shows it.
 */
public class BigImageFactory {

    public enum ImageType {
        IMAGE_TYPE_HTTP,
        IMAGE_TYPE_LOCATION,
        IMAGE_TYPE_MD5
    }

    public static ImageType getImageType(String key) {
        if (TextUtils.isEmpty(key)) {
            return ImageType.IMAGE_TYPE_MD5;
        }
        String lower = key.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return ImageType.IMAGE_TYPE_HTTP;
        }
        if (lower.startsWith("file://") || key.startsWith("/") || new File(key).exists()) {
            return ImageType.IMAGE_TYPE_LOCATION;
        }
        return ImageType.IMAGE_TYPE_MD5;
    }

    public static BigImage createImage(Context context, String key, String water) {
        switch (getImageType(key)) {
            case IMAGE_TYPE_HTTP:
                return new HttpImage(context, key, water);
            case IMAGE_TYPE_LOCATION:
                return new LocalImage(context, key.startsWith("file://") ? key.substring("file://".length()) : key);
            default:
                return new Md5Image(context, key, water);
        }
    }
}
