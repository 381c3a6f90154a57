/*
 * Request on the same recycle path as deletion, with an ids string set on the public field.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class RecycleRecoveryRequest extends BasicRequest {

  public String ids;

  @Override
  public String getHttpRequestPath() {
    return ModuleHostUrls.getSalecrmUrl()+"/recycle";
  }

}
