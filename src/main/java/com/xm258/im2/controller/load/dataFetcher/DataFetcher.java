package com.xm258.im2.controller.load.dataFetcher;

import com.xm258.core.model.database.callback.DMListener;

import java.io.Serializable;

/**
 * 各个模块相关内容获取抓取方法
 */

public abstract class DataFetcher implements Serializable {

    /** 本地数据抓取
     * @param offset 时间戳
     */
    public abstract void localDataFetch(Long offset, DMListener listener);

    /** 加载更多数据抓取方法
     * @param offset 时间戳
     */
    public abstract void loadMoreDataFetch(Long offset, DMListener listener);

    /** 刷新数据抓取方法 */
    public abstract void refreshDataFetch(DMListener listener);
}
