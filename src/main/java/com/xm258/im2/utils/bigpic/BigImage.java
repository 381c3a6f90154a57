package com.xm258.im2.utils.bigpic;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.view.photoview.DragPhotoView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.functions.Action1;

/**
 * A picture of the big-picture viewer, by its key: an md5 of the file store, an http url or a local path
 * (BigImageFactory tells which). The viewer shows its normal size first and offers the original (high
 * definition) when there is one. A watermark, when given, is drawn by the file store into the url's picture.
 */
public abstract class BigImage {

    private static final String PROCESS = "x-oss-process=image";

    public abstract void defaultLoad(ImageView imageView, Action1<? super Boolean> callBack);

    public abstract void heightDefintionLoad(DragPhotoView imageView, TextView tv, ProgressBar pb);

    public abstract void hasHeightDefintion(Action1<? super Boolean> callBack);

    public abstract void getHeightDefintionSize(Action1<? super String> callBack, Action1<Boolean> autoDownCallBack);

    public abstract String getWater();

    public abstract String getCompletUrl();

    public abstract String getKey();

    public abstract DownloadBaseTask getTask();

    /**
     * The url that shows the key: the file store's url of an md5, the key itself otherwise.
     */
    public String completeUrlForKey(String key) {
        if (BigImageFactory.getImageType(key) == BigImageFactory.ImageType.IMAGE_TYPE_MD5) {
            return FileUtils.getImageUrl(key);
        }
        return key;
    }

    /**
     * The url of the original picture: the file store's url of an md5, an http url without its picture
     * processing, a path as it is.
     */
    public String fetchOriginUrlForKey(String key) {
        BigImageFactory.ImageType type = BigImageFactory.getImageType(key);
        if (type == BigImageFactory.ImageType.IMAGE_TYPE_MD5) {
            return FileUtils.getImageUrl(key);
        }
        if (type == BigImageFactory.ImageType.IMAGE_TYPE_HTTP && key.contains("?" + PROCESS)) {
            return key.substring(0, key.indexOf("?" + PROCESS));
        }
        return key;
    }

    /**
     * The downloaded picture kept in the image cache under the folder of that name, or null.
     */
    public File fetchFile(String dirName) {
        File dir = new File(FileUtils.getOrCreateDir(dirName, FileUtils.FileType.FILE_TYPE_IMAGE));
        File[] files = dir.listFiles();
        if (files != null && files.length > 0 && files[0].length() > 0) {
            return files[0];
        }
        return null;
    }

    /**
     * The url with the watermark drawn over the whole picture, when there is one.
     */
    public String addBigWaterUrlIfNeed(String url) {
        return addWater(url, "watermark,type_d3F5LXplbmhlaQ,size_30,t_30,g_center");
    }

    /**
     * The url with the watermark in a corner, when there is one.
     */
    public String addWaterUrlIfNeed(String url) {
        return addWater(url, "watermark,size_20,t_40,g_se");
    }

    private String addWater(String url, String style) {
        String water = getWater();
        if (url == null || TextUtils.isEmpty(water)) {
            return url;
        }
        String text;
        try {
            text = URLEncoder.encode(water, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            text = water;
        }
        String process = "/" + style + ",text_" + text;
        if (url.contains(PROCESS)) {
            return url + process;
        }
        return url + (url.contains("?") ? "&" : "?") + PROCESS + process;
    }
}
