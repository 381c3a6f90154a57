/*
 * Keeps one shared copy of the signed-in user's configuration. It fetches the configuration from
 * the server, writes it into a cache keyed by company and user, and tells registered observers,
 * while the many read methods answer straight from that cache. A refresh goes from the request
 * through HttpManager to the callback, then to UserConfigCache.saveUserConfigData and
 * notifyAllObservers. A read goes through UserConfigCache.getUserConfigData and returns a fixed
 * default when nothing is cached. The cache is static and built when the singleton is first
 * created, so getInstance must run before clearInstance or any read.
 */
package com.xm258.general.model;

import com.xm258.common.http.HttpCallBack;
import com.xm258.core.model.http.HttpManager;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.general.model.cache.UserConfigCache;
import com.xm258.general.model.http.request.UserConfigRequest;
import com.xm258.general.model.http.response.UserConfigModel;
import com.xm258.general.model.interfaces.IUserConfigListener;
import com.xm258.utils.CommonUtils;

import okhttp3.Call;

public class UserConfigDataManager extends BaseManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile UserConfigDataManager userConfigDataManager;

    /**
     * Static and replaced on each construction, so it always points at the key of whoever was
     * signed in when the current singleton was created.
     */
    private static UserConfigCache userConfigCache;

    private UserConfigDataManager() {
        userConfigCache = new UserConfigCache(getCachePath());
    }

    public static UserConfigDataManager getInstance() {
        if(userConfigDataManager == null) {
            synchronized(UserConfigDataManager.class) {
                if(userConfigDataManager == null) {
                    userConfigDataManager = new UserConfigDataManager();
                }
            }
        }
        return userConfigDataManager;
    }


    /**
     * Removes the stored configuration under the current key and drops the singleton, so the next
     * getInstance builds a new cache for whoever is then signed in.
     */
    public static void clearInstance() {
        userConfigCache.clear();
        userConfigDataManager = null;
    }

    public UserConfigCache getUserConfigCache() {
        return userConfigCache;
    }

    /**
     * Joins company id and user id with a dash, e.g. company 12 and user 34 give "12-34", which
     * UserConfigCache turns into the key "12-34_UserConfigCache".
     */
    private String getCachePath() {
        return CommonUtils.getCurrentUser() != null ? CommonUtils.getCurrentUser().getCompanyId() + "-" + CommonUtils.getCurrentUserId() : "";
    }

    /**
     * @Description 刷新用户配置信息数据缓存
     */
    public void getUserConfigFromHttp() {
        // Network errors are ignored here. Only a non-null, successful response with data is saved
        // and then announced to observers.
        UserConfigRequest request = new UserConfigRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<UserConfigModel>>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(HttpResponse<UserConfigModel> response) {
                if(response != null && response.isSuccess() && response.getData() != null) {
                    userConfigCache.saveUserConfigData(response.getData());
                    // The save runs before the notification, so a listener that reads the cache
                    // while being notified already sees the new data.
                    notifyAllObservers(IUserConfigListener.SYNC_USERCONFIG_DATA, response.getData());} }
        });
    }


    /**
     * @Description  刷新用户配置信息数据缓存并返回相关数据信息给调用者
     */
    public void getUserConfigFromHttp(final HttpCallBack<UserConfigModel> callBack) {
        // Same refresh, but the caller hears back: onResponse after the cache save and observer
        // notification, or, on a failed status or missing data, onError with a null Call and an
        // Exception carrying the server message.
        UserConfigRequest request = new UserConfigRequest();
        HttpManager.get(request, new HttpCallBack<HttpResponse<UserConfigModel>>() {
            @Override
            public void onError(Call call, Exception e) {
                if(callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(HttpResponse<UserConfigModel> response) {
                if(response.isSuccess() && response.getData() != null) {
                    userConfigCache.saveUserConfigData(response.getData());
                    notifyAllObservers(IUserConfigListener.SYNC_USERCONFIG_DATA, response.getData());

                    if(callBack != null) {
                        callBack.onResponse(response.getData());
                    }
                }
                else if(callBack != null) {
                    callBack.onError(null, new Exception(response.getMsg()));
                }
            }
        });
    }


    /**
     * @Description 修改最后一次登录邮件账号
     */
    public void modifyUserConfigForLastMailAccount(String addressName, final HttpCallBack<Object> callBack) {
        // Sends a PUT to the shared config endpoint with only last_login_email set. The local
        // cache is not touched, so getLastLoginMailAccount returns the earlier value until the
        // next refresh, and a null response calls neither callback method.
        UserConfigRequest request = new UserConfigRequest();
        request.setLast_login_email(addressName);
        HttpManager.put(request, new HttpCallBack<HttpResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e) {

                if(callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(HttpResponse<Object> response) {
                if(response != null) {
                    if (response.isSuccess()) {
                        if (callBack != null) {
                            callBack.onResponse(response.getData());
                        }
                    } else if (callBack != null) {
                        callBack.onError(null, new Exception((response.getMsg())));
                    }
                }
            }
        });
    }


    /**
     * @Description    获取最后一次登录邮箱
     */
    public String getLastLoginMailAccount() {
        UserConfigModel userConfigModel = userConfigCache.getUserConfigData();

        // Empty string when nothing is cached; a cached null e-mail also comes back empty because
        // the model getter maps null to "".
        return userConfigModel != null ? userConfigModel.getLast_login_email() : "";
    }

    /**
     * @Description    校验是否要输入密码查看业绩报表
     */
    public boolean isNeedPwdForDataReport() {
        UserConfigModel userConfigModel = userConfigCache.getUserConfigData();
        // Defaults to true when no configuration is cached, so the report stays locked until the
        // server answers; with data, only the value 1 requires a password.
        return ( userConfigModel == null ? true : userConfigModel.getData_is_password() == 1 );
    }

    /**
     * @Description     判断是否需要人脸识别
     */
    public boolean isNeedFaceRec() {
        UserConfigModel userConfigModel = userConfigCache.getUserConfigData();
        // Only 1 counts as enabled. This and the other flag readers below return false when
        // nothing is cached.
        return userConfigModel != null ? (userConfigModel.getNeed_face_rec() == 1) : false;
    }

    /**
     * @Description  获取人脸Id
     */
    public String getFaceId() {
        UserConfigModel userConfigModel = userConfigCache.getUserConfigData();
        return userConfigModel != null ? userConfigModel.getFace_id() : "";
    }

    /**
     * @Description     判断定时器是否开启
     */
    public boolean isTimerOpen() {
        UserConfigModel userConfigModel = userConfigCache.getUserConfigData();
        // Reads timer_is_open, the same field as isNeedTimerOpen, so the two always agree.
        return userConfigModel != null ? ( userConfigModel.getTimer_is_open() == 1) : false;
    }


    /**
     * @Description  是否需要活动水印
     */
    public boolean isNeedWaterMark() {
        UserConfigModel userConfigModel = userConfigCache.getUserConfigData();
        return userConfigModel != null ? (userConfigModel.getActivity_water_mark() == 1) : false;
    }

    public String getSplashImageUrl() {
        UserConfigModel userConfigModel = userConfigCache.getUserConfigData();
        return userConfigModel != null ? userConfigModel.getLogin_img() : "";
    }

    public boolean isNeedTimerOpen() {
        UserConfigModel userConfigModel = userConfigCache.getUserConfigData();
        return userConfigModel != null ? (userConfigModel.getTimer_is_open() == 1) : false;
    }


    public int getTimerRate() {
        UserConfigModel userConfigModel = userConfigCache.getUserConfigData();
        // Returns the server's rate unchanged, or 0 when nothing is cached.
        return userConfigModel != null ? (userConfigModel.getTimer_rate()) : 0;
    }


    public int getContactVisible() {
        // Each visibility getter reads and parses the stored JSON twice per call, once for the
        // null check and once for the value, and returns 0 when nothing is cached.
        return userConfigCache.getUserConfigData() != null
                ? (userConfigCache.getUserConfigData().getContact_visible())
                : 0;
    }


    public int getActivityVisible() {
        return userConfigCache.getUserConfigData() != null
                ? (userConfigCache.getUserConfigData().getActivity_visible())
                : 0;
    }


    public int getExecutionVisible() {
        return userConfigCache.getUserConfigData() != null
                ? (userConfigCache.getUserConfigData().getExecutive_visible())
                : 0;
    }


    public int getOrderVisible() {
        return userConfigCache.getUserConfigData() != null
                ? (userConfigCache.getUserConfigData().getOrder_visible())
                : 0;
    }
}
