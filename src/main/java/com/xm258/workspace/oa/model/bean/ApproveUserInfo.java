/*
 * Holds a form id, a company id, a uid and two user lists: approve_user of ApproveUserBean entries
 * and approve_cc of ApprovalCCResponse entries. The camelCase accessors getFormId and getCompanyId
 * read the snake_case fields form_id and company_id.
 */
package com.xm258.workspace.oa.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 审批用户接口
 */

public class ApproveUserInfo implements Serializable {


    /**
     * form_id : 2 //返回form_id
     * company_id : 1
     * uid : 0
     * approve_user : [{"uid":14,"is_fix":1},{"uid":13,"is_fix":0}]
     * approve_cc : [{"uid":14,"is_fix":1},{"uid":13,"is_fix":0}]
     */

    private long form_id;
    private long company_id;
    private long uid;
    /**
     * Both lists stay null until their setters run.
     */
    private List<ApproveUserBean> approve_user;
    private List<ApprovalCCResponse> approve_cc;


    public List<ApproveUserBean> getApprove_user() {
        return approve_user;
    }

    public void setApprove_user(List<ApproveUserBean> approve_user) {
        this.approve_user = approve_user;
    }

    public List<ApprovalCCResponse> getApprove_cc() {
        return approve_cc;
    }

    public void setApprove_cc(List<ApprovalCCResponse> approve_cc) {
        this.approve_cc = approve_cc;
    }

    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long company_id) {
        this.company_id = company_id;
    }

    /**
     * Named getFormId/setFormId, not getForm_id as in the other beans of this package.
     */
    public long getFormId() {
        return form_id;
    }

    public void setFormId(long form_id) {
        this.form_id = form_id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * One user entry, a long uid and an int is_fix flag, both 0 until set.
     */
    public static class ApproveUserBean {
        /**
         * uid : 14
         * is_fix : 1
         */

        private long uid;
        private int is_fix;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getIs_fix() {
            return is_fix;
        }

        public void setIs_fix(int is_fix) {
            this.is_fix = is_fix;
        }
    }
}
