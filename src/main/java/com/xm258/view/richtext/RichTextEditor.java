/*
 * Drives a rich-text editor page loaded from the app's assets into a given WebView. Java calls
 * page functions by loading javascript: URLs built in executeScript; until the first
 * onPageFinished, these are queued in pendingScripts and then run in call order. The page calls
 * back through this object, registered as nativeJs. getContent stores its callback under a
 * timestamp key and passes the key to the page; callback later removes and runs the matching one.
 * Link clicks never navigate the WebView and are handed to other apps by scheme.
 */
package com.xm258.view.richtext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RichTextEditor {

    protected Context context; // 初始化用的上下文
    protected WebView webView; // 底层web容器

    /**
     * False until the first onPageFinished has flushed the queue; executeScript checks it to
     * choose between running a script now and queueing it.
     */
    protected boolean pageLoaded = false;
    protected List<RichTextListener> pendingScripts = new ArrayList<>();

    /**
     * Keyed by the timestamp passed to the page. getContent writes to it and the JavaScript bridge
     * removes from it, hence the synchronized blocks.
     */
    protected HashMap<String, RichTextCallBack> callbacks = new HashMap<>();

    protected String indexUrl = "file:///android_asset/ueditor/index.html";

    public RichTextEditor(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;

        this.initWebView();
    }

    // 初始化WebView
    protected void initWebView() {
        if(this.webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);// 隐藏缩放工具
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);// 隐藏缩放工具
            webView.getSettings().setLoadWithOverviewMode(false);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);
            // Exposes this object's @JavascriptInterface methods, callback and onContentChange, to
            // page scripts as nativeJs.
            webView.addJavascriptInterface(this, "nativeJs");

            webView.setWebChromeClient(new WebChromeClient() {
            });
            webView.setWebViewClient(new WebViewClient(){
                // 页面载入完成时
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs queued scripts in the order they were queued, then clears the queue so
                    // a later load does not replay them.
                    for(RichTextListener item : RichTextEditor.this.pendingScripts) {
                        item.execute();
                    }
                    RichTextEditor.this.pendingScripts.clear();
                    RichTextEditor.this.pageLoaded = true;
                }// end onPageFinished

                // 控制默认点击事件
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Matches the scheme text anywhere in the URL, not only as a prefix. URLs with
                    // none of these schemes are dropped, and returning true keeps the WebView on
                    // the editor page in every case.
                    String lowerUrl = url.toLowerCase();
                    if(lowerUrl.indexOf("http://") >= 0 || lowerUrl.indexOf("https://") >= 0) {
                        RichTextEditor.this.openUrl(url);
                    }else if(lowerUrl.indexOf("tel:") >= 0) {
                        RichTextEditor.this.dial(url);
                    }else if(lowerUrl.indexOf("mailto:") >= 0) {
                        RichTextEditor.this.openMailto(url);
                    }
                    return true;
                } //end shouldOverrideUrlLoading
            });
            Log.e("webview", "html:" + this.getIndexUrl());
            webView.loadUrl(this.getIndexUrl());
        }
    }

    protected void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    protected void dial(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(number));
        context.startActivity(intent);
    }

    protected void openMailto(String email) {

    }

    /**
     * Millisecond clock as text. Two getContent calls in the same millisecond get the same key, so
     * the later callback replaces the earlier one in the map.
     */
    protected String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    protected String getIndexUrl() {
        return this.indexUrl;
    }

    // 核心功能方法 Begin
    // 设置内容
    public void setContent(String content) {
        executeScript("$.webview.setContent(\"%s\");", escapeQuoted(content));
    }

    //获取内容
    public void getContent(RichTextCallBack callback) {
        String time = this.timestamp();
        synchronized (this.callbacks) {
            this.callbacks.put(time, callback);
        }
        executeScript("$.webview.getContent(\"%s\");", time);
    }

    public void setFocus() {
        executeScript("$.webview.setFocus();", "");
    }

    public void setDisabled() {
        executeScript("$.webview.setDisabled();", "");
    }

    public void setImage(String cid, String path) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cid", cid);
        data.put("path", path);
        Gson gson = new Gson();
        executeScript("$.webview.setImage(\"%s\");", escapeQuoted(gson.toJson(data)));
    }

    /**
     * Escapes a value for a double-quoted JavaScript string; executeScript only URL-encodes it.
     */
    protected static String escapeQuoted(String value) {
        // For example, the text say "hi" becomes say \"hi\", which stays one string literal inside
        // the template's quotes. A null value passes through and makes executeScript's URL encoder
        // throw; the exception is caught, so no script runs.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
    // 核心功能方法 end

    // 页面未加载完成时先缓存脚本，加载完成后统一执行
    protected void executeScript(String template, String value) {
        try {
            // The value lands inside a quoted JavaScript string, which the caller has escaped for
            // that string, and goes through URLEncoder, because the javascript: URL is
            // percent-decoded before it runs. setFocus and setDisabled pass an empty string that
            // their templates ignore.
            String encodedValue = java.net.URLEncoder.encode(value, "utf-8").replace("+", "%20");
            // The + replacement above is needed because URLEncoder writes spaces as +, which
            // percent-decoding leaves as +. For example, "a b" becomes a+b, then a%20b, and
            // reaches the page as a b.
            final String script = String.format(template, encodedValue);
            if(RichTextEditor.this.pageLoaded) {
                webView.loadUrl("javascript:"+ script);
            }else{
                RichTextEditor.this.pendingScripts.add(new RichTextListener() {
                    @Override
                    public void execute() {
                        webView.loadUrl("javascript:"+ script);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void callback(String time, String content) {
        RichTextCallBack callBack;
        synchronized (RichTextEditor.this.callbacks) {
            // remove makes each callback fire at most once; an unknown or already used key is
            // ignored.
            callBack = RichTextEditor.this.callbacks.remove(time);
        }
        if(callBack != null) {
            callBack.onResponse(content);
        }
    }

    @JavascriptInterface
    public void onContentChange(int height) {
        Log.e("webview", "content doChange");
    }
}
