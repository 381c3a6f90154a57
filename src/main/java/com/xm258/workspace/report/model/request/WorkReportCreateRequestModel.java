package com.xm258.workspace.report.model.request;

import com.xm258.common.relation.Relation;
import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.utils.ApiPrefixProvider;

import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;

import java.io.Serializable;
import java.util.List;

/**
 * Writes a report: its form and type, the report (period) id it fills, when it was written, the
 * users it is sent to, the form's field values and the items it is related to.
 */
public class WorkReportCreateRequestModel extends BasicRequest {
    private String form_id;
    private String id;
    private int type;
    private long report_time;
    private List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> send_user;
    private List<WorkCreateRequestContentBean> content;
    private Relation relation;

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getReport_time() {
        return report_time;
    }

    public void setReport_time(long report_time) {
        this.report_time = report_time;
    }

    public List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> getSend_user() {
        return send_user;
    }

    public void setSend_user(List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> send_user) {
        this.send_user = send_user;
    }

    public List<WorkCreateRequestContentBean> getContent() {
        return content;
    }

    public void setContent(List<WorkCreateRequestContentBean> content) {
        this.content = content;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    @Override
    public String getHttpRequestPath() {
        return ApiPrefixProvider.getApiPrefix() + "/Report/Report";
    }

    /**
     * One field of the report's form and the value written in it.
     */
    public class WorkCreateRequestContentBean implements Serializable {
        private String field_name;
        private String value;

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
