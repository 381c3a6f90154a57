/*
 * Reads and syncs stock data. Two server calls fetch paged or filtered log pages and pass them
 * straight to a Callback, while two increment syncs write into local tables. increaseInventoryById
 * stores log rows past an identity kept either globally or per product, and syncInventory applies
 * inserts, updates and deletes to the inventory table. Both do their database writes on the
 * single-thread executor, then post to the handler to advance the stored identity and fire the
 * inventory-increase event.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.common.DrpIncrementCache;
import com.xm258.drp.model.bean.DRPGetInventoryLogByConditionRequestBean;
import com.xm258.drp.model.bean.DRPInventoryLogBean;
import com.xm258.drp.model.bean.DRPInventoryLogByCondition;
import com.xm258.drp.model.bean.SingleIncreaseBean;
import com.xm258.drp.model.db.bean.DBInventory;
import com.xm258.drp.model.db.bean.DBInventoryLog;
import com.xm258.drp.model.db.bean.IncrementResponse;
import com.xm258.drp.model.db.dao.DBInventoryDao;
import com.xm258.drp.model.request.DRPGetInventoryIncreaseRequest;
import com.xm258.drp.model.request.DRPGetInventoryLogByConditionRequest;
import com.xm258.drp.model.request.DRPGetInventoryLogRequest;
import com.xm258.drp.model.request.DRPInventoryIncreaseRequest;
import com.xm258.foundation.utils.ToastUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import okhttp3.Call;

public class DRPInventoryDataManager extends DRPBaseDataManager {
    private static DRPInventoryDataManager instance;

    private DRPInventoryDataManager() {
    }

    public static DRPInventoryDataManager getInstance() {
        if (instance == null) {
            synchronized (DRPInventoryDataManager.class) {
                if (instance == null) {
                    instance = new DRPInventoryDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * The open connection is closed before the singleton is dropped. The next getInstance builds a
     * new object whose database opens lazily on first use.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.closeDatabase();
        }
        instance = null;
    }

    /**
     * page is sent as given. Any failure reaches the callback, and transport errors also show a
     * toast.
     */
    public void getInventoryLog(long drpProductId, int page, Callback<DRPInventoryLogBean> callback) {
        DRPGetInventoryLogRequest request = new DRPGetInventoryLogRequest();
        request.page = page;
        request.inventory_id = drpProductId;
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<DRPInventoryLogBean> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFailure(e.getMessage());
                ToastUtils.show(e.getMessage());
            }
        });
    }

    public void increaseInventory(rx.functions.Action1 callback) {
        increaseInventoryById(null, callback);
    }

    /**
     * A null productId uses the global log identity, otherwise the identity kept for that product.
     * The matching setter stores the result, so the two never mix. For example, product 7 stored
     * at 3 with server max 8 writes the rows and moves product 7 to 8, leaving the global value
     * untouched.
     */
    public void increaseInventoryById(Long productId, rx.functions.Action1 callback) {
        long identity;
        identity = productId == null ? DrpIncrementCache.getInventoryIncrement() : DrpIncrementCache.getInventoryIncrementOf(productId);
        DRPInventoryIncreaseRequest request = new DRPInventoryIncreaseRequest(productId, identity);
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<SingleIncreaseBean<DBInventoryLog>> response) {
                if (response.isSuccess()) {
                    // Only the insert list is applied from this response.
                    if (response.getData().max_identity > request.getIdentity()) {
                        executor.submit(() -> {
                            if (!ListUtils.isEmpty(response.getData().insert)) {
                                getDaoSession3().getDBInventoryLogDao().insertOrReplaceInTx(response.getData().insert);
                            }
                            handler.post(() -> {
                                if (productId == null) {
                                    DrpIncrementCache.setInventoryIncrement(response.getData().max_identity);
                                } else {
                                    DrpIncrementCache.setInventoryIncrementOf(productId, response.getData().max_identity);
                                }
                                notifyAllObservers(DRPInventoryIncreaseListener.ONINVENTORYINCREASESUCCESS);
                            });
                            // This runs on the executor thread right after the post, so it can
                            // fire before the identity update and event on the handler. The
                            // callback gets "" here and also when nothing is newer; on a server
                            // failure or transport error it is never called and only a toast
                            // shows.
                            callback.call("");
                        });
                    } else {
                        callback.call("");
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Wraps the filter bean in an anonymous request subclass that returns it; the response data
     * goes to the callback unchanged.
     */
    public void queryInventoryLog(DRPGetInventoryLogByConditionRequestBean bean, Callback<DRPInventoryLogByCondition> callback) {
        HttpManager.post(new DRPGetInventoryLogByConditionRequest() {
            @Override
            protected DRPGetInventoryLogByConditionRequestBean getDrpGetInventoryLogByConditionbean() {
                return bean;
            }
        }, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<DRPInventoryLogByCondition> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Runs the inventory sync without a callback.
     */
    public void syncInventoryDefault() {
        syncInventory(null);
    }

    /**
     * callback receives response.isSuccess() as soon as the response is handled, before the
     * submitted writes finish. On a transport error only the base onError runs, so callback is not
     * called.
     */
    public void syncInventory(rx.functions.Action1 callback) {
        DRPGetInventoryIncreaseRequest request = new DRPGetInventoryIncreaseRequest();
        request.identity = DrpIncrementCache.getLong("drp_inventory_increase");
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse<IncrementResponse<DBInventory>> response) {
                // Both conditions must hold. A failed response, or one whose max identity is not
                // above the stored one, writes nothing but still reaches the callback below with
                // its success flag.
                if (response.isSuccess() && response.getData().getMaxIdentity() > request.identity) {
                    executor.submit(() -> {
                        List<DBInventory> insert = response.getData().getInsert();
                        if (!ListUtils.isEmpty(insert)) {
                            getDaoSession3().getDBInventoryDao().insertOrReplaceInTx(insert);
                        }
                        List<DBInventory> update = response.getData().getUpdate();
                        if (!ListUtils.isEmpty(update)) {
                            // updateInTx only changes rows already present by key; unlike the
                            // insert list, it does not create missing rows.
                            getDaoSession3().getDBInventoryDao().updateInTx(update);
                        }
                        List<Long> delete = response.getData().getDelete();
                        if (!ListUtils.isEmpty(delete)) {
                            getDaoSession3().getDBInventoryDao().deleteByKeyInTx(delete);
                        }
                        handler.post(() -> {
                            DrpIncrementCache.setInventoryIncrease(response.getData().getMaxIdentity());
                            notifyAllObservers(DRPInventoryIncreaseListener.ONINVENTORYINCREASESUCCESS);
                        });
                    });
                }
                if (callback != null) {
                    callback.call(response.isSuccess());
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. When several rows match the product, the first one the query
     * returns is used, and null is returned when none match.
     */
    public DBInventory getInventory(long productId) {
        QueryBuilder<DBInventory> queryBuilder = getDaoSession3().getDBInventoryDao().queryBuilder();
        queryBuilder.where(DBInventoryDao.Properties.Product_id.eq(productId));
        List<DBInventory> list = queryBuilder.list();
        return list.size() > 0 ? list.get(0) : null;
    }
}
