/*
 * Keeps a local database copy of sale processes with their stages, business chances with their
 * stage relations, and per-business activities, executions and contacts in step with a server, and
 * sends create, update, delete and lookup calls to it. Each incremental sync sends the last
 * identity kept in SaleIncrementStore for its scope. When the reply's max_identity is larger, the
 * changes are written on the inherited singleThread executor, and then, through the inherited
 * handler, the stored identity is moved forward, observers get a named event and the callback
 * runs. Most write calls that succeed notify observers and start a follow-up incremental fetch, so
 * the cached tables catch up with the server. Local list queries run on singleThread and hand back
 * results through handler, while the single-row loaders read the database on the caller's thread.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.ActivityBean;
import com.xm258.crm2.sale.model.bean.BizChanceFilterBean;
import com.xm258.crm2.sale.model.bean.BizChanceListBean;
import com.xm258.crm2.sale.model.bean.BizChanceTotalBean;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.CustomerListModel;
import com.xm258.crm2.sale.model.bean.CustomerLogBean;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceActive;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceContact;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceExecution;
import com.xm258.crm2.sale.model.db.bean.DBSaleProcess;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.db.bean.DBStageRelation;
import com.xm258.crm2.sale.model.db.dao.DBBizChanceActiveDao;
import com.xm258.crm2.sale.model.db.dao.DBBizChanceContactDao;
import com.xm258.crm2.sale.model.db.dao.DBBizChanceDao;
import com.xm258.crm2.sale.model.db.dao.DBBizChanceExecutionDao;
import com.xm258.crm2.sale.model.db.dao.DBSaleProcessDao;
import com.xm258.crm2.sale.model.db.dao.DBStageDao;
import com.xm258.crm2.sale.model.db.dao.DBStageRelationDao;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceActiveIncrementRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceAddActivityRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceAddContactRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceAddCooperatorRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceAddExecutionRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceChanceProcessRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceChangeOwnerRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceContactIncrementRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceCreateRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceDeleteActivityRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceDeleteContactRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceDeleteRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceExecutiveIncrementRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceFilterRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceGetExecutionRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceGetRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceHistoryRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceIncrementRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceListGetByCusRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceListGetRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceLogRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceMultiChangeOwnerRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChancePermissionRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceProcessStageChangeRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceProcessStageReStartRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceTotalRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceUpdateContactRequest;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceUpdateRequest;
import com.xm258.crm2.sale.model.request.bizchance.SaleProcessIncrementRequest;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Inherits getDaoSession, singleThread, handler, notifyAllObservers, notifyAllOnMainThread and
 * closeDBManager from BaseSaleDataManager. Every method here uses them unqualified, so they are
 * shared by all calls made on the one instance.
 */
public class BizChanceDataManager extends BaseSaleDataManager {
    /**
     * Volatile so that a thread reading the field outside the lock in getInstance sees either null
     * or a fully built manager, never a half-constructed one.
     */
    private static volatile BizChanceDataManager instance;

