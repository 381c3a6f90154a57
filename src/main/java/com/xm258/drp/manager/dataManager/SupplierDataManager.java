/*
 * Keeps a local database copy of suppliers in step with the server and wraps the supplier HTTP
 * calls. An incremental sync asks the server for changes after a stored identity and applies
 * inserts, updates and deletes on the single worker executor2. It then, on handler, stores the new
 * identity and notifies observers and an optional listener. Local loads run on the same worker,
 * report the cached row first, and can start a sync whose success reloads the row once more. Add,
 * edit and delete report to their callback and then start a sync so the local table catches up;
 * bill, order and search calls only forward the server response.
 */
package com.xm258.drp.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.common.Callback;
import com.xm258.drp.common.DrpIncrementCache;
import com.xm258.drp.model.bean.DRPSortBean;
import com.xm258.drp.model.bean.DRPSupplierPurchaseBillBean;
import com.xm258.drp.model.bean.DRPSupplierSearchBean;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.drp.model.db.bean.DBSupplier;
import com.xm258.drp.model.request.DRPAddSupplierRequest;
import com.xm258.drp.model.request.DRPDeleteSupplierRequest;
import com.xm258.drp.model.request.DRPEditSupplierRequest;
import com.xm258.drp.model.request.DRPGetSupplierBillRequest;
import com.xm258.drp.model.request.DRPGetSupplierOrderRequest;
import com.xm258.drp.model.request.DRPGetSupplierSearchRequest;
import com.xm258.drp.model.request.DRPSupplierIncreaseRequest;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * @overview: 供应商信息存储
 */
public class SupplierDataManager extends DRPBaseDataManager {

    /**
     * Singleton holder; volatile so a thread that sees a non-null value at the unlocked check also
     * sees the fully built manager.
     */
    private static volatile SupplierDataManager instance;
    /**
     * Double-checked locking: the unlocked check skips the lock on the common path, and the second
     * check inside the lock stops two threads that both saw null from building two managers.
     */
    public static SupplierDataManager getInstance() {
        if (instance == null) {
            synchronized (SupplierDataManager.class) {
                if (instance == null)
                    instance = new SupplierDataManager();
            }
        }
        return instance;
    }
    /**
     * Closes the current manager's database and clears the holder under the same lock getInstance
     * uses, so the next getInstance builds a fresh manager.
     */
    public static void release() {
        synchronized (SupplierDataManager.class) {
            if (instance != null) {
                instance.closeDatabase();
            }
            instance = null;
        }
    }

    /**
     * A single worker thread, so sync writes and local reads run one at a time in submission
     * order. A load queued after a sync's writes sees those writes. It is shared by every manager
     * that getInstance makes, so a released manager leaves no idle thread behind.
     */
    protected static ExecutorService executor2 = Executors.newSingleThreadExecutor();

    /**
     * Private so that instances come only from getInstance.
     */
    private SupplierDataManager() {
    }

    /**
     * Sync with no listener that broadcasts "onSupplierIncreaseSuccess" to all observers when the
     * server has newer changes.
     */
    public void syncSupplierIncrease() {
        syncSupplierIncreaseWithListener(null, true);
    }

    /**
     * The listener gets true only after the changes are written and the stored identity is
     * advanced, and false on an HTTP error, an unsuccessful response, or when the server has
     * nothing newer. Passing false for needToNotifyAllObservers lets one caller learn the result
     * without a broadcast.
     */
    public void syncSupplierIncreaseWithListener(DMListener<Boolean> listener, boolean needToNotifyAllObservers) {
        // The request carries the last stored increment identity, so the server can answer with
        // only the changes after it.
        DRPSupplierIncreaseRequest request = new DRPSupplierIncreaseRequest(DrpIncrementCache.getSupplierIncrement());
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object a) {
                handleResponse((HttpResponse<IncrementBean<DBSupplier>>) a);
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                // The base callback handles the error first, then the message is shown and the
                // listener hears false.
                super.onError(httpCall, e);
                ToastUtils.show(e.getMessage());
                if (listener != null) {
                    listener.onFinish(false);
                }
            }

