/*
 * Describes a product-delete call whose path is just the module prefix plus "/product"; the
 * products to remove travel in the ids string, not in the path.
 */
package com.xm258.product.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.product.util.SaleCrmModuleHelper;

public class ProductDeleteRequest extends BasicRequest {
    public String ids;

    public ProductDeleteRequest(String ids) {
        this.ids = ids;
    }

    @Override
    public String getHttpRequestPath() {
        return SaleCrmModuleHelper.getSaleCrmModule() + "/product";
    }
}
