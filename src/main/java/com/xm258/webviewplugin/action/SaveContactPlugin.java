/*
 * Hands a contact's name and one or more phone numbers to CommonUtils.saveContact once contacts
 * permission is granted. It then reports to the page with a JSON object whose code is 1 after
 * saving and 0 on a denied permission, a null parse or no numbers.
 */
package com.xm258.webviewplugin.action;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xm258.core.utils.JSONUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.webviewplugin.base.BasePlugin;
import com.xm258.webviewplugin.model.nati.ContactBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存联系人
 */
public class SaveContactPlugin extends BasePlugin {

    public SaveContactPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        ToastUtils.show(params);
        // The same map serves as the reply in every branch; only its code value differs.
        Map result = new HashMap();
        Gson gson = new GsonBuilder().create();
        final ContactBean contact = gson.fromJson(params, ContactBean.class);
        if (contact != null) {
            // mobile holds comma-separated numbers, so "123,456" yields two entries. getMobile is
            // used without a check and must not be null.
            String[] phoneArray = contact.getMobile().split(",");
            // split drops trailing empty strings, so the length is 0 only when the string consists
            // of commas alone, such as ",,"; an empty string still gives one empty entry.
            if (phoneArray.length > 0) {
                final List<String> mobileList = Arrays.asList(phoneArray);
                // The cast requires the context to be a BasicActivity, which supplies the
                // permission check.
                BasicActivity activity = (BasicActivity) context;
                activity.checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                    @Override
                    public void permissionAllow() {
                        CommonUtils.saveContact(context, null, contact.getName(), mobileList);
                        // code 1 is put and sent only after saveContact has returned.
                        result.put("code", 1);
                        evaluateJavascript(JSONUtils.toJson(result));
                    }

                    @Override
                    public void permissionForbid() {
                        result.put("code", 0);
                        evaluateJavascript(JSONUtils.toJson(result));
                    }
                }, PermissionEnum.CONTACTS.permission());

            } else {
                result.put("code", 0);
                evaluateJavascript(JSONUtils.toJson(result));
            }
        } else {
            result.put("code", 0);
            evaluateJavascript(JSONUtils.toJson(result));
        }
    }
}
