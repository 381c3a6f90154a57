/*
 * Sends CRM customer requests through HttpManager and turns each HttpResponse into a DataCallback
 * or DMListener call, so the caller only sees success data or a failure message. A few methods
 * also read or write the local greenDAO tables for customers and for customer-info field
 * permissions. That database work is submitted to singleThread, and results go back to callers
 * through handler. Calls that change customers tell registered observers with
 * "onCustomerChangeSuccess". syncCustomer can also broadcast "onCustomerIncrementComplete" once a
 * refreshed row is stored. The class is a lazily built singleton whose database manager is closed
 * by releaseInstance.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CRMPermissionUser;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.Customer;
import com.xm258.crm2.sale.model.bean.CustomerCommonInfo;
import com.xm258.crm2.sale.model.bean.CustomerExtend;
import com.xm258.crm2.sale.model.bean.CustomerFilterListBean;
import com.xm258.crm2.sale.model.bean.CustomerIdBean;
import com.xm258.crm2.sale.model.bean.CustomerListModel;
import com.xm258.crm2.sale.model.bean.CustomerLogBean;
import com.xm258.crm2.sale.model.bean.CustomerSingleBean;
import com.xm258.crm2.sale.model.bean.CustomerTotalBean;
import com.xm258.crm2.sale.model.bean.DistinctContactBean;
import com.xm258.crm2.sale.model.bean.DistinctCustomerBean;
import com.xm258.crm2.sale.model.bean.DistinctFieldBean;
import com.xm258.crm2.sale.model.bean.DistinctFieldShowBean;
import com.xm258.crm2.sale.model.bean.DistinctRuleBean;
import com.xm258.crm2.sale.model.bean.EffectiveCustomerBean;
import com.xm258.crm2.sale.model.bean.FieldDistinctBean;
import com.xm258.crm2.sale.model.bean.ImportLog;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.bean.IncrementSingleBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBCustomerInfoPermission;
import com.xm258.crm2.sale.model.db.bean.DBSCustomer;
import com.xm258.crm2.sale.model.db.dao.DBCustomerInfoPermissionDao;
import com.xm258.crm2.sale.model.request.CRMPermissionRequest;
import com.xm258.crm2.sale.model.request.CustomerAddAddressRequest;
import com.xm258.crm2.sale.model.request.CustomerChangeOwnerRequest;
import com.xm258.crm2.sale.model.request.CustomerCheckCopyRequest;
import com.xm258.crm2.sale.model.request.CustomerCreateRequest;
import com.xm258.crm2.sale.model.request.CustomerDeleteRequest;
import com.xm258.crm2.sale.model.request.CustomerExtendRequest;
import com.xm258.crm2.sale.model.request.CustomerFetchRequest;
import com.xm258.crm2.sale.model.request.CustomerFilterRequest;
import com.xm258.crm2.sale.model.request.CustomerGetInfoRequest;
import com.xm258.crm2.sale.model.request.CustomerGetRequest;
import com.xm258.crm2.sale.model.request.CustomerHistoryRequest;
import com.xm258.crm2.sale.model.request.CustomerImportLogRequest;
import com.xm258.crm2.sale.model.request.CustomerIncrementRequest;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.request.CustomerLogRequest;
import com.xm258.crm2.sale.model.request.CustomerReturnOpenSeaRequest;
import com.xm258.crm2.sale.model.request.CustomerSalePermissionRequest;
import com.xm258.crm2.sale.model.request.CustomerServiceOwnerSetRequest;
import com.xm258.crm2.sale.model.request.CustomerSystemRequest;
import com.xm258.crm2.sale.model.request.CustomerTotalRequest;
import com.xm258.crm2.sale.model.request.CustomerUpdateRequest;
import com.xm258.crm2.sale.model.request.DistinctToolSearchRequest;
import com.xm258.crm2.sale.model.request.FieldDistinctRequest;
import com.xm258.crm2.sale.model.request.GroupRelationCreateRequest;
import com.xm258.crm2.sale.model.request.GroupRelationUpdateRequest;
import com.xm258.crm2.sale.model.request.PermissionCustomerInfoIncrementRequest;
import com.xm258.crm2.sale.model.request.RuleDistinctGetRequest;
import com.xm258.crm2.sale.model.request.SeaCustomerTranslateRequest;
import com.xm258.crm2.sale.model.request.VerifyCustomerRequest;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The only state this class touches is inherited from BaseSaleDataManager: the singleThread
 * executor, handler, the DAO session, the observer notifiers, errorMessage and closeDBManager.
 * Each method here keeps no state between calls beyond what it hands to those.
 */
