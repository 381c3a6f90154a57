/*
 * Mirrors the server's approval list into a local greenDAO table, answers list, badge and detail
 * queries from that table, and wraps the approval HTTP endpoints. getApprovaldata fetches an
 * increment starting from a stored identity cursor. It applies the inserts, updates and deletes on
 * the single-thread executor, then saves new cursors and reports back through the inherited
 * handler. Most write endpoints pass the result to a listener and, on success, ask ApprovalManager
 * to refresh approval data. Local reads queue on the same executor and post results to the main
 * looper; getNeedMeApprovalBadgeCountSync and getLatestApprovalDescribe query on the caller's
 * thread instead.
 */
package com.xm258.workspace.oa.model;

import android.os.Looper;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.common.relation.Relation;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.model.bean.ApprovalIncrementResponse;
import com.xm258.workspace.oa.model.bean.ApprovalInfoBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;
import com.xm258.workspace.oa.model.bean.ApprovalUserInfoBean;
import com.xm258.workspace.oa.model.bean.ApproveUserInfo;
import com.xm258.workspace.oa.model.bean.ApproverCommentData;
import com.xm258.workspace.oa.model.bean.ApproverCommentListResponseModel;
import com.xm258.workspace.oa.model.db.OADBManager;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.xm258.workspace.oa.model.db.dao.DBApprovalListDao;
import com.xm258.workspace.oa.model.request.AddModelRelationRquestModel;
import com.xm258.workspace.oa.model.request.AddReadLogRequestModel;
import com.xm258.workspace.oa.model.request.ApprovalChangeRequestModel;
import com.xm258.workspace.oa.model.request.ApprovalCreateRequestModel;
import com.xm258.workspace.oa.model.request.ApprovalCreateValueModel;
import com.xm258.workspace.oa.model.request.ApprovalDetialAddCopyRequestModel;
import com.xm258.workspace.oa.model.request.ApprovalNeedMeRequestModel;
import com.xm258.workspace.oa.model.request.ApproverAddCommentRequestModel;
import com.xm258.workspace.oa.model.request.ApproverCommentListRequestModel;
import com.xm258.workspace.oa.model.request.CancelApproveRquestModel;
import com.xm258.workspace.oa.model.request.DeleteApproveRquestModel;
import com.xm258.workspace.oa.model.request.GetApprovalListRquestModel;
import com.xm258.workspace.oa.model.request.GetApproveDetailRquestModel;
import com.xm258.workspace.oa.model.request.GetApproveUserRequestModel;
import com.xm258.workspace.oa.model.request.GetModelRelationRquestModel;
import com.xm258.workspace.oa.model.request.GetMyApproveUserInfoRequestModel;
import com.xm258.workspace.oa.model.request.ObsoleteApproveRquestModel;
import com.xm258.workspace.oa.utils.ApprovalUtils;
import com.xm258.workspace.task.model.response.AddTaskCommentResponseModel;
import com.xm258.workspace.utils.ApiPrefixProvider;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * Single process-wide instance that owns the approval database manager and one worker thread.
 * handler, notifyAllOnMainThread and notifyAllObservers are not declared here and come from
 * BaseManager. Observers are addressed by method-name strings such as onApprovalIncrementComplete.
 */
public class ApprovalDataManager extends BaseManager {
    /**
     * Selects the cursor that getApprovaldata reads and writes. 0 is the combined sync: limit
     * 1000, increment_type "0", empty module_type, and it also resets all three module cursors. 1,
     * 2 and 3 each page one module (apply, approve, cc) 20 rows at a time with increment_type "1".
     */
    public static final int REQUESTTYPE0 = 0;
    public static final int REQUESTTYPE1 = 1;
    public static final int REQUESTTYPE2 = 2;
    public static final int REQUESTTYPE3 = 3;
    /**
     * Sent as module_type by getApprovaldata for request types 1 to 3; type 0 sends an empty
     * string instead.
     */
    public static final String MODULE_TYPE_APPLY = "apply";
    public static final String MODULE_TYPE_APPROVE = "approve";
    public static final String MODULE_TYPE_CC = "cc";

    /**
     * Built lazily by getInstance and set back to null by clearInstance. The next getInstance call
     * after that creates a new instance with its own executor and database manager.
     */
    private static ApprovalDataManager mInstance = null;
    private OADBManager oaDBManager;
    /**
     * Runs submitted tasks one at a time in submission order, so a sync's table writes, later
     * reads and read-mark updates never overlap with each other. Queries run directly on a
     * caller's thread are outside this ordering.
     */
    private ExecutorService singleThread = Executors.newSingleThreadExecutor();
    private ApprovalDataManager() {}
    /**
     * Returns the same instance on every call until clearInstance resets the field.
     */
    public static ApprovalDataManager getInstance() {
        if (mInstance == null)
        {
            mInstance = new ApprovalDataManager();
        }
        return mInstance;
    }

    /**
     * Opens the connection once, on first use, and returns the same manager afterwards. It is
     * synchronized so the executor thread and a caller thread asking at the same moment share one
     * manager rather than each opening its own.
     */
    public synchronized OADBManager getOADBManager() {
        if (oaDBManager == null) {
            oaDBManager = new OADBManager();
            oaDBManager.initConnection();
        }
        return oaDBManager;
    }


