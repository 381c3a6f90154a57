/*
 * Config-driven download for the image file type, marked as not resumable.
 */
package com.xm258.file.task.download.config;

import com.xm258.file.utils.FileUtils;

public class ImageDownloadTask extends ConfigDownloadTask {

    @Override
    protected FileUtils.FileType getFileType() {
        return FileUtils.FileType.FILE_TYPE_IMAGE;
    }

    @Override
    public boolean isResumable() {
        return false;
    }
}
