/*
 * Fetches the log of one import, whose import_id is appended to the import log path; an unset id
 * gives 0.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class CustomerImportLogRequest extends BasicRequest {

    public long import_id;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/import/log/" + import_id;
    }

}
