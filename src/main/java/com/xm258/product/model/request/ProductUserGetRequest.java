/*
 * Describes a field-less request whose only content is the path, the module prefix plus
 * "/product/user".
 */
package com.xm258.product.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.product.util.SaleCrmModuleHelper;

public class ProductUserGetRequest extends BasicRequest {
    @Override
    public String getHttpRequestPath() {
        return SaleCrmModuleHelper.getSaleCrmModule() + "/product/user";
    }
}