public class CustomerDataManager extends BaseSaleDataManager {
    /**
     * volatile is what makes the double-checked locking in getInstance work: without it, a second
     * thread could see a non-null reference to an object whose construction has not yet become
     * visible.
     */
    private static volatile CustomerDataManager instance;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private CustomerDataManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, inside the
     * lock, stops two threads that both passed the outer check from each building an instance.
     */
    public static CustomerDataManager getInstance() {
        if (instance == null) {
            synchronized (CustomerDataManager.class) {
                if (instance == null) {
                    instance = new CustomerDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the current instance's database manager before dropping the reference, so the next
     * getInstance call builds a fresh manager with a new database connection.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    /**
     * Posts the list request and passes the server's page object through unchanged; nothing is
     * cached locally. With a null callback the method returns before any request is sent.
     */
    public void getCustomerList(CustomerListGetRequest request, final DataCallback<CommonListBean<CustomerSingleBean>> callback) {
        if (callback == null) {
            return;
        }
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                // The cast is unchecked because of generic erasure, so a payload of the wrong
                // shape only fails later, when the callback reads the data.
                handleResponse((HttpResponse<CommonListBean<CustomerSingleBean>>) o);
            }

            private void handleResponse(HttpResponse<CommonListBean<CustomerSingleBean>> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                // The base HttpCallBack error handling runs first, then the exception message goes
                // to onFail; Exception.getMessage may be null, so callers can receive a null
                // message.
                super.onError(httpCall, e);
                callback.onFail(e.getMessage());
            }
        });
    }

    /**
     * 直接请求接口获取实体，不作本地更新操作
     *
     * @param customer_id
     * @param callback
     */
    public void getCustomer(long customer_id, final DataCallback<Customer> callback) {
        // A null callback means no request is sent at all. loadOrFetchDBCustomer uses this method
        // as its network fallback, which is why a fetched customer there is converted but never
        // stored.
        if (callback == null) {
            return;
        }
        HttpManager.get(new CustomerGetRequest(customer_id), new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Customer>) o);
            }

            private void handleResponse(HttpResponse<Customer> response) {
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
     * Uses the same endpoint as getCustomer but reads the payload as a DBCustomer and does not
     * store it. Every failure, whether the server rejects the call or the transport fails, arrives
     * as onFinish(null), so null here means both "failed" and "no data".
     */
    public void fetchDBCustomer(long customer_id, final DMListener<DBCustomer> listener) {
        if (listener == null) {
            return;
        }
        HttpManager.get(new CustomerGetRequest(customer_id), new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<DBCustomer>) o);
            }

