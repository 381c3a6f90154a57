/*
 * Keeps the company directory (users, departments, user-to-department memberships and leader
 * relations) available to the app through three tiers: in-memory LongSparseArray caches, a
 * greenDAO database reached through UserDatabaseManager, and HTTP requests sent with HttpManager.
 * Most lookups try the cache, then the database, then the server, and every server result is
 * written back to the database and usually to the cache. Database work is wrapped in RxJava
 * Observables composed with UserDatabaseManager.single_main(), and results reach callers through
 * DMListener or HttpCallBack callbacks. The increment methods fetch changes since a cursor stored
 * in SPUtils, apply them in transactions, clear the caches they affect, recompute stored totals
 * and notify observers. The same singleton also holds the state of a user and department picker
 * (UserOptions, DeptTree, UserCheckedListener) and posts selection events through EventUtils,
 * along with login, search and permission requests.
 */
package com.xm258.user.model;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.xm258.common.util.AvatarIcons;
import com.xm258.common.bean.CompanyInfo;
import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.model.http.IncrementListener;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.http.response.BasicIncrementResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.ConvertUtils;
import com.telnozo.util.HashUtil;
import com.xm258.core.utils.EventUtils;
import com.telnozo.log.Logger;
import com.xm258.core.utils.SPUtils;
import com.xm258.mail2.utils.GsonUtil;
import com.xm258.telephone.database.PhoneManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.DepartmentSystemType;
import com.xm258.user.controller.bean.DeptTree;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.bean.CheckLeader;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.bean.UserPowerModel;
import com.xm258.user.model.database.UserDatabaseManager;
import com.xm258.user.model.database.dao.DBDepartmentDao;
import com.xm258.user.model.database.dao.DBUserDeptDao;
import com.xm258.user.model.database.dao.DBUserInfoDao;
import com.xm258.user.model.database.dao.DBUserLeaderDao;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserDept;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.database.entity.DBUserLeader;
import com.xm258.user.model.http.request.CheckCodeRequest;
import com.xm258.user.model.http.request.CheckIsLeaderRequest;
import com.xm258.user.model.http.request.DepartmentRequest;
import com.xm258.user.model.http.request.DeptIncrementRequest;
import com.xm258.user.model.http.request.QuickLoginRequest;
import com.xm258.user.model.http.request.UserConfigRequest;
import com.xm258.user.model.http.request.UserDeptIncrementRequest;
import com.xm258.user.model.http.request.UserIncrementRequest;
import com.xm258.user.model.http.request.UserInfoRequest;
import com.xm258.user.model.http.request.UserLeaderIncrementRequest;
import com.xm258.user.model.http.request.UserLoginRequest;
import com.xm258.user.model.http.request.UserPowerRequest;
import com.xm258.user.model.manager.UserStatusManager;
import com.xm258.user.utils.UserUtil;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Single shared manager; notifyAllObservers, used for login, logout and change broadcasts, comes
 * from BaseManager. All caches below are keyed by numeric id and are emptied together by
 * clearData, apart from the leader subordinate cache, which only the leader increment resets.
 */
public class UserDataManager extends BaseManager {
    /**
     * Lazily created by getInstance and dropped by clearInstance, so the next getInstance after a
     * clear builds a new manager with empty caches.
     */
    private static UserDataManager userDataManager;
    //用户数据存储
    private UserDatabaseManager userDatabaseManager;
    //用户信息缓存
    private LongSparseArray<DBUserInfo> userCache = new LongSparseArray<>();
    /**
     * Listeners waiting for a user lookup that is already running, keyed by uid. The first
     * listener for a uid starts the lookup; later ones only join the list, and
     * handlerUserCallbacks answers them all and removes the entry.
     */
    private LongSparseArray<List<DMListener<DBUserInfo>>> userCallbacks = new LongSparseArray<>();
    /**
     * Picker items for departments, keyed by department id, each holding its whole subtree of
     * children as built by getDepartmentSelectItem. Cleared whenever department or membership
     * increments change data, because the stored subtrees would otherwise be stale.
     */
    private LongSparseArray<UserItem> userItemCache = new LongSparseArray<>();
    /**
     * Subordinate relation rows per leader uid, filled by getSubordinate(long).
     * updateLeaderTotalAndLevel writes totals into these same objects, so the cached instances
     * carry the computed values.
     */
    private LongSparseArray<List<DBUserLeader>> userSubordinateCache = new LongSparseArray<>();
    /**
     * Department rows by id, filled by the single-department lookups and by getDepartmentList;
     * cleared by clearDeptDataCache.
     */
    private LongSparseArray<DBDepartment> deptCache = new LongSparseArray<>();
    /**
     * Direct child departments per parent id, as returned by getDepartmentByDeptId; the cached
     * lists are shared with callers, so they must not be modified.
     */
    private LongSparseArray<List<DBDepartment>> subDeptCache = new LongSparseArray<>();
    /**
     * Created on first use by getSpUtils and set back to null by clearData, so a later call opens
     * the preference store again.
     */
    private SPUtils spUtils;

    /**
     * Maps a department id, as a string, to the set of picker items directly under it in the
     * department tree; filled while getDeptAndUserFromTree searches and cleared with the other
     * department caches.
     */
    private Map<String, Set<UserItem>> departTreeCache = new HashMap<>();
    /**
     * Waiting listeners for a department lookup in progress, keyed by department id; same joining
     * scheme as userCallbacks, drained by handlerDepartmentCallbacks.
     */
    private LongSparseArray<List<DMListener<DBDepartment>>> deptCallbacks = new LongSparseArray<>();
    /**
     * Receives picker check and uncheck results; only stored and handed out here, never called by
     * this class.
     */
    private UserCheckedListener checkedListener;

    /**
     * Double-checked lazy creation: the unsynchronized null test skips locking once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static UserDataManager getInstance() {
        if (null == userDataManager) {
            synchronized (UserDataManager.class) {
                if (null == userDataManager) {
                    userDataManager = new UserDataManager();
                }
            }
        }
        return userDataManager;
    }

    /**
     * Clears the current manager's data before forgetting it; UserStatusManager is cleared even
     * when no manager instance existed.
     */
    public static void clearInstance() {
        if (null != userDataManager) {
            userDataManager.clearData();
            userDataManager = null;
        }
        UserStatusManager.clearInstance();
    }

    /**
     * Closes and drops the database held by the static instance, then empties the caches and the
     * preference handle. The next call to getUserDatabaseManager or getSpUtils opens fresh ones,
     * so later calls still work after a clear.
     */
    public void clearData() {
        if (null != userDataManager.userDatabaseManager) {
            userDataManager.userDatabaseManager.close();
            userDataManager.userDatabaseManager = null;
        }
        userCache.clear();
        userCallbacks.clear();
        userItemCache.clear();
        clearDeptDataCache();
        deptCallbacks.clear();
        spUtils = null;
    }

    /**
     * Drops every cached department row, child list and tree lookup; callers use this after any
     * change to departments or memberships so later reads go back to the database.
     */
    private void clearDeptDataCache() {
        deptCache.clear();
        subDeptCache.clear();
        departTreeCache.clear();
    }

    /**
     * The preference file name comes from AvatarIcons.getSpName("user"); the increment cursors
     * below are stored in it.
     */
    public SPUtils getSpUtils() {
        if (spUtils == null) {
            String path = AvatarIcons.getSpName("user");
            spUtils = new SPUtils(path);
        }
        return spUtils;
    }

    /**
     * Every database method in this class reaches the DAOs through here, so the connection is
     * opened on first need and reopened after clearData has closed it.
     */
    public UserDatabaseManager getUserDatabaseManager() {
        if (null == userDatabaseManager) {
            userDatabaseManager = new UserDatabaseManager();
            userDatabaseManager.initConnection();
        }
        return userDatabaseManager;
    }

    /**
     * 设置增量时间
     *
     * @param incrementKey key
     * @param time         增量时间
     */
    protected void setIncrementTime(String incrementKey, long time) {
        // The stored value is the server's maximum identity from the last applied increment, used
        // as the starting point of the next request.
        getSpUtils().putLong(incrementKey, time);
    }

    protected long getIncrementTime(String incrementKey) {
        // Returns 0 when no cursor has been stored yet, so the first increment request for a key
        // starts from identity 0.
        return getSpUtils().getLong(incrementKey, 0);
    }

