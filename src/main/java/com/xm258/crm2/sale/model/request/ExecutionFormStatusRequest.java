/*
 * Request with no fields that asks for the executive form status at a fixed path.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ExecutionFormStatusRequest extends BasicRequest {

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl()+"/customer"+"/"+"executive"+"/"+"form"+"/"+"status";
    }
}