    /**
     * Private so that instances can only come from getInstance.
     */
    private BizChanceDataManager() {
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test, made while holding the class lock, stops two threads that both saw null from
     * each building a manager.
     */
    public static BizChanceDataManager getInstance() {
        if (instance == null) {
            synchronized (BizChanceDataManager.class) {
                if (instance == null) {
                    instance = new BizChanceDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the current instance's database manager and then clears the field, so the next
     * getInstance call builds a new manager. It does nothing but clear the field when no instance
     * exists.
     */
    public static void release() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    /**
     * fetch sale process
     */
    public void fetchSaleProcessIncrement(final DataCallback<IncrementBean<DBSaleProcess>> callback) {
        // The stored identity marks how far the local sale-process tables have been synced.
        // Sending it asks only for changes made after that point.
        long lastIdentity = SaleIncrementStore.getSaleProcessIncrement();
        SaleProcessIncrementRequest request = new SaleProcessIncrementRequest(lastIdentity);
        requestSaleProcessIncrement(request, callback);
    }

    /**
     * Public so callers can choose the starting identity. getSaleProcess passes 0 to ask for the
     * full set, while fetchSaleProcessIncrement passes the stored one. A null callback is allowed,
     * and the database is still updated.
     */
    public void requestSaleProcessIncrement(final SaleProcessIncrementRequest request, final DataCallback<IncrementBean<DBSaleProcess>> callback) {
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSaleProcess>>>() {
            @Override
            public void onError(Call call, Exception e) {
                // Transport failures reach the callback as the exception message. The stored
                // identity stays unchanged, so the next fetch asks again from the same point.
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSaleProcess>> response) {
                if (response.isSuccess()) {
                    // Changes are applied only when the server's max_identity is past the identity
                    // that was sent. For example, sent 40 and max 40 means no write and no stored
                    // change, and the data goes straight to the callback. Sent 40 and max 55 means
                    // the changes are written and 55 is stored.
                    if (response.getData().max_identity > request.identity) {
                        // All database writes go through the single-thread executor, so this task
                        // never overlaps another write or query queued by this manager.
                        singleThread.submit(() -> {
                            final IncrementBean<DBSaleProcess> data = response.getData();
                            List<DBSaleProcess> insertData = data.insert;
                            List<DBSaleProcess> updateData = data.update;
                            // deleteIds gathers the deleted process ids plus the id of every
                            // updated process. Updated processes are deleted and inserted again,
                            // so stages they no longer have do not stay behind. For example,
                            // delete [3] and update [process 7] gives deleteIds [3, 7].
                            List<Long> deleteIds = new ArrayList<>();
                            deleteIds.addAll(data.delete);
                            if (!ListUtils.isEmpty(updateData)) {
                                for (DBSaleProcess process : updateData) {
                                    deleteIds.add(process.getId());
                                }
                            }
                            //cleanup
                            if (!ListUtils.isEmpty(deleteIds)) {
                                // Stage rows carry their own keys, so removing processes by key
                                // leaves their stages alone. They are found by Process_id instead.
                                // In the example, every stage whose process_id is 3 or 7 is
                                // removed.
                                getDaoSession().getDBSaleProcessDao().deleteByKeyInTx(deleteIds);
                                List<DBStage> lastStages = getDaoSession().getDBStageDao().queryBuilder()
                                        .where(DBStageDao.Properties.Process_id.in(deleteIds))
                                        .list();
                                getDaoSession().getDBStageDao().deleteInTx(lastStages);
                            }

                            // Inserted and updated processes are written together with
                            // insertOrReplace, so a process that already exists locally is
                            // overwritten rather than failing on a duplicate key.
                            List<DBSaleProcess> addUpdate = new ArrayList<>();
                            addUpdate.addAll(insertData);
                            addUpdate.addAll(updateData);
                            if (!ListUtils.isEmpty(addUpdate)) {
                                getDaoSession().getDBSaleProcessDao().insertOrReplaceInTx(addUpdate);
                                List<DBStage> addUpdateStage = new ArrayList<>();
                                // Stages come from the list embedded in each process of the reply.
                                // After this step the stage table holds exactly the stages the
                                // server sent for each touched process. Process 7 from the example
                                // gets back only its current stages.
                                for (DBSaleProcess process : addUpdate) {
                                    addUpdateStage.addAll(process.getStages());
                                }
                                getDaoSession().getDBStageDao().insertOrReplaceInTx(addUpdateStage);
                            }

                            // Posted only after every write above has finished. If a write throws,
                            // the task ends before this post, so the identity is not moved forward
                            // and the same changes are asked for again on the next fetch.
                            handler.post(() -> {
                                // Observers are told before the new identity is stored.
                                notifyAllObservers("OnProcessIncrementSuccess");
                                SaleIncrementStore.setSaleProcessIncrement(data.max_identity);
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            });
                        });
                    } else if (callback != null) {
                        // Nothing newer on the server, so the reply goes to the callback at once,
                        // without touching the database or the executor.
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        // The request reached the server but was refused. The message is forwarded
                        // and no local data changes.
                        callback.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * fetch business chance
     */
    public void refreshBizChance(long businessId, boolean notify) {
        // Fire-and-forget sync for one id with no callback. The notify flag decides whether
        // observers get onBizChanceIncrementSuccess.
        requestBizChanceIncrement(businessId, null, notify);
    }

    /**
     * SaleIncrementStore keeps one identity for each id passed here, so each id's list of business
     * chances syncs on its own. Several callers pass a customer id taken from a request or a
     * returned chance.
     */
    public void requestBizChanceIncrement(final long businessId, DataCallback<IncrementBean<DBBizChance>> callback, boolean notify) {
        long lastIdentity = SaleIncrementStore.getBizChanceIncrement(businessId);
        final BizChanceIncrementRequest request = new BizChanceIncrementRequest(businessId, lastIdentity);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBBizChance>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBBizChance>> response) {
                if (response.isSuccess()) {
                    // Same test as for sale processes. Local rows change only when max_identity is
                    // above the identity that was sent.
                    if (response.getData().max_identity > request.identity) {
                        singleThread.submit(() -> {
                            final IncrementBean<DBBizChance> data = response.getData();
                            List<DBBizChance> insertData = data.insert;
                            List<DBBizChance> updateData = data.update;
                            // As with sale processes, updated business chances are deleted along
                            // with the deleted ones, so their stage relations can be rebuilt from
                            // scratch. For example, delete [12] and update [chance 30] give
                            // deleteIds [12, 30].
                            List<Long> deleteIds = new ArrayList<>();
                            deleteIds.addAll(data.delete);
                            if (!ListUtils.isEmpty(updateData)) {
                                for (DBBizChance process : updateData) {
                                    deleteIds.add(process.getId());
                                }
                            }
                            //cleanup
                            if (!ListUtils.isEmpty(deleteIds)) {
                                getDaoSession().getDBBizChanceDao().deleteByKeyInTx(deleteIds);
                                // Stage relations are matched to the removed chances by
                                // Business_id. In the example, every relation whose business_id is
                                // 12 or 30 is dropped before the new ones are written.
                                List<DBStageRelation> lastStageRelations = getDaoSession().getDBStageRelationDao().queryBuilder()
                                        .where(DBStageRelationDao.Properties.Business_id.in(deleteIds))
                                        .list();
                                getDaoSession().getDBStageRelationDao().deleteInTx(lastStageRelations);
                            }

                            List<DBBizChance> addUpdate = new ArrayList<>();
                            addUpdate.addAll(insertData);
                            addUpdate.addAll(updateData);
                            if (!ListUtils.isEmpty(addUpdate)) {
                                getDaoSession().getDBBizChanceDao().insertOrReplaceInTx(addUpdate);
                                List<DBStageRelation> addUpdateStage = new ArrayList<>();
                                // Stage relations come from each chance's embedded
                                // getStage_relation list, so the relation table mirrors the reply
                                // for every chance it touched.
                                for (DBBizChance process : addUpdate) {
                                    addUpdateStage.addAll(process.getStage_relation());
                                }
                                getDaoSession().getDBStageRelationDao().insertOrReplaceInTx(addUpdateStage);
                            }

                            handler.post(() -> {
                                // The identity for this id is stored before observers are told, so
                                // an observer that reads the store during the event already sees
                                // the new value.
                                SaleIncrementStore.setBizChanceIncrement(businessId, data.max_identity);
                                // refreshBizChance passes its own flag through. Every shown caller
                                // passes true, so observers hear about the sync.
                                if (notify) {
                                    notifyAllObservers("onBizChanceIncrementSuccess");
                                }
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            });
                        });
                    } else if (callback != null) {
                        // Nothing new to apply. The reply goes straight to the callback, if there
                        // is one, and the stored identity stays.
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network errors leave the stored identity where it was, so a later refresh asks
                // for the same range again.
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * fetch incrementActive
     */
    public void requestBizChanceActiveIncrement(long id, final DataCallback<IncrementBean<DBBizChanceActive>> callback) {
        // Activities are synced per business id. The request's business_id and identity are set
        // from the id and that id's stored identity before sending.
        final BizChanceActiveIncrementRequest request = new BizChanceActiveIncrementRequest();
        request.business_id = id;
        long lastIdentity = SaleIncrementStore.getBizChanceActiveIncrement(id);
        request.identity = lastIdentity;
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBBizChanceActive>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<IncrementBean<DBBizChanceActive>> response) {
                if (response.isSuccess()) {
                    // Applied only when the server has moved past the identity that was sent.
                    // Otherwise the reply is passed through unchanged.
                    if (response.getData().max_identity > request.identity) {
                        singleThread.submit(() -> {
                            // Unlike processes and chances, activities have no child rows, so
                            // updated rows are simply overwritten in place by insertOrReplace.
                            getDaoSession().getDBBizChanceActiveDao().insertOrReplaceInTx(response.getData().insert);
                            getDaoSession().getDBBizChanceActiveDao().insertOrReplaceInTx(response.getData().update);
                            // Deletes run last, each step in its own transaction, so an id that
                            // also appears in the insert or update list ends up deleted.
                            getDaoSession().getDBBizChanceActiveDao().deleteByKeyInTx(response.getData().delete);
                            handler.post(() -> {
                                // This sync uses notifyAllOnMainThread rather than
                                // notifyAllObservers. The event is sent before the new identity is
                                // stored.
                                notifyAllOnMainThread("onActiveIncrementComplete");
                                // The identity is stored under request.business_id, the same key
                                // used to read it, so the next activity fetch for this business
                                // continues from here.
                                SaleIncrementStore.setBizChanceActiveIncrement(request.business_id, response.getData().max_identity);

                                if (callback != null) {
                                    callback.onSuccess(response.getData());
                                }
                            });
                        });
                    } else if (callback != null) {
                        // No newer data. The callback gets the reply without any database write.
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    public void requestBizChanceExecutionIncrement(long id, final DataCallback<IncrementBean<DBBizChanceExecution>> callback) {
        // Same flow as the activity sync, but for executions, with its own identity kept per
        // business id in SaleIncrementStore.
        final BizChanceExecutiveIncrementRequest request = new BizChanceExecutiveIncrementRequest();
        request.business_id = id;
        long lastIdentity = SaleIncrementStore.getBizChanceExecutionIncrement(id);
        request.identity = lastIdentity;
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBBizChanceExecution>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<IncrementBean<DBBizChanceExecution>> response) {
                if (response.isSuccess()) {
                    // Writes happen only when max_identity is above the identity that was sent.
                    if (response.getData().max_identity > request.identity) {
                        singleThread.submit(() -> {
                            // Inserts, then updates, then deletes. A row named in both an update
                            // and the delete list ends up removed.
                            getDaoSession().getDBBizChanceExecutionDao().insertOrReplaceInTx(response.getData().insert);
                            getDaoSession().getDBBizChanceExecutionDao().insertOrReplaceInTx(response.getData().update);
                            getDaoSession().getDBBizChanceExecutionDao().deleteByKeyInTx(response.getData().delete);
                            handler.post(() -> {
                                // The event is sent through notifyAllOnMainThread, ahead of
                                // storing the new identity.
                                notifyAllOnMainThread("onExecutionIncrementComplete");
                                SaleIncrementStore.setBizChanceExecutionIncrement(request.business_id, response.getData().max_identity);

                                if (callback != null) {
                                    callback.onSuccess(response.getData());
                                }
                            });
                        });
                    } else if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    public void requestBizChanceContactIncrement(long id, final DataCallback<IncrementBean<DBBizChanceContact>> callback) {
        // Contacts are synced per business id, with the identity read through getContactIncrement
        // and written back with setContactIncrement under the same id.
        final BizChanceContactIncrementRequest request = new BizChanceContactIncrementRequest();
        request.business_id = id;
        long lastIdentity = SaleIncrementStore.getContactIncrement(id);
        request.identity = lastIdentity;
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBBizChanceContact>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<IncrementBean<DBBizChanceContact>> response) {
                if (response.isSuccess()) {
                    // Only a reply with a higher max_identity changes the contact table. Otherwise
                    // it is passed to the callback as it is.
                    if (response.getData().max_identity > request.identity) {
                        singleThread.submit(() -> {
                            // Same insert, update, delete order as the other child tables, each
                            // call in its own transaction.
                            getDaoSession().getDBBizChanceContactDao().insertOrReplaceInTx(response.getData().insert);
                            getDaoSession().getDBBizChanceContactDao().insertOrReplaceInTx(response.getData().update);
                            getDaoSession().getDBBizChanceContactDao().deleteByKeyInTx(response.getData().delete);
                            handler.post(() -> {
                                // Unlike the activity and execution syncs, contacts notify through
                                // notifyAllObservers.
                                notifyAllObservers("onContactIncrementComplete");
                                SaleIncrementStore.setContactIncrement(request.business_id, response.getData().max_identity);

                                if (callback != null) {
                                    callback.onSuccess(response.getData());
                                }
                            });
                        });
                    } else if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * create business chance
     */
    public void createBizChance(final BizChanceCreateRequest request, final DataCallback callback) {
        // The request goes through HttpManager.postString. The new business chance is not written
        // locally here. It arrives through the incremental refresh started on success.
        HttpManager.postString(request, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                // Success here means response code 0, not isSuccess.
                if (response.getCode() == 0) {
                    notifyAllObservers("onBizChanceChanceSuccess");
                    // The sync is keyed by the request's customer_id, so the created chance shows
                    // up through that id's incremental fetch. The observer event has already fired
                    // before that fetch completes.
                    refreshBizChance(request.customer_id, true);
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * update business chance
     */
    public void updateBizChance(final BizChanceUpdateRequest request, final DataCallback callback) {
        // Sent as a PUT. The local row is not edited directly; the change comes back through
        // refreshBizChance.
        HttpManager.put(request, new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.getCode() == 0) {
                    notifyAllObservers("onBizChanceChanceSuccess");
                    // Refreshes the chances synced under the request's customer_id and notifies
                    // observers, because the updated row changes there.
                    refreshBizChance(request.customer_id, true);
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * delete business chance
     */
    public void deleteBizChance(final long customerId, final long bizId, final DataCallback callback) {
        // The delete request takes its key as a string, so the numeric id is converted. customerId
        // picks which synced list is refreshed afterwards.
        HttpManager.delete(new BizChanceDeleteRequest(Long.toString(bizId)), new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.getCode() == 0) {
                    notifyAllObservers("onBizChanceChanceSuccess");
                    refreshBizChance(customerId, true);
                    if (callback != null) {
                        // The reply body is not used, so the callback just gets Boolean.TRUE as a
                        // success marker.
                        callback.onSuccess(Boolean.TRUE);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * delete business chance with out refreshbiz
     *
     * @param key
     * @param callback
     */
    public void deleteBizChanceByKey(final String key, final DataCallback callback) {
        // Same delete as deleteBizChance but keyed by a caller-supplied string, with observers
        // notified and no follow-up refresh. Local rows stay until some later sync removes them.
        HttpManager.delete(new BizChanceDeleteRequest(key), new HttpCallBack<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.getCode() == 0) {
                    notifyAllObservers("onBizChanceChanceSuccess");
                    if (callback != null) {
                        callback.onSuccess(Boolean.TRUE);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * list business chance
     */
    public void listBizChances(BizChanceListGetRequest request, final DataCallback<BizChanceListBean> callback) {
        // The whole request is skipped when there is no callback, since the list is not cached and
        // the result would have nowhere to go.
        if (callback != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<BizChanceListBean>>() {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callback.onFail(e.getMessage());
                }

                @Override
                public void onResponse(HttpResponse<BizChanceListBean> response) {
                    // This reply is judged by isSuccessWithDataNull rather than isSuccess, unlike
                    // most calls here.
                    if (response.isSuccessWithDataNull()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * log list
     */
    public void listBizChanceLogs(BizChanceLogRequest request, final DataCallback<List<CustomerLogBean>> callback) {
        // Logs are only forwarded to the caller and are never stored locally.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<List<CustomerLogBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<CustomerLogBean>> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else if (callback != null) {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * get business chance by id
     */
    public void getBizChance(long businessId, final DataCallback<DBBizChance> callback) {
        // Skipped without a callback. The fetched chance is not written to the database, so
        // getBizChanceCached falls back to the network again on every local miss.
        if (callback != null) {
            BizChanceGetRequest request = new BizChanceGetRequest();
            request.setId(businessId);
            HttpManager.get(request, new HttpCallBack<HttpResponse<DBBizChance>>() {
                @Override
                public void onResponse(HttpResponse<DBBizChance> response) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /*
     * permission of business_chance
     */
    public void getBizChancePermission(long bizId, final DataCallback<DBBizChance> callback) {
        if (callback != null) {
            // The permission result is typed as DBBizChance and sent to the callback unchanged,
            // with nothing stored.
            BizChancePermissionRequest request = new BizChancePermissionRequest();
            request.business_id = bizId;
            HttpManager.get(request, new HttpCallBack<HttpResponse<DBBizChance>>() {
                @Override
                public void onResponse(HttpResponse<DBBizChance> response) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * search history for choose customer
     */
    public void searchBizChanceHistory(String key, int type, final DMListener<List<CustomerListModel>> callback) {
        // Sends the search key and type as a GET. Results and errors go to a DMListener through
        // onFinish and onError, not to a DataCallback.
        BizChanceHistoryRequest request = new BizChanceHistoryRequest();
        request.key = key;
        request.type = type;
        HttpManager.get(request, new HttpCallBack<HttpResponse<List<CustomerListModel>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<List<CustomerListModel>> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onFinish(response.getData());
                    }
                } else if (callback != null) {
                    callback.onError(response.getMsg());
                }
            }
        });
    }

    /**
     * list by customer
     *
     * @param customerId
     * @param callback
     */
    public void listBizChancesByCustomer(long customerId, final DataCallback<List<DBBizChance>> callback) {
        if (callback != null) {
            // Fetches from the server every time. queryBizChancesByCustomer is the local,
            // database-only counterpart.
            BizChanceListGetByCusRequest request = new BizChanceListGetByCusRequest(customerId);
            HttpManager.get(request, new HttpCallBack<HttpResponse<List<DBBizChance>>>() {
                @Override
                public void onResponse(HttpResponse<List<DBBizChance>> response) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * get total by business id
     */
    public void getBizChanceTotal(long businessId, final DataCallback<BizChanceTotalBean> callback) {
        // The request is sent even when callback is null. The total is not cached.
        BizChanceTotalRequest request = new BizChanceTotalRequest();
        request.setBusiness_id(businessId);
        HttpManager.get(request, new HttpCallBack<HttpResponse<BizChanceTotalBean>>() {
            @Override
            public void onResponse(HttpResponse<BizChanceTotalBean> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 筛选商机
     *
     * @param request
     * @param callback
     */
    public void filterBizChances(BizChanceFilterRequest request, final DataCallback<CommonListBean<BizChanceFilterBean>> callback) {
        // Skipped without a callback. Filter results go straight to the caller and are not cached.
        if (callback != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<BizChanceFilterBean>>>() {
                @Override
                public void onResponse(HttpResponse<CommonListBean<BizChanceFilterBean>> response) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        callback.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * add business chance collaboration
     */
    public void addBizChanceCooperator(long businessId, BizChanceAddCooperatorRequest request, final DataCallback callback) {
        // On code 0 the chances synced under businessId are refreshed first and observers are told
        // afterwards, the reverse of the order used in createBizChance.
        HttpManager.postString(request, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (response.getCode() == 0) {
                    refreshBizChance(businessId, true);
                    notifyAllObservers("onBizChanceChanceSuccess");
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * change business chance stage
     */
    public void changeBizChanceStage(long businessId, long stageId, String reason, Long time, final DataCallback callback) {
        // All four fields are set on the request through setters. time is a boxed Long, so the
        // caller may pass null.
        BizChanceProcessStageChangeRequest request = new BizChanceProcessStageChangeRequest();
        request.setNew_stage_id(stageId);
        request.setReason(reason);
        request.setBusinissId(businessId);
        request.setExpected_time(time);
        HttpManager.put(request, new HttpCallBack<HttpResponse<DBBizChance>>() {
            @Override
            public void onResponse(HttpResponse<DBBizChance> response) {
                // callback is called without a null check, so callers have to supply one. It
                // receives the whole response object, not getData().
                if (response.isSuccess()) {
                    // refresh biz, notify business change
                    callback.onSuccess(response);
                    notifyAllObservers("onBizChanceChanceSuccess");
                    // The refresh key comes from the updated chance in the reply, via its
                    // customer_id, not from businessId.
                    refreshBizChance(response.getData().getCustomer_id(), true);
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
            }
        });
    }

    /**
     * add activity for business chance
     */
    public void addBizChanceActivity(BizChanceAddActivityRequest request, final DataCallback<ActivityBean> callback) {
        // Used both as the POST body and, after success, for its business_id, which picks the
        // activity list to sync.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<ActivityBean>>() {
            @Override
            public void onResponse(HttpResponse<ActivityBean> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    // Runs after the callback, with no callback of its own. The new activity
                    // reaches the local table, and observers get onActiveIncrementComplete, only
                    // when that sync completes.
                    requestBizChanceActiveIncrement(request.business_id, null);
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /************************************************ active delete*******************************************/
    public void deleteBizChanceActivity(BizChanceDeleteActivityRequest request, final DataCallback<Object> callback) {
        // The request object is passed straight to HttpManager.delete. Success is judged by code
        // 0.
        HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                        requestBizChanceActiveIncrement(request.business_id, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * restart business chance
     */
    public void restartBizChanceProcess(final long businessId, final DataCallback callback) {
        // The business id reaches the request through an anonymous subclass that overrides the
        // protected getBusinessId and returns the captured final businessId.
        BizChanceProcessStageReStartRequest request = new BizChanceProcessStageReStartRequest() {

            @Override
            protected long getBusinessId() {
                return businessId;
            }

        };
        HttpManager.put(request, new HttpCallBack<HttpResponse<DBBizChance>>() {
            @Override
            public void onResponse(HttpResponse<DBBizChance> response) {
                if (response.isSuccess()) {
                    // refresh biz, notify business change
                    refreshBizChance(response.getData().getCustomer_id(), true);
                    notifyAllObservers("onBizChanceChanceSuccess");
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * query execution
     */
    public void fetchBizChanceExecution(Long execution_id, final HttpInterface<DBBizChanceExecution> callback) {
        // Always goes to the network and never stores the result. callback is used without a null
        // check.
        BizChanceGetExecutionRequest request = new BizChanceGetExecutionRequest();
        request.setId(execution_id);
        HttpManager.get(request, new HttpCallBack<HttpResponse<DBBizChanceExecution>>() {
            @Override
            public void onResponse(HttpResponse<DBBizChanceExecution> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
            }
        });
    }

    public void loadBizChanceExecutionOrFetch(final Long execution_id, final HttpInterface<DBBizChanceExecution> callback) {
        if (callback != null) {
            // Local-first lookup. This database read runs on the calling thread, not on
            // singleThread.
            DBBizChanceExecution local = getBizChanceExecution(execution_id);
            if (local != null) {
                callback.onSuccess(local);
            } else {
                // Local miss: the execution is fetched from the server and handed to the callback,
                // but not saved, so a later call for the same id goes to the network again.
                BizChanceGetExecutionRequest request = new BizChanceGetExecutionRequest();
                request.setId(execution_id);
                HttpManager.get(request, new HttpCallBack<HttpResponse<DBBizChanceExecution>>() {
                    @Override
                    public void onResponse(HttpResponse<DBBizChanceExecution> response) {
                        if (response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        callback.onFail(e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * add execution for business chance
     */
    public void addBizChanceExecution(long businessId, BizChanceAddExecutionRequest request, final DataCallback<Object> callback) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                // On success three follow-ups run in order: the onExcutionBuildSuccess event, a
                // refresh of chances keyed by businessId, and an execution sync keyed by
                // request.business_id. The callback has already run before them.
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    notifyAllObservers("onExcutionBuildSuccess");
                    refreshBizChance(businessId, true);
                    requestBizChanceExecutionIncrement(request.business_id, null);
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /********************************************* contact for business chance *****************************************/
    public void addBizChanceContact(BizChanceAddContactRequest request, final DataCallback<Object> callback) {
        // The contact is not inserted locally. It arrives when the contact sync for
        // request.business_id completes, which also sends onContactIncrementComplete.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    requestBizChanceContactIncrement(request.business_id, null);
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    public void updateBizChanceContact(BizChanceUpdateContactRequest request, final DataCallback<Object> callback) {
        // Success is judged by code 0. The business id used for the contact sync is read through
        // request.getBusiness_id().
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                        requestBizChanceContactIncrement(request.getBusiness_id(), null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    public void deleteBizChanceContact(BizChanceDeleteContactRequest request, final DataCallback<Object> callback) {
        // Deletes go through HttpManager.delete with the request object, and success is code 0.
        HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                        requestBizChanceContactIncrement(request.business_id, null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * change business chance owner
     * @param businessId
     * @param request
     * @param callback
     */
    public void changeBizChanceOwner(final long businessId, BizChanceChangeOwnerRequest request, final DataCallback<Object> callback) {
        // businessId is used only to choose which synced chances to refresh. The owner change
        // itself travels in the request.
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    refreshBizChance(businessId, true);
                    notifyAllObservers("onBizChanceChanceSuccess");
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    public void changeBizChanceOwners(BizChanceMultiChangeOwnerRequest request, final DataCallback<Object> callback) {
        // Batch owner change. It notifies observers but starts no refresh, so local rows keep
        // their old owners until another sync runs.
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    notifyAllObservers("onBizChanceChanceSuccess");
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * change business chance process
     */
    public void updateBizChanceProcess(final long businessId, BizChanceChanceProcessRequest request, final DataCallback<Object> callback) {
        // After code 0, observers are told before the chances under businessId are refreshed.
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    notifyAllObservers("onBizChanceChanceSuccess");
                    refreshBizChance(businessId, true);
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * db manager
     */
    public DBSaleProcess getSaleProcess(long process_id) {
        // Synchronous read on the caller's thread. On a miss it returns null at once and starts a
        // full process sync from identity 0 with no callback, so the caller learns the data
        // arrived through the OnProcessIncrementSuccess event.
        DBSaleProcess sale = getDaoSession().getDBSaleProcessDao().load(process_id);
        if (sale == null) {
            //刷新
            requestSaleProcessIncrement(new SaleProcessIncrementRequest(0L), null);
        }
        return sale;
    }

    public void listSaleProcesses(DMListener<List<DBSaleProcess>> listener) {
        // Both queries run inside one executor task, so no sync write can slip in between them.
        singleThread.submit(() -> {
            //所有销售流程
            List<DBSaleProcess> using = getDaoSession().getDBSaleProcessDao().queryBuilder()
                    .where(DBSaleProcessDao.Properties.Is_using.eq(true))
                    .orderDesc(DBSaleProcessDao.Properties.Update_time)
                    .list();
            // A separate query for disabled processes, also newest update first. Rows whose
            // Is_using is null match neither query and are left out.
            List<DBSaleProcess> unUsing = getDaoSession().getDBSaleProcessDao().queryBuilder()
                    .where(DBSaleProcessDao.Properties.Is_using.eq(false))
                    .orderDesc(DBSaleProcessDao.Properties.Update_time)
                    .list();
            // Enabled processes come first, then disabled ones. For example, enabled A (updated 9)
            // and B (updated 5) plus disabled C (updated 7) give [A, B, C].
            List<DBSaleProcess> all = new ArrayList<>();
            all.addAll(using);
            all.addAll(unUsing);
            // The result goes through handler. A null listener is allowed, and the query still
            // runs.
            handler.post(() -> {
                if (listener != null) {
                    listener.onFinish(all);
                }
            });
        });
    }

    public void listUsingSaleProcesses(DMListener<List<DBSaleProcess>> listener) {
        // Only enabled processes, ordered newest update first, are returned.
        singleThread.submit(() -> {
            //启用中的销售流程
            List<DBSaleProcess> using = getDaoSession().getDBSaleProcessDao().queryBuilder()
                    .where(DBSaleProcessDao.Properties.Is_using.eq(true))
                    .orderDesc(DBSaleProcessDao.Properties.Update_time)
                    .list();
            handler.post(() -> {
                if (listener != null) {
                    listener.onFinish(using);
                }
            });
        });
    }

    public DBStage getStage(long stage_id) {
        // Direct key lookup on the calling thread. It returns null when the stage is not cached
        // and does not start a sync.
        return getDaoSession().getDBStageDao().load(stage_id);
    }

    public void listStages(long process_id, DMListener<List<DBStage>> listener) {
        singleThread.submit(() -> {
            // Stages of one process in ascending Order, the order the stage sync wrote them with.
            List<DBStage> stages = getDaoSession().getDBStageDao().queryBuilder()
                    .where(DBStageDao.Properties.Process_id.eq(process_id))
                    .orderAsc(DBStageDao.Properties.Order)
                    .list();
            handler.post(() -> {
                if (listener != null) {
                    listener.onFinish(stages);
                }
            });
        });
    }

    public void getBizChanceCached(long bizId, boolean forceNet, DataCallback<DBBizChance> resultCallback) {
        if (resultCallback != null) {
            // forceNet skips the database read so the server's copy is used. Otherwise the local
            // row is used when present. Either way the result is not written back locally.
            DBBizChance local = forceNet ? null : getDaoSession().getDBBizChanceDao().load(bizId);
            if (local != null) {
                resultCallback.onSuccess(local);
            } else {
                // Wraps getBizChance so both success and failure reach resultCallback.
                // getBizChance is always given a callback here, so it does not skip the request.
                getBizChance(bizId, new DataCallback<DBBizChance>() {
                    @Override
                    public void onSuccess(DBBizChance data) {
                        resultCallback.onSuccess(data);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // The inherited onFail of DataCallback runs before the error is passed on.
                        super.onFail(errMsg);
                        resultCallback.onFail(errMsg);
                    }
                });
            }
        }
    }

    /**
     * 本地查询
     */
    public void queryBizChancesByCustomer(long customerId, DMListener<List<DBBizChance>> resultCallback) {
        // Local-only query run on the executor. The list, newest update first, goes through
        // handler. resultCallback is not null-checked.
        singleThread.submit(() -> {
            QueryBuilder<DBBizChance> queryBuilder = getDaoSession().getDBBizChanceDao().queryBuilder();
            queryBuilder.where(DBBizChanceDao.Properties.Customer_id.eq(customerId))
                    .build();
            queryBuilder.orderDesc(DBBizChanceDao.Properties.Update_time);
            List<DBBizChance> localLogs = queryBuilder.list();
            handler.post(() -> resultCallback.onFinish(localLogs));
        });
    }

    public void queryBizChanceContacts(long businessId, DMListener<List<DBBizChanceContact>> resultCallback) {
        // Contacts cached for one business, newest update first, as last written by the contact
        // sync.
        singleThread.submit(() -> {
            QueryBuilder<DBBizChanceContact> queryBuilder = getDaoSession().getDBBizChanceContactDao().queryBuilder();
            queryBuilder.where(DBBizChanceContactDao.Properties.Business_id.eq(businessId))
                    .build();
            queryBuilder.orderDesc(DBBizChanceContactDao.Properties.Update_time);
            List<DBBizChanceContact> logs = queryBuilder.list();
            handler.post(() -> resultCallback.onFinish(logs));
        });
    }

    public DBBizChanceContact getBizChanceContact(long id) {
        // Synchronous key lookup. It returns null if the contact was never synced or has since
        // been deleted.
        return getDaoSession().getDBBizChanceContactDao().load(id);
    }

    public void queryBizChanceActives(long businessId, DMListener<List<DBBizChanceActive>> resultCallback) {
        // Activities cached for one business, newest update first.
        singleThread.submit(() -> {
            QueryBuilder<DBBizChanceActive> queryBuilder = getDaoSession().getDBBizChanceActiveDao().queryBuilder();
            queryBuilder.where(DBBizChanceActiveDao.Properties.Business_id.eq(businessId))
                    .build();
            queryBuilder.orderDesc(DBBizChanceActiveDao.Properties.Update_time);
            List<DBBizChanceActive> logs = queryBuilder.list();
            handler.post(() -> resultCallback.onFinish(logs));
        });
    }

    public DBBizChanceActive getBizChanceActive(long id) {
        // Synchronous key lookup on the calling thread. It returns null on a miss.
        return getDaoSession().getDBBizChanceActiveDao().load(id);
    }

    public void queryBizChanceExecutions(long businessId, DMListener<List<DBBizChanceExecution>> resultCallback) {
        // Executions cached for one business, newest update first.
        singleThread.submit(() -> {
            QueryBuilder<DBBizChanceExecution> queryBuilder = getDaoSession().getDBBizChanceExecutionDao().queryBuilder();
            queryBuilder.where(DBBizChanceExecutionDao.Properties.Business_id.eq(businessId))
                    .build();
            queryBuilder.orderDesc(DBBizChanceExecutionDao.Properties.Update_time);
            List<DBBizChanceExecution> logs = queryBuilder.list();
            handler.post(() -> resultCallback.onFinish(logs));
        });
    }

    public void queryBizChanceExecutionsFiltered(long customerId, Integer type, long time, DMListener<List<DBBizChanceExecution>> resultCallback) {
        // Each where call adds a condition that is ANDed with the rest. For example, id 8, type 2
        // and a nonzero time match executions with Business_id 8, Form_id 2 and an Insert_time
        // inside the one-day window.
        singleThread.submit(() -> {
            QueryBuilder<DBBizChanceExecution> queryBuilder = getDaoSession().getDBBizChanceExecutionDao().queryBuilder();
            queryBuilder.where(DBBizChanceExecutionDao.Properties.Business_id.eq(customerId));
            // A null type means no Form_id filter, so every execution type is included.
            if (type != null) {
                queryBuilder.where(DBBizChanceExecutionDao.Properties.Form_id.eq(type));
            }
            // A time of 0 turns off the time filter, so executions from any date are returned.
            if (time != 0) {
                // The window covers one day from time, its end excluded: 24 * 3600 * 1000 =
                // 86,400,000. That product fits in an int before it is added to the long time.
                queryBuilder.where(DBBizChanceExecutionDao.Properties.Insert_time.ge(time), DBBizChanceExecutionDao.Properties.Insert_time.lt(time + 24 * 3600 * 1000));
            }
            // Results are ordered by Update_time, newest first, even when they are filtered by
            // Insert_time.
            queryBuilder.orderDesc(DBBizChanceExecutionDao.Properties.Update_time);
            queryBuilder.build();
            List<DBBizChanceExecution> logs = queryBuilder.list();
            handler.post(() -> resultCallback.onFinish(logs));
        });
    }

    public DBBizChanceExecution getBizChanceExecution(long id) {
        // Synchronous read used by loadBizChanceExecutionOrFetch to decide whether the network is
        // needed. It returns null on a miss.
        return getDaoSession().getDBBizChanceExecutionDao().load(id);
    }
}
