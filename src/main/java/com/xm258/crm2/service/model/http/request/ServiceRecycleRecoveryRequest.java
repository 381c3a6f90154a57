package com.xm258.crm2.service.model.http.request;


import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Same path as the sales RecycleDeleteRequest; ids is assigned directly, as no constructor takes it.
 */
public class ServiceRecycleRecoveryRequest extends BasicRequest {

  public String ids;

  @Override
  public String getHttpRequestPath() {
    return ModuleHostUrls.getServiceUrl()+"/recycle";
  }

}
