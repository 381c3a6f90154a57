package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.FilterCustomerModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

public class ServiceFilterCustomRequest extends BasicRequest {
    /**筛选条件*/
    protected List<FilterCustomerModel> list_view;
    /**模块*/
    protected Integer module;
    /**筛选模式*/
    protected Integer view_module;
    /**formId*/
    protected Long form_id;

    /**
     * view_module has a getter but no setter, so it stays 1 for the life of the object.
     */
    public ServiceFilterCustomRequest(List<FilterCustomerModel> list_view, Integer module, Integer view_module, Long form_id) {
        this.list_view = list_view;
        this.module = module;
        // 筛选模式固定为 1，忽略传入的值
        this.view_module = 1;
        this.form_id = form_id;
    }

    /**
     * The constructor keeps the caller's list itself, so later changes to that list show here.
     */
    public List<FilterCustomerModel> getList_view() {
        return list_view;
    }

    public void setList_view(List<FilterCustomerModel> list_view) {
        this.list_view = list_view;
    }

    public Integer getModule() {
        return module;
    }

    public void setModule(Integer module) {
        this.module = module;
    }

    public Integer getView_module() {
        return view_module;
    }

    public Long getForm_id() {
        return form_id;
    }

    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }


    @Override
    public String getHttpRequestPath() {
        // The path /custom/view has no /customer segment, and no field goes into it.
        return ModuleHostUrls.getServiceUrl()+"/custom/view";
    }

}
