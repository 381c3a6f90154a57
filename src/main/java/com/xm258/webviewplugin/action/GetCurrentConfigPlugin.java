/*
 * Replies to the page with a default-constructed configuration model serialized to JSON; the
 * incoming params are not read.
 */
package com.xm258.webviewplugin.action;

import android.content.Context;
import android.webkit.WebView;

import com.xm258.core.utils.JSONUtils;
import com.xm258.webviewplugin.base.BasePlugin;
import com.xm258.webviewplugin.model.js.GetCurrentConfigForJsModel;

/**
 * 获取当前配置
 */
public class GetCurrentConfigPlugin extends BasePlugin {

    public GetCurrentConfigPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        // Any values in the reply come from the model's own constructor, because nothing is set on
        // it here.
        GetCurrentConfigForJsModel model = new GetCurrentConfigForJsModel();
        evaluateJavascript(JSONUtils.toJson(model));
    }

}
