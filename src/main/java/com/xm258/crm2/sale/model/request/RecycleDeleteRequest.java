/*
 * Request that targets the sale CRM recycle path with a string of ids, which the only constructor
 * requires.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class RecycleDeleteRequest extends BasicRequest {

  public String                 ids;

  public RecycleDeleteRequest(String ids) {
    this.ids = ids;
  }

  @Override
  public String getHttpRequestPath() {

    return ModuleHostUrls.getSalecrmUrl()+"/recycle";
  }

}
