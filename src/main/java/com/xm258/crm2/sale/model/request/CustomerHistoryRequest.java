/*
 * Sends a key and a type code to a fixed history path.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class CustomerHistoryRequest extends BasicRequest {

    /**
     * Defaults to an empty string rather than null, so it is non-null unless a caller assigns
     * null.
     */
    public String key = "";
    public int type;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/history";
    }

    @Override
    public String toString() {
        return "CustomerHistoryRequest{" +
                "key='" + key + '\'' +
                ", type=" + type +
                '}';
    }
}
