/*
 * Carries the data for submitting a new approval from the form identified by form_id, with the
 * approver, executor and copied users, the form values and the linked content. It targets the
 * /Approve path under the approval base URL, the same path as ApprovalChangeRequestModel, so the
 * two differ only by their fields.
 */
package com.xm258.workspace.oa.model.request;

import com.xm258.common.relation.Relation;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.util.List;

public class ApprovalCreateRequestModel extends BasicRequest{
    /**
     * Primitive long, so getForm_id returns 0 rather than null until setForm_id is called.
     */
    private long form_id;
    private List<String> approve_user;//审批人
    private List<String> executor;//执行人
    private List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> cc_user;//抄送人
    /**
     * Each entry pairs one form field name with its value, as an ApprovalCreateValueModel.
     */
    private List<ApprovalCreateValueModel> formdata;//表单的值
    private Relation content_relation;//关联信息
    /**
     * Also a primitive long, so getAction_time returns 0 until it is set; this class fixes no unit
     * for it.
     */
    private long action_time;

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public long getUnion_id() {
        return union_id;
    }

    public void setUnion_id(long union_id) {
        this.union_id = union_id;
    }

    /**
     * Declared after its accessors; like the other long fields, it reads 0 until setUnion_id is
     * called.
     */
    private long union_id;

    @Override
    public String getHttpRequestPath() {
        return ApprovalUtils.getApproveBaseUrl() +"/Approve";
    }

    public long getForm_id() {
        return form_id;
    }

    public void setForm_id(long form_id) {
        this.form_id = form_id;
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
