package com.xm258.workspace.clouddisk.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.clouddisk.config.CloudDiskUrls;
import java.util.List;

/**
 * Deletes objects (files and folders) of the disk by id.
 */
public class DeleteObjectRequestModel extends BasicRequest {
    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    public String getHttpRequestPath() {
        return CloudDiskUrls.getBaseUrl() + "/object";
    }
}
