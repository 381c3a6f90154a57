/*
 * Supplies notification and reminder data to the shared secretary-style list through the
 * IMNotifyRemindManager singleton. Items are cast to DBSecretaryMessage, which supplies the id,
 * the insert time and the read flag. IMNotifyDataAdapter renders them. Unlike the brief-report and
 * operation fetchers, both the history and local requests here pass module type and read type. The
 * local request uses the manager's incremental local query. No empty hint is overridden, so the
 * base default text is shown.
 */
package com.xm258.im2.controller.load.dataFetcher;

import android.content.Context;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.controller.adapter.IMNotifyDataAdapter;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;
import com.xm258.im2.model.socket.IMNotifyRemindManager;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/** 小秘书/提醒模块数据抓取类 */
public class NotifyFetcher extends SecretaryFetcher {

    @Override
    public void refreshDataFetch(DMListener dmListener) {

    }

    @Override
    public void loadMoreDataFetch(Long minInsertTime, DMListener dmListener) {
        // Filters by both module type and read type, starting from the given insert-time offset.
        getDataManager().getHistoryIncrementData(mModuleType, mReadType, minInsertTime, dmListener);
    }

    @Override
    public void localDataFetch(Long minInsertTime, DMListener dmListener) {
        // Uses the incremental local query rather than the getLocalData call used by the other
        // fetchers.
        getDataManager().getLocalIncrementData(mModuleType, mReadType, minInsertTime, dmListener);
    }

    @Override
    public IMNotifyRemindManager getDataManager() {
        return IMNotifyRemindManager.getInstance();
    }

    /**
     * Sets the read flag to 1 on the entity. Objects that are not DBSecretaryMessage throw
     * ClassCastException.
     */
    @Override
    public void setDataRead(Object secretary) {
        ((DBSecretaryMessage) secretary).setIsRead(1);
    }

    @Override
    public void setDataAllRead(long lastReadId, final IMResultListener listener) {
        getDataManager().setAllMessageRead(lastReadId, listener);
    }

    @Override
    public String getDataId(Object secretary) {
        // The secretary id serves as the item id used by the list.
        return ((DBSecretaryMessage) secretary).getSecretaryId();
    }

    @Override
    public long getDataInsertTime(Object secretary) {
        return ((DBSecretaryMessage) secretary).getInsertTime();
    }

    @Override
    public boolean isFirstDownIncrement() {
        // Decides by read type, not by module type as BriefReportFetcher does.
        return getDataManager().isFirstDownIncrement(mReadType);
    }

    @Override
    public boolean hasUpIncrement() {
        return getDataManager().hasUpIncrement();
    }

    @Override
    public CommonAdapter createDataAdapter(Context context, List datas) {
        return new IMNotifyDataAdapter(context, datas);
    }
}
