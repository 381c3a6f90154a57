/*
 * Keeps a local copy of open-sea records and the back-to-open-sea rule in sync with the server,
 * and answers reads from that copy. The two sync methods send the stored increment cursor, apply
 * any newer changes on singleThread, then advance the cursor through handler. Reads run as async
 * queries that hand results back through handler, or as synchronous lookups that run on the
 * caller's thread. Only the full open-sea increment sync notifies observers, with
 * "onOpenSeaIncrementComplete".
 */
package com.xm258.crm2.sale.manager.dataManager;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.IncrementBean;
import com.xm258.crm2.sale.model.bean.IncrementRuleBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSeaBack;
import com.xm258.crm2.sale.model.db.dao.DBRuleOpenSeaDao;
import com.xm258.crm2.sale.model.request.OpenSeaIncrementRequest;
import com.xm258.crm2.sale.model.request.RuleOpenSeaIncrementRequest;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.im2.utils.RxSchedulers;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.Observable;

public class OpenSeaManager extends BaseSaleDataManager{

    /**
     * Declared volatile so that a thread passing the unsynchronized null check in getInstance sees
     * a fully built manager.
     */
    private static volatile OpenSeaManager instance;

    private OpenSeaManager(){
    }

    /**
     * Uses double-checked locking: the lock is taken only while the instance is still null, and
     * the second check stops two racing threads from each creating a manager.
     */
    public static OpenSeaManager getInstance(){
        if(instance == null){
            synchronized (OpenSeaManager.class){
                if(instance == null){
                    instance = new OpenSeaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the database manager and clears the singleton, so the next getInstance builds a fresh
     * manager instead of reusing the closed one.
     */
    public static void release(){
        if(instance != null){
            instance.closeDBManager();
        }
        instance = null;
    }

    /**
     * The cursor saved under "open_sea_inc" is sent as the request identity. A response that is
     * not successful is ignored here, and the cursor stays where it was.
     */
    public void syncOpenSeaIncrement(){

        OpenSeaIncrementRequest request = new OpenSeaIncrementRequest();
        request.identity = SaleIncrementStore.getIncrement("open_sea_inc");

        HttpManager.get(request, new HttpCallBack(){

            @Override
            public void onResponse(Object o){
               handleResponse((HttpResponse<IncrementBean<DBRuleOpenSea>>) o);
            }


            public void handleResponse(HttpResponse<IncrementBean<DBRuleOpenSea>> response){
                if(response.isSuccess()){
                    // Changes are applied only when the server is ahead. For example, with a
                    // stored cursor of 10 and a max_identity of 15, the rows are written and 15 is
                    // saved; with a max_identity of 10 nothing happens.
                    if(response.getData().max_identity > request.identity){
                        // Inserts, then updates, then deletes are applied in that order on
                        // singleThread, each in its own transaction, and empty lists are skipped.
                        singleThread.submit(() -> {
                            if(!ListUtils.isEmpty(response.getData().insert)) {
                                getDaoSession().getDBRuleOpenSeaDao().insertOrReplaceInTx(response.getData().insert);
                            }
                            if(!ListUtils.isEmpty(response.getData().update)) {
                                getDaoSession().getDBRuleOpenSeaDao().insertOrReplaceInTx(response.getData().update);
                            }
                            if(!ListUtils.isEmpty(response.getData().delete)) {
                                getDaoSession().getDBRuleOpenSeaDao().deleteByKeyInTx(response.getData().delete);
                            }

                            // The cursor is saved only after all three writes have run. If a write
                            // throws, this post never happens, and the next sync asks again from
                            // the old cursor.
                            handler.post(() -> {
                                SaleIncrementStore.putIncrement("open_sea_inc", response.getData().max_identity);
                                notifyAllObservers("onOpenSeaIncrementComplete");
                            });
                        });
                    }
                }
            }

        });

    }

    /**
     * Follows the same cursor pattern as syncOpenSeaIncrement, with its own stored cursor, but it
     * notifies no observers. Failures are only logged.
     */
    public void syncOpenSeaRuleIncrement(){

        RuleOpenSeaIncrementRequest request = new RuleOpenSeaIncrementRequest(SaleIncrementStore.getBackToOpenSeaRuleIncrement());

        HttpManager.get(request, new HttpCallBack(){

            @Override
            public void onResponse(Object o){
                handleResponse((HttpResponse<IncrementRuleBean<DBRuleOpenSeaBack>>) o);
            }

            public void handleResponse(HttpResponse<IncrementRuleBean<DBRuleOpenSeaBack>> response){
                if(response.isSuccess()){

                    if(response.getData().max_identity > request.identity){
                        singleThread.submit(() -> {
                            // Each row in info is inserted or replaced by key. Unlike the open-sea
                            // sync, this response carries no delete list.
                            getDaoSession().getDBRuleOpenSeaBackDao().insertOrReplaceInTx(response.getData().info);
                            handler.post(() -> {
                                SaleIncrementStore.setBackToOpenSeaRuleIncrement(response.getData().max_identity);
                            });
                        });
                    }
                }else{
                    Logger.e(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception exception){
                super.onError(call, exception);
                Logger.e(exception.getMessage());
            }
        });
    }

    public void loadOpenSeaRuleFromDb(final DMListener<DBRuleOpenSeaBack> listener){
        // Emits the first stored rule, or null when the table is empty, from singleThread. The
        // listener then receives null rather than nothing.
        Observable.<DBRuleOpenSeaBack>create(emitter -> {
            List<DBRuleOpenSeaBack> rules = getDaoSession().getDBRuleOpenSeaBackDao().loadAll();
            DBRuleOpenSeaBack rule = null;
            if(!ListUtils.isEmpty(rules)){
                rule = rules.get(0);
            }
            emitter.onNext(rule);

        }).compose(RxSchedulers.executorTransformer(singleThread)).subscribe(next -> {
            if(listener != null){
                listener.onFinish(next);
            }
        }, error -> {
            // On a query error the listener is never called; the error is only logged.
            Logger.d("fetch rule error in db ");
        });
    }

    /**
     * 查询客户公海
     * @param open_sea_id       公海id
     * @param listener          回调
     */
    public void queryOpenSeas(final long open_sea_id, final DMListener<List<DBRuleOpenSea>> listener){
        // With a null listener no query runs at all.
        if(listener != null){

            singleThread.submit(() -> {
                QueryBuilder<DBRuleOpenSea> queryBuilder = getCRMDBManager().getDaoSession().getDBRuleOpenSeaDao().queryBuilder();

                //公海启用状态
                queryBuilder.where(DBRuleOpenSeaDao.Properties.Is_using.eq(true));

                // An id above zero leaves that one open sea out of the result, while zero or a
                // negative id keeps all enabled seas.
                if(open_sea_id > 0){
                    queryBuilder.where(DBRuleOpenSeaDao.Properties.Id.notEq(open_sea_id));
                }
                queryBuilder.orderAsc(DBRuleOpenSeaDao.Properties.Id).build();

                List<DBRuleOpenSea> openSeas = queryBuilder.list();

                // openSeas2 holds the result after the permission filter, in the ascending id
                // order of the query.
                List<DBRuleOpenSea> openSeas2 = new ArrayList<>();
                //判断是否有查看所有公海得权限
                if(PermissionDataManager.getInstance().hasOperationPermissionForId(7200L) == PermissionDataManager.sPermissionAllow){
                    //如果有,直接过
                    openSeas2.addAll(openSeas);
                }else{
                    //如果没有,只能显示系统公海和自己是负责人的公海
                    for(DBRuleOpenSea dbRuleOpenSea:openSeas){
                        //是系统公海, 会显示
                        if(dbRuleOpenSea.getIs_system()){
                            openSeas2.add(dbRuleOpenSea);
                            continue;
                        }
                        //如果自己是负责人,也会显示
                        for(long userid : dbRuleOpenSea.getUsers()){
                            if(UserManager.getInstance().getUserId() == userid){
                                openSeas2.add(dbRuleOpenSea);
                                break;
                            }
                        }
                    }
                }

                // The filtered list reaches the listener through handler, not on singleThread.
                handler.post(() -> {
                    listener.onFinish(openSeas2);
                });
            });
        }
    }

    /**
     * 同步方法, 在数据库查询所有有效的公海规则
     */

    public List<DBRuleOpenSea> listActiveOpenSeas(){

        // Runs on the caller's thread and, unlike queryOpenSeas, applies no permission filter and
        // excludes no id.
        QueryBuilder<DBRuleOpenSea> queryBuilder = getCRMDBManager().getDaoSession().getDBRuleOpenSeaDao().queryBuilder();

        //公海启用状态
        queryBuilder.where(DBRuleOpenSeaDao.Properties.Is_using.eq(true));

        queryBuilder.orderAsc(DBRuleOpenSeaDao.Properties.Id).build();

        return queryBuilder.list();

    }
    /**
     * 查询所有客户公海
     * @param listener          回调
     */
    public void queryAllOpenSeas(final DMListener<List<DBRuleOpenSea>> listener){
        if(listener != null){
            // Passing 0 turns off the id exclusion in queryOpenSeas, so all enabled seas that pass
            // the permission filter come back.
            queryOpenSeas(0L, listener);
        }
    }

    /**
     * 根据id查询公海
     * @param open_sea_id       公海id
     * @param callback          回调
     */
    public void loadOpenSeaById(long open_sea_id, DataCallback<DBRuleOpenSea> callback){
        if(callback != null){

            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    // Queries by id on singleThread. Because the result is a list, only its first
                    // row is used.
                    QueryBuilder<DBRuleOpenSea> queryBuilder = getCRMDBManager().getDaoSession().getDBRuleOpenSeaDao().queryBuilder();
                    queryBuilder.where(DBRuleOpenSeaDao.Properties.Id.eq(open_sea_id));
                    queryBuilder.build();

                    List<DBRuleOpenSea> data = queryBuilder.list();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A missing id is reported through onSuccess(null); onFail is never
                            // called here.
                            if(!ListUtils.isEmpty(data)){
                                callback.onSuccess(data.get(0));
                            }else{
                                callback.onSuccess(null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 根据id查询公海详情(同步)
     * @param open_sea_id       公海id
     */
    public DBRuleOpenSea getOpenSeaById(long open_sea_id){
        // Loads by primary key on the caller's thread and returns null when no row has that id.
        DBRuleOpenSea openSea = getDaoSession().getDBRuleOpenSeaDao().load(open_sea_id);
        return openSea;
    }

}
