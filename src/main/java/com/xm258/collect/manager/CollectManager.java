/*
 * Keeps the local collection table in step with the server and answers collection queries from it.
 * addCollect and deleteCollect send the change over HTTP and, on success, call syncCollects.
 * syncCollects fetches the increment after the stored identity, writes its inserts, updates and
 * deletes on the background executor, then advances the identity and notifies observers through
 * handler. Queries run on the same single-thread executor, so they run after any write already
 * queued.
 */
package com.xm258.collect.manager;

import com.xm258.collect.config.CollectPrefs;
import com.xm258.collect.convert.CollectConverter;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.collect.model.db.bean.DBCollection;
import com.xm258.collect.model.db.dao.DBCollectionDao;
import com.xm258.collect.model.request.CollectAddRequest;
import com.xm258.collect.model.request.CollectDelRequest;
import com.xm258.collect.model.request.CollectIncrementRequest;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.drp.common.Callback;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import okhttp3.Call;

public class CollectManager extends CollectManagerBase {
    private static CollectManager instance = null;
    private CollectManager() {}

    /**
     * The first check avoids locking on every call; the second check, inside the lock, stops two
     * threads from each creating an instance.
     */
    public static CollectManager getInstance() {
        if (instance == null) {
            synchronized (CollectManager.class) {
                if (instance == null) {
                    instance = new CollectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the current instance's database before dropping it, so the next getInstance builds a
     * manager that reopens the database on first use.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.closeDatabase();
        }
        instance = null;
    }

    /**
     * 新增收藏
     * @param resourceId 要收藏的资源的id, eg: file id
     * @param classification 类型， ClassIFication
     * @param content
     * @param callback
     */
    public void addCollect(String resourceId, int classification, String content, Callback callback){
        final CollectAddRequest request = new CollectAddRequest();
        request.setResource_id(resourceId);
        request.setSource(classification);
        request.setContent(content);

        HttpManager.postString(request, new HttpCallBack(){
            @Override
            public void onResponse(Object responseString) {
                HttpResponse response = (HttpResponse) responseString;
                // The callback gets the server's reply before syncCollects starts, so the local
                // table is not yet refreshed when onSuccess runs. Every outcome reaches callback,
                // so it must be non-null.
                if(response.isSuccess()){
                    callback.onSuccess(response);
                    CollectManager.this.syncCollects();
                }else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // On a transport failure the exception message becomes the failure text and no
                // sync is started.
                super.onError(call, e);
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * 删除收藏
     * @param collectId
     */
    public void deleteCollect(long collectId, Callback callback){
        // The server-side delete shows up locally only after the follow-up syncCollects applies
        // the increment's delete list.
        CollectDelRequest request = new CollectDelRequest();
        request.setId(collectId);
        HttpManager.delete(request, new HttpCallBack(){
            @Override
            public void onResponse(Object responseString) {
                HttpResponse response = (HttpResponse) responseString;
                if(response.isSuccess()){
                    callback.onSuccess(response);
                    CollectManager.this.syncCollects();
                }else {
                    callback.onFailure(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * 同步收藏， 收藏成功/删除收藏成功后会调用
     * 请求获取收藏增量
     */
    public void syncCollects(){
        // Passes no listener but asks for observer notification when an increment is applied.
        fetchIncrement(null, true);
    }

    /**
     * Get collects from server.
     * When get data from server sucessfully, save it into database.
     */
    public void fetchIncrement(DMListener<Boolean> callback, boolean notify) {
        final CollectIncrementRequest request = new CollectIncrementRequest();
        // The stored identity is the sync cursor; before any sync it reads 0, so the first request
        // sends 0.
        request.setIdentity(CollectPrefs.getIdentity());
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBCollection>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBCollection>> ret) {
                // The increment is applied only when max_identity is above the identity that was
                // sent, e.g. sent 40 and got 45. A successful reply with 40 or lower is handled
                // like a failure: nothing is written and the listener gets false.
                if (ret.isSuccess() && ret.getData().max_identity > request.getIdentity()) {
                    // Save to DB
                    executor.submit(() -> {
                        // Each inserted or updated row goes through CollectConverter.classify
                        // before it is saved. insertOrReplaceInTx writes each list in its own
                        // transaction and replaces rows whose keys already exist.
                        if (!ListUtils.isEmpty(ret.getData().insert)) {
                            for (DBCollection collection : ret.getData().insert) {
                                CollectConverter.classify(collection);
                            }
                            getDaoSession2().getDBCollectionDao().insertOrReplaceInTx(ret.getData().insert);
                        }
                        if (!ListUtils.isEmpty(ret.getData().update)) {
                            for (DBCollection collection : ret.getData().update) {
                                CollectConverter.classify(collection);
                            }
                            getDaoSession2().getDBCollectionDao().insertOrReplaceInTx(ret.getData().update);
                        }
                        if (!ListUtils.isEmpty(ret.getData().delete)) {
                            // The delete list holds primary keys.
                            getDaoSession2().getDBCollectionDao().deleteByKeyInTx(ret.getData().delete);
                        }

                        // The identity advances only after all three writes have run. If the task
                        // throws before this point, the next sync resends the old cursor and gets
                        // the same increment again.
                        handler.post(() -> {
                            // Increase the identity
                            CollectPrefs.setIdentity(ret.getData().max_identity);
                            // Listener
                            if (notify) {
                                notifyAllObservers("onCollecItncrementSuccess");
                            }
                            if (callback != null) {
                                callback.onFinish(true);
                            }
                        });
                    });
                } else {
                    if (callback != null) {
                        callback.onFinish(false);
                    }
                }
            }
        });
    }

    /**
     * 从本地数据库查询全部收藏，按创建时间排序
     */
    public void queryAllCollects(DMListener<List<DBCollection>> callback){
        executor.submit(() -> {
            // Runs on the executor, so it queues behind any pending increment write.
            QueryBuilder<DBCollection> queryBuilder = getDaoSession2().getDBCollectionDao().queryBuilder();
            queryBuilder.orderDesc(DBCollectionDao.Properties.Create_time);

            // the list itself is loaded on the handler's thread
            handler.post(() -> callback.onFinish(queryBuilder.list()));
        });
    }

    /**
     * 按类型查询
     */
    public void queryCollectsByType(int classType, DMListener<List<DBCollection>> callback){

        // Maps classType 0 to 3 onto the Document, Pic, Audio or Link column, then keeps the rows
        // where that column is true. For example, classType 1 filters on Pic == true.
        Property property = null;
        switch (classType) {
            case 0:
                property = DBCollectionDao.Properties.Document;
                break;
            case 1:
                property = DBCollectionDao.Properties.Pic;
                break;
            case 2:
                property = DBCollectionDao.Properties.Audio;
                break;
            case 3:
                property = DBCollectionDao.Properties.Link;
                break;
        }
        final Property typeProperty = property;
        executor.submit(() -> {
            final QueryBuilder<DBCollection> queryBuilder = getDaoSession2().getDBCollectionDao().queryBuilder();
            queryBuilder.where(typeProperty.eq(true));
            queryBuilder.orderDesc(DBCollectionDao.Properties.Create_time);

            // Unlike queryAllCollects, this loads the list on the executor thread and posts only
            // the finished result to handler.
            final List<DBCollection> result = queryBuilder.list();
            handler.post(() -> callback.onFinish(result));
        });
    }

    /**
     * Loads by primary key on the calling thread rather than the executor, opening the database
     * first if needed. It returns null when no row has that id.
     */
    public DBCollection getCollectById(long id){
        return getDaoSession2().getDBCollectionDao().load(id);
    }
}
