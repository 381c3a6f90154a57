/*
 * Singleton that keeps the service open-sea rules and back-to-sea rules in the local database in
 * step with the server, and reads them back. Two incremental syncs each send a stored identity,
 * apply rows on singleThread when the server reports a larger max_identity, then store that
 * identity through handler. Readers come in two kinds: blocking methods that query on the calling
 * thread, and async ones that query on singleThread and deliver through handler or an Rx chain.
 * The async open-sea list also filters rows by a permission check and by the current user's
 * membership.
 */
package com.xm258.crm2.service.model.manager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.manager.dataManager.BaseSaleDataManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.bean.IncrementRuleBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSeaBack;
import com.xm258.crm2.sale.model.db.bean.DBSRuleOpenSea;
import com.xm258.crm2.sale.model.db.bean.DBSRuleOpenSeaBack;
import com.xm258.crm2.sale.model.db.dao.DBSRuleOpenSeaDao;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.service.model.http.request.ServiceOpenSeaIncrementRequest;
import com.xm258.crm2.service.model.http.request.ServiceRuleOpenSeaIncrementRequest;
import com.xm258.im2.utils.RxSchedulers;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.Observable;

/**
 * 公海管理-网络接口管理
 */
public class ServiceSeaDataManager extends BaseSaleDataManager{

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object.
     */
    private static volatile ServiceSeaDataManager instance = null;

    private ServiceSeaDataManager(){

    }

