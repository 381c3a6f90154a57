/*
 * Base for web page plugins: execute parses a JSON envelope into paramsBean and hands its inner
 * params to the subclass as JSON text through setParams. evaluateJavascript later calls the page
 * callback named in that envelope on the UI thread, so execute must run first.
 */
package com.xm258.webviewplugin.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.GsonBuilder;
import com.xm258.core.utils.JSONUtils;

/**
 *
 * 插件基类
 *
 */

public abstract class BasePlugin {


    public BaseParamsModel paramsBean;
    protected WebView webView;
    protected Context context;

    public BasePlugin( Context context,WebView webView){
        this.webView = webView;
        this.context = context;
    }

    /**
     * 执行接口
     * @param paramsString paramsString
     */
    public void execute(String paramsString){
        analyzeParamsBean(paramsString);
    }

    /**
     * 解析初始参数
     * @param paramsString paramsString
     */
    private void analyzeParamsBean(String paramsString){
        paramsBean = new GsonBuilder().create().fromJson(paramsString,BaseParamsModel.class);
        // Re-serializing the inner params lets each subclass parse its own shape in setParams.
        setParams(JSONUtils.toJson(paramsBean.getParams()));
    }

    /**
     * 解析完成后给每个接口设置参数
     * @param params paramsString
     */
    public abstract void setParams(String params);

    /**
     * callback信息
     * @param params 参数
     */
    protected void evaluateJavascript(final String params){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript needs API 19; older devices run the same script as a
                // javascript: URL. The context must be an Activity for the cast above to work.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(buildCallbackScript(params), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                } else {
                    webView.loadUrl("javascript:"+buildCallbackScript(params));
                }
            }
        });
    }

    /**
     * 按名称查找回调函数并调用，名称只作为字符串传入页面
     * @param params 参数
     * @return 脚本
     */
    private String buildCallbackScript(String params) {
        // JSON encoding puts the name into the script only as a quoted string, and a null callback
        // becomes the string null. The script walks the dotted name from window and keeps the
        // parent as this: app.onDone calls window.app.onDone with this set to window.app. A
        // missing step or a non-function calls nothing.
        String name = new GsonBuilder().create().toJson(String.valueOf(paramsBean.getCallback()));
        // Empty params adds no argument; any other value, null included, is appended as argument
        // text.
        String args = (params != null && params.isEmpty()) ? "" : "," + params;
        return "(function(n,a){var o=window,f=window,p=n.split('.');"
                + "for(var i=0;i<p.length;i++){o=f;f=(f==null)?undefined:f[p[i]];}"
                + "if(typeof f==='function'){return f.apply(o,Array.prototype.slice.call(arguments,1));}})("
                + name + args + ")";
    }

}
