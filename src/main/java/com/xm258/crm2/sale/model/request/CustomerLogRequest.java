/*
 * Request for one customer's log, carrying a type, the customer id and a list of search
 * conditions.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

public class CustomerLogRequest extends BasicRequest {
    //类型
    public int type;//类型
    //客户id
    public long customer_id;//客户id
    //搜索条件
    public List<ConditionFilterModel> conditions;//搜索条件

    @Override
    public String getHttpRequestPath() {
        // The id sits between "/customer/" and "/log", so customer 42 gives the sales CRM base URL
        // followed by "/customer/42/log", and an unset id gives "/customer/0/log".
        return ModuleHostUrls.getSalecrmUrl()+"/customer"+"/"+customer_id+"/"+"log";
    }
}
