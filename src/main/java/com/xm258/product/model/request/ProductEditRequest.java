/*
 * Describes a product-edit call: it has the create request's product fields except source, plus
 * id, which becomes the last path segment.
 */
package com.xm258.product.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.product.util.SaleCrmModuleHelper;

import java.util.Map;

public class ProductEditRequest extends BasicRequest {
    public Long id;
    public Long category_id;
    public Double cost_price;
    public String crm_show;
    public Integer crm_visible;
    public Map<String, Object> custom_fields;
    public String name;
    public Double price;
    public String product_images;
    public Double promotion_price;
    public String remark;
    public String unit;
    public Integer wechat_visible;

    @Override
    public String getHttpRequestPath() {
        // id is read at call time; a value of 7 gives ".../product/7", and an unset id is joined
        // as the text "null".
        return SaleCrmModuleHelper.getSaleCrmModule() + "/product/" + id;
    }
}
