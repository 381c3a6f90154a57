/*
 * Base class for the module fetchers. It adds a data manager, per-item accessors for id, insert
 * time and read flag, incremental-fetch checks and adapter creation to DataFetcher's three fetch
 * methods. Subclasses forward the two public filter fields to their managers.
 */
package com.xm258.im2.controller.load.dataFetcher;

import android.content.Context;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.utils.PushModuleEnum;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/** 小秘书模块数据抓取类 */
public abstract class SecretaryFetcher extends DataFetcher {

    /**
     * Starts as the all-modules code. The field is public, so callers can change it before
     * fetching.
     */
    public int mModuleType = PushModuleEnum.MODULE_TYPE_ALL.getCode();
    /**
     * A read-type filter of -1 by default, forwarded unchanged by every subclass shown.
     */
    public int mReadType = -1;

    /** 获取数据管理类 */
    public abstract BaseManager getDataManager();
    /** 设置单条数据是否已读标记 */
    public abstract void setDataRead(Object data);
    /** 设置该标记之前的数据已读 */
    public abstract void setDataAllRead(long id, IMResultListener listener);
    /** 获取数据ID */
    public abstract String getDataId(Object data);
    /** 获取数据插入时间 */
    public abstract long getDataInsertTime(Object data);
    /** 是否执行初次增量下行请求 */
    public abstract boolean isFirstDownIncrement();
    /** 校验是否需要进行上行增量请求 */
    public abstract boolean hasUpIncrement();
    /** 创建特定模块Adapter */
    public abstract CommonAdapter createDataAdapter(Context context, List data);

    /** 空数据提示 */
    public String emptyDataHint() {
        return "暂无数据";
    }
}
