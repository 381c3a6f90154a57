/*
 * Describes a product-create call sent to the module prefix plus "/product"; the public fields
 * form the product data, and custom_fields holds extra values keyed by string.
 */
package com.xm258.product.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.product.util.SaleCrmModuleHelper;

import java.util.Map;

public class ProductCreateRequest extends BasicRequest {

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
    /**
     * source is a primitive int, so it is 0 unless set, while every other field stays null when
     * unset.
     */
    public int source;
    public String unit;
    public Integer wechat_visible;

    @Override
    public String getHttpRequestPath() {
        return SaleCrmModuleHelper.getSaleCrmModule() + "/product";
    }
}