    /**
     * 获取用户配置
     *
     * @param username
     * @param password
     * @param type
     * @param httpCallBackUser
     */
    public void getUserConfig(String username, String password, int type, final HttpCallBack<HttpResponse<User>> httpCallBackUser) {
        // Username and password are set only when non-empty, and the password is hashed with
        // HashUtil before it is placed in the request; type is always sent.
        UserConfigRequest request = new UserConfigRequest();
        if (!TextUtils.isEmpty(username)) {
            request.setUsername(username);
        }
        if (!TextUtils.isEmpty(password)) {
            request.setPassword(HashUtil.hash(password));
        }
        request.setType(type);

        // The response is passed through unchanged, including unsuccessful ones, and both paths
        // tolerate a null callback, in which case the call only fires the request.
        HttpManager.get(request, new HttpCallBack<HttpResponse<User>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (httpCallBackUser != null)
                    httpCallBackUser.onError(call, e);
            }

            @Override
            public void onResponse(HttpResponse<User> httpResponse) {
                if (httpCallBackUser != null)
                    httpCallBackUser.onResponse(httpResponse);
            }
        });
    }

    /**
     * @param username
     * @param password
     * @param listener
     */
    public void login(final String username, final String password, final String companyId, final HttpCallBack<User> listener) {
        // An empty username is replaced by type "2" in the request instead of a username field;
        // the password is hashed with HashUtil before sending, and the company id is always sent.
        UserLoginRequest request = new UserLoginRequest();
        if (!TextUtils.isEmpty(username)) {
            request.setUsername(username);
        } else {
            request.setType("2");
        }

        if (!TextUtils.isEmpty(password)) {
            request.setPassword(HashUtil.hash(password));
        }

        request.setCompanyId(companyId);

        // On success the requested companyId is stamped on the returned User, the caller's
        // listener runs first, and observers then receive a "loginSuccess" event with the same
        // object. An unsuccessful response becomes onError with a null Call and the server
        // message; the listener must be non-null.
        HttpManager.postString(request, new HttpCallBack<HttpResponse<User>>() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(HttpResponse<User> httpResponse) {
                if (httpResponse.isSuccess()) {
                    User user = httpResponse.getData();
                    user.setCompanyId(companyId);
                    listener.onResponse(user);
                    notifyAllObservers("loginSuccess", httpResponse.getData());
                } else {
                    listener.onError(null, new Exception(httpResponse.getMsg()));
                }
            }
        });
    }

    /**
     * @param username
     * @param password
     * @param listener
     */
    public void swithCompany(final String username, final String password, final String companyId, final HttpCallBack<User> listener) {
        // Builds the same request as login, with the same username, type "2" and password hashing
        // rules; only the event raised on success differs.
        UserLoginRequest request = new UserLoginRequest();
        if (!TextUtils.isEmpty(username)) {
            request.setUsername(username);
        } else {
            request.setType("2");
        }

        if (!TextUtils.isEmpty(password)) {
            request.setPassword(HashUtil.hash(password));
        }

        request.setCompanyId(companyId);

        HttpManager.postString(request, new HttpCallBack<HttpResponse<User>>() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(HttpResponse<User> httpResponse) {
                // On success the User gets the requested companyId, the listener is called, and
                // observers receive "switchCompanySuccess"; a failed response goes to onError with
                // the server message.
                if (httpResponse.isSuccess()) {
                    User user = httpResponse.getData();
                    user.setCompanyId(companyId);
                    listener.onResponse(user);
                    notifyAllObservers("switchCompanySuccess", httpResponse.getData());
                } else {
                    listener.onError(null, new Exception(httpResponse.getMsg()));
                }
            }
        });
    }

    /**
     * 退出登录 发送登出广播
     */
    public void logout() {
        // Only broadcasts "logoutSuccess" to observers; caches, the database and the preference
        // store are left untouched by this call.
        notifyAllObservers("logoutSuccess");
    }

    /**
     * 通过接口获取用户数据再存入数据库
     *
     * @param uids    用户id集合
     * @param listner 回调
     */
    public void getUserFromHttp(List<Long> uids, final HttpCallBack<List<DBUserInfo>> listner) {
        // The uid list is joined by ConvertUtils.listToString into one request parameter, so one
        // request fetches every requested user.
        UserInfoRequest request = new UserInfoRequest();
        request.setUids(ConvertUtils.listToString(uids));

        HttpManager.get(request, new HttpCallBack<HttpResponse<List<DBUserInfo>>>() {
            @Override
            public void onError(Call call, Exception e) {
                listner.onError(call, e);
            }

            @Override
            public void onResponse(HttpResponse<List<DBUserInfo>> httpResponse) {
                // A non-empty result is written with insertInTx, which also caches each user, and
                // the listener receives the list insertInTx emits; if that write fails the
                // listener gets an empty list. An empty or missing result gives onResponse(null),
                // so callers must handle null, and an unsuccessful response becomes onError with
                // the server message.
                if (httpResponse.isSuccess()) {
                    List<DBUserInfo> userInfos = httpResponse.getData();
                    if (userInfos != null && userInfos.size() > 0) {
                        //保存数据
                        insertInTx(userInfos, new DMListener<List<DBUserInfo>>() {
                            @Override
                            public void onFinish(List<DBUserInfo> results) {
                                //通知
                                listner.onResponse(results);
                            }
                        });
                    } else {
                        listner.onResponse(null);
                    }
                } else {
                    listner.onError(null, new Exception(httpResponse.getMsg()));
                }
            }
        });
    }

    /**
     * 获取数据库中的某个人
     *
     * @param uid
     * @param listener
     */
    public void getUserFromDatabase(final long uid, final DMListener<DBUserInfo> listener) {
        // Wraps the uid in a one-element list and reuses the list query; the listener gets the
        // first row, or null when nothing matched or the query failed.
        getUserListFromDatabase(new ArrayList<Long>() {{
            add(uid);
        }}, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> results) {
                final DBUserInfo user = results == null || results.isEmpty() ? null : results.get(0);
                listener.onFinish(user);
            }
        });
    }

    /**
     * 获取数据库中用户列表
     *
     * @param uids
     * @param listener
     */
    public void getUserListFromDatabase(final List<Long> uids, final DMListener<List<DBUserInfo>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
            @Override
            public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                // Rows come back ordered leaders first, then by username, each converted with
                // setToModel, and not in the order of the requested ids. On a query error the
                // message is logged and the listener gets null rather than an empty list.
                List<DBUserInfo> users = getUsersInfoFromDB(uids);
                subscriber.onNext(users);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
            @Override
            public void call(List<DBUserInfo> dbUserInfos) {
                listener.onFinish(dbUserInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable.getMessage());
                listener.onFinish(null);
            }
        });
    }

    /**
     * 获取未分配部门人员列表
     *
     * @param listener 回调
     */
    public void unDepartUserList(final DMListener<List<DBUserInfo>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
            @Override
            public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                // Selects departments whose System_type is 3; their ids then select the membership
                // rows whose users make up the result.
                List<DBDepartment> dbDepartment = getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder()
                        .where(DBDepartmentDao.Properties.System_type.eq(3))
                        .build().list();

                List<Long> departIds = new ArrayList<>();
                for (DBDepartment department : dbDepartment) {
                    departIds.add(department.getId());
                }
                // Membership rows are not filtered by Is_delete here, so every row pointing at
                // those departments contributes its uid, possibly more than once.
                List<DBUserDept> dbUserDepts = getUserDatabaseManager().getDaoSession().getDBUserDeptDao().queryBuilder().where(DBUserDeptDao.Properties.Dept_id.in(departIds)).build().list();
                List<Long> userIds = new ArrayList<>();
                for (DBUserDept dbUserDept : dbUserDepts) {
                    userIds.add(dbUserDept.getUid());
                }
                // getUserList may answer from the cache at once or later from the database or the
                // server, so the subscriber emits only when that callback arrives, and users the
                // server also lacks are left out.
                getUserList(userIds, new DMListener<List<DBUserInfo>>() {
                    @Override
                    public void onFinish(List<DBUserInfo> results) {
                        subscriber.onNext(results);
                    }
                });
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
            @Override
            public void call(List<DBUserInfo> dbUserInfos) {
                listener.onFinish(dbUserInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable.getMessage());
                listener.onFinish(null);
            }
        });
    }

    /**
     * 通过username 查找用户id
     *
     * @param username
     * @return user id
     */
    public String getUserId(String username) {
        // Runs synchronously on the caller's thread; the cast to Object selects greenDAO's
        // single-value eq. The first matching row's id is returned as a string, and an empty
        // string when no row matches.
        List<DBUserInfo> dbUserInfos = getUserDatabaseManager().getDaoSession().getDBUserInfoDao().queryBuilder()
                .where(DBUserInfoDao.Properties.Username.eq((Object) username)).build().list();
        if (dbUserInfos != null && dbUserInfos.size() > 0) {
            return String.valueOf(dbUserInfos.get(0).getId());
        }
        return "";
    }

    /**
     * 通过电话获取相关用户
     *
     * @param phone 部分号码
     */
    public void getUserFromDatabaseWithPhone(final String phone, final DMListener<List<DBUserInfo>> listener) {
        // The fragment is wrapped in SQL LIKE wildcards and matched against the stored Tel_json
        // text, so "138" finds every user whose phone JSON contains 138 anywhere. A query error
        // gives the listener an empty list.
        final String check_text = "%" + phone + "%";
        Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
            @Override
            public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                List<DBUserInfo> dbUserInfos = getUserDatabaseManager().getDaoSession().getDBUserInfoDao().queryBuilder()
                        .where(DBUserInfoDao.Properties.Tel_json.like(check_text)).build().list();
                subscriber.onNext(dbUserInfos);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
            @Override
            public void call(List<DBUserInfo> dbUserInfos) {
                listener.onFinish(dbUserInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBUserInfo>());
            }
        });
    }

    public void getUserWithMail(String mail, final DMListener<DBUserInfo> listener) {
        // When mail is empty or listener is null nothing runs and no callback is ever made.
        if (!TextUtils.isEmpty(mail) && listener != null) {
            getUserFromDatabaseWithMail(mail, listener);
        }
    }

    /**
     * 根据用户邮箱获取用户信息
     *
     * @param mail     邮箱
     * @param listener 回调
     */
    public void getUserFromDatabaseWithMail(final String mail, final DMListener<DBUserInfo> listener) {
        Observable.create(new Observable.OnSubscribe<DBUserInfo>() {
            @Override
            public void call(Subscriber<? super DBUserInfo> subscriber) {
                // Contains-match on the stored email JSON text; only the first matching row is
                // delivered, or null when none match or the query fails. The row is not passed
                // through setToModel.
                List<DBUserInfo> dbUserInfos = getUserDatabaseManager().getDaoSession().getDBUserInfoDao()
                        .queryBuilder().where(DBUserInfoDao.Properties.Email_info_json.like("%" + mail + "%")).build().list();
                if (dbUserInfos != null && dbUserInfos.size() > 0) {
                    subscriber.onNext(dbUserInfos.get(0));
                } else {
                    subscriber.onNext(null);
                }
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<DBUserInfo>() {
            @Override
            public void call(DBUserInfo dbUserInfo) {
                listener.onFinish(dbUserInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(null);
            }
        });
    }

    /**
     * Loads every user row, converts each with setToModel in the Observable, then replaces the
     * whole user cache in the subscriber, so users removed from the database also vanish from the
     * cache. Each cached user is logged, and errors are only logged, leaving the cache as it was.
     */
    public void setUserToCache() {

        Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
            @Override
            public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                List<DBUserInfo> dbUserInfos = getUserDatabaseManager().getDaoSession().getDBUserInfoDao().loadAll();
                for (DBUserInfo dbUserInfo : dbUserInfos) {
                    dbUserInfo.setToModel();
                }
                subscriber.onNext(dbUserInfos);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(dbUserInfos -> {
            userCache.clear();
            for (DBUserInfo dbUserInfo : dbUserInfos) {
                Logger.d(" userInfo ==> " + dbUserInfo);
                userCache.put(dbUserInfo.getId(), dbUserInfo);
            }
        }, throwable -> Logger.e(throwable.getMessage()));

    }

    /**
     * Synchronous query on the caller's thread returning only users with id greater than 10000;
     * rows are not passed through setToModel.
     */
    public List<DBUserInfo> getAllUser() {
        return getUserDatabaseManager().getDaoSession().getDBUserInfoDao().queryBuilder().where(DBUserInfoDao.Properties.Id.gt(10000)).list();
    }

    /**
     * Starts a new plain Thread on every call, and the action runs on that thread, not on the main
     * thread.
     */
    public void asyncgetAllUser(Action1<? super List<DBUserInfo>> action) {
        new Thread(() -> {
            action.call(getAllUser());
        }).start();
    }

    /**
     * 根据user id 获取用户信息
     *
     * @param uid
     * @param listener
     */
    public void getUserInfo(final long uid, final DMListener<DBUserInfo> listener) {
        //无效用户为0
        if (uid == 0) {
            // A uid of 0 is answered with null at once, before the cache or the waiting-listener
            // map is touched.
            listener.onFinish(null);
            return;
        }
        //用户缓存有数据
        if (userCache.get(uid) != null) {
            // A cache hit is answered synchronously on the caller's thread, without joining any
            // pending lookup.
            listener.onFinish(userCache.get(uid));
            return;
        }
        // Joins or starts the lookup for this uid. Example: getUserInfo(42, a) then
        // getUserInfo(42, b) before the lookup ends gives the list [a] (size 1, lookup starts) and
        // then [a, b] (size 2, returns), and both are answered when the lookup finishes.
        List<DMListener<DBUserInfo>> listeners = new ArrayList<>();
        if (userCallbacks.get(uid) != null) {
            listeners = userCallbacks.get(uid);
        }

        //添加listener
        listeners.add(listener);
        userCallbacks.put(uid, listeners);

        //只接受有一个网络请求  避免重复请求
        if (listeners.size() > 1) {
            return;
        }

        //缓存里无该用户信息，从数据库获取
        getUserFromDatabase(uid, new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo dbUserInfo) {
                // A database miss falls through to the server, whose results getUserFromHttp also
                // stores. Server errors and empty replies still call handlerUserCallbacks with
                // null, so every waiting listener is released and the uid is removed from
                // userCallbacks.
                if (dbUserInfo == null) {
                    //数据库无，重网络获取并保存数据库
                    List<Long> uids = new ArrayList<>();
                    uids.add(uid);
                    getUserFromHttp(uids, new HttpCallBack<List<DBUserInfo>>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            handlerUserCallbacks(uid, null);
                        }

                        @Override
                        public void onResponse(List<DBUserInfo> dbUserInfos) {
                            if (dbUserInfos == null || dbUserInfos.size() <= 0) {
                                handlerUserCallbacks(uid, null);
                                return;
                            }
                            handlerUserCallbacks(uid, dbUserInfos.get(0));
                        }
                    });

                } else {
                    handlerUserCallbacks(uid, dbUserInfo);
                }
            }
        });
    }

    /**
     * Synchronous variant that checks the cache and then the database, never the server; a
     * database hit is cached and a miss returns null.
     */
    public DBUserInfo getUserInfo(Long uid) {
        DBUserInfo dbUserInfo = userCache.get(uid);
        if (dbUserInfo == null) {
            List<Long> uids = new ArrayList<>();
            uids.add(uid);
            List<DBUserInfo> dbUserInfos = getUsersInfoFromDB(uids);
            if (dbUserInfos == null || dbUserInfos.size() <= 0) {
                return dbUserInfo;
            }
            dbUserInfo = dbUserInfos.get(0);
            userCache.put(uid, dbUserInfo);
        }
        return dbUserInfo;
    }

    /**
     * Synchronous IN query sorted leaders first (Is_leader descending), then username ascending;
     * each row gets setToModel before being returned. The order is the sort order, not the order
     * of uids, which is why getUserList places rows by index.
     */
    public List<DBUserInfo> getUsersInfoFromDB(List<Long> uids) {
        List<DBUserInfo> dbUserInfos = getUserDatabaseManager().getDaoSession().getDBUserInfoDao().queryBuilder()
                .where(DBUserInfoDao.Properties.Id.in(uids)).orderDesc(DBUserInfoDao.Properties.Is_leader).orderAsc(DBUserInfoDao.Properties.Username).list();
        if (dbUserInfos != null) {
            for (DBUserInfo info : dbUserInfos) {
                info.setToModel();
            }
        }
        return dbUserInfos;
    }

    /**
     * Resolves a display name from the cache or by primary-key load; a found row gets setToModel
     * and is cached. An unknown uid gives an empty string and nothing is cached.
     */
    public String getMemberName(long uid) {
        DBUserInfo dbUserInfo = userCache.get(uid);
        if (dbUserInfo == null) {
            dbUserInfo = getUserDatabaseManager().getDaoSession().getDBUserInfoDao().load(uid);
            if (dbUserInfo == null) {
                return "";
            }
            dbUserInfo.setToModel();
            userCache.put(dbUserInfo.getId(), dbUserInfo);
        }
        return dbUserInfo.getUsername();
    }

    /**
     * 获取user列表
     *
     * @param uids
     * @param listener
     */
    public void getUserList(final List<Long> uids, final DMListener<List<DBUserInfo>> listener) {
        // Results go into an array indexed by each uid's position in uids, so the caller's order
        // is kept whichever tier answers. Example: uids [5, 9, 7] with 9 cached fills slot 1; the
        // database returns 7 then 5, placed by indexOf into slots 2 and 0; arrayToList then yields
        // users 5, 9, 7. For a duplicated uid, indexOf gives its first position, so only that slot
        // is filled.
        final List<Long> missingUids = new ArrayList<>();
        missingUids.addAll(uids);
        final DBUserInfo[] results = new DBUserInfo[uids.size()];
        Iterator<Long> iterator = missingUids.iterator();
        while (iterator.hasNext()) {
            long uid = iterator.next();
            // A uid of 0 is never looked up; its slot stays null and arrayToList drops it.
            if (uid == 0) {
                iterator.remove();
            }
            if (userCache.get(uid) != null) {
                results[uids.indexOf(uid)] = userCache.get(uid);
                iterator.remove();
            }
        }

        //缓存中没有的
        if (missingUids.size() > 0) {
            //获取数据库数据
            getUserListFromDatabase(missingUids, new DMListener<List<DBUserInfo>>() {
                @Override
                public void onFinish(List<DBUserInfo> dbUserInfos) {
                    // Each user found in the database is taken out of the missing set, cached, and
                    // put in its caller position, so only ids still missing go to the server.
                    if (dbUserInfos != null && !dbUserInfos.isEmpty()) {
                        for (DBUserInfo dbUserInfo : dbUserInfos) {
                            missingUids.remove(dbUserInfo.getId());
                            userCache.put(dbUserInfo.getId(), dbUserInfo);
                            results[uids.indexOf(dbUserInfo.getId())] = dbUserInfo;
                        }
                    }
                    //需要网络请求
                    if (missingUids.size() > 0) {
                        // On a server error the listener gets whatever the cache and database
                        // supplied, in caller order with the gaps removed. Server results are
                        // placed by position; getUserFromHttp has already stored and cached them
                        // through insertInTx.
                        getUserFromHttp(missingUids, new HttpCallBack<List<DBUserInfo>>() {
                            @Override
                            public void onError(Call call, Exception e) {
                                List<DBUserInfo> resultList = new ArrayList<>();
                                for (DBUserInfo info : results) {
                                    if (info != null)
                                        resultList.add(info);
                                }
                                listener.onFinish(resultList);
                            }

                            @Override
                            public void onResponse(List<DBUserInfo> users) {
                                if (users != null && users.size() > 0) {
                                    for (DBUserInfo dbUserInfo : users) {
                                        results[uids.indexOf(dbUserInfo.getId())] = dbUserInfo;
                                    }
                                }
                                listener.onFinish(arrayToList(results));
                            }
                        });
                    } else {
                        listener.onFinish(arrayToList(results));
                    }
                }
            });
        } else {
            listener.onFinish(arrayToList(results));
        }
    }

    /**
     * Copies the non-null slots in index order, so missing users shorten the list instead of
     * leaving null entries.
     */
    private List<DBUserInfo> arrayToList(DBUserInfo[] objects) {
        List<DBUserInfo> result = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] != null)
                result.add(objects[i]);
        }
        return result;
    }

    /**
     * 把返回的数据返回给异步请求
     *
     * @param uid
     * @param dbUserInfo
     */
    private void handlerUserCallbacks(long uid, DBUserInfo dbUserInfo) {
        // The result is cached under the requested uid only when non-null. The listener list is
        // copied before the loop so listeners may change it while being called, and the uid's
        // entry is removed only after all listeners ran.
        if (dbUserInfo != null) {
            userCache.put(uid, dbUserInfo);
        }
        if (userCallbacks.get(uid) == null) {
            return;
        }
        List<DMListener<DBUserInfo>> listeners = userCallbacks.get(uid);
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        List<DMListener<DBUserInfo>> tempArray = new ArrayList<>();
        tempArray.addAll(listeners);
        for (DMListener<DBUserInfo> listener : tempArray) {
            listener.onFinish(dbUserInfo);
        }
        userCallbacks.remove(uid);
    }

    /**
     * 获取离职员工
     */
    public void getUserDismission(final DMListener<List<DBUserInfo>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
            @Override
            public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                // Returns rows with Is_delete equal to 1, sorted by username; the listener may be
                // null, and a query error gives an empty list.
                List<DBUserInfo> list = getUserDatabaseManager().getDaoSession().getDBUserInfoDao().queryBuilder()
                        .where(DBUserInfoDao.Properties.Is_delete.eq(1)).orderAsc(DBUserInfoDao.Properties.Username).build().list();
                subscriber.onNext(list);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
            @Override
            public void call(List<DBUserInfo> backUsers) {
                if (listener != null)
                    listener.onFinish(backUsers);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (listener != null)
                    listener.onFinish(new ArrayList<DBUserInfo>());
            }
        });
    }

    public void userIncrement(final IncrementListener listener) {
        // Sends the stored "user_increment_time" cursor as the identity. On a network error, an
        // unsuccessful response or missing data the cursor is left unchanged and only onComplete
        // fires, so the next run asks from the same point.
        UserIncrementRequest request = new UserIncrementRequest();
        long time = getIncrementTime("user_increment_time");
        request.setIdentity(time);
        HttpManager.get(request, new HttpCallBack<HttpResponse<BasicIncrementResponse<DBUserInfo>>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (listener != null)
                    listener.onComplete();

            }

            @Override
            public void onResponse(HttpResponse<BasicIncrementResponse<DBUserInfo>> response) {
                if (response.isSuccess()) {
                    BasicIncrementResponse<DBUserInfo> basicIncrementResponse = response.getData();
                    if (response.getData() != null) {
                        handleUserIncrementData(basicIncrementResponse, listener);
                        return;
                    }
                }
                if (listener != null)
                    listener.onComplete();
            }
        });
    }

    private void handleUserIncrementData(final BasicIncrementResponse<DBUserInfo> response, final IncrementListener listener) {
        // Inserts and updates are merged because both are applied with insertOrReplace; missing
        // lists from the server are treated as empty.
        final List<DBUserInfo> inserts = new ArrayList<>();
        if (response.getInsert() != null)
            inserts.addAll(response.getInsert());
        if (response.getUpdate() != null)
            inserts.addAll(response.getUpdate());
        final List<Long> deletes = new ArrayList<>();
        if (response.getDelete() != null)
            deletes.addAll(response.getDelete());

        insertAndDeleteInTx(inserts, deletes, new DMListener<List<DBUserInfo>>() {
            @Override
            public void onFinish(List<DBUserInfo> results) {
                // The cursor moves to the server's max identity only when something changed. The
                // changed ids (deleted plus upserted) are evicted from userCache after
                // insertAndDeleteInTx has just cached the upserts, so those users are reloaded on
                // next access, and observers get "usersInfoDidChange" with the id set.
                if (inserts.size() > 0 || deletes.size() > 0) {
                    setIncrementTime("user_increment_time", response.getMaxIdentity());
                    Set<Long> userIds = new HashSet<>();
                    userIds.addAll(deletes);

                    for (DBUserInfo userInfo : inserts) {
                        userIds.add(userInfo.getId());
                    }
                    clearUsersCacheForChanges(userIds);
                    handleUserInfoForUserIds(userIds);
                }
                // onComplete fires before phone data is refreshed; PhoneManager.initUserPhones
                // receives the upserted users on every call, even when the list is empty.
                listener.onComplete();

                PhoneManager.getInstance().initUserPhones(inserts);
            }
        });
    }

    /**
     * 缓存相关的修改
     *
     * @param userIds
     */
    private void clearUsersCacheForChanges(Set<Long> userIds) {
        // Each id is unboxed from the set and removed from the user cache; ids that were not
        // cached are ignored.
        for (long userId : userIds) {
            userCache.remove(userId);
        }

    }

    /**
     * Notification
     *
     * @param ids
     */
    private void handleUserInfoForUserIds(Set<Long> ids) {
        // Observers receive the set of changed user ids under the "usersInfoDidChange" event.
        notifyAllObservers("usersInfoDidChange", ids);
    }

    private void insertInTx(final List<DBUserInfo> users, final DMListener<List<DBUserInfo>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
            @Override
            public void call(Subscriber<? super List<DBUserInfo>> subscriber) {

                // Each user is converted with setToDB before one insertOrReplace transaction; an
                // empty list skips the write but is still emitted. After success every user is
                // cached by id; on failure the listener gets an empty list and the cache is
                // untouched.
                if (users.size() > 0) {
                    for (DBUserInfo user : users) {
                        user.setToDB();
                    }
                    getUserDatabaseManager().getDaoSession().getDBUserInfoDao().insertOrReplaceInTx(users);
                }
                Logger.d(" user cache  1" + userCache.toString());
                subscriber.onNext(users);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
            @Override
            public void call(List<DBUserInfo> dbUserInfos) {
                for (DBUserInfo user : dbUserInfos) {
                    userCache.put(user.getId(), user);
                }
                listener.onFinish(dbUserInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBUserInfo>());
            }
        });
    }

    /**
     * Deletes run before upserts inside the same Observable, so an id present in both lists ends
     * up stored: deleting [3] and upserting user 3 leaves row 3 in place. Upserted users are
     * converted with setToDB, then cached after success; a failure yields an empty list.
     */
    private void insertAndDeleteInTx(final List<DBUserInfo> insertDatas, final List<Long> deleteDatas, final DMListener<List<DBUserInfo>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
            @Override
            public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                if (deleteDatas.size() > 0) {
                    getUserDatabaseManager().getDaoSession().getDBUserInfoDao().deleteByKeyInTx(deleteDatas);
                }
                if (insertDatas.size() > 0) {

                    for (DBUserInfo user : insertDatas) {
                        //设置model->dataBase
                        user.setToDB();
                    }
                    getUserDatabaseManager().getDaoSession().getDBUserInfoDao().insertOrReplaceInTx(insertDatas);
                }
                subscriber.onNext(insertDatas);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
            @Override
            public void call(List<DBUserInfo> dbUserInfos) {
                for (DBUserInfo user : dbUserInfos) {
                    userCache.put(user.getId(), user);
                }
                listener.onFinish(dbUserInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBUserInfo>());
            }
        });
    }

    /**
     * 获取全部部门信息
     *
     * @return
     */
    public List<DBDepartment> fetchAllDepartment() {
        // Synchronous; returns every department row, including deleted and dimission ones, ordered
        // by Dept_order descending.
        return getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder().orderDesc(DBDepartmentDao.Properties.Dept_order).list();
    }

    /**
     * 获取全部有效部门 排除离职部门
     *
     * @return
     */
    public List<DBDepartment> fetchAllValidDepartment() {
        // Synchronous; leaves out departments of the DIMISSION system type, same descending
        // Dept_order.
        return getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder()
                .where(DBDepartmentDao.Properties.System_type.notEq(DepartmentSystemType.DIMISSION))
                .orderDesc(DBDepartmentDao.Properties.Dept_order)
                .list();
    }

    /**
     * 通过部门id获取部门信息
     *
     * @param deptId   部门id
     * @param listener 回调
     */
    public void getDepartment(long deptId, DMListener<DBDepartment> listener) {
        //部门id为0 为无效部门
        if (deptId == 0 && listener != null) {
            // Department id 0 is answered with null at once when a listener is given.
            listener.onFinish(null);
            return;
        }
        // 缓存有数据
        if (deptCache.get(deptId) != null && listener != null) {
            // A cache hit is answered synchronously without joining a pending lookup.
            listener.onFinish(deptCache.get(deptId));
            return;
        }
        // Same joining scheme as getUserInfo: only the first listener for a department id starts
        // the database or server lookup, the rest wait in deptCallbacks.
        List<DMListener<DBDepartment>> listeners = new ArrayList<>();
        if (deptCallbacks.get(deptId) != null) {
            listeners = deptCallbacks.get(deptId);
        }

        //添加listener
        listeners.add(listener);
        deptCallbacks.put(deptId, listeners);

        //只接受有一个网络请求  避免重复请求
        if (listeners.size() > 1) {
            return;
        }

        getDepartmentFromDatabase(deptId, new DMListener<DBDepartment>() {
            @Override
            public void onFinish(DBDepartment dbDepartment) {
                // A database miss falls through to the server, which also stores the row through
                // deptInsertInTx. Errors and empty replies deliver null, so waiting listeners are
                // always released.
                if (dbDepartment == null) {
                    final List<Long> depts = new ArrayList<Long>() {{
                        add(deptId);
                    }};
                    getDepartmentFromHttp(depts, new HttpCallBack<List<DBDepartment>>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            handlerDepartmentCallbacks(deptId, null);
                        }

                        @Override
                        public void onResponse(List<DBDepartment> dbDepartments) {
                            if (dbDepartments == null || dbDepartments.isEmpty()) {
                                handlerDepartmentCallbacks(deptId, null);
                                return;
                            }
                            handlerDepartmentCallbacks(deptId, dbDepartments.get(0));
                        }
                    });
                } else {
                    //缓存数据  返回结果
                    handlerDepartmentCallbacks(deptId, dbDepartment);
                }
            }
        });
    }

    /**
     * 通过部门id获取部门信息
     *
     * @param deptId 部门id
     * @return 部门信息
     */
    public DBDepartment getDepartment(Long deptId) {
        // getDepartmentFromCache already falls back to a database query that leaves out dimission
        // departments; the second fallback loads by primary key without that filter, so a
        // dimission department is still returned here but is not cached.
        DBDepartment dbDepartment = getDepartmentFromCache(deptId);
        if (dbDepartment == null) {
            dbDepartment = getDepartmentFromDB(deptId);
        }
        return dbDepartment;
    }

    /**
     * 从缓存中取部门信息
     *
     * @param deptId 部门id
     * @return 部门信息
     */
    public DBDepartment getDepartmentFromCache(Long deptId) {
        // Cache first, then the filtered database query; only a hit is cached, so a missing id is
        // queried again on each call.
        DBDepartment dbDepartment = deptCache.get(deptId);
        if (dbDepartment == null) {
            List<Long> list = new ArrayList<>();
            list.add(deptId);
            List<DBDepartment> dbDepartments = getDepartmentFormDB(list);
            if (dbDepartments != null && dbDepartments.size() > 0) {
                dbDepartment = dbDepartments.get(0);
                deptCache.put(deptId, dbDepartment);
            }
        }
        return dbDepartment;
    }

    /**
     * 把返回的数据返回给异步请求
     *
     * @param deptId       部门id
     * @param dbDepartment 部门信息
     */
    private void handlerDepartmentCallbacks(long deptId, DBDepartment dbDepartment) {
        // A non-null result is cached under the requested id. Listeners are called and removed one
        // by one through the ListIterator, leaving an empty list in deptCallbacks; the next
        // getDepartment for that id adds to it, sees size 1 and starts a new lookup.
        if (dbDepartment != null) {
            deptCache.put(deptId, dbDepartment);
        }
        if (deptCallbacks.get(deptId) == null) {
            return;
        }
        ListIterator<DMListener<DBDepartment>> listeners = deptCallbacks.get(deptId).listIterator();
        while (listeners.hasNext()) {
            listeners.next().onFinish(dbDepartment);
            listeners.remove();
        }
    }

    /**
     * 查询部门列表
     *
     * @param deptIds  部门id列表
     * @param listener 返回数据
     */
    public void getDepartmentList(List<Long> deptIds, final DMListener<List<DBDepartment>> listener) {
        // dismissDepts holds the ids not yet resolved. The result follows tier order, not request
        // order: for ids [1, 2, 3] with 2 cached and 3 in the database, the list is [d2, d3], and
        // d1 from the server is appended last.
        final List<Long> dismissDepts = new ArrayList<>();
        dismissDepts.addAll(deptIds);
        final List<DBDepartment> departments = new ArrayList<>();
        Iterator<Long> iterator = dismissDepts.iterator();
        while (iterator.hasNext()) {
            long deptId = iterator.next();
            if (deptCache.get(deptId) != null) {
                departments.add(deptCache.get(deptId));
                iterator.remove();
            }
        }
        if (dismissDepts.size() > 0) {
            // 从数据库获取
            getDepartmentListFromDatabase(dismissDepts, new DMListener<List<DBDepartment>>() {
                @Override
                public void onFinish(List<DBDepartment> dbDepartments) {
                    if (dbDepartments != null && !dbDepartments.isEmpty()) {
                        for (DBDepartment department : dbDepartments) {
                            // Database hits are cached and removed from the unresolved list; any
                            // left over are requested from the server.
                            dismissDepts.remove(department.getId());
                            deptCache.put(department.getId(), department);
                            departments.add(department);
                        }
                    }
                    if (dismissDepts.size() > 0) {
                        //有数据需要从后台获取
                        getDepartmentFromHttp(dismissDepts, new HttpCallBack<List<DBDepartment>>() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // On a server error the listener still gets the departments found
                                // so far. Server results are appended but are not added to
                                // deptCache here; getDepartmentFromHttp has stored them in the
                                // database.
                                listener.onFinish(departments);
                            }

                            @Override
                            public void onResponse(List<DBDepartment> dbDepartments) {
                                if (dbDepartments != null && dbDepartments.size() > 0) {
                                    departments.addAll(dbDepartments);
                                }
                                listener.onFinish(departments);
                            }
                        });
                    } else {
                        //全部获取到  直接返回数据
                        listener.onFinish(departments);
                    }
                }
            });
        } else {
            //全部存在 直接返回数据
            listener.onFinish(departments);
        }
    }

    /**
     * 获取部门信息
     *
     * @param deptId   部门id
     * @param listener 返回
     */
    public void getDepartmentFromDatabase(final long deptId, final DMListener<DBDepartment> listener) {
        // Wraps the id in a one-element list; the listener gets the first row or null.
        getDepartmentListFromDatabase(new ArrayList<Long>() {{
            add(deptId);
        }}, new DMListener<List<DBDepartment>>() {
            @Override
            public void onFinish(List<DBDepartment> results) {
                DBDepartment dbDepartment = results == null || results.isEmpty() ? null : results.get(0);
                listener.onFinish(dbDepartment);
            }
        });

    }

    /**
     * 获取部门列表
     *
     * @param deptIds  部门id列表
     * @param listener 返回
     */
    public void getDepartmentListFromDatabase(List<Long> deptIds, final DMListener<List<DBDepartment>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBDepartment>>() {
            @Override
            public void call(Subscriber<? super List<DBDepartment>> subscriber) {
                // Dimission departments are left out, so such an id reads as missing here and
                // falls through to the server in getDepartment.
                List<DBDepartment> list = getUserDatabaseManager().getDaoSession().getDBDepartmentDao()
                        .queryBuilder()
                        .where(DBDepartmentDao.Properties.Id.in(deptIds))
                        .where(DBDepartmentDao.Properties.System_type.notEq(DepartmentSystemType.DIMISSION))
                        .list();
                subscriber.onNext(list);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBDepartment>>() {
            @Override
            public void call(List<DBDepartment> dbDepartments) {
                listener.onFinish(dbDepartments);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable.getMessage());
                // Query errors are logged and the listener gets null rather than an empty list.
                listener.onFinish(null);
            }
        });

    }

    /**
     * 从服务器上获取部门列表
     *
     * @param deptIds  部门id列表
     * @param listener 返回
     */
    public void getDepartmentFromHttp(List<Long> deptIds, final HttpCallBack<List<DBDepartment>> listener) {
        DepartmentRequest request = new DepartmentRequest();
        // All ids go in one request as a single joined string parameter.
        request.setIds(ConvertUtils.listToString(deptIds));
        HttpManager.get(request, new HttpCallBack<HttpResponse<List<DBDepartment>>>() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(HttpResponse<List<DBDepartment>> httpResponse) {
                // A non-empty result is written with deptInsertInTx before the listener hears of
                // it. Because deptInsertInTx reports an empty list on failure, a failed write
                // becomes onResponse(null); an empty reply is also null, and an unsuccessful one
                // becomes onError with the server message.
                if (httpResponse.isSuccess()) {
                    final List<DBDepartment> departments = httpResponse.getData();
                    if (departments != null && departments.size() > 0) {
                        //更新数据库
                        deptInsertInTx(departments, new DMListener<List<DBDepartment>>() {
                            @Override
                            public void onFinish(List<DBDepartment> results) {
                                if (results.size() > 0) {
                                    listener.onResponse(departments);
                                } else {
                                    listener.onResponse(null);
                                }
                            }
                        });
                    } else {
                        listener.onResponse(null);
                    }
                } else {
                    listener.onError(null, new Exception(httpResponse.getMsg()));
                }
            }
        });
    }

    public void getMyDepartment(DMListener<List<DBDepartment>> listener) {
        // Uses the logged-in user id from UserManager and leaves out undistributed departments.
        getUserDepartmentWithID(UserManager.getInstance().getUserId(), listener);
    }

    /**
     * 通过用户id获得部门列表同步
     *
     * @param userId 用户id
     * @return 部门列表
     */
    public List<DBDepartment> getUserDepartmentWithUid(long userId) {
        // Synchronous; membership rows are not filtered by Is_delete. Each row is resolved with
        // getDepartment(Long), so the list has one entry per row, null where no department row
        // exists.
        List<DBUserDept> userDepts = getUserDatabaseManager().getDaoSession().getDBUserDeptDao().queryBuilder()
                .where(DBUserDeptDao.Properties.Uid.eq(userId)).list();
        List<DBDepartment> departments = new ArrayList<>();
        for (DBUserDept userDept : userDepts) {
            departments.add(getDepartment(userDept.getDept_id()));
        }
        return departments;
    }

    /**
     * 通过用户id获得部门列表
     *
     * @param uid 用户id
     */
    public void getUserDepartmentWithID(long uid, DMListener<List<DBDepartment>> listener) {
        // Defaults containUndistribute to false, so the UNDISTRIBUTED department is excluded.
        getUserDepartmentWithID(uid, false, listener);
    }

    public void getUserDepartmentWithID(final long uid, final boolean containUndistribute, final DMListener<List<DBDepartment>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBDepartment>>() {
            @Override
            public void call(Subscriber<? super List<DBDepartment>> subscriber) {
                // Collects the user's department ids from membership rows, then loads those
                // departments; without containUndistribute the UNDISTRIBUTED type is filtered out
                // by its type id. Query errors give an empty list.
                List<DBUserDept> userDepts = getUserDatabaseManager().getDaoSession().getDBUserDeptDao().queryBuilder()
                        .where(DBUserDeptDao.Properties.Uid.eq(uid)).list();
                List<Long> departIds = new ArrayList<>();
                for (DBUserDept userDept : userDepts) {
                    departIds.add(userDept.getDept_id());
                }
                QueryBuilder<DBDepartment> builder = getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder().where(DBDepartmentDao.Properties.Id.in(departIds));
                if (!containUndistribute) {
                    builder.where(DBDepartmentDao.Properties.System_type.notEq(DepartmentSystemType.UNDISTRIBUTED.getTypeId()));
                }
                List<DBDepartment> departments = builder.list();
                subscriber.onNext(departments);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBDepartment>>() {
            @Override
            public void call(List<DBDepartment> dbDepartments) {
                listener.onFinish(dbDepartments);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBDepartment>());
            }
        });
    }

    /**
     * 获取本人部门通讯录
     *
     * @param listener 回调
     */
    public void getMyDepartmentUsers(final DMListener<List<DBUserInfo>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
            @Override
            public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                // Takes the current user's active memberships, then every active member of those
                // departments, then those users' rows that are not deleted. The IN query collapses
                // duplicates, the current user is included, and leaders sort first, then names.
                List<DBUserDept> userDepts = getUserDatabaseManager().getDaoSession().getDBUserDeptDao().queryBuilder()
                        .where(DBUserDeptDao.Properties.Uid.eq(UserManager.getInstance().getUserId()))
                        .where(DBUserDeptDao.Properties.Is_delete.eq(0)).build().list();
                List<Long> deptIds = new ArrayList<>();
                for (DBUserDept userDept : userDepts) {
                    deptIds.add(userDept.getDept_id());
                }
                List<Long> userIds = getUsersIdByDeptId(deptIds);
                List<DBUserInfo> users = getUserDatabaseManager().getDaoSession().getDBUserInfoDao().queryBuilder().where(DBUserInfoDao.Properties.Id.in(userIds)).where(DBUserInfoDao.Properties.Is_delete.eq(0)).orderDesc(DBUserInfoDao.Properties.Is_leader).orderAsc(DBUserInfoDao.Properties.Username).build().list();
                subscriber.onNext(users);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
            @Override
            public void call(List<DBUserInfo> dbUserInfos) {
                listener.onFinish(dbUserInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBUserInfo>());
            }
        });
    }

    /**
     * 部门增量入口
     *
     * @param listener 完成回调
     */
    public void deptIncrement(final IncrementListener listener) {
        DeptIncrementRequest request = new DeptIncrementRequest();
        // Sends the stored "dept_increment_time" cursor; failures complete without moving it.
        request.setIdentity(getIncrementTime("dept_increment_time"));
        HttpManager.get(request, new HttpCallBack<HttpResponse<BasicIncrementResponse<DBDepartment>>>() {
            @Override
            public void onError(Call call, Exception e) {
                listener.onComplete();
            }

            @Override
            public void onResponse(HttpResponse<BasicIncrementResponse<DBDepartment>> response) {
                if (response.isSuccess()) {
                    BasicIncrementResponse<DBDepartment> object = response.getData();
                    if (response.getData() != null) {
                        handleDeptIncrementData(object, listener);
                        return;
                    }
                }
                if (null != listener)
                    listener.onComplete();
            }
        });
    }

    public void checkLeader(long userId, final DMListener<Boolean> listener) {
        // Asks the server whether the given user is a leader; success delivers the flag, failure
        // delivers the server message through listener.onError(String).
        CheckIsLeaderRequest checkIsLeaderRequest = new CheckIsLeaderRequest(userId);
        HttpManager.get(checkIsLeaderRequest, new HttpCallBack<HttpResponse<CheckLeader>>() {
            @Override
            public void onResponse(HttpResponse<CheckLeader> response) {
                if (response.isSuccess()) {
                    if (null != listener)
                        listener.onFinish(response.getData().isIs_leader());
                } else {
                    if (null != listener)
                        listener.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base callback's error handling runs first, then the listener gets the
                // exception message.
                super.onError(call, e);
                if (null != listener)
                    listener.onError(e.getMessage());
            }
        });
    }

    private void handleDeptIncrementData(BasicIncrementResponse<DBDepartment> response, final IncrementListener listener) {
        // Inserts and updates are merged for one upsert. After any change the cursor advances and
        // both picker items and department caches are cleared, because cached subtrees and rows
        // would be stale.
        final List<DBDepartment> inserts = new ArrayList<>();
        inserts.addAll(response.getInsert());
        inserts.addAll(response.getUpdate());
        final List<Long> delete_idx = new ArrayList<>();
        delete_idx.addAll(response.getDelete());
        deptInsertAndDeleteInTx(inserts, delete_idx, new DMListener<List<DBDepartment>>() {
            @Override
            public void onFinish(List<DBDepartment> results) {
                if (inserts.size() > 0 || delete_idx.size() > 0) {
                    setIncrementTime("dept_increment_time", response.getMaxIdentity());
                    userItemCache.clear();
                    clearDeptDataCache();

                    // Member totals for each upserted department are recomputed on the
                    // UserDatabaseManager.single executor; onComplete below fires without waiting
                    // for them.
                    UserDatabaseManager.single.submit(() -> {
                        for (DBDepartment dbDepartment : inserts) {
                            getDeptTotal(dbDepartment.getId());
                        }
                    });
                }
                listener.onComplete();
            }
        });
    }

    private void deptInsertInTx(final List<DBDepartment> departments, final DMListener<List<DBDepartment>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBDepartment>>() {
            @Override
            public void call(Subscriber<? super List<DBDepartment>> subscriber) {
                // Upserts the server departments in one transaction and emits the same list; a
                // failure emits an empty list, which getDepartmentFromHttp reads as no result. The
                // cache is not updated here.
                getUserDatabaseManager().getDaoSession().getDBDepartmentDao().insertOrReplaceInTx(departments);
                subscriber.onNext(departments);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBDepartment>>() {
            @Override
            public void call(List<DBDepartment> dbDepartments) {
                listener.onFinish(dbDepartments);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBDepartment>());
            }
        });
    }

    private void deptInsertAndDeleteInTx(final List<DBDepartment> insertDatas, final List<Long> deleteDatas, final DMListener<List<DBDepartment>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBDepartment>>() {
            @Override
            public void call(Subscriber<? super List<DBDepartment>> subscriber) {
                // Deletes by key first, then upserts; insertOrReplaceInTx runs even when the
                // insert list is empty.
                if (deleteDatas != null && deleteDatas.size() > 0) {
                    getUserDatabaseManager().getDaoSession().getDBDepartmentDao().deleteByKeyInTx(deleteDatas);
                }
                getUserDatabaseManager().getDaoSession().getDBDepartmentDao().insertOrReplaceInTx(insertDatas);
                subscriber.onNext(insertDatas);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBDepartment>>() {
            @Override
            public void call(List<DBDepartment> dbDepartments) {
                listener.onFinish(dbDepartments);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBDepartment>());
            }
        });
    }

    /**
     * 获得公司的一级部门
     *
     * @param listener 回调
     */
    public void getDeptByRoot(final DMListener<List<DBDepartment>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBDepartment>>() {
            @Override
            public void call(Subscriber<? super List<DBDepartment>> subscriber) {
                // Root departments are those with Main_id 0 that are not deleted; a query error
                // gives an empty list.
                subscriber.onNext(getRootDeptFromDB());
            }
        }).compose(UserDatabaseManager.single_main())
                .subscribe(new Action1<List<DBDepartment>>() {
                    @Override
                    public void call(List<DBDepartment> devDepartments) {
                        listener.onFinish(devDepartments);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onFinish(new ArrayList<DBDepartment>());
                    }
                });
    }

    /**
     * 获得公司的一级部门
     *
     * @return 一级部门列表
     */
    public List<DBDepartment> getRootDeptFromDB() {
        // Synchronous query for departments whose Main_id is 0 and Is_delete is 0.
        return getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder().where(DBDepartmentDao.Properties.Main_id.eq(0L)).where(DBDepartmentDao.Properties.Is_delete.eq(0)).build().list();
    }

    /**
     * 更新用户信息
     *
     * @param userInfo 用户信息
     */
    public void updateUserInfo(DBUserInfo userInfo) {
        // Writes the object as given, synchronously: unlike insertInTx it does not call setToDB
        // and does not update userCache, so a cached copy for the same id is left as it was.
        getUserDatabaseManager().getDaoSession().getDBUserInfoDao().insertOrReplace(userInfo);
    }

    /**
     * 获得父部门
     *
     * @param deptId  部门id
     * @param parents 结果集合
     * @return 父部门集合
     */
    private List<DBDepartment> getParent(long deptId, List<DBDepartment> parents) {
        // Adds the department, then finds its parent (by Main_id) among non-deleted departments
        // and recurses, so the list runs from the department upwards. Example: 30 under 20 under
        // 10 gives [30, 20, 10], ending when no non-deleted department has the parent id; Main_id
        // chains must end for the recursion to stop.
        DBDepartment dbDepartment = getUserDatabaseManager().getDaoSession().getDBDepartmentDao().load(deptId);
        if (dbDepartment != null) {
            parents.add(dbDepartment);
            List<DBDepartment> departments = getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder().where(DBDepartmentDao.Properties.Is_delete.eq(0)).where(DBDepartmentDao.Properties.Id.eq(dbDepartment.getMain_id())).build().list();
            if (departments.size() > 0) {
                getParent(departments.get(0).getId(), parents);
            }
        }
        return parents;
    }

    /**
     * @param deptId   部门id
     * @param listener 返回
     */
    public void getParents(final long deptId, final DMListener<List<DBDepartment>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBDepartment>>() {
            @Override
            public void call(Subscriber<? super List<DBDepartment>> subscriber) {
                // A pseudo-root with id -1, Main_id -1 and the name "联系人" is appended after the
                // real ancestors, and the list is then reversed so it runs top-down: [-1, 10, 20,
                // 30].
                List<DBDepartment> parent = getParent(deptId, new ArrayList<DBDepartment>());
                DBDepartment last = new DBDepartment();
                last.setId(Long.parseLong("-1"));
                last.setDept_name("联系人");
                last.setMain_id(Long.parseLong("-1"));
                parent.add(last);
                Collections.reverse(parent);
                subscriber.onNext(parent);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBDepartment>>() {
            @Override
            public void call(List<DBDepartment> dbDepartments) {
                listener.onFinish(dbDepartments);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBDepartment>());
            }
        });
    }

    /**
     * 获得子部门
     *
     * @param deptId      部门id
     * @param departments 结果集合
     * @return 子部门集合
     */
    private List<DBDepartment> getChildren(long deptId, List<DBDepartment> departments) {
        // Adds all direct children first, then recurses into each, so for 1 with children 2 and 3
        // and 2 with child 4 the list is [2, 3, 4]. Dimission-type departments and their subtrees
        // are skipped; Is_delete is not checked here.
        List<DBDepartment> dbDepartments = getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder()
                .where(DBDepartmentDao.Properties.Main_id.eq(deptId))
                .where(DBDepartmentDao.Properties.System_type.notEq(DepartmentSystemType.DIMISSION.getTypeId())).build().list();
        if (dbDepartments.size() > 0) {
            departments.addAll(dbDepartments);
            for (DBDepartment department : dbDepartments) {
                getChildren(department.getId(), departments);
            }
        }
        return departments;
    }

    /**
     * 获得所有子部门
     *
     * @param deptId   部门id
     * @param listener 返回
     */
    public void getChildren(final long deptId, final DMListener<List<DBDepartment>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBDepartment>>() {
            @Override
            public void call(Subscriber<? super List<DBDepartment>> subscriber) {
                // Runs the recursive collection in the Observable; a query error gives an empty
                // list.
                subscriber.onNext(getChildren(deptId, new ArrayList<DBDepartment>()));
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBDepartment>>() {
            @Override
            public void call(List<DBDepartment> dbDepartments) {
                listener.onFinish(dbDepartments);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBDepartment>());
            }
        });
    }

    /**
     * 获得部门的员工信息
     *
     * @param deptId 部门id
     * @return 员工列表
     */
    public List<DBUserInfo> getUserInfoByDeptId(long deptId) {
        // Synchronous; takes the department's active members and loads their rows leaders first,
        // then by name. User rows are not filtered by Is_delete and are not passed through
        // setToModel.
        List<Long> deptIds = new ArrayList<>();
        deptIds.add(deptId);
        List<Long> userIds = getUsersIdByDeptId(deptIds);
        return getUserDatabaseManager().getDaoSession().getDBUserInfoDao().queryBuilder().where(DBUserInfoDao.Properties.Id.in(userIds)).orderDesc(DBUserInfoDao.Properties.Is_leader)
                .orderAsc(DBUserInfoDao.Properties.Username)
                .build().list();
    }

    /**
     * 获得部门的员工id
     *
     * @param deptIds 部门id列表
     * @return 员工id列表
     */
    public List<Long> getUsersIdByDeptId(List<Long> deptIds) {
        // Only active memberships count. A user in several of the given departments appears once
        // per membership, and the IN queries that use this list collapse the repeats.
        List<DBUserDept> dbUserDepts = getUserDatabaseManager().getDaoSession().getDBUserDeptDao().queryBuilder()
                .where(DBUserDeptDao.Properties.Is_delete.eq(0)).where(DBUserDeptDao.Properties.Dept_id.in(deptIds)).build().list();
        List<Long> uids = new ArrayList<>();
        for (DBUserDept userDept : dbUserDepts) {
            uids.add(userDept.getUid());
        }
        return uids;
    }

    /**
     * 获得部门的子部门
     *
     * @param deptId 当前部门id
     * @return 部门列表
     */
    private List<DBDepartment> getDepartmentByDeptId(long deptId) {
        // Cached per parent id; leaves out deleted and dimission children and sorts by
        // System_type, Dept_order, then Dept_name. The same list instance is returned on later
        // calls until clearDeptDataCache.
        List<DBDepartment> departments = subDeptCache.get(deptId);
        if (departments == null) {
            departments = getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder()
                    .where(DBDepartmentDao.Properties.Main_id.eq(deptId))
                    .where(DBDepartmentDao.Properties.Is_delete.eq(0))
                    .where(DBDepartmentDao.Properties.System_type.notEq(DepartmentSystemType.DIMISSION.getTypeId()))
                    .orderAsc(DBDepartmentDao.Properties.System_type)
                    .orderAsc(DBDepartmentDao.Properties.Dept_order)
                    .orderAsc(DBDepartmentDao.Properties.Dept_name)
                    .build().list();
            subDeptCache.put(deptId, departments);
        }
        return departments;
    }

    /**
     * Synchronous and uncached; returns only the dimission-type children of the given parent,
     * deleted or not.
     */
    public List<DBDepartment> getInvalidDeptAtSuperId(long deptId) {
        return getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder()
                .where(DBDepartmentDao.Properties.Main_id.eq(deptId))
                .where(DBDepartmentDao.Properties.System_type.eq(DepartmentSystemType.DIMISSION.getTypeId()))
                .build().list();
    }

    /**
     * 通过部门id获取部门列表
     *
     * @param deptIds 部门id列表
     * @return 部门列表
     */
    public List<DBDepartment> getDepartmentFormDB(List<Long> deptIds) {
        // Synchronous; dimission departments are left out, so such ids are simply missing from the
        // result.
        return getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder()
                .where(DBDepartmentDao.Properties.Id.in(deptIds))
                .where(DBDepartmentDao.Properties.System_type.notEq(DepartmentSystemType.DIMISSION))
                .list();
    }

    /**
     * 通过部门id获取部门和员工信息
     *
     * @param deptId   部门id
     * @param listener 回调
     */
    public void getDeptAndUserData(final long deptId, final DMListener<List<UserItem>> listener) {
        Observable.create(new Observable.OnSubscribe<List<UserItem>>() {
            @Override
            public void call(Subscriber<? super List<UserItem>> subscriber) {
                // Users come first as items of type 1 carrying the user row, followed by the
                // sub-department items of type 2 from fetchDeptData; a query error gives an empty
                // list.
                List<UserItem> responses = new ArrayList<>();
                List<DBUserInfo> users = getUserInfoByDeptId(deptId);
                for (DBUserInfo userInfo : users) {
                    UserItem response = new UserItem();
                    response.setId(String.valueOf(userInfo.getId()));
                    response.setType(1);
                    response.setItem(userInfo);
                    responses.add(response);
                }
                responses.addAll(fetchDeptData(deptId));
                subscriber.onNext(responses);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<UserItem>>() {
            @Override
            public void call(List<UserItem> userItems) {
                listener.onFinish(userItems);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<UserItem>());
            }
        });
    }

    /**
     * 通过部门id获取子部门信息
     *
     * @param deptId   部门id
     * @param listener 回调
     */
    public void getDeptData(final long deptId, final DMListener<List<UserItem>> listener) {
        Observable.create(new Observable.OnSubscribe<List<UserItem>>() {
            @Override
            public void call(Subscriber<? super List<UserItem>> subscriber) {
                // Only the sub-department items; a query error gives an empty list.
                List<UserItem> responses = fetchDeptData(deptId);
                subscriber.onNext(responses);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<UserItem>>() {
            @Override
            public void call(List<UserItem> userItems) {
                listener.onFinish(userItems);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<UserItem>());
            }
        });
    }

    public List<UserItem> fetchDeptData(long deptId) {
        // Synchronous; each child department from the cached child list becomes a type 2 item
        // carrying the department row.
        List<UserItem> responses = new ArrayList<>();
        List<DBDepartment> departments = getDepartmentByDeptId(deptId);
        for (DBDepartment department : departments) {
            UserItem response = new UserItem();
            response.setId(String.valueOf(department.getId()));
            response.setType(2);
            response.setItem(department);
            responses.add(response);
        }
        return responses;
    }

    /**
     * 用户部门增量接口
     *
     * @param listener 完成回调
     */
    public void userDeptIncrement(final IncrementListener listener) {
        UserDeptIncrementRequest request = new UserDeptIncrementRequest();
        // Sends the stored "user_dept_increment_time" cursor; errors, failures and missing data
        // complete without moving it.
        request.setIdentity(getIncrementTime("user_dept_increment_time"));
        HttpManager.get(request, new HttpCallBack<HttpResponse<BasicIncrementResponse<DBUserDept>>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (listener != null)
                    listener.onComplete();
            }

            @Override
            public void onResponse(HttpResponse<BasicIncrementResponse<DBUserDept>> response) {
                if (response.isSuccess()) {
                    BasicIncrementResponse<DBUserDept> object = response.getData();
                    if (response.getData() != null) {
                        //保存数据
                        handleUserDeptIncrementData(object, listener);
                        return;
                    }
                }
                if (null != listener)
                    listener.onComplete();
            }
        });
    }

    /**
     * Starts from the root departments (Main_id 0, not deleted) and lets getDeptTotal recompute
     * and store totals for each root and all its non-dimission descendants; the result is only
     * logged.
     */
    private void setTotal() {
        Observable.create(new Observable.OnSubscribe<List<DBDepartment>>() {
            @Override
            public void call(Subscriber<? super List<DBDepartment>> subscriber) {
                List<DBDepartment> departments = getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder().where(DBDepartmentDao.Properties.Main_id.eq(0L)).where(DBDepartmentDao.Properties.Is_delete.eq(0)).build().list();
                for (DBDepartment department : departments) {
                    getDeptTotal(department.getId());
                }
                subscriber.onNext(departments);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBDepartment>>() {
            @Override
            public void call(List<DBDepartment> dbDepartments) {
                Logger.d("部门人员数计算完成");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("计算部门人员error:" + throwable.getMessage());
            }
        });
    }

    /**
     * A department's total is its active membership count plus the totals of its non-dimission
     * children, written back to the department row. Example: 4 has 1 member, 2 has 2 members and
     * child 4, 1 has 3 members and child 2: totals are 1, 3 and 6. A user in both a parent and a
     * child is counted at each level.
     */
    private long getDeptTotal(long deptId) {
        long total = getUserDatabaseManager().getDaoSession().getDBUserDeptDao().queryBuilder().where(DBUserDeptDao.Properties.Dept_id.eq(deptId)).where(DBUserDeptDao.Properties.Is_delete.eq(0)).count();
        List<DBDepartment> departments = getUserDatabaseManager().getDaoSession().getDBDepartmentDao().queryBuilder()
                .where(DBDepartmentDao.Properties.Main_id.eq(deptId))
                .where(DBDepartmentDao.Properties.System_type.notEq(DepartmentSystemType.DIMISSION.getTypeId()))
                .build()
                .list();
        if (departments.size() > 0) {
            for (DBDepartment department : departments) {
                total += getDeptTotal(department.getId());
            }
        }
        // The row comes from deptCache when present, so the cached object is updated in place and
        // matches what is written.
        DBDepartment parent = getDepartmentFormCache(deptId);
        parent.setTotal((int) total);
        getUserDatabaseManager().getDaoSession().getDBDepartmentDao().insertOrReplace(parent);
        return total;
    }

    /**
     * Synchronous primary-key load with no filter on system type or deletion.
     */
    private DBDepartment getDepartmentFromDB(long deptId) {
        return getUserDatabaseManager().getDaoSession().getDBDepartmentDao().load(deptId);
    }

    /**
     * Cache first, then a primary-key load that is cached on success; unlike
     * getDepartmentFromCache, dimission departments are found and cached too.
     */
    private DBDepartment getDepartmentFormCache(long deptId) {
        DBDepartment departments = deptCache.get(deptId);
        if (departments == null) {
            departments = getDepartmentFromDB(deptId);
            if (departments != null) {
                deptCache.put(deptId, departments);
            }
        }
        return departments;
    }

    private void handleUserDeptIncrementData(final BasicIncrementResponse<DBUserDept> response, final IncrementListener listener) {
        // Inserts and updates are merged. After any change the cursor advances, totals are
        // recomputed by setTotal, and picker items and department caches are cleared because
        // membership drives both.
        final List<DBUserDept> inserts = new ArrayList<>();
        inserts.addAll(response.getInsert());
        inserts.addAll(response.getUpdate());
        final List<Long> delete_idx = new ArrayList<>();
        delete_idx.addAll(response.getDelete());
        userDeptInsertAndDeleteInTx(inserts, delete_idx, new DMListener<List<DBUserDept>>() {
            @Override
            public void onFinish(List<DBUserDept> results) {
                if (inserts.size() > 0 || delete_idx.size() > 0) {
                    setIncrementTime("user_dept_increment_time", response.getMaxIdentity());
                    setTotal();
                    userItemCache.clear();
                    clearDeptDataCache();
                }
                listener.onComplete();
            }
        });
    }

    /**
     * Upserts membership rows in one transaction and reports them, or an empty list on failure;
     * the listener is a raw DMListener.
     */
    private void userDeptInsertInTx(final List<DBUserDept> userDepts, final DMListener listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserDept>>() {
            @Override
            public void call(Subscriber<? super List<DBUserDept>> subscriber) {
                getUserDatabaseManager().getDaoSession().getDBUserDeptDao().insertOrReplaceInTx(userDepts);
                subscriber.onNext(userDepts);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserDept>>() {
            @Override
            public void call(List<DBUserDept> dbUserDepts) {
                listener.onFinish(dbUserDepts);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBUserDept>());
            }
        });
    }

    private void userDeptInsertAndDeleteInTx(final List<DBUserDept> insertDatas, final List<Long> deleteDatas, final DMListener listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserDept>>() {
            @Override
            public void call(Subscriber<? super List<DBUserDept>> subscriber) {
                // Deletes by key, then upserts, with the insert step running even for an empty
                // list; a failure reports an empty list.
                if (deleteDatas != null && deleteDatas.size() > 0) {
                    getUserDatabaseManager().getDaoSession().getDBUserDeptDao().deleteByKeyInTx(deleteDatas);
                }
                getUserDatabaseManager().getDaoSession().getDBUserDeptDao().insertOrReplaceInTx(insertDatas);
                subscriber.onNext(insertDatas);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserDept>>() {
            @Override
            public void call(List<DBUserDept> dbUserDepts) {
                listener.onFinish(dbUserDepts);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBUserDept>());
            }
        });
    }

    /**
     * 用户主管关系
     *
     * @param listener 完成回调
     */
    public void userLeaderIncrement(final IncrementListener listener) {
        UserLeaderIncrementRequest request = new UserLeaderIncrementRequest();
        // Sends the stored "user_leader_increment_time" cursor; only a successful response with
        // data is applied, every other path just completes.
        request.setIdentity(getIncrementTime("user_leader_increment_time"));
        HttpManager.get(request, new HttpCallBack<HttpResponse<BasicIncrementResponse<DBUserLeader>>>() {
            @Override
            public void onError(Call call, Exception e) {
                if (listener != null)
                    listener.onComplete();
            }

            @Override
            public void onResponse(HttpResponse<BasicIncrementResponse<DBUserLeader>> response) {
                if (response.isSuccess() && response.getData() != null) {
                    handleUserLeaderIncrementData(response.getData(), listener);
                } else {
                    if (listener != null)
                        listener.onComplete();
                }
            }
        });
    }

    private void handleUserLeaderIncrementData(BasicIncrementResponse<DBUserLeader> response, final IncrementListener listener) {
        // Unlike the other increments, every applied response moves the cursor, resets the
        // subordinate cache and recomputes totals and levels, even when nothing changed; the cache
        // is cleared first so the recompute reads fresh rows.
        final List<DBUserLeader> inserts = new ArrayList<>();
        inserts.addAll(response.getInsert());
        inserts.addAll(response.getUpdate());

        final List<Long> deletes = new ArrayList<>();
        deletes.addAll(response.getDelete());
        userLeaderInsertAndDeleteInTx(inserts, deletes, new DMListener<List<DBUserLeader>>() {
            @Override
            public void onFinish(List<DBUserLeader> results) {
                setIncrementTime("user_leader_increment_time", response.getMaxIdentity());
                userSubordinateCache.clear();
                setLeaderTotalAndLevel();
                if (listener != null)
                    listener.onComplete();
            }
        });
    }

    /**
     * Upserts leader rows in one transaction; failures are logged and reported as an empty list.
     */
    private void userLeaderInsertInTx(final List<DBUserLeader> userLeaders, final DMListener<List<DBUserLeader>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserLeader>>() {
            @Override
            public void call(Subscriber<? super List<DBUserLeader>> subscriber) {
                getUserDatabaseManager().getDaoSession().getDBUserLeaderDao().insertOrReplaceInTx(userLeaders);
                subscriber.onNext(userLeaders);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserLeader>>() {
            @Override
            public void call(List<DBUserLeader> dbUserLeaders) {
                listener.onFinish(dbUserLeaders);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable.getMessage());
                listener.onFinish(new ArrayList<DBUserLeader>());
            }
        });
    }

    /**
     * Deletes by key, then upserts; failures are logged and reported as an empty list.
     */
    private void userLeaderInsertAndDeleteInTx(final List<DBUserLeader> insertDatas, final List<Long> deleteDatas, final DMListener<List<DBUserLeader>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserLeader>>() {
            @Override
            public void call(Subscriber<? super List<DBUserLeader>> subscriber) {
                if (deleteDatas != null && deleteDatas.size() > 0) {
                    getUserDatabaseManager().getDaoSession().getDBUserLeaderDao().deleteByKeyInTx(deleteDatas);
                }
                getUserDatabaseManager().getDaoSession().getDBUserLeaderDao().insertOrReplaceInTx(insertDatas);
                subscriber.onNext(insertDatas);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserLeader>>() {
            @Override
            public void call(List<DBUserLeader> dbUserLeaders) {
                listener.onFinish(dbUserLeaders);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable.getMessage());
                listener.onFinish(new ArrayList<DBUserLeader>());
            }
        });
    }

    /**
     * For each relation row, the subordinates of its uid are recomputed recursively; rows
     * reachable from several leaders are recomputed more than once, giving the same values each
     * time. The result is only logged.
     */
    public void setLeaderTotalAndLevel() {
        Observable.create(new Observable.OnSubscribe<List<DBUserLeader>>() {
            @Override
            public void call(Subscriber<? super List<DBUserLeader>> subscriber) {
                List<DBUserLeader> leaders = getUserDatabaseManager().getDaoSession().getDBUserLeaderDao().loadAll();

                for (DBUserLeader leader : leaders) {
                    List<DBUserLeader> subordinate = getSubordinate(leader.getUid());

                    updateLeaderTotalAndLevel(subordinate);

                }
                subscriber.onNext(leaders);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserLeader>>() {
            @Override
            public void call(List<DBUserLeader> dbUserLeaders) {
                Logger.d("leader 计算完成");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("leader 计算失败:" + throwable.getMessage());
            }
        });
    }

    /**
     * Post-order: a row's own subordinates are updated before it, so their totals are final when
     * summed. This relies on getSubordinate returning the same cached objects the recursive call
     * updated. Example: A over B and C, B over D: D total 0 level 1; B total 1 level 2; C total 0
     * level 1; A total 2 + 1 + 0 = 3, level 3. Leader chains must not loop.
     */
    private void updateLeaderTotalAndLevel(List<DBUserLeader> leaders) {
        for (DBUserLeader leader : leaders) {
            int total = 0;
            int level = 0;
            List<DBUserLeader> subordinate = getSubordinate(leader.getUid());
            if (subordinate.size() > 0) {
                updateLeaderTotalAndLevel(subordinate);
            }
            total = subordinate.size();
            for (DBUserLeader sub : subordinate) {
                total += sub.getTotal();
                level = sub.getLevel() > level ? sub.getLevel() : level;
            }
            leader.setTotal(total);
            leader.setLevel(level + 1);
            getUserDatabaseManager().getDaoSession().getDBUserLeaderDao().insertOrReplace(leader);
        }
    }

    /**
     * 通过leader Id获得下属
     *
     * @param leaderId 主管id
     * @return 下属列表
     */
    public List<DBUserLeader> getSubordinate(long leaderId) {
        // Active relation rows whose Leader_uid is the given id, cached per leader; the cached
        // list and its objects are shared with every caller.
        List<DBUserLeader> userLeaders = userSubordinateCache.get(leaderId);
        if (userLeaders == null) {
            userLeaders = getUserDatabaseManager().getDaoSession().getDBUserLeaderDao().queryBuilder()
                    .where(DBUserLeaderDao.Properties.Leader_uid.eq(leaderId))
                    .where(DBUserLeaderDao.Properties.Is_delete.eq(0))
                    .build()
                    .list();
            userSubordinateCache.put(leaderId, userLeaders);
        }
        return userLeaders;
    }

    /**
     * 获得下属人员信息
     *
     * @param leaderUid 主管id
     * @param listener  返回
     */
    public void getSubordinate(final long leaderUid, final DMListener<List<DBUserLeader>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserLeader>>() {
            @Override
            public void call(Subscriber<? super List<DBUserLeader>> subscriber) {
                // Recomputes totals and levels for the subordinates before delivering them; a
                // query error gives an empty list.
                List<DBUserLeader> subordinate = getSubordinate(leaderUid);
                updateLeaderTotalAndLevel(subordinate);
                subscriber.onNext(subordinate);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserLeader>>() {
            @Override
            public void call(List<DBUserLeader> dbUserLeaders) {
                listener.onFinish(dbUserLeaders);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBUserLeader>());
            }
        });
    }

    /**
     * 获取全部下属 递归操作
     *
     * @param uid      用户id
     * @param listener 回调
     */
    public void getAllSubordinate(final long uid, final DMListener<List<Long>> listener) {
        Observable.create(new Observable.OnSubscribe<List<Long>>() {
            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                // Collects all direct and indirect subordinate uids; the subscription has no error
                // callback, and a null listener is skipped.
                List<Long> result = new ArrayList<>();
                getAllSubordinate(uid, result);
                subscriber.onNext(result);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<Long>>() {
            @Override
            public void call(List<Long> list) {
                if (null != listener)
                    listener.onFinish(list);
            }
        });
    }

    /**
     * Pre-order walk: each subordinate is followed by its own subordinates, so A over [B, C] with
     * B over [D] yields [B, D, C]. A person reached through two leaders in the subtree appears
     * twice.
     */
    private void getAllSubordinate(long leaderId, List<Long> uids) {
        List<DBUserLeader> subordinate = getSubordinate(leaderId);
        for (DBUserLeader leader : subordinate) {
            uids.add(leader.getUid());
            getAllSubordinate(leader.getUid(), uids);
        }
    }

    /**
     * 是否有下属
     *
     * @param leaderUid 主管id
     * @param listener  返回
     */
    public void hasSubordinate(final long leaderUid, final DMListener<Boolean> listener) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // True when at least one active relation row names this user as leader; a query
                // error reports false.
                List<DBUserLeader> subordinate = getSubordinate(leaderUid);
                subscriber.onNext(subordinate.size() > 0);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                listener.onFinish(aBoolean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(false);
            }
        });
    }

    /**
     * 获取相关主管
     *
     * @param listener 回调
     */
    public void getUserLeader(final DMListener<List<DBUserInfo>> listener) {
        Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
            @Override
            public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                // Collects the leader uid of every relation row, deleted ones included, then
                // returns the non-deleted users among them; duplicates collapse in the IN query.
                List<DBUserLeader> leaders = getUserDatabaseManager().getDaoSession().getDBUserLeaderDao().loadAll();
                List<Long> uids = new ArrayList<>();
                for (DBUserLeader leader : leaders) {
                    uids.add(leader.getLeader_uid());
                }
                List<DBUserInfo> userInfos = getUserDatabaseManager().getDaoSession().getDBUserInfoDao()
                        .queryBuilder()
                        .where(DBUserInfoDao.Properties.Id.in(uids))
                        .where(DBUserInfoDao.Properties.Is_delete.eq(0))
                        .build().list();
                subscriber.onNext(userInfos);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
            @Override
            public void call(List<DBUserInfo> backUsers) {
                listener.onFinish(backUsers);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBUserInfo>());
            }
        });
    }

    /**
     * 获取自己主管
     *
     * @param listener 回调
     */
    public void getMyLeader(DMListener<List<DBUserInfo>> listener) {
        // Uses the logged-in user id from UserManager.
        getLeaderWithUserID(UserManager.getInstance().getUserId(), listener);
    }

    public void getLeaderWithUserID(final long uid, final DMListener<List<DBUserInfo>> listener) {
        Observable.create(new Observable.OnSubscribe<List<Long>>() {
            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {
                // An emitted null marks a user with no active leader rows and becomes an empty
                // list in the subscriber. Otherwise getUserList resolves the leaders from cache,
                // database or server, in relation-row order.
                List<DBUserLeader> list = getUserLeader(uid);
                if (list.size() > 0) {
                    List<Long> leaders = new ArrayList<>();
                    for (DBUserLeader dbUserLeader : list) {
                        leaders.add(dbUserLeader.getLeader_uid());
                    }
                    subscriber.onNext(leaders);
                } else {
                    subscriber.onNext(null);
                }
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<Long>>() {
            @Override
            public void call(List<Long> longs) {
                if (longs == null) {
                    listener.onFinish(new ArrayList<DBUserInfo>());
                } else {
                    getUserList(longs, new DMListener<List<DBUserInfo>>() {
                        @Override
                        public void onFinish(List<DBUserInfo> results) {
                            listener.onFinish(results);
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(new ArrayList<DBUserInfo>());
            }
        });
    }

    /**
     * 获得某个人的leader
     *
     * @param uid 用户id
     * @return leader列表
     */
    public List<DBUserLeader> getUserLeader(long uid) {
        // Synchronous; the active relation rows in which this user is the subordinate.
        return getUserDatabaseManager().getDaoSession().getDBUserLeaderDao().queryBuilder()
                .where(DBUserLeaderDao.Properties.Uid.eq(uid))
                .where(DBUserLeaderDao.Properties.Is_delete.eq(0))
                .build().list();
    }

    /**
     * Synchronous; every relation row, deleted ones included.
     */
    public List<DBUserLeader> getAllUserLeaderInfo() {
        return getUserDatabaseManager().getDaoSession().getDBUserLeaderDao().queryBuilder().build().list();
    }

    // select manager

    private UserOptions options;
    /**
     * Department tree for the picker, set asynchronously by setDeptTree(true) and cleared by
     * setDeptTree(false); while null, tree-based expansion delivers nothing.
     */
    private DeptTree deptTree;

    /**
     * 设置选择参数
     *
     * @param options 选择参数
     */
    public void setCheckedOptions(UserOptions options) {
        // Stores the picker options; most selection methods read them and several dereference them
        // without a null check.
        this.options = options;
    }

    public UserOptions getOptions() {
        return options;
    }

    /**
     * 设置数据
     *
     * @param checkedListener 选择/取消结果回调
     */
    public void setCheckedListener(UserCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public UserCheckedListener getCheckedListener() {
        return checkedListener;
    }


    /**
     * With checkDept true, root departments become type 2 items and each gets its full child list
     * from getChildren(long); deptTree is replaced only when that build finishes, so an earlier
     * tree stays in use until then. With false the tree is dropped at once.
     */
    public void setDeptTree(boolean checkDept) {
        if (checkDept) {
            getDeptByRoot(new DMListener<List<DBDepartment>>() {
                @Override
                public void onFinish(List<DBDepartment> results) {
                    final List<UserItem> responses = new ArrayList<>();
                    for (DBDepartment department : results) {
                        UserItem response = new UserItem();
                        response.setId(String.valueOf(department.getId()));
                        response.setType(2);
                        response.setItem(department);
                        responses.add(response);
                    }
                    Observable.create(new Observable.OnSubscribe<List<UserItem>>() {
                        @Override
                        public void call(Subscriber<? super List<UserItem>> subscriber) {
                            for (UserItem userItem : responses) {
                                userItem.setChildren(getChildren(Long.parseLong(userItem.getId())));
                            }
                            subscriber.onNext(responses);
                        }
                    }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<UserItem>>() {
                        @Override
                        public void call(List<UserItem> userItems) {
                            deptTree = new DeptTree();
                            deptTree.setList(responses);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.e(throwable.getMessage());
                        }
                    });
                }
            });
        } else {
            deptTree = null;
        }
    }

    /**
     * 获取部门数据
     *
     * @param deptIdList 部门id列表
     * @param listener   回调
     */
    public void getUserItemByDeptId(final List<Long> deptIdList, final DMListener<List<UserItem>> listener) {
        Observable.create(new Observable.OnSubscribe<List<UserItem>>() {
            @Override
            public void call(Subscriber<? super List<UserItem>> subscriber) {
                // Emits null when the id list is null or empty, otherwise the concatenated
                // children of each department; an error also gives null.
                List<UserItem> result = null;
                if (deptIdList != null && deptIdList.size() > 0) {
                    result = new ArrayList<>();
                    for (Long deptId : deptIdList) {
                        result.addAll(getChildren(deptId));
                    }
                }
                subscriber.onNext(result);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<UserItem>>() {
            @Override
            public void call(List<UserItem> res) {
                listener.onFinish(res);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(null);
            }
        });
    }

    /**
     * 获得部门下的员工和子部门
     *
     * @param deptId 部门id
     * @return 员工和子部门列表
     */
    public List<UserItem> getChildren(long deptId) {
        // Users become bare type 1 items with only an id (no user row attached, unlike
        // getDeptAndUserData); sub-departments come from getDepartmentSelectItem, whose cached
        // items hold their whole subtrees. The first call for a department therefore builds its
        // full subtree, and later calls reuse it.
        List<UserItem> responses = new ArrayList<>();
        List<DBUserInfo> users = getUserInfoByDeptId(deptId);
        for (DBUserInfo user : users) {
            UserItem response = new UserItem();
            response.setId(String.valueOf(user.getId()));
            response.setType(1);
            responses.add(response);
        }
        List<DBDepartment> departments = getDepartmentByDeptId(deptId);
        for (DBDepartment department : departments) {
            responses.add(getDepartmentSelectItem(department.getId()));
        }
        return responses;
    }

    public UserItem getDepartmentSelectItem(long deptId) {
        // Built once per department id with its children computed recursively, then reused until a
        // department or membership increment clears userItemCache.
        UserItem item = userItemCache.get(deptId);
        if (item == null) {
            item = new UserItem();
            item.setId(String.valueOf(deptId));
            item.setType(2);
            item.setChildren(getChildren(deptId));
            userItemCache.put(deptId, item);
        }
        return item;
    }


    private boolean isContains(UserItem item) {
        // With no options every item counts as contained, so addChecked does nothing and
        // removeChecked goes ahead; otherwise an item counts when its id is already selected.
        if (options == null) {
            return true;
        }
        UserItem result = options.userItemForId(item.getId());
        return result != null;
    }

    /**
     * 添加选中item
     *
     * @param item 选中项
     */
    public void addChecked(UserItem item) {
        // Already selected items are skipped, so repeated checks post no duplicate events.
        if (isContains(item)) {
            return;
        }
        addCheckedItem(item);
    }

    /**
     * 添加选中的部门中的用户
     *
     * @param item 选中项
     */
    public void addCheckDeptUserIfNeed(UserItem item) {
        // Only a department item expands, and only when the options say departments themselves are
        // not selectable; its users and sub-departments come from the tree, disabled ones are
        // skipped, and each is checked. options must be set.
        if (item.getType() == 2 && !options.isCheckDept()) {
            getDeptAndUserDataFromTree(item.getId(), new DMListener<List<UserItem>>() {
                @Override
                public void onFinish(List<UserItem> results) {
                    for (UserItem userItem : results) {
                        if (containDisableUserItem(userItem)) {
                            continue;
                        }
                        addChecked(userItem);
                    }
                }
            });
        }
    }

    public void addCheckedItem(UserItem item) {
        // Disabled ids are never added; a successful add posts "USER_ACTION_CHECKED_VIEW_ADD" with
        // the item. options must be set.
        if (options.disabledUserItemForId(item.getId()) == null) {
            options.addSelectUserItem(item);
            EventUtils.post("USER_ACTION_CHECKED_VIEW_ADD", item);
        }
    }

    /**
     * 添加部门和父部门
     *
     * @param deptId 部门id
     */
    public void addDepartAndSuperIfNeed(long deptId) {
        // The department's cached picker item, with its whole subtree, is selected unless
        // disabled.
        UserItem item = getDepartmentSelectItem(deptId);
        addCheckedItem(item);
        // Resolved through deptCache and then by primary key; an unknown department or a top-level
        // one (Main_id 0) stops here.
        DBDepartment department = getDepartmentFormCache(deptId);
        if (department == null) {
            return;
        }
        long superDeptId = department.getMain_id();
        if (superDeptId == 0) {
            return;
        }
        List<DBUserInfo> users = getUserInfoByDeptId(superDeptId);
        boolean allChecked = true;
        for (DBUserInfo user : users) {
            UserItem userItem = options.userItemForId(String.valueOf(user.getId()));
            if (userItem == null || isUnChecked(String.valueOf(user.getId()))) {
                allChecked = false;
                break;
            }
        }
        if (allChecked) {
            List<DBDepartment> subDepartments = getDepartmentByDeptId(superDeptId);
            for (DBDepartment subDepartment : subDepartments) {
                if (subDepartment.getId() != deptId) {
                    UserItem userItem = options.userItemForId(String.valueOf(subDepartment.getId()));
                    if (userItem == null || isUnChecked(String.valueOf(subDepartment.getId()))) {
                        return;
                    }
                }
            }
        } else {
            return;
        }
    }


    /**
     * False when no options are set; true only for ids the options list as disabled.
     */
    private boolean containDisableUserItem(UserItem userItem) {
        return options != null && options.disabledUserItemForId(userItem.getId()) != null;
    }

    // remove


    public void removeChecked(UserItem item) {
        // With options null the item counts as contained, so the remove event is still posted.
        if (isContains(item)) {
            removeCheckItem(item);
        }
    }

    /**
     * Disabled items stay selected and post no event; without options the remove event is posted
     * with no selection to change.
     */
    private void removeCheckItem(UserItem item) {
        if (options != null) {
            if (options.disabledUserItemForId(item.getId()) == null) {
                options.removeSelectUserItem(item);
                EventUtils.post("USER_ACTION_CHECKED_VIEW_REMOVE", item);
            }
        } else {
            EventUtils.post("USER_ACTION_CHECKED_VIEW_REMOVE", item);
        }
    }

    public void removeCheckDeptUserIfNeed(UserItem item) {
        // Mirror of the add expansion: each user and sub-department under the department is
        // unchecked, and disabled ones are kept by removeCheckItem.
        if (item.getType() == 2 && !options.isCheckDept()) {
            getDeptAndUserDataFromTree(item.getId(), new DMListener<List<UserItem>>() {
                @Override
                public void onFinish(List<UserItem> results) {
                    for (UserItem userItem : results) {
                        removeChecked(userItem);
                    }
                }
            });
        }
    }

    public void removeDepartAndSuperIfNeed(long deptId) {
        // Only the department's own selection entry is removed, and only when it is currently
        // selected.
        UserItem item = options.userItemForId(String.valueOf(deptId));
        if (item != null) {
            removeCheckItem(item);
        }
    }

    private void getDeptAndUserDataFromTree(final String id, final DMListener<List<UserItem>> listener) {

        Observable.create(new Observable.OnSubscribe<List<UserItem>>() {
            @Override
            public void call(Subscriber<? super List<UserItem>> subscriber) {
                // With no tree built the Observable emits nothing, so the listener is not called
                // at all; otherwise the matching items pass through deptTree.treeToList before
                // delivery.
                if (deptTree != null) {
                    List<UserItem> users = getDeptAndUserFromTree(id, deptTree.getList());
                    List<UserItem> list = deptTree.treeToList(users);
                    subscriber.onNext(list);
                }
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<UserItem>>() {
            @Override
            public void call(List<UserItem> list) {
                listener.onFinish(list);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable.getMessage());
                listener.onFinish(new ArrayList<UserItem>());
            }
        });

    }

    private List<UserItem> getDeptAndUserFromTree(String id, List<UserItem> list) {
        // Searches the tree by id string. When the department is found its direct children are
        // cached and returned; every non-matching department on the way has its own direct
        // children cached, and results from nested searches are merged. Items are deduplicated by
        // UserItem's equals and hashCode, and an id not found yields an empty list that is not
        // cached.
        Set<UserItem> result = departTreeCache.get(id);
        if (result == null) {
            result = new HashSet<>();
            for (UserItem item : list) {
                if (item.getType() == 2) {
                    if (id.equals(item.getId())) {
                        List<UserItem> responses = item.getChildren();
                        result.addAll(responses);
                        departTreeCache.put(id, result);
                        break;
                    } else {
                        List<UserItem> responses = item.getChildren();
                        result.addAll(getDeptAndUserFromTree(id, responses));
                        Set<UserItem> temp = new HashSet<>(responses);
                        departTreeCache.put(item.getId(), temp);
                    }
                }

            }
        }
        return new ArrayList<>(result);
    }

    public boolean isDisabled(String id) {
        // True only when an id is given, options are set, and the options list that id as
        // disabled.
        if (id != null && options != null && options.disabledUserItemForId(id) != null) {
            return true;
        }
        return false;
    }

    //  是否已经选中
    public boolean isChecked(String id) {
        // Any exception, such as the NullPointerException thrown when no options are set, is
        // logged and counted as not checked.
        boolean result = false;
        try {
            if (options.userItemForId(id) != null) {
                result = true;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    public boolean isUnChecked(String id) {
        // An id counts as unchecked only when it is neither disabled nor selected, so disabled
        // entries never block an "all checked" result.
        return !isDisabled(id) && !isChecked(id);
    }

    /**
     * 获取选中的数据
     *
     * @param listener 回调
     */
    public void getChecked(DMListener<List<UserItem>> listener) {
        // Runs synchronously; without options the listener gets an empty list.
        List<UserItem> result = new ArrayList<>();
        UserOptions options = getOptions();
        if (options != null) {
            result = options.fetchSelected();
        }
        if (null != listener) {
            listener.onFinish(result);
        }
    }

    /**
     * 检验是否全部选中
     *
     * @param items    选中
     * @param listener 回调
     */
    public void validCheckedAll(final List<UserItem> items, final DMListener<Boolean> listener) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Stops at the first unchecked item; an empty list is reported as all checked, and
                // an error as false.
                boolean result = true;
                for (UserItem item : items) {
                    boolean unChecked = isUnChecked(item.getId());
                    if (unChecked) {
                        result = false;
                        break;
                    }
                }
                subscriber.onNext(result);
            }
        }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                listener.onFinish(aBoolean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                listener.onFinish(false);
                Logger.e(throwable.getMessage());
            }
        });
    }

    // 搜索

    /**
     * 搜索
     *
     * @param limitCount 限制数量
     * @param text       搜索内容
     * @param listener   回调
     */
    public void search(final int limitCount, final String text, final DMListener<List<DBUserInfo>> listener) {
        // When no listener is given nothing runs at all; query errors give an empty list.
        if (listener != null) {
            Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
                @Override
                public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                    List<DBUserInfo> result = searchKeyWithCount(text, limitCount);
                    subscriber.onNext(result);
                }
            }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
                @Override
                public void call(List<DBUserInfo> dbUserInfos) {
                    listener.onFinish(dbUserInfos);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    listener.onFinish(new ArrayList<DBUserInfo>());
                }
            });
        }
    }

    /**
     * 按关键字搜索用户
     *
     * @param key   关键字
     * @param count 限制数量，0为不限制
     * @return 用户列表
     */
    public List<DBUserInfo> searchKeyWithCount(String key, int count) {
        List<DBUserInfo> result;
        // An empty key gives an empty list. The key is trimmed and all spaces removed, so " zh san
        // " becomes "zhsan"; a letters-only key is lowercased and matched against Header_letters,
        // Pinyin or Username, anything else against Username only.
        if (TextUtils.isEmpty(key)) {
            result = new ArrayList<>();
        } else {
            key = key.trim();
            key = key.replace(" ", "");
            QueryBuilder<DBUserInfo> builder = getUserDatabaseManager().getDaoSession().getDBUserInfoDao().queryBuilder();
            if (UserUtil.isLetters(key)) {
                String text = "%" + key.toLowerCase() + "%";
                builder.whereOr(DBUserInfoDao.Properties.Header_letters.like(text), DBUserInfoDao.Properties.Pinyin.like(text), new WhereCondition[]{DBUserInfoDao.Properties.Username.like(text)});
            } else {
                builder.where(DBUserInfoDao.Properties.Username.like("%" + key + "%"));
            }
            //只取id大于100的用户
            builder.where(DBUserInfoDao.Properties.Id.gt(100L));
            //排除离职员工
            builder.where(DBUserInfoDao.Properties.Is_delete.eq(0));
            // Only users with id above 100 that are not deleted are kept, sorted by header
            // letters, pinyin, then username. A count of 0 means no limit, while 20 returns at
            // most the first 20; rows are not passed through setToModel.
            builder.orderAsc(DBUserInfoDao.Properties.Header_letters, DBUserInfoDao.Properties.Pinyin, DBUserInfoDao.Properties.Username);
            if (count != 0) {
                builder.offset(0).limit(count);
            }
            result = builder.list();
        }
        return result;
    }

    /**
     * 搜索
     *
     * @param limitCount 限制数量
     * @param text       输入的内容
     * @param listener   回调
     */
    public void searchUserContainMail(final int limitCount, final String text, final DMListener<List<DBUserInfo>> listener) {
        if (listener != null) {
            // An empty text is answered synchronously with an empty list. Only leading and
            // trailing spaces are trimmed, and unlike searchKeyWithCount there is no id or
            // deletion filter; email JSON is searched as well.
            if (TextUtils.isEmpty(text)) {
                listener.onFinish(new ArrayList<DBUserInfo>());
            } else {
                final String searchText = text.trim();
                Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
                    @Override
                    public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                        QueryBuilder<DBUserInfo> builder = getUserDatabaseManager().getDaoSession()
                                .getDBUserInfoDao().queryBuilder();
                        if (UserUtil.isLetters(searchText)) {
                            String text1 = "%" + searchText.toLowerCase() + "%";
                            builder.whereOr(DBUserInfoDao.Properties.Header_letters.like(text1), DBUserInfoDao.Properties.Pinyin.like(text1), new WhereCondition[]{DBUserInfoDao.Properties.Email_info_json.like(text1), DBUserInfoDao.Properties.Username.like(text1)});
                        } else {
                            builder.whereOr(DBUserInfoDao.Properties.Username.like("%" + searchText + "%"), DBUserInfoDao.Properties.Email_info_json.like("%" + searchText + "%"), new WhereCondition[0]);
                        }
                        builder.orderAsc(DBUserInfoDao.Properties.Header_letters, DBUserInfoDao.Properties.Pinyin, DBUserInfoDao.Properties.Username);
                        if (limitCount != 0) {
                            builder.offset(0).limit(limitCount);
                        }
                        List<DBUserInfo> result = builder.list();
                        subscriber.onNext(result);
                    }
                }).compose(UserDatabaseManager.single_main()).subscribe(new Action1<List<DBUserInfo>>() {
                    @Override
                    public void call(List<DBUserInfo> dbUserInfos) {
                        // Each user is serialized to JSON before setToModel, then one copy is
                        // rebuilt from that snapshot per email address and tagged with
                        // setEmailForSearchCascade. A user with two addresses yields two entries,
                        // and a user with none is left out.
                        List<DBUserInfo> callbackList = new ArrayList<>();
                        if (dbUserInfos != null && dbUserInfos.size() > 0) {
                            for (DBUserInfo dbUserInfo : dbUserInfos) {
                                String model = GsonUtil.getInstance().toJson(dbUserInfo);
                                dbUserInfo.setToModel();
                                List<String> mails = dbUserInfo.getEmail_info();
                                if (mails != null && mails.size() > 0) {
                                    for (String mail : mails) {
                                        DBUserInfo temp = GsonUtil.getInstance().fromJson(model, DBUserInfo.class);
                                        temp.setEmailForSearchCascade(mail);
                                        callbackList.add(temp);
                                    }
                                }
                            }
                        }
                        listener.onFinish(callbackList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onFinish(new ArrayList<DBUserInfo>());
                    }
                });
            }
        }
    }

    public void getCheckNums(String mobile, HttpCallBack<HttpResponse<Map>> back) {
        // Sends the mobile number and passes the raw response straight to the caller's callback.
        CheckCodeRequest request = new CheckCodeRequest(mobile);
        HttpManager.postString(request, back);
    }

    public void userQuickLogin(String mobile, String code, final HttpCallBack<User> callBack) {
        // On success with data the user's company id is taken from the first entry of
        // getAllCompanyInfo, the callback runs, and observers get "loginSuccess". Any other
        // response is delivered as onResponse(null), not as an error; network errors run the base
        // handler, then callback.onError.
        QuickLoginRequest request = new QuickLoginRequest(mobile, code);

        class PostResponse extends HttpCallBack<HttpResponse<User>> {

            @Override
            public void onResponse(HttpResponse<User> response) {
                if (response.isSuccess() && response.getData() != null) {
                    User user = response.getData();
                    CompanyInfo companyInfo = user.getAllCompanyInfo().get(0);
                    user.setCompanyId(companyInfo.getCompanyId());
                    callBack.onResponse(user);
                    notifyAllObservers("loginSuccess", response.getData());
                } else {
                    callBack.onResponse(null);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onError(call, e);
            }
        }

        HttpManager.postString(request, new PostResponse());
    }

    public void asyncFetchUserPower(Long uid, HttpCallBack<List<UserPowerModel>> callBack) {
        // The response data is handed over whatever isSuccess says, and only when a callback
        // exists; network errors run the base handler, then callback.onError.
        UserPowerRequest request = new UserPowerRequest();
        request.uid = uid;
        class GetResponse extends HttpCallBack<HttpResponse<List<UserPowerModel>>> {

            @Override
            public void onResponse(HttpResponse<List<UserPowerModel>> response) {
                if (callBack != null)
                    callBack.onResponse(response.getData());
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callBack.onError(call, e);

            }
        }

        HttpManager.get(request, new GetResponse());
    }

    /**
     * Inner non-static class holding a department name and a position as private fields, with no
     * methods.
     */
    public class textModel {
        private String dept_name;
        private int position;
    }

}
