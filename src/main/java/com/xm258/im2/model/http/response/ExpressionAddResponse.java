package com.xm258.im2.model.http.response;

import java.util.List;

/**
 * The answer of adding expressions: the ids they got.
 */
public class ExpressionAddResponse {

    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

}
