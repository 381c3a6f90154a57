package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Posts to the plain /customer path, and the preset type "backOpensea" selects this update, so
 * leave it unchanged.
 */
public class ServiceCustomerReturnOpenSeaRequest extends BasicRequest {
    /*
        客户id
     */
    public List<Long> customer_ids;

    /*
        公海Id
    */
    public Long open_sea_id;

    /*
      退回到公海时的原因
   */
    public String reason;

    /*
     自定义type, 决定更新字段
     */
    public String type = "backOpensea";

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(ModuleHostUrls.getServiceUrl()).append("/customer").toString();
    }
}
