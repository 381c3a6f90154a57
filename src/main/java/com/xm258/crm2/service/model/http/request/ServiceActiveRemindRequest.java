package com.xm258.crm2.service.model.http.request;


import com.xm258.crm2.sale.model.request.ActiveRemindRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

/**
 * The customer-service CRM's ActiveRemindRequest: the same request as the sales CRM's, sent to the service
 * module's host.
 */
public class ServiceActiveRemindRequest extends ActiveRemindRequest {

    public ServiceActiveRemindRequest(String task_title, Long task_end_time, Long task_remind_time) {
        super(task_title, task_end_time, task_remind_time);
    }

    public ServiceActiveRemindRequest() {
        super();
    }

    @Override
    public String getHttpRequestPath() {
        String path = super.getHttpRequestPath();
        String sale = ModuleHostUrls.getSalecrmUrl();
        return sale != null && path.startsWith(sale) ? ModuleHostUrls.getServiceUrl() + path.substring(sale.length()) : path;
    }
}