    //获取审批数据
    public void getApprovaldata(final int requesttype,final HttpInterface callback) {
        // Picks the stored identity cursor and module for the request type. For a value outside 0
        // to 3, identity stays 0, module_type stays empty and the else branch below sends limit 20
        // with increment_type "1". The response is still written to the table, but no cursor is
        // saved and no completion notice is sent.
        long identity = 0;
        String progressingModuleType = "";
        if (requesttype == REQUESTTYPE0) {
            identity = ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT");
        }else if (requesttype == REQUESTTYPE1) {
            progressingModuleType = MODULE_TYPE_APPLY;
            identity = ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT_APPLY");
        }else if(requesttype == REQUESTTYPE2){
            progressingModuleType = MODULE_TYPE_APPROVE;
            identity = ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT_APPROVE");
        }else if (requesttype == REQUESTTYPE3){
            progressingModuleType = MODULE_TYPE_CC;
            identity = ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT_CC");
        }
        GetApprovalListRquestModel requestModel = new GetApprovalListRquestModel();
        requestModel.setModule_type(progressingModuleType);
        // Identity travels as decimal text; a stored cursor of 4521 is sent as "4521".
        requestModel.setIdentity(identity+"");
        // Type 0 asks for one large page of 1000 under increment_type "0"; the per-module types
        // page 20 rows at a time under increment_type "1".
        if (requesttype == REQUESTTYPE0){
            requestModel.setLimit("1000");
            requestModel.setIncrement_type("0");
        }else {
            requestModel.setLimit("20");
            requestModel.setIncrement_type("1");
        }
        // The response is typed over DBApprovalList, so the insert and update entries arrive as
        // table entities and can be written directly.
        HttpManager.get(requestModel, new HttpCallBack<HttpResponse<ApprovalIncrementResponse<DBApprovalList>>>() {
            @Override
            public void onError(Call call, Exception response) {
                // On a transport error nothing is written and no cursor moves, so the next call
                // repeats the same identity.
                if (callback != null) {
                    callback.onFail(HttpCallBack.errorMessage(response));
                }
            }

            @Override
            public void onResponse(final HttpResponse<ApprovalIncrementResponse<DBApprovalList>> response) {
                // A missing body or data object ends here without calling the callback and without
                // touching the table or cursors.
                if (response == null || response.getData() == null) {
                    return;
                }

                // Writes, cursor saves and result delivery all run on singleThread, which keeps
                // them in order with every other table task submitted to it.
                singleThread.submit(new Runnable() {
                    @Override
                    public void run() {
                        // setToDB prepares each row's stored columns before the batch insert.
                        // insertOrReplaceInTx overwrites a row with the same key, so receiving the
                        // same insert twice leaves a single row.
                        if (response.getData().getInsert().size() > 0) {
                            for (int i = 0; i < response.getData().getInsert().size(); i++) {
                                response.getData().getInsert().get(i).setToDB();
                            }
                            getOADBManager().getDaoSession().getDBApprovalListDao().insertOrReplaceInTx(response.getData().getInsert());
                        }

                        //修改
                        if (response.getData().getUpdate().size() > 0) {
                            for (int i = 0; i < response.getData().getUpdate().size(); i++) {
                                response.getData().getUpdate().get(i).setToDB();
                            }
                            // Updates also use insertOrReplace, so an update for an id not yet
                            // stored locally creates the row.
                            getOADBManager().getDaoSession().getDBApprovalListDao().insertOrReplaceInTx(response.getData().getUpdate());
                        }
                        //删除
                        if (response.getData().getDelete().size() > 0) {
                            // Delete ids arrive as strings and are parsed to keys. Long.parseLong
                            // throws NumberFormatException on non-numeric text, which ends this
                            // task before the cursors are saved or the callback runs.
                            List<Long> ids = new ArrayList<Long>();
                            for (int i = 0; i < response.getData().getDelete().size(); i++) {
                                ids.add(Long.parseLong(response.getData().getDelete().get(i)));
                            }
                            getOADBManager().getDaoSession().getDBApprovalListDao().deleteByKeyInTx(ids);
                        }
                        // Rows just written that involve the current user in none of three ways
                        // (approver, creator by uid, cc) are removed again, so the table keeps
                        // only approvals the user takes part in. Example: a row with is_approver
                        // false, another user's uid and is_cc false is inserted above and deleted
                        // here.
                        for (DBApprovalList temp : response.getData().getInsert()) {
                            if (!temp.getIs_approver() && !temp.getUid().equals(ApprovalUtils.getCurrentUserId())) {
                                if (!temp.getIs_cc())
                                    getOADBManager().getDaoSession().getDBApprovalListDao().delete(temp);
                            }
                        }
                        // Applying the same rule to updates also drops a row already stored once
                        // an update shows the user no longer takes part in it.
                        for (DBApprovalList temp : response.getData().getUpdate()) {
                            if (!temp.getIs_approver() && !temp.getUid().equals(ApprovalUtils.getCurrentUserId())) {
                                if (!temp.getIs_cc())
                                    getOADBManager().getDaoSession().getDBApprovalListDao().delete(temp);
                            }
                        }
                        // Sorts the insert list by insert_time ascending so that get(0) below is
                        // the oldest row of the batch. This runs after the writes, so it only
                        // affects the saved lower bounds.
                        Collections.sort(response.getData().getInsert(), new Comparator<DBApprovalList>() {
                            @Override
                            public int compare(DBApprovalList o1, DBApprovalList o2) {
                                return o1.getInsert_time().compareTo(o2.getInsert_time());
                            }
                        });
                        // Type 0 stores the overall identity and notifies observers. Module types
                        // store only their own identity plus the batch's oldest insert_time under
                        // a _DB key, which getFinishApprovalList uses as its lower bound. Example:
                        // apply rows with insert_time 300, 100, 200 sort to 100, 200, 300, so
                        // APPROVAL_LIST_INCREMENT_APPLY_DB becomes 100.
                        if (requesttype == REQUESTTYPE0) {
                            ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT", response.getData().getIdentity());
                            // Without module_identity in the reply, the three module cursors keep
                            // their previous values.
                            if (response.getData().getModule_identity() != null) {
                                ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT_APPLY", response.getData().getModule_identity().getApply());
                                ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT_APPROVE", response.getData().getModule_identity().getApprove());
                                ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT_CC", response.getData().getModule_identity().getCc());
                            }
                            notifyAllOnMainThread("onApprovalIncrementComplete");
                        } else if (requesttype == REQUESTTYPE1) {
                            ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT_APPLY", response.getData().getIdentity());
                            // An empty page leaves the previous _DB bound in place.
                            if (response.getData().getInsert().size() > 0) {
                                ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT_APPLY_DB", response.getData().getInsert().get(0).getInsert_time());
                            }
                        } else if (requesttype == REQUESTTYPE2) {
                            ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT_APPROVE", response.getData().getIdentity());
                            if (response.getData().getInsert().size() > 0) {
                                ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT_APPROVE_DB", response.getData().getInsert().get(0).getInsert_time());
                            }
                        } else if (requesttype == REQUESTTYPE3){
                            ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT_CC", response.getData().getIdentity());
                            if (response.getData().getInsert().size() > 0) {
                                ApprovalUtils.saveLongValue("APPROVAL_LIST_INCREMENT_CC_DB", response.getData().getInsert().get(0).getInsert_time());
                            }
                        }

                        // Posted through the inherited handler only after all writes and cursor
                        // saves. The success flag is checked only here, so data from a response
                        // marked unsuccessful has already been applied to the table by this point.
                        // The callback then gets the server message instead of the data.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    if (response.isSuccess()) {
                                        callback.onSuccess(response.getData());
                                    }else {
                                        callback.onFail(response.getMsg());
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /** 获取审批详情*/
    public void getApprovalDetail(long id,int dataType, final HttpInterface listener) {
        // Sends id and dataType as strings. On success the listener gets the unwrapped
        // ApprovalDetailOrCreateBean; on failure it gets the server message. errorMessage is
        // HttpCallBack's static helper, reached unqualified from inside the anonymous subclass.
        GetApproveDetailRquestModel requestModel = new GetApproveDetailRquestModel();
        requestModel.setId(String.valueOf(id));
        requestModel.setData_type(String.valueOf(dataType));
        HttpManager.get(requestModel, new HttpCallBack<HttpResponse<ApprovalDetailOrCreateBean>>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(errorMessage(response));
                }
            }
            @Override
            public void onResponse(HttpResponse<ApprovalDetailOrCreateBean> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        ApprovalDetailOrCreateBean data = response.getData();
                        listener.onSuccess(data);
                    }
                }else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /** 获取审批评论 */
    public void getApprovalComment(long id,final HttpInterface listener) {
        // On success the listener receives the comment list taken out of ApproverCommentData, not
        // the wrapper.
        ApproverCommentListRequestModel requestModel = new ApproverCommentListRequestModel();
        requestModel.setApprove_id(id);
        HttpManager.get(requestModel, new HttpCallBack<HttpResponse<ApproverCommentData>>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(errorMessage(response));
                }
            }

            @Override
            public void onResponse(HttpResponse<ApproverCommentData> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        List<ApproverCommentListResponseModel> data = response.getData().getList();
                        listener.onSuccess(data);
                    }
                }else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /** 添加评论*/
    public void addApprovalComment(long approve_id, long to_comment_id,String content,final HttpInterface listener) {
        // On success the listener gets the whole HttpResponse, not only its data.
        ApproverAddCommentRequestModel requestModel = new ApproverAddCommentRequestModel();
        requestModel.setApprove_id(approve_id);
        // A to_comment_id of 0 means a top-level comment, so the field is left unset instead of
        // being sent as 0.
        if (to_comment_id != 0)
            requestModel.setTo_comment_id(to_comment_id);
        requestModel.setContent(content);
        HttpManager.postString(requestModel, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception response) {

                if (listener != null) {
                    listener.onFail(errorMessage(response));
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                }else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**创建审批请求*/
    public void sendCreateApproval(long form_id, final List<ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo> approve_user, List<String> executor,
                                   List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> cc_user, List<ApprovalCreateValueModel> formdata, long union_id, long action_time, Relation content_relation, final HttpInterface listener) throws Exception {
        // Only each approver's uid is sent, while cc_user entries go out as full objects.
        // approve_user must be non-null, because the loop runs before any request is made. On
        // success, observers hear onApprovalCreateComplete first, then the listener runs, then the
        // refresh. All three sit inside the listener null check, so none of them happen without a
        // listener.
        ApprovalCreateRequestModel requestModel = new ApprovalCreateRequestModel();
        List<String> approve_users = new ArrayList<>();
        for (ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo info :
                approve_user) {
            approve_users.add(info.getUid());
        }
        requestModel.setForm_id(form_id);
        requestModel.setApprove_user(approve_users);
        requestModel.setExecutor(executor);
        requestModel.setCc_user(cc_user);
        requestModel.setFormdata(formdata);
        requestModel.setUnion_id(union_id);
        requestModel.setAction_time(action_time);
        requestModel.setContent_relation(content_relation);
        HttpManager.postString(requestModel, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    // Transport errors reach the listener as the exception's toString text, not
                    // through errorMessage as in the read calls above.
                    listener.onFail(response.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (listener != null) {
                    if (response.isSuccess()) {
                        notifyAllOnMainThread("onApprovalCreateComplete");
                        listener.onSuccess(response);
                        ApprovalManager.getInstance().refreshApprovalData();
                    }else {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**删除审批*/
    public void deleteApproval(Long id, final HttpInterface listener) {
        // The endpoint takes an array of ids; this call always sends exactly one, so id 42 becomes
        // [42].
        DeleteApproveRquestModel requestModel = new DeleteApproveRquestModel();
        Long[] ids = new Long[1];
        ids[0] = id;
        requestModel.setIds(ids);
        HttpManager.delete(requestModel, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(response.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (listener != null) {
                    if (response.isSuccess()) {
                        listener.onSuccess(response);
                        ApprovalManager.getInstance().refreshApprovalData();
                    }else {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the id in a DELETE request. On success the listener runs first and then
     * ApprovalManager refreshes approval data. As with the other writes here, the refresh is
     * skipped when no listener is given.
     */
    public void cancelApproval(String id, final HttpInterface listener){
        CancelApproveRquestModel requestModel = new CancelApproveRquestModel();
        requestModel.setId(id);
        HttpManager.delete(requestModel, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(response.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (listener != null) {
                    if (response.isSuccess()) {
                        listener.onSuccess(response);
                        ApprovalManager.getInstance().refreshApprovalData();
                    }else {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the id and invalid_reason with HttpManager.delete. Success and failure follow the same
     * listener-then-refresh pattern as cancelApproval.
     */
    public void deleteApproveInvalid(String id, String invalid_reason, final HttpInterface listener) {
        ObsoleteApproveRquestModel requestModel = new ObsoleteApproveRquestModel();
        requestModel.setId(id);
        requestModel.setInvalid_reason(invalid_reason);
        HttpManager.delete(requestModel, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(response.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (listener != null) {
                    if (response.isSuccess()) {
                        listener.onSuccess(response);
                        ApprovalManager.getInstance().refreshApprovalData();
                    }else {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**审批通过和拒绝*/
    public void putNeedApproval(ApprovalNeedMeRequestModel requestModel, final HttpInterface listener) {
        // The caller builds the request model, so this method only sends it as a PUT and reports
        // back. A successful reply triggers the refresh after the listener.
        HttpManager.put(requestModel, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(response.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (listener != null) {
                    if (response.isSuccess()) {
                        listener.onSuccess(response);
                        ApprovalManager.getInstance().refreshApprovalData();
                    }else {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }
    /** 获取重新发起审批人id*/
    public void getApproveUserInfo(long id, Integer filterCc, final HttpInterface<ApprovalUserInfoBean> listener) {
        // filterCc is a boxed Integer and is passed on unchanged, so null reaches the request
        // model as null.
        GetApproveUserRequestModel requestModel = new GetApproveUserRequestModel();
        requestModel.setId(id);
        requestModel.setFilterCc(filterCc);
        HttpManager.get(requestModel, new HttpCallBack<HttpResponse<ApprovalUserInfoBean>>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(errorMessage(response));
                }
            }

            @Override
            public void onResponse(HttpResponse<ApprovalUserInfoBean> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                }else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }
    /**重新发起后续审批人*/
    public void getLastApprovalUserInfo(long id, Integer filterCc, final DataCallback<ApprovalInfoBean> callBack) {
        // A one-element array holds the pick because the anonymous listener cannot assign a local
        // variable. The first entry whose status matches NOSTART, RUNNING, REJECT or CANCEL wins;
        // if none matches, the last entry is used. Example: statuses [x, RUNNING, NOSTART], with x
        // outside that set, yield the RUNNING entry. A null response returns without calling
        // callBack.
        final ApprovalInfoBean[] respective = {null};
        getApproveUserInfo(id, filterCc, new HttpInterface<ApprovalUserInfoBean>() {
            @Override
            public void onSuccess(ApprovalUserInfoBean response) {
                if (response == null) {
                    return;
                }

                List<ApprovalInfoBean> infolist = response.getApprove_info();
                // Taken before the loop so it can serve as the fallback when no entry matches.
                ApprovalInfoBean lastinfo = infolist.get(infolist.size() - 1);

                for (ApprovalInfoBean info1 :
                        infolist) {
                    String status = String.valueOf(info1.getStatus());
                    // Status is turned into text and compared with each enum code string. A match
                    // needs the code to equal that decimal text, so status 2 matches only a code
                    // of "2".
                    if (status.equals(ApprovalStatusENum.NOSTART.getCode())
                            || status.equals(ApprovalStatusENum.RUNNING.getCode())
                            || status.equals(ApprovalStatusENum.REJECT.getCode())
                            || status.equals(ApprovalStatusENum.CANCEL.getCode())) {
                        respective[0] = info1;
                        break;
                    }
                }
                if (respective[0] == null) {
                    respective[0] = lastinfo;
                }
                if (callBack != null) {
                    callBack.onSuccess(respective[0]);
                }
            }

            @Override
            public void onFail(String response) {
                if (callBack != null) {
                    callBack.onFail(response);
                }
            }
        });
    }


    /**更换审批*/
    public void changeMyApproval(ApprovalChangeRequestModel requestModel, final HttpInterface listener) {
        // Like sendCreateApproval, a success notifies onApprovalCreateComplete before the listener
        // and the refresh, so creation observers also react to a changed approver.
        HttpManager.put(requestModel, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(response.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (listener != null) {
                    if (response.isSuccess()) {
                        notifyAllOnMainThread("onApprovalCreateComplete");
                        listener.onSuccess(response);
                        ApprovalManager.getInstance().refreshApprovalData();
                    }else {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the relation as a PUT and, on success, refreshes approval data after the listener has
     * run.
     */
    public void addRelation(AddModelRelationRquestModel requestModel, final HttpInterface listener) {
        HttpManager.put(requestModel, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(response.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (listener != null) {
                    if (response.isSuccess()) {
                        listener.onSuccess(response);
                        ApprovalManager.getInstance().refreshApprovalData();
                    }else {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }
    /**
     * Read-only: returns the relation list and triggers no refresh. Without a listener the reply
     * is dropped.
     */
    public void getRelation(GetModelRelationRquestModel requestModel, final HttpInterface<List<Relation.RelationBean>> listener) {
        HttpManager.get(requestModel, new HttpCallBack<HttpResponse<List<Relation.RelationBean>>>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(response.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse<List<Relation.RelationBean>> response) {
                if (listener != null) {
                    if (response.isSuccess()) {
                        listener.onSuccess(response.getData());
                    }else {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**添加抄送人*/
    public void addCopyToApproval(ApprovalDetialAddCopyRequestModel requestModel, final HttpInterface listener) {
        HttpManager.put(requestModel, new HttpCallBack<HttpResponse>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(response.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                    // Unlike the other writes, this refresh sits outside the listener check, so it
                    // runs on success even when no listener is passed.
                    ApprovalManager.getInstance().refreshApprovalData();
                }else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**获取可更改审批人*/
    public void getApproveUserInfo(String form_id, final HttpInterface<ApproveUserInfo> listener) {
        // Overload keyed by form id; the listener gets the ApproveUserInfo data object rather than
        // the full response.
        GetMyApproveUserInfoRequestModel requestModel = new GetMyApproveUserInfoRequestModel();
        requestModel.setForm_id(form_id);
        HttpManager.get(requestModel, new HttpCallBack<HttpResponse<ApproveUserInfo>>() {
            @Override
            public void onError(Call call, Exception response) {
                if (listener != null) {
                    listener.onFail(errorMessage(response));
                }
            }

            @Override
            public void onResponse(HttpResponse<ApproveUserInfo> response) {
                if (listener != null) {
                    if (response.isSuccess()) {
                        listener.onSuccess(response.getData());
                    }else {
                        listener.onFail(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Records that the approval was read. ""+approveId turns the id into text, and a null id
     * becomes "null". The try block catches exceptions thrown while building or sending the
     * request and only prints them, so the listener hears nothing in that case.
     */
    public void AddReadLog(final Long approveId, final HttpInterface<HttpResponse<AddTaskCommentResponseModel>> httpInterface){
        AddReadLogRequestModel requestModel = new AddReadLogRequestModel();
        requestModel.setApprove_id(""+approveId);
        try{
            HttpManager.postString(requestModel, new HttpCallBack<HttpResponse<AddTaskCommentResponseModel>>(){
                @Override
                public void onError(Call call, Exception response) {
                    // The local row is set read even when the request fails, so the unread-cc
                    // badge drops either way. load returns null if the row is not in the table,
                    // and then observers are only notified.
                    singleThread.submit(new Runnable() {
                        @Override
                        public void run() {
                            DBApprovalList approval = getOADBManager().getDaoSession().getDBApprovalListDao().load(approveId);
                            if (approval != null) {
                                approval.setIs_read(1);
                                getOADBManager().getDaoSession().getDBApprovalListDao().update(approval);
                            }
                            notifyAllOnMainThread("onCopyApprovalReadListener");
                        }
                    });

                    if (httpInterface != null)
                        httpInterface.onFail((HttpCallBack.errorMessage(response)));
                }
                @Override
                public void onResponse(HttpResponse<AddTaskCommentResponseModel> response) {

                    // The same local update runs on any server reply, whatever its success flag. A
                    // rejected read log therefore still removes the row from
                    // getUnReadCopyApprovalBadgeCount's count.
                    singleThread.submit(new Runnable() {
                        @Override
                        public void run() {
                            DBApprovalList approval = getOADBManager().getDaoSession().getDBApprovalListDao().load(approveId);
                            if (approval != null) {
                                approval.setIs_read(1);
                                getOADBManager().getDaoSession().getDBApprovalListDao().update(approval);
                            }
                            notifyAllOnMainThread("onCopyApprovalReadListener");
                        }
                    });
                    // On success the listener gets the full HttpResponse; otherwise it gets only
                    // the message.
                    if(response.isSuccess()){
                        if (httpInterface != null)
                            httpInterface.onSuccess(response);
                    }else{
                        if (httpInterface != null)
                            httpInterface.onFail((response.getMsg()));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //    更新Approval数据单条
    public void updateApprove(final DBApprovalList dbApprovalList) {

        // Writes the row exactly as given, without the setToDB step that updata uses. It then
        // calls ApprovalManager.onApprovalIncrementComplete on the executor thread, not the main
        // thread.
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                getOADBManager().getDaoSession().getDBApprovalListDao().update(dbApprovalList);
                ApprovalManager.getInstance().onApprovalIncrementComplete();
            }
        });
    }

    /** 查询未审批的数量 */
    private static int UNSTART = 1;
    /**
     * Values for the Status column, together with UNSTART above. Pending queries use UNSTART and
     * PROCESS; finished queries use varying subsets of UNAGREE, COMPLETE, DELETE and DELETE7.
     */
    private static int PROCESS = 2;
    private static int UNAGREE = 3;
    private static int COMPLETE = 4;
    private static int DELETE = 5;
    private static int DELETE7 = 7;
    /**
     * Values for the Current_approve column: pending queries match NEEDME and finished queries
     * match PASSME.
     */
    private static int NOTTRUNME = 1;
    private static int NEEDME = 2;
    private static int PASSME = 3;

    /**
     * Counts rows with Current_approve NEEDME and status UNSTART or PROCESS on the executor, then
     * posts the number to the main looper.
     */
    public void getNeedMeApprovalBadgeCount(final DMListener<Integer> listener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBApprovalList> listQueryBuilder = getOADBManager().getDaoSession().getDBApprovalListDao().queryBuilder();
                listQueryBuilder.where(DBApprovalListDao.Properties.Current_approve.eq(NEEDME),DBApprovalListDao.Properties.Status.in(UNSTART,PROCESS));
                long count = listQueryBuilder.count();
                // The long count is narrowed to int through its decimal text. A count above
                // Integer.MAX_VALUE would make parseInt throw, and the listener would get nothing.
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(),listener,Integer.parseInt(count+""));
            }
        });
    }

    /**
     * Same query as getNeedMeApprovalBadgeCount, but run on the caller's thread and returned as a
     * long. It is therefore not ordered behind pending executor writes.
     */
    public long getNeedMeApprovalBadgeCountSync() {
        QueryBuilder<DBApprovalList> listQueryBuilder = getOADBManager().getDaoSession().getDBApprovalListDao().queryBuilder();
        listQueryBuilder.where(DBApprovalListDao.Properties.Current_approve.eq(NEEDME),DBApprovalListDao.Properties.Status.in(UNSTART,PROCESS));
        return listQueryBuilder.count();
    }

    /**
     * Counts cc rows whose status is neither DELETE nor DELETE7 and whose is_read is 0. AddReadLog
     * sets is_read to 1, which takes a row out of this count.
     */
    public void getUnReadCopyApprovalBadgeCount(final DMListener<Integer> listener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBApprovalList> listQueryBuilder = getOADBManager().getDaoSession().getDBApprovalListDao().queryBuilder();
                listQueryBuilder.where(DBApprovalListDao.Properties.Is_cc.eq(1),DBApprovalListDao.Properties.Status.notIn(DELETE,DELETE7),DBApprovalListDao.Properties.Is_read.eq(0));
                long count = listQueryBuilder.count();
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(),listener,Integer.parseInt(count+""));
            }
        });

    }

    /**
     * Newest approval by insert_time that waits on the current user. With no match, the listener
     * gets null.
     */
    public void getLatestNeedMeToApproval(final DMListener<DBApprovalList> listener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBApprovalList> listQueryBuilder = getOADBManager().getDaoSession().getDBApprovalListDao().queryBuilder();
                // The filter matches the badge count exactly, so the row returned is always one of
                // those counted.
                listQueryBuilder.where(DBApprovalListDao.Properties.Current_approve.eq(NEEDME),DBApprovalListDao.Properties.Status.in(UNSTART,PROCESS)).orderDesc(DBApprovalListDao.Properties.Insert_time).limit(1);
                List<DBApprovalList> list = listQueryBuilder.build().list();

                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(),listener,list.isEmpty() ? null : list.get(0));
            }
        });
    }

    /**
     * Runs on the caller's thread and returns "" when nothing waits on the user. Otherwise it
     * joins the creator's member name, a fixed text and the title. The uid string is parsed with
     * Long.valueOf, which throws for non-numeric text.
     */
    public String getLatestApprovalDescribe()
    {
        String lastApproval = "";
        QueryBuilder<DBApprovalList> listQueryBuilder = getOADBManager().getDaoSession().getDBApprovalListDao().queryBuilder();
        listQueryBuilder.where(DBApprovalListDao.Properties.Current_approve.eq(NEEDME),DBApprovalListDao.Properties.Status.in(UNSTART,PROCESS)).orderDesc(DBApprovalListDao.Properties.Insert_time).limit(1);
        List<DBApprovalList> list = listQueryBuilder.build().list();
        if (list != null && list.size()>0)
        {
            DBApprovalList item = list.get(0);
            lastApproval = ApprovalUtils.getMemberName(Long.valueOf(item.getUid()))+"发来的审批"+item.getTitle();
        }
        return lastApproval;
    }

    /** 查询筛选接口，按照时间逆序   筛选条件 */
    public <T> void getAllUnFinishApprovalList(final int sourcetype, final List<Long> ids, final List<String> formId, final List<String> status, final DMListener<List<DBApprovalList>> listener) {
        // Each filter adds an AND condition: ids restricts the creator uid, formId restricts the
        // form, and status restricts the status column. The sourcetype condition is added on top,
        // so both status sets must match. For example, a status filter naming only COMPLETE
        // returns nothing for sourcetype 0, which requires UNSTART or PROCESS.
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBApprovalList> listQueryBuilder = getOADBManager().getDaoSession().getDBApprovalListDao().queryBuilder();

                if (ids != null && ids.size()>0)
                {
                    listQueryBuilder.where(DBApprovalListDao.Properties.Uid.in(ids));
                }
                if(formId != null && formId.size() >0)
                {
                    listQueryBuilder.where(DBApprovalListDao.Properties.Form_id.in(formId));
                }
                // Only the first element is checked for "0". ["0","3"] drops the status filter
                // entirely, while ["3","0"] filters on both values.
                if (status != null && status.size()>0 && !status.get(0).equals("0")) {
                    listQueryBuilder.where(DBApprovalListDao.Properties.Status.in(status));
                }

                // sourcetype 0 is the user's own pending requests, 1 is pending rows waiting on
                // the user as approver, and 2 is pending cc rows. Any other value adds no source
                // condition and no ordering, so the database decides the order.
                if(sourcetype == 0)
                {
                    listQueryBuilder.where(DBApprovalListDao.Properties.Uid.eq(ApprovalUtils.getCurrentUserId()),DBApprovalListDao.Properties.Status.in(UNSTART,PROCESS));
                    //默认按时间排序
                    listQueryBuilder.orderDesc(DBApprovalListDao.Properties.Insert_time);

                }else if (sourcetype ==1){
                    listQueryBuilder.where(DBApprovalListDao.Properties.Current_approve.eq(NEEDME),DBApprovalListDao.Properties.Status.in(UNSTART,PROCESS),DBApprovalListDao.Properties.Is_approver.eq(1));
                    listQueryBuilder.orderDesc(DBApprovalListDao.Properties.Insert_time);

                }
                else if (sourcetype == 2){
                    listQueryBuilder.where(DBApprovalListDao.Properties.Is_cc.eq(1),DBApprovalListDao.Properties.Status.in(UNSTART,PROCESS));
                    listQueryBuilder.orderDesc(DBApprovalListDao.Properties.Insert_time);

                }

                // setToModel fills each row's model fields from the stored columns before the list
                // goes to the main thread. An empty list is posted as it is.
                List<DBApprovalList> approvals = listQueryBuilder.list();
                if (approvals != null && approvals.size() >0){
                    for (DBApprovalList item:approvals)
                    {
                        item.setToModel();
                    }
                }
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(),listener,approvals);
            }
        });
    }

    /**
     * Same filter scheme as getAllUnFinishApprovalList, but for finished rows, capped at limit
     * after newest-first ordering. Each source also requires insert_time at or above the
     * oldest-row bound saved by the matching module sync.
     */
    public <T> void getFinishApprovalList(final int limit, final int sourcetype, final List<Long> ids, final List<String> formId, final List<String>status, final DMListener<List<DBApprovalList>> listener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<DBApprovalList> listQueryBuilder = getOADBManager().getDaoSession().getDBApprovalListDao().queryBuilder();
                // LOG_SQL is QueryBuilder's static switch for logging built SQL, so setting it
                // here turns logging on for all later queries too.
                listQueryBuilder.LOG_SQL = true;
                if (ids != null && ids.size()>0)
                {
                    listQueryBuilder.where(DBApprovalListDao.Properties.Uid.in(ids));
                }
                if(formId != null && formId.size() >0)
                {
                    listQueryBuilder.where(DBApprovalListDao.Properties.Form_id.in(formId));
                }
                if (status != null && status.size()>0 && !status.get(0).equals("0")) {
                    listQueryBuilder.where(DBApprovalListDao.Properties.Status.in(status));
                }
                if(sourcetype == 0)//查询已结束的申请
                {
                    // Bound example: with APPROVAL_LIST_INCREMENT_APPLY_DB at 100, a finished
                    // request inserted at 90 is left out even though it is stored.
                    listQueryBuilder.where(DBApprovalListDao.Properties.Uid.eq(ApprovalUtils.getCurrentUserId()),DBApprovalListDao.Properties.Status.in(UNAGREE,COMPLETE,DELETE,DELETE7)
                            ,DBApprovalListDao.Properties.Insert_time.ge(ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT_APPLY_DB")));
                    listQueryBuilder.orderDesc(DBApprovalListDao.Properties.Insert_time);

                }
                else if (sourcetype ==1){
                    // This source does not filter on status; it relies on Current_approve PASSME
                    // and is_approver 1 instead.
                    listQueryBuilder.where(DBApprovalListDao.Properties.Current_approve.eq(PASSME),DBApprovalListDao.Properties.Is_approver.eq(1),
                            DBApprovalListDao.Properties.Insert_time.ge(ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT_APPROVE_DB")));
                    listQueryBuilder.orderDesc(DBApprovalListDao.Properties.Insert_time);


                }
                else if (sourcetype == 2){
                    // The cc source includes DELETE7 but not DELETE, unlike sourcetype 0, which
                    // accepts both.
                    listQueryBuilder.where(DBApprovalListDao.Properties.Is_cc.eq(1),DBApprovalListDao.Properties.Status.in(UNAGREE,COMPLETE,DELETE7),
                            DBApprovalListDao.Properties.Insert_time.ge(ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT_CC_DB")));
                    listQueryBuilder.orderDesc(DBApprovalListDao.Properties.Insert_time);
                }


                // limit caps the rows after ordering, so limit 20 returns the 20 newest matches.
                List<DBApprovalList> approvals = listQueryBuilder.limit(limit).list();
                if (approvals != null && approvals.size() >0){
                    for (DBApprovalList item:approvals)
                    {
                        item.setToModel();
                    }
                }
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(),listener,approvals);
            }
        });
    }

    /**
     * Loads by primary key. An absent id posts null to the listener; a found row is prepared with
     * setToModel first.
     */
    public void getApproval(final long id, final DMListener<DBApprovalList> listener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                DBApprovalList approval = getOADBManager().getDaoSession().getDBApprovalListDao().load(id);
                if (approval != null ){
                    approval.setToModel();
                }
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(),listener,approval);
            }
        });
    }

    /**
     * Posts two lists, both with Form_apply 4 and newest first. Index 0 holds pending rows
     * (UNSTART or PROCESS) with no limit; index 1 holds finished rows (UNAGREE, COMPLETE or
     * DELETE) capped at limit. isMyApproval true picks rows created by the user. False picks rows
     * by Current_approve: NEEDME for pending, PASSME for finished.
     */
    public void getMyApprovalOfAttendance(final int limit, final boolean isMyApproval, final DMListener<List<List<DBApprovalList>>> listener) {
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                List<List<DBApprovalList>> reData = new ArrayList<>();
                QueryBuilder<DBApprovalList> listQueryBuilder = getOADBManager().getDaoSession().getDBApprovalListDao().queryBuilder();

                listQueryBuilder.where(DBApprovalListDao.Properties.Form_apply.eq(4),DBApprovalListDao.Properties.Status.in(UNSTART,PROCESS));
                if(!isMyApproval)
                {
                    listQueryBuilder.where(DBApprovalListDao.Properties.Current_approve.eq(NEEDME));
                }else {
                    listQueryBuilder.where(DBApprovalListDao.Properties.Uid.eq(ApprovalUtils.getCurrentUserId()));
                }

                listQueryBuilder.orderDesc(DBApprovalListDao.Properties.Insert_time);

                List<DBApprovalList> mLists = listQueryBuilder.list();
                for (int position =0;position<mLists.size();position++) {
                    DBApprovalList temp = mLists.get(position);
                    temp.setToModel();

                }
                reData.add(mLists);
                // A fresh builder is needed because where conditions accumulate. Reusing the first
                // builder would AND both status sets and match nothing.
                QueryBuilder<DBApprovalList> listQueryBuilder1 = getOADBManager().getDaoSession().getDBApprovalListDao().queryBuilder();
                listQueryBuilder1.where(DBApprovalListDao.Properties.Form_apply.eq(4),DBApprovalListDao.Properties.Status.in(UNAGREE,COMPLETE,DELETE));
                if(!isMyApproval)
                {
                    listQueryBuilder1.where(DBApprovalListDao.Properties.Current_approve.eq(PASSME));
                }else {
                    listQueryBuilder1.where(DBApprovalListDao.Properties.Uid.eq(ApprovalUtils.getCurrentUserId()));
                }
                listQueryBuilder1.orderDesc(DBApprovalListDao.Properties.Insert_time);

                List<DBApprovalList> mList1 = listQueryBuilder1.limit(limit).list();
                for (int position =0;position<mList1.size();position++) {
                    DBApprovalList temp = mList1.get(position);
                    temp.setToModel();
                }
                reData.add(mList1);
                ApiPrefixProvider.postToMainThread(Looper.getMainLooper(),listener,reData);
            }
        });
    }


    /**
     * Converts the row with setToDB, whose return value is the entity that gets updated, and
     * ignores null. No observer is notified, unlike updateApprove.
     */
    public void updata(final DBApprovalList maindb){
        singleThread.submit(new Runnable() {
            @Override
            public void run() {
                if (maindb!=null)
                {
                    getOADBManager().getDaoSession().getDBApprovalListDao().update(maindb.setToDB());
                }
            }
        });
    }


    /**
     * getOADBManager creates and opens a manager if none exists yet, so close always has one to
     * act on. The field is cleared afterwards so the next getInstance starts over.
     */
    public static void clearInstance() {
        if (mInstance != null)
        {
            mInstance.getOADBManager().close();
        }
        mInstance = null;
    }

    /**
     * Broadcasts type and approvalData under onConfigApprovalDataForCRMListener. It uses
     * notifyAllObservers rather than the main-thread variant used by the sync paths.
     */
    public void notifyApprovalDataToCRM(int type,ApprovalData approvalData){
        notifyAllObservers("onConfigApprovalDataForCRMListener" ,type,approvalData);
    }
    /**
     * Broadcasts OnNotifyToApprovalListener with no arguments.
     */
    public void notifyToApproval() {
        notifyAllObservers("OnNotifyToApprovalListener");
    }
}
