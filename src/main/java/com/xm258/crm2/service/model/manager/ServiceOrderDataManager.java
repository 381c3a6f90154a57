/*
 * Keeps a local table of service-order rows (DBSOrder) in step with the HTTP backend, and relays
 * the other order operations to HTTP. Table reads run on the singleThread executor and post their
 * results through handler. Fetches that skip the table call the caller's DataCallback straight
 * from the HTTP callback. Writes (orders, receipts, invoices, refunds, returns, approval cancel,
 * invalidation) go only to HTTP. On success, the writes that affect an order call
 * getOrderIncrement, which pulls a per-customer diff, applies it to the table, saves a cursor in
 * SaleIncrementStore and fires an observer event. Observers learn which kind of record changed
 * only from event-name strings, so every sender and listener must use the same names.
 */
package com.xm258.crm2.service.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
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
import com.xm258.crm2.sale.model.db.bean.DBSOrder;
import com.xm258.crm2.sale.model.db.dao.DBSOrderDao;
import com.xm258.crm2.sale.model.request.dto.OrderDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderInvoiceDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderReceiveDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderRefundDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderReturnModel;
import com.xm258.crm2.sale.model.request.order.OrderFilterRequest;
import com.xm258.crm2.sale.model.request.order.OrderInvoiceGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderListGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderReceiveGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderRefundGetRequest;
import com.xm258.crm2.sale.model.request.order.OrderReturnedDeleteRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.service.model.http.request.ServiceApproveCancelRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderCreateRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderDeleteRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderInvalidRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderInvoiceCreateRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderInvoiceDeleteRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderInvoiceGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderInvoiceUpdateRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderListGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderReceiveCreateRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderReceiveDeleteRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderReceiveGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderReceiveUpdateRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderRefundCreateRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderRefundDeleteRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderRefundUpdateRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderReturnedCreateRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderReturnedGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceOrderUpdateRequest;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.workspace.oa.model.bean.ApprovalInfoBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;
import com.xm258.workspace.oa.model.bean.ApprovalUserInfoBean;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 服务类型订单数据管理
 */
public class ServiceOrderDataManager extends BaseSaleDataManager {
     /**
      * Volatile so that the double-checked lazy setup in getInstance hands other threads a fully
      * built manager. clearInstance sets it back to null, so the next getInstance builds a new
      * one.
      */
     private static volatile ServiceOrderDataManager instance;


