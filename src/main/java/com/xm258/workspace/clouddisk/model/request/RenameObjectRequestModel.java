package com.xm258.workspace.clouddisk.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.clouddisk.config.CloudDiskUrls;

/**
 * Renames an object.
 */
public class RenameObjectRequestModel extends BasicRequest {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getHttpRequestPath() {
        return CloudDiskUrls.getBaseUrl() + "/object/rename";
    }
}
