/*
 * Wraps a batch of `IMConfig` records under one update id. Plain accessors return the list as
 * stored.
 */
package com.xm258.im2.model.bean;

import java.util.List;

/**
 * 〈IM的离线设置实体〉
 */
public class IMConfigOffline {

    private long updateId;
    /**
     * May be null if never set, and holds one entry per chat setting record.
     */
    private List<IMConfig> settings;

    public long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(long updateId) {
        this.updateId = updateId;
    }

    public List<IMConfig> getSettings() {
        return settings;
    }

    public void setSettings(List<IMConfig> settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        return "IMConfigOffline{" +
            "updateId=" + updateId +
            ", settings=" + settings +
            '}';
    }
}