    /**
     * Double-checked creation. Note that the lock object is OpenSeaManager.class, not this class.
     */
    public static ServiceSeaDataManager getInstance() {
        if (instance == null) {
            synchronized (OpenSeaManager.class) {
                if (instance == null) {
                    instance = new ServiceSeaDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the database manager of the current instance, then clears the reference so the next
     * getInstance creates a new one.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.closeDBManager();
        }
        instance = null;
    }

    /**
     *  公海 增量
     */
    public void getOpenSeaListIncrement() {
        ServiceOpenSeaIncrementRequest request = new ServiceOpenSeaIncrementRequest();
        // This is the identity saved under the service_open_sea_inc key after the last applied
        // increment.
        request.identity = SaleIncrementStore.getIncrement("service_open_sea_inc");
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBSRuleOpenSea>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBSRuleOpenSea>> base) {
                if (base.isSuccess()) {
                    // Only a larger max_identity triggers writes. For example, sending 100 with a
                    // server max of 120 applies the insert, update and delete lists, while 100 or
                    // less leaves the table alone.
                    if (base.getData().max_identity > request.identity) {
                        //确实有更新
                        singleThread.submit(() -> {
                            //插入更新
                            if (!ListUtils.isEmpty(base.getData().insert)) {
                                // Inserts and updates both go through insertOrReplaceInTx, so an
                                // update for a row not yet stored simply adds it. Each empty list
                                // is skipped.
                                getDaoSession().getDBSRuleOpenSeaDao().insertOrReplaceInTx(base.getData().insert);
                            }

                            if (!ListUtils.isEmpty(base.getData().update)) {
                                getDaoSession().getDBSRuleOpenSeaDao().insertOrReplaceInTx(base.getData().update);
                            }
                            //删除旧的
                            if (!ListUtils.isEmpty(base.getData().delete)) {
                                // delete holds primary keys and runs after both upserts, so a row
                                // that is both updated and deleted in one batch ends up deleted.
                                getDaoSession().getDBSRuleOpenSeaDao().deleteByKeyInTx(base.getData().delete);
                            }

                            // The identity is saved and onOpenSeaIncrementComplete is sent on
                            // handler only after all three writes finish, so listeners read the
                            // updated table.
                            handler.post(() -> {
                                SaleIncrementStore.putIncrement("service_open_sea_inc", base.getData().max_identity);
                                notifyAllOnMainThread("onOpenSeaIncrementComplete");
                            });
                        });
                    }
                }
            }
        });
    }

    /**
     * 获取规则增量
     */
    public void getBackToOpenSeaRuleIncrement() {
        // The request carries the back-to-sea rule identity stored after the previous sync.
        ServiceRuleOpenSeaIncrementRequest request = new ServiceRuleOpenSeaIncrementRequest(SaleIncrementStore.getServiceBackToOpenSeaRuleIncrement());
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementRuleBean<DBSRuleOpenSeaBack>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementRuleBean<DBSRuleOpenSeaBack>> base) {

                if (base.isSuccess()) {
                    // Same identity gate as the open-sea sync, but the whole info list is upserted
                    // with no delete step.
                    if (base.getData().max_identity > request.identity) {
                        singleThread.submit(() -> {
                            //插入更新
                            getDaoSession().getDBSRuleOpenSeaBackDao().insertOrReplaceInTx(base.getData().info);
                            handler.post(() ->
                                    SaleIncrementStore.setServiceBackToOpenSeaRuleIncrement(base.getData().max_identity)
                            );
                        });
                    }
                } else {
                    Logger.e(base.getMsg());
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                Logger.e(e.getMessage());
            }
        });
    }

    /**
     * 获取回退规则
     */
    public DBRuleOpenSeaBack getBackToOpenSeaRule() {
        // Reads the whole back-rule table on the calling thread and returns the first row, or null
        // when the table is empty. DBSRuleOpenSeaBack rows are returned as DBRuleOpenSeaBack.
        List<DBSRuleOpenSeaBack> ruleList = getDaoSession().getDBSRuleOpenSeaBackDao().loadAll();
        if (!ListUtils.isEmpty(ruleList)) {
            return ruleList.get(0);
        }
        else
        {
            return null;
        }
    }


    /**
     * 异步获取回退规则
     */
    public void getBackToOpenSeaRuleAsync(DMListener<DBRuleOpenSeaBack> listener) {

        // Same lookup as getBackToOpenSeaRule, wrapped in an Observable that emits one value,
        // possibly null. executorTransformer with singleThread sets the threads for the query and
        // the subscriber.
        Observable.create((Observable.OnSubscribe<DBRuleOpenSeaBack>)emitter -> {
                    List<DBSRuleOpenSeaBack> ruleList = getDaoSession().getDBSRuleOpenSeaBackDao().loadAll();
                    DBRuleOpenSeaBack back = null;
                    if (!ListUtils.isEmpty(ruleList)) {
                        back = ruleList.get(0);
                    }
                    emitter.onNext(back);
                })
                .compose(RxSchedulers.executorTransformer(singleThread))
                .subscribe(back -> {
                    // The listener hears only a successful read, null included. An error is logged
                    // and the listener is never called.
                    if(listener != null){
                        listener.onFinish(back);
                    }
                }, throwable -> {
                    Logger.d("fetch rule error in db ");
                });

    }

    /**
     * 本地加载开放公海列表，会根据用户权限进行过滤
     */
    public void loadOpenSeaListFromDb(DMListener<List<DBRuleOpenSea>> listener) {
        // Delegates with id 0, which the overload treats as no sea to exclude. A null listener
        // means nothing is queried.
        if(listener != null){
            loadOpenSeaListFromDb(0, listener);
        }
    }
    /**
     * 本地加载开放公海列表，会根据用户权限进行过滤
     */
    public void loadOpenSeaListFromDb(long id, DMListener<List<DBRuleOpenSea>> listener) {
        if (listener != null) {
            // The query and the filtering run on singleThread, and the finished list reaches the
            // listener through handler.
            singleThread.submit(() -> {
                QueryBuilder<DBSRuleOpenSea> qb = getDaoSession().getDBSRuleOpenSeaDao().queryBuilder();
                // Only rows with is_using true are read, in ascending id order. A positive id
                // excludes that one sea; for example, id 12 returns every active sea except 12.
                qb.where(DBSRuleOpenSeaDao.Properties.Is_using.eq(true));
                if (id > 0L) {
                    qb.where(DBSRuleOpenSeaDao.Properties.Id.notEq(id));
                }
                qb.orderAsc(DBSRuleOpenSeaDao.Properties.Id).build();
                List<DBSRuleOpenSea> openSeas =  qb.list();
                List<DBRuleOpenSea> newOpenSeas = new ArrayList<>();
                // When permission 7201 is allowed, every active sea is kept. Otherwise a sea is
                // kept only if it is a system sea or the current user's id appears in its users
                // list.
                if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7201L)) == PermissionDataManager.sPermissionAllow) {
                    newOpenSeas.addAll(openSeas);
                } else {
                    for (DBRuleOpenSea openSea : openSeas) {
                        if (openSea.getIs_system()) {
                            newOpenSeas.add(openSea);
                        } else {
                            // Stops at the first matching user, so each sea is added at most once.
                            for(Long userId : openSea.getUsers()){
                                if(UserManager.getInstance().getUserId() == userId){
                                    newOpenSeas.add(openSea);
                                    break;
                                }
                            }
                        }
                    }
                }
                handler.post(() -> listener.onFinish(newOpenSeas));
            });


        }
    }

    /**
     * 获取所有的开放公海
     */
    public List<DBSRuleOpenSea> loadOpenSeaListFromDb() {
        // Synchronous, unfiltered counterpart that runs on the calling thread. It returns all
        // active seas by ascending id, with no permission or user check.
        QueryBuilder<DBSRuleOpenSea> qb = getDaoSession().getDBSRuleOpenSeaDao().queryBuilder();
        qb.where(DBSRuleOpenSeaDao.Properties.Is_using.eq(true));
        qb.orderAsc(DBSRuleOpenSeaDao.Properties.Id).build();
        return qb.list();
    }

    /**
     * Looks up one sea by id on singleThread and posts the first match, or null when there is
     * none, to onSuccess on handler. onFail is never called, and a null callback skips the query.
     */
    public void loadOpenSeaRuleFromDbById(long openSeaId, DataCallback<DBRuleOpenSea> callBack) {
        if (callBack != null) {
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBSRuleOpenSea> qb = getCRMDBManager().getDaoSession().getDBSRuleOpenSeaDao().queryBuilder();
                    qb.where(DBSRuleOpenSeaDao.Properties.Id.eq(openSeaId));
                    qb.build();
                    List<DBSRuleOpenSea> openSeas = qb.list();
                    handler.post(() -> {
                        if (!ListUtils.isEmpty(openSeas)) {
                            callBack.onSuccess(openSeas.get(0));
                        }
                        else
                        {
                            callBack.onSuccess(null);
                        }

                    });
                }
            });
        }

    }

    /**
     * Synchronous primary-key load on the calling thread; the greenDAO load returns null when no
     * row has that key.
     */
    public DBRuleOpenSea loadOpenSeaRuleFromDbById(long openSeaId) {
       return getDaoSession().getDBSRuleOpenSeaDao().load(openSeaId);
    }
}
