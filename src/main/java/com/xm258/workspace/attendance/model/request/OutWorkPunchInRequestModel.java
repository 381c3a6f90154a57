package com.xm258.workspace.attendance.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

import java.io.Serializable;
import java.util.List;

/**
 * An out-work punch: where (address, its JSON, and its coordinates), a comment, photos and the
 * items it is related to (tasks, approvals, customers, reports).
 */
public class OutWorkPunchInRequestModel extends BasicRequest {
    private List<String> pics;
    private String address;
    private String address_json;
    private List<Double> address_xy;
    private String comment;
    private List<RelationBean> relation;

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_json() {
        return address_json;
    }

    public void setAddress_json(String address_json) {
        this.address_json = address_json;
    }

    public List<Double> getAddress_xy() {
        return address_xy;
    }

    public void setAddress_xy(List<Double> address_xy) {
        this.address_xy = address_xy;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    @Override
    public String getHttpRequestPath() {
        return AttendanceHelper.getAttendanceDir() + "/OutWork";
    }

    /**
     * An item the punch is related to: its module (110 task, 111 sales customer, 112 approval,
     * 128 service customer, 130 report) and its id there.
     */
    public static class RelationBean implements Serializable {
        private long target_type;
        private long target_id;

        public long getTarget_type() {
            return target_type;
        }

        public void setTarget_type(long target_type) {
            this.target_type = target_type;
        }

        public long getTarget_id() {
            return target_id;
        }

        public void setTarget_id(long target_id) {
            this.target_id = target_id;
        }
    }
}
