/*
 * Keeps customer groups in step between the server, a local greenDAO table and the in-memory
 * groups list, and hands lists to callers through callbacks. Server changes arrive as increments:
 * fetchIncrement asks for changes after the stored identity, writes inserts, updates and deletes
 * on singleThread, then on the handler clears groups and stores the new max identity. Reads go
 * through loadGroups, which serves groups when it has entries, otherwise queries the table ordered
 * by Order and fetches from the server once if the table is empty. Screens learn of changes by
 * event name through notifyAllObservers, and the refresh and add calls wrap HttpManager requests.
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomerGroup;
import com.xm258.crm2.sale.model.db.dao.DBCustomerGroupDao;
import com.xm258.crm2.sale.model.request.GroupAddRequest;
import com.xm258.crm2.sale.model.request.GroupIncrementRequest;
import com.xm258.crm2.sale.model.request.GroupRefreshRequest;
import com.xm258.crm2.sale.model.request.dto.ResponseGroupModel;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CustomerGroupManager extends BaseSaleDataManager {

    /**
     * In-memory cache read by loadGroups and edited by applyChanges; clearing it after a sync or a
     * failed refresh makes the next loadGroups reread the table. It is written inside
     * handler-posted runnables, and in applyChanges and the refresh callbacks on whatever thread
     * calls them.
     */
    private List<CustomerGroupModel> groups = new ArrayList<>();

    /**
     * Volatile so another thread that sees a non-null instance also sees the fully built object,
     * which the double-checked getInstance relies on.
     */
    private static volatile CustomerGroupManager instance;

    public static CustomerGroupManager getInstance() {
        if (instance == null) {
            synchronized (CustomerGroupManager.class) {
                if (instance == null) {
                    instance = new CustomerGroupManager();
                }
            }
        }

        return instance;
    }

    private CustomerGroupManager() {}

    /**
     * release
     */
    public static void release() {
        // Closes this instance's database manager before dropping the reference, so the next
        // getInstance builds a new manager with its own database access.
        if (instance != null) {
            instance.closeDBManager();
        }

        instance = null;
    }

    /**
     * 刷新客户分类
     */
    public void refreshGroups(GroupRefreshRequest request, DataCallback callback) {
        // On success the caller hears first, then observers get the settings event, then an
        // increment sync pulls the changed rows into the table. On a failed response or a
        // transport error the cache is cleared and observers get the increment-complete event, so
        // screens reload from the table.
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    callback.onSuccess(true);

                    //notify
                    notifyAllObservers("onCustomerGroupSettingSuccess");

                    syncIncrement();
                } else {
                    groups.clear();
                    notifyAllObservers("onCustomerGroupIncrementComplete");
                    callback.onFail(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFail(e.getMessage());
                groups.clear();
                notifyAllObservers("onCustomerGroupIncrementComplete");
            }
        });
    }

    /**
     * 添加分类
     */
    public void addGroup(GroupAddRequest request, DataCallback<Long> callback) {
        // With a null callback nothing is sent at all.
        if (callback != null) {
            HttpManager.postString(request, new HttpCallBack() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((HttpResponse) response);
                }

                public void handleResponse(HttpResponse<ResponseGroupModel> response) {
                    if (response.isSuccess()) {
                        ResponseGroupModel data = response.getData();
                        // Only the new group's id is returned; no table row is written here, so
                        // the group reaches local reads after a later increment sync.
                        callback.onSuccess(data.id);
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
     * 同步数据
     */
    public void syncIncrement() {
        // No listener is passed, so nobody is told when this sync ends or whether it applied
        // anything.
        fetchIncrement(null);
    }

    /**
     * 拉取数据
     */
    public void fetchIncrement(DMListener<Boolean> listener) {
        GroupIncrementRequest request = new GroupIncrementRequest();
        // The stored identity is the high-water mark of the last applied increment, and the
        // request asks for changes after it.
        request.identity = SaleIncrementStore.getCustomerGroupIncrement();

        HttpManager.get(request, new HttpCallBack() {
            @Override
            public void onResponse(Object response) {
                handleResponse((HttpResponse) response);
            }

            public void handleResponse(HttpResponse<IncrementBean<DBCustomerGroup>> response) {
                if (response.isSuccess()) {
                    // Only a larger max_identity means there is something to apply; e.g. sent 40
                    // and got 40, the listener gets false and nothing is written, but got 52
                    // applies the rows and later stores 52.
                    if (response.getData().max_identity > request.identity) {
                        //操作数据库 插入或更新
                        singleThread.submit(() -> {
                            // Inserts and updates are merged because insertOrReplaceInTx writes
                            // both by primary key in one transaction.
                            List<DBCustomerGroup> list = new ArrayList<>();
                            list.addAll(response.getData().insert);
                            list.addAll(response.getData().update);

                            //插入或更新
                            if (!ListUtils.isEmpty(list)) {
                                getDaoSession().getDBCustomerGroupDao().insertOrReplaceInTx(list);
                            }

                            //删除
                            if (!ListUtils.isEmpty(response.getData().delete)) {
                                // The delete list holds primary keys, removed in one transaction.
                                getDaoSession().getDBCustomerGroupDao().deleteByKeyInTx(response.getData().delete);
                            }

                            // The identity is stored only after the table writes finish; if a
                            // write throws, this post never happens, the old identity stays and
                            // the same changes are requested next time.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the cache forces the next loadGroups to read the
                                    // updated table instead of stale entries.
                                    groups.clear();

                                    SaleIncrementStore.setCustomerGroupIncrement(response.getData().max_identity);

                                    if (listener != null) {
                                        listener.onFinish(true);
                                    }
                                }
                            });
                        });
                    } else {
                        // No newer changes: the listener gets false; loadGroups reloads the table
                        // on false just as on true.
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

                if (listener != null) {
                    listener.onFinish(false);
                }

                Logger.e("CustomerGroupIncrement Error: " + e.getMessage());
            }
        });
    }

    /**
     * 应用改变
     *
     * @param modifyList group有改变的数据
     * @param deleteList 被删除的id
     */
    public void applyChanges(List<CustomerGroupModel> modifyList, List<Long> deleteList) {
        // Runs when either list has entries, and touches only the in-memory list, not the table.
        // Each model replaces every cached entry with the same id, ids with no cached entry are
        // ignored, and observers are told afterwards either way.
        if (!ListUtils.isEmpty(modifyList) || !ListUtils.isEmpty(deleteList)) {
            for (CustomerGroupModel model : modifyList) {
                for (int i = 0; i < groups.size(); i++) {
                    if (model.id == groups.get(i).id) {
                        groups.set(i, model);
                    }
                }
            }
            for (Long id : deleteList) {
                for (int i = 0; i < groups.size(); i++) {
                    if (id == groups.get(i).id) {
                        groups.remove(i);
                    }
                }
            }
            notifyAllObservers("onCustomerGroupIncrementComplete");
        }
    }

    /**
     * 获取groups列表
     */
    public void getGroups(DataCallback<List<CustomerGroupModel>> callback) {
        // Passes true so an empty table may trigger one server fetch.
        loadGroups(callback, true);
    }

    /**
     * needRefresh bounds the recursion: the retry after fetchIncrement passes false, so a table
     * still empty after the fetch yields an empty list instead of another fetch. A null callback
     * makes the call do nothing.
     */
    public void loadGroups(DataCallback<List<CustomerGroupModel>> callback, boolean needRefresh) {
        if (callback != null) {
            if (groups.size() > 0) {
                // A copy is handed out so the caller cannot change the cache through it.
                callback.onSuccess(new ArrayList<>(groups));
            } else {
                singleThread.submit(new Runnable() {
                    @Override
                    public void run() {
                        QueryBuilder<DBCustomerGroup> builder = getDaoSession()
                                .getDBCustomerGroupDao().queryBuilder();
                        builder.orderAsc(DBCustomerGroupDao.Properties.Order);
                        builder.build();

                        List<DBCustomerGroup> list = builder.list();
                        List<CustomerGroupModel> models = new ArrayList<>();
                        for (DBCustomerGroup db : list) {
                            models.add(db.transformDBToModel());
                        }

                        //如果models为空 通过网络更新一下客户分类
                        if (ListUtils.isEmpty(models)) {
                            if (needRefresh) {

                                // Whether the fetch succeeded or not, the load runs once more with
                                // needRefresh false and returns whatever the table then holds.
                                fetchIncrement(new DMListener<Boolean>() {
                                    @Override
                                    public void onFinish(Boolean success) {
                                        loadGroups(callback, false);
                                    }
                                });
                            } else {
                                // Second pass with an empty table: the cache stays empty and the
                                // caller gets an empty list, so the next loadGroups queries the
                                // table again.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        groups.clear();
                                        groups.addAll(models);
                                        callback.onSuccess(models);
                                    }
                                });
                            }
                        } else {
                            // Rows found: they become the cache in Order order, and the caller
                            // receives the same list instance that was copied into groups.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    groups.clear();
                                    groups.addAll(models);
                                    callback.onSuccess(models);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * 根据type获取
     */
    public void getGroupsByType(int isSystem, DataCallback<List<CustomerGroupModel>> callback) {
        // A null id means no group is excluded.
        queryGroups(null, isSystem, callback);
    }

    /**
     * 根据id 和 isSystem查询group集合
     *
     * @param id        当id为null时 不按id过滤
     */
    public void queryGroups(Long id, int isSystem,
                               DataCallback<List<CustomerGroupModel>> listener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                //查询数据库
                QueryBuilder<DBCustomerGroup> builder = getDaoSession().getDBCustomerGroupDao()
                        .queryBuilder();
                builder.where(DBCustomerGroupDao.Properties.Is_system
                        .eq(isSystem));

                //如果id不为空，则追加id条件
                if (id != null) {
                    // notEq drops that group rather than selecting it; e.g. id 7 returns every
                    // group with the given Is_system value except group 7.
                    builder.where(DBCustomerGroupDao.Properties.Id.notEq(id));
                }
                builder.orderAsc(DBCustomerGroupDao.Properties.Order);
                builder.build();

                //解析结果
                List<DBCustomerGroup> dbList = builder.list();
                List<CustomerGroupModel> models = new ArrayList<>();
                for (DBCustomerGroup db : dbList) {
                    models.add(db.transformDBToModel());
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is called on the handler without a null check.
                        listener.onSuccess(models);
                    }
                });
            }
        });
    }

    /**
     * 根据客户分类id 获取group实体类
     **/
    public DBCustomerGroup loadGroup(long groupId) {
        // Synchronous read on the calling thread that skips both the cache and singleThread;
        // greenDAO load returns null when no row has that key.
        return getDaoSession().getDBCustomerGroupDao().load(groupId);
    }
}
