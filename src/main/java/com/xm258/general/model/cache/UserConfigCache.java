/*
 * Stores one UserConfigModel as a JSON string in the app's SharedPreferences wrapper under a
 * per-user key and parses it back on every read, with no in-memory copy.
 */
package com.xm258.general.model.cache;

import android.text.TextUtils;

import com.xm258.general.model.http.response.UserConfigModel;
import com.xm258.mail2.utils.GsonUtil;
import com.xm258.mail2.utils.SharedPreferences;
import com.telnozo.json.JsonValidator;

/**
 * Description: 用户相关配置信息实体缓存
 */
public class UserConfigCache {

    /**
     * 用户相关配置信息实体数据域（key 值）
     */
    private static String TAG = UserConfigCache.class.getSimpleName();
    /**
     * 用户相关配置信息实体缓存路径
     */
    private static String cacheUrl;

    public UserConfigCache(String cachePath) {
        // cacheUrl is static, so constructing a second cache moves every instance to the new key.
        cacheUrl = cachePath + "_" + TAG;
    }

    public void clear() {
        SharedPreferences.getInstance().remove(cacheUrl);
    }


    /**
     * @Description 保存用户相关配置信息数据
     */
    public void saveUserConfigData(UserConfigModel userConfigModel) {
        // A null model is ignored, leaving any earlier stored value in place.
        if (userConfigModel != null) {
            SharedPreferences.getInstance().putString(cacheUrl, GsonUtil.getInstance().toJson(userConfigModel));        //保存用户信息数据
        }
    }

    /**
     * @Description 从本地获取到用户有关配置信息
     */
    public UserConfigModel getUserConfigData() {
        String content = SharedPreferences.getInstance().getString(cacheUrl, "");

        // An empty or invalid JSON string yields null, which the manager's readers turn into their
        // defaults.
        if (!TextUtils.isEmpty(content)) {
            JsonValidator validator = new JsonValidator();
            if (validator.isValidJson(content)) {

                UserConfigModel userConfiggModel = (UserConfigModel) GsonUtil.parseJsonObject(content, UserConfigModel.class);
                return userConfiggModel;
            }
        }

        return null;
    }

}
