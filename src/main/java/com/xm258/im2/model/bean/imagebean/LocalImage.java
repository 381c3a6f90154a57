/*
 * Shows an image from a local path given as key; it never has a high-definition version, so the
 * related methods answer at once with false or an empty size and heightDefintionLoad throws, while
 * getWater and getTask always return null.
 */
package com.xm258.im2.model.bean.imagebean;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm258.core.utils.ImageUtils;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.im2.utils.bigpic.BigImage;
import com.xm258.view.photoview.DragPhotoView;

import rx.functions.Action1;

public class LocalImage extends BigImage {
    private Context context;
    private String key;
    private final String url;

    public LocalImage(Context context, String key) {
        this.context = context;
        this.key = key;
        this.url = completeUrlForKey(this.key);
    }

    @Override
    public void defaultLoad(ImageView imageView, final Action1<? super Boolean> callBack) {
        // key is passed as a path here; url is only exposed through getCompletUrl.
        ImageUtils.displayPathForCallback(context,imageView, key, new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {
                callBack.call(o);
            }
        });
    }

    @Override
    public void heightDefintionLoad(DragPhotoView imageView, TextView tv, ProgressBar pb) {
        // Callers should ask hasHeightDefintion first, which always reports false for this class.
        throw new IllegalStateException("LocalImages haven't HeightDefintion");
    }

    @Override
    public void hasHeightDefintion(Action1<? super Boolean> callBack) {
        callBack.call(false);
    }

    @Override
    public void getHeightDefintionSize(Action1<? super String> callBack, Action1<Boolean> autoDownCallBack) {
        callBack.call("");
    }

    @Override
    public String getWater() {
        return null;
    }

    @Override
    public String getCompletUrl() {
        return url;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public DownloadBaseTask getTask() {
        return null;
    }
}
