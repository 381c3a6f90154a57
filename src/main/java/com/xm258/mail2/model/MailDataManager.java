/*
 * Process-wide singleton for mail data. It stores the login account and the confirmed mail config
 * as JSON in the mail shared-preferences store. It calls the HTTP API for server mail config and
 * address-suffix autocompletion. It also reads department and user-department data from the user
 * database. Each HTTP callback unpacks a response envelope: on success it passes the data on, and
 * on failure it wraps the message in an Exception passed to onError with a null Call.
 * clearInstance drops this singleton along with the static state of many mail managers and
 * controllers, so later calls start from fresh instances.
 */
package com.xm258.mail2.model;

import android.text.TextUtils;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.util.AvatarIcons;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.SPUtils;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailSearch;
import com.xm258.mail.db.data.bean.DBOrgInfoMail;
import com.xm258.mail.db.data.dao.DBMailSearchDao;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail.manager.MailActionManager;
import com.xm258.mail.manager.MailAutoFetchManager;
import com.xm258.mail.manager.MailBatchActionHandler;
import com.xm258.mail.manager.MailDefaults;
import com.xm258.mail.manager.MailDrawerManager;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail.manager.MailInfoCacheManager;
import com.xm258.mail.manager.MailListManager;
import com.xm258.mail.manager.MailListViewManager;
import com.xm258.mail.manager.MailManager;
import com.xm258.mail.manager.MailSearchEditorManager;
import com.xm258.mail.manager.MailSelectionHolder;
import com.xm258.mail.manager.MailStateManager;
import com.xm258.mail.manager.MailSyncManager;
import com.xm258.mail.manager.MailSyncManager2;
import com.xm258.mail2.kernel.controller.MailFlagBar;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.mail2.model.bean.DBAccount;
import com.xm258.mail2.model.http.request.MailAutoCompleteRequest;
import com.xm258.mail2.model.http.request.MailConfigRequest;
import com.xm258.mail2.parse.MailConfigModel;
import com.xm258.mail2.parse.entity.MailConfigEntity;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.UserDatabaseManager;
import com.xm258.user.model.database.dao.DBDepartmentDao;
import com.xm258.user.model.database.dao.DBUserDeptDao;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserDept;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import rx.Observable;

/**
 * 数据缓存模型
 */

public class MailDataManager extends BaseManager {

    /**
     * Base name for the preferences store; AvatarIcons.getSpName turns it into the actual store
     * name, so every read, write and removal here goes through the same derived name.
     */
    private static final String SP_MAIL = "mail";
    private static final String KEY_MAIL_CONFIRM = "KEY_MAIL_CONFIRM";
    private static final String KEY_MAIL_ACCOUNT = "KEY_MAIL_ACCOUNT";

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile MailDataManager mailDataManager;

    private MailDataManager() {
    }

