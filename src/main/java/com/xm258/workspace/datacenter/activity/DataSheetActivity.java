/*
 * Renders statistics in a local HTML page (datacenter/index.html) loaded in a WebView with
 * JavaScript enabled. The data is fetched either from raw "params"/"module" extras or from a
 * serialized StatisticsRequestModel. The result is turned into JSON and passed to the page's
 * setData function. The fetch runs at the same time as the page load, so any call made before
 * onPageFinished is queued in pendingCalls and replayed once the page is ready. StatisticsManager
 * is started in onStart and stopped in onStop, and it is toggled by the title bar's image button.
 */
package com.xm258.workspace.datacenter.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.LoadingDialog;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.datacenter.DataCenterManager;
import com.xm258.workspace.datacenter.model.request.StatisticsRequestModel;
import com.xm258.workspace.datacenter.model.response.StatisticsResponseModel;
import com.xm258.workspace.utils.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataSheetActivity extends BasicBarActivity{

    private StatisticsManager statisticsManager;
    private StatisticsRequestModel requestModel;
    private LoadingDialog progressHelper;
    /**
     * Pending page responses keyed by id; callback runs one entry at most once and then removes
     * it.
     */
    private HashMap<String, WebViewCallBack> callbacks = new HashMap<>();
    private WebView webView;

    /**
     * pageLoaded and pendingCalls together make sure setData is never sent before the page has
     * finished loading; both are touched only from WebView and HTTP callbacks.
     */
    private boolean pageLoaded = false;
    private List<JsCallBack> pendingCalls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_sheet);
        statisticsManager = StatisticsManager.getInstance(getApplicationContext());
        initTitle();
        initWebView();
        // Read after initWebView, so the page is already loading when the request starts; either
        // may finish first.
        requestModel = (StatisticsRequestModel) getIntent().getSerializableExtra("data");
        progressHelper = new LoadingDialog(this);
        loadStatistics(requestModel);
    }

    @Override
    protected void onStart(){
        super.onStart();
        statisticsManager.start(this);
    }

    @Override
    protected void onStop(){
        super.onStop();
        statisticsManager.stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initTitle() {
        setTitle(getIntent().getStringExtra("title") + "统计");
        addRightItemImageResource(R.drawable.icon_portrait_normal, view -> {
            this.statisticsManager.toggle();
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        webView = (WebView) findViewById(R.id.webview);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(false); //内容自适应大小
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Caching is off so the bundled page is reloaded each time; the activity itself is exposed
        // to page scripts under the name "nativeJs".
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "nativeJs");

        webView.setWebChromeClient(new WebChromeClient() {
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Sets the flag before draining, so any later callJs goes straight to the page.
                // The queued scripts run in the order they were added, and the queue is then
                // cleared.
                pageLoaded = true;
                for (JsCallBack callBack : pendingCalls) {
                    callBack.execute();
                }
                pendingCalls.clear();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error, the network error view replaces the WebView.
                findViewById(R.id.ll_net_error).setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }

        });

        webView.loadUrl("file:///android_asset/datacenter/index.html");
    }

    private void loadStatistics(final StatisticsRequestModel request) {
        // The success and failure paths of both branches call hideProgress, so the dialog is
        // dismissed on each outcome.
        showProgress();
        //获取统计数据
        if (getIntent().getStringExtra("params") != null && getIntent().getStringExtra("module") != null) {
            DataCenterManager.getInstance().getDataManager().statistics(getIntent().getStringExtra("params"), getIntent().getStringExtra("module"), new HttpInterface<StatisticsResponseModel>() {
                @Override
                public void onSuccess(StatisticsResponseModel data) {
                    try {
                        String json = new Gson().toJson(data);
                        callJs(json);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    hideProgress();
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);
                    hideProgress();
                }
            });
        } else {
            DataCenterManager.getInstance().getDataManager().statistics(request, new HttpInterface<StatisticsResponseModel>() {
                @Override
                public void onSuccess(StatisticsResponseModel data) {
                    try {
                        data.setShowCompanyAver(request.getShowCompanyAver());
                        data.setShowTopAver(request.getShowTopAver());
                        String json = new Gson().toJson(data);
                        callJs(json);
                    } catch (Exception ignore) {
                    }
                    hideProgress();
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);
                    hideProgress();
                }
            });
        }

    }

    private void showProgress() {
        progressHelper.show(this,"");
    }

    /**
     * A dismiss that throws, for example after the window is gone, is swallowed.
     */
    private void hideProgress() {
        try {
            progressHelper.dismiss();
        } catch (Exception ignored) {
        }
    }

    private void callJs(String data) {
        // escape for a single-quoted JS literal inside a javascript: URL
        String escaped = data.replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\x25");
        final String script = String.format("setData('%s')",escaped);
        // Before onPageFinished, the script is wrapped in a JsCallBack and queued instead of being
        // loaded.
        if (pageLoaded) {
            webView.loadUrl("javascript:" + script);
        } else {
            pendingCalls.add(new JsCallBack() {
                @Override
                public void execute() {
                    webView.loadUrl("javascript:" + script);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    private void callback(String id, String result) {
        // Unknown ids are ignored; a known id gets exactly one response and is then removed, so a
        // repeated id does nothing.
        if (callbacks.containsKey(id)) {
            WebViewCallBack callback = callbacks.get(id);
            callback.onResponse(result);
            callbacks.remove(id);
        }
    }

    /**
     * Receives the result string that the page passes to callback for a registered id.
     */
    public interface WebViewCallBack {
        void onResponse(String data);
    }

    /**
     * A deferred script load held in pendingCalls until the page finishes.
     */
    public interface JsCallBack {
        void execute();
    }


}
