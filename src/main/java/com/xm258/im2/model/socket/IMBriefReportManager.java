/*
 * Keeps a local greenDAO table of brief-report messages in step with the server and serves pages
 * of it. getLastIncrementData pulls everything newer than a stored max cursor.
 * getHistoryIncrementData pulls older records below one of three stored min cursors, kept
 * separately for unread, read and all messages. Both write the returned insert and update lists
 * with insert-or-replace on the secretary thread and then store the new cursor; the history path
 * then pages the local table through getLocalData. The cursors live in shared preferences and the
 * database connection opens lazily; clearInstance closes both.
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
import com.xm258.im2.model.database.secretary.dao.DBBriefReportMessageDao;
import com.xm258.im2.model.database.secretary.entity.DBBriefReportMessage;
import com.xm258.im2.model.http.request.BriefReportDownIncrementRequest;
import com.xm258.im2.model.http.request.BriefReportMsgAllReadRequest;
import com.xm258.im2.model.http.request.BriefReportMsgSingleReadRequest;
import com.xm258.im2.model.http.request.BriefReportUpIncrementRequest;
import com.xm258.im2.model.http.response.IMNotifyIncrementResponse;
import com.xm258.im2.utils.RxSchedulers;
import com.telnozo.log.Logger;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class IMBriefReportManager extends BaseManager {

    // 应用消息标识
    private static final String SZ_MODULE_INCREMENT_BRIEF_REPORT_MAX = "brief_increment_max";
    // 应用消息标识
    private static final String SZ_MODULE_INCREMENT_BRIEF_REPORT_ALL_MIN = "brief_increment_All_min";
    // 应用消息标识
    private static final String SZ_MODULE_INCREMENT_BRIEF_REPORT_UNREAD_MIN = "brief_increment_unread_min";
    // 应用消息标识
    private static final String SZ_MODULE_INCREMENT_BRIEF_REPORT_READ_MIN = "brief_increment_read_min";

    // 数据库管理
    private SecretaryDatabaseManager dbManager;

    private static IMBriefReportManager instance;

    /**
     * Built on first use by getSpUtils and nulled by clear, so every cursor getter and setter goes
     * through getSpUtils rather than this field.
     */
    private SPUtils spUtils;

    /**
     * Double-checked creation under the class lock; after clearInstance the next call builds a new
     * manager whose database and preferences reopen lazily.
     */
    public static IMBriefReportManager getInstance() {
        if (instance == null) {
            synchronized (IMBriefReportManager.class) {
                if (instance == null) {
                    instance = new IMBriefReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the database and drops the preferences wrapper so the getters recreate them on next
     * use.
     */
    private void clear() {
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
        spUtils = null;
    }

    private SPUtils getSpUtils() {
        if (spUtils == null) {
            spUtils = new SPUtils(AvatarIcons.getSpName(""));
        }
        return spUtils;
    }

    private void setBriefReportIncrementMax(long maxTime) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_BRIEF_REPORT_MAX, maxTime);
    }

    /**
     * Returns 0 when no upward increment has ever been stored, which hasUpIncrement reads as "none
     * yet".
     */
    private long getBriefReportIncrementMax() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_BRIEF_REPORT_MAX, 0);
    }

    private long getBriefReportIncrementAllMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_BRIEF_REPORT_ALL_MIN, 0);
    }

    private void setBriefReportIncrementAllMin(long allMin) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_BRIEF_REPORT_ALL_MIN, allMin);
    }

    private void setBriefReportIncrementReadMin(long allReadMin) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_BRIEF_REPORT_READ_MIN, allReadMin);
    }

    private long getBriefReportIncrementReadMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_BRIEF_REPORT_READ_MIN, 0);
    }

    private void setBriefReportIncrementUnReadMin(long unReadMin) {
        getSpUtils().putLong(SZ_MODULE_INCREMENT_BRIEF_REPORT_UNREAD_MIN, unReadMin);
    }

    private long getBriefReportIncrementUnReadMin() {
        return getSpUtils().getLong(SZ_MODULE_INCREMENT_BRIEF_REPORT_UNREAD_MIN, 0);
    }


    /**
     * True once getLastIncrementData has stored a positive max_identity from a successful
     * response.
     */
    public boolean hasUpIncrement() {
        return getBriefReportIncrementMax() > 0;
    }

    /**
     * isDown picks the cursor: 0 the unread min, 1 the read min, any other value the all min. The
     * result is true while that cursor is still 0, for example isDown 1 with no read min stored
     * gives true. A server reply whose min_identity is 0 also leaves the filter reported as first.
     */
    public boolean isFirstDownIncrement(int isDown) {
        boolean isFirst = true;
        if (isDown == 0) {
            if (getBriefReportIncrementUnReadMin() != 0) {
                isFirst = false;
            }
        } else if (isDown == 1) {
            if (getBriefReportIncrementReadMin() != 0) {
                isFirst = false;
            }
        } else {
            if (getBriefReportIncrementAllMin() != 0) {
                isFirst = false;
            }
        }
        return isFirst;
    }


    public static void clearInstance() {
        if (instance != null) {
            instance.clear();
        }
        instance = null;
    }

    private IMBriefReportManager() {
    }

    /**
     * Opens the connection on first use, so every query in this class goes through here rather
     * than reading dbManager directly.
     */
    private SecretaryDatabaseManager getDatabaseManager() {
        if (dbManager == null) {
            dbManager = new SecretaryDatabaseManager();
            dbManager.initConnection();
        }
        return dbManager;
    }

    /**
     * Reads one page of at most 20 local rows, newest InsertTime first, and hands it to the
     * listener. A moduleType of 0 means no module filter, a negative isRead means both read
     * states, and a startTime of 0 or less starts from the newest row. startTime is an exclusive
     * upper bound, so passing the oldest InsertTime of the previous page gives the next page. For
     * example, startTime 1000 returns up to 20 rows with InsertTime below 1000.
     */
    public void getLocalData(final long moduleType, final int isRead, final long startTime, final DMListener<List<DBBriefReportMessage>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBBriefReportMessage>>() {
                    @Override
                    public void call(Subscriber<? super List<DBBriefReportMessage>> subscriber) {
                        List<DBBriefReportMessage> list = new ArrayList<>();
                        QueryBuilder<DBBriefReportMessage> builder = getDatabaseManager().getDaoSession().getDBBriefReportMessageDao().queryBuilder();
                        if (moduleType != 0) {
                            builder.where(DBBriefReportMessageDao.Properties.ModuleType.eq(moduleType), new WhereCondition[0]);
                        }
                        if (isRead >= 0) {
                            builder.where(DBBriefReportMessageDao.Properties.IsRead.eq(isRead), new WhereCondition[0]);
                        }

                        if (startTime > 0) {
                            builder.where(DBBriefReportMessageDao.Properties.InsertTime.lt(startTime), new WhereCondition[0]);
                        }
                        builder.orderDesc(new Property[]{DBBriefReportMessageDao.Properties.InsertTime});
                        builder.limit(20);
                        list.addAll(builder.list());
                        subscriber.onNext(list);
                    }
                }).compose(RxSchedulers.secretaryTransformer())
                .subscribe(new Action1<List<DBBriefReportMessage>>() {
                    @Override
                    public void call(List<DBBriefReportMessage> list) {
                        if (listener != null) {
                            listener.onFinish(list);
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed query still reaches the listener, as an empty list, so callers
                    // always get a list back.
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("get data error ");
                        if (listener != null) {
                            listener.onFinish(new ArrayList<DBBriefReportMessage>());
                        }
                    }
                });
    }


    /**
     * Fetches records newer than the stored max cursor. Work on the response moves to the
     * secretary thread, so the writes and the onSuccess callback run there, not on the HTTP
     * callback thread.
     */
    public void getLastIncrementData(final IMResultListener resultListener) {
        HttpManager.get(BriefReportUpIncrementRequest.briefReportIncrementRequest(getBriefReportIncrementMax()), new HttpCallBack<HttpResponse<IMNotifyIncrementResponse<DBBriefReportMessage>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (resultListener != null) {
                    resultListener.onError("");
                }
            }

            @Override
            public void onResponse(final HttpResponse<IMNotifyIncrementResponse<DBBriefReportMessage>> response) {
                IMSecretaryManager.getInstance().getSecretaryThread().submit(new Runnable() {
                    @Override
                    public void run() {
                        // A successful response with null data writes nothing, stores no cursor
                        // and calls neither listener method.
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                if (!response.getData().getInsert().isEmpty()) {
                                    // Insert and update lists are both written with
                                    // insert-or-replace, so an updated record overwrites its
                                    // stored row by key.
                                    getDatabaseManager().getDaoSession().getDBBriefReportMessageDao().insertOrReplaceInTx(response.getData().getInsert());
                                }
                                if (!response.getData().getUpdate().isEmpty()) {
                                    getDatabaseManager().getDaoSession().getDBBriefReportMessageDao().insertOrReplaceInTx(response.getData().getUpdate());
                                }
                                // The cursor advances only after both writes; if a write throws,
                                // the runnable stops here and the next call asks again from the
                                // old max.
                                setBriefReportIncrementMax(response.getData().getMax_identity());
                                if (resultListener != null) {
                                    resultListener.onSuccess();
                                }
                                notifyAllOnMainThread("onUpIncrementComplete");
                            }
                        } else {
                            if (resultListener != null) {
                                // A null server message is passed on as an empty string.
                                if (response.getMsg() != null) {
                                    resultListener.onError(response.getMsg());
                                } else {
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
     * Fetches records older than the cursor chosen by isRead, then loads a local page. isRead 0
     * uses the unread min, 1 the read min, and any other value the all min with a null read
     * filter. For example, isRead 2 sends the all min and no filter.
     */
    public void getHistoryIncrementData(final int isRead, final long startTime, final DMListener<List<DBBriefReportMessage>> listener) {
        long tempLocalMin = getBriefReportIncrementAllMin();
        Integer tempIs = null;
        if (isRead == 0) {
            tempLocalMin = getBriefReportIncrementUnReadMin();
            tempIs = 0;
        } else if (isRead == 1) {
            tempLocalMin = getBriefReportIncrementReadMin();
            tempIs = 1;
        }
        HttpManager.get(new BriefReportDownIncrementRequest(tempLocalMin, tempIs), new HttpCallBack<HttpResponse<IMNotifyIncrementResponse<DBBriefReportMessage>>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFinish(new ArrayList<DBBriefReportMessage>());
                }
            }

            @Override
            public void onResponse(final HttpResponse<IMNotifyIncrementResponse<DBBriefReportMessage>> response) {
                IMSecretaryManager.getInstance().getSecretaryThread().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                if (!response.getData().getInsert().isEmpty()) {
                                    getDatabaseManager().getDaoSession().getDBBriefReportMessageDao().insertOrReplaceInTx(response.getData().getInsert());
                                }
                                if (!response.getData().getUpdate().isEmpty()) {
                                    getDatabaseManager().getDaoSession().getDBBriefReportMessageDao().insertOrReplaceInTx(response.getData().getUpdate());
                                }
                                // The listener gets its result from this local query, across all
                                // modules, rather than from the response lists, so the new rows
                                // show up merged with what was already stored.
                                getLocalData(0, isRead, startTime, listener);
                                // Stores the response's min_identity under the same cursor chosen
                                // above, so each read filter keeps its own lower bound.
                                if (isRead == 1) {
                                    setBriefReportIncrementReadMin(response.getData().getMin_identity());
                                } else if (isRead == 0) {
                                    setBriefReportIncrementUnReadMin(response.getData().getMin_identity());
                                } else {
                                    setBriefReportIncrementAllMin(response.getData().getMin_identity());
                                }
                            }
                        } else if (listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(new ArrayList<DBBriefReportMessage>());
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    /**
     * Marks one message read on the server. Success requires isSuccessWithDataNull. It then
     * notifies onSecretaryDataChange with the id and runs getLastIncrementData, so the local row
     * is refreshed from the server's update list and not edited here.
     */
    public void setMessageRead(final String id, final IMResultListener listener) {
        HttpManager.put(BriefReportMsgSingleReadRequest.setSingleMsgRead(id), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError("");
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    //更新UI
                    notifyAllOnMainThread("onSecretaryDataChange", id);
                    getLastIncrementData(null);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Marks all messages of a module read on the server, then applies the same change to the local
     * table. A module of 0 or less marks every module locally. Listener callbacks are posted
     * through the handler.
     */
    public void setAllMessageRead(final long module, final IMResultListener listener) {
        HttpManager.put(BriefReportMsgAllReadRequest.setAllModuleReadRequest(module), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    // Passes the exception message, which may be null.
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                IMSecretaryManager.getInstance().getSecretaryThread().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) {
                            //刷新UI
                            notifyAllOnMainThread("onSecretaryDataChange", "");
                            // Runs on the secretary thread, which also does the increment writes.
                            setModuleMsgReadDB(module);
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSuccess();
                                    }
                                });
                            }
                        } else {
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

    //设置数据库模块消息已读
    private void setModuleMsgReadDB(long module) {
        // A module of 0 or less leaves out the module filter, so every unread row is marked. For
        // example, module 3 marks only the unread rows of module 3.
        QueryBuilder<DBBriefReportMessage> builder = getDatabaseManager().getDaoSession().getDBBriefReportMessageDao().queryBuilder();
        if (module > 0) {
            //设置固定模块
            builder.where(DBBriefReportMessageDao.Properties.ModuleType.eq(module), new WhereCondition[0]);
        }
        //设置未读
        builder.where(DBBriefReportMessageDao.Properties.IsRead.eq(0), new WhereCondition[0]);
        builder.build();
        //获取列表并且更新
        List<DBBriefReportMessage> list = new ArrayList<>();
        for (DBBriefReportMessage item : builder.list()) {
            item.setIsRead(1);
            list.add(item);
        }
        // All changed rows are written back in one transaction, so the local change is applied all
        // together or not at all.
        getDatabaseManager().getDaoSession().getDBBriefReportMessageDao().insertOrReplaceInTx(list);
    }

}
