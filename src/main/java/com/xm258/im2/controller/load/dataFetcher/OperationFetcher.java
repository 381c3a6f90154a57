/*
 * Supplies workbench operation data to the shared secretary-style list through the
 * IMOperateManager singleton. Items are cast to DBOperationMessage for the operation id, the
 * insert time and the read flag. IMOperationAdapter renders them. As in BriefReportFetcher, the
 * history request is filtered by read type alone, while the local query adds the module type. The
 * default empty hint is kept.
 */
package com.xm258.im2.controller.load.dataFetcher;

import android.content.Context;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.controller.adapter.IMOperationAdapter;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.secretary.entity.DBOperationMessage;
import com.xm258.im2.model.socket.IMOperateManager;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/** 工作台模块数据抓取类 */
public class OperationFetcher extends SecretaryFetcher {

    @Override
    public void refreshDataFetch(DMListener dmListener) {

    }

    @Override
    public void loadMoreDataFetch(Long minInsertTime, DMListener dmListener) {
        // Only the read type and the offset are sent; the module type is not part of this request.
        getDataManager().getHistoryIncrementData(mReadType, minInsertTime, dmListener);
    }

    @Override
    public void localDataFetch(Long minInsertTime, DMListener dmListener) {
        getDataManager().getLocalData(mModuleType, mReadType, minInsertTime, dmListener);
    }

    @Override
    public IMOperateManager getDataManager() {
        return IMOperateManager.getInstance();
    }

    /**
     * Sets the read flag to 1 on the entity. Objects that are not DBOperationMessage throw
     * ClassCastException.
     */
    @Override
    public void setDataRead(Object operation) {
        ((DBOperationMessage) operation).setIsRead(1);
    }

    @Override
    public void setDataAllRead(long lastReadId, IMResultListener listener) {
        getDataManager().setAllMessageRead(lastReadId, listener);
    }

    @Override
    public String getDataId(Object operation) {
        return ((DBOperationMessage) operation).getOperationId();
    }

    @Override
    public long getDataInsertTime(Object operation) {
        return ((DBOperationMessage) operation).getInsertTime();
    }

    @Override
    public boolean isFirstDownIncrement() {
        // Decides by read type, like NotifyFetcher.
        return getDataManager().isFirstDownIncrement(mReadType);
    }

    @Override
    public boolean hasUpIncrement() {
        return getDataManager().hasUpIncrement();
    }

    @Override
    public CommonAdapter createDataAdapter(Context context, List datas) {
        return new IMOperationAdapter(context, datas);
    }
}
