/*
 * Adds and removes products from my product list in one call to /myproduct/add. product_ids lists
 * the ids to add and product_ids_del lists the ids to remove.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

import java.util.List;

/**
 * 添加、删除我的产品
 */

public class MyProductAddRequestModel extends BasicRequest {

    /**
     * Both lists are null until their setters run, and each setter keeps the caller's list as
     * given.
     */
    private List<Long> product_ids;
    private List<Long> product_ids_del;

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/myproduct/add";
    }

    public List<Long> getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(List<Long> product_ids) {
        this.product_ids = product_ids;
    }

    public List<Long> getProduct_ids_del() {
        return product_ids_del;
    }

    public void setProduct_ids_del(List<Long> product_ids_del) {
        this.product_ids_del = product_ids_del;
    }
}
