package com.xm258.common.relation;

import java.io.Serializable;
import java.util.List;

/**
 * The relations of a task, approval or report: the linked items (relation), a remark and the
 * remark's pictures.
 */
public class Relation implements Serializable {

    private List<RelationBean> relation;
    private String remark;
    private List<String> remark_imgs;

    public List<RelationBean> getRelation() {
        return relation;
    }

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getRemark_imgs() {
        return remark_imgs;
    }

    public void setRemark_imgs(List<String> remark_imgs) {
        this.remark_imgs = remark_imgs;
    }

    /**
     * One linked item: its type (110 task, 111 sales customer, 112 approval, 128 service
     * customer, 130 report), id and title, and for an approval the user it belongs to.
     */
    public static class RelationBean implements Serializable {

        private int target_type;
        private long target_id;
        private String target_title;
        private Long uid;
        private TargetExtend target_extend;

        public int getTarget_type() {
            return target_type;
        }

        public void setTarget_type(int target_type) {
            this.target_type = target_type;
        }

        public long getTarget_id() {
            return target_id;
        }

        public void setTarget_id(long target_id) {
            this.target_id = target_id;
        }

        public String getTarget_title() {
            return target_title;
        }

        public void setTarget_title(String target_title) {
            this.target_title = target_title;
        }

        public Long getUid() {
            return uid;
        }

        public void setUid(Long uid) {
            this.uid = uid;
        }

        public TargetExtend getTarget_extend() {
            return target_extend;
        }

        public void setTarget_extend(TargetExtend target_extend) {
            this.target_extend = target_extend;
        }

        /**
         * What the list shows of the linked item: its kind of report (1 day, 2 week, 3 month),
         * status, owner (uid) or principal, times (ms) and a customer's primary contact.
         */
        public static class TargetExtend implements Serializable {

            private int type;
            private int status;
            private long uid;
            private long principal;
            private long insert_time;
            private long report_time;
            private String primary_contact_name;
            private String primary_contact_mobile;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public long getPrincipal() {
                return principal;
            }

            public void setPrincipal(long principal) {
                this.principal = principal;
            }

            public long getInsert_time() {
                return insert_time;
            }

            public void setInsert_time(long insert_time) {
                this.insert_time = insert_time;
            }

            public long getReport_time() {
                return report_time;
            }

            public void setReport_time(long report_time) {
                this.report_time = report_time;
            }

            public String getPrimary_contact_name() {
                return primary_contact_name;
            }

            public void setPrimary_contact_name(String primary_contact_name) {
                this.primary_contact_name = primary_contact_name;
            }

            public String getPrimary_contact_mobile() {
                return primary_contact_mobile;
            }

            public void setPrimary_contact_mobile(String primary_contact_mobile) {
                this.primary_contact_mobile = primary_contact_mobile;
            }
        }
    }
}
