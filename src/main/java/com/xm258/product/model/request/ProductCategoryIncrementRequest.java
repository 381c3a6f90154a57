/*
 * Describes a fixed-path request to ".../product/category/increment" that carries a single long
 * identity value; the path does not depend on identity.
 */
package com.xm258.product.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.product.util.SaleCrmModuleHelper;

public class ProductCategoryIncrementRequest extends BasicRequest {
    public long identity;

    public ProductCategoryIncrementRequest(long identity) {
        this.identity = identity;
    }


    @Override
    public String getHttpRequestPath() {
        return SaleCrmModuleHelper.getSaleCrmModule() + "/product/category/increment";
    }
}
