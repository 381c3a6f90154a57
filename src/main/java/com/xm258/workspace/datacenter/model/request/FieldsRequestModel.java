package com.xm258.workspace.datacenter.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

/**
 * Asks for the statistics fields ("项目") that a module offers for a data range type.
 */
public class FieldsRequestModel extends BasicRequest {
    private String module;
    private int type;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Data/fields";
    }
}