    public static MailDataManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mailDataManager == null) {
            synchronized (MailDataManager.class) {
                if (mailDataManager == null) {
                    mailDataManager = new MailDataManager();
                }
            }
        }
        return mailDataManager;
    }

    public static void clearInstance() {
        if (mailDataManager != null) {
            // Dropping the reference makes the next getInstance build a new manager; the resets
            // below then clear each mail component's static state.
            mailDataManager = null;
        }

        MailFlagBar.clearInstance();
        MailListController.clearInstance();
        MailDrawerManager.reset();
        MailBatchActionHandler.reset();
        MailSyncManager.reset();
        MailActionManager.resetInstance();
        MailFolderHelper.resetInstance();
        MailListManager.resetInstance();
        MailInfoCacheManager.reset();
        MailAccountManager.clearInstance();
        MailManager.clearInstance();
        MailSearchEditorManager.reset();
        MailDefaults.clearInstance();
        MailStateManager.clearInstance();
        MailSyncManager2.clearInstance();
        MailAutoFetchManager.reset();
        MailSelectionHolder.clearInstance();
        MailListViewManager.resetInstance();

    }


    /**
     * 查询配置信息
     *
     * @param suffix
     * @param callBack
     */
    public void getMailConfig(String suffix, final HttpCallBack<MailConfigModel> callBack) {
        MailConfigRequest request = new MailConfigRequest();
        request.setSuffix(suffix);
        // Sends the domain suffix and returns the server's config model, or an error, through
        // callBack; a null callBack makes the request with no one notified.
        HttpManager.get(request, new HttpCallBack<HttpResponse<MailConfigModel>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(HttpResponse<MailConfigModel> response) {
                if (response.isSuccess()) {
                    if (callBack != null) {
                        callBack.onResponse(response.getData());
                    }
                } else if (callBack != null) {
                    // A failed envelope has no OkHttp Call, so null is passed together with an
                    // Exception carrying the server message.
                    callBack.onError(null, new Exception(response.getMsg()));
                }
            }
        });
    }

    /**
     * 保存登录成功的邮箱
     */
    public void saveMailConfig(DBAccount account) {
        MailConfigRequest request = new MailConfigRequest();
        MailConfigEntity imap = MailConfigModel.parseImapConfig(account);
        MailConfigEntity smtp = MailConfigModel.parseSmtpConfig(account);
        // Uploads only when both IMAP and SMTP configs can be built from the account; otherwise
        // nothing is sent, and the put's result is ignored either way.
        if (imap != null && smtp != null) {

            request.setImap(imap);
            request.setSmtp(smtp);
            HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(HttpResponse<Object> response) {

                }
            });
        }
    }

    /**
     * Suffix list that getMailAutoComplete returns straight away when it is non-empty, instead of
     * asking the server.
     */
    private ArrayList<String> suffixCache = new ArrayList<>();

    /**
     * 查询邮箱自动补全数据
     *
     * @param callBack
     */
    public void getMailAutoComplete(final HttpCallBack<ArrayList<String>> callBack) {
        // The cache is used only when there is a callback and at least one suffix. Otherwise the
        // request is made, and its result is passed to callBack without being stored here.
        if (callBack != null && suffixCache != null && suffixCache.size() > 0) {
            callBack.onResponse(suffixCache);
        } else {
            MailAutoCompleteRequest request = new MailAutoCompleteRequest();
            HttpManager.get(request, new HttpCallBack<HttpResponse<ArrayList<String>>>() {
                @Override
                public void onError(Call call, Exception e) {
                    if (callBack != null) {
                        callBack.onError(call, e);
                    }
                }

                @Override
                public void onResponse(HttpResponse<ArrayList<String>> response) {
                    if (response.isSuccess()) {
                        if (callBack != null) {
                            callBack.onResponse(response.getData());
                        }
                    } else if (callBack != null) {
                        callBack.onError(null, new Exception(response.getMsg()));
                    }
                }
            });
        }

    }

    public void getMailSearch(final DMListener<List<DBDepartment>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBDepartment>>() {
            @Override
            public void call(final rx.Subscriber<? super List<DBDepartment>> hSubscriber) {
                List<Long> longs = new ArrayList<>();
                // Saved search rows with relation type 3 hold department ids as strings, which are
                // parsed into longs below.
                List<DBMailSearch> mailSearches = MailDatabaseManager.getInstance()
                        .getReadableDatabase().getDBMailSearchDao()
                        .queryBuilder().where(DBMailSearchDao.Properties.RelationType.eq(3)).build().list();
                //查询的是部门ID
                if (null != mailSearches && mailSearches.size() > 0) {
                    for (DBMailSearch search : mailSearches) {
                        longs.add(Long.parseLong(search.getRelationId()));
                    }
                    UserManager.getInstance().getUserDataManager().getDepartmentList(longs, new
                            DMListener<List<DBDepartment>>() {
                        @Override
                        public void onFinish(List<DBDepartment> departments) {
                            // Emits only onNext and never onCompleted, so the single Action1 below
                            // handles exactly the value produced for this subscription.
                            hSubscriber.onNext(departments);
                        }
                    });
                } else {
                    // Null signals that no department search rows are saved; the subscriber then
                    // skips its first callback.
                    hSubscriber.onNext(null);
                }
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new rx.functions.Action1<List<DBDepartment>>() {
            @Override
            public void call(List<DBDepartment> dbDepartments) {
                // The listener can be called twice. It gets saved search departments first, if
                // there are any, and then always the current user's own departments. With no saved
                // rows, only the second call happens.
                if (null != dbDepartments && dbDepartments.size() > 0) {
                    listener.onFinish(dbDepartments);
                }
                UserManager.getInstance().getUserDataManager().getUserDepartmentWithID
                        (UserManager.getInstance().getUserId(), new DMListener<List<DBDepartment>>() {
                    @Override
                    public void onFinish(List<DBDepartment> departments) {
                        listener.onFinish(departments);
                    }
                });
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error the listener receives an empty list rather than null, and the
                // user-department lookup is not made.
                listener.onFinish(new ArrayList<DBDepartment>());
            }
        });
    }


    /**
     * Returns null if no account JSON is stored or if it fails to parse; the exception is
     * swallowed.
     */
    public DBAccount getLoginAccount() {
        DBAccount account = null;
        try {
            String json = new SPUtils(AvatarIcons.getSpName(SP_MAIL))
                    .getString(KEY_MAIL_ACCOUNT);
            account = JSONUtils.fromJson(json, DBAccount.class);
        } catch (Exception e) {

        }
        return account;
    }

    public void saveLoginAccount(DBAccount account) {
        // A null account is ignored, so the previously stored account is kept; otherwise the
        // stored JSON is replaced.
        if (account != null) {
            new SPUtils(AvatarIcons.getSpName(SP_MAIL))
                    .putString(KEY_MAIL_ACCOUNT, JSONUtils.toJson(account));
        }
    }

    public void clearLoginAccount() {
        new SPUtils(AvatarIcons.getSpName(SP_MAIL))
                .remove(KEY_MAIL_ACCOUNT);
    }

    /**
     * 保存成功登陆的邮箱缓存
     */
    public void saveLoginConfirmData(MailConfigModel model) {
        // The confirmed config is stored only while a user is logged in; otherwise the call does
        // nothing.
        if (UserManager.getInstance().isLogin()) {
            if (model != null) {
                new SPUtils(AvatarIcons.getSpName(SP_MAIL))
                        .putString(KEY_MAIL_CONFIRM, JSONUtils.toJson(model));
            }
        }
    }

    /**
     * 获取登录的邮箱
     *
     * @return
     */
    public MailConfigModel getLoginConfirmData() {
        MailConfigModel confirm = null;
        try {
            String json = new SPUtils(AvatarIcons.getSpName(SP_MAIL))
                    .getString(KEY_MAIL_CONFIRM);
            confirm = JSONUtils.fromJson(json, MailConfigModel.class);
        } catch (Exception e) {

        }
        return confirm;
    }

    public void clearLoginConfirmData() {
        // Also does nothing when no user is logged in, so a stored config outlives the user
        // session unless it is cleared first.
        if (UserManager.getInstance().isLogin()) {
            new SPUtils(AvatarIcons.getSpName(SP_MAIL))
                    .remove(KEY_MAIL_CONFIRM);
        }
    }

    /**
     * 获取缓存邮箱信息并且登陆
     */
    public void doSyncCheckedAndLoginMail() {
        MailConfigModel configModel = getLoginConfirmData();
        // Logs in to mail with the stored confirmed config only when not already logged in and a
        // config was saved; login is passed true as its second argument.
        if (!MailAccountManager.getInstance().isLogin() && configModel != null) {
            MailAccountManager.getInstance().login(configModel, true);
        }
    }

    /**
     * 检测登录邮箱中的SMTP配置是否完整
     *
     * @return true 完整支持 false:不完整
     */
    public boolean checkSmtpConfig() {
        DBAccount account = getLoginAccount();
        // SMTP is treated as complete when the host is non-empty and the port and SSL values are
        // non-null; the port number itself is not checked.
        if (account != null && !TextUtils.isEmpty(account.getSMTPHost()) && account.getSMTPPort() != null && account.getSMTPSSL() != null) {
            return true;
        }
        return false;
    }

    /**
     * 获取全量组织架构
     *
     * @return
     */
    public List<DBDepartment> getAllDepartmentList() {
        // Departments not marked deleted (Is_delete 0), sorted by system type, then department
        // order, then name.
        return UserManager.getInstance().getUserDataManager().getUserDatabaseManager
                ().getDaoSession()
                .getDBDepartmentDao().queryBuilder().where(DBDepartmentDao.Properties.Is_delete.eq(0))
                .orderAsc(DBDepartmentDao.Properties.System_type).orderAsc(DBDepartmentDao.Properties
                        .Dept_order).orderAsc(DBDepartmentDao.Properties.Dept_name)
                .build().list();
    }

    /**
     * 获取人员的部门列表
     *
     * @return
     */
    public List<DBUserDept> getAllUserDept() {
        // User-department links not marked deleted, with no ordering.
        return UserManager.getInstance().getUserDataManager().getUserDatabaseManager
                ().getDaoSession().getDBUserDeptDao().queryBuilder().where(DBUserDeptDao.Properties
                .Is_delete.eq(0)).build().list();
    }

    /**
     * 同步组织架构和通讯录,目前返回空列表
     */
    public List<DBOrgInfoMail> syncOrgInfoAndContact() {

        List<DBOrgInfoMail> orgMailList = new ArrayList<>();
        // A new empty list is returned on every call.
        return orgMailList;
    }


}