            private void handleResponse(HttpResponse<DBCustomer> response) {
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

    /**
     * Fire-and-forget refresh: no callback and no observer broadcast, only the local row is
     * updated.
     */
    public void syncCustomer(long customer_id) {
        syncCustomer(customer_id, null, false);
    }

    /**
     * Refresh without a callback; pass true to broadcast "onCustomerIncrementComplete" after the
     * row is written.
     */
    public void syncCustomer(long customer_id, boolean isNeedNotificationChange) {
        syncCustomer(customer_id, null, isNeedNotificationChange);
    }

    /**
     * Refresh that reports the stored row to the callback but does not broadcast to observers.
     */
    public void syncCustomer(final long customer_id, final DataCallback<DBCustomer> callback) {
        syncCustomer(customer_id, callback, false);
    }

    /**
     * Fetches one customer's increment record and writes it into the local customer table. A
     * callback, when given, receives the stored row. The flag, when true, also broadcasts
     * "onCustomerIncrementComplete". The callback may be null; every use of it is guarded.
     */
    public void syncCustomer(final long customer_id, final DataCallback<DBCustomer> callback, final boolean isNeedNotificationChange) {
        CustomerIncrementRequest request = new CustomerIncrementRequest();
        request.customer_id = customer_id;
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<IncrementSingleBean<DBCustomer>>) o);
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                // Transport failures reach the callback directly on the HTTP callback thread, not
                // through handler.
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            private void handleResponse(final HttpResponse<IncrementSingleBean<DBCustomer>> response) {
                if (response.isSuccess()) {
                    // The database write runs on singleThread rather than on the calling thread.
                    // The callback is posted only after insertOrReplaceInTx returns, so a listener
                    // that reads the database sees the new row.
                    singleThread.submit(() -> {
                        final DBCustomer dbCustomer = response.getData().data;
                        // When the server succeeds but carries no row, nothing is written and the
                        // callback gets neither onSuccess nor onFail. queryDBCustomer therefore
                        // makes no second listener call in that case.
                        if (dbCustomer != null) {
                            // insertOrReplaceInTx replaces any row with the same key, so repeated
                            // syncs of one customer keep a single row.
                            getDaoSession().getDBCustomerDao().insertOrReplaceInTx(dbCustomer);
                            if (callback != null) {
                                handler.post(() -> callback.onSuccess(dbCustomer));
                            }
                            // The broadcast comes after the write, so observers that reload from
                            // the database see the refreshed customer.
                            if (isNeedNotificationChange) {
                                notifyAllOnMainThread("onCustomerIncrementComplete");
                            }
                        }
                    });
                } else {
                    // A rejected response fails straight from the HTTP callback, unlike the
                    // success path, which goes through singleThread and handler.
                    if (callback != null) {
                        callback.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Posts a new customer and hands the created DBCustomer to the callback without storing it
     * locally. The callback must not be null: unlike most methods here, it is used without a
     * guard.
     */
    public void createCustomer(CustomerCreateRequest request, final DataCallback<DBCustomer> callback) {
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<DBCustomer>) o);
            }

            private void handleResponse(HttpResponse<DBCustomer> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                    // Observers are told only after the caller's onSuccess has run, so a screen
                    // that both calls this and observes changes handles its own result first.
                    notifyAllObservers("onCustomerChangeSuccess");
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
     * Sends the edit with PUT. A null callback returns before anything is sent, so the update is
     * never made.
     */
    public void updateCustomer(CustomerUpdateRequest request, final DataCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            private void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                    // The edited customer is resynced with the notification flag set. Because
                    // syncCustomer is asynchronous, observers get "onCustomerChangeSuccess" on the
                    // next line first, and "onCustomerIncrementComplete" later, once the refreshed
                    // row is stored.
                    syncCustomer(request.customer_id, true);
                    notifyAllObservers("onCustomerChangeSuccess");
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
     * Moves customers back to the open sea with PUT. The success test is isSuccessWithDataNull
     * rather than isSuccess, and transport errors are formatted with errorMessage(e). A null
     * callback returns before the request is sent.
     */
    public void returnCustomerToOpenSea(CustomerReturnOpenSeaRequest request, final DataCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            private void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    notifyAllObservers("onCustomerChangeSuccess");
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
                    callback.onFail(errorMessage(e));
                }
            }

        });
    }

    /**
     * Same flow as returnCustomerToOpenSea, but for a change of owner: PUT, an
     * isSuccessWithDataNull test, observers notified after the callback, and errors passed through
     * errorMessage.
     */
    public void changeCustomerOwner(CustomerChangeOwnerRequest request, final DataCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            private void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                    }
                    notifyAllObservers("onCustomerChangeSuccess");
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
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * customer_ids travels as one String inside SeaCustomerTranslateRequest, together with the
     * target owner_id. On success the callback receives null rather than the response data.
     */
    public void translateSeaCustomer(String customer_ids, long owner_id, final DataCallback<Object> callback) {
        SeaCustomerTranslateRequest request = new SeaCustomerTranslateRequest(customer_ids, owner_id);
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            private void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (callback != null) {
                        // The broadcast sits inside the callback check, so passing a null callback
                        // also suppresses "onCustomerChangeSuccess". Unlike most methods here, it
                        // goes through notifyAllOnMainThread.
                        callback.onSuccess(null);
                        notifyAllOnMainThread("onCustomerChangeSuccess");
                    }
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
     * Claims a list of customers for owner_id with PUT. On success the callback always receives
     * Boolean true, not the response data; with a null callback nothing is sent.
     */
    public void fetchCustomers(List<Long> customer_ids, long owner_id, final DataCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        CustomerFetchRequest request = new CustomerFetchRequest(customer_ids, owner_id);
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            private void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    callback.onSuccess(true);
                    notifyAllObservers("onCustomerChangeSuccess");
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

    //获取客户各个业务类型成交总额
    public void getCustomerTotal(long customer_id, final DataCallback<CustomerTotalBean> callback) {
        // A null callback returns before the request is sent, and the totals bean is passed
        // through as the server returns it.
        if (callback == null) {
            return;
        }
        CustomerTotalRequest request = new CustomerTotalRequest();
        request.customer_id = customer_id;
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CustomerTotalBean>) o);
            }

            private void handleResponse(HttpResponse<CustomerTotalBean> response) {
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
     * Two-stage read: the listener first gets whatever the local table holds (possibly null), then
     * a second call once the server sync ends. Example: with a cached row, the listener sees the
     * cached row, then the refreshed one. With no cached row, it sees null, then the fresh row. On
     * sync failure the second call is onFinish(null). A null listener still triggers the
     * background refresh of the table.
     */
    public void queryDBCustomer(final long customer_id, final DMListener<DBCustomer> listener) {
        singleThread.submit(() -> {
            // 直接取数据库
            DBCustomer dbCustomer = loadDBCustomer(customer_id);
            if (listener != null) {
                handler.post(() -> listener.onFinish(dbCustomer));
            }
            // 背后向服务端取数据库更新
            syncCustomer(customer_id, new DataCallback<DBCustomer>() {
                @Override
                public void onSuccess(final DBCustomer data) {
                    onDBCustomerLoaded(data);
                }

                private void onDBCustomerLoaded(final DBCustomer dbCustomer) {
                    if (listener != null) {
                        // syncCustomer already delivers onSuccess through handler, so this second
                        // post moves the listener call one more handler turn later.
                        handler.post(() -> {
                            listener.onFinish(dbCustomer);
                        });
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    if (listener != null) {
                        // A sync failure is reported as onFinish(null), the same value an empty
                        // cache gives, so the listener cannot tell a failure from a missing row.
                        handler.post(() -> {
                            listener.onFinish(null);
                        });
                    }
                }
            });
        });
    }

    // 子线程调用
    public DBCustomer loadDBCustomer(long customer_id) {
        // Primary-key lookup through greenDAO's load, which returns null when no row has that id.
        // It blocks on the database, hence the worker-thread note above.
        return getDaoSession().getDBCustomerDao().load(customer_id);
    }

    /**
     * 数据库无数据时，向服务器获取
     *
     * @param customer_id
     * @param listener
     */
    public void loadOrFetchDBCustomer(final long customer_id, final DataCallback<DBCustomer> listener) {
        // A null listener returns before the database is touched.
        if (listener == null) {
            return;
        }
        singleThread.submit(() -> {
            final DBCustomer dbCustomer = loadDBCustomer(customer_id);
            // A local row is returned as-is, with no server round trip, so it may be older than
            // the server's copy.
            if (dbCustomer != null) {
                handler.post(() -> listener.onSuccess(dbCustomer));
            } else {
                // getCustomer does not store its result, so until something else writes the row,
                // every call for an uncached customer goes back to the server.
                getCustomer(customer_id, new DataCallback<Customer>() {
                    @Override
                    public void onSuccess(Customer customer) {
                        onCustomerFetched(customer);
                    }

                    private void onCustomerFetched(final Customer customer) {
                        if (customer != null) {
                            // The Customer-to-DBCustomer conversion runs on singleThread and the
                            // result is posted through handler. The converted row is handed over
                            // but not inserted into the table.
                            singleThread.submit(() -> {
                                DBCustomer dbCustomer = customer.transferToDBCustomer();
                                handler.post(() -> listener.onSuccess(dbCustomer));
                            });
                        } else {
                            // Reached when the server succeeds with null data. It reports
                            // onSuccess with the earlier local lookup, which is null on this
                            // branch, and calls the listener directly from the HTTP callback
                            // rather than through handler.
                            listener.onSuccess(dbCustomer);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Server and transport failures from getCustomer are forwarded to the
                        // listener with the same message.
                        listener.onFail(msg);
                    }
                });
            }
        });
    }

    /**
     * 获取客户附加信息
     *
     * @param callback
     */
    public void getCustomerInfo(long customer_id, final DataCallback<CustomerCommonInfo> callback) {
        // There is no null guard on callback, so a callback is required. Transport errors are
        // formatted with errorMessage(e).
        CustomerGetInfoRequest request = new CustomerGetInfoRequest();
        request.setCustomer_id(customer_id);
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CustomerCommonInfo>) o);
            }

            private void handleResponse(HttpResponse<CustomerCommonInfo> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFail(errorMessage(e));
            }
        });
    }

    /**
     * Deletes by key_id with a reason. Success means response code 0, and onSuccess receives the
     * whole HttpResponse, not its data. A null callback returns before the request is sent.
     */
    public void deleteCustomer(String key_id, String reason, final DataCallback callback) {
        if (callback == null) {
            return;
        }
        CustomerDeleteRequest request = new CustomerDeleteRequest(key_id, reason);
        HttpManager.delete(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFail(e.getMessage());
            }

            private void handleResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    // Here observers are notified before the caller's onSuccess, the reverse of
                    // the order used by createCustomer and updateCustomer.
                    notifyAllObservers("onCustomerChangeSuccess");
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Posts a new group relation. Code 0 counts as success, and the whole HttpResponse is passed
     * to onSuccess. A null callback means no request is sent.
     */
    public void createGroupRelation(GroupRelationCreateRequest request, DataCallback callback) {
        if (callback == null) {
            return;
        }
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFail(e.getMessage());
            }

            private void handleResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Same handling as createGroupRelation, sent with PUT to update an existing relation.
     */
    public void updateGroupRelation(GroupRelationUpdateRequest request, DataCallback callback) {
        if (callback == null) {
            return;
        }
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onFail(e.getMessage());
            }

            private void handleResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * 客户过滤器
     *
     * @param callback
     */
    public void filterCustomers(CustomerFilterRequest request, DataCallback<CustomerFilterListBean> callback) {
        // A null callback returns before the filter request is posted, and the filtered list bean
        // is passed through unchanged.
        if (callback == null) {
            return;
        }
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CustomerFilterListBean>) o);
            }

            private void handleResponse(HttpResponse<CustomerFilterListBean> response) {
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
     * 客户权限字段增量
     */
    public void syncCustomerInfoPermission() {
        // Incremental sync keyed on a stored watermark: the request carries the last saved
        // identity under "customer_info_permission_inc", and the server answers with insert,
        // update and delete sets plus a new max_identity. No callback exists, so failures and
        // no-op answers are silent.
        PermissionCustomerInfoIncrementRequest request = new PermissionCustomerInfoIncrementRequest();
        request.identity = SaleIncrementStore.getIncrement("customer_info_permission_inc");
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<IncrementBean<DBCustomerInfoPermission>>) o);
            }

            private void handleResponse(final HttpResponse<IncrementBean<DBCustomerInfoPermission>> response) {

                // Changes apply only when the server watermark has moved past the stored one.
                // Example: stored 40 and max_identity 55 means the batch is applied and 55 is
                // saved; max_identity 40 means nothing is touched. The request object is reused
                // here to read the identity that was sent.
                if (response.isSuccess() && response.getData().max_identity > request.identity) {
                    singleThread.submit(() -> {
                        // Inserts, then updates, then deletes run in that order, so a key that
                        // appears in both the update and delete sets ends up removed. Each set is
                        // skipped when ListUtils reports it empty.
                        if (!ListUtils.isEmpty(response.getData().insert)) {
                            getDaoSession().getDBCustomerInfoPermissionDao().insertOrReplaceInTx(response.getData().insert);
                        }
                        if (!ListUtils.isEmpty(response.getData().update)) {
                            getDaoSession().getDBCustomerInfoPermissionDao().insertOrReplaceInTx(response.getData().update);
                        }
                        if (!ListUtils.isEmpty(response.getData().delete)) {
                            getDaoSession().getDBCustomerInfoPermissionDao().deleteByKeyInTx(response.getData().delete);
                        }

                        // The watermark is saved only after all three writes have finished on the
                        // worker. If the process stops earlier, the next sync re-requests the same
                        // batch; replaying insertOrReplace and delete-by-key leaves the table in
                        // the same state.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                SaleIncrementStore.putIncrement("customer_info_permission_inc", response.getData().max_identity);
                            }
                        });
                    });
                }
            }
        });
    }

    /**
     * 判断是否拥有字段权限
     *
     * @param entity_id 表单实体id
     * @param uuid      字段uuid
     */
    public boolean hasFieldPermission(int entity_id, String uuid) {
        // Runs the query synchronously on the caller's thread. It returns true when no permission
        // row exists for the form, or when that row's fields do not contain uuid, and false only
        // when the row lists uuid. Example: if form 7's row has fields containing "abc",
        // hasFieldPermission(7, "abc") is false, and any other uuid gives true.
        QueryBuilder<DBCustomerInfoPermission> queryBuilder = getDaoSession().getDBCustomerInfoPermissionDao().queryBuilder();
        // The empty WhereCondition array means Form_id is the only filter.
        queryBuilder.where(DBCustomerInfoPermissionDao.Properties.Form_id.eq(entity_id), new WhereCondition[0]);
        // If several rows share a form id, only the first one returned is consulted.
        queryBuilder.limit(1);
        List<DBCustomerInfoPermission> list = queryBuilder.list();
        return ListUtils.isEmpty(list) || !list.get(0).getFields().contains(uuid);
    }

    /**
     * 获取有权限的用户uids
     *
     * @param callback
     */
    public void getPermissionUids(final DataCallback<List<Long>> callback) {
        // A null callback means no request is sent. On success only the uids list inside
        // CRMPermissionUser reaches the callback, and it may be null if the server omits it.
        if (callback == null) {
            return;
        }
        CRMPermissionRequest request = new CRMPermissionRequest();
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CRMPermissionUser>) o);
            }

            private void handleResponse(HttpResponse<CRMPermissionUser> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData().uids);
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
     * 获取查重规则
     *
     * @param callback
     */
    public void getDistinctRule(final DataCallback<DistinctRuleBean> callback) {
        // Fetches the raw duplicate-check rule with a nullable callback. getDistinctFields and
        // getDistinctFieldShow both build on it, so every call to either makes a fresh request.
        HttpManager.get(new RuleDistinctGetRequest(), new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<DistinctRuleBean>) o);
            }

            private void handleResponse(HttpResponse<DistinctRuleBean> response) {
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
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取查重字段
     *
     * @param callback
     */
    public void getDistinctFields(final DataCallback<Map<Long, DistinctFieldBean>> callback) {
        // Turns the rule into a map from field id to field, keeping only fields whose is_using
        // flag is set. Failures of the rule request are passed through with the same message.
        getDistinctRule(new DataCallback<DistinctRuleBean>() {
            @Override
            public void onSuccess(DistinctRuleBean distinctRuleBean) {
                onDistinctRuleLoaded(distinctRuleBean);
            }

            private void onDistinctRuleLoaded(DistinctRuleBean data) {
                // A missing rule and a disabled rule both fail with the same fixed message, so
                // callers cannot tell them apart.
                if (data == null || !data.getIs_using()) {
                    if (callback != null) {
                        callback.onFail("查重规则为空或是未启用");
                    }
                } else if (!ListUtils.isEmpty(data.getDistinct_field())) {
                    Map<Long, DistinctFieldBean> map = new HashMap<>();
                    // Example: fields with ids 3 (in use) and 5 (not in use) give the map {3 ->
                    // field 3}. If two in-use fields share an id, the later one in the list
                    // replaces the earlier.
                    for (DistinctFieldBean field : data.getDistinct_field()) {
                        if (field.getIs_using()) {
                            map.put(field.getField_id(), field);
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(map);
                    }
                } else if (callback != null) {
                    // An enabled rule with no fields succeeds with an empty map rather than
                    // failing.
                    callback.onSuccess(new HashMap<>());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * 查重弹窗展示字段
     *
     * @param callback
     */
    public void getDistinctFieldShow(final DataCallback<DistinctFieldShowBean> callback) {
        // Reduces the rule's display-field list to three booleans for the duplicate-check popup,
        // with the same null-or-disabled failure as getDistinctFields.
        getDistinctRule(new DataCallback<DistinctRuleBean>() {
            @Override
            public void onSuccess(DistinctRuleBean distinctRuleBean) {
                onDistinctRuleLoaded(distinctRuleBean);

            }

            private void onDistinctRuleLoaded(DistinctRuleBean data) {
                if (data == null || !data.getIs_using()) {
                    if (callback != null) {
                        callback.onFail("查重规则为空或是未启用");
                    }
                } else {
                    DistinctFieldShowBean show = new DistinctFieldShowBean();
                    // Type 1 with field name "name" sets isShowCustomerName; type 2 with "name"
                    // sets isShowContactName; type 2 with "mobile" sets isShowContactMobile. Flags
                    // with no matching entry keep the value DistinctFieldShowBean was built with,
                    // and a later matching entry overrides an earlier one.
                    for (DistinctFieldBean field : data.getDistinct_field_show()) {
                        if (field.getType() == 1 && field.getField_name().equals("name")) {
                            show.isShowCustomerName = field.getIs_using();
                        }
                        if (field.getType() == 2 && field.getField_name().equals("name")) {
                            show.isShowContactName = field.getIs_using();
                        }
                        if (field.getType() == 2 && field.getField_name().equals("mobile")) {
                            show.isShowContactMobile = field.getIs_using();
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(show);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * 字段查重
     *
     * @param entity_id 表单实体id
     * @param uuid      字段uuid
     * @param exist_id  存在客户的id，可为null
     * @param callback  @Nullable
     */
    public void getFieldDistinct(long entity_id, String uuid, Long exist_id, final DataCallback<FieldDistinctBean> callback) {
        // Posts the field value check for one form field. exist_id may be null per the parameter
        // notes, and the result bean is passed through unchanged.
        FieldDistinctRequest request = new FieldDistinctRequest(entity_id, uuid, exist_id);
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<FieldDistinctBean>) o);
            }

            private void handleResponse(HttpResponse<FieldDistinctBean> response) {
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
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 检测是否为有效客户
     *
     * @param customer_id
     * @param callback
     */
    public void verifyCustomer(long customer_id, final DataCallback<EffectiveCustomerBean> callback) {
        // GET check of whether a customer counts as effective. The callback is optional and every
        // use of it is guarded.
        VerifyCustomerRequest verifyCustomerRequest = new VerifyCustomerRequest(customer_id);
        HttpManager.get(verifyCustomerRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<EffectiveCustomerBean>) o);
            }

            private void handleResponse(HttpResponse<EffectiveCustomerBean> response) {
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
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    public void searchCustomerHistory(String key, int type, final DMListener<List<CustomerListModel>> callback) {
        // Searches by key and type and reports through DMListener, with onFinish for data and
        // onError for both server and transport failures. The listener may be null.
        CustomerHistoryRequest request = new CustomerHistoryRequest();
        request.key = key;
        request.type = type;

        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<List<CustomerListModel>>) o);
            }

            private void handleResponse(HttpResponse<List<CustomerListModel>> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onFinish(response.getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    // 查重工具
    public void searchDistinctCustomers(DistinctToolSearchRequest request, final DataCallback<CommonListBean<DistinctCustomerBean>> callback) {
        // Duplicate-check tool search for customers. It shares DistinctToolSearchRequest with
        // searchDistinctContacts; only the parsed result type differs.
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CommonListBean<DistinctCustomerBean>>) o);
            }

            private void handleResponse(HttpResponse<CommonListBean<DistinctCustomerBean>> response) {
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
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    // 查重工具
    public void searchDistinctContacts(DistinctToolSearchRequest request, final DataCallback<CommonListBean<DistinctContactBean>> callback) {
        // Same request type as searchDistinctCustomers, but the response is read as a page of
        // contacts.
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CommonListBean<DistinctContactBean>>) o);
            }

            private void handleResponse(HttpResponse<CommonListBean<DistinctContactBean>> response) {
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
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取客户的销售权限
     */
    public void getCustomerSalePermission(long customer_id, final DMListener<CustomerListModel> callback) {
        // A null listener returns before the request is sent. The sales-permission result comes
        // back as a CustomerListModel through onFinish.
        if (callback == null) {
            return;
        }
        CustomerSalePermissionRequest request = new CustomerSalePermissionRequest();
        request.customer_id = customer_id;
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CustomerListModel>) o);
            }

            private void handleResponse(HttpResponse<CustomerListModel> response) {
                if (response.isSuccess()) {
                    callback.onFinish(response.getData());
                } else {
                    callback.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onError(e.getMessage());
            }

        });
    }

    /**
     * 获取导入日志
     */
    public void getImportLogs(long import_id, final DMListener<List<ImportLog>> callback) {
        // A null listener means no request is sent. The import logs for import_id are returned as
        // the server lists them.
        if (callback == null) {
            return;
        }

        CustomerImportLogRequest request = new CustomerImportLogRequest();
        request.import_id = import_id;
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<List<ImportLog>>) o);
            }

            private void handleResponse(HttpResponse<List<ImportLog>> response) {
                if (response.isSuccess()) {
                    callback.onFinish(response.getData());
                } else {
                    callback.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onError(e.getMessage());
            }
        });
    }

    /**
     * 获取客户扩展信息
     *
     * @param customer_id
     * @param type
     * @param callback
     */
    public void getCustomerExtend(long customer_id, int type, final DMListener<CustomerExtend> callback) {
        // type is sent with customer_id in CustomerExtendRequest and chooses which extended
        // information the server returns. A null listener means no request is sent.
        if (callback == null) {
            return;
        }

        HttpManager.get(new CustomerExtendRequest(customer_id, type), new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CustomerExtend>) o);
            }

            private void handleResponse(HttpResponse<CustomerExtend> response) {
                if (response.isSuccess()) {
                    callback.onFinish(response.getData());
                } else {
                    callback.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                callback.onError(e.getMessage());

            }
        });
    }

    /**
     * 获取客户操作日志
     *
     * @param request
     * @param callback
     */
    public void getCustomerLogs(CustomerLogRequest request, final DataCallback<List<CustomerLogBean>> callback) {
        // Posts the caller's log query and passes the log list through. The callback is optional.
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<List<CustomerLogBean>>) o);
            }

            private void handleResponse(HttpResponse<List<CustomerLogBean>> response) {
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
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 设置服务负责人
     *
     * @param customer_id
     * @param service_uid
     * @param callback
     */
    public void setServiceOwner(long customer_id, long service_uid, final DataCallback<DBSCustomer> callback) {
        // Posts the new service owner and returns the updated DBSCustomer without storing it.
        // After a success it resyncs the customer row with notification, but only when a callback
        // was given, since the sync call sits inside that check.
        HttpManager.postString(new CustomerServiceOwnerSetRequest(customer_id, service_uid), new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<DBSCustomer>) o);
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            private void handleResponse(HttpResponse<DBSCustomer> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response.getData());
                        syncCustomer(customer_id, true);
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
     * 检查重复客户
     *
     * @param module
     * @param customer_name
     * @param dataListener
     */
    public void checkCustomerCopy(int module, String customer_name, final DMListener<CustomerIdBean> dataListener) {
        // Asks the server whether a customer name already exists within module. The listener is
        // optional, and transport errors are formatted with errorMessage(e).
        CustomerCheckCopyRequest checkCopyRequest = new CustomerCheckCopyRequest();
        checkCopyRequest.module = module;
        checkCopyRequest.name = customer_name;

        HttpManager.get(checkCopyRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<CustomerIdBean>) o);
            }

            private void handleResponse(HttpResponse<CustomerIdBean> response) {
                if (response.isSuccess()) {
                    if (dataListener != null) {
                        dataListener.onFinish(response.getData());
                    }
                } else {
                    if (dataListener != null) {
                        dataListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (dataListener != null) {
                    dataListener.onError(errorMessage(e));
                }
            }
        });
    }

    // 获取系统客户
    public void getSystemCustomer(Long customer_id, final DMListener<Customer> dataListener) {
        // customer_id is a boxed Long assigned straight to the request, so a null id is passed on
        // as-is. The result goes to an optional DMListener.
        CustomerSystemRequest request = new CustomerSystemRequest();
        request.customer_id = customer_id;
        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                // This reply is cast to HttpResponse, unlike the HttpResponse used by the other
                // requests in this class.
                handleResponse((HttpResponse<Customer>) o);
            }

            private void handleResponse(HttpResponse<Customer> response) {
                if (response.isSuccess()) {
                    if (dataListener != null) {
                        dataListener.onFinish(response.getData());
                    }
                } else {
                    if (dataListener != null) {
                        dataListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (dataListener != null) {
                    dataListener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * 添加客户地址
     */
    public void addCustomerAddress(CustomerAddAddressRequest request, final DataCallback<Object> callback) {
        // Posts a new address and passes the server data through. The callback is optional, and
        // transport errors are formatted with errorMessage(e).
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object o) {
                handleResponse((HttpResponse<Object>) o);
            }

            private void handleResponse(HttpResponse<Object> response) {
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
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                if (callback != null) {
                    callback.onFail(errorMessage(e));
                }
            }
        });
    }
}
