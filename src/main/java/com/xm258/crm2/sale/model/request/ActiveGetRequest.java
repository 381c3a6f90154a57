/*
 * Fetches one activity: the constructor stores the id and the path appends it, so a null id puts
 * the text null in the path.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ActiveGetRequest extends BasicRequest {

    public Long id;

    public ActiveGetRequest(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/activity/" + id;
    }

}