            public void handleResponse(final HttpResponse<IncrementBean<DBSupplier>> response) {
                // Writes happen only when max_identity is beyond the identity sent: with 120 sent,
                // a max_identity of 120 means nothing new and the listener hears false, while 135
                // leads to the writes below.
                if (response.isSuccess()
                        && response.getData().max_identity > request.getIdentity()) {
                    // Database writes run on executor2, off the calling thread, queued behind any
                    // earlier sync or load.
                    executor2.submit(() -> {
                        if (!ListUtils.isEmpty(response.getData().insert)) {
                            // Inserts and updates both use insert-or-replace, so an updated
                            // supplier that is missing locally is added rather than skipped.
                            getDaoSession3().getDBSupplierDao().insertOrReplaceInTx(response.getData().insert);
                        }
                        if (!ListUtils.isEmpty(response.getData().update)) {
                            getDaoSession3().getDBSupplierDao().insertOrReplaceInTx(response.getData().update);
                        }
                        // Deletes run after both upserts, so an id that appears in both the insert
                        // and delete lists ends up removed.
                        if (!ListUtils.isEmpty(response.getData().delete)) {
                            getDaoSession3().getDBSupplierDao().deleteByKeyInTx(response.getData().delete);
                        }
                        // The identity is saved only after all three writes finish; if a write
                        // throws, the task stops before this post and the next sync asks again
                        // from the old identity.
                        handler.post(() -> {
                            DrpIncrementCache.setSupplierIncrement(response.getData().max_identity);
                            if (needToNotifyAllObservers) {
                                // Observers are notified before the listener, so on an edit
                                // "onSupplierIncreaseSuccess" arrives before
                                // "onSupplierInfoChange".
                                notifyAllObservers("onSupplierIncreaseSuccess");
                            }
                            if (listener != null) {
                                listener.onFinish(true);
                            }
                        });
                    });
                } else if (listener != null) {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * Reads straight from the DAO on the calling thread, without going through executor2.
     */
    public DBSupplier loadSupplier(long id) {
        return getDaoSession3().getDBSupplierDao().load(id);
    }

    /**
     * Same as loadSupplierThenSync with needSync set to true.
     */
    public void loadSupplierAsync(long id, DMListener<DBSupplier> listener) {
        loadSupplierThenSync(id, true, listener);
    }

    /**
     * The listener can be called twice: first with the cached row, then, if needSync is set and
     * the sync returns true, with the row read again after the sync's writes.
     */
    public void loadSupplierThenSync(long id, boolean needSync, DMListener<DBSupplier> listener) {
        executor2.submit(() -> {
            // Read on executor2, so it comes after any sync writes already queued.
            DBSupplier dbCustomer = loadSupplier(id);
            handler.post(() -> {
                // A null listener is allowed; the row is then read but not reported.
                if (listener != null) {
                    listener.onFinish(dbCustomer);
                }
            });
            if (needSync) {
                // Passes false so that only this load learns the result; LoadSupplierCallback
                // routes it to reloadSupplierAfterSync.
                syncSupplierIncreaseWithListener(new LoadSupplierCallback(this, id, listener), false);
            }
        });
    }

    /**
     * On true, reloads with needSync false, so the second read starts no further sync and the
     * chain ends after one round; on false the listener keeps only the cached row.
     */
    final void reloadSupplierAfterSync(long id, DMListener listener, Boolean aBoolean) {
        if (aBoolean) {
            loadSupplierThenSync(id, false, listener);
        }
    }

    /**
     * GET for one page of a supplier's purchase bills within a time range; data goes to onSuccess,
     * and a server message or exception message goes to onFailure; callback must be non-null
     * because it is called without a check.
     */
    public void loadSupplierBills(int pageNumber, long supplierId, Long timeStart, Long timeEnd, Callback<DRPSupplierPurchaseBillBean> callback){
        DRPGetSupplierBillRequest drpGetSupplierBillRequest = new DRPGetSupplierBillRequest();
        drpGetSupplierBillRequest.setPage(pageNumber);
        drpGetSupplierBillRequest.setEnd_time(timeEnd);
        drpGetSupplierBillRequest.setStart_time(timeStart);
        drpGetSupplierBillRequest.setSupplier_id(supplierId);
        HttpManager.get(drpGetSupplierBillRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object a) {
                handleResponse((HttpResponse<DRPSupplierPurchaseBillBean>) a);
            }

            public void handleResponse(HttpResponse<DRPSupplierPurchaseBillBean> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Same flow as loadSupplierBills with the orders request, and the result comes back as the
     * same DRPSupplierPurchaseBillBean type.
     */
    public void loadSupplierOrders(long supplierId, Long startTime, Long endTime, int pageNumber, Callback<DRPSupplierPurchaseBillBean> callback) {
        DRPGetSupplierOrderRequest drpGetSupplierOrderRequest = new DRPGetSupplierOrderRequest();
        drpGetSupplierOrderRequest.setSupplier_id(supplierId);
        drpGetSupplierOrderRequest.setStart_time(startTime);
        drpGetSupplierOrderRequest.setEnd_time(endTime);
        drpGetSupplierOrderRequest.setPage(pageNumber);
        HttpManager.get(drpGetSupplierOrderRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object a) {
                handleResponse((HttpResponse<DRPSupplierPurchaseBillBean>) a);
            }

            public void handleResponse(HttpResponse<DRPSupplierPurchaseBillBean> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * POST search by page, with a sort list and praise and owner filters; nothing is written
     * locally, and callback must be non-null.
     */
    public void searchSuppliers(int pageNumber, Integer praise, Integer ownerId, List<DRPSortBean> list, Callback<DRPSupplierSearchBean> callback) {
        DRPGetSupplierSearchRequest drpGetSupplierSearchRequest = new DRPGetSupplierSearchRequest(
                pageNumber, list, praise, ownerId
        );
        HttpManager.postString(drpGetSupplierSearchRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object a) {
                handleResponse((HttpResponse<DRPSupplierSearchBean>) a);
            }

            public void handleResponse(HttpResponse<DRPSupplierSearchBean> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Keyword search through the same request type, reporting through DataCallback, whose failure
     * method is onFail.
     */
    public void searchSuppliersByKeyword(int pageNumber, String keyword, final DataCallback<DRPSupplierSearchBean> callback) {
        DRPGetSupplierSearchRequest drpGetSupplierSearchRequest = new DRPGetSupplierSearchRequest(
                pageNumber, keyword
        );
        HttpManager.postString(drpGetSupplierSearchRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object a) {
                handleResponse((HttpResponse<DRPSupplierSearchBean>) a);
            }

            public void handleResponse(HttpResponse<DRPSupplierSearchBean> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFail(e.getMessage());
            }
        });
    }

    /**
     * After a successful add the callback hears first, then a sync pulls the new supplier into the
     * local table and broadcasts "onSupplierIncreaseSuccess"; callback may be null.
     */
    public void addSupplier(DRPAddSupplierRequest drpAddSupplierRequest, DataCallback callback) {
        HttpManager.postString(drpAddSupplierRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object a) {
                handleResponse((HttpResponse<Object>) a);
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    syncSupplierIncrease();
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * PUT edit; on success the callback hears first, then a sync runs and broadcasts; callback may
     * be null.
     */
    public void editSupplier(DRPEditSupplierRequest drpEditSupplierRequest, DataCallback callback) {
        HttpManager.put(drpEditSupplierRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object a) {
                handleResponse((HttpResponse<Object>) a);
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    // The sync result is ignored: "onSupplierInfoChange" with the edited id is
                    // sent whether the sync returned true or false.
                    DMListener<Boolean> listener = new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean object) {
                            notifyAllObservers("onSupplierInfoChange", drpEditSupplierRequest.getSupplier_id());
                        }
                    };
                    syncSupplierIncreaseWithListener(listener, true);
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * DELETE by id; only a successful response with null data counts as success, and callback may
     * be null.
     */
    public void deleteSupplier(long supplierId, DataCallback callback) {
        DRPDeleteSupplierRequest drpDeleteSupplierRequest = new DRPDeleteSupplierRequest(supplierId);
        HttpManager.delete(drpDeleteSupplierRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object a) {
                handleResponse((HttpResponse<Object>) a);
            }

            public void handleResponse(HttpResponse<Object> response) {
                //如果data为空，说明删除成功
                if (response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    // Whatever the sync result, onSupplierDeleted then broadcasts the id; the
                    // local row is removed only if the sync's delete list includes it.
                    syncSupplierIncreaseWithListener(aBoolean -> onSupplierDeleted(supplierId, aBoolean), true);
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            // aBoolean is not read; the broadcast carries only the supplier id.
            final void onSupplierDeleted(long supplierId, Boolean aBoolean) {
                notifyAllObservers("onSupplierInfoChange", supplierId);
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

}
