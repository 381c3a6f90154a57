package com.xm258.common.bean;

import java.io.Serializable;

/**
 * A file attached to a form, a task or a message: its name, size, type, md5 and where it is.
 */
public class FilePath implements Serializable {

    /** name of the file, e.g. "report.pdf" */
    private String file_name;
    /** size in bytes */
    private long file_size;
    /** extension with its dot, e.g. ".jpg" */
    private String file_type;
    /** hash of the content; the key of an uploaded file */
    private String md5;
    /** local path before the upload, else the address */
    private String url;
    /** path on the server, for files without an md5 */
    private String file_path;
    /** length of an audio in seconds */
    private Long duration;
    /** upload progress text, e.g. "45%" */
    private String time;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
