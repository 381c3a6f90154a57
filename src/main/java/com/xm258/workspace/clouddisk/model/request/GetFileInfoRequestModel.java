package com.xm258.workspace.clouddisk.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.clouddisk.config.CloudDiskUrls;

/**
 * One object of the disk (a folder's name for the title), by id.
 */
public class GetFileInfoRequestModel extends BasicRequest {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return CloudDiskUrls.getBaseUrl() + "/object" + jointStr(id);
    }
}
