/*
 * Central manager for the HR module, built once as a lazy singleton. It sits in front of the HR
 * HTTP endpoints, keeps a greenDAO copy of roster members and positions, and tells observers about
 * changes by event name. Database reads and incremental syncs run on one single-thread executor,
 * so they run in the order they were submitted, and most hand their results back through
 * handler.post. Plain HTTP calls pass success to onFinish/onSuccess and pass server failures or
 * exceptions to onError/onFail. A second HandlerThread drives workHandler, which expires the
 * salary-password check, and positionMap caches positions between calls.
 */
package com.xm258.hr.model;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.http.response.user.IncrementResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.http.response.BasicIncrementResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.model.bean.Candidate;
import com.xm258.hr.model.bean.CandidateResponse;
import com.xm258.hr.model.bean.InterviewListResponse;
import com.xm258.hr.model.bean.ManagerSalary;
import com.xm258.hr.model.bean.ManagerSalaryItem;
import com.xm258.hr.model.bean.PositionListResponse;
import com.xm258.hr.model.bean.PositionTemplate;
import com.xm258.hr.model.bean.Resume;
import com.xm258.hr.model.bean.ResumeListResponse;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.hr.model.bean.ShareInfo;
import com.xm258.hr.model.bean.SmsPackageStatus;
import com.xm258.hr.model.bean.UserSalary;
import com.xm258.hr.model.database.HRDatabaseManager;
import com.xm258.hr.model.database.dao.DBPositionDao;
import com.xm258.hr.model.database.dao.DBRosterEntityDao;
import com.xm258.hr.model.database.dao.DaoSession;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.database.entity.DBRosterEntity;
import com.xm258.hr.model.request.CandidateAddRequest;
import com.xm258.hr.model.request.CandidateCountRequest;
import com.xm258.hr.model.request.CandidateDetailRequest;
import com.xm258.hr.model.request.CandidateEditRequest;
import com.xm258.hr.model.request.CandidateEliminateRequest;
import com.xm258.hr.model.request.CandidateInterviewPermissionRequest;
import com.xm258.hr.model.request.CandidateInviteRequest;
import com.xm258.hr.model.request.CandidateListRequest;
import com.xm258.hr.model.request.CandidateOfferAddRequest;
import com.xm258.hr.model.request.CandidateOfferEditRequest;
import com.xm258.hr.model.request.CandidatePermissionRequest;
import com.xm258.hr.model.request.CandidateProcessChanceRequest;
import com.xm258.hr.model.request.HRSalaryListRequest;
import com.xm258.hr.model.request.InterViewUserEditRequest;
import com.xm258.hr.model.request.InterviewListRequest;
import com.xm258.hr.model.request.InterviewRequest;
import com.xm258.hr.model.request.InterviewTimeEditRequest;
import com.xm258.hr.model.request.MemberSalaryStatusRequest;
import com.xm258.hr.model.request.PositionAddRequest;
import com.xm258.hr.model.request.PositionDeleteRequest;
import com.xm258.hr.model.request.PositionDetailRequest;
import com.xm258.hr.model.request.PositionEditRequest;
import com.xm258.hr.model.request.PositionListIncreaceRequest;
import com.xm258.hr.model.request.PositionListRequest;
import com.xm258.hr.model.request.PositionOfflineRequest;
import com.xm258.hr.model.request.PositionOnlineRequest;
import com.xm258.hr.model.request.ResumeAddRequest;
import com.xm258.hr.model.request.ResumeDeleteRequest;
import com.xm258.hr.model.request.ResumeDetailRequest;
import com.xm258.hr.model.request.ResumeEditRequest;
import com.xm258.hr.model.request.ResumeListRequest;
import com.xm258.hr.model.request.RosterCompleteRequest;
import com.xm258.hr.model.request.RosterIncrementRequest;
import com.xm258.hr.model.request.RosterInviteRequest;
import com.xm258.hr.model.request.RosterMemberAddRequest;
import com.xm258.hr.model.request.RosterMemberDeleteRequest;
import com.xm258.hr.model.request.RosterMemberPositionStatusRequest;
import com.xm258.hr.model.request.RosterMemberUpdateRequest;
import com.xm258.hr.model.request.SalaryDeleteRequest;
import com.xm258.hr.model.request.SalaryOperateRequest;
import com.xm258.hr.model.request.SalaryPasswordRequest;
import com.xm258.hr.model.request.SalaryRenameRequest;
import com.xm258.hr.model.request.SalaryRevokeRequest;
import com.xm258.hr.model.request.ShareInfoGetRequest;
import com.xm258.hr.model.request.SmsPackageStateGetRequest;
import com.xm258.hr.model.request.TemplateIncrementRequest;
import com.xm258.hr.model.request.UserSalaryDetailAddRequest;
import com.xm258.hr.model.request.UserSalaryDetailDeleteRequest;
import com.xm258.hr.model.request.UserSalaryDetailEditRequest;
import com.xm258.hr.model.request.UserSalaryDetailGetRequest;
import com.xm258.hr.model.request.UserSalaryListRequest;
import com.xm258.hr.model.request.UserSalaryLogGetRequest;
import com.xm258.hr.utils.HrUtils;
import com.xm258.im2.model.core.IMDispatcher;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.workspace.utils.MainThreadResultCallback;
import com.telnozo.log.Logger;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class HRDataManager extends BaseManager implements Handler.Callback{

    /**
     * Holds the single instance. It is volatile so that a thread which sees it non-null on the
     * unsynchronized first read in getInstance also sees a fully built object.
     */
    private static volatile HRDataManager instance;

    /**
     * The one worker thread for database access and for applying sync results. Tasks run one at a
     * time in submission order, so a sync write that was queued earlier finishes before a read
     * queued later. Most entry points check isShutdown first, because destroy shuts this executor
     * down.
     */
    private ExecutorService hrExecutor = Executors.newSingleThreadExecutor();

    /**
     * Created lazily by getDatabaseManager, then closed and nulled by destroy. Reach it through
     * getDatabaseManager rather than this field, which stays null until first use.
     */
    private HRDatabaseManager hrDatabaseManager;

    /**
     * Form id that fetchRosterField passes to getFieldByFormId to load the roster member fields.
     */
    private final int ROSTER_MEMBER_FIELD = 11;

    /**
     * Form id for the salary slip fields. Both fetchSalaryField and getWagesDetailField (through
     * getField) use it.
     */
    private final int SALARY_DETAIL_FIELD = 12;

    /**
     * Tells the salary screens whether they must ask for the password again. checkSalaryPassword
     * sets it to false on success, and it goes back to true when handleMessage processes
     * PASSWORD_SECURITY.
     */
    public boolean isNeedPwd() {
        return isNeedPwd;
    }

    /**
     * Starts as true, so a new instance, including one rebuilt after clearInstance, asks for the
     * password before any check has passed.
     */
    private boolean isNeedPwd = true;

    /**
     * How long a password check stays valid: 1000 ms × 60 × 15 = 900,000 ms, which is 15 minutes.
     * It is the delay given to sendEmptyMessageDelayed.
     */
    private static final long INVALID_TIME = 1000 * 60 * 15;

    /**
     * The what-code of the delayed message sent to workHandler. handleMessage acts on no other
     * code.
     */
    private static final int PASSWORD_SECURITY = 1;

    /**
     * Is_delete value for current members. fetchRosterIMemberIn queries rows with 0, and
     * updateRosterMember writes 0 for every status other than MEMBER_OUT.
     */
    private final int MEMBER_IN = 0;

    /**
     * Is_delete value for former members. A status change carrying this value writes 1 into the
     * local row, and fetchRosterIMemberOut queries rows with 1.
     */
    private final int MEMBER_OUT = 1;

    /**
     * Private, so instances come only from getInstance. It starts a dedicated HandlerThread and
     * binds workHandler to that thread's looper, with this object as the Handler.Callback. Delayed
     * password-expiry messages therefore reach handleMessage on that thread, not on the main
     * thread.
     */
    private HRDataManager() {
        processThread = new HandlerThread(IMDispatcher.class.getName());
        // The thread must be started before getLooper is called. On an unstarted thread getLooper
        // returns null, and the Handler would have no looper to bind to.
        processThread.start();
        workHandler = new Handler(processThread.getLooper(), this);
    }

    /**
     * Background looper thread that runs workHandler's messages. It is started in the constructor
     * and stopped in quite.
     */
    private HandlerThread processThread;

    /**
     * Posts to processThread. In this class it is used only to schedule the delayed
     * PASSWORD_SECURITY message in checkSalaryPassword.
     */
    private Handler workHandler;

    /**
     * Double-checked locking. The first read skips the lock once an instance exists. Inside the
     * lock the field is read again, so two threads that both passed the first check still create
     * just one manager. The local copy keeps the fast path to a single read of the volatile field.
     */
    public static HRDataManager getInstance() {
        HRDataManager inst = instance;
        if (inst == null) {
            synchronized (HRDataManager.class) {
                inst = instance;
                if (inst == null) {
                    inst = instance = new HRDataManager();
                }
            }
        }
        return inst;
    }

    /**
     * Creates the database manager and opens its connection on first use. Later calls return the
     * same object until destroy nulls it; the call after that opens a new one. It is called from
     * the executor and also from getRosterMemberName on the caller's thread.
     */
    private HRDatabaseManager getDatabaseManager() {
        if (hrDatabaseManager == null) {
            hrDatabaseManager = new HRDatabaseManager();
            hrDatabaseManager.initConnection();
        }
        return hrDatabaseManager;
    }

    /**
     * Stops the executor with shutdownNow, which interrupts a running task and drops queued ones.
     * It then stops the looper thread and closes the database. It is reached through
     * clearInstance.
     */
    private void destroy() {
        hrExecutor.shutdownNow();
        try {
            if (!hrExecutor.awaitTermination(0, TimeUnit.SECONDS)) {
                hrExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        quite();
        // Closed after the executor has been told to stop, so queued database tasks are dropped
        // instead of starting against a closed connection. Nulling the field lets
        // getDatabaseManager open a new connection if this object is used again.
        if (hrDatabaseManager != null) {
            hrDatabaseManager.close();
            hrDatabaseManager = null;
        }
    }

    /**
     * On API 18 and later, quitSafely lets messages that are already due finish and discards
     * delayed ones. A pending password-expiry message is therefore dropped. Older versions use
     * quit, which stops at once. Both paths then clear handler.
     */
    private void quite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            processThread.getLooper().quitSafely();
        } else {
            processThread.getLooper().quit();
        }
        this.handler = null;
    }
    /**
     * Destroys the current instance if there is one and clears the reference. The next getInstance
     * then builds a new manager with a fresh executor, looper thread, database connection and
     * isNeedPwd set back to true.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance.destroy();
        }
        instance = null;
    }

    //字段
    private void getField(int formId, final DMListener<List<FormFieldModel>> result) {
        // Loads the fields of the given form and converts each DBFormField with
        // FormUtils.fieldModelForFormDetail, keeping the order returned by the form manager. When
        // result is null, the data is logged but nothing is converted. getWagesDetailField calls
        // this with SALARY_DETAIL_FIELD.
        FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> data) {
                Logger.d(" data ==> " + data);
                if (result != null) {
                    List<FormFieldModel> list = new ArrayList<>();
                    for (DBFormField obj : data) {
                        FormFieldModel model = FormUtils.fieldModelForFormDetail(obj);
                        list.add(model);
                    }
                    result.onFinish(list);
                }
            }
        });
    }

    //花名册字段
    public void fetchRosterField(final int type, final DMListener<List<FormFieldModel>> result) {
        // Filters the roster form's fields by type. 51 keeps every field, 17 keeps those whose
        // isSystem() is true, 34 keeps those whose isSystem() is false, and any other value gives
        // an empty list. Example: with field A (system) and field B (custom), type 17 returns [A],
        // type 34 returns [B] and type 51 returns [A, B].
        FormManager.getInstance().getFormDataManager().getFieldByFormId(ROSTER_MEMBER_FIELD, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> data) {
                List<FormFieldModel> list = new ArrayList<>();
                for (DBFormField obj : data) {
                    // The three tests are independent ifs, but one type value matches at most one
                    // of them, so a field is never added twice.
                    if (type == 51) {
                        FormFieldModel model = FormUtils.fieldModelForFormDetail(obj);
                        list.add(model);
                    }
                    if (type == 17 && obj.isSystem()) {
                        FormFieldModel model = FormUtils.fieldModelForFormDetail(obj);
                        list.add(model);
                    }
                    if (type == 34 && !obj.isSystem()) {
                        FormFieldModel model = FormUtils.fieldModelForFormDetail(obj);
                        list.add(model);
                    }
                }
                if (result != null) {
                    result.onFinish(list);
                }
            }
        });
    }

    //工资条字段
    public void fetchSalaryField(final boolean isAll, final DMListener<List<FormFieldModel>> result) {
        // With isAll true, every salary field is converted and continue skips the system test.
        // With isAll false, only fields whose isSystem() is false are kept. Example: fields
        // [system X, custom Y] give [X, Y] for true and [Y] for false. The list is built even when
        // result is null.
        FormManager.getInstance().getFormDataManager().getFieldByFormId(SALARY_DETAIL_FIELD, new DMListener<List<DBFormField>>() {
            @Override
            public void onFinish(List<DBFormField> data) {
                List<FormFieldModel> list = new ArrayList<>();
                for (DBFormField obj : data) {
                    if (isAll) {
                        FormFieldModel model = FormUtils.fieldModelForFormDetail(obj);
                        list.add(model);
                        continue;
                    }
                    if (!obj.isSystem()) {
                        FormFieldModel model = FormUtils.fieldModelForFormDetail(obj);
                        list.add(model);
                    }
                }
                if (result != null) {
                    result.onFinish(list);
                }
            }
        });
    }

    /**
     * Returns the same full salary field set as fetchSalaryField(true, ...), but through getField.
     * That path logs the raw data and skips conversion when the listener is null.
     */
    public void getWagesDetailField(final DMListener<List<FormFieldModel>> listenter) {
        getField(SALARY_DETAIL_FIELD, listenter);
    }

    //花名册
    private List<DBRosterEntity> fetchAllMembersFromDB() {
        // Synchronous load of every roster row with no filter and no ordering. Callers run it on
        // the executor, or inside the runnable that getRosterMemberIncrement posts.
        return this.getDatabaseManager().getDaoSession().getDBRosterEntityDao().loadAll();
    }

    //花名册
    public void fetchRosterMembers(final DMListener<List<DBRosterEntity>> localListener, final DMListener<List<DBRosterEntity>> incrementListener) {
        // Two-phase load on the executor. The cached rows are read and posted to localListener
        // first, so the caller can show them before any network reply. Then
        // getRosterMemberIncrement asks the server for changes and reports to incrementListener.
        // That listener gets a fresh full list only when the sync cursor moved. Nothing is
        // submitted once the executor is shut down.
        if (!hrExecutor.isShutdown()) {
            hrExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    //获取数据库数据
                    final List<DBRosterEntity> entityList = fetchAllMembersFromDB();
                    if (localListener != null) {
                        // The listener runs through handler.post, so it is called off the executor
                        // thread. The list is captured in a final local before posting.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                localListener.onFinish(entityList);
                            }
                        });
                    }
                    //请求增量数据
                    getRosterMemberIncrement(incrementListener);
                }
            });
        }
    }

    /**
     * Queries roster rows whose Is_delete equals type (0 or 1 from the two wrappers below), sorted
     * by Header_letters ascending, and posts the list to localListener. The value returned by
     * build() is discarded; builder.list() builds and runs the query itself.
     */
    public void fetchRosterMembersForSearch(final int type, final DMListener<List<DBRosterEntity>> localListener) {
        if (!hrExecutor.isShutdown()) {
            hrExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    DaoSession daoSession = getDatabaseManager().getDaoSession();
                    QueryBuilder<DBRosterEntity> builder = daoSession.getDBRosterEntityDao().queryBuilder();
                    builder.where(DBRosterEntityDao.Properties.Is_delete.eq(type), new WhereCondition[0])
                            .orderAsc(new Property[]{DBRosterEntityDao.Properties.Header_letters}).build();
                    final List<DBRosterEntity> entityList = builder.list();
                    if (localListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                localListener.onFinish(entityList);
                            }
                        });
                    }
                }
            });
        }
    }
    //加载花名册在职
    public void fetchRosterIMemberIn(DMListener<List<DBRosterEntity>> localListener) {
        // Current members: rows with Is_delete 0, in Header_letters order.
        fetchRosterMembersForSearch(MEMBER_IN, localListener);
    }

    //加载花名册曾任
    public void fetchRosterIMemberOut(DMListener<List<DBRosterEntity>> localListener) {
        // Former members: rows with Is_delete 1, in Header_letters order.
        fetchRosterMembersForSearch(MEMBER_OUT, localListener);
    }

    //添加花名册成员
    public void addRosterMember(final HashMap<String,Object> params,final DMListener<DBRosterEntity> listener) {
        // Posts the new member's field map to the server. Success is judged with
        // isSuccessWithDataNull, and the returned entity goes to listener.onFinish. This method
        // does not write the local roster table. The 'onRosterOperation' broadcast sits inside the
        // listener null check, so a call with a null listener sends no notification.
        HttpManager.post(new RosterMemberAddRequest(params), new HttpCallBack<HttpResponse<DBRosterEntity>>() {
            @Override
            public void onResponse(HttpResponse<DBRosterEntity> response) {
                if(response.isSuccessWithDataNull()) {
                    if(listener != null) {
                        listener.onFinish(response.getData());
                        notifyAllOnMainThread("onRosterOperation");
                    }
                }else {
                    if(listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            // Network or parsing exceptions first go through the base class onError, then the
            // listener receives the text from errorMessage(e). The other HTTP callbacks below
            // follow the same pattern.
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * Sends the edited field map with putMap for the given user id. As in addRosterMember, the
     * local row is left as it is, and 'onRosterOperation' is sent only when a listener is
     * supplied.
     */
    public void updateRosterMember(long userId, HashMap<String,Object> params, final IMResultListener listener) {
        HttpManager.putMap(RosterMemberUpdateRequest.memberUpRequest(userId, params), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(listener != null) {
                        listener.onSuccess();
                        notifyAllOnMainThread("onRosterOperation");
                    }
                }else {
                    if(listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * Judged with plain isSuccess. On success it calls the listener, queues the private
     * updateRosterMember to copy the status into the local Is_delete column, and broadcasts
     * 'onRosterOperation' even when there is no listener. The local write runs later on the
     * executor, so observers may react before the row is updated.
     */
    public void changeRosterMemberStatus(final long userId, final int status, final IMResultListener listener) {
        HttpManager.put(RosterMemberPositionStatusRequest.setStatusRequest(userId, status), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccess()) {
                    if(listener != null) {
                        listener.onSuccess();
                    }
                    // Resolves to the private two-argument overload, not the public one that takes
                    // a field map. It only touches the local table.
                    updateRosterMember(userId, status);
                    notifyAllOnMainThread("onRosterOperation");
                }else {
                    if(listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * Deletes the member on the server by id. This method does not delete the local row.
     * getRosterMemberIncrement removes rows whose ids come back in the delete list.
     */
    public void deleteRosterMember(final long userId, final IMResultListener listener) {
        HttpManager.delete(RosterMemberDeleteRequest.deleteMemberRequest(userId), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(listener != null) {
                        listener.onSuccess();
                        notifyAllOnMainThread("onRosterOperation");
                    }
                }else {
                    if(listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * Loads roster rows whose Id is not 0, with no ordering clause, and posts them to
     * localListener through handler. This is the only roster loader here that does not check
     * isShutdown before submitting.
     */
    public void fetchRosterMemberInside(final DMListener<List<DBRosterEntity>> localListener) {
        hrExecutor.submit(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = getDatabaseManager().getDaoSession();
                QueryBuilder<DBRosterEntity> builder = daoSession.getDBRosterEntityDao().queryBuilder();
                builder.where(DBRosterEntityDao.Properties.Id.notEq(0), new WhereCondition[0]);
                builder.build();
                final List<DBRosterEntity> entityList = builder.list();
                if (localListener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            localListener.onFinish(entityList);
                        }
                    });
                }
            }
        });
    }
    //获取花名册数据增量数据
    public void getRosterMemberIncrement(final DMListener<List<DBRosterEntity>> listener) {
        // Incremental sync. The stored 'hr_roster' identity is sent as the cursor. On success, the
        // insert, update and delete lists are applied on the executor, and then the server's
        // maxIdentity is stored as the next cursor. A failed response, or a successful one that
        // arrives after the executor is shut down, goes to listener.onError with the response
        // message.
        final long identity = HrUtils.getLongValue("hr_roster");
        RosterIncrementRequest request = RosterIncrementRequest.getRosterIncrement(identity);
        HttpManager.get(request, new HttpCallBack<HttpResponse<BasicIncrementResponse<DBRosterEntity>>>() {
            @Override
            public void onResponse(final HttpResponse<BasicIncrementResponse<DBRosterEntity>> response) {
                if (response.isSuccess() && !hrExecutor.isShutdown()) {
                    hrExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            List<DBRosterEntity>  insertData = response.getData().getInsert();
                            List<DBRosterEntity>  updateData = response.getData().getUpdate();
                            List<Long>  deleteData = response.getData().getDelete();
                            // Each list is skipped when it is null or empty. setToDB is called on
                            // every entity before its batch is written. Inserts, updates and
                            // deletes each run in their own transaction, in that order.
                            if (insertData != null && insertData.size() > 0) {
                                for (DBRosterEntity entity : insertData) {
                                    entity.setToDB();
                                }
                                DaoSession daoSession = getDatabaseManager().getDaoSession();
                                daoSession.getDBRosterEntityDao().insertInTx(insertData);
                            }
                            if (updateData != null && updateData.size() > 0) {
                                for (DBRosterEntity entity : updateData) {
                                    entity.setToDB();
                                }
                                DaoSession daoSession = getDatabaseManager().getDaoSession();
                                daoSession.getDBRosterEntityDao().updateInTx(updateData);
                            }
                            // Deletes use primary keys only, so ids with no local row are simply
                            // not found. No entity objects are needed.
                            if (deleteData != null && deleteData.size() > 0) {
                                DaoSession daoSession = getDatabaseManager().getDaoSession();
                                daoSession.getDBRosterEntityDao().deleteByKeyInTx(deleteData);
                            }
                            // Compares with the cursor read before the request, not with the
                            // stored value at this moment. Example: stored 100 and maxIdentity 130
                            // marks a change and triggers a reload for the listener. If the server
                            // returns 100 again, nothing is posted to the listener.
                            boolean isChanged = response.getData().getMaxIdentity() != identity;
                            //设置identity
                            HrUtils.putLongValue("hr_roster", response.getData().getMaxIdentity());

                            // The posted runnable reloads the whole table rather than passing the
                            // delta, so the listener sees the inserts, updates and deletes above.
                            // When the cursor did not move, onFinish is not called at all, and
                            // callers must not wait for it.
                            if (isChanged && listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFinish(fetchAllMembersFromDB());
                                    }
                                });
                            }
                            // Based on the lists being non-empty, not on isChanged. A moved cursor
                            // with empty lists reaches the listener but not the observers, and the
                            // reverse can also happen.
                            if (deleteData != null && deleteData.size() > 0 || updateData != null && updateData.size() > 0 || insertData != null && insertData.size() > 0) {
                                //如果有数据变化,发送通知
                                notifyAllOnMainThread("onRosterOperation");
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });

    }

    //获取薪资列表
    public void getSalaryListFromHttp(long dateMin, long dateMax, final DMListener<List<ManagerSalaryItem>> listener) {
        // The time-bounded request is used only when both bounds are positive and dateMax is
        // greater than dateMin; otherwise the unfiltered list is requested. Example: (0, 500) and
        // (500, 200) fetch everything, while (200, 500) filters. The listener null check wraps
        // both outcomes.
        HttpManager.get(dateMin > 0 && dateMax > 0 && dateMax > dateMin
                ? HRSalaryListRequest.getSalaryListWithTime(dateMin, dateMax)
                : HRSalaryListRequest.getSalaryList(), new HttpCallBack<HttpResponse<List<ManagerSalaryItem>>>() {
            @Override
            public void onResponse(HttpResponse<List<ManagerSalaryItem>> response) {
                if(listener != null) {
                    if(response.isSuccess()) {
                        listener.onFinish(response.getData());
                    }else {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * Sends the same requests under the same date rule as getSalaryListFromHttp, but parses the
     * data as ManagerSalary objects instead of ManagerSalaryItem. Choose the method by the bean
     * the caller needs.
     */
    public void getManagerSalaryList(long dateMin, long dateMax, final DMListener<List<ManagerSalary>> listener) {
        HttpManager.get(dateMin > 0 && dateMax > 0 && dateMax > dateMin
                ? HRSalaryListRequest.getSalaryListWithTime(dateMin, dateMax)
                : HRSalaryListRequest.getSalaryList(), new HttpCallBack<HttpResponse<List<ManagerSalary>>>() {
            @Override
            public void onResponse(HttpResponse<List<ManagerSalary>> response) {
                if(listener != null) {
                    if(response.isSuccess()) {
                        listener.onFinish(response.getData());
                    }else {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }
    //获取工资详情
    public void getUserSalaryDetail(long oid, long userID, final DMListener<SalaryDetail> listener) {
        // Fetches the SalaryDetail of userID within sheet oid, using isSuccess. The response data
        // goes straight to onFinish, and failures pass on the server message.
        HttpManager.get(UserSalaryDetailGetRequest.getUserSalaryDetail(oid, userID), new HttpCallBack<HttpResponse<SalaryDetail>>() {
            @Override
            public void onResponse(HttpResponse<SalaryDetail> response) {
                if(response.isSuccess()) {
                    if(listener != null) {
                        listener.onFinish(response.getData());
                    }
                }else {
                    if(listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    //获取修改日志
    public void getUserSalaryLog(long logId, long userID, final DMListener<SalaryDetail> listener) {
        // Same flow and result type as getUserSalaryDetail, but the request is built from a log id
        // instead of a sheet id.
        HttpManager.get(UserSalaryLogGetRequest.salaryLogGetRequest(logId, userID), new HttpCallBack<HttpResponse<SalaryDetail>>() {
            @Override
            public void onResponse(HttpResponse<SalaryDetail> response) {
                if(response.isSuccess()) {
                    if(listener != null) {
                        listener.onFinish(response.getData());
                    }
                }else {
                    if(listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    //增加工资详情
    public void addUserSalaryDetail(long oid, HashMap<String, Object> params , final IMResultListener resultListener) {
        // Posts a field map as a new entry in sheet oid. On success it broadcasts
        // 'onUserSalaryDetailModify', the same event editUserSalaryDetail sends, so observers
        // cannot tell the two apart by event name. The broadcast needs a non-null listener.
        HttpManager.post(UserSalaryDetailAddRequest.addRequest(oid, params), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                        notifyAllOnMainThread("onUserSalaryDetailModify");
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }

    //删除某个工资条
    public void delUserSalary(long listId, long userId, int deleteType, final IMResultListener resultListener) {
        // deleteType goes into the request unchanged. Success is judged with isSuccess rather than
        // isSuccessWithDataNull, and it broadcasts 'onUserSalaryDetailDelete', separate from the
        // modify event. The broadcast needs a non-null listener.
        HttpManager.delete(UserSalaryDetailDeleteRequest.deleteRequest(listId, userId, deleteType), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccess()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                        notifyAllOnMainThread("onUserSalaryDetailDelete");
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }

    //编辑某个工资条
    public void editUserSalaryDetail(long detailId, HashMap<String, Object> params, final IMResultListener resultListener) {
        // Sends the changed fields for one detail id with putMap, which fits partial updates
        // carried as a map. It shares 'onUserSalaryDetailModify' with addUserSalaryDetail.
        HttpManager.putMap(UserSalaryDetailEditRequest.userSalaryDetailEditRequest(detailId, params), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                        notifyAllOnMainThread("onUserSalaryDetailModify");
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }

    //获取HR下的工资条列表(getSalaryForUser)
    public void getUserSalaryList(long oid, long userId, final DMListener<List<UserSalary>> listener) {
        // Lists the UserSalary entries of user userId inside sheet oid. It only reads, and
        // broadcasts no event.
        HttpManager.get(UserSalaryListRequest.getSalaryForUserRequest(oid, userId), new HttpCallBack<HttpResponse<List<UserSalary>>>() {
            @Override
            public void onResponse(HttpResponse<List<UserSalary>> response) {
                if(response.isSuccess()) {
                    if(listener != null) {
                        listener.onFinish(response.getData());
                    }
                }else {
                    if(listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    //用户下的工资条列表
    public void getMemberSalaryStatusList(long userId, final DMListener<List<SalaryDetail>> listener) {
        // Returns the salary slips for userId as SalaryDetail objects. The request is built from
        // the user id alone, with no sheet id.
        HttpManager.get(MemberSalaryStatusRequest.salaryStatusForMemberRequest(userId), new HttpCallBack<HttpResponse<List<SalaryDetail>>>() {
            @Override
            public void onResponse(HttpResponse<List<SalaryDetail>> response) {
                if(response.isSuccess()) {
                    if(listener != null) {
                        listener.onFinish(response.getData());
                    }
                }else {
                    if(listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }

    //修改工资条名称
    public void reNameSalary(long oid, String name, final IMResultListener resultListener) {
        // Renames sheet oid and broadcasts 'onSalaryModify', the same event used by delSalary,
        // sendSalary and revokeSalary. The broadcast needs a non-null listener.
        HttpManager.put(SalaryRenameRequest.renameRequest(oid, name), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                        notifyAllOnMainThread("onSalaryModify");
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }

    //删除工资条
    public void delSalary(long oid, final boolean isNotify, final IMResultListener resultListener) {
        // isNotify lets a caller suppress 'onSalaryModify'. The event also needs a non-null
        // listener, so both conditions must hold for observers to hear about the deletion.
        HttpManager.delete(SalaryDeleteRequest.delSalaryRequest(oid), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                        if (isNotify) {
                            notifyAllOnMainThread("onSalaryModify");
                        }
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }
    //发送工资条
    public void sendSalary(final long oid, final List<Long> idList, final boolean isNotify, final IMResultListener resultListener) {
        // A non-empty idList sends only those entries through sendSingeRequest. A null or empty
        // list uses sendAllRequest(oid). Example: [7, 9] names two entries, while [] or null falls
        // back to the sheet-wide request. isNotify and a non-null listener together gate
        // 'onSalaryModify'.
        HttpManager.postString(idList != null && idList.size() > 0
                ? SalaryOperateRequest.sendSingeRequest(idList, oid)
                : SalaryOperateRequest.sendAllRequest(oid), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                        if (isNotify) {
                            notifyAllOnMainThread("onSalaryModify");
                        }
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });

    }
    //重发工资条
    public void notifySalary(long oid, List<Long> idList, final IMResultListener resultListener) {
        // Uses the same single-or-sheet rule as sendSalary with the notify requests: a non-empty
        // idList names entries, and null or empty uses notifyAllRequest(oid). It broadcasts no
        // event.
        HttpManager.postString(idList != null && idList.size() > 0
                ? SalaryOperateRequest.notifySingeRequest(idList, oid)
                : SalaryOperateRequest.notifyAllRequest(oid), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }
    //确认工资条
    public void confirmSalary(long oid, List<Long> idList, final IMResultListener resultListener) {
        // idList is passed as it is, with no fallback to a sheet-wide request. Success broadcasts
        // 'onConFirmed' when a listener is present.
        HttpManager.postString(SalaryOperateRequest.confirmRequest(idList, oid), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                        notifyAllOnMainThread("onConFirmed");
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }
    //撤回工资条
    public void revokeSalary(long oid, long userId, final IMResultListener resultListener) {
        // Revokes the slip of userId in sheet oid with a PUT, and broadcasts 'onSalaryModify' when
        // a listener is present.
        HttpManager.put(SalaryRevokeRequest.revokeSalaryRequest(oid, userId), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                        notifyAllOnMainThread("onSalaryModify");
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }

    //邀请他人
    public void rosterForInvite(String name, String phone, String email, final IMResultListener resultListener) {
        // Sends name, phone and email in one invitation request, judged with isSuccess. No event
        // is broadcast and no local state changes.
        HttpManager.postString(RosterInviteRequest.getRosterInviteRequest(name, phone, email), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccess()) {
                    if(resultListener != null) {
                        resultListener.onSuccess();
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }

    /**
     * Posts a completion request for userId. Only the listener hears the result; no event is sent
     * and the local roster is not touched.
     */
    public void rosterMemberComplete(long userId, final IMResultListener listener) {
        HttpManager.postString(RosterCompleteRequest.rosterCompleteRequest(userId), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    if(listener != null) {
                        listener.onSuccess();
                    }
                }else {
                    if(listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(listener != null) {
                    listener.onError(errorMessage(e));
                }
            }
        });
    }
    //工资条密码校验
    public void checkSalaryPassword(String password, final IMResultListener resultListener) {
        // On success, clears isNeedPwd, broadcasts 'onSecurityPwd', then schedules
        // PASSWORD_SECURITY on workHandler after INVALID_TIME. Each successful check queues its
        // own message and nothing here removes earlier ones, so the flag returns to true 15
        // minutes after the earliest pending message. A failed check leaves isNeedPwd unchanged.
        HttpManager.get(SalaryPasswordRequest.salaryPasswordRequest(password), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response.isSuccessWithDataNull()) {
                    isNeedPwd = false;
                    notifyAllOnMainThread("onSecurityPwd");
                    // Scheduled on workHandler rather than handler, so the expiry runs on
                    // processThread. quite drops it if the instance is destroyed first.
                    workHandler.sendEmptyMessageDelayed(PASSWORD_SECURITY, INVALID_TIME);
                    if(resultListener != null) {
                        resultListener.onSuccess();
                    }
                }else {
                    if(resultListener != null) {
                        resultListener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if(resultListener != null) {
                    resultListener.onError(errorMessage(e));
                }
            }
        });
    }

    //密码校验过期后需重新输入
    @Override
    public boolean handleMessage(Message message) {
        // Runs on processThread when the timer fires. It makes the password required again and
        // broadcasts 'onSecurityPwd' so screens can ask again. Returning false lets Handler go on
        // to its own handleMessage.
        switch (message.what) {
            case PASSWORD_SECURITY:
                isNeedPwd = true;
                notifyAllOnMainThread("onSecurityPwd");
                break;
        }
        return false;
    }

    /**
     * Synchronous primary-key lookup on the caller's thread. Returns null when no local row has
     * that id. On first use it may also open the database connection.
     */
    public String getRosterMemberName(long userId) {
        DBRosterEntity m = this.getDatabaseManager().getDaoSession().getDBRosterEntityDao().load(userId);
        return m == null ? null : m.getUsername();
    }

    /**
     * Asynchronous form of the same lookup. The entity, which is null when no local row matches,
     * is posted to the listener through handler.
     */
    public void getRosterMember(final long userId, final DMListener<DBRosterEntity> listener) {
        if (!hrExecutor.isShutdown()) {
            hrExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    DaoSession daoSession = getDatabaseManager().getDaoSession();
                    final DBRosterEntity entity = daoSession.getDBRosterEntityDao().load(userId);
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish(entity);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Copies a status change into the local table. MEMBER_OUT (1) stores Is_delete 1, and every
     * other status stores 0; for example status 0 gives 0 and status 5 gives 0. A user with no
     * local row is skipped silently, and nothing is broadcast from here.
     */
    private void updateRosterMember(final long userId, final int status) {
        if (!hrExecutor.isShutdown()) {
            hrExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    DaoSession daoSession = getDatabaseManager().getDaoSession();
                    DBRosterEntityDao dbRosterEntityDao = daoSession.getDBRosterEntityDao();
                    DBRosterEntity entity = dbRosterEntityDao.load(userId);
                    if (entity != null) {
                        entity.setIs_delete(status == MEMBER_OUT ? 1 : 0);
                        dbRosterEntityDao.updateInTx(new DBRosterEntity[]{entity});
                    }
                }
            });
        }
    }
    /**
     * Posts the filter request as a body and passes the whole HttpResponse, not just its data, to
     * onSuccess. Failures use onFail with the server message.
     */
    public void getInterviewList(InterviewListRequest request, final HttpInterface<HttpResponse<InterviewListResponse>> listener) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<InterviewListResponse>>() {
            @Override
            public void onResponse(HttpResponse<InterviewListResponse> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }
    /**
     * Position sync. Sends the stored 'POSITION_LIST_INCREMENT' identity, merges the insert and
     * update lists, calls setToDB on each, and writes them with insertOrReplaceInTx. The written
     * positions also refresh positionMap, the new maxIdentity is stored, and the original response
     * is delivered on the main looper. The delete list of the response is not read here.
     */
    public void getPositionIncrementList(final HttpInterface<HttpResponse<IncrementResponse<DBPosition>>> httpInterface) {
        PositionListIncreaceRequest request = new PositionListIncreaceRequest();
        request.setIdentity(HrUtils.getLongValue("POSITION_LIST_INCREMENT"));
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementResponse<DBPosition>>>() {

            // Unlike the other callbacks, this one reports to the listener without calling
            // super.onError first.
            @Override
            public void onError(Call call, Exception e) {
                if (httpInterface != null) {
                    httpInterface.onFail(errorMessage(e));
                }
            }

            @Override
            public void onResponse(HttpResponse<IncrementResponse<DBPosition>> xResponse) {
                if (xResponse != null && xResponse.isSuccess() && !hrExecutor.isShutdown()) {
                    final IncrementResponse response = xResponse.getData();
                    hrExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            List<DBPosition> list = new ArrayList<>();
                            // getInsert and getUpdate are used without null checks, so this path
                            // expects both lists to be present, even if empty.
                            if (response.getInsert().size() > 0) {
                                list.addAll(response.getInsert());
                            }
                            if (response.getUpdate().size() > 0) {
                                list.addAll(response.getUpdate());
                            }
                            for (int i = 0; i < list.size(); i++) {
                                DBPosition object = list.get(i);
                                object.setToDB();
                            }
                            // One transaction covers both lists. A row whose key already exists is
                            // replaced and a new key is inserted, so an update for a position
                            // missing locally is still stored.
                            getDatabaseManager().getDaoSession().getDBPositionDao().insertOrReplaceInTx(list);
                            // Runs after the database write, so the cache only gets positions that
                            // were written.
                            for (int i = 0; i < list.size(); i++) {
                                positionMap.put(list.get(i).getId(), list.get(i));
                            }
                            // Stored after the write. If insertOrReplaceInTx throws, the task
                            // stops here and the old cursor is kept for the next sync.
                            HrUtils.putLongValue("POSITION_LIST_INCREMENT", response.getMaxIdentity());

                            if (httpInterface != null) {
                                // A new Handler on the main looper is built with httpInterface and
                                // xResponse, and empty message 0 triggers it. The listener
                                // therefore receives the raw response after the local data has
                                // been updated.
                                Handler handler = new Handler(Looper.getMainLooper(), new MainThreadResultCallback(httpInterface, xResponse));
                                handler.sendEmptyMessage(0);
                            }
                        }
                    });
                } else {
                    // Reached when the response is missing or unsuccessful, and also when the
                    // executor is shut down even though the request succeeded.
                    if (httpInterface != null) {
                        httpInterface.onFail(xResponse.getMsg());
                    }
                }
            }
        });
    }
    /**
     * In-memory position cache keyed by id. It is filled by the sync, by getAllPositionByDB and by
     * getPositionById. It is wrapped with synchronizedMap because the executor and handler threads
     * write it while callers read it. No code here removes entries.
     */
    private Map<Long, DBPosition> positionMap = Collections.synchronizedMap(new HashMap<Long, DBPosition>());
    /**
     * Lookup in three steps: positionMap first, then the local database on the executor, then the
     * server through getPositionFromHttp when no row exists. Results from the last two steps are
     * added to the cache. A cache hit calls onFinish at once on the caller's thread; the other
     * paths report through handler.post.
     */
    public void getPositionById(final long id, final DMListener<DBPosition> listener) {
        if (positionMap != null && positionMap.get(id) != null) {
            listener.onFinish(positionMap.get(id));
        } else {
            if (!hrExecutor.isShutdown()) {
                hrExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        DaoSession daoSession = getDatabaseManager().getDaoSession();
                        final DBPosition positionModel = daoSession.getDBPositionDao().load(id);
                        if (listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The HTTP fallback starts from inside the posted runnable.
                                    // Its result is cached under the id of the returned object,
                                    // not the requested id.
                                    if (positionModel == null) {
                                        getPositionFromHttp(id, new HttpInterface<DBPosition>() {
                                            @Override
                                            public void onSuccess(DBPosition t) {
                                                listener.onFinish(t);
                                                positionMap.put(t.getId(), t);
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                listener.onError(msg);
                                            }
                                        });
                                    } else {
                                        listener.onFinish(positionModel);
                                        positionMap.put(positionModel.getId(), positionModel);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }
    /**
     * Syncs positions first, then reads the database whether the sync succeeds or fails. The
     * listener gets the locally stored list even when the network request fails.
     */
    public void getAllPosition(final DMListener<List<DBPosition>> listener) {
        getPositionIncrementList(new HttpInterface<HttpResponse<IncrementResponse<DBPosition>>>() {
            @Override
            public void onSuccess(HttpResponse<IncrementResponse<DBPosition>> o) {
                getAllPositionByDB(listener);
            }

            @Override
            public void onFail(String msg) {
                getAllPositionByDB(listener);
            }
        });
    }
    /**
     * Returns positions whose Is_delete is not 1 and refreshes positionMap with them. The list is
     * posted to the listener before the cache is filled, so a getPositionById made from inside
     * that callback may still fall through to the database.
     */
    public void getAllPositionByDB(final DMListener<List<DBPosition>> listener) {
        if (!hrExecutor.isShutdown()) {
            hrExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    QueryBuilder<DBPosition> builder = getDatabaseManager().getDaoSession().getDBPositionDao().queryBuilder();
                    builder.where(DBPositionDao.Properties.Is_delete.notEq(1), new WhereCondition[0]);
                    builder.build();
                    final List<DBPosition> dbPositionList = builder.list();
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish(dbPositionList);
                            }
                        });
                    }
                    if (dbPositionList != null) {
                        for (int i = 0; i < dbPositionList.size(); i++) {
                            positionMap.put(dbPositionList.get(i).getId(), dbPositionList.get(i));
                        }
                    }
                }
            });
        }
    }
    /**
     * Fetches one position by id and passes the data to onSuccess. Nothing is written to the
     * database or to positionMap here; getPositionById does the caching.
     */
    public void getPositionFromHttp(long id, final HttpInterface<DBPosition> listener) {
        HttpManager.get(new PositionDetailRequest(id), new HttpCallBack<HttpResponse<DBPosition>>() {
            @Override
            public void onResponse(HttpResponse<DBPosition> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }
    /**
     * Besides answering the listener, broadcasts 'onGetDataFinish' with the request's publish
     * status and the response's total count. The broadcast sits inside the listener null check and
     * reads getData() without a null check.
     */
    public void getPositionList(final PositionListRequest request, final HttpInterface<HttpResponse<PositionListResponse>> listener) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<PositionListResponse>>() {
            @Override
            public void onResponse(HttpResponse<PositionListResponse> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response);
                        notifyAllOnMainThread("onGetDataFinish", request.getPublish_status(), response.getData().getTotal_count());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }
    //通过Ids查询岗位库
    public void getPositionByids(final List<Long> ids, final DMListener<List<DBPosition>> listener) {
        // Loads positions whose id is in ids, highest id first. The listener is called directly on
        // the executor thread rather than through handler.post, and rows are not filtered on
        // Is_delete.
        if (!hrExecutor.isShutdown()) {
            hrExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    DaoSession daoSession = getDatabaseManager().getDaoSession();
                    final List<DBPosition> data = daoSession.getDBPositionDao().queryBuilder()
                            .where(DBPositionDao.Properties.Id.in(ids), new WhereCondition[0])
                            .orderDesc(new Property[]{DBPositionDao.Properties.Id}).list();
                    if (listener != null) {
                        listener.onFinish(data);
                    }
                }
            });
        }
    }

    /**
     * Substring search on name: keyword 'dev' becomes the pattern '%dev%', combined with Is_delete
     * = 0 and sorted by id, highest first. The listener runs on the executor thread, so UI work in
     * it has to be moved to the main thread by the caller.
     */
    public void getPositionByKeyword(final String keyword, final DMListener<List<DBPosition>> listener) {
        if (!hrExecutor.isShutdown()) {
            hrExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    DaoSession daoSession = getDatabaseManager().getDaoSession();
                    final List<DBPosition> data = daoSession.getDBPositionDao().queryBuilder()
                            .where(DBPositionDao.Properties.Name.like("%" + keyword + "%"), new WhereCondition[]{DBPositionDao.Properties.Is_delete.eq(0)})
                            .orderDesc(new Property[]{DBPositionDao.Properties.Id}).list();
                    if (listener != null) {
                        listener.onFinish(data);
                    }
                }
            });
        }
    }

    /**
     * Posts the candidate filter as a body and passes the whole response to onSuccess. No local
     * storage and no event.
     */
    public void getCandidateList(final CandidateListRequest request, final HttpInterface<HttpResponse<CandidateResponse>> listener) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<CandidateResponse>>() {
            @Override
            public void onResponse(HttpResponse<CandidateResponse> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Returns the server's count map, keyed by string, without changing it. The request has no
     * parameters.
     */
    public void getCandidateCount(final HttpInterface<HttpResponse<Map<String, Integer>>> listener) {
        CandidateCountRequest request = new CandidateCountRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<Map<String, Integer>>>() {
            @Override
            public void onResponse(HttpResponse<Map<String, Integer>> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * On success, broadcasts 'onCandidateStatusChange' through notifyAllObservers before the
     * listener runs. This is the same event candidateProcessChange sends. Here the broadcast does
     * not depend on a listener being present.
     */
    public void eliminateCandidate(CandidateEliminateRequest request, final HttpInterface<HttpResponse<Map<String, Integer>>> listener) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Map<String, Integer>>>() {
            @Override
            public void onResponse(HttpResponse<Map<String, Integer>> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onCandidateStatusChange");
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Broadcasts 'onResumeChange' before passing the created Resume to the listener. The event is
     * sent even when there is no listener.
     */
    public void addResume(ResumeAddRequest request, final HttpInterface<Resume> listener) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Resume>>() {
            @Override
            public void onResponse(HttpResponse<Resume> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onResumeChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Sends the same 'onResumeChange' event as addResume, so observers refresh the same way after
     * a create or an edit. The edited Resume goes to the listener.
     */
    public void editResume(ResumeEditRequest request, final HttpInterface<Resume> listener) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Resume>>() {
            @Override
            public void onResponse(HttpResponse<Resume> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onResumeChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Success is judged by a result code of 0 rather than isSuccess, and it broadcasts
     * 'onResumeDelete', separate from 'onResumeChange'. The listener is raw-typed, so onSuccess
     * receives the data as Object.
     */
    public void deleteResume(ResumeDeleteRequest request, final HttpInterface listener) {
        HttpManager.delete(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.getCode() == 0) {
                    notifyAllObservers("onResumeDelete");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Read-only fetch of one resume by id. No event and no local storage.
     */
    public void getResume(long id, final HttpInterface<Resume> listener) {
        ResumeDetailRequest request = new ResumeDetailRequest(id);
        HttpManager.get(request, new HttpCallBack<HttpResponse<Resume>>() {

            @Override
            public void onResponse(HttpResponse<Resume> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Adds a candidate and broadcasts 'onCandidateChange', the same event editCandidate sends,
     * before calling the listener.
     */
    public void addCandidate(CandidateAddRequest request, final HttpInterface<Object> listener) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onCandidateChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Sends the edit with PUT, broadcasts 'onCandidateChange', and passes the Candidate returned
     * in the response to the listener.
     */
    public void editCandidate(CandidateEditRequest request, final HttpInterface<Candidate> listener) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Candidate>>() {
            @Override
            public void onResponse(HttpResponse<Candidate> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onCandidateChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Read-only fetch of one candidate by id. No event is sent.
     */
    public void getCandidate(long id, final HttpInterface<Candidate> listener) {
        CandidateDetailRequest request = new CandidateDetailRequest(id);
        HttpManager.get(request, new HttpCallBack<HttpResponse<Candidate>>() {

            @Override
            public void onResponse(HttpResponse<Candidate> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Moves a candidate to another stage with PUT. It shares 'onCandidateStatusChange' with
     * eliminateCandidate, so observers react to both the same way.
     */
    public void candidateProcessChange(final CandidateProcessChanceRequest request, final HttpInterface<Object> listener) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onCandidateStatusChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Sends identity 0 and stores no cursor, so the request never carries a previous sync
     * position. Only the insert list is passed to the listener; update and delete lists are not
     * read.
     */
    public void templateIncrement(final HttpInterface<List<PositionTemplate>> listener) {
        TemplateIncrementRequest request = new TemplateIncrementRequest(0);
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementResponse<PositionTemplate>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementResponse<PositionTemplate>> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData().getInsert());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Posts the resume filter as a body and passes the whole response to onSuccess. Nothing is
     * cached.
     */
    public void getResumeList(ResumeListRequest request, final HttpInterface<HttpResponse<ResumeListResponse>> listener) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<ResumeListResponse>>() {
            @Override
            public void onResponse(HttpResponse<ResumeListResponse> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    //新增岗位
    public void addPosition(PositionAddRequest request, final HttpInterface<Object> listener) {
        // After success, calls HrCoordinator.syncPositionIncrement and broadcasts
        // 'onPositionChange' before the listener runs. Edit, delete, online and offline below
        // follow the same order, so the local position table can be refreshed after each server
        // change.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    HrCoordinator.getInstance().syncPositionIncrement();
                    notifyAllObservers("onPositionChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }
    //编辑岗位
    public void editPosition(PositionEditRequest request, final HttpInterface<Object> listener) {
        // Same success sequence as addPosition, using PUT with the edit request.
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    HrCoordinator.getInstance().syncPositionIncrement();
                    notifyAllObservers("onPositionChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }
    //删除岗位
    public void deletePosition(String id, final HttpInterface<Object> listener) {
        // The id is given as a String here, unlike the long ids of onlinePosition and
        // offlinePosition. Success follows the addPosition sequence.
        HttpManager.delete(new PositionDeleteRequest(id), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    HrCoordinator.getInstance().syncPositionIncrement();
                    notifyAllObservers("onPositionChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }
    //上线岗位
    public void onlinePosition(long ids, final HttpInterface<Object> listener) {
        // Puts one position online by id, then syncs positions and broadcasts 'onPositionChange'
        // as addPosition does.
        HttpManager.put(new PositionOnlineRequest(ids), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    HrCoordinator.getInstance().syncPositionIncrement();
                    notifyAllObservers("onPositionChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }
    //下线岗位
    public void offlinePosition(long ids, final HttpInterface<Object> listener) {
        // Takes one position offline by id, with the same sync-then-broadcast sequence as
        // onlinePosition.
        HttpManager.put(new PositionOfflineRequest(ids), new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    HrCoordinator.getInstance().syncPositionIncrement();
                    notifyAllObservers("onPositionChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Changes an interview's time and broadcasts 'onInterViewTimeChangeListener' before calling
     * the listener.
     */
    public void editInterviewTime(InterviewTimeEditRequest request, final HttpInterface<Object> listener) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onInterViewTimeChangeListener");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Edits interview content with PUT and broadcasts 'onInterviewChange', an event separate from
     * the time and interviewer changes.
     */
    public void editInterviewContent(InterviewRequest request, final HttpInterface<Object> listener) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onInterviewChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Sends a registration invitation for one candidate id. Only the listener hears the result; no
     * event is sent.
     */
    public void inviteCandidateRegister(long ids, final HttpInterface<Object> listener) {
        CandidateInviteRequest request = new CandidateInviteRequest(ids);
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Fetches share details for the given request and passes the ShareInfo data to the listener.
     * No event is sent.
     */
    public void getShareInfo(ShareInfoGetRequest request, final HttpInterface<ShareInfo> listener) {
        HttpManager.get(request, new HttpCallBack<HttpResponse<ShareInfo>>() {
            @Override
            public void onResponse(HttpResponse<ShareInfo> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Creates an offer and broadcasts 'onCandidateOfferChange', which editCandidateOffer also
     * sends.
     */
    public void addCandidateOffer(CandidateOfferAddRequest request, final HttpInterface<Object> listener) {
        HttpManager.postString(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onCandidateOfferChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Edits an offer with PUT and broadcasts 'onCandidateOfferChange' before calling the listener.
     */
    public void editCandidateOffer(CandidateOfferEditRequest request, final HttpInterface<Object> listener) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onCandidateOfferChange");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Changes the interviewers and broadcasts 'onInterViewUserChangeListener' before calling the
     * listener.
     */
    public void editInterViewUser(InterViewUserEditRequest request, final HttpInterface<Object> listener) {
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    notifyAllObservers("onInterViewUserChangeListener");
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * The candidate id is set on the request after construction and before sending. The raw
     * permission data goes to the listener as Object.
     */
    public void getCandidateInterViewPermission(long id, final HttpInterface<Object> listener) {
        CandidateInterviewPermissionRequest request = new CandidateInterviewPermissionRequest();
        request.setId(id);
        HttpManager.get(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Fetches the candidate permission data with a request that has no parameters, and passes it
     * to the listener as Object.
     */
    public void getCandidatePermissionRequest(final HttpInterface<Object> listener) {
        CandidatePermissionRequest request = new CandidatePermissionRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<Object>>() {

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }

    /**
     * Reads the SMS package status with a request that has no parameters. The result only goes to
     * the listener.
     */
    public void getSmsPackageStatus(final HttpInterface<SmsPackageStatus> listener) {
        SmsPackageStateGetRequest request = new SmsPackageStateGetRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<SmsPackageStatus>>() {
            @Override
            public void onResponse(HttpResponse<SmsPackageStatus> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onFail(errorMessage(e));
                }
            }
        });
    }
}
