package com.xm258.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm258.R;
import com.xm258.common.bean.ModuleHost;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.IncrementListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.SPUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.view.NormalIconImageView;
import com.xm258.user.constant.UserLoginOptions;
import com.xm258.user.constant.UserLoginVersionOptions;
import com.xm258.user.controller.activity.SubordinateActivity;
import com.xm258.user.controller.activity.UserCheckedActivity;
import com.xm258.user.controller.activity.UserCustomActivity;
import com.xm258.user.controller.activity.UserDepartmentCustomActivity;
import com.xm258.user.controller.activity.UserDismissionActivity;
import com.xm258.user.controller.activity.UserLeaderActivity;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.bean.SimpleUser;
import com.xm258.user.model.bean.User;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.IUserCurrentStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要被管理 处理的事情
 * 管理用户
 * 管理公司信息
 * 管理部门信息
 * 管理环境设置
 */
public class UserManager extends BaseManager implements IUserCurrentStatusListener {
    private static volatile UserManager userManager;

    /**
     * Registers for login, logout and company-switch callbacks from the data manager.
     */
    private UserManager() {
        getUserDataManager().register(this);
    }

    public static UserManager getInstance() {
        if (userManager == null) {
            synchronized (UserManager.class) {
                if (userManager == null) {
                    userManager = new UserManager();
                }
            }
        }
        return userManager;
    }

    /**
     * Also resets the UserDataManager singleton, so the next getInstance registers with a fresh
     * one.
     */
    public static void clearInstance() {
        if (userManager != null) {
            userManager.getUserDataManager().unregister(userManager);
            UserDataManager.clearInstance();
            userManager = null;
        }
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Clears the relational data first, then the cached and stored login user.
        getUserDataManager().clearData();
        clearLoginUser();
    }

    /**
     * 获取用户关系管理器
     */
    public UserDataManager getUserDataManager() {
        return UserDataManager.getInstance();
    }

