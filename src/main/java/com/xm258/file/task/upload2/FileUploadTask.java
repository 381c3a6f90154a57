/*
 * Holds an upload's local file path; setting it also derives the task path later used for cache
 * and object locations.
 */
package com.xm258.file.task.upload2;

import com.xm258.file.task.FileBaseTask;
import com.xm258.file.utils.FileUtils;

public class FileUploadTask extends FileBaseTask {

    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        setPath(FileUtils.getUploadPath(filePath));
    }

    public String getFilePath() {
        return filePath;
    }
}
