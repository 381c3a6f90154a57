/*
 * Sets the display order of the user's agent products through /myproduct/setorder, carrying the
 * products as a list of MyProduct objects.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.bean.MyProduct;

import java.util.List;

/**
 * 设置我代理产品的排序
 */

public class MyProductSetOrderRequestModel extends BasicRequest {

    /**
     * Null until setProduct_orders is called; the list passed in is stored as is.
     */
    private List<MyProduct> product_orders;


    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/myproduct/setorder";
    }

    public List<MyProduct> getProduct_orders() {
        return product_orders;
    }

    public void setProduct_orders(List<MyProduct> product_orders) {
        this.product_orders = product_orders;
    }
}
