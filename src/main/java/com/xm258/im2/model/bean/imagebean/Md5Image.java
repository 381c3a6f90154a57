/*
 * Shows a remote image named by an MD5 value and offers a high-definition download of its
 * watermarked origin URL. url, built from md5, is the default display address. The high-definition
 * address is fetchOriginUrlForKey(md5) passed through addBigWaterUrlIfNeed, and defaultLoad,
 * heightDefintionLoad, hasHeightDefintion and getHeightDefintionSize each rebuild it. defaultLoad
 * prefers a cached copy of that address, hasHeightDefintion and getHeightDefintionSize decide
 * whether to offer or auto-start the download, and heightDefintionLoad runs it. fileDownloadTask
 * stays null until heightDefintionLoad is called.
 */
package com.xm258.im2.model.bean.imagebean;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm258.core.utils.ImageUtils;
import com.telnozo.utils.NetworkUtils2;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.im2.utils.bigpic.BigImage;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.view.photoview.DragPhotoView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;

public class Md5Image extends BigImage {
    private Context context;
    private String md5;
    private String water;
    private String url;
    private DownloadBaseTask fileDownloadTask;

    public Md5Image(Context context, String md5, String water) {
        this.context = context;
        this.md5 = md5;
        this.water = water;
        this.url = completeUrlForKey(this.md5);
    }

    @Override
    public void defaultLoad(ImageView imageView, final Action1<? super Boolean> callBack) {
        //查询本地文件,不为null,则直接将本地文件显示
        File localFile = fetchFile(CommonUtils.md5Hex(addBigWaterUrlIfNeed(fetchOriginUrlForKey(md5))));
        // The cache name is the MD5 hex of the high-definition address, the same string
        // heightDefintionLoad downloads, so the lookup and the download use one key.
        if (localFile != null) {
            ImageUtils.displayFileForCallback(context, imageView, localFile, new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    callBack.call(aBoolean);
                }
            });
        } else {
            // Without a cached copy the default url is shown instead.
            ImageUtils.displayForCallback(context, imageView, url, new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    callBack.call(aBoolean);
                }

            });
        }
    }

    @Override
    public void heightDefintionLoad(final DragPhotoView imageView, final TextView tv, final ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);

        //添加水印数据
        String completeUrl = addBigWaterUrlIfNeed(fetchOriginUrlForKey(md5));
        // Kept in fileDownloadTask for getTask, and each call replaces the previous task
        // reference.
        fileDownloadTask = FileManager.getInstance().createDownloadImageTaskWithPath(completeUrl);
        FileManager.getInstance().startUpload(fileDownloadTask, new FileBaseTask.UpLoadProgress() {
            @Override
            public void onProgress(long currentLength, long totalLength, boolean isCompleted) {
                // Example: 512 of 2048 bytes gives 51200 / 2048 = 25, shown as 25%; multiplying
                // first keeps whole-number division from truncating to 0.
                long progress = currentLength * 100 / totalLength;
                tv.setText(progress + "%");
            }
        }, new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String localPath) {
                pb.setVisibility(View.GONE);
                tv.setText("下载完成");
                // Fade and hide both use 500 ms, so the label vanishes as the fade ends.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tv, "alpha", 1.0f, 0f);
                objectAnimator.setDuration(500);
                objectAnimator.start();
                tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setVisibility(View.GONE);
                    }
                }, 500);
                File file = new File(localPath);
                // Without a context the file is not shown, and display exceptions are only logged.
                if (context != null) {
                    try {
                        ImageUtils.displayFile(context, imageView, file);
                    }catch (Exception e){
                        Log.e("exception",e.toString());
                    }
                }
            }

            @Override
            public void onError(String message) {
                tv.setText("下载失败");
                pb.setVisibility(View.GONE);
                // The failure text switches to a retry prompt after 500 ms.
                tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText("重试");
                    }
                }, 500);
            }
        });
    }


    @Override
    public void hasHeightDefintion(final Action1<? super Boolean> callBack) {
        // Unlike the default display, the bitmap measured here is the high-definition address
        // itself, and a cached copy of it means there is nothing more to download.
        String bigUrl = addBigWaterUrlIfNeed(fetchOriginUrlForKey(md5));
        File imageFile = fetchFile(CommonUtils.md5Hex(bigUrl));
        //判断是否存在本地数据
        if (imageFile != null) {
            callBack.call(false);
        } else {
            ImageUtils.asyncFetchBitmap(context, bigUrl, new Action1<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    //宽高都不超过512时不需要高清图
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    // Example: a 512 by 512 bitmap reports false, and a 513 by 300 one reports
                    // true.
                    if (height <= 512 && width <= 512) {
                        callBack.call(false);
                    } else {
                        callBack.call(true);
                    }
                }
            });
        }
    }

    @Override
    public void getHeightDefintionSize(final Action1<? super String> resultCallBack, final Action1<Boolean> autoDownCallBack) {
        // The size probe runs on a new thread, so resultCallBack is called on that thread and
        // autoDownCallBack on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String bigUrl = addBigWaterUrlIfNeed(fetchOriginUrlForKey(md5));
                    URL fileUrl = new URL(bigUrl);
                    URLConnection con = fileUrl.openConnection();
                    // getContentLength returns -1 when the server sends no length, and -1 is kept
                    // out of both size limits below.
                    int file_size = con.getContentLength();
                    if (con instanceof HttpURLConnection) {
                        ((HttpURLConnection) con).disconnect();
                    }
                    resultCallBack.call(ChatUtils.formatFileSize(file_size));
                    // Auto-download limits are 262144 bytes on 4G and 2097152 bytes on Wi-Fi,
                    // checked in that order, and larger files only get their size reported.
                    if (NetworkUtils2.is4G(context)) {
                        if (file_size >= 0 && file_size <= 256 * 1024) {
                            Observable.just(true).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(autoDownCallBack);
                        }
                    } else if (NetworkUtils2.isWifiConnected(context)) {
                        if (file_size >= 0 && file_size <= 2 * 1024 * 1024) {
                            Observable.just(true).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(autoDownCallBack);
                        }
                    }
                } catch (IOException e) {
                    // An IOException from the URL or connection is only printed, and neither
                    // callback runs.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public String getWater() {
        return water;
    }

    @Override
    public String getCompletUrl() {
        return url;
    }

    @Override
    public String getKey() {
        return md5;
    }

    /**
     * Null until heightDefintionLoad has run.
     */
    @Override
    public DownloadBaseTask getTask() {
        return fileDownloadTask;
    }


}
