/*
 * Wraps the service-side customer HTTP endpoints and a local DBSCustomer table behind one
 * process-wide instance, and reports results through DataCallback or DMListener. Most methods send
 * one request through HttpManager. They map a successful response to onSuccess or onFinish, and a
 * rejected response or transport error to onFail or onError with a message. The read paths for a
 * single customer combine both stores: they load the row by id on the inherited singleThread, fall
 * back to or refresh from the server, write with insertOrReplaceInTx, and post the callback
 * through handler. Several mutating calls then raise onCustomerChangeSuccess or
 * onCustomerIncrementComplete through the inherited notify methods.
 */
package com.xm258.crm2.service.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.CRMPermissionUser;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.Customer;
import com.xm258.crm2.sale.model.bean.CustomerExtend;
import com.xm258.crm2.sale.model.bean.CustomerFilterListBean;
import com.xm258.crm2.sale.model.bean.CustomerListModel;
import com.xm258.crm2.sale.model.bean.CustomerSingleBean;
import com.xm258.crm2.sale.model.bean.CustomerTotalBean;
import com.xm258.crm2.sale.model.bean.EffectiveCustomerBean;
import com.xm258.crm2.sale.model.bean.IncrementSingleBean;
import com.xm258.crm2.sale.model.bean.TransformRuleBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBSCustomer;
import com.xm258.crm2.sale.model.request.CustomerChangeOwnerRequest;
import com.xm258.crm2.sale.model.request.CustomerCreateRequest;
import com.xm258.crm2.sale.model.request.CustomerFilterRequest;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.request.CustomerReturnOpenSeaRequest;
import com.xm258.crm2.sale.model.request.CustomerUpdateRequest;
import com.xm258.crm2.sale.model.request.GroupRelationCreateRequest;
import com.xm258.crm2.sale.model.request.GroupRelationUpdateRequest;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.CustomerSaleOwnerSetRequest;
import com.xm258.crm2.service.model.http.request.CustomerServicePermissionRequest;
import com.xm258.crm2.service.model.http.request.ServiceCRMPermissionRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerAddAddressRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerDeleteRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerExtendRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerFetchRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerGetRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceCustomerTotalRequest;
import com.xm258.crm2.service.model.http.request.ServiceEffectiveCustomerRequest;
import com.xm258.crm2.service.model.http.request.ServiceGroupRelationUpdateRequest;
import com.xm258.crm2.service.model.http.request.ServiceRuleGetTransferRequest;
import com.xm258.crm2.service.model.http.request.ServiceSeaCustomerTranslateRequest;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The constructor is private, so getInstance is the only way to get an instance. Inherited members
 * do the background work, storage and observer notices used below: singleThread, handler,
 * getDaoSession, notifyAllObservers, notifyAllOnMainThread and errorMessage.
 */
public class ServiceCustomerDataManager extends BaseSaleDataManager {

    /**
     * Declared volatile so that a thread that sees a non-null reference in the unlocked check in
     * getInstance also sees a fully built object. clearInstance sets it back to null.
     */
    private static volatile ServiceCustomerDataManager instance;

