/*
 * Sends a module code and a customer name to a fixed copy path, built by appending onto the
 * inherited urlBuilder.
 */
package com.xm258.crm2.sale.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

public class CustomerCheckCopyRequest extends BasicRequest {
    public int module; //模块 1：客户分配 2:搜索
    public String name; //客户名称

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(ModuleHostUrls.getSalecrmUrl()).append("/customer/copy").toString();
    }
}
