package com.xm258.drp.model.db.bean;

import java.util.List;

/**
 * 增量同步的返回：比上次标记新的插入、更新的行和删除的id，以及这次的最大标记
 */
public class IncrementResponse<T> {

    private long max_identity;
    private List<T> insert;
    private List<T> update;
    private List<Long> delete;

    public long getMaxIdentity() {
        return max_identity;
    }

    public List<T> getInsert() {
        return insert;
    }

    public List<T> getUpdate() {
        return update;
    }

    public List<Long> getDelete() {
        return delete;
    }
}
