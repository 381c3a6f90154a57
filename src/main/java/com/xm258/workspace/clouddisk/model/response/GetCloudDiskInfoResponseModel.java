/*
 * Response giving storage figures as long values (maximum, remaining and used) plus a root path
 * string, through plain getters and setters.
 */
package com.xm258.workspace.clouddisk.model.response;

public class GetCloudDiskInfoResponseModel {

    /**
     * The three figures are separate fields, and nothing here checks that remaining plus used
     * equals the maximum; read each as given.
     */
    private long max_storage;
    private long left_storage;
    private long use_storage;
    private String root_path;

    public long getMax_storage() {
        return max_storage;
    }

    public void setMax_storage(long max_storage) {
        this.max_storage = max_storage;
    }

    public long getLeft_storage() {
        return left_storage;
    }

    public void setLeft_storage(long left_storage) {
        this.left_storage = left_storage;
    }

    public long getUse_storage() {
        return use_storage;
    }

    public void setUse_storage(long use_storage) {
        this.use_storage = use_storage;
    }

    public String getRoot_path() {
        return root_path;
    }

    public void setRoot_path(String root_path) {
        this.root_path = root_path;
    }
}
