package com.xm258.webviewplugin.model.request;

import com.xm258.common.http.DeprecatedHttpManager;
import com.xm258.core.model.http.entity.BasicRequest;

/**
 * Asks for the tabs (titles and pages) of a web module.
 */
public class TabUrlRequestModel extends BasicRequest {

    private String module_id;

    public TabUrlRequestModel(String moduleId) {
        this.module_id = moduleId;
    }

    @Override
    public String getHttpRequestPath() {
        return DeprecatedHttpManager.getAPI() + "General/TabUrl";
    }
}
