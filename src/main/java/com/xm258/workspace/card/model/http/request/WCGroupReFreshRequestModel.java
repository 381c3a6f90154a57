/*
 * Sends a batch change of customer groups to /group under the card module, all in one request. New
 * groups travel as InsertGroupModel entries, edited groups as UpdateGroupModel entries, and
 * removed groups as plain Long ids.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.crm2.sale.model.request.dto.InsertGroupModel;
import com.xm258.crm2.sale.model.request.dto.UpdateGroupModel;
import com.xm258.workspace.card.identity.CardUserInfo;

import java.util.List;

/**
 * 刷新客户分组列表
 */
public class WCGroupReFreshRequestModel extends BasicRequest {

    /**
     * All three lists are null until their setters run, so a caller sets only the kinds of change
     * it has; each setter stores the given list reference.
     */
    private List<InsertGroupModel> insert_groups;
    private List<UpdateGroupModel> update_groups;
    private List<Long> delete_groups;


    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/group";
    }

    public List<InsertGroupModel> getInsert_groups() {
        return insert_groups;
    }

    public void setInsert_groups(List<InsertGroupModel> insert_groups) {
        this.insert_groups = insert_groups;
    }

    public List<UpdateGroupModel> getUpdate_groups() {
        return update_groups;
    }

    public void setUpdate_groups(List<UpdateGroupModel> update_groups) {
        this.update_groups = update_groups;
    }

    public List<Long> getDelete_groups() {
        return delete_groups;
    }

    public void setDelete_groups(List<Long> delete_groups) {
        this.delete_groups = delete_groups;
    }
}
