/*
 * Uploads general documents, caching each under the plain file type's directory with the local
 * file's own name.
 */
package com.xm258.file.task.upload.strategy;

import com.xm258.file.utils.FileUtils;

public class DocumentUploadTask extends ConfigUploadTask {


    @Override
    protected String getUploadFileName() {
        return FileUtils.getFileName(getFilePath());
    }

    @Override
    protected FileUtils.FileType getFileType() {
        return FileUtils.FileType.FILE_TYPE_FILE;
    }
}