    /**
     * 增量用户和部门关系(当前登录用户)
     *
     */
    public void increment(final IncrementListener listener) {
        // The list is used only as a counter: each finished increment adds one entry.
        final List incrementList = new ArrayList();
        // The uid is captured at the start, so a logout or company switch during the sync
        // suppresses the notification.
        final long uid = getUserId();
        IncrementListener incrementListener = new IncrementListener() {
            @Override
            public void onComplete() {
                incrementList.add(0);
                // Fires only when all four increments have reported; a fifth call makes size 5 and
                // never fires again, and a missing one means the listener never fires.
                if (incrementList.size() == 4) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                    if (uid == getUserId() && getUserId() != 0) {
                        notifyAllObservers("userIncrementSuccess");
                    }
                }
            }
        };
        getUserDataManager().userIncrement(incrementListener);
        getUserDataManager().deptIncrement(incrementListener);
        getUserDataManager().userDeptIncrement(incrementListener);
        getUserDataManager().userLeaderIncrement(incrementListener);
    }

    /**
     * 展示用户头像
     */
    public void displayUserAvatar(NormalIconImageView imageView, long userId) {
        // The error image is set before the id that drives loading.
        imageView.setImageResourceForError(R.drawable.icon_all);
        imageView.setUserId(userId);
    }

    public void displayUserAvatar(NormalIconImageView imageView, SimpleUser simpleUser) {

        // A non-empty icon wins over the name text; a null user shows the default icon.
        if (simpleUser != null) {
            if (!StringUtils.isEmpty(simpleUser.icon)) {
                imageView.setImageResource(simpleUser.icon);
            } else {
                imageView.setText(simpleUser.userName);
            }
        } else {
            imageView.setImageResource(R.drawable.icon_258);
        }
    }


    //登录状态改变的回调
    @Override
    public void loginSuccess(User user) {
        saveLoginUser(user);
    }

    /**
     *
     * 登出
     */
    @Override
    public void logoutSuccess() {
        clearData();
    }

    @Override
    public void switchCompanySuccess(User user) {
        // Old data is wiped before the new company's user is saved.
        clearData();
        saveLoginUser(user);
    }

    /**
     * 保存登录环境,以及环境信息存储在那个sp
     */
    private SPUtils getEnvironmentSP() {
        // The environment file is separate from the login file, so clearData keeps these codes.
        return new SPUtils("sz_environment");
    }

    public void saveLoginOption(int id) {
        getEnvironmentSP().putInt("code", id);
    }

    public UserLoginOptions getUserLoginOption() {
        // Falls back to RELEASE when no code was saved.
        return UserLoginOptions.codeOf(getEnvironmentSP().getInt("code", UserLoginOptions.RELEASE.getCode()));
    }

    public void saveLoginVersionOption(int id) {
        getEnvironmentSP().putInt("version_code", id);
    }

    public UserLoginVersionOptions getHttpVersionOption() {
        // Falls back to FUTURE_RELEASE when no code was saved.
        return UserLoginVersionOptions.codeOf(getEnvironmentSP().getInt("version_code", UserLoginVersionOptions.FUTURE_RELEASE.getCode()));
    }

    public String getHttpApi() {
        User user = getLoginUser();
        // Returns an empty string, never null, when there is no user or API host.
        String api = "";
        if (user != null && user.getApiHost() != null) {
            api = user.getApiHost();
        }
        return api;
    }

    public String getAccountApi() {
        return getUserLoginOption().getApi();
    }

    public String getHttpVersion() {
        return getHttpVersionOption().getHttpVersion();
    }

    public ModuleHost getModuleHost() {
        // Requires a logged-in user, because getLoginUser returns null otherwise.
        return getLoginUser().getModule_host();
    }

    /**
     * 当前登陆用户,以及登录用户信息存储在sp
     */
    private SPUtils getLoginSP() {

        return new SPUtils("sz_login");
    }

    /**
     * 保存当前登录用户信息
     *
     */
    private void saveLoginUser(final User user) {
        //保存当前登录人
        if (user != null) {
            updateSpForLoginUser(user);//保存当前用户到sp缓存中
            requestDetailUserToSave(user);
        }
    }

    private void requestDetailUserToSave(final User user) {
        // The name is read before the async call, so the result is stored under the name current
        // at request time.
        final String username = getLoginUserName();
        getUserDataManager().getUserInfo(Long.parseLong(user.getId()), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo info) {
                if (info == null) {
                    // A null result repeats the request for the same user until the info arrives.
                    requestDetailUserToSave(user);
                } else {
                    String url = "";
                    if (!TextUtils.isEmpty(info.getAvatar())) {
                        // The suffix asks for a 100x100 fill resize with a circle crop of radius
                        // 100.
                        url = FileUtils.getFileUrl(info.getAvatar())+"?x-oss-process=image/resize,m_fill,h_100,w_100/circle,r_100";
                    }
                    SimpleUser loginSimpleUser = new SimpleUser(info.getId(), url, info.getUsername());
                    saveLoginSimpleUser(username, loginSimpleUser);
                }
            }
        });
    }


    //获取当前的用户sp
    private User user;

    public User getLoginUser() {
        // Memory cache first; shared preferences are parsed only while the cache is empty.
        if (this.user != null) {
            return this.user;
        }
        String str = getLoginSP().getString("login_user");
        if (!TextUtils.isEmpty(str)) {
            this.user = JSONUtils.fromJson(str, User.class);
        }
        return this.user;
    }

    public void updateSpForLoginUser(User user) {
        // The memory cache and the stored JSON are updated together.
        this.user = user;
        String str = JSONUtils.toJson(user);
        getLoginSP().putString("login_user", str);
    }

    public void companyOrganizationTitleChange(User user) {
        // Observers are notified first, then the new user is stored.
        notifyAllOnMainThread("userCompanyOrganizationChange");
        updateSpForLoginUser(user);
    }

    /**
     * 清楚当前登录用户的信息
     */
    public void clearLoginUser() {
        // Only the login user is cleared; login_username and per-username entries stay.
        getLoginSP().remove("login_user");
        user = null;
    }


    public boolean isLogin() {
        User user = getLoginUser();
        if (user != null) {
            return true;
        }
        return false;
    }

    /**
     * 保存当前登录人的用户名
     */
    public void saveLoginUserName(String username) {
        SPUtils spUtils = getLoginSP();
        spUtils.putString("login_username", username);
    }

    /**
     * 获取当前登录人的用户名
     */
    public String getLoginUserName() {
        // Returns an empty string when no name was saved.
        return getLoginSP().getString("login_username", "");
    }

    /**
     * 登录用户信息数据
     */
    private void saveLoginSimpleUser(String username, SimpleUser userinfo) {
        // Keyed per username, e.g. "user1" is stored under "login_userinfo1_user1".
        getLoginSP().setObject("login_userinfo1_" + username, userinfo);
    }

    /**
     * 从当前较陆人的用户名中查询出用户的数据
     *
     * @param username 用户名
     * @return 当前较陆人的信息数据
     */
    public SimpleUser getUserInfoByUserName(String username) {
        return getLoginSP().getObject("login_userinfo1_" + username, SimpleUser.class);
    }


    /**
     * 获取当前登录用户的用户id
     */
    public long getUserId() {
        User user = getLoginUser();
        if (user != null) {
            // The id is stored as a string and parsed on every call; 0 means logged out.
            return Long.parseLong(user.getId());
        }
        return 0;
    }

    /**
     * 获取当前登录用户的用户公司id
     */
    public long getCompanyId() {
        User user = getLoginUser();
        if (user != null) {
            // Parsed on every call like the user id; 0 means logged out.
            return Long.parseLong(user.getCompanyId());
        }
        return 0;
    }


    /**
     * 获取保存的companyID
     *
     * @param companyId 公司id
     */
    public long getCompanyId(Long companyId) {
        // Reads a per-company key, e.g. 42 reads "login_companyid_42"; a null id gives 0.
        if (companyId != null) {
            return getLoginSP().getLong("login_companyid_" + companyId);
        }
        return 0;
    }

    public String getCompanyOrganizationTitle() {
        User user = getLoginUser();
        if (user != null && !StringUtils.isEmpty(user.getCompany_organization_title())) {
            return user.getCompany_organization_title();
        }
        // Default title used when the user has none set.
        return "公司";
    }


    /**
     * 人员选择相关的activity ---------------------------------------------------------------------------
     */
    public void intentToChecked(Context context, UserOptions options, UserCheckedListener listener) {
        getUserDataManager().setCheckedOptions(options);
        getUserDataManager().setCheckedListener(listener);
        context.startActivity(new Intent(context, UserCheckedActivity.class));
        // The department tree flag stays set until checkedComplete clears it.
        getUserDataManager().setDeptTree(true);
    }

    public void intentToChecked(Context context, UserOptions options, UserCheckedListener listener, int actionType) {
        getUserDataManager().setCheckedOptions(options);
        getUserDataManager().setCheckedListener(listener);
        Intent intent = new Intent(context, UserCheckedActivity.class);
        intent.putExtra("ACTION_TYPE", actionType);
        context.startActivity(intent);
        getUserDataManager().setDeptTree(true);
    }

    public void checkedComplete() {
        // The event is posted before the options are reset; the listener itself is left in place.
        EventUtils.post("USER_ACTION_CHECKED_COMPLETE");
        getUserDataManager().setDeptTree(false);
        getUserDataManager().setCheckedOptions(null);
    }

    /**
     * 人员选择相关的activity ----------------------------------leader------------------------------------------------------------------
     */
    public void intentToLeader(Context context, UserOptions options, UserCheckedListener listener) {
        // Unlike intentToChecked, this does not set the department tree flag.
        getUserDataManager().setCheckedOptions(options);
        getUserDataManager().setCheckedListener(listener);
        context.startActivity(new Intent(context, UserLeaderActivity.class));
    }

    /**
     * 人员选择相关的activity ----------------------------------离职------------------------------------------------------------------
     */
    public void intentToDismission(Context context, UserOptions options, UserCheckedListener listener) {
        getUserDataManager().setCheckedOptions(options);
        getUserDataManager().setCheckedListener(listener);
        context.startActivity(new Intent(context, UserDismissionActivity.class));
    }

    /**
     * 人员选择相关的activity ----------------------------------下属------------------------------------------------------------------
     */
    public void intentToSubordinate(Context context, long userId, UserOptions options, UserCheckedListener listener) {

        getUserDataManager().setCheckedOptions(options);
        getUserDataManager().setCheckedListener(listener);
        Intent intent = new Intent(context, SubordinateActivity.class);
        // The extra key is the activity's simple class name.
        intent.putExtra(SubordinateActivity.class.getSimpleName(), userId);
        context.startActivity(intent);
    }

    public void intentToSubordinate(Context context, long userId, boolean containerCurrentLeader, UserOptions options, UserCheckedListener listener) {
        getUserDataManager().setCheckedOptions(options);
        getUserDataManager().setCheckedListener(listener);
        Intent intent = new Intent(context, SubordinateActivity.class);
        intent.putExtra(SubordinateActivity.class.getSimpleName(), userId);
        intent.putExtra("containerCurrentLeader", containerCurrentLeader);
        context.startActivity(intent);
    }

    /**
     * 人员选择相关的activity ----------------------------------自定义------------------------------------------------------------------
     */
    public void intentToCustomUser(Context context, ArrayList<Long> userIds, UserOptions options, UserCheckedListener listener) {

        getUserDataManager().setCheckedOptions(options);
        getUserDataManager().setCheckedListener(listener);
        UserCustomActivity.doStartActivity(context, userIds);
    }

    public void intentToCustomDepartment(Context context, ArrayList<Long> userIds, UserOptions options, UserCheckedListener listener) {

        getUserDataManager().setCheckedOptions(options);
        getUserDataManager().setCheckedListener(listener);
        UserDepartmentCustomActivity.doStartActivity(context, userIds);
    }


    public void deleteUser(UserItem item) {
        // Notifies through the singleton, so observers of the current instance receive it.
        getInstance().notifyAllOnMainThread("onUserDelete", item);
    }
}
