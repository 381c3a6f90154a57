/*
 * Keeps the service module's customer groups in a local table and in an in-memory list.
 * getGroupIncrement fetches changes since the stored identity and writes them on a single worker
 * thread; then, on the main thread, it clears the list, stores the new identity and notifies
 * observers. loadAllCustomerGroupFromDB serves the list or reads the table on the worker, and when
 * the table is empty it triggers one increment fetch and reads again. postGroupSetting runs an
 * increment after a successful save, and updateGroupToMemory patches the list in place.
 */
package com.xm258.crm2.service.model.manager;

import android.os.Handler;
import android.os.Looper;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBSCustomerGroup;
import com.xm258.crm2.sale.model.db.dao.DBSCustomerGroupDao;
import com.xm258.crm2.sale.model.request.dto.ResponseGroupModel;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.service.model.http.request.ServiceGroupAddRequest;
import com.xm258.crm2.service.model.http.request.ServiceGroupIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceGroupRefreshRequest;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * description :客户分组数据管理类
 */

public class ServiceGroupDataManager extends BaseSaleDataManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile ServiceGroupDataManager instance;
    /**
     * Tasks submitted here run one at a time in submission order, so an increment write and a
     * table read queued behind it do not overlap.
     */
    public ExecutorService singleThread = Executors.newSingleThreadExecutor();
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached groups in Order sequence. An empty list means "not loaded", and the next load rereads
     * the table.
     */
    private List<CustomerGroupModel> mGroupList = new ArrayList<>();

    public static ServiceGroupDataManager getInstance() {
        if (instance == null) {
            synchronized (ServiceGroupDataManager.class) {
                if (instance == null) {
                    instance = new ServiceGroupDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the database manager before dropping the instance, so the next getInstance starts
     * from a new session.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    private ServiceGroupDataManager() {
    }

    /**
     * Runs an increment with no one waiting on the result.
     */
    public void getGroupIncrement() {
        getGroupIncrement(null);
    }

    /**
     * The listener gets true only after new data has been written and the identity stored. It gets
     * false when nothing newer exists, the server refuses or the request fails.
     */
    public void getGroupIncrement(final DMListener<Boolean> listener) {
        final ServiceGroupIncrementRequest request = new ServiceGroupIncrementRequest();
        request.identity = SaleIncrementStore.getServiceCustomerGroupIncrement();
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSCustomerGroup>>>() {
            @Override
            public void onResponse(final HttpResponse<IncrementBean<DBSCustomerGroup>> response) {
                if (response.isSuccess()) {
                    // Only a reply whose max_identity exceeds the identity sent is applied.
                    // Example: sent 40 and got 40 means nothing is written and the listener gets
                    // false.
                    if (response.getData().max_identity > request.identity) {
                        singleThread.submit(new Runnable() {
                            @Override
                            public void run() {
                                //保存客户分组数据
                                List<DBSCustomerGroup> dataList = new ArrayList<>();
                                // Inserts and updates both go through insert-or-replace, so an
                                // update for a row missing locally is added rather than lost.
                                dataList.addAll(response.getData().insert);
                                dataList.addAll(response.getData().update);
                                if (!ListUtils.isEmpty(dataList))
                                    getDaoSession().getDBSCustomerGroupDao().insertOrReplaceInTx(dataList);

                                if (!ListUtils.isEmpty(response.getData().delete))
                                    getDaoSession().getDBSCustomerGroupDao().deleteByKeyInTx(response.getData().delete);

                                // The cache is cleared and the identity stored only after the
                                // database writes finish. If the writes throw, the identity stays
                                // old and the same changes are fetched again next time.
                                ServiceGroupDataManager.this.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGroupList.clear();
                                        SaleIncrementStore.setServiceCustomerGroupIncrement(response.getData().max_identity);
                                        ServiceGroupDataManager.this.notifyAllOnMainThread("onCustomerGroupIncrementComplete");
                                        if (listener != null) {
                                            listener.onFinish(true);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onFinish(false);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFinish(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Errors are reported as false to the listener and logged.
                if (listener != null) listener.onFinish(false);
                Logger.e("CustomerGroupIncrement Error: " + e.getMessage());
            }
        });
    }


    /**
     * Allows one increment fetch if the table turns out to be empty.
     */
    public void loadAllCustomerGroupFromDB(DataCallback<List<CustomerGroupModel>> resultListener) {
        loadAllCustomerGroupFromDB(resultListener, true);
    }

    /**
     * Does nothing without a listener. A non-empty cache is answered at once on the caller's
     * thread with a copy. Otherwise the worker reads the table, and the result is posted to the
     * main thread, where that same list becomes the cache.
     */
    public void loadAllCustomerGroupFromDB(final DataCallback<List<CustomerGroupModel>> resultListener, final boolean loadIncrement) {
        if (resultListener != null) {
            if (mGroupList.size() > 0) {
                resultListener.onSuccess(new ArrayList<>(mGroupList));
            } else {
                singleThread.submit(() -> {
                    //查询所有的分组数据
                    QueryBuilder<DBSCustomerGroup> builder = getDaoSession().getDBSCustomerGroupDao().queryBuilder();
                    //根据order排序
                    builder.orderAsc(DBSCustomerGroupDao.Properties.Order);
                    builder.build();
                    List<DBSCustomerGroup> dbCustomerGroups = builder.list();
                    //数据转换
                    List<CustomerGroupModel> customerGroupModels = new ArrayList<>();
                    for (DBSCustomerGroup group : dbCustomerGroups) {
                        customerGroupModels.add(group.transformDBToModel());
                    }
                    // An empty table with loadIncrement true fetches an increment and calls this
                    // method again with false, so at most one fetch happens. A second empty read
                    // returns the empty list.
                    if (ListUtils.isEmpty(customerGroupModels)) {
                        if (loadIncrement) {
                            getGroupIncrement(new DMListener<Boolean>() {
                                @Override
                                public void onFinish(Boolean isInsert) {
                                    //获取完最新的数据以后再重新走一遍加载流程 重复一次后退出循环
                                    loadAllCustomerGroupFromDB(resultListener, false);
                                }
                            });
                        } else {
                            handler.post(() -> {
                                //重复拉取一次后依然拉取不到 返回空数组
                                mGroupList = customerGroupModels;
                                resultListener.onSuccess(customerGroupModels);
                            });
                        }
                    } else {
                        handler.post(() -> {
                            mGroupList = customerGroupModels;
                            resultListener.onSuccess(customerGroupModels);
                        });
                    }
                });
            }
        }
    }

    /**
     * 根据是否是系统客户分组进行查询
     *
     * @param is_system      是否是系统客户分组
     * @param resultListener 查询结果监听
     */
    public void loadCustomerGroupFromDBByType(final int is_system, final DataCallback<List<CustomerGroupModel>> resultListener) {
        loadCustomerGroupFromDBByType(null, is_system, resultListener);
    }

    /**
     * Lists groups with the given is_system value, leaving out the group with the given id when
     * one is passed. It always posts to the main thread, and resultListener must be non-null
     * because it is called without a check.
     */
    public void loadCustomerGroupFromDBByType(final Long id, final int is_system, final DataCallback<List<CustomerGroupModel>> resultListener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                //根据条件查询所有的分组数据
                QueryBuilder<DBSCustomerGroup> builder = getDaoSession().getDBSCustomerGroupDao().queryBuilder();
                builder.where(DBSCustomerGroupDao.Properties.Is_system.eq(is_system));
                if (id != null) {
                    builder.where(DBSCustomerGroupDao.Properties.Id.notEq(id));
                }
                //根据order排序
                builder.orderAsc(DBSCustomerGroupDao.Properties.Order);
                builder.build();
                List<DBSCustomerGroup> dbCustomerGroups = builder.list();
                //数据转换
                final List<CustomerGroupModel> customerGroupModelList = new ArrayList<>();
                for (DBSCustomerGroup group : dbCustomerGroups) {
                    customerGroupModelList.add(group.transformDBToModel());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onSuccess(customerGroupModelList);
                    }
                });
            }
        });
    }

    /**
     * 按客户分组ID查询分组
     */
    public DBSCustomerGroup getCustomerGroupFromDB(long groupId) {
        // Reads directly on the calling thread, not on the worker.
        return getDaoSession().getDBSCustomerGroupDao().load(groupId);
    }

    /**
     * 设置客户分组
     */
    public void postGroupSetting(ServiceGroupRefreshRequest request, final DataCallback callBack) {
        // On success it reports true, notifies observers and then runs an increment so the table
        // and cache pick up the saved settings. On failure it clears the cache and sends the
        // increment-complete notice so observers reload from the table.
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    callBack.onSuccess(true);
                    ServiceGroupDataManager.this.notifyAllObservers("onCustomerGroupSettingSuccess");
                    getGroupIncrement();
                } else {
                    mGroupList.clear();
                    ServiceGroupDataManager.this.notifyAllObservers("onCustomerGroupIncrementComplete");
                    callBack.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onFail(e.getMessage());
                mGroupList.clear();
                ServiceGroupDataManager.this.notifyAllObservers("onCustomerGroupIncrementComplete");
            }
        });
    }

    //手动更新到内存中
    public void updateGroupToMemory(List<CustomerGroupModel> customerGroupModels, List<Long> listDelIds) {
        // Returns early only when both lists are empty. Cached entries with a matching id are
        // replaced and deleted ids are removed, while models with no cached match are not added.
        // Observers are notified afterwards.
        if (ListUtils.isEmpty(customerGroupModels) && ListUtils.isEmpty(listDelIds))
            return;

        for (CustomerGroupModel model : customerGroupModels) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (model.id == mGroupList.get(i).id) {
                    mGroupList.set(i, model);
                }
            }
        }
        for (Long id : listDelIds) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (id == mGroupList.get(i).id) {
                    mGroupList.remove(i);
                }
            }
        }
        notifyAllObservers("onCustomerGroupIncrementComplete");
    }

    /**
     * Sends nothing when listener is null. On success it hands back the new group's id from the
     * response; the local table is not updated here.
     */
    public void addGroup(ServiceGroupAddRequest request, final DataCallback<Long> listener) {
        if (listener == null) return;
        HttpManager.postString(request, new HttpCallBack<HttpResponse<ResponseGroupModel>>() {
            @Override
            public void onResponse(HttpResponse<ResponseGroupModel> response) {
                if (response.isSuccess()) {
                    ResponseGroupModel model = response.getData();
                    listener.onSuccess(model.id);
                } else {
                    listener.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                listener.onFail(e.getMessage());
            }
        });
    }
}
