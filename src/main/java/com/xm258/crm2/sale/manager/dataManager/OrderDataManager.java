/*
 * Provides one shared entry point for sales orders and their receives, invoices, refunds and
 * returns, backed by a local greenDAO table of DBOrder rows and by HTTP requests. Reads either
 * query the local table on singleThread and post results through handler, or go straight to the
 * server through HttpManager. Writes go to the server only; order-level writes then run syncOrder,
 * which pulls an incremental change set for one customer into the table and stores a progress
 * identity per customer. Each successful write also calls notifyAllObservers with one of the
 * string event constants declared here, so screens can refresh. Every network result is reported
 * through a DataCallback, usually only when that callback is non-null.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.OrderBean;
import com.xm258.crm2.sale.model.bean.OrderFilterListBean;
import com.xm258.crm2.sale.model.bean.OrderInvoiceBean;
import com.xm258.crm2.sale.model.bean.OrderReceiveBean;
import com.xm258.crm2.sale.model.bean.OrderRefundBean;
import com.xm258.crm2.sale.model.bean.OrderReturnBean;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.model.db.dao.DBOrderDao;
import com.xm258.crm2.sale.model.request.dto.OrderDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderInvoiceDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderReceiveDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderRefundDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderReturnModel;
import com.xm258.crm2.sale.model.request.order.ApproveCancelRequest;
import com.xm258.crm2.sale.model.request.order.OrderCreateRequest;
import com.xm258.crm2.sale.model.request.order.OrderDeleteRequest;
import com.xm258.crm2.sale.model.request.order.OrderFilterRequest;
import com.xm258.crm2.sale.model.request.order.OrderGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderIncrementRequest;
import com.xm258.crm2.sale.model.request.order.OrderInvalidRequest;
import com.xm258.crm2.sale.model.request.order.OrderInvoiceCreateRequest;
import com.xm258.crm2.sale.model.request.order.OrderInvoiceDeleteRequest;
import com.xm258.crm2.sale.model.request.order.OrderInvoiceGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderInvoiceUpdateRequest;
import com.xm258.crm2.sale.model.request.order.OrderListGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderReceiveCreateRequest;
import com.xm258.crm2.sale.model.request.order.OrderReceiveDeleteRequest;
import com.xm258.crm2.sale.model.request.order.OrderReceiveGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderReceiveUpdateRequest;
import com.xm258.crm2.sale.model.request.order.OrderRefundCreateRequest;
import com.xm258.crm2.sale.model.request.order.OrderRefundDeleteRequest;
import com.xm258.crm2.sale.model.request.order.OrderRefundGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderRefundUpdateRequest;
import com.xm258.crm2.sale.model.request.order.OrderReturnedCreateRequest;
import com.xm258.crm2.sale.model.request.order.OrderReturnedGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderUpdateRequest;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.model.bean.ApprovalInfoBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;
import com.xm258.workspace.oa.model.bean.ApprovalUserInfoBean;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * @ 数据管理类 Order数据
 */

public class OrderDataManager extends BaseSaleDataManager {

    /**
     * Holds the lazily created singleton. It is volatile so a thread that reads a non-null value
     * without taking the lock in getInstance also sees a fully constructed object.
     */
    private static volatile OrderDataManager instance = null;

    /**
     * Double-checked locking: the first read skips the lock once an instance exists, and only the
     * first callers contend for the class lock while the object is being built.
     */
    public static OrderDataManager getInstance() {
        OrderDataManager result = instance;
        if (result == null) {
            synchronized (OrderDataManager.class) {
                // Re-reads the field under the lock because another thread may have created the
                // instance between the unlocked check and acquiring the lock; without this, two
                // managers could be built.
                result = instance;
                if (result == null) {
                    result = new OrderDataManager();
                    instance = result;
                }
            }
        }
        // Returns the local copy rather than re-reading the volatile field, so the caller gets
        // exactly the instance that was checked or created.
        return result;
    }

    /**
     * Closes the database manager of the current instance and clears the field under the same lock
     * that getInstance uses to create it. The next getInstance call therefore builds a fresh
     * manager, and callers must not keep using a reference obtained before release.
     */
    public static void release() {
        synchronized (OrderDataManager.class) {
            if (instance != null) {
                instance.closeDBManager();
            }
            instance = null;
        }
    }