    /**
     * Creates the shared manager on first use. The outer null check avoids taking the lock once
     * the instance exists. The inner check, made under the lock, stops two threads that both saw
     * null from each building one.
     */
    public static ServiceOrderDataManager getInstance() {
        if (instance == null) {
            // The lock is the ServiceActiveDataManager class object, not this class, so creation
            // here is serialised with any other code that synchronises on that class object.
            synchronized (ServiceActiveDataManager.class) {
                if (instance == null) {
                    instance = new ServiceOrderDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the current instance's database manager before dropping the reference; if there is no
     * instance it only sets null. References obtained earlier still point at the old object; only
     * later getInstance calls see a new one.
     */
    public static void clearInstance() {
        if(instance != null){
            instance.closeDBManager();
        }
        instance = null;
    }


    /**
     * 读取数据库中的 订单信息
     */
    public void loadAllDBProduct(long customerId, final DMListener<List<DBOrder>> listener) {
        // A null listener means no query runs, because there is nowhere to deliver the rows.
        if (listener != null) {
            // The query is submitted to singleThread, the same executor that getOrderIncrement
            // uses to write increment rows into this table.
            singleThread.submit(() -> {
                QueryBuilder<DBSOrder> orderBuilder = getDaoSession().getDBSOrderDao().queryBuilder();
                // Only this customer's orders are selected, newest Insert_time first; rows
                // inserted at times 100, 300 and 200 reach the listener as 300, 200, 100.
                orderBuilder.where(DBSOrderDao.Properties.Customer_id.eq(customerId));
                orderBuilder.orderDesc(DBSOrderDao.Properties.Insert_time).build();
                List<DBSOrder> orderList = orderBuilder.list();
                List<DBOrder> dbOrders = new ArrayList<>();
                // The rows are copied into a List of DBOrder because the listener is typed on
                // DBOrder. Each DBSOrder is added as a DBOrder with no conversion.
                dbOrders.addAll(orderList);
                // The result is posted through handler, so the listener runs on the handler's
                // thread, not on the worker that ran the query.
                handler.post(() -> listener.onFinish(dbOrders));
            });
        }
    }


    /**
     * 读取单个订单的信息
     */
    public DBSOrder getOrderFromDB(long orderId) {
        // Synchronous primary-key lookup on the caller's thread; greenDAO's load returns null when
        // no row has this id. getOrder calls it from the worker, while orderReturnCreate calls it
        // from inside an HTTP response callback.
        return getDaoSession().getDBSOrderDao().load(orderId);
    }


    /**
     * 获取单个订单的信息
     * 如果数据库中没有，则直接从http中获取数据
     */
    public void getOrder(long orderId, final DataCallback<DBOrder> callBack) {
        // With a null callback nothing is looked up or requested. The cached row wins, and HTTP is
        // used only when the table has no row for orderId.
        if (callBack != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    //1、从数据库中查询订单信息
                    DBOrder dbOrder = getOrderFromDB(orderId);
                    // A cached row is returned as it is. How fresh it is depends on
                    // getOrderIncrement having run for that order's customer.
                    if (dbOrder != null) {
                        //数据库中有，则直接返回
                        handler.post(() -> callBack.onSuccess(dbOrder));
                    } else {
                        //2、如果没有可以从HTTP获取数据
                        getOrderFromHttp(orderId, new DataCallback<OrderBean>() {
                            @Override
                            public void onSuccess(OrderBean bean) {
                                // A successful response with null data calls neither onSuccess nor
                                // onFail on the caller's callback.
                                if (bean != null) {
                                    // The bean is converted to a DBSOrder on the worker and
                                    // returned through handler. The converted row is not written
                                    // to the table, so a later getOrder for the same id goes to
                                    // HTTP again unless an increment has stored that order.
                                    singleThread.submit(() -> {
                                        DBSOrder dbsOrder = bean.transferToDBSOrder();
                                        handler.post(() -> callBack.onSuccess(dbsOrder));
                                    });
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                // Failures reach the caller straight from the HTTP failure path.
                                // They are not posted through handler as the success path is.
                                super.onFail(message);
                                callBack.onFail(message);
                            }
                        });
                    }
                }
            });
        }

    }


    /**
     * With fromHttp false this hands off to the cache-first getOrder. With fromHttp true it skips
     * the table entirely and calls the callback from the HTTP callback itself, with no trip
     * through singleThread or handler.
     */
    public void getOrder(long orderId, boolean fromHttp, DataCallback<DBOrder> callBack) {
        if (callBack != null) {
            // The early return keeps the cached path from also running the HTTP fetch below.
            if(!fromHttp){
                getOrder(orderId, callBack);
                return;
            }

            // This path always asks the server, even when the table already holds the order.
            getOrderFromHttp(orderId, new DataCallback<OrderBean>() {
                @Override
                public void onSuccess(OrderBean bean) {
                    if (bean != null) {
                        // Conversion runs on the HTTP callback's thread and the result is not
                        // stored. A successful response with null data again produces no callback.
                        DBSOrder dbsOrder = bean.transferToDBSOrder();
                        callBack.onSuccess(dbsOrder);
                    }
                }

                @Override
                public void onFail(String message) {
                    super.onFail(message);
                    callBack.onFail(message);
                }
            });
        }
    }


    /**
     * 订单增量
     */
    public void getOrderIncrement(long customerId) {
        // Short form that passes notify as true, so a completed diff fires
        // onOrderIncrementComplete.
        getOrderIncrement(customerId, true);
    }


    /**
     * Pulls one customer's order changes since the cursor saved in SaleIncrementStore and mirrors
     * them into the DBSOrder table. Nothing is returned to the caller: completion shows only as an
     * observer event, and failures are only logged.
     */
    public void getOrderIncrement(long customer_id, boolean notify) {
        // The request is built from the customer id and the cursor that setServiceOrderIncrement
        // last saved for that customer.
        ServiceOrderIncrementRequest request = new ServiceOrderIncrementRequest(customer_id, SaleIncrementStore
                .getServiceOrderIncrement(customer_id));

        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSOrder>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSOrder>> response) {
                Logger.d(" response ==> " + response.getData());
                // The diff is applied only when the server's max_identity is greater than the
                // request's identity. With identity 120 and max_identity 135 the diff is written
                // and 135 is saved; with 135 against 135, or a failed response, nothing changes
                // and no event fires.
                if (response.isSuccess() && response.getData().max_identity > request.identity) {
                    // The table writes run on singleThread, the executor that loadAllDBProduct and
                    // getOrder read on, not on the HTTP callback thread.
                    singleThread.submit(() -> {
                        if (!ListUtils.isEmpty(response.getData().insert)) {
                            // Inserted and updated rows are both written with insertOrReplaceInTx,
                            // so a row reported as new that already exists locally is overwritten
                            // rather than rejected as a duplicate key. Each non-empty list gets
                            // its own transaction.
                            getDaoSession().getDBSOrderDao().insertOrReplaceInTx(response.getData().insert);
                        }
                        if (!ListUtils.isEmpty(response.getData().update)) {
                            getDaoSession().getDBSOrderDao().insertOrReplaceInTx(response.getData().update);
                        }
                        if (!ListUtils.isEmpty(response.getData().delete)) {
                            // The delete list holds primary keys, removed in one transaction.
                            // Lists that ListUtils.isEmpty reports as empty are skipped, so no
                            // empty transaction runs.
                            getDaoSession().getDBSOrderDao().deleteByKeyInTx(response.getData().delete);
                        }
                        // The cursor is saved, and the event fired, on the handler's thread only
                        // after all three writes finish. Saving it first would let a later
                        // increment skip changes whose writes had not yet landed.
                        handler.post(() -> {
                            //存本地
                            SaleIncrementStore.setServiceOrderIncrement(customer_id, response.getData().max_identity);
                            //增量更新完毕，通知UI线程刷新UI
                            if (notify) {
                                // The notify flag only picks which event name observers receive;
                                // the table writes and the cursor update are the same either way.
                                notifyAllOnMainThread("onOrderIncrementComplete");
                            } else {
                                notifyAllOnMainThread("onOrderIncrementToCustomer");
                            }
                        });
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Transport errors are only logged and the cursor is unchanged, so the next call
                // asks for the same range again.
                Logger.e(e.getMessage());
            }
        });
    }


    /**
     * 添加一个订单
     *
     * @param orderDataModel 表单数据
     * @param approvalData   审批信息
     * @param callBack       回调
     */
    public void orderCreate(OrderDataModel orderDataModel, ApprovalData approvalData, final DataCallback callBack) {
        // The create, update and delete methods in this class all send nothing when the callback
        // is null. They report the outcome as onSuccess(true), or as onFail carrying either the
        // server's message or the exception's message.
        if (callBack != null) {
            ServiceOrderCreateRequest request = new ServiceOrderCreateRequest(orderDataModel, approvalData);
            // Creates and list queries go through postString; edits use put and removals use
            // delete on HttpManager.
            HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e(response.toString());
                    // Writes count as successful through isSuccessWithDataNull. The fetch methods,
                    // whose responses carry a body, use isSuccess instead.
                    if (response.isSuccessWithDataNull()) {
                        // Here the caller hears of success before the increment request is sent.
                        // onOrderChangeSuccess follows at once, and the increment's own event
                        // arrives later, after its diff is written.
                        callBack.onSuccess(true);
                        //刷新订单

                        getOrderIncrement(orderDataModel.customer_id);

                        //刷新当前界面
                        notifyAllObservers("onOrderChangeSuccess");
                    } else {
                        // On a rejected response there is no increment and no observer event, so
                        // local data stays as it was.
                        callBack.onFail(response.getMsg());
                    }
                }


                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    // Transport failures reach the caller as the exception's message, which Java
                    // allows to be null.
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 编辑订单
     *
     * @param orderDataModel 表单数据
     * @param approvalData   审批数据
     * @param callBack       回调
     */
    public void orderUpdate(long orderId, OrderDataModel orderDataModel, ApprovalData approvalData, final DataCallback callBack) {
        if (callBack != null) {
            // orderId picks the order to edit. The customer refreshed afterwards comes from
            // orderDataModel.customer_id, not from orderId.
            ServiceOrderUpdateRequest request = new ServiceOrderUpdateRequest(orderId, orderDataModel, approvalData);
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e(response.toString());
                    // Unlike orderCreate, the increment request and the observer event are issued
                    // before the caller's onSuccess, so observers are told first.
                    if (response.isSuccessWithDataNull()) {
                        //更新数据
                        getOrderIncrement(orderDataModel.customer_id);
                        //通知UI线程刷新数据
                        notifyAllObservers("onOrderChangeSuccess");
                        // onSuccess(true) carries no data; callers that need the edited order must
                        // read it again, for example through getOrder.
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 删除订单
     *
     * @param orderId  订单ID
     * @param callBack 回调
     */
    public void orderDelete(long customerId, long orderId, String comment, final DataCallback callBack) {
        if (callBack != null) {
            // Only the order id and comment go to the server. customerId is used afterwards only
            // to pick which customer's orders to refresh, so it must be the deleted order's
            // customer for the removal to reach the local table.
            ServiceOrderDeleteRequest request = new ServiceOrderDeleteRequest(orderId, comment);
            HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.isSuccessWithDataNull()) {
                        // The local row is removed through the increment's delete list, not by a
                        // direct delete here.
                        getOrderIncrement(customerId);
                        notifyAllObservers("onOrderChangeSuccess");
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 添加回款记录
     *
     * @param dataModel        回款表单数据
     * @param approvalData     审批数据
     * @param callBack         回调
     */
    public void orderReceiveCreate(OrderReceiveDataModel dataModel, ApprovalData approvalData, final
    DataCallback callBack) {
        if (callBack != null) {
            // Receipts, invoices and refunds are not kept in the local table, so their create,
            // update and delete methods run no increment and only fire their own event name.
            ServiceOrderReceiveCreateRequest request = new ServiceOrderReceiveCreateRequest
                    (dataModel, approvalData);
            HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e(response.toString());
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        // onOrderReceiveChangeSuccess is shared by receipt create, update and
                        // delete, and by approveCanCel and orderInvalid for value 5.
                        notifyAllObservers("onOrderReceiveChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }


                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 编辑回款记录
     */
    public void orderReceiveUpdate(long orderReceiveId, OrderReceiveDataModel dataModel, ApprovalData approvalData,
                                   final DataCallback callBack) {
        if (callBack != null) {
            ServiceOrderReceiveUpdateRequest request = new ServiceOrderReceiveUpdateRequest
                    (orderReceiveId, dataModel, approvalData);
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e(response.toString());
                    // Receipt edits follow the create path: caller first, then the receipt event,
                    // with no increment.
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        //刷新当前界面和订单fragment的界面
                        notifyAllObservers("onOrderReceiveChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 删除回款记录
     *
     * @param orderReceiveDataId 回款ID
     * @param callBack           回调
     */
    public void orderReceiveDelete(long orderReceiveDataId, final DataCallback callBack) {
        if (callBack != null) {
            // The receipt is identified only by its own id; no order or customer id is sent or
            // refreshed.
            ServiceOrderReceiveDeleteRequest request = new ServiceOrderReceiveDeleteRequest(orderReceiveDataId);
            HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    // A successful delete is expected to return no body, as with every write
                    // checked through isSuccessWithDataNull.
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        notifyAllObservers("onOrderReceiveChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    // 发票记录表单

    /**
     * 添加发票记录
     *
     * @param dataModel    发票数据
     * @param approvalData 审批信息
     * @param callBack     回调
     */
    public void orderInvoiceCreate(OrderInvoiceDataModel dataModel, ApprovalData approvalData, final DataCallback
            callBack) {
        if (callBack != null) {
            // Invoice writes follow the receipt flow and fire onOrderInvoiceChangeSuccess, which
            // approveCanCel and orderInvalid also fire for value 6.
            ServiceOrderInvoiceCreateRequest request = new ServiceOrderInvoiceCreateRequest(dataModel, approvalData);
            HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e(response.toString());
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        //通知界面更新
                        notifyAllObservers("onOrderInvoiceChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }


                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 编辑发票记录
     *
     * @param orderInvoiceDataId 发票ID
     */
    public void orderInvoiceUpdate(long orderInvoiceDataId, OrderInvoiceDataModel dataModel, ApprovalData approvalData,
                                   final DataCallback callBack) {
        if (callBack != null) {
            ServiceOrderInvoiceUpdateRequest request = new ServiceOrderInvoiceUpdateRequest(orderInvoiceDataId,
                    dataModel, approvalData);
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e(response.toString());
                    // Caller first, then the invoice event; the local order rows are not touched.
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        notifyAllObservers("onOrderInvoiceChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 删除发票记录
     *
     * @param orderInvoiceDataId 发票ID
     * @param callBack           回调
     */
    public void orderInvoiceDelete(long orderInvoiceDataId, final DataCallback callBack) {
        if (callBack != null) {
            // Only the invoice id is sent; nothing identifies the owning order.
            ServiceOrderInvoiceDeleteRequest request = new ServiceOrderInvoiceDeleteRequest(orderInvoiceDataId);
            HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        notifyAllObservers("onOrderInvoiceChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 退款
     *
     * @param dataModel    退款数据
     * @param approvalData 审批信息
     * @param callBack     回调
     */

    public void orderRefundCreate(OrderRefundDataModel dataModel, ApprovalData approvalData, final DataCallback
            callBack) {
        if (callBack != null) {
            // Refund writes fire onOrderRefundChangeSuccess, also fired for value 7 by
            // approveCanCel and orderInvalid; no local rows change.
            ServiceOrderRefundCreateRequest request = new ServiceOrderRefundCreateRequest(dataModel, approvalData);
            HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e(response.toString());
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        notifyAllObservers("onOrderRefundChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }

    }

    /**
     * 编辑退款记录
     */

    public void orderRefundUpdate(long orderRefundDataId, OrderRefundDataModel dataModel, ApprovalData approvalData,
                                  final DataCallback callBack) {
        if (callBack != null) {
            // The refund id, the form data and the approval data travel together in one put
            // request.
            ServiceOrderRefundUpdateRequest request = new ServiceOrderRefundUpdateRequest(orderRefundDataId, dataModel
                    , approvalData);
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e(response.toString());
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        notifyAllObservers("onOrderRefundChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * 删除退款记录
     */
    public void orderRefundDelete(long orderRefundId, final DataCallback callBack) {
        if (callBack != null) {
            // Only the refund id is sent, and only the refund event follows success.
            ServiceOrderRefundDeleteRequest request = new ServiceOrderRefundDeleteRequest(orderRefundId);
            HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        notifyAllObservers("onOrderRefundChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 包括退货或者退款
     *
     * @param dataModel    退货的信息
     * @param approvalData 审批信息
     * @param callBack     回调
     */


    public void orderReturnCreate(OrderReturnModel dataModel, ApprovalData approvalData, final DataCallback callBack) {
        if (callBack != null) {
            // A return does refresh the order after success, but only by way of its customer's
            // increment.
            ServiceOrderReturnedCreateRequest request = new ServiceOrderReturnedCreateRequest(dataModel, approvalData);
            HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    Logger.e(response.toString());
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        // This method has no customer parameter, so the customer id is read from
                        // the cached order row. The lookup runs on the HTTP callback's thread, not
                        // on singleThread.
                        DBOrder order = getOrderFromDB(dataModel.order_id);
                        if (order != null) {
                            // If the order is not in the local table no increment is requested,
                            // yet onOrderChangeSuccess below still fires.
                            getOrderIncrement(order.getCustomer_id());
                        }
                        notifyAllObservers("onOrderChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 获取退货列表
     *
     * @param orderId  订单ID
     * @param callBack 回调
     */
    public void getOrderReturnList(long orderId, final DataCallback<OrderReturnBean> callBack) {
        if (callBack != null) {
            // The order id is set on the request's order_id field after construction, not passed
            // to the constructor.
            ServiceOrderReturnedGetRequest request = new ServiceOrderReturnedGetRequest();
            request.order_id = orderId;
            HttpManager.get(request, new HttpCallBack<HttpResponse<OrderReturnBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderReturnBean> response) {
                    Logger.e(response.toString());
                    // Fetch methods pass whatever getData returns, null included, straight to the
                    // caller when isSuccess holds; nothing is cached.
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * 删除退货和退款
     */
    public void orderReturnedDelete(long orderRetuendId, final DataCallback callBack) {
        if (callBack != null) {
            // Uses OrderReturnedDeleteRequest from the sale package, not a service-specific
            // request class.
            OrderReturnedDeleteRequest request = new OrderReturnedDeleteRequest(orderRetuendId);
            HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        // Unlike orderReturnCreate, no increment follows, so the local order rows
                        // change only when a later increment runs.
                        notifyAllObservers("onOrderChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 获取某个订单的回款列表
     *
     * @param orderId  订单ID
     * @param callBack 回调
     */
    public void getOrderReceiveList(long orderId, final DataCallback<List<OrderReceiveBean>> callBack) {
        if (callBack != null) {
            // Receipts are listed per order through the request's order_id field.
            ServiceOrderReceiveGetRequest request = new ServiceOrderReceiveGetRequest();
            request.order_id = orderId;
            HttpManager.get(request, new HttpCallBack<HttpResponse<List<OrderReceiveBean>>>() {
                @Override
                public void onResponse(HttpResponse<List<OrderReceiveBean>> response) {
                    Logger.e(response.toString());
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 读取单条回款的详情
     */
    public void getSingleOrderReceive(long orderReceiveId, final DataCallback<OrderReceiveBean> callBack) {
        if (callBack != null) {
            // A single receipt uses OrderReceiveGetRequest from the sale package, keyed by id
            // rather than order_id.
            OrderReceiveGetRequest request = new OrderReceiveGetRequest();
            request.id = orderReceiveId;
            HttpManager.get(request, new HttpCallBack<HttpResponse<OrderReceiveBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderReceiveBean> response) {
                    Logger.e(response.toString());
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 获取发票列表
     */
    public void getOrderInvoiceList(long orderId, final DataCallback<List<OrderInvoiceBean>> callBack) {
        if (callBack != null) {
            // Invoice lists are keyed by order_id and returned without local storage.
            ServiceOrderInvoiceGetRequest request = new ServiceOrderInvoiceGetRequest();
            request.order_id = orderId;
            HttpManager.get(request, new HttpCallBack<HttpResponse<List<OrderInvoiceBean>>>() {
                @Override
                public void onResponse(HttpResponse<List<OrderInvoiceBean>> response) {
                    Logger.e(response.toString());
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 获取单张发票信息
     */
    public void getSingleOrderInvoice(long orderInvoiceId, final DataCallback<OrderInvoiceBean> callBack) {
        if (callBack != null) {
            // A single invoice uses OrderInvoiceGetRequest, keyed by the invoice's own id.
            OrderInvoiceGetRequest request = new OrderInvoiceGetRequest();
            request.id = orderInvoiceId;
            HttpManager.get(request, new HttpCallBack<HttpResponse<OrderInvoiceBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderInvoiceBean> response) {
                    Logger.e(response.toString());
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 获取订单的退款列表
     */
    public void getOrderRefundList(long orderId, final DataCallback<List<OrderRefundBean>> callBack) {
        if (callBack != null) {
            // The same OrderRefundGetRequest class serves the list here, with order_id set, and
            // the single fetch below, with id set.
            OrderRefundGetRequest request = new OrderRefundGetRequest();
            request.order_id = orderId;
            HttpManager.get(request, new HttpCallBack<HttpResponse<List<OrderRefundBean>>>() {
                @Override
                public void onResponse(HttpResponse<List<OrderRefundBean>> response) {
                    Logger.e(response.toString());
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 读取单个退款详情
     */
    public void getSingleOrderRefund(long orderRefundId, final DataCallback<OrderRefundBean> callBack) {
        if (callBack != null) {
            // Same request class as getOrderRefundList, but id is set instead of order_id and one
            // OrderRefundBean is expected back.
            OrderRefundGetRequest request = new OrderRefundGetRequest();
            request.id = orderRefundId;
            HttpManager.get(request, new HttpCallBack<HttpResponse<OrderRefundBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderRefundBean> response) {
                    Logger.e(response.toString());
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * 从http获取订单信息
     *
     * @param orderId  订单ID
     * @param callBack 回调
     */
    public void getOrderFromHttp(long orderId, final DataCallback<OrderBean> callBack) {
        if (callBack != null) {
            // Fetches one order by id with GET. Both getOrder overloads convert the returned bean
            // to a DBSOrder themselves.
            ServiceOrderGetRequest request = new ServiceOrderGetRequest();
            request.id = orderId;
            HttpManager.get(request, new HttpCallBack<HttpResponse<OrderBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderBean> response) {
                    // Unlike most fetchers here, the response is not logged before being passed
                    // on.
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * Posts a request built by the caller and returns a CommonListBean of OrderSingleBean; nothing
     * is cached locally.
     */
    public void getOrderListFromHttp(OrderListGetRequest request, final DataCallback<CommonListBean<OrderSingleBean>>
            callBack) {
        if (callBack != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<OrderSingleBean>>>() {
                @Override
                public void onResponse(HttpResponse<CommonListBean<OrderSingleBean>> response) {
                    Logger.e(response.toString());
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.e(e.getMessage());
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    /**
     * Same handling for the service-specific request type, with three differences: the request is
     * sent even with a null callback, each outcome checks the callback on its own, and errors are
     * reported through the inherited errorMessage helper rather than the raw exception message.
     */
    public void getOrderListFromHttp(ServiceOrderListGetRequest request,  DataCallback<CommonListBean<OrderSingleBean>> callBack) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<OrderSingleBean>>>() {
            @Override
            public void onResponse(HttpResponse<CommonListBean<OrderSingleBean>> response) {
                Logger.e(response.toString());
                if (response.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess(response.getData());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callBack != null) {
                    callBack.onFail(errorMessage(e));
                }
            }
        });
    }


    /**
     * 审批撤销
     */
    public void approveCanCel(long businessId, int type, long customerId, final DataCallback callBack) {
        if (callBack != null) {
            // businessId and type are both sent; type also drives the refresh switch below.
            ServiceApproveCancelRequest request = new ServiceApproveCancelRequest(businessId, type);
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.isSuccessWithDataNull()) {
                        // For each handled type the increment for customerId is requested before
                        // the matching event fires. Events here go through notifyAllOnMainThread,
                        // not notifyAllObservers. Values other than 3, 5, 6, 7 and 8 refresh
                        // nothing.
                        callBack.onSuccess(true);
                        //刷新UI
                        switch (type) {
                            // Values 3 and 8 share the order-change event.
                            case 3:
                            case 8:
                                getOrderIncrement(customerId);
                                notifyAllOnMainThread("onOrderChangeSuccess");
                                break;
                            // Values 5, 6 and 7 still refresh the customer's orders, unlike the
                            // receipt, invoice and refund write methods, and then fire that kind's
                            // own event.
                            case 5:
                                getOrderIncrement(customerId);
                                notifyAllOnMainThread("onOrderReceiveChangeSuccess");
                                break;
                            case 6:
                                getOrderIncrement(customerId);
                                notifyAllOnMainThread("onOrderInvoiceChangeSuccess");
                                break;
                            case 7:
                                getOrderIncrement(customerId);
                                notifyAllOnMainThread("onOrderRefundChangeSuccess");
                                break;
                            default:
                                break;
                        }

                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    // Errors are passed on to the caller without being logged.
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Passes -1 as customerId, so for values 3, 5, 6, 7 and 8 the follow-up increment is
     * requested, and its cursor saved, under customer id -1.
     */
    public void approveCanCel(long businessId, int type, final DataCallback callBack) {
        approveCanCel(businessId, type, -1, callBack);
    }


    /**
     * businessId, formId and comment go out in one put; customerId is used only for the refresh
     * after success.
     */
    public void orderInvalid(long businessId, int formId, long customerId, String comment, final DataCallback
            callBack) {
        if (callBack != null) {
            ServiceOrderInvalidRequest request = new ServiceOrderInvalidRequest(businessId, formId, comment);
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        //刷新UI
                        switch (formId) {
                            // Only form ids 3 and 8 trigger an increment here. Values 5, 6 and 7
                            // just fire their events, through notifyAllObservers rather than
                            // notifyAllOnMainThread as approveCanCel does.
                            case 3:
                            case 8:
                                getOrderIncrement(customerId);
                                notifyAllObservers("onOrderChangeSuccess");
                                break;
                            case 5:
                                notifyAllObservers("onOrderReceiveChangeSuccess");
                                break;
                            case 6:
                                notifyAllObservers("onOrderInvoiceChangeSuccess");
                                break;
                            case 7:
                                notifyAllObservers("onOrderRefundChangeSuccess");
                                break;
                            default:
                                break;
                        }
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }


    public void orderInvalid(long businessId, int formId, String comment, final DataCallback callBack) {
        // As in approveCanCel's short form, -1 becomes the customer id, which matters only for
        // form ids 3 and 8.
        orderInvalid(businessId, formId, -1, comment, callBack);
    }


    public void orderFilter(OrderFilterRequest request, final DataCallback<OrderFilterListBean> callBack) {
        if (callBack != null) {
            // Posts the filter request and returns an OrderFilterListBean; errors are passed on
            // without being logged.
            HttpManager.postString(request, new HttpCallBack<HttpResponse<OrderFilterListBean>>() {
                @Override
                public void onResponse(HttpResponse<OrderFilterListBean> response) {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * 获取审批用户信息
     */
    public void getOrderApprovalUserInfo(long businessId, Integer type, final DataCallback<ApprovalInfoBean> callBack) {

        // Hands the lookup to the approval data manager and reduces its list of approval nodes to
        // one. Unlike the methods above, a null callback is allowed and checked only when a result
        // is ready.
        com.xm258.workspace.oa.ApprovalManager.getInstance().getDataManager().getApproveUserInfo(businessId, type,
                new HttpInterface<ApprovalUserInfoBean>() {
                    @Override
                    public void onSuccess(ApprovalUserInfoBean data) {
                        // Null data produces no callback at all.
                        if (data != null) {
                            List<ApprovalInfoBean> approvalinfoList = data.getApprove_info();
                            // The fallback is the last node, so the list needs at least one
                            // element, since get(size - 1) runs before the loop.
                            ApprovalInfoBean approveBean = approvalinfoList.get(approvalinfoList.size() - 1);
                            // 取第一个未结束的审批节点，没有则取最后一个
                            for (ApprovalInfoBean info : approvalinfoList) {
                                // Statuses are compared as strings: getStatus's value goes through
                                // String.valueOf before being matched against the enum codes.
                                String approvalStatus = String.valueOf(info.getStatus());
                                // The first node whose status matches the NOSTART, RUNNING, REJECT
                                // or CANCEL code wins. For nodes whose statuses are, in order,
                                // some other code, RUNNING, NOSTART, the second node is returned.
                                if (approvalStatus.equals(ApprovalStatusENum.NOSTART.getCode()) || approvalStatus
                                        .equals(ApprovalStatusENum.RUNNING.getCode()) || approvalStatus.equals
                                        (ApprovalStatusENum.REJECT.getCode()) || approvalStatus.equals
                                        (ApprovalStatusENum.CANCEL.getCode())) {
                                    approveBean = info;
                                    break;
                                }
                            }
                            // The chosen node is handed back as it is, with no copy or conversion.
                            if (callBack != null) {
                                callBack.onSuccess(approveBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Failures from the approval manager are forwarded unchanged.
                        if (callBack != null) {
                            callBack.onFail(message);
                        }
                    }
                });
    }


    /**
     * Fires OnNotifyToApprovalListener to all observers and changes no data.
     */
    public void notifyToApproval() {
        notifyAllObservers("OnNotifyToApprovalListener");

    }


}
