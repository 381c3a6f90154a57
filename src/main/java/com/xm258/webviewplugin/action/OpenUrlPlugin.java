/*
 * Opens a new in-app web page whose title and URL come from the JSON message.
 */
package com.xm258.webviewplugin.action;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.webviewplugin.base.BasePlugin;
import com.xm258.webviewplugin.model.nati.OpenUrlModel;

/**
 * 打开URL
 */

public class OpenUrlPlugin extends BasePlugin {

    /**
     * Keeps the constructor's context for launching WebViewActivity; the base class receives the
     * same object.
     */
    private Context hostContext;

    public OpenUrlPlugin(Context context, WebView webView) {
        super(context, webView);
        this.hostContext = context;
    }

    @Override
    public void setParams(String params) {
        Gson gson = new GsonBuilder().create();
        OpenUrlModel ouModel = gson.fromJson(params, OpenUrlModel.class);
        // The parsed model is used without a null check, so the message must be a JSON object.
        WebViewActivity.start(hostContext, ouModel.getTitle(), ouModel.getUrl());
    }
}
