/*
 * Image upload task that may compress the file before it is sent, depending on its size and
 * whether wifi is connected.
 */
package com.xm258.file.task.upload.strategy;

import com.xm258.application.ShaoziApplication;
import com.telnozo.utils.NetworkUtils2;
import com.xm258.file.utils.FileUtils;
import com.xm258.utils.PictureUtil;

import java.io.File;

public class ImageUploadTask extends ConfigUploadTask {

    private boolean compressEnabled = true;


    @Override
    protected String preprocessPath(String filePath) {
        if (compressEnabled) {
            long len = new File(filePath).length();
            // Every size check in this method compares the original file length measured above,
            // even after a first compression.
            if (len > 20971520) {
                filePath = PictureUtil.compressImageToSize(filePath, 20971520.0);
            }
            // stricter compression threshold when not on wifi
            if (NetworkUtils2.isWifiConnected(ShaoziApplication.getInstance())) {
                // On wifi only files over 2 * 1024 * 1024 = 2097152 bytes are recompressed,
                // elsewhere over 262144 bytes, so a 1048576-byte photo is compressed only off
                // wifi.
                if (len > 2 * 1024 * 1024) {
                    filePath = PictureUtil.compressImage(filePath);
                }
            } else {
                if (len > 256 * 1024) {
                    filePath = PictureUtil.compressImage(filePath);
                }
            }
        }
        return filePath;
    }

    @Override
    protected FileUtils.FileType getFileType() {
        return FileUtils.FileType.FILE_TYPE_IMAGE;
    }


    public void setCompress(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

}
