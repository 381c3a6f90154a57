/*
 * Request whose path is the getSalecrmUrl base plus /cancel/approve/ and the id. form_id is only
 * stored as a field and takes no part in the path.
 */
package com.xm258.crm2.sale.model.request.order;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ApproveCancelRequest extends BasicRequest {
    public Long id;
    public Integer form_id;

    public ApproveCancelRequest(Long id, Integer form_id) {
        this.id = id;
        this.form_id = form_id;
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/cancel/approve/" + id;
    }
}
