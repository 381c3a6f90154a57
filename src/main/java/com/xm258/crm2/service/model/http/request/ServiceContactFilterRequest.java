package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class ServiceContactFilterRequest extends BasicRequest {

    //客户名称
    public String customer_name;
    //联系人姓名
    public String name;
    //联系人电话
    public String mobile;
    //页码
    public Integer page;
    //分页信息
    public PageInfoModel page_info;

    {
        // Set in an initializer so page_info is never null after construction.
        page_info = new PageInfoModel();
    }

    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl() + "/customer/contact/filter";
    }


    @Override
    public String toString() {
        // Prints page_info through its own toString.
        return "ServiceContactFilterRequest{" +
                "customer_name='" + customer_name + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", page=" + page +
                ", page_info=" + page_info +
                '}';
    }
}
