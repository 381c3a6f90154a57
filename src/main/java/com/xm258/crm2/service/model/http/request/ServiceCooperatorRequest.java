package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Sets cooperators of one customer named in the path.
 */
public class ServiceCooperatorRequest extends BasicRequest {

    public long customer_id;
    /**
     * IDs are held as strings here, unlike the Long ID lists in other requests.
     */
    public List<String> cooperator_ids;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl()
                + "/customer/" + customer_id
                + "/cooperator";
    }

}
