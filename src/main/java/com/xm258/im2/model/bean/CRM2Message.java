package com.xm258.im2.model.bean;

/**
 * The extra of a CRM notification: the customer or import it is about.
 */
public class CRM2Message {

    private String key;
    private long timestamp;
    private Long id;
    private long customerUid;
    private int succCount;
    private int failCount;
    private ExtraObject extraObject;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public int getSuccCount() {
        return succCount;
    }

    public void setSuccCount(int succCount) {
        this.succCount = succCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public ExtraObject getExtraObject() {
        return extraObject;
    }

    public void setExtraObject(ExtraObject extraObject) {
        this.extraObject = extraObject;
    }

    public static class ExtraObject {
        public String content_url;
    }
}
