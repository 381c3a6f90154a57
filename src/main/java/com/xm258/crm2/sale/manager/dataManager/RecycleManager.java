/*
 * Wraps server calls for recycle-bin records: recovering and permanently deleting them, and
 * listing and filter-searching customers, contacts, follow records and orders. Most methods send
 * one request through HttpManager and pass either getData() or the response message to a
 * DataCallback that may be null; recover and delete can also notify observers by event name.
 * Recycle rules follow an increment pattern: syncRecycleRule fetches rows newer than the stored
 * identity, writes them on singleThread and stores the new identity on the handler, and
 * findRuleType reads them back on singleThread and answers on the handler. No in-memory state is
 * kept besides the singleton.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ContactFilterListBean;
import com.xm258.crm2.sale.model.bean.CustomerFilterListBean;
import com.xm258.crm2.sale.model.bean.FollowFilterListBean;
import com.xm258.crm2.sale.model.bean.IncrementRuleBean;
import com.xm258.crm2.sale.model.bean.OrderFilterListBean;
import com.xm258.crm2.sale.model.bean.RecycleContactBean;
import com.xm258.crm2.sale.model.bean.RecycleCustomerBean;
import com.xm258.crm2.sale.model.bean.RecycleFollowBean;
import com.xm258.crm2.sale.model.bean.RecycleRuleType;
import com.xm258.crm2.sale.model.db.bean.DBRuleRecycle;
import com.xm258.crm2.sale.model.request.RecycleDataRequest;
import com.xm258.crm2.sale.model.request.RecycleDeleteRequest;
import com.xm258.crm2.sale.model.request.RecycleRecoveryRequest;
import com.xm258.crm2.sale.model.request.RuleRecycleIncrementRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.telnozo.log.Logger;

import java.util.List;

import okhttp3.Call;

public class RecycleManager extends BaseSaleDataManager {

    /**
     * Volatile so the double-checked getInstance never hands another thread a partly built object.
     */
    private static volatile RecycleManager instance;

    public static RecycleManager getInstance() {
        if (instance == null) {
            synchronized (RecycleManager.class) {
                if (instance == null) {
                    instance = new RecycleManager();
                }
            }
        }
        return instance;
    }

    private RecycleManager() {
    }

    public static void release() {
        if (instance != null) {
            // Closes this instance's database manager before dropping the reference, so the next
            // getInstance starts a fresh manager.
            instance.closeDBManager();
        }
        instance = null;
    }

    /**
     * 多选 恢复数据
     */
    public void recoverRecords(List<Long> ids, DataCallback<String> callback) {
        // A null or empty id list sends nothing and never calls the callback.
        if (!ListUtils.isEmpty(ids)) {
            recoverRecordsWithNotify(ids, true, callback);
        }
    }

    /**
     * notify false lets a caller recover records without the onRecycleDataRecover event reaching
     * observers; the callback is still called either way.
     */
    public void recoverRecordsWithNotify(List<Long> ids, boolean notify, DataCallback<String> callback) {
        if (!ListUtils.isEmpty(ids)) {
            RecycleRecoveryRequest request = new RecycleRecoveryRequest();
            // The ids travel as one string built by longArray2String from BaseSaleDataManager.
            request.ids = longArray2String(ids);
            HttpManager.put(request, new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    // The raw response is cast unchecked; the generic type on handleResponse is
                    // erased and never checked at run time.
                    handleResponse((HttpResponse) response);
                }

                public void handleResponse(HttpResponse response) {
                    // Success is judged with isSuccessWithDataNull, and the server message is what
                    // onSuccess receives.
                    if (response.isSuccessWithDataNull()) {
                        if (callback != null) {
                            callback.onSuccess(response.getMsg());
                        }

                        // Observers hear of the recovery only after the server reports success,
                        // never on failure.
                        if (notify) {
                            notifyAllObservers("onRecycleDataRecover");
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
    }

    /**
     * 多选 删除数据
     */
    public void deleteRecords(List<Long> ids, DataCallback<String> callback) {
        // No empty check here; deleteRecordsWithNotify does it, so null or empty ids again send
        // nothing and leave the callback uncalled.
        deleteRecordsWithNotify(ids, true, callback);
    }

    public void deleteRecordsWithNotify(List<Long> ids, boolean notify, DataCallback<String> callback) {
        if (!ListUtils.isEmpty(ids)) {
            // The id string is passed through the constructor rather than assigned to a field as
            // in the recover request.
            RecycleDeleteRequest request = new RecycleDeleteRequest(longArray2String(ids));
            HttpManager.delete(request, new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((HttpResponse) response);
                }

                public void handleResponse(HttpResponse response) {
                    if (response.isSuccessWithDataNull()) {
                        if (callback != null) {
                            callback.onSuccess(response.getMsg());
                        }

                        if (notify) {
                            // The delete event is sent only on success and only when notify is
                            // true.
                            notifyAllObservers("onRecycleDataDelete");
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
    }

    /**
     * 查询客户数据筛选
     */
    public void queryCustomerFilters(RecycleDataRequest request, DataCallback<CustomerFilterListBean> callback) {
        // The request is sent as a POST string body; with a null callback it is still sent, and
        // every branch drops the result.
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            public void handleResponse(HttpResponse<CustomerFilterListBean> response) {
                // isSuccess is checked here rather than isSuccessWithDataNull, since this call
                // returns a filter bean as its data.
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
        });
    }

    /**
     * 查询联系人筛选
     */
    public void queryContactFilters(RecycleDataRequest request, DataCallback<ContactFilterListBean> callback) {
        // Same flow as queryCustomerFilters, with the data read as a contact filter list.
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<ContactFilterListBean> response) {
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
     * 查询活动记录筛选
     */
    public void queryFollowFilters(RecycleDataRequest request, DataCallback<FollowFilterListBean> callback) {
        // Same flow as the other filter queries, with the data read as a follow-record filter
        // list.
        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<FollowFilterListBean> response) {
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
     * 查询订单筛选
     */
    public void queryOrderFilters(long userId, String keyword, String conditionStr, DataCallback<OrderFilterListBean> callback) {

        // Unlike the other filter queries, the request is built here from the caller's user id,
        // keyword and condition string instead of being passed in.
        RecycleDataRequest recycleDataRequest = RecycleDataRequest.fetchRecycleDataBySearch(4L,
                new PageInfoModel(20, userId),
                new ConditionFilterModel(keyword, conditionStr, 3));

        HttpManager.postString(recycleDataRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<OrderFilterListBean> response) {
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
     * 查询回收站客户数据
     */
    public void listRecycledCustomers(RecycleDataRequest recycleDataRequest, DataCallback<CommonListBean<RecycleCustomerBean>> callback) {
        // The callback gets the CommonListBean page of recycled customers as returned; paging and
        // filters come entirely from the request the caller builds.
        HttpManager.postString(recycleDataRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<CommonListBean<RecycleCustomerBean>> response) {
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
     * 查询回收站联系人数据
     */
    public void listRecycledContacts(RecycleDataRequest recycleDataRequest, DataCallback<CommonListBean<RecycleContactBean>> callback) {
        // Same flow as listRecycledCustomers, with rows read as recycled contacts.
        HttpManager.postString(recycleDataRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<CommonListBean<RecycleContactBean>> response) {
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
     * 查询回收站跟进记录数据
     */
    public void listRecycledFollows(RecycleDataRequest recycleDataRequest, DataCallback<CommonListBean<RecycleFollowBean>> callback) {
        // Same flow as listRecycledCustomers, with rows read as recycled follow records.
        HttpManager.postString(recycleDataRequest, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<CommonListBean<RecycleFollowBean>> response) {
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


    /***************************** 回收站规则 ******************************/

    public void syncRecycleRule() {
        // The request carries the stored rule identity, so only rule rows newer than the last
        // applied sync come back.
        RuleRecycleIncrementRequest request = new RuleRecycleIncrementRequest(SaleIncrementStore.getRecycleRuleIncrement());

        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<IncrementRuleBean<DBRuleRecycle>> response) {
                if (response.isSuccess()) {
                    // Only a larger max_identity is applied; e.g. sent 10 and got 10, nothing
                    // happens, but got 15 writes the info rows and later stores 15. There is no
                    // listener, so results show only through later findRuleType calls.
                    if (response.getData().max_identity > request.identity) {
                        //操作数据库 插入或更新
                        singleThread.submit(() -> {
                            // Rows are inserted or replaced by primary key in one transaction;
                            // this response carries no delete list, so rows are never removed
                            // here.
                            getDaoSession().getDBRuleRecycleDao().insertOrReplaceInTx(response.getData().info);
                            // The identity is stored on the handler only after the write succeeds,
                            // so a failed write leads to the same rows being requested again.
                            handler.post(() -> SaleIncrementStore.setRecycleRuleIncrement(response.getData().max_identity));
                        });
                    }
                } else {
                    // Failures are only logged; the stored identity is unchanged, so the next sync
                    // retries from the same point.
                    Logger.e(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Logger.e(e.getMessage());
            }
        });
    }

    public void findRuleType(int type, DMListener<RecycleRuleType> listener) {
        // A null listener skips the query entirely.
        if (listener != null) {
            singleThread.submit(() -> {
                RecycleRuleType recycleRuleType = null;

                // Only the first row loaded from the rule table is consulted.
                List<DBRuleRecycle> list = getDaoSession().getDBRuleRecycleDao().loadAll();
                if (!ListUtils.isEmpty(list)) {
                    DBRuleRecycle db = list.get(0);
                    List<RecycleRuleType> ruleTypeList = db.getRule_type();
                    if (!ListUtils.isEmpty(ruleTypeList)) {
                        // The first rule type whose type equals the argument wins; an empty table,
                        // no rule types or no match leaves null for the listener.
                        for (RecycleRuleType ruleType : ruleTypeList) {
                            if (ruleType.type == type) {
                                recycleRuleType = ruleType;
                                break;
                            }
                        }
                    }
                }

                // An effectively final copy is needed for the lambda because recycleRuleType is
                // reassigned above.
                RecycleRuleType finalRecycleRuleType = recycleRuleType;
                handler.post(() -> listener.onFinish(finalRecycleRuleType));
            });
        }
    }
}
