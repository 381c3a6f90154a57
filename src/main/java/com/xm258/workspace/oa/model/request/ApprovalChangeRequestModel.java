/*
 * Carries the data for changing an existing approval: its numeric id, the approver and executor
 * user ids, the copied users, the form values and the linked content. getHttpRequestPath sends it
 * to the /Approve path under the approval base URL, the same path ApprovalCreateRequestModel uses.
 * In the fields, the two differ in that this model holds an id where the create model holds a form
 * id.
 */
package com.xm258.workspace.oa.model.request;

import com.xm258.common.relation.Relation;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.util.List;

public class ApprovalChangeRequestModel extends BasicRequest{
   /**
    * Identifies the approval being changed; as a primitive long, getId returns 0 until setId is
    * called.
    */
   private long id;
    private List<String> approve_user;//审批人
    private List<String> executor;//执行人
    private List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> cc_user;//抄送人
    /**
     * Each entry pairs one form field name with its value, as an ApprovalCreateValueModel.
     */
    private List<ApprovalCreateValueModel> formdata;//表单的值
    private Relation content_relation;//关联信息


    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() +"/Approve";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<String> getApprove_user() {
        return approve_user;
    }

    public void setApprove_user(List<String> approve_user) {
        this.approve_user = approve_user;
    }

    public List<String> getExecutor() {
        return executor;
    }

    public void setExecutor(List<String> executor) {
        this.executor = executor;
    }

    public List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> getCc_user() {
        return cc_user;
    }

    public void setCc_user(List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> cc_user) {
        this.cc_user = cc_user;
    }

    public List<ApprovalCreateValueModel> getFormdata() {
        return formdata;
    }

    public void setFormdata(List<ApprovalCreateValueModel> formdata) {
        this.formdata = formdata;
    }

    public Relation getContent_relation() {
        return content_relation;
    }

    public void setContent_relation(Relation content_relation) {
        this.content_relation = content_relation;
    }
}
