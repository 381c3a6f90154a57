/*
 * Uploads pan files with the config and cache directory of FILE_TYPE_PAN.
 */
package com.xm258.file.task.upload.strategy;

import com.xm258.file.utils.FileUtils;

public class PanUploadTask extends ConfigUploadTask {
    @Override
    protected FileUtils.FileType getFileType() {
        return FileUtils.FileType.FILE_TYPE_PAN;
    }

}
