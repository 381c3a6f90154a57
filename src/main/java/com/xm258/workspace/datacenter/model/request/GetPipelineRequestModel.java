/*
 * Request for the pipeline data: it carries no fields of its own and only supplies its path, the
 * shared API prefix followed by /Data/pipeline.
 */
package com.xm258.workspace.datacenter.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

public class GetPipelineRequestModel extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Data/pipeline";
    }

}
