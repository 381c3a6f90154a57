/*
 * Describes a category-create call: the path is the sale CRM module prefix plus
 * "/product/category", and the payload sits in category_data.
 */
package com.xm258.product.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.product.util.SaleCrmModuleHelper;
import com.xm258.product.model.request.dto.CategoryDataCreateModel;

public class ProductCategoryCreateRequest extends BasicRequest {

    public CategoryDataCreateModel category_data;

    /**
     * Creating category_data here lets callers set its fields directly without a null check.
     */
    public ProductCategoryCreateRequest () {
        category_data = new CategoryDataCreateModel();
    }

    @Override
    public String getHttpRequestPath() {
        return SaleCrmModuleHelper.getSaleCrmModule() + "/product/category";
    }
}
