package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;
import java.util.List;

/**
 * Removes products from the user's card.
 */
public class MyProductDeleteRequestModel extends BasicRequest {
    private List<Long> product_ids;

    public List<Long> getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(List<Long> product_ids) {
        this.product_ids = product_ids;
    }

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/myproduct";
    }
}
