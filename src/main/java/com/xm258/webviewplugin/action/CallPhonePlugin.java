/*
 * Dials the mobile number carried in a JSON message, or shows a toast when the number is absent.
 */
package com.xm258.webviewplugin.action;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.GsonBuilder;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.webviewplugin.base.BasePlugin;
import com.xm258.webviewplugin.model.nati.PhoneBean;

/**
 * 拨打电话
 */
public class CallPhonePlugin extends BasePlugin {

    public CallPhonePlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        // Gson returns null for empty input, so the null check below covers a blank message as
        // well as a missing or empty mobile field.
        PhoneBean bean = new GsonBuilder().create().fromJson(params, PhoneBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getMobile())) {
            CommonUtils.dialNumber(context, bean.getMobile());
        } else {
            ToastUtils.show("手机号码不能为空");
        }
    }

}
