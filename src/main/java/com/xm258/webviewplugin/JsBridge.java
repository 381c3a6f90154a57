/*
 * Exposes native actions to script running in a WebView. Each @JavascriptInterface method takes
 * one raw string message from JavaScript and passes it unparsed to a newly built action plugin.
 * That plugin shares this bridge's context and WebView, so no per-call state is kept on the bridge
 * between invocations. On Android these interface methods are called on a WebView background
 * thread, not the main thread. The action plugins override setParams, which parses a JSON string
 * and, in most cases, answers the page through evaluateJavascript from BasePlugin.
 */
package com.xm258.webviewplugin;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xm258.exam.manager.ExamWebPlugin;
import com.xm258.webviewplugin.action.CallPhonePlugin;
import com.xm258.webviewplugin.action.GetCurrentConfigPlugin;
import com.xm258.webviewplugin.action.GetUserInfoPlugin;
import com.xm258.webviewplugin.action.OpenUrlPlugin;
import com.xm258.webviewplugin.action.PickDatePlugin;
import com.xm258.webviewplugin.action.PickProductCategoryPlugin;
import com.xm258.webviewplugin.action.PickUserPlugin;
import com.xm258.webviewplugin.action.SaveContactPlugin;

public class JsBridge {

    /**
     * Passed to every plugin. SaveContactPlugin casts it to BasicActivity and other plugins start
     * activities from it, so it must be the hosting activity.
     */
    private Context context;
    /**
     * The same WebView is handed to each plugin together with the context.
     */
    private WebView webView;

    public JsBridge(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * js调用选择人员
     */
    @JavascriptInterface
    public void pickUser(String msg) {
        // The message format is decided by each plugin, which decodes its own JSON shape.
        new PickUserPlugin(context, webView).execute(msg);
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void getUserInfo(String msg) {
        new GetUserInfoPlugin(context, webView).execute(msg);
    }

    /**
     * 选择产品分类
     */
    @JavascriptInterface
    public void pickProductCategory(String msg) {
        new PickProductCategoryPlugin(context, webView).execute(msg);
    }

    /**
     * 选择时间
     */
    @JavascriptInterface
    public void pickDate(String msg) {
        new PickDatePlugin(context, webView).execute(msg);
    }

    /**
     * 获取当前配置
     */
    @JavascriptInterface
    public void getCurrentConfig(String msg) {
        new GetCurrentConfigPlugin(context, webView).execute(msg);
    }

    /**
     * 拨打电话号码
     */
    @JavascriptInterface
    public void callPhone(String msg) {
        new CallPhonePlugin(context, webView).execute(msg);
    }

    /**
     * 保存联系人
     */
    @JavascriptInterface
    public void saveContact(String msg) {
        new SaveContactPlugin(context, webView).execute(msg);
    }


    // ----- 考试专属 ----- //
    @JavascriptInterface
    public void timeOutSubmitExam(String msg) {
        new ExamWebPlugin(context, webView);
    }

    /**
     * 打开 Url
     */
    @JavascriptInterface
    public void openUrl(String msg) {
        new OpenUrlPlugin(context, webView).execute(msg);
    }
}
