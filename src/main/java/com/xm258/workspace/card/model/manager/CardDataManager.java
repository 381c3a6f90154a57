/*
 * Wraps the card module's server calls and keeps a local copy of card groups. Most public methods
 * build or take a request model and send it through HttpManager as a GET, POST, PUT or DELETE.
 * Each reply becomes one onSuccess or onFail call on the caller's HttpInterface, and a null
 * listener is skipped without error. The group methods also share state: a sync watermark stored
 * in CardSpCache, the group table written on a single-thread executor, and the in-memory list
 * mGroupList. loadAllWCGroups fills that list, while the increment sync, a failed refresh and
 * updateGroupToMemory clear or patch it; observers are notified once an increment has been
 * written.
 */
package com.xm258.workspace.card.model.manager;

import com.xm258.common.bean.CommonListBean;
import com.xm258.common.bean.Identity;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.workspace.card.identity.CardSpCache;
import com.xm258.workspace.card.model.bean.Banner;
import com.xm258.workspace.card.model.bean.MyProduct;
import com.xm258.workspace.card.model.bean.RemindConfigBean;
import com.xm258.workspace.card.model.bean.WCBean;
import com.xm258.workspace.card.model.bean.WCBehaviorBean;
import com.xm258.workspace.card.model.bean.WCTag;
import com.xm258.workspace.card.model.db.bean.DBWCGroup;
import com.xm258.workspace.card.model.db.dao.DBWCGroupDao;
import com.xm258.workspace.card.model.http.request.BannerGetRequest;
import com.xm258.workspace.card.model.http.request.CardMemberListRequest;
import com.xm258.workspace.card.model.http.request.CardRemindGetRequestModel;
import com.xm258.workspace.card.model.http.request.CardRemindSettingRequestModel;
import com.xm258.workspace.card.model.http.request.CardUserBehaviorGetRequestModel;
import com.xm258.workspace.card.model.http.request.CardUserGetRequestModel;
import com.xm258.workspace.card.model.http.request.CardUserRelationRequestModel;
import com.xm258.workspace.card.model.http.request.CardUserRemarkTelEditRequestModel;
import com.xm258.workspace.card.model.http.request.CardUserShareRequestModel;
import com.xm258.workspace.card.model.http.request.CardUserTagAddRequestModel;
import com.xm258.workspace.card.model.http.request.CardUserTagDeleteRequestModel;
import com.xm258.workspace.card.model.http.request.CustomerRelationCancelRequestModel;
import com.xm258.workspace.card.model.http.request.CustomerRelationRequestModel;
import com.xm258.workspace.card.model.http.request.MessageConfigGetRequestModel;
import com.xm258.workspace.card.model.http.request.MessageConfigPutRequestModel;
import com.xm258.workspace.card.model.http.request.MyCardGetRequest;
import com.xm258.workspace.card.model.http.request.MyProductAddRequestModel;
import com.xm258.workspace.card.model.http.request.MyProductDeleteRequestModel;
import com.xm258.workspace.card.model.http.request.MyProductGetRequestModel;
import com.xm258.workspace.card.model.http.request.MyProductSetOrderRequestModel;
import com.xm258.workspace.card.model.http.request.WCGroupAddRequestModel;
import com.xm258.workspace.card.model.http.request.WCGroupIncrementRequestModel;
import com.xm258.workspace.card.model.http.request.WCGroupReFreshRequestModel;
import com.xm258.workspace.card.model.http.request.WCGroupRelationRefreshRequestModel;
import com.xm258.workspace.card.model.http.request.WCGroupRelationTransferRequest;
import com.xm258.workspace.card.model.http.request.WCUserListGetRequestModel;
import com.xm258.workspace.card.model.http.response.IdResponse;
import com.xm258.workspace.card.model.http.response.MessageConfigResponse;
import com.xm258.workspace.card.model.http.response.MyCardResponse;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * One shared instance serves the card module. Its executor and group cache are instance fields, so
 * they live and die with that instance.
 */
public class CardDataManager extends BaseManager{
    /**
     * Holds the single manager. It is null until the first getInstance call and again after
     * clearInstance.
     */
    private static CardDataManager instance = null;

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private CardDataManager() {
    }

