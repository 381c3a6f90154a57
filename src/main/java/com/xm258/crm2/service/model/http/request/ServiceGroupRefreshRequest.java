package com.xm258.crm2.service.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.InsertGroupModel;
import com.xm258.crm2.sale.model.request.dto.UpdateGroupModel;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import java.util.List;

/**
 * Carries group updates, deletions and insertions in one request; each list stays null until it is
 * set.
 */
public class ServiceGroupRefreshRequest extends BasicRequest {
    /*
    更新组
    */
    public List<UpdateGroupModel> update_groups;

    /*
    删除组
    */
    public List<Long> delete_groups;

    /*
    创建组
    */
    public List<InsertGroupModel> insert_groups;


    @Override
    public String getHttpRequestPath() {
        return ModuleHostUrls.getServiceUrl()+"/customer"+"/"+"group";
    }
}
