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
    }
}
