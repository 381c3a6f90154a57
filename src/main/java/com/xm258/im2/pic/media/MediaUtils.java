/*
 * Offers two media helpers. One builds a timestamped .jpg File handle for a new photo. The other
 * scans the device image store off the caller's thread and hands every image path, newest first,
 * to a callback on the main thread.
 */
package com.xm258.im2.pic.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;
import rx.Observable;

/**
 * 媒体服务
 */
public class MediaUtils {

    /**
     * 创建图片文件
     */
    public static File createImageFile(Context context) {

        // With external storage mounted, the file goes under the public Pictures directory, which
        // is created if absent; otherwise it goes under the app's cache directory. Either way only
        // the File object is built and nothing is written.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }
            String ext = ".jpg";

            // The stamp has one-second resolution, so two calls in the same second yield the same
            // name, multi_image_yyyyMMdd_HHmmss.jpg.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            File tempFile = new File(sdDir, imageFileName + ext);
            return tempFile;
        } else {
            File sdDir = context.getCacheDir();

            String ext = ".jpg";

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            File tempFile = new File(sdDir, imageFileName + ext);
            return tempFile;
        }
    }

    public static void loadAllImages(Context context, Action1<? super List<String>> subscriber) {
        final List<String> images = new ArrayList<>();
        // The MediaStore query and cursor walk run on a new plain thread, so the caller returns at
        // once and gets results only through the subscriber.
        new Thread(() -> {
            Cursor data = null;
            ContentResolver mContentResolver = context.getContentResolver();
            // Only the DATA column (the file path) is read, ordered by DATE_TAKEN descending, and
            // the empty selection returns every row.
            data = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                    "", null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");

            // An empty cursor skips the loop, and the subscriber then receives an empty list.
            if (data.moveToFirst()) {
                int columnIndex = data.getColumnIndex(MediaStore.Images.Media.DATA);
                do {
                    final String path = data.getString(columnIndex);
                    File file = new File(path);
                    if (file != null) {
                        images.add(path);
                    }
                } while (data.moveToNext());
            }
            // The cursor is closed before emission; the same list object is then delivered once to
            // the subscriber on the main thread.
            data.close();
            // 在后台线程发出结果，在主线程回调
            Observable.just(images)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }).start();
    }
}
