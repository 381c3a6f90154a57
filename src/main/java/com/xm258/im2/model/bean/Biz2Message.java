package com.xm258.im2.model.bean;

/**
 * The extra of a business-chance notification.
 */
public class Biz2Message {

    private Long id;
    private long extraTime;
    private Long businessId;
    private ExtraObject extraObject;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getExtraTime() {
        return extraTime;
    }

    public void setExtraTime(long extraTime) {
        this.extraTime = extraTime;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public ExtraObject getExtraObject() {
        return extraObject;
    }

    public void setExtraObject(ExtraObject extraObject) {
        this.extraObject = extraObject;
    }

    public static class ExtraObject {
        private long relation_id;

        public long getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(long relation_id) {
            this.relation_id = relation_id;
        }
    }
}
