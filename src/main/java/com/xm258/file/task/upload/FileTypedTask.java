/*
 * Adds a source file type and a target file type to the base task. The OSS copy task uses each one
 * to look up the config that supplies a bucket and an object-key prefix.
 */
package com.xm258.file.task.upload;

import com.xm258.file.task.FileBaseTask;
import com.xm258.file.utils.FileUtils;

public class FileTypedTask extends FileBaseTask {

    private FileUtils.FileType fileType;

    private FileUtils.FileType targetType;

    public FileUtils.FileType getFileType () {
        return fileType;
    }

    public void setFileType(FileUtils.FileType fileType) {
        this.fileType = fileType;
    }

    public FileUtils.FileType getTargetType() {
        return targetType;
    }

    public void setTargetType(FileUtils.FileType targetType) {
        this.targetType = targetType;
    }
}
