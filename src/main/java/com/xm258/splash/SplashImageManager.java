/*
 * Keeps the splash image file in step with the login image in the user config. The singleton
 * registers for config updates when it is created. syncUserConfigData compares the configured URL
 * with the URL and file path stored in AppUrlConfig, downloads when they differ or the file is
 * gone, then stores both values and notifies observers under "loadImageChanged".
 */
package com.xm258.splash;

import android.text.TextUtils;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.general.model.UserConfigDataManager;
import com.xm258.general.model.http.response.UserConfigModel;
import com.xm258.general.model.interfaces.IUserConfigListener;
import com.xm258.splash.cache.AppUrlConfig;
import com.xm258.splash.interfaces.ImageLocalPathCallBack;
import com.xm258.utils.PictureUtil;
import com.telnozo.log.Logger;

import java.io.File;

public class SplashImageManager extends BaseManager implements IUserConfigListener {


    private static SplashImageManager instance;

    private SplashImageManager() {
        UserConfigDataManager.getInstance().register(this);
    }

    public static SplashImageManager getInstance() {
        if (instance == null) {
            synchronized (SplashImageManager.class) {
                if (instance == null) {
                    instance = new SplashImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unregisters first so the discarded instance stops receiving config updates; the next
     * getInstance registers a new one.
     */
    public static void release() {
        if (instance != null) {
            instance.unregisterConfigListener();
        }
        instance = null;
    }


    /**
     * 释放注册
     */
    private void unregisterConfigListener() {
        UserConfigDataManager.getInstance().unregister(this);
    }

    /**
     * Creates and runs a download task for url; on success, callBack gets the path the task
     * reports.
     */
    public void uploadImage(String url, ImageLocalPathCallBack callBack) {
        DownloadBaseTask task = FileManager.getInstance().createDownloadImageTask(url);
        task.uploadListener = new FileBaseTask.UpLoadListener() {
            @Override
            public void onSuccess(String fileUrl) {
                callBack.getImageLocalPath(fileUrl);
            }

            @Override
            public void onError(String errorMsg) {

            }
        };
        task.execute();
    }

    @Override
    public void syncUserConfigData(UserConfigModel userConfigModel) {
        // The old values are read once up front; the download callback uses them to remove the
        // previous file.
        final String localPath = AppUrlConfig.getLocalUrl();
        final String fileUrl = AppUrlConfig.getHttpUrl();
        final String loginImg = userConfigModel.getLogin_img();
        final boolean fileExists = new File(localPath).exists();

        // An empty login image clears the cache: the file is deleted, both stored values are
        // emptied, and observers are given an empty path.
        if (TextUtils.isEmpty(loginImg)) {
            if (fileExists) {
                PictureUtil.deleteFile(localPath);
            }
            AppUrlConfig.setHttpUrl("");
            AppUrlConfig.setLocalUrl("");
            notifyAllObservers("loadImageChanged", "");
            return;
        }


        // For example, an unchanged URL whose file was deleted is still downloaded again.
        if (!loginImg.equals(fileUrl) || !fileExists) {
            uploadImage(loginImg, new ImageLocalPathCallBack() {
                @Override
                public void getImageLocalPath(String path) {
                    Logger.e("imgLocalPath-->" + path);
                    // Nothing changes until the download succeeds, so a failed download keeps the
                    // previous image and stored values.
                    if (fileExists) {
                        PictureUtil.deleteFile(localPath);
                    }
                    AppUrlConfig.setHttpUrl(loginImg);
                    AppUrlConfig.setLocalUrl(path);
                    notifyAllObservers("loadImageChanged", path);
                }
            });
        }
    }
}
