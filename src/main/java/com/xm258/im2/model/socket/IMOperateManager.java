/*
 * Keeps a local database of operation messages in step with the server and serves it in pages of
 * up to 20 rows. Four cursors are kept in a preference store. The up cursor holds the largest id
 * returned by the server. Each of the three down cursors (unread, read, all) holds the smallest id
 * reached while paging back. The up and down fetches write returned rows with insert-or-replace on
 * the shared secretary thread before advancing their cursor. The down fetch then answers its
 * listener through getLocalData. Read-marking calls the server first, then refreshes or updates
 * local rows.
 */
package com.xm258.im2.model.socket;

import com.xm258.common.util.AvatarIcons;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.SPUtils;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.SecretaryDatabaseManager;
import com.xm258.im2.model.database.secretary.dao.DBOperationMessageDao;
import com.xm258.im2.model.database.secretary.entity.DBOperationMessage;
import com.xm258.im2.model.http.request.OperationDownIncrementRequest;
import com.xm258.im2.model.http.request.OperationMessageAllReadRequest;
import com.xm258.im2.model.http.request.OperationMessageSingleReadRequest;
import com.xm258.im2.model.http.request.OperationUpIncrementRequest;
import com.xm258.im2.model.http.response.IMNotifyIncrementResponse;
import com.xm258.im2.utils.RxSchedulers;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class IMOperateManager extends BaseManager {
    private static IMOperateManager instance;

    /**
     * Zero, the default when unset, means no up-increment has completed yet; hasUpIncrement relies
     * on that.
     */
    private static final String SZ_MODULE_INCREMENT_OPERATE_MAX = "operate_increment_max";//向上增量返回的最大id


    /**
     * The three min cursors match the isRead filter values: ALL for any value other than 0 or 1,
     * READ for 1 and UNREAD for 0. Each cursor starts at 0, which isFirstDownIncrement reads as no
     * history page fetched.
     */
    private static final String SZ_MODULE_INCREMENT_OPERATE_ALL_MIN = "operate_increment_all_min";//拉取历史数据，返回的最小值



    private static final String SZ_MODULE_INCREMENT_OPERATE_READ_MIN = "operate_increment_read_min";//拉取历史已读数据，返回的最小值

    private static final String SZ_MODULE_INCREMENT_OPERATE_UNREAD_MIN = "operate_increment_unread_min";//拉取历史未读数据，返回的最小值

    private SPUtils spUtils;

    /**
     * 数据库管理类
     */
    private SecretaryDatabaseManager dbManager;

    /**
     * Builds the shared manager on first use. After clearInstance, the next call builds a new one
     * with fresh database and preference handles.
     */
    public static IMOperateManager getInstance(){
        if(instance == null){
            synchronized (IMOperateManager.class){
                if(instance == null){
                    instance = new IMOperateManager();
                }
            }
        }
        return instance;
    }

    private IMOperateManager(){

    }

    /**
     * Created lazily because clear() nulls it, so the first access after a reset opens the store
     * again.
     */
    private SPUtils getSpUtils() {
        if(spUtils == null){
            spUtils = new SPUtils(AvatarIcons.getSpName(""));
        }
        return spUtils;
    }

    /**
     * 设置拉取增量数据的id
     */
    private void setOperateIncrementMax(long id){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_OPERATE_MAX, id);
    }

    private long getOperateIncrementMax(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_OPERATE_MAX, 0);
    }

    private void setOperateIncrementALL(long id){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_OPERATE_ALL_MIN, id);
    }

    private long getOperateIncrementALL(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_OPERATE_ALL_MIN, 0);
    }

    private void setOperateIncrementReadMin(long id){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_OPERATE_READ_MIN, id);
    }

    private long getOperateIncrementReadMin(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_OPERATE_READ_MIN, 0);
    }

    private void setOperateIncrementUnReadMin(long id){
        getSpUtils().putLong(SZ_MODULE_INCREMENT_OPERATE_UNREAD_MIN, id);
    }

    private long getOperateIncrementUnReadMin(){
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_OPERATE_UNREAD_MIN, 0);
    }

    /**
     * 判断是否存在向上增量
     */
    public boolean hasUpIncrement(){
        // Only true after getLastIncrementData has stored a max id above zero.
        return getOperateIncrementMax() > 0;
    }

    /**
     * 判断是否为首次向下拉取历史数据
     */
    public boolean isFirstDownIncrement(int isRead){
        // Maps isRead to its cursor: 0 to unread, 1 to read, and any other value (for example -1)
        // to all. It returns true while that cursor still holds 0.
        if(isRead == 0){
            return getOperateIncrementUnReadMin() == 0;
        }else if(isRead == 1){
            return getOperateIncrementReadMin() == 0;
        }
        return getOperateIncrementALL() == 0;
    }

    /**
     * Closes the connection before dropping the reference, so getDatabaseManager opens a new one
     * on next use rather than reusing a closed one.
     */
    private void clear(){
        if(dbManager != null){
            dbManager.close();
            dbManager = null;
        }
        spUtils = null;
    }

    public static void clearInstance(){
        if(instance != null){
            instance.clear();
        }
        instance = null;
    }

    /**
     * 获取数据库连接类
     */
    private SecretaryDatabaseManager getDatabaseManager() {
        // initConnection must run before getDaoSession is used, which is why both happen together
        // here on first access.
        if (dbManager == null) {
            dbManager = new SecretaryDatabaseManager();
            dbManager.initConnection();
        }
        return dbManager;
    }

    /**
     * 获取本地数据
     * @param moduleType        消息类型
     * @param isRead            该消息的已读状态   1 查询已读，   0查询未读，   小于0 查询全部
     * @param insertTime        用于分页
     * @param listener          返回数据回调
     */
    public void getLocalData(final long moduleType, final int isRead, final long insertTime, final DMListener<List<DBOperationMessage>> listener) {
        // The query runs inside the Observable, so the thread it uses is set by
        // secretaryTransformer in the compose call below.
        Observable.create(new Observable.OnSubscribe<List<DBOperationMessage>>() {
            @Override
            public void call(Subscriber<? super List<DBOperationMessage>> subscriber) {
                List<DBOperationMessage> secretaryMessage = new ArrayList<>();
                //根据传入的参数查询本地数据
                QueryBuilder<DBOperationMessage> builder = getDatabaseManager().getDaoSession().getDBOperationMessageDao().queryBuilder();
                // A moduleType of 0 means no module filter.
                if (moduleType != 0) {
                    builder.where(DBOperationMessageDao.Properties.ModuleType.eq(moduleType));
                }
                // A negative isRead drops the read filter. For example, -1 returns read and unread
                // rows, while 0 returns only IsRead == 0.
                if (isRead >= 0) {
                    builder.where(DBOperationMessageDao.Properties.IsRead.eq(isRead));
                }
                // Paging cursor. Pass 0 for the newest page, then the InsertTime of the oldest row
                // already shown to get the next 20 strictly older rows.
                if (insertTime > 0) {
                    builder.where(DBOperationMessageDao.Properties.InsertTime.lt(insertTime));
                }
                // Newest first, combined with the limit, makes each call return at most 20 rows,
                // ending just before insertTime.
                builder.orderDesc(DBOperationMessageDao.Properties.InsertTime);
                builder.limit(20);
                secretaryMessage.addAll(builder.list());
                subscriber.onNext(secretaryMessage);
            }
        }).compose(RxSchedulers.<List<DBOperationMessage>>secretaryTransformer()).subscribe(new Action1<List<DBOperationMessage>>() {
            @Override
            public void call(List<DBOperationMessage> secretaryMessages) {
                if (listener != null) {
                    listener.onFinish(secretaryMessages);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // On a query error the listener still gets onFinish, with an empty list, so
                // callers see the same result as "no rows".
                Logger.d("get data error ");
                if (listener != null) {
                    listener.onFinish(new ArrayList<DBOperationMessage>());
                }
            }
        });
    }


    /**
     * 向上获取增量数据
     */
    public void getLastIncrementData(final IMResultListener resultListener){
        // Sends the stored max id as the starting point. On the first run that is 0.
        HttpManager.get(OperationUpIncrementRequest.operationIncrementRequest(getOperateIncrementMax()), new HttpCallBack<HttpResponse<IMNotifyIncrementResponse<DBOperationMessage>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null){
                    resultListener.onError("");
                }
            }

            @Override
            public void onResponse(final HttpResponse<IMNotifyIncrementResponse<DBOperationMessage>> response) {
                // Database writes move off the HTTP callback onto the secretary thread, which the
                // down fetch and the module read update also use.
                IMSecretaryManager.getInstance().getSecretaryThread().submit(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccess()){
                            if(response.getData() != null){
                                // isEmpty is called directly on both lists, so the response must
                                // carry non-null insert and update lists.
                                if (!response.getData().getInsert().isEmpty()){
                                    // insertOrReplaceInTx writes by primary key, so rows delivered
                                    // again overwrite their earlier copy instead of adding a
                                    // duplicate.
                                    getDatabaseManager().getDaoSession().getDBOperationMessageDao().insertOrReplaceInTx(response.getData().getInsert());
                                }
                                if (!response.getData().getUpdate().isEmpty()){
                                    getDatabaseManager().getDaoSession().getDBOperationMessageDao().insertOrReplaceInTx(response.getData().getUpdate());
                                }
                                // The cursor moves only after both writes. If a write throws, the
                                // stored max stays put and the next call asks for the same range
                                // again.
                                setOperateIncrementMax(response.getData().getMax_identity());
                                // onSuccess runs on the secretary thread, while the broadcast
                                // below is sent through notifyAllOnMainThread.
                                if(resultListener != null){
                                    resultListener.onSuccess();
                                }
                                notifyAllOnMainThread("onUpIncrementComplete");
                            }
                        }else{
                            if(resultListener != null){
                                if(response.getMsg() != null){
                                    resultListener.onError(response.getMsg());
                                }else{
                                    resultListener.onError("");
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 向下获取历史数据
     */
    public void getHistoryIncrementData(final int isRead, final long insertTime, final DMListener<List<DBOperationMessage>> listener){
        // Picks the cursor that matches the filter. For isRead = 1 it sends the read min with flag
        // 1. For isRead = -1 it sends the all min with a null flag.
        Long identity = getOperateIncrementALL();
        Integer readFlag = null;
        if(isRead == 0){
            identity = getOperateIncrementUnReadMin();
            readFlag = 0;
        }else if(isRead == 1){
            identity = getOperateIncrementReadMin();
            readFlag = 1;
        }

        HttpManager.get(new OperationDownIncrementRequest(identity, readFlag), new HttpCallBack<HttpResponse<IMNotifyIncrementResponse<DBOperationMessage>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null){
                    listener.onFinish(new ArrayList<DBOperationMessage>());
                }
            }

            @Override
            public void onResponse(final HttpResponse<IMNotifyIncrementResponse<DBOperationMessage>> response) {
                IMSecretaryManager.getInstance().getSecretaryThread().submit(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccess() && response.getData() != null){
                            if (!response.getData().getInsert().isEmpty()){
                                getDatabaseManager().getDaoSession().getDBOperationMessageDao().insertOrReplaceInTx(response.getData().getInsert());
                            }
                            if (!response.getData().getUpdate().isEmpty()){
                                getDatabaseManager().getDaoSession().getDBOperationMessageDao().insertOrReplaceInTx(response.getData().getUpdate());
                            }
                            // The listener gets rows read back from the database with the same
                            // filter and page cursor, not the raw response. So the page mixes
                            // newly written and already stored rows, newest first.
                            getLocalData(0, isRead, insertTime, listener);
                            // Stores the server's min id under the same cursor chosen above, so
                            // each filter pages back on its own.
                            if(isRead == 1){
                                setOperateIncrementReadMin(response.getData().getMin_identity());
                            }else if(isRead == 0){
                                setOperateIncrementUnReadMin(response.getData().getMin_identity());
                            }else{
                                setOperateIncrementALL(response.getData().getMin_identity());
                            }
                        }else if(listener != null){
                            // On failure or missing data, the empty result is posted through the
                            // inherited handler, not delivered on the secretary thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(new ArrayList<DBOperationMessage>());
                                }
                            });
                        }
                    }
                });
            }
        });
    }




    /**
     * 标记某条已读
     * @param operationId       消息的id
     * @param listener          结果监听
     */
    public void setMessageRead(final String operationId, final IMResultListener listener){
        HttpManager.put(OperationMessageSingleReadRequest.setSingleMsgRead(operationId), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null){
                    listener.onError("");
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                // This call returns no body, so success is checked with isSuccessWithDataNull.
                if(response.isSuccessWithDataNull()){
                    // Observers get the message id. Then an up-increment with no listener pulls
                    // the changed row from the server into the database.
                    notifyAllOnMainThread("onSecretaryDataChange", operationId);
                    getLastIncrementData(null);
                    if(listener != null){
                        listener.onSuccess();
                    }
                }else{
                    if(listener != null){
                        listener.onError(response.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 将指定模块的消息全部标记为已读
     * @param module        需要被标记的模块类型
     * @param listener      该操作事件监听器
     */
    public void setAllMessageRead(final long module, final IMResultListener listener){
        HttpManager.put(OperationMessageAllReadRequest.setAllModuleReadRequest(module), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(final HttpResponse<Object> response) {
                // The local update runs on the secretary thread. Listener callbacks are posted
                // back through the handler.
                IMSecretaryManager.getInstance().getSecretaryThread().submit(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccessWithDataNull()){
                            // Unlike the single-message path, the broadcast carries an empty id,
                            // and it is sent before setModuleMsgReadDB changes the rows.
                            notifyAllOnMainThread("onSecretaryDataChange", "");
                            setModuleMsgReadDB(module);
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSuccess();
                                    }
                                });
                            }
                        }else{
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(response.getMsg());
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }



    /**
     * 本地处理：设置模块已读
     */
    private void setModuleMsgReadDB(long moduleType){
        //将本地数据库中的所有 该模块的数据标记为已读
        QueryBuilder<DBOperationMessage> builder = getDatabaseManager().getDaoSession().getDBOperationMessageDao().queryBuilder();
        // Only a positive module narrows the update. 0 or a negative value marks unread rows of
        // every module, whereas getLocalData filters on any non-zero module.
        if(moduleType > 0){
            builder.where(DBOperationMessageDao.Properties.ModuleType.eq(moduleType));
        }
        // Only rows with IsRead == 0 are loaded, so rows already read are not rewritten.
        builder.where(DBOperationMessageDao.Properties.IsRead.eq(0));
        builder.build();

        List<DBOperationMessage> updateData = new ArrayList<>();
        // Each matching row is flipped to 1 in memory. All of them are then written back in one
        // transaction; with no matches, nothing changes.
        for(DBOperationMessage tmpMessage : builder.list()){
            tmpMessage.setIsRead(1);
            updateData.add(tmpMessage);
        }
        getDatabaseManager().getDaoSession().getDBOperationMessageDao().insertOrReplaceInTx(updateData);
    }
}
