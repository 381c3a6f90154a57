/*
 * Shares one lazily created Gson instance and wraps it in a parse helper that checks the text with
 * JsonValidator before deserializing.
 */
package com.xm258.mail2.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telnozo.json.JsonValidator;

public class GsonUtil {
    private static Gson gson = null;

    // 解决多线程问题
    public static synchronized Gson getInstance() {

        // The method is synchronized on the class, so concurrent first calls create only one Gson.
        if (gson == null) {
            // 初始化
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 校验JSON格式后解析为对象，失败时返回空的Object
     */
    public static Object parseJsonObject(String json, final Class<?> beanClass) {

        // This plain Object is the result for empty text, invalid JSON or a parse exception, so
        // callers should test the result with instanceof before casting.
        Object bean = new Object();

        JsonValidator validator = new JsonValidator();

        boolean isCheckResult = false;

        if (!TextUtils.isEmpty(json)) {
            isCheckResult = validator.isValidJson(json);
        } else {
            return bean;
        }
        if (isCheckResult) {
            try {
                bean = getInstance().fromJson(json, beanClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;

    }

}
