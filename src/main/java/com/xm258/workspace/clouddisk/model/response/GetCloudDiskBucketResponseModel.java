package com.xm258.workspace.clouddisk.model.response;

import java.io.Serializable;

/**
 * Where the disk's files are stored (the bucket) and the largest file it takes.
 */
public class GetCloudDiskBucketResponseModel implements Serializable {
    private String bucket;
    private long max_size;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public long getMax_size() {
        return max_size;
    }

    public void setMax_size(long max_size) {
        this.max_size = max_size;
    }

}
