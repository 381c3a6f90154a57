/*
 * Holds one approval record as plain data, with header values such as id, title, status and times,
 * approver, copy and executor lists, a form id with filled form values, rule sets, fixed approvers
 * and two Relation links. The nested static classes model a copy recipient, a rule set, one form
 * field value and one approver step, and approve_info, cc_user and rules are typed by three of
 * them. Every member is a field with a getter and setter, and the only logic is in the toString
 * methods. The outer bean and all nested classes implement Serializable.
 */
package com.xm258.workspace.oa.model.bean;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.relation.Relation;
import com.xm258.workspace.oa.model.request.ApprovalCreateValueModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprovalDetailOrCreateBean implements Serializable {
    private String title;
    /**
     * Primitive ints default to 0, so a bean filled without these values reports 0 for id, status
     * and the flags, never null.
     */
    private int id, is_read, status, department_id, can_invalid, form_apply;
    /**
     * These longs also default to 0 when not set.
     */
    private long insert_time, action_time, union_id;
    private String description;
    private String uid;

    /**
     * Starts as an empty list, so getApprove_info returns non-null unless the setter is given
     * null. The getter hands back this same list, so adding to it changes the bean.
     */
    private List<ApprovalDetailOrCreateApprovalInfo> approve_info = new ArrayList<>();
    /**
     * Starts empty in the same way as approve_info.
     */
    private List<String> executor_uids = new ArrayList<>();
    private List<ApprovalDetailCopyInfo> cc_user = new ArrayList<>();
    private long form_id;
    /**
     * Unlike the three lists above, formdata, rules, fix_approve and both relations start null, so
     * callers must check them before use.
     */
    private List<ApprovalCreateValueModel> formdata;
    private ApprovalDetailRulesInfo rules;
    private String invalid_reason;
    /**
     * Holds longs, while approve_info entries carry their uid as a String.
     */
    private List<Long> fix_approve;
    private Relation relation;  // 审批自定义字段的关联客户或者联系人
    private Relation content_relation;  // 审批content字段的关联客户或者联系人

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public long getUnion_id() {
        return union_id;
    }

    public void setUnion_id(long union_id) {
        this.union_id = union_id;
    }

    public int getForm_apply() {
        return form_apply;
    }

    public void setForm_apply(int form_apply) {
        this.form_apply = form_apply;
    }

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public String getInvalid_reason() {
        return invalid_reason;
    }

    public void setInvalid_reason(String invalid_reason) {
        this.invalid_reason = invalid_reason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCan_invalid() {
        return can_invalid;
    }

    public void setCan_invalid(int can_invalid) {
        this.can_invalid = can_invalid;
    }

    public List<ApprovalDetailOrCreateApprovalInfo> getApprove_info() {
        return approve_info;
    }

    /**
     * Replaces the list reference outright. Passing null removes the empty-list default, and
     * getApprove_info then returns null.
     */
    public void setApprove_info(List<ApprovalDetailOrCreateApprovalInfo> approve_info) {
        this.approve_info = approve_info;
    }

    public List<String> getExecutor_uids() {
        return executor_uids;
    }

    public void setExecutor_uids(List<String> executor_uids) {
        this.executor_uids = executor_uids;
    }

    public List<ApprovalDetailCopyInfo> getCc_user() {
        return cc_user;
    }

    public void setCc_user(List<ApprovalDetailCopyInfo> cc_user) {
        this.cc_user = cc_user;
    }

    public long getForm_id() {
        return form_id;
    }

    /**
     * Takes a boxed Long but stores a primitive long, so the value is unboxed on assignment. A
     * null argument throws NullPointerException, and getForm_id always returns a primitive.
     */
    public void setForm_id(Long form_id) {
        this.form_id = form_id;
    }

    public List<ApprovalCreateValueModel> getFormdata() {
        return formdata;
    }

    public void setFormdata(List<ApprovalCreateValueModel> formdata) {
        this.formdata = formdata;
    }

    public ApprovalDetailRulesInfo getRules() {
        return rules;
    }

    public void setRules(ApprovalDetailRulesInfo rules) {
        this.rules = rules;
    }

    public List<Long> getFix_approve() {
        return fix_approve;
    }

    public void setFix_approve(List<Long> fix_approve) {
        this.fix_approve = fix_approve;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public Relation getContent_relation() {
        return content_relation;
    }

    public void setContent_relation(Relation content_relation) {
        this.content_relation = content_relation;
    }

    /**
     * Prints id, uid, department, times, description, status, the three user lists, form id, form
     * data and rules, with nested lists rendered through each element's own toString. Title,
     * is_read, can_invalid, form_apply, invalid_reason, fix_approve and both relations are left
     * out, and uid is printed under the label approveUserBean.
     */
    @Override
    public String toString() {
        return "ApprovalDetailOrCreateBean{" +
                "id=" + id +
                ", approveUserBean='" + uid + '\'' +
                ", department_id=" + department_id +
                ", insert_time=" + insert_time +
                ", description='" + description + '\'' +
                ", status=" + status +
                ", approve_info=" + approve_info +
                ", executor_uids=" + executor_uids +
                ", cc_user=" + cc_user +
                ", form_id=" + form_id +
                ", formdata=" + formdata +
                ", rules=" + rules +
                ", action_time=" + action_time +
                ", union_id=" + union_id +
                '}';
    }

    /**
     * One copy recipient: an int type code, an int id and the acting user's uid as a String. The
     * two ints default to 0 and action_uid to null until set.
     */
    public static class ApprovalDetailCopyInfo implements Serializable {
        private int type;
        private int id;
        private String action_uid;

        public String getAction_uid() {
            return action_uid;
        }

        public void setAction_uid(String action_uid) {
            this.action_uid = action_uid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "ApprovalDetailCopyInfo{" +
                    "type=" + type +
                    ", id=" + id +
                    ", action_uid='" + action_uid + '\'' +
                    '}';
        }
    }

    /**
     * Two rule lists, both null until set: form field rules as DBFormField entries and business
     * rules as plain strings.
     */
    public static class ApprovalDetailRulesInfo implements Serializable {
        private List<DBFormField> form_rules;
        private List<String> business_rules;

        /**
         * The accessor pair is spelled getFrom_rules/setFrom_rules but reads and writes
         * form_rules, so search for that spelling when tracing where form rules are used.
         */
        public List<DBFormField> getFrom_rules() {
            return form_rules;
        }

        public void setFrom_rules(List<DBFormField> form_rules) {
            this.form_rules = form_rules;
        }

        public List<String> getBusiness_rules() {
            return business_rules;
        }

        public void setBusiness_rules(List<String> business_rules) {
            this.business_rules = business_rules;
        }

        @Override
        public String toString() {
            return "ApprovalDetailRulesInfo{" +
                    "form_rules=" + form_rules +
                    ", business_rules=" + business_rules +
                    '}';
        }
    }

    /**
     * One filled form field: a long id, title, field name, value, field type, plugin and display
     * format as strings, plus an int order.
     */
    public static class ApprovalDetailOrCreateFromDataInfo implements Serializable {
        private long id;
        private String title;
        private String field_name;
        private String value;
        private String field_type;
        private String plugin;
        private String displayFormat;
        /**
         * Set to 0 explicitly, which is also the int default, so an unset order reads 0.
         */
        private int order = 0;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

        /**
         * getFieldType/setFieldType are the camelCase accessors for the snake_case field_type.
         */
        public String getFieldType() {
            return field_type;
        }

        public void setFieldType(String field_type) {
            this.field_type = field_type;
        }

        public String getPlugin() {
            return plugin;
        }

        public void setPlugin(String plugin) {
            this.plugin = plugin;
        }

        public String getDisplayFormat() {
            return displayFormat;
        }

        public void setDisplayFormat(String displayFormat) {
            this.displayFormat = displayFormat;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        /**
         * Leaves out displayFormat and order.
         */
        @Override
        public String toString() {
            return "ApprovalDetailOrCreateFromDataInfo{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", field_name='" + field_name + '\'' +
                    ", value='" + value + '\'' +
                    ", field_type='" + field_type + '\'' +
                    ", plugin='" + plugin + '\'' +
                    '}';
        }
    }

    /**
     * One approver step: uid, int status, description, long update time and an is_fix flag.
     */
    public static class ApprovalDetailOrCreateApprovalInfo implements Serializable {

        private String uid;
        private int status;
        private String description;
        private long update_time;
        private boolean is_fix;

        /**
         * This is the only constructor, so Java supplies no no-argument one. It sets four fields
         * and leaves is_fix false until setIs_fix is called.
         */
        public ApprovalDetailOrCreateApprovalInfo(String uid, int status, String description, long update_time) {
            this.uid = uid;
            this.status = status;
            this.description = description;
            this.update_time = update_time;
        }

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        /**
         * The boolean accessor is named is_fix(), not getIs_fix or isIs_fix.
         */
        public boolean is_fix() {
            return is_fix;
        }

        public void setIs_fix(boolean is_fix) {
            this.is_fix = is_fix;
        }

        /**
         * Omits is_fix.
         */
        @Override
        public String toString() {
            return "ApprovalDetailOrCreateApprovalInfo{" +
                    "uid='" + uid + '\'' +
                    ", status=" + status +
                    ", description='" + description + '\'' +
                    ", update_time=" + update_time +
                    '}';
        }
    }
}
