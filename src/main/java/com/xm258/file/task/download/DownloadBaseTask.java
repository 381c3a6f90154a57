/*
 * Works out where a download lands on disk. The path falls back to an md5 hex of the url, and the
 * file name is that path plus the default suffix for getFileType. The directory comes from
 * FileUtils for the same path and type. Name and directory are computed on first access and then
 * cached, so setUrl, setPath and any getFileType override must already be in effect before either
 * is read.
 */
package com.xm258.file.task.download;

import com.xm258.file.task.FileBaseTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.utils.CommonUtils;

import java.io.File;

public class DownloadBaseTask extends FileBaseTask {

    private String url;

    private String dir;

    private String tempDir;

    private String fileName;

    protected FileUtils.FileType getFileType () {
        return FileUtils.FileType.FILE_TYPE_FILE;
    }

    protected String getUrl () {
        return url;
    }

    protected String getFilePath () {
        return getDir() + File.separator + getFileName();
    }

    public String getFileName() {
        if (fileName == null) {
            fileName =  getPath() + FileUtils.getDefaultSuffix(getFileType());
        }

        return  fileName;
    }

    public String getDir() {
        if (dir == null) {
            dir = FileUtils.getOrCreateDir(getPath(), getFileType());
        }

        return dir;
    }

    public String getTempDir() {
        // Unlike dir, this is recomputed on every call, and the directory is created if it is
        // missing.
        tempDir =  FileUtils.getCachePath(FileUtils.FileType.FILE_TYPE_TEMPORARY);
        File f = new File(tempDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return tempDir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getPath() {
        String path = super.getPath();
        // An explicitly set path wins; without one, two tasks with the same url resolve to the
        // same file name and directory.
        return path == null ? CommonUtils.md5Hex(url) : path;
    }
}