    /**
     * Private so that getInstance is the only way to obtain a manager; the superclass constructor
     * sets up whatever singleThread, handler and the DAO session rely on.
     */
    private OrderDataManager() {
        super();
    }

    /**
     * 根据客户id查询订单
     *
     * @param customerId
     * @param listener
     */
    public void queryByCustomerId(final long customerId, final DMListener<List<DBOrder>> listener) {
        // With a null listener nothing is queued at all, so the query only runs when someone can
        // receive its result.
        if (listener != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on singleThread, off the caller's thread, and reads only rows already
                    // synced into the local table; an order that was never synced for this
                    // customer is not found here.
                    QueryBuilder<DBOrder> qb = getDaoSession().getDBOrderDao().queryBuilder();
                    qb.where(DBOrderDao.Properties.Customer_id.eq(customerId));
                    // The Query returned by build() is discarded; the where and orderDesc settings
                    // stay on qb, so the list() call below returns matching rows newest
                    // insert_time first.
                    qb.orderDesc(DBOrderDao.Properties.Insert_time).build();
                    final List<DBOrder> data = qb.list();
                    // Hands the list back through handler, so listener.onFinish runs on the
                    // handler's thread rather than on the database thread. An empty table yields
                    // an empty list, not null.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(data);
                        }
                    });
                }
            });
        }
    }

    /**
     * 根据销售机会id查询订单
     *
     * @param businessId
     * @param listener
     */
    public void queryByBusinessId(final long businessId, final DMListener<List<DBOrder>> listener) {
        // Same flow as queryByCustomerId, filtering on Business_id instead: local rows only,
        // sorted by Insert_time descending, result posted through handler, nothing done when
        // listener is null.
        if (listener != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBOrder> qb = getDaoSession().getDBOrderDao().queryBuilder();
                    qb.where(DBOrderDao.Properties.Business_id.eq(businessId));
                    qb.orderDesc(DBOrderDao.Properties.Insert_time).build();
                    final List<DBOrder> data = qb.list();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(data);
                        }
                    });
                }
            });
        }
    }

    /**
     * Synchronous primary-key lookup on the caller's thread; greenDAO returns null when no row has
     * this id, which getOrder and createReturn both rely on to decide what to do next.
     */
    public DBOrder loadOrder(long id) {
        return getDaoSession().getDBOrderDao().load(id);
    }

    /**
     * 获取orderDBBean
     *
     * @param orderId
     * @param callback
     */
    public void getOrder(final long orderId, final DataCallback<DBOrder> callback) {
        // With a null callback the method does nothing, not even the local lookup.
        if (callback != null) {
            // The cache-first path: a locally stored order is returned at once and synchronously,
            // with no network request.
            DBOrder order = loadOrder(orderId);
            if (order != null) {
                callback.onSuccess(order);
            } else {
                // Only reached when the order is not in the local table; the server copy is then
                // requested, and a failure message is passed straight through to the caller's
                // callback.
                fetchOrder(orderId, new DataCallback<OrderBean>() {
                    @Override
                    public void onFail(String t) {
                        super.onFail(t);
                        callback.onFail(t);
                    }

                    @Override
                    public void onSuccess(OrderBean obj) {
                        if (obj != null) {
                            // Converts the server bean into a DBOrder and hands it to the
                            // callback; this method itself writes nothing to the DAO, so a later
                            // loadOrder may still return null for this id.
                            DBOrder dbOrder = obj.transferToDBOrder();
                            callback.onSuccess(dbOrder);
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取orderDBBean
     *
     * @param orderId
     * @param fetchFromServer 是否从服务器重新获取
     * @param callback
     */
    public void getOrder(final long orderId, boolean fetchFromServer, final DataCallback<DBOrder> callback) {
        if (callback != null) {
            // False keeps the cache-first behaviour of the two-argument overload, so a local row
            // wins even if it is out of date.
            if (fetchFromServer == false) {
                getOrder(orderId, callback);
            } else {
                // True bypasses the local table entirely and always asks the server, converting
                // the response the same way as the cache-miss path.
                fetchOrder(orderId, new DataCallback<OrderBean>() {
                    @Override
                    public void onFail(String t) {
                        super.onFail(t);
                        callback.onFail(t);
                    }

                    @Override
                    public void onSuccess(OrderBean obj) {
                        if (obj != null) {
                            DBOrder dbOrder = obj.transferToDBOrder();
                            callback.onSuccess(dbOrder);
                        }
                    }
                });
            }
        }
    }

    /**
     * Event names passed to observers after an incremental sync; which one fires depends on the
     * flag given to syncIncrement, and syncOrder always uses the first.
     */
    public static final String ON_ORDER_INCREMENT_COMPLETE = "onOrderIncrementComplete";
    public static final String ON_ORDER_INCREMENT_TO_CUSTOMER = "onOrderIncrementToCustomer";

    /**
     * 同步Order数据
     *
     * @param customerId 要同步的客户id
     */
    public void syncOrder(long customerId) {
        // Always passes true, so every write path that calls syncOrder ends with
        // ON_ORDER_INCREMENT_COMPLETE being sent through notifyAllObservers.
        syncIncrement(customerId, true);
    }

    /**
     * Requests only the order changes that happened after the identity last stored for this
     * customer. The server answers with insert, update and delete lists plus max_identity; the
     * changes are written to the local table and max_identity becomes the new stored progress, so
     * the next sync starts from there. Calls for different customers keep separate progress
     * values.
     */
    public void syncIncrement(final long customerId, final boolean objserveIncrementComplete) {
        // 获取当前同步完的进度标识
        final OrderIncrementRequest orderGetRequest = new OrderIncrementRequest(customerId, SaleIncrementStore.getOrderIncrement(customerId));
        // The stored identity is captured in the request object, and the response handler compares
        // against that captured value rather than re-reading the store.
        HttpManager.get(orderGetRequest, new HttpCallBack<HttpResponse<IncrementBean<DBOrder>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBOrder>> response) {
                HttpResponse<IncrementBean<DBOrder>> res = response;
                // Applies changes only when the server reports progress beyond what was requested.
                // Example: stored identity 120 and max_identity 150 means the lists are written
                // and 150 is stored; max_identity 120 or lower means nothing is written, stored or
                // notified.
                if (res.isSuccess() && res.getData().max_identity > orderGetRequest.identity) {
                    // Database writes run on singleThread so the HTTP callback thread is not held
                    // up by the transactions.
                    singleThread.submit(() -> {
                        // 插入数据
                        if (!ListUtils.isEmpty(res.getData().insert)) {
                            // insertOrReplaceInTx writes the whole list in one transaction and
                            // replaces any row with the same primary key, so re-applying an insert
                            // that is already present does not fail.
                            getDaoSession().getDBOrderDao().insertOrReplaceInTx(res.getData().insert);
                        }
                        // 更新数据
                        if (!ListUtils.isEmpty(res.getData().update)) {
                            getDaoSession().getDBOrderDao().insertOrReplaceInTx(res.getData().update);
                        }
                        // 删除数据
                        if (!ListUtils.isEmpty(res.getData().delete)) {
                            // Deletes run after inserts and updates, so an id that appears in both
                            // an insert or update list and the delete list ends up removed.
                            getDaoSession().getDBOrderDao().deleteByKeyInTx(res.getData().delete);
                        }

                        // The new identity is stored only after all three writes have finished on
                        // singleThread; if a write throws, this post is never reached and the old
                        // identity stays, so the same range is requested again on the next sync.
                        handler.post(() -> {
                            // 保存进度标识
                            SaleIncrementStore.setOrderIncrement(customerId, res.getData().max_identity);
                            // The flag picks which event name is sent and through which notify
                            // method: ON_ORDER_INCREMENT_COMPLETE via notifyAllObservers when
                            // true, ON_ORDER_INCREMENT_TO_CUSTOMER via notifyAllOnMainThread when
                            // false.
                            if (objserveIncrementComplete) {
                                notifyAllObservers(ON_ORDER_INCREMENT_COMPLETE);
                            } else {
                                notifyAllOnMainThread(ON_ORDER_INCREMENT_TO_CUSTOMER);
                            }
                        });
                    });
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                // A network error is only logged: no callback exists here, no identity is stored
                // and no observer is notified, so callers only learn of a finished sync through
                // the events above.
                Logger.e(e.getMessage());
            }
        });
    }

    /**
     * Event sent after any change that affects the order rows themselves: create, update, delete,
     * return, and the approval or invalidation types mapped to it further down.
     */
    public static final String ON_ORDER_CHANGE_SUCCESS = "onOrderChangeSuccess";

    /**
     * Creates an order on the server, sending the model and approval data together. Nothing is
     * sent when callback is null. Success is judged by isSuccessWithDataNull; any other response
     * reports its message through onFail.
     */
    public void createOrder(final OrderDataModel model, ApprovalData approve, final DataCallback callback) {
        if (callback != null) {
            HttpManager.postString(new OrderCreateRequest(model, approve), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        // The caller hears success first; the customer's incremental sync is then
                        // started and order observers are notified, so the local table may still
                        // be stale when those observers run.
                        callback.onSuccess(true);
                        syncOrder(model.customer_id);
                        notifyAllObservers(ON_ORDER_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Sends the changes for an existing order as a PUT; orderId identifies the order, and
     * model.customer_id chooses which customer's local orders are resynced.
     */
    public void updateOrder(final long orderId, final OrderDataModel model, ApprovalData approve, final DataCallback callback) {
        if (callback != null) {
            HttpManager.put(new OrderUpdateRequest(orderId, model, approve), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    // Unlike createOrder, the sync is started and observers are notified before
                    // the caller's callback, but the sync itself is asynchronous so the local rows
                    // are not yet updated at either point.
                    if (res.isSuccessWithDataNull()) {
                        syncOrder(model.customer_id);
                        notifyAllObservers(ON_ORDER_CHANGE_SUCCESS);
                        callback.onSuccess(true);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * customerId is used only to pick which customer to resync afterwards; the order id and
     * customer_name are what is sent to the server in the delete request.
     */
    public void deleteOrder(final long customerId, final long orderId, String customer_name, final DataCallback callback) {
        if (callback != null) {
            HttpManager.delete(new OrderDeleteRequest(orderId, customer_name), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        syncOrder(customerId);
                        notifyAllObservers(ON_ORDER_CHANGE_SUCCESS);
                        callback.onSuccess(true);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Event sent after any successful change to a receive record, and for the receive-related
     * approval and invalidation type.
     */
    public static final String ON_ORDER_RECEIVE_CHANGE_SUCCESS = "onOrderReceiveChangeSuccess";

    /**
     * Receive writes only notify observers; they do not call syncOrder, so no local order rows are
     * refreshed by this or the two following methods.
     */
    public void createReceive(final OrderReceiveDataModel model, ApprovalData approve, final DataCallback callback) {
        if (callback != null) {
            HttpManager.postString(new OrderReceiveCreateRequest(model, approve), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers(ON_ORDER_RECEIVE_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Updates the receive record with the given id by PUT; same success test, callback order and
     * event as createReceive.
     */
    public void updateReceive(final long id, final OrderReceiveDataModel model, ApprovalData approve, final DataCallback callback) {
        if (callback != null) {
            HttpManager.put(new OrderReceiveUpdateRequest(id, model, approve), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers(ON_ORDER_RECEIVE_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Deletes the receive record with the given id; on success the caller is told first and
     * receive observers are notified second.
     */
    public void deleteReceive(final long id, final DataCallback callback) {
        if (callback != null) {
            HttpManager.delete(new OrderReceiveDeleteRequest(id), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers(ON_ORDER_RECEIVE_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Event sent after any successful change to an invoice record, and for the invoice-related
     * approval and invalidation type.
     */
    public static final String ON_ORDER_INVOICE_CHANGE_SUCCESS = "onOrderInvoiceChangeSuccess";

    /**
     * Creates an invoice on the server. Like the receive methods, no local sync happens; only the
     * caller and invoice observers are told.
     */
    public void createInvoice(final OrderInvoiceDataModel model, ApprovalData approve, final DataCallback callback) {
        if (callback != null) {
            HttpManager.postString(new OrderInvoiceCreateRequest(model, approve), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers(ON_ORDER_INVOICE_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Updates the invoice with the given id by PUT, then reports and notifies in the same order as
     * createInvoice.
     */
    public void updateInvoice(final long id, final OrderInvoiceDataModel model, ApprovalData approve, final DataCallback callback) {
        if (callback != null) {
            HttpManager.put(new OrderInvoiceUpdateRequest(id, model, approve), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers(ON_ORDER_INVOICE_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Deletes the invoice with the given id; the success path mirrors the other invoice writes.
     */
    public void deleteInvoice(final long id, final DataCallback callback) {
        if (callback != null) {
            HttpManager.delete(new OrderInvoiceDeleteRequest(id), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers(ON_ORDER_INVOICE_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Event sent after any successful change to a refund record, and for the refund-related
     * approval and invalidation type.
     */
    public static final String ON_ORDER_REFUND_CHANGE_SUCCESS = "onOrderRefundChangeSuccess";

    /**
     * Creates a refund on the server; no local sync, only the caller and refund observers are
     * informed on success.
     */
    public void createRefund(final OrderRefundDataModel model, ApprovalData approve, final DataCallback callback) {
        if (callback != null) {
            HttpManager.postString(new OrderRefundCreateRequest(model, approve), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers(ON_ORDER_REFUND_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Updates the refund with the given id by PUT with the same success handling as createRefund.
     */
    public void updateRefund(final long id, final OrderRefundDataModel model, ApprovalData approve, final DataCallback callback) {
        if (callback != null) {
            HttpManager.put(new OrderRefundUpdateRequest(id, model, approve), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers(ON_ORDER_REFUND_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Deletes the refund with the given id; success is reported to the caller and then to refund
     * observers.
     */
    public void deleteRefund(final long id, final DataCallback callback) {
        if (callback != null) {
            HttpManager.delete(new OrderRefundDeleteRequest(id), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        notifyAllObservers(ON_ORDER_REFUND_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Creates a return for model.order_id. The request carries no customer id, so the customer to
     * resync has to be found from the local order row.
     */
    public void createReturn(final OrderReturnModel model, ApprovalData approve, final DataCallback callback) {
        if (callback != null) {
            HttpManager.postString(new OrderReturnedCreateRequest(model, approve), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        // If the order is not in the local table no sync is started, but order
                        // observers are still notified below.
                        DBOrder order = loadOrder(model.order_id);
                        if (order != null) {
                            syncOrder(order.getCustomer_id());
                        }
                        notifyAllObservers(ON_ORDER_CHANGE_SUCCESS);
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Fetches the return data for one order from the server each time; nothing is read from or
     * written to the local table.
     */
    public void getReturn(final long orderId, final DataCallback<OrderReturnBean> callback) {
        if (callback != null) {
            OrderReturnedGetRequest req = new OrderReturnedGetRequest();
            req.order_id = orderId;
            HttpManager.get(req, new HttpCallBack<HttpResponse<OrderReturnBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderReturnBean> response) {
                    HttpResponse<OrderReturnBean> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Passes orderId as order_id, so the server returns every receive of that order as a list.
     */
    public void getReceives(long orderId, final DataCallback<List<OrderReceiveBean>> callback) {
        if (callback != null) {
            OrderReceiveGetRequest req=new OrderReceiveGetRequest();
            req.order_id = orderId;
            HttpManager.get(req, new HttpCallBack<HttpResponse<List<OrderReceiveBean>>>() {
                @Override
                public void onResponse(HttpResponse<List<OrderReceiveBean>> response) {
                    HttpResponse<List<OrderReceiveBean>> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Uses the same request type as getReceives but fills id instead of order_id, and expects a
     * single receive bean back.
     */
    public void getReceive(long id, final DataCallback<OrderReceiveBean> callback) {
        if (callback != null) {
            OrderReceiveGetRequest req=new OrderReceiveGetRequest();
            req.id = id;
            HttpManager.get(req, new HttpCallBack<HttpResponse<OrderReceiveBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderReceiveBean> response) {
                    HttpResponse<OrderReceiveBean> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Lists all invoices of an order by setting order_id; straight server pass-through with no
     * caching.
     */
    public void getInvoices(long orderId, final DataCallback<List<OrderInvoiceBean>> callback) {
        if (callback != null) {
            OrderInvoiceGetRequest req = new OrderInvoiceGetRequest();
            req.order_id = orderId;
            HttpManager.get(req, new HttpCallBack<HttpResponse<List<OrderInvoiceBean>>>() {
                @Override
                public void onResponse(HttpResponse<List<OrderInvoiceBean>> response) {
                    HttpResponse<List<OrderInvoiceBean>> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Same request type as getInvoices, keyed by the invoice's own id and returning one invoice
     * bean.
     */
    public void getInvoice(long id, final DataCallback<OrderInvoiceBean> callback) {
        if (callback != null) {
            OrderInvoiceGetRequest req=new OrderInvoiceGetRequest();
            req.id = id;
            HttpManager.get(req, new HttpCallBack<HttpResponse<OrderInvoiceBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderInvoiceBean> response) {
                    HttpResponse<OrderInvoiceBean> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Lists all refunds of an order by setting order_id; results go to the callback unchanged.
     */
    public void getRefunds(long orderId, final DataCallback<List<OrderRefundBean>> callback) {
        if (callback != null) {
            OrderRefundGetRequest req=new OrderRefundGetRequest();
            req.order_id = orderId;
            HttpManager.get(req, new HttpCallBack<HttpResponse<List<OrderRefundBean>>>() {
                @Override
                public void onResponse(HttpResponse<List<OrderRefundBean>> response) {
                    HttpResponse<List<OrderRefundBean>> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Same request type as getRefunds, keyed by the refund's own id and returning one refund bean.
     */
    public void getRefund(long id, final DataCallback<OrderRefundBean> callback) {
        if (callback != null) {
            OrderRefundGetRequest req=new OrderRefundGetRequest();
            req.id = id;
            HttpManager.get(req, new HttpCallBack<HttpResponse<OrderRefundBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderRefundBean> response) {
                    HttpResponse<OrderRefundBean> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Fetches one order from the server by id and hands back the raw OrderBean; both getOrder
     * overloads use it when the order must come from the server.
     */
    public void fetchOrder(long orderId, final DataCallback<OrderBean> callback) {

        if (callback != null) {
            OrderGetRequest req = new OrderGetRequest();
            req.id = orderId;
            HttpManager.get(req, new HttpCallBack<HttpResponse<OrderBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderBean> response) {
                    HttpResponse<OrderBean> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Sends the prepared list request as a POST body rather than as query parameters, and returns
     * the server's paged CommonListBean unchanged.
     */
    public void listOrders(final OrderListGetRequest orderListGetRequest, final DataCallback<CommonListBean<OrderSingleBean>> callback) {
        if (callback != null) {
            HttpManager.postString(orderListGetRequest, new HttpCallBack<HttpResponse<CommonListBean<OrderSingleBean>>>() {
                @Override
                public void onResponse(HttpResponse<CommonListBean<OrderSingleBean>> response) {
                    HttpResponse<CommonListBean<OrderSingleBean>> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * 从服务器获取对应客户的订单列表
     *
     * @param customerId 目标客户id
     * @param callback   回调函数
     */
    public void getOrdersByCustomer(long customerId, final DataCallback<List<OrderSingleBean>> callback) {
        // Unlike its neighbours, this method sends the request even when callback is null and
        // checks for null at each report; it reuses OrderGetRequest with customer_id set instead
        // of id.
        OrderGetRequest request = new OrderGetRequest();
        request.customer_id = customerId;
        HttpManager.get(request, new HttpCallBack<HttpResponse<List<OrderSingleBean>>>() {
            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    // Failure text comes from the inherited errorMessage helper here, whereas the
                    // other methods pass e.getMessage() directly.
                    callback.onFail(errorMessage(e));
                }
            }

            @Override
            public void onResponse(HttpResponse<List<OrderSingleBean>> response) {
                HttpResponse<List<OrderSingleBean>> res = response;
                if (res.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(res.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(res.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends an approval status change for record id with the given type. On success the caller is
     * told first, then type chooses which observer event follows. customerId is only used to
     * choose which customer's orders are resynced.
     */
    public void changeApprovalStatus(final long id, final int type, final long customerId, final DataCallback callback) {
        if (callback != null) {
            HttpManager.put(new ApproveCancelRequest(id, type), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        // Each listed type starts syncOrder for customerId and sends one event: 3
                        // and 8 send ON_ORDER_CHANGE_SUCCESS, 5 receive, 6 invoice, 7 refund. Any
                        // other type still gets onSuccess but no sync and no notification.
                        switch (type) {
                            case 3:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_CHANGE_SUCCESS);
                                break;
                            case 5:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_RECEIVE_CHANGE_SUCCESS);
                                break;
                            case 6:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_INVOICE_CHANGE_SUCCESS);
                                break;
                            case 7:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_REFUND_CHANGE_SUCCESS);
                                break;
                            case 8:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_CHANGE_SUCCESS);
                                break;
                        }
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Convenience overload that passes -1 as the customer id, so for the mapped types syncOrder is
     * called with -1 and that is the id sent in the increment request.
     */
    public void changeApprovalStatus(final long id, int cancel, DataCallback callback) {
        changeApprovalStatus(id, cancel, -1, callback);
    }

    /**
     * Invalidates record id of the given order_type with approveReason sent to the server. On
     * success the same type-to-event mapping as changeApprovalStatus decides which sync and
     * notification follow.
     */
    public void invalidateOrder(final long id, final int order_type, final long customerId, String approveReason, final DataCallback callback) {
        if (callback != null) {
            HttpManager.put(new OrderInvalidRequest(id, order_type, approveReason), new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    HttpResponse<Object> res = (HttpResponse<Object>) response;
                    if (res.isSuccessWithDataNull()) {
                        callback.onSuccess(true);
                        // Same mapping: 3 and 8 send the order event, 5 receive, 6 invoice, 7
                        // refund, each after syncOrder for customerId; unmatched types only get
                        // the success callback.
                        switch (order_type) {
                            case 3:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_CHANGE_SUCCESS);
                                break;
                            case 5:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_RECEIVE_CHANGE_SUCCESS);
                                break;
                            case 6:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_INVOICE_CHANGE_SUCCESS);
                                break;
                            case 7:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_REFUND_CHANGE_SUCCESS);
                                break;
                            case 8:
                                syncOrder(customerId);
                                notifyAllObservers(ON_ORDER_CHANGE_SUCCESS);
                                break;
                        }
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Overload without a customer id; -1 is passed through, so any sync it triggers requests
     * increments for customer -1.
     */
    public void invalidateOrder(final long id, int order_type, String approveReason, DataCallback callback) {
        invalidateOrder(id, order_type, -1, approveReason, callback);
    }

    /**
     * Posts the filter request as a body and returns the OrderFilterListBean as the server sent
     * it; nothing is cached locally.
     */
    public void filterOrders(final OrderFilterRequest request, final DataCallback<OrderFilterListBean> callback) {
        if (callback != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<OrderFilterListBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderFilterListBean> response) {
                    HttpResponse<OrderFilterListBean> res = response;
                    if (res.isSuccess()) {
                        callback.onSuccess(res.getData());
                    } else {
                        callback.onFail(res.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callback.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Asks ApprovalManager for the approval node list of the given id and id2, then reports a
     * single node: the first one still open or sent back, otherwise the last one. Failures are
     * passed through unchanged.
     */
    public void getApprovalInfo(final long id, Integer id2, final DataCallback<ApprovalInfoBean> callback) {
        ApprovalManager.getInstance().getDataManager().getApproveUserInfo(id, id2, new HttpInterface<ApprovalUserInfoBean>() {
            @Override
            public void onSuccess(ApprovalUserInfoBean temp) {
                if (temp != null) {
                    List<ApprovalInfoBean> approveUsers = temp.getApprove_info();
                    // The last node is the default answer, used when no node matches any of the
                    // statuses checked below.
                    ApprovalInfoBean data = approveUsers.get(approveUsers.size() - 1);
                    // 取第一个未完成的审批节点, 没有则取最后一个
                    Iterator<ApprovalInfoBean> iterator = approveUsers.iterator();
                    while (iterator.hasNext()) {
                        ApprovalInfoBean approve = iterator.next();
                        // The status is turned into a string because the enum codes it is compared
                        // with are strings.
                        String status = String.valueOf(approve.getStatus());
                        // Stops at the first node in list order whose status code equals NOSTART,
                        // RUNNING, REJECT or CANCEL. Example: for three nodes where only the
                        // second and third match, the second is reported; if none match, the last
                        // node from the default is kept.
                        if (status.equals(ApprovalStatusENum.NOSTART.getCode()) ||
                                status.equals(ApprovalStatusENum.RUNNING.getCode()) ||
                                status.equals(ApprovalStatusENum.REJECT.getCode()) ||
                                status.equals(ApprovalStatusENum.CANCEL.getCode())) {
                            data = approve;
                            break;
                        }
                    }
                    // The callback is checked only here, so the approval lookup still runs when no
                    // callback is given and its result is then dropped.
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }
}
