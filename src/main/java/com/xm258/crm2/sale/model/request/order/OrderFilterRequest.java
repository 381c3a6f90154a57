/*
 * Order filter query by customer name, order number and creator, sent to one fixed path.
 */
package com.xm258.crm2.sale.model.request.order;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class OrderFilterRequest extends BasicRequest {
    /**
     * Built with the no-argument constructor, so limit, page, id and identity all start at zero
     * until set.
     */
    public PageInfoModel page_info = new PageInfoModel(); // 分页信息模型
    public String customer_name;
    public String order_no;
    public String create_uid;

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/order/filter";
    }
}