    public static CardDataManager getInstance() {
        // The unlocked check skips the lock once an instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (CardDataManager.class) {
                if (instance == null) {
                    instance = new CardDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the reference so the next getInstance builds a fresh manager with a new executor and
     * an empty group cache. Callers that still hold the old reference keep using the old one.
     */
    public static void clearInstance() {
        instance = null;
    }

    //----------------------------名片业务start-----------------------------------
    //获取名片列表
    public void getWCUserList(WCUserListGetRequestModel model, final HttpInterface<CommonListBean<WCBean>> listener) {
        // Sends the caller's model as a POST body. When isSuccess holds, the listener gets the
        // CommonListBean as parsed; otherwise it gets the server's message. Most methods below
        // repeat this success, fail and transport-error shape and differ only in verb, payload
        // type and success test.
        HttpManager.postString(model, new HttpCallBack<HttpResponse<CommonListBean<WCBean>>>() {
            @Override
            public void onResponse(HttpResponse<CommonListBean<WCBean>> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                // The base callback's onError runs first. The listener then receives
                // errorMessage(error), the message string built from the exception, through the
                // same onFail used for server rejections.
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //关联名片
    public void setWCUserRelation(List<Long> ids, final HttpInterface<Object> listener) {
        // The request is built here from the id list, so callers pass only ids. An empty or null
        // list is sent as given; this method does not check it.
        CardUserRelationRequestModel model = new CardUserRelationRequestModel();
        model.setIds(ids);
        HttpManager.postString(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                // Success is judged by isSuccessWithDataNull, not isSuccess as in the list fetch.
                // The listener receives whatever getData() holds, which callers should be ready to
                // see as null.
                if (response.isSuccessWithDataNull()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //分享名片
    public void shareWCUser(List<Long> relationIds, List<Long> targetUids, final HttpInterface<Object> listener) {
        CardUserShareRequestModel model = new CardUserShareRequestModel();
        // Relation ids and target user ids travel as two separate lists. This method does not pair
        // them or compare their lengths.
        model.setRelation_id(relationIds);
        model.setTarget_uid(targetUids);
        HttpManager.postString(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //获取消息配置
    public void getMessageConfig(MessageConfigGetRequestModel model, final HttpInterface<MessageConfigResponse> listener) {
        // Reads the message settings with a GET built from the caller's model and passes the
        // parsed MessageConfigResponse on untouched.
        HttpManager.get(model, new HttpCallBack<HttpResponse<MessageConfigResponse>>() {
            @Override
            public void onResponse(HttpResponse<MessageConfigResponse> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //消息配置修改
    public void putMessageConfig(MessageConfigPutRequestModel model, final HttpInterface<Object> listener) {
        // Writes the message settings with PUT. Success is tested with isSuccess, the same check
        // refreshWCGroup and relateCustomerCancel use.
        HttpManager.put(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //获取名片行为的数据
    public void getWCBehavior(CardUserBehaviorGetRequestModel model, final HttpInterface<CommonListBean<WCBehaviorBean>> listener) {
        // Posts the caller's query and hands back the CommonListBean of WCBehaviorBean entries
        // exactly as the server returned them.
        HttpManager.postString(model, new HttpCallBack<HttpResponse<CommonListBean<WCBehaviorBean>>>() {
            @Override
            public void onResponse(HttpResponse<CommonListBean<WCBehaviorBean>> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //名片详情
    public void getWCUser(long relationId, final HttpInterface<WCBean> listener) {
        // Builds a GET for one card from the relation id alone. The full WCBean from the reply
        // goes to onSuccess.
        CardUserGetRequestModel model = new CardUserGetRequestModel();
        model.setRelation_id(relationId);
        HttpManager.get(model, new HttpCallBack<HttpResponse<WCBean>>() {
            @Override
            public void onResponse(HttpResponse<WCBean> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //新增名片标签
    public void addWCTag(CardUserTagAddRequestModel model, final HttpInterface<WCTag> listener) {
        // Posts a new tag. Under the isSuccessWithDataNull test, the listener receives the WCTag
        // from the reply as is.
        HttpManager.postString(model, new HttpCallBack<HttpResponse<WCTag>>() {
            @Override
            public void onResponse(HttpResponse<WCTag> response) {
                if (response.isSuccessWithDataNull()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //删除名片标签
    public void deleteWCTag(CardUserTagDeleteRequestModel model, final HttpInterface<Object> listener) {
        // Removes a tag with an HTTP DELETE built from the caller's model. Only the success check
        // decides between onSuccess and onFail.
        HttpManager.delete(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //名片添加或修改备注，手机号码
    public void editWCRemarkTel(CardUserRemarkTelEditRequestModel model, final HttpInterface<Object> listener) {
        // Sends the remark and phone edit with PUT. The caller's model carries every field, and
        // nothing is validated here.
        HttpManager.put(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //设置提醒
    public void configRemind(CardRemindSettingRequestModel model, final HttpInterface<Object> listener) {
        // Saves reminder settings with PUT and the isSuccessWithDataNull test. The listener gets
        // getData() from the reply.
        HttpManager.put(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccessWithDataNull()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //获取提醒配置
    public void getRemind(CardRemindGetRequestModel model, final HttpInterface<RemindConfigBean> listener) {
        // Although this is a fetch, it is tested with isSuccessWithDataNull. The RemindConfigBean
        // passed on is whatever getData() returns.
        HttpManager.get(model, new HttpCallBack<HttpResponse<RemindConfigBean>>() {
            @Override
            public void onResponse(HttpResponse<RemindConfigBean> response) {
                if (response.isSuccessWithDataNull()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    /**
     * Runs every group database task one at a time, in submission order. This covers the writes
     * from the increment sync and the reads in loadAllWCGroups, so a load submitted after an
     * increment sees that increment's rows.
     */
    private ExecutorService singleThread = Executors.newSingleThreadExecutor();
    /**
     * In-memory copy of the group table, sorted by Order and filled by loadAllWCGroups. An empty
     * list means not loaded. The increment sync and failed refreshes clear it so the next load
     * goes back to the database.
     */
    private List<DBWCGroup> mGroupList = new ArrayList<>();

    //名片分组
    public void GetWCGroupIncrement() {
        // Fire-and-forget form used by refreshWCGroup. The sync still writes the database, clears
        // the cache and notifies observers, but no caller is called back.
        GetWCGroupIncrement(null);
    }

    public void GetWCGroupIncrement(final HttpInterface<Identity<DBWCGroup>> listener) {
        // The stored watermark is the highest identity already applied locally. Sending it lets
        // the reply carry only the inserts, updates and deletes past that point. The "WC_GROUP"
        // key here must match the one used in the save below.
        final long identity = CardSpCache.loadLong("WC_GROUP");
        HttpManager.get(new WCGroupIncrementRequestModel(identity), new HttpCallBack<HttpResponse<Identity<DBWCGroup>>>() {
            @Override
            public void onResponse(HttpResponse<Identity<DBWCGroup>> response) {
                if (response.isSuccess()) {
                    final Identity<DBWCGroup> data = response.getData();
                    // Only a higher server maxIdentity means there is something to apply. For
                    // example, a stored 40 with maxIdentity 45 applies the changes and later saves
                    // 45. A maxIdentity of 40 goes straight to onSuccess(null) with no database
                    // work.
                    if (identity < data.getMaxIdentity()) {
                        // The database writes leave the callback thread for the single executor,
                        // so they queue in order with the other group tasks.
                        singleThread.submit(new Runnable() {
                            @Override
                            public void run() {
                                if (!ListUtils.isEmpty(data.getInsert())) {
                                    // Inserts and updates both use insertOrReplaceInTx, each in
                                    // its own transaction. An "updated" row that is missing
                                    // locally gets created, and an "inserted" id that already
                                    // exists is overwritten.
                                    CardDBManager.getInstance().getDaoSession().getDBWCGroupDao().insertOrReplaceInTx(data.getInsert());
                                }
                                if (!ListUtils.isEmpty(data.getUpdate())) {
                                    CardDBManager.getInstance().getDaoSession().getDBWCGroupDao().insertOrReplaceInTx(data.getUpdate());
                                }
                                if (!ListUtils.isEmpty(data.getDelete())) {
                                    // Deletes by primary key from the id list. The three steps are
                                    // separate transactions that run one after another, not one
                                    // combined transaction.
                                    CardDBManager.getInstance().getDaoSession().getDBWCGroupDao().deleteByKeyInTx(data.getDelete());
                                }
                                // The follow-up is posted through the handler only after all three
                                // writes have returned. So the cache clear, the observer event and
                                // the watermark save never run before the rows are in the
                                // database.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing the cache rather than patching it makes the
                                        // next loadAllWCGroups re-query the table in Order.
                                        mGroupList.clear();
                                        // Observers hear "onWCGroupIncrementUpdate" after the
                                        // cache is cleared. A reload they start from this event
                                        // therefore reads the database rather than stale memory.
                                        notifyAllObservers("onWCGroupIncrementUpdate");
                                        // The watermark moves forward only here, after the writes.
                                        // If this line never runs, the next sync asks again from
                                        // the old value, and the replace-based writes apply the
                                        // same changes again.
                                        CardSpCache.saveLong("WC_GROUP", data.getMaxIdentity());
                                        if (null != listener) {
                                            listener.onSuccess(data);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        if (null != listener) {
                            // Nothing newer is on the server, so the listener gets null instead of
                            // an Identity and must handle a null result.
                            listener.onSuccess(null);
                        }
                    }
                } else {
                    if (null != listener) {
                        // Both the log and the callback sit inside the null check. A silent sync
                        // started from refreshWCGroup therefore logs nothing when the server
                        // rejects it.
                        Logger.e(response.getMsg());
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                // Transport errors are logged whether or not a listener was given. The stored
                // watermark is untouched, so a later call retries from the same point.
                String errorMsg = errorMessage(error);
                Logger.e(errorMsg);
                if (null != listener) {
                    listener.onFail(errorMsg);
                }
            }
        });
    }

    public void addWCGroup(WCGroupAddRequestModel model, final HttpInterface<Long> listener) {
        // The request is sent only when a listener is given. With a null listener this method does
        // nothing at all.
        if (null != listener) {
            HttpManager.postString(model, new HttpCallBack<HttpResponse<IdResponse>>() {
                @Override
                public void onResponse(HttpResponse<IdResponse> response) {
                    if (response.isSuccess()) {
                        IdResponse data = response.getData();
                        // Unwraps IdResponse so the caller receives just the new group's id, as a
                        // Long.
                        listener.onSuccess(data.getId());
                    } else {
                        listener.onFail(response.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Exception error) {
                    super.onError(call, error);
                    // Here the listener gets error.getMessage() directly, where the rest of the
                    // manager uses errorMessage(error).
                    listener.onFail(error.getMessage());
                }
            });
        }
    }

    public void loadAllWCGroups(final DMListener<List<DBWCGroup>> listener) {
        // A non-empty cache is returned at once, on the caller's thread. An empty list counts as
        // not loaded, so a table with no groups is queried again on each call.
        if (mGroupList.size() > 0) {
            // The caller receives the cache list itself, not a copy. Any change the caller makes
            // to it shows up in mGroupList.
            listener.onFinish(mGroupList);
        } else {
            // On a cache miss, the table is queried on the single executor, after any group writes
            // already queued there.
            singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    // 按 Order 排序查询全部分组
                    final List<DBWCGroup> list = CardDBManager.getInstance().getDaoSession().getDBWCGroupDao().queryBuilder().orderAsc(DBWCGroupDao.Properties.Order).build().list();
                    // The result comes back through the handler. The cache is filled only when a
                    // listener was given, and it is then replaced wholesale by the fresh query
                    // result.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != listener) {
                                mGroupList.clear();
                                mGroupList.addAll(list);
                                listener.onFinish(list);
                            }
                        }
                    });
                }
            });
        }
    }

    public void refreshWCGroup(WCGroupReFreshRequestModel model, final HttpInterface<Object> listener) {
        // Sends the group change with PUT. On success the listener is told first; then an
        // increment sync with no callback pulls the server's changes into the database and clears
        // the cache.
        HttpManager.put(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                    //增量刷新数据
                    GetWCGroupIncrement();
                } else {
                    // When the server rejects the change, the cache is cleared, so the next
                    // loadAllWCGroups reads the database again.
                    mGroupList.clear();
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                // A transport failure also clears the cache before the listener hears, for the
                // same reload effect as a rejection.
                mGroupList.clear();
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    /**
     * 刷新内存中的分组
     *
     * @param insert     更新的数据
     * @param deleteList 删除的数据
     */
    public void updateGroupToMemory(List<DBWCGroup> insert, List<Long> deleteList) {
        // Nothing to do when both lists are empty.
        if (ListUtils.isEmpty(insert) && ListUtils.isEmpty(deleteList)) {
            return;
        }
        // Replaces each cached group whose id matches an incoming one. Groups not already cached
        // are not added, so they appear only after a reload. For example, cached ids [1, 2, 3]
        // with insert [2'] and deleteList [3] end as [1, 2'].
        for (DBWCGroup dbwcGroup : insert) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (dbwcGroup.getId() == mGroupList.get(i).getId()) {
                    mGroupList.set(i, dbwcGroup);
                }
            }
        }
        // Removes cached groups whose id is in deleteList. This method changes only memory, never
        // the database table.
        for (Long l : deleteList) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (l == mGroupList.get(i).getId()) {
                    mGroupList.remove(i);
                }
            }
        }
    }

    //移动名片
    public void refreshWCGroupRelation(WCGroupRelationRefreshRequestModel model, final HttpInterface<Object> listener) {
        // Moves cards between groups with a POST. Success is read from getCode() == 0, and the
        // listener receives the whole HttpResponse rather than getData().
        HttpManager.postString(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(response);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //转移名片分组
    public void transferWCGroupRelation(WCGroupRelationTransferRequest model, final HttpInterface<Object> listener) {
        // Transfers the group relation with PUT. As in refreshWCGroupRelation, a code of 0 means
        // success and the whole HttpResponse goes to onSuccess.
        HttpManager.put(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(response);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //----------------------------我的产品start-----------------------------------

    //我的产品添加和删除
    public void addMyProduct(List<Long> productIds, List<Long> delProductIds, final HttpInterface<Object> listener) {
        // Additions and removals travel in one request, with productIds to add and delProductIds
        // to remove.
        MyProductAddRequestModel model = new MyProductAddRequestModel();
        model.setProduct_ids(productIds);
        model.setProduct_ids_del(delProductIds);
        HttpManager.postString(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //我的产品删除
    public void deleteMyProduct(MyProductDeleteRequestModel model, final HttpInterface<Object> listener) {
        // Removes products with an HTTP DELETE. Success is getCode() == 0, and the listener gets
        // getData().
        HttpManager.delete(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //我的产品列表(我的产品)
    public void getMyProduct(final HttpInterface<List<MyProduct>> listener) {
        // Takes no input. The GET uses a fresh MyProductGetRequestModel, and the listener receives
        // the parsed product list as returned.
        HttpManager.get(new MyProductGetRequestModel(), new HttpCallBack<HttpResponse<List<MyProduct>>>() {
            @Override
            public void onResponse(HttpResponse<List<MyProduct>> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    public void setMyProductOrder(List<MyProduct> myProducts, final HttpInterface<Object> listener) {
        // The caller's MyProduct list is handed to setProduct_orders unchanged and posted. A code
        // of 0 counts as success.
        MyProductSetOrderRequestModel model = new MyProductSetOrderRequestModel();
        model.setProduct_orders(myProducts);
        HttpManager.postString(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //----------------------------我的产品end-----------------------------------

    //获取banner
    public void getBanner(int position, final HttpInterface<Banner> listener) {
        // The position argument becomes the request's type field, with no mapping or range check
        // here.
        BannerGetRequest model = new BannerGetRequest();
        model.setType(position);
        HttpManager.get(model, new HttpCallBack<HttpResponse<Banner>>() {
            @Override
            public void onResponse(HttpResponse<Banner> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //名片成员列表
    public void getCardMemberList(final DMListener<List<Long>> listener) {
        // Results go through DMListener: onFinish receives the id list and onError the server
        // message or the transport error text.
        HttpManager.get(new CardMemberListRequest(), new HttpCallBack<HttpResponse<List<Long>>>() {
            @Override
            public void onResponse(HttpResponse<List<Long>> response) {
                // The member ids come back as a plain List<Long> from the GET. Nothing here caches
                // them.
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onFinish(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onError(errorMessage(error));
                }
            }
        });
    }

    //关联客户
    public void relateCustomer(CustomerRelationRequestModel model, final HttpInterface<Object> listener) {
        // Links a card to a customer with a POST of the caller's model, tested with isSuccess.
        HttpManager.postString(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //取消关联客户
    public void relateCustomerCancel(long relationId, final HttpInterface<Object> listener) {
        // Only the relation id is needed to cancel the link. It is set on a new model and sent
        // with PUT.
        CustomerRelationCancelRequestModel model = new CustomerRelationCancelRequestModel();
        model.setRelation_id(relationId);
        HttpManager.put(model, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }

    //获取我的名片详情
    public void getMyCardDetail(final HttpInterface<MyCardResponse> listener) {
        // Reads the card detail with a new MyCardGetRequest and no caller input, passing the
        // MyCardResponse on as returned.
        HttpManager.get(new MyCardGetRequest(), new HttpCallBack<HttpResponse<MyCardResponse>>() {
            @Override
            public void onResponse(HttpResponse<MyCardResponse> response) {
                if (response.isSuccess()) {
                    if (null != listener) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception error) {
                super.onError(call, error);
                if (null != listener) {
                    listener.onFail(errorMessage(error));
                }
            }
        });
    }
}
