/*
 * Supplies brief-report data to the shared secretary-style list. Local and load-more fetches go to
 * the IMBriefReportManager singleton. Items arrive as plain Objects and are cast to
 * DBBriefReportMessage to read the id and insert time and to set the read flag.
 * IMBriefReportAdapter renders the list. The mModuleType and mReadType fields inherited from
 * SecretaryFetcher are forwarded as query filters.
 */
package com.xm258.im2.controller.load.dataFetcher;

import android.content.Context;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.controller.adapter.IMBriefReportAdapter;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.secretary.entity.DBBriefReportMessage;
import com.xm258.im2.model.socket.IMBriefReportManager;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/** 简报模块数据抓取类 */
public class BriefReportFetcher extends SecretaryFetcher {

    @Override
    public void refreshDataFetch(DMListener dmListener) {

    }

    @Override
    public void loadMoreDataFetch(Long minInsertTime, DMListener dmListener) {
        // The history request is filtered only by read type and the time offset; the local query
        // also passes the module type.
        getDataManager().getHistoryIncrementData(mReadType, minInsertTime, dmListener);
    }

    @Override
    public void localDataFetch(Long minInsertTime, DMListener dmListener) {
        getDataManager().getLocalData(mModuleType, mReadType, minInsertTime, dmListener);
    }

    @Override
    public IMBriefReportManager getDataManager() {
        return IMBriefReportManager.getInstance();
    }

    /**
     * Sets the read flag to 1 on the given entity. Any object that is not a DBBriefReportMessage
     * throws ClassCastException.
     */
    @Override
    public void setDataRead(Object secretary) {
        ((DBBriefReportMessage) secretary).setIsRead(1);
    }

    @Override
    public void setDataAllRead(long lastReadId, IMResultListener listener) {
        getDataManager().setAllMessageRead(lastReadId, listener);
    }

    @Override
    public String getDataId(Object secretary) {
        return ((DBBriefReportMessage) secretary).getBriefreportId();
    }

    @Override
    public long getDataInsertTime(Object secretary) {
        return ((DBBriefReportMessage) secretary).getInsertTime();
    }

    @Override
    public boolean isFirstDownIncrement() {
        // Decides by module type, whereas the notify and operation fetchers decide by read type.
        return getDataManager().isFirstDownIncrement(mModuleType);
    }

    @Override
    public boolean hasUpIncrement() {
        return getDataManager().hasUpIncrement();
    }

    @Override
    public CommonAdapter createDataAdapter(Context context, List datas) {
        return new IMBriefReportAdapter(context, datas);
    }

    @Override
    public String emptyDataHint() {
        // Replaces the default empty-list text with a brief-report-specific message.
        return "暂无简报内容";
    }
}
