package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * Creates a follow-up activity for one customer; customer_id is placed in the path.
 */
public class ServiceActiveCreateRequest extends BasicRequest {

    //跟进内容
    public String content;
    //客户ID
    public long customer_id;
   // 重要性状态
    public Integer is_importance;
    //地址
    public String address;
    //图片
    public String images;
    //音频
    public String voices;
    //文件
    public String files;

    @Override
    public String getHttpRequestPath() {
        // customer_id defaults to 0 if never set, giving /customer/0/activity.
        return ModuleHostUrls.getServiceUrl() + "/customer/" + customer_id + "/activity";
    }

}
