/*
 * Searches customers by name, contact name and contact mobile, optionally limited to open-sea
 * customers or to one open sea, at a fixed filter path.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class CustomerFilterRequest extends BasicRequest {

    //客户名称
    public String name;
    //联系人姓名
    public String contact_name;
    //联系人电话
    public String contact_mobile;
    //是否公海客户
    public Integer is_open_sea;
    //公海ID
    public Long open_sea_id;
    //分页信息
    public PageInfoModel page_info;

    {
        // Gives each instance its own paging object, so page_info starts non-null.
        page_info = new PageInfoModel();
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getSalecrmUrl() + "/customer/filter";
    }


    @Override
    public String toString() {
        // The text form lists every field; null boxed values print as null, and page_info uses its
        // own toString.
        return "CustomerFilterRequest{" +
                "name='" + name + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", contact_mobile='" + contact_mobile + '\'' +
                ", is_open_sea=" + is_open_sea +
                ", open_sea_id=" + open_sea_id +
                ", page_info=" + page_info +
                '}';
    }
}
