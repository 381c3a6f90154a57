/*
 * Request with no fields of its own, sent to the cloud disk base URL plus /config.
 */
package com.xm258.workspace.clouddisk.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.clouddisk.config.CloudDiskUrls;

public class GetCloudDiskBucketInfoRequestModel extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return CloudDiskUrls.getBaseUrl() + "/config";
    }
}