    /**
     * Double-checked lazy creation. The outer test skips locking once the instance exists. The
     * inner test, inside the lock, stops two threads that both saw null from each building an
     * instance.
     */
    public static ServiceCustomerDataManager getInstance() {
        if (instance == null) {
            synchronized (CustomerDataManager.class) {
                if (instance == null) {
                    instance = new ServiceCustomerDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the current instance's database manager and drops the reference, so the next
     * getInstance call builds a fresh manager with its own database handle.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.closeDBManager();
        }
        // Assigning null is harmless when no instance existed, so clearInstance can be called
        // repeatedly.
        instance = null;
    }

    private List<CustomerGroupModel> mGroupList = new ArrayList<>();

    private ServiceCustomerDataManager() {
    }

    /**
     * Posts the list request as a string body and hands the page bean through unchanged. When the
     * callback is null, no request is sent at all.
     */
    public void getCustomerListFromHttp(final CustomerListGetRequest request, final DataCallback<CommonListBean<CustomerSingleBean>> callBack) {
        if (callBack != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<CommonListBean<CustomerSingleBean>>>() {
                @Override
                public void onResponse(HttpResponse<CommonListBean<CustomerSingleBean>> response) {
                    // Server rejections and transport errors both arrive as onFail with a plain
                    // message string, so callers cannot tell the two apart by type.
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }

                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    // The base onError runs before the callback. getMessage may be null for
                    // exceptions created without a message, so onFail can receive null.
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Cache-first lookup: reads the stored row by id on singleThread and, on a hit, answers
     * without contacting the server. A DBSCustomer is passed where a DBCustomer is expected, so
     * DBSCustomer is a subtype of DBCustomer.
     */
    public void getCustomer(final long CustomerId, final DataCallback<DBCustomer> callBack) {
        if (callBack != null) {
            singleThread.submit(() -> {
                // greenDAO load returns null when no row has this key. That null is what sends
                // control to the HTTP fallback below.
                final DBSCustomer newCustomer = fetchCustomerFromDB(CustomerId);
                if (newCustomer != null) {
                    handler.post(() -> callBack.onSuccess(newCustomer));
                } else {
                    // Cache miss path. A received customer is converted to DBSCustomer and stored
                    // in the DBSCustomer table before it is handed back.
                    getCustomerFromHttp(CustomerId, new DataCallback<Customer>() {
                        @Override
                        public void onSuccess(Customer data) {
                            if (data != null) {
                                singleThread.submit(() -> {// 这里获取完成把数据放入数据库中
                                    // The result of transferToDBCustomer is serialized to JSON and
                                    // parsed back as DBSCustomer. Only fields whose JSON names
                                    // match carry over into the table entity.
                                    DBSCustomer customer = JSONUtils.fromJson(JSONUtils.toJson(data.transferToDBCustomer()), DBSCustomer.class);
                                    // insertOrReplaceInTx overwrites any row with the same key, so
                                    // repeated misses for one id still leave a single row.
                                    getDaoSession().getDBSCustomerDao().insertOrReplaceInTx(customer);
                                    // The callback is posted only after the write, so a later
                                    // getCustomer for the same id finds the row without another
                                    // request.
                                    handler.post(() -> callBack.onSuccess(customer));
                                });
                            } else {
                                // A successful response with a null body yields onSuccess(null),
                                // because newCustomer is always null on this branch. Nothing is
                                // written in that case.
                                callBack.onSuccess(newCustomer);
                            }
                        }

                        @Override
                        public void onFail(String err) {
                            super.onFail(err);
                            // On failure the error is logged and forwarded, and the table is left
                            // untouched.
                            Logger.e(err);
                            callBack.onFail(err);
                        }
                    });
                }
            });
        }
    }

    /**
     * Plain GET of one customer by id with no table access. A null callback skips the request.
     */
    public void getCustomerFromHttp(long CustomerId, DataCallback<Customer> callBack) {
        if (callBack != null) {
            HttpManager.get(new ServiceCustomerGetRequest(CustomerId), new HttpCallBack<HttpResponse<Customer>>() {

                @Override
                public void onResponse(HttpResponse<Customer> response) {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Same request as the DataCallback overload, but typed as DBCustomer. Every failure collapses
     * to onFinish(null), so a null result means either an error or an empty body.
     */
    public void getCustomerFromHttp(long CustomerId, DMListener<DBCustomer> listener) {
        if (listener != null) {
            HttpManager.get(new ServiceCustomerGetRequest(CustomerId), new HttpCallBack<HttpResponse<DBCustomer>>() {

                @Override
                public void onResponse(HttpResponse<DBCustomer> response) {
                    if (response.isSuccess()) {
                        listener.onFinish(response.getData());
                    } else {
                        listener.onFinish(null);
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    listener.onFinish(null);
                }
            });
        }
    }

    /**
     * (1)首先先从数据库获取一份数据返回
     * (2)然后查询客户是否更新过 如果是 获取 然后返回
     */
    public void fetchCustomer(long customerId, DMListener<DBCustomer> result) {

        // The table read runs on singleThread rather than the caller's thread, and it is queued
        // with the other table work this class submits there.
        singleThread.submit(() -> {
            DBSCustomer customer = fetchCustomerFromDB(customerId);

            // The listener can be called twice. The first call carries the stored row, which is
            // null when the id is not cached. The second comes when the refresh reports back, with
            // the server row or null on failure.
            if (result != null) handler.post(() -> result.onFinish(customer));

            // The refresh starts after the cached answer has been posted. Its onSuccess already
            // follows the table write done inside fetchCustomerIncrement, so the second answer
            // matches what is stored.
            fetchCustomerIncrement(customerId, new DataCallback<DBCustomer>() {
                @Override
                public void onSuccess(DBCustomer dbCustomer) {

                    if (result != null) handler.post(() -> result.onFinish(dbCustomer));

                }

                @Override
                public void onFail(String err) {
                    super.onFail(err);

                    if (result != null) handler.post(() -> result.onFinish(null));

                }
            });
        });
    }

    /**
     * Synchronous table read. Both callers in this class invoke it from singleThread tasks.
     */
    public DBSCustomer fetchCustomerFromDB(long CustomerId) {
        return getDaoSession().getDBSCustomerDao().load(CustomerId);
    }

    /**
     * PUT of edited fields. On success the caller is answered first, then the stored copy is
     * refreshed and observers get onCustomerChangeSuccess.
     */
    public void customerEdit(CustomerUpdateRequest request, DataCallback<Object> callBack) {
        if (callBack != null) {
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {

                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                        // needUpdate=true makes the refresh raise onCustomerIncrementComplete once
                        // the new row is stored. Listeners can therefore tell when the local copy
                        // reflects the edit, separately from the change notice on the next line.
                        fetchCustomerIncrement(request.customer_id, true);
                        notifyAllOnMainThread("onCustomerChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Refresh with no callback and no completion notice: it only updates the stored row.
     */
    public void fetchCustomerIncrement(long customer_id) {
        fetchCustomerIncrement(customer_id, null, false);
    }

    /**
     * Refresh without a callback; needUpdate decides whether observers hear
     * onCustomerIncrementComplete.
     */
    public void fetchCustomerIncrement(long customer_id, boolean needUpdate) {
        fetchCustomerIncrement(customer_id, null, needUpdate);
    }

    /**
     * Refresh with a callback but without the completion notice.
     */
    public void fetchCustomerIncrement(long customer_id, DataCallback<DBCustomer> callBack) {
        fetchCustomerIncrement(customer_id, callBack, false);
    }

    /**
     * Asks the server for the latest version of one customer and replaces the stored row with it.
     * It then reports to the callback and, if asked, notifies observers. Unlike most methods here,
     * the request is sent even when callBack is null, because the table write happens regardless
     * of the callback.
     */
    public void fetchCustomerIncrement(long customer_id, DataCallback<DBCustomer> callBack, boolean needUpdate) {

        ServiceCustomerIncrementRequest request = new ServiceCustomerIncrementRequest();
        request.customer_id = customer_id;
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementSingleBean<DBSCustomer>>>() {
            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<IncrementSingleBean<DBSCustomer>> response) {
                if (response.isSuccess()) {
                    // The DAO write is moved off the HTTP callback onto singleThread, into the
                    // same queue as the reads in getCustomer and fetchCustomer.
                    singleThread.submit(() -> {
                        final DBSCustomer data = response.getData().data;
                        // The write, the callback and the notification all depend on a non-null
                        // payload. With a null payload, none of the three happens.
                        if (data != null) {
                            getDaoSession().getDBSCustomerDao().insertOrReplaceInTx(data);
                            handler.post(() -> {
                                if (callBack != null) {
                                    callBack.onSuccess(data);
                                }
                                // Observers are notified after the callback, inside the same
                                // posted task.
                                if (needUpdate) {
                                    notifyAllOnMainThread("onCustomerIncrementComplete");
                                }
                            });
                        }
                    });

                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fetches aggregate figures for one customer and passes the bean on unchanged. A null callback
     * skips the request.
     */
    public void getCustomerTotal(long customer_id, DataCallback<CustomerTotalBean> callBack) {
        if (callBack != null) {
            ServiceCustomerTotalRequest request = new ServiceCustomerTotalRequest();
            request.customer_id = customer_id;
            HttpManager.get(request, new HttpCallBack<HttpResponse<CustomerTotalBean>>() {

                @Override
                public void onResponse(HttpResponse<CustomerTotalBean> response) {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Deletes using the two strings passed straight into ServiceCustomerDeleteRequest. Success
     * here means response code 0 rather than isSuccess, and observers hear onCustomerChangeSuccess
     * before the caller is answered.
     */
    public void customerDelete(String sid, String pd, DataCallback callBack) {
        if (callBack != null) {
            HttpManager.delete(new ServiceCustomerDeleteRequest(sid, pd), new HttpCallBack<HttpResponse<Object>>() {

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }

                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.getCode() == 0) {
                        notifyAllObservers("onCustomerChangeSuccess");
                        // The whole response object, not its data, is handed to onSuccess, which
                        // is why the callback is untyped.
                        callBack.onSuccess(response);
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Group change by PUT. Success means code 0 and returns the full response. No observer notice
     * or table update follows.
     */
    public void customerGroupUpdate(ServiceGroupRelationUpdateRequest request, DataCallback callBack) {
        if (callBack != null) {
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }

                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.getCode() == 0) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Reduces the transfer rule bean to its type integer before handing it on.
     */
    public void getTransferRule(DataCallback<Integer> callBack) {
        if (callBack != null) {
            HttpManager.get(new ServiceRuleGetTransferRequest(), new HttpCallBack<HttpResponse<TransformRuleBean>>() {

                @Override
                public void onResponse(HttpResponse<TransformRuleBean> response) {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData().getType());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Returns only the uid list from the permission bean, not the bean itself.
     */
    public void getServicePermissionUsers(DataCallback<List<Long>> callBack) {
        if (callBack != null) {
            HttpManager.get(new ServiceCRMPermissionRequest(), new HttpCallBack<HttpResponse<CRMPermissionUser>>() {
                @Override
                public void onResponse(HttpResponse<CRMPermissionUser> response) {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData().uids);
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Sent even without a callback. Success is judged by isSuccessWithDataNull, and observers are
     * notified whether or not a callback was given.
     */
    public void customerReturnOpenSea(CustomerReturnOpenSeaRequest request, DataCallback<Object> callBack) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callBack != null) {
                        callBack.onSuccess(response.getData());
                    }
                    notifyAllObservers("onCustomerChangeSuccess");
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callBack != null) {
                    // The failure text comes from the inherited errorMessage(e) here, not from the
                    // raw exception message.
                    callBack.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Same flow as customerReturnOpenSea: PUT, isSuccessWithDataNull check, caller first, then
     * onCustomerChangeSuccess, with errorMessage used for transport failures.
     */
    public void customerChangeOwner(CustomerChangeOwnerRequest request, DataCallback<Object> callBack) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callBack != null) {
                        callBack.onSuccess(response.getData());
                    }
                    notifyAllObservers("onCustomerChangeSuccess");
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callBack != null) {
                    callBack.onFail(errorMessage(e));
                }
            }
        });

    }

    /**
     * Filtered search posted as a string body; the filter result bean is passed through unchanged.
     */
    public void customerFilter(CustomerFilterRequest request, DataCallback<CustomerFilterListBean> callBack) {
        if (callBack != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<CustomerFilterListBean>>() {
                @Override
                public void onResponse(HttpResponse<CustomerFilterListBean> response) {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * Moves a customer out of the open sea using the given translate string and id. The callback
     * receives null on success, not the response data.
     */
    public void seaCustomerTranslate(String translate, long Id, DataCallback<Object> callBack) {
        HttpManager.put(new ServiceSeaCustomerTranslateRequest(translate, Id), new HttpCallBack<HttpResponse<Object>>() {

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                        // The change notice sits inside the callback null check, so it is only
                        // raised when a callback was supplied.
                        notifyAllOnMainThread("onCustomerChangeSuccess");
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the id list and uid to the fetch endpoint. On success the callback receives true
     * rather than response data, then observers hear onCustomerChangeSuccess. The list is
     * forwarded as given.
     */
    public void customerFetch(List<Long> clist, long uid, DataCallback<Object> callBack) {
        if (callBack != null) {
            HttpManager.put(new ServiceCustomerFetchRequest(clist, uid), new HttpCallBack<HttpResponse<Object>>() {

                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.isSuccessWithDataNull()) {
                        callBack.onSuccess(true);
                        notifyAllObservers("onCustomerChangeSuccess");
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }
            });
        }
    }

    /**
     * The request's toString is logged before a string-body POST. callBack is required here: both
     * the success and failure paths call it directly.
     */
    public void customerCreate(CustomerCreateRequest request, DataCallback<Object> callBack) {
        Logger.e("request--> " + request.toString());
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    callBack.onSuccess(response.getData());
                    notifyAllObservers("onCustomerChangeSuccess");
                } else {
                    callBack.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callBack.onFail(e.getMessage());
            }
        });
    }

    /**
     * Checks a customer through the effective-customer endpoint. The request is sent even with no
     * callback, and the result bean is passed through.
     */
    public void verifyCustomer(long customId, DataCallback<EffectiveCustomerBean> callBack) {
        HttpManager.get(new ServiceEffectiveCustomerRequest(customId), new HttpCallBack<HttpResponse<EffectiveCustomerBean>>() {
            @Override
            public void onResponse(HttpResponse<EffectiveCustomerBean> response) {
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
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callBack != null) {
                    callBack.onFail(e.getMessage());
                }
            }


        });
    }

    /**
     * Loads the current user's operation permissions for one customer as a CustomerListModel.
     * Failures go to listener.onError with a message rather than to onFinish(null).
     */
    public void fetchCustomerOperatePermission(long customer_id, DMListener<CustomerListModel> listener) {
        if (listener != null) {
            CustomerServicePermissionRequest request = new CustomerServicePermissionRequest();
            request.customer_id = customer_id;
            HttpManager.get(request, new HttpCallBack<HttpResponse<CustomerListModel>>() {
                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    listener.onError(e.getMessage());
                }

                @Override
                public void onResponse(HttpResponse<CustomerListModel> response) {
                    if (response.isSuccess()) {
                        listener.onFinish(response.getData());
                    } else {
                        listener.onError(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Creates a group relation by string-body POST. Success means code 0, the full response is
     * returned, and nothing is cached or announced.
     */
    public void customerGroupRelationCreate(GroupRelationCreateRequest request, DataCallback callBack) {
        if (callBack != null) {
            HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }

                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.getCode() == 0) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }
            });
        }

    }

    /**
     * Update counterpart of customerGroupRelationCreate, sent by PUT with the same code 0 check
     * and full-response result.
     */
    public void customerGroupRelationUpdate(GroupRelationUpdateRequest request, DataCallback callBack) {
        if (callBack != null) {
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    callBack.onFail(e.getMessage());
                }

                @Override
                public void onResponse(HttpResponse<Object> response) {
                    if (response.getCode() == 0) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onFail(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Fetches extended customer data for the given id and status. Errors go to onError, and the
     * bean goes to onFinish.
     */
    public void getCustomerExtend(long customerId, int status, final DMListener<CustomerExtend> listener) {
        if (listener != null) {
            HttpManager.get(new ServiceCustomerExtendRequest(customerId, status), new HttpCallBack<HttpResponse<CustomerExtend>>() {
                @Override
                public void onError(Call httpCall, Exception e) {
                    super.onError(httpCall, e);
                    listener.onError(e.getMessage());
                }

                @Override
                public void onResponse(HttpResponse<CustomerExtend> response) {
                    if (response.isSuccess()) {
                        listener.onFinish(response.getData());
                    } else {
                        listener.onError(response.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Sets the sales owner of one customer to uid. On success the caller gets the returned
     * customer, and the stored copy is refreshed with needUpdate=true.
     */
    public void setCustomerSaleOwner(final long customer_id, long uid, final DataCallback<DBCustomer> listener) {
        HttpManager.postString(new CustomerSaleOwnerSetRequest(customer_id, uid), new HttpCallBack<HttpResponse<DBCustomer>>() {
            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (listener != null) {
                    listener.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<DBCustomer> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                        // The refresh sits inside the listener check, so it runs only when a
                        // listener was passed.
                        fetchCustomerIncrement(customer_id, true);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }
    
    /**
     * Adds an address by string-body POST, passing response data through. Transport failures use
     * the inherited errorMessage(e).
     */
    public void customerAddAddress(ServiceCustomerAddAddressRequest request, DataCallback<Object> listener) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (listener != null){
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }
}
