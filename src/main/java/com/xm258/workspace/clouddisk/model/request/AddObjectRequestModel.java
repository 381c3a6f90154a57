/*
 * Request for adding an object under a parent id, carrying its name, MD5, size, bucket and an
 * origin value. getHttpRequestPath gives the shared cloud disk base URL plus /fileobject. The
 * constructor fills every field except origin, and each field has a plain getter and setter.
 */
package com.xm258.workspace.clouddisk.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.clouddisk.config.CloudDiskUrls;

public class AddObjectRequestModel extends BasicRequest{
    private Long pid;
    private String name;
    private String object_md5;
    private Long object_size;
    private String bucket;
    /**
     * Starts as 1 on every instance; the constructor never sets it, so only setOrigin changes it.
     */
    private Integer origin = 1;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public AddObjectRequestModel(Long pid, String name, String object_md5, Long object_size, String bucket) {
        this.pid = pid;
        this.name = name;
        this.object_md5 = object_md5;
        this.object_size = object_size;
        this.bucket = bucket;
    }

    @Override
    public String getHttpRequestPath() {
        return CloudDiskUrls.getBaseUrl() + "/fileobject";
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObject_md5() {
        return object_md5;
    }

    public void setObject_md5(String object_md5) {
        this.object_md5 = object_md5;
    }

    public Long getObject_size() {
        return object_size;
    }

    public void setObject_size(Long object_size) {
        this.object_size = object_size;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public Integer getOrigin() {
        return origin;
    }

    public void setOrigin(Integer origin) {
        this.origin = origin;
    }
}
