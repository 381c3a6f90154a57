/*
 * Describes a category-edit call: the edit model travels in category_data, and its id also
 * supplies the last path segment.
 */
package com.xm258.product.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.product.util.SaleCrmModuleHelper;
import com.xm258.product.model.request.dto.CategoryDataEditModel;

public class ProductCategoryEditRequest extends BasicRequest {

    public CategoryDataEditModel category_data;

    public ProductCategoryEditRequest() {
        category_data = new CategoryDataEditModel();
    }

    @Override
    public String getHttpRequestPath() {
        // The id is read when the path is asked for, so it must be set on category_data
        // beforehand; an id of 12 gives ".../product/category/12".
        return SaleCrmModuleHelper.getSaleCrmModule() + "/product/category/" + category_data.id;
    }
}
