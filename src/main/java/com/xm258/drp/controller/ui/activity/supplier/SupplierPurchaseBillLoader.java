/*
 * Loads purchase bills for one supplier and groups them by calendar day. The two load methods call
 * different data manager endpoints. Each passes the result through to the caller's callback, and
 * when the result's total is positive, also reports that total to one of the two Action1 callbacks
 * given to the constructor. groupByDate and toGroupedList turn a flat list into one list per day,
 * keeping the order of the input.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.SupplierDataManager;
import com.xm258.drp.model.bean.DRPSupplierPurchaseBillBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class SupplierPurchaseBillLoader {

    private long supplierId;
    public String title;
    private Action1<Integer> payedTotalCallback;
    private Action1<Integer> orderCountCallback;

    /**
     * Neither Action1 callback is checked for null. Each is called on any successful load with a
     * positive total.
     */
    public SupplierPurchaseBillLoader(long supplierId, Action1<Integer> payedCallback, Action1<Integer> orderCountCallback) {
        this.supplierId = supplierId;
        this.payedTotalCallback = payedCallback;
        this.orderCountCallback = orderCountCallback;
    }

    /**
     * Loads bills for the given status and date range. A positive total is reported to
     * orderCountCallback before the caller's callback runs.
     */
    public void loadBillsByStatus(int status, Long from, Long to, Callback<DRPSupplierPurchaseBillBean> callback) {
        SupplierDataManager.getInstance().loadSupplierBills(status, supplierId, from, to,
                new Callback<DRPSupplierPurchaseBillBean>() {
                    @Override
                    public void onSuccess(DRPSupplierPurchaseBillBean data) {
                        // Null data or a total of 0 skips the count callback, so the listener
                        // keeps whatever count it last received. The caller still gets the data
                        // either way.
                        if (data != null && data.getTotal() > 0) {
                            orderCountCallback.call(data.getTotal());
                        }

                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // The base failure handling runs first, and then the error message is sent
                        // on to the caller.
                        super.onFailure(errMsg);
                        callback.onFailure(errMsg);
                    }
                });
    }

    /**
     * Loads bills for the given type and date range. A positive total is reported to
     * payedTotalCallback, and then the caller's callback runs.
     */
    public void loadBillsByType(int type, Long from, Long to, Callback<DRPSupplierPurchaseBillBean> callback) {
        SupplierDataManager.getInstance().loadSupplierOrders(supplierId, from, to, type,
                new Callback<DRPSupplierPurchaseBillBean>() {
                    @Override
                    public void onSuccess(DRPSupplierPurchaseBillBean data) {
                        if (data != null && data.getTotal() > 0) {
                            payedTotalCallback.call(data.getTotal());
                        }
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                        callback.onFailure(errMsg);
                    }
                });
    }

    /**
     * 按日期将list分组
     *
     * @param list 需要分组的list
     * @return 已分组的list
     */
    public List<List<DRPSupplierPurchaseBillBean.DataBean>> groupByDate(List<DRPSupplierPurchaseBillBean.DataBean> list) {
        // A LinkedHashMap keeps the days in the order they first appear. The groups come out in
        // the input's order, not sorted by date.
        HashMap<String, ArrayList<DRPSupplierPurchaseBillBean.DataBean>> map = new LinkedHashMap<>();
        for (DRPSupplierPurchaseBillBean.DataBean item : list) {
            // insert_time is parsed as a long and cut to day precision with the yyyy.MM.dd
            // pattern. A value that does not parse throws. Example: two bills from the same day
            // share one key, so they fall into one group.
            String date = TimeUtils2.formatPickerTime(Long.valueOf(item.getInsert_time()), "yyyy.MM.dd");
            List<DRPSupplierPurchaseBillBean.DataBean> mlist = map.get(date);
            if (mlist == null) {
                mlist = new ArrayList<DRPSupplierPurchaseBillBean.DataBean>();
                map.put(date, (ArrayList<DRPSupplierPurchaseBillBean.DataBean>) mlist);
            }
            // Adds the item to the day's list, whether that list already existed or was just
            // created.
            map.get(date).add(item);
        }
        return toGroupedList(map);
    }

    /**
     * 将已分组的map转为list
     *
     * @param map 已分组的map
     * @return 已分组的list
     */
    public List<List<DRPSupplierPurchaseBillBean.DataBean>> toGroupedList(HashMap<String, ArrayList<DRPSupplierPurchaseBillBean.DataBean>> map) {
        // Copies the map's lists into a new outer list in the map's iteration order. The inner
        // lists are the map's own lists, not copies.
        List<List<DRPSupplierPurchaseBillBean.DataBean>> newList = new ArrayList<>();
        Iterator<Map.Entry<String, ArrayList<DRPSupplierPurchaseBillBean.DataBean>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<DRPSupplierPurchaseBillBean.DataBean>> entry = iterator.next();
            newList.add(entry.getValue());
        }
        return newList;
    }

}
