/*
 * Config-driven download using the radio file type for its config key, directory and suffix.
 */
package com.xm258.file.task.download.config;

import com.xm258.file.utils.FileUtils;

public class RadioDownloadTask extends ConfigDownloadTask {

    @Override
    protected FileUtils.FileType getFileType() {
        return FileUtils.FileType.FILE_TYPE_RADIO;
    }
}
