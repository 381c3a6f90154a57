package com.xm258.workspace.oa.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One approval row of the approval increment (GET /Approve/ApproveIncrement), kept in the local
 * approval table. approve_info and custom_list_fields are kept as JSON text columns: setToDB writes
 * them from the parsed lists, setToModel parses them back.
 */
public class DBApprovalList implements Serializable {

    private Long id;
    /** Uid of the user who sent the approval. */
    private String uid;
    private String title;
    private String form_id;
    /** Which built-in form the approval uses (4: attendance). */
    private Integer form_apply;
    /** 1 not started, 2 in process, 3 rejected, 4 complete, 5 cancelled, 7 invalid. */
    private Integer status;
    private Long insert_time;
    /** For a cc approval: 0 until the current user has read it. */
    private Integer is_read;
    /** Whether the current user is one of its approvers. */
    private boolean is_approver;
    /** Whether the current user is on its cc list. */
    private boolean is_cc;
    /** Where the approval stands for the current user: 1 not yet his turn, 2 waits on him, 3 passed him. */
    private Integer current_approve;
    private String approve_info_json;
    private String custom_list_fields_json;

    private List<ApprovalDetailApprovalInfo> approve_info;
    private List<CustomListField> custom_list_fields;

    public DBApprovalList() {
    }

    public DBApprovalList(Long id, String uid, String title, String form_id, Integer form_apply, Integer status,
                          Long insert_time, Integer is_read, boolean is_approver, boolean is_cc,
                          Integer current_approve, String approve_info_json, String custom_list_fields_json) {
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.form_id = form_id;
        this.form_apply = form_apply;
        this.status = status;
        this.insert_time = insert_time;
        this.is_read = is_read;
        this.is_approver = is_approver;
        this.is_cc = is_cc;
        this.current_approve = current_approve;
        this.approve_info_json = approve_info_json;
        this.custom_list_fields_json = custom_list_fields_json;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public Integer getForm_apply() {
        return form_apply;
    }

    public void setForm_apply(Integer form_apply) {
        this.form_apply = form_apply;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Integer getIs_read() {
        return is_read;
    }

    public void setIs_read(Integer is_read) {
        this.is_read = is_read;
    }

    public boolean getIs_approver() {
        return is_approver;
    }

    public void setIs_approver(boolean is_approver) {
        this.is_approver = is_approver;
    }

    public boolean getIs_cc() {
        return is_cc;
    }

    public void setIs_cc(boolean is_cc) {
        this.is_cc = is_cc;
    }

    public Integer getCurrent_approve() {
        return current_approve;
    }

    public void setCurrent_approve(Integer current_approve) {
        this.current_approve = current_approve;
    }

    public String getApprove_info_json() {
        return approve_info_json;
    }

    public void setApprove_info_json(String approve_info_json) {
        this.approve_info_json = approve_info_json;
    }

    public String getCustom_list_fields_json() {
        return custom_list_fields_json;
    }

    public void setCustom_list_fields_json(String custom_list_fields_json) {
        this.custom_list_fields_json = custom_list_fields_json;
    }

    public List<ApprovalDetailApprovalInfo> getApprove_info() {
        return approve_info;
    }

    public void setApprove_info(List<ApprovalDetailApprovalInfo> approve_info) {
        this.approve_info = approve_info;
    }

    public List<CustomListField> getCustom_list_fields() {
        return custom_list_fields;
    }

    public void setCustom_list_fields(List<CustomListField> custom_list_fields) {
        this.custom_list_fields = custom_list_fields;
    }

    /**
     * Writes the JSON columns from the parsed lists; a null list is kept as "[]". Returns this row.
     */
    public DBApprovalList setToDB() {
        approve_info_json = approve_info == null ? "[]" : JSONUtils.toJson(approve_info);
        custom_list_fields_json = custom_list_fields == null ? "[]" : JSONUtils.toJson(custom_list_fields);
        return this;
    }

    /**
     * Parses the JSON columns into the lists; a null or empty column leaves its list as it is.
     */
    public void setToModel() {
        if (approve_info_json != null && !approve_info_json.equals("")) {
            approve_info = JSONUtils.fromJson(approve_info_json, new TypeToken<List<ApprovalDetailApprovalInfo>>() {
            }.getType());
        }
        if (custom_list_fields_json != null && !custom_list_fields_json.equals("")) {
            custom_list_fields = JSONUtils.fromJson(custom_list_fields_json, new TypeToken<List<CustomListField>>() {
            }.getType());
        }
    }

    /**
     * One approver step: the approver's uid and the step's status (1 waiting, 2 in process,
     * 3 rejected, 4 agreed, 5 withdrawn).
     */
    public static class ApprovalDetailApprovalInfo implements Serializable {
        private String uid;
        private int status;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * A form field that the list row shows under the title: its title and its value as text.
     */
    public static class CustomListField implements Serializable {
        private String field_title;
        private String value;

        public String getField_title() {
            return field_title;
        }

        public void setField_title(String field_title) {
            this.field_title = field_title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
