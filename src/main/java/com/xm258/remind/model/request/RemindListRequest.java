/*
 * Filter and paging body for the list call, posted to <host>/list.
 */
package com.xm258.remind.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.remind.util.RemindHost;

public class RemindListRequest extends BasicRequest {

    public Integer relation_module;
    public Long    relation_id;
    /**
     * Created eagerly, so page_info is never null unless a caller replaces it.
     */
    public PageInfoModel page_info = new PageInfoModel();
    public Integer remind_type;

    @Override
    public String getHttpRequestPath() {
        return RemindHost.getRemindHost() + "/list";
    }
}
