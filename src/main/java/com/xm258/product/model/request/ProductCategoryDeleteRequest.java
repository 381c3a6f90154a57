/*
 * Describes a category-delete call whose target is given only by the path, built from the module
 * prefix, "/product/category/" and id.
 */
package com.xm258.product.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.product.util.SaleCrmModuleHelper;

public class ProductCategoryDeleteRequest extends BasicRequest {
    public Long id;

    public ProductCategoryDeleteRequest(Long id) {
        this.id = id;
    }

    @Override
    public String getHttpRequestPath() {
        // An unset id is joined into the path as the text "null".
        return SaleCrmModuleHelper.getSaleCrmModule() + "/product/category/" + id;
    }
}
