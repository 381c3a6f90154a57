/*
 * Hosts a WebView inside a bar activity and hands page behavior to overridable hooks. A subclass
 * must call initWebView, which configures settings, attaches the JsBridge, and installs a chrome
 * client and a web client. Every navigation passes through didUrlIntercept and then urlLoading,
 * which subclasses override to change how pages load. Progress drives the loading spinner, JS
 * alerts become native dialogs, and file-chooser requests open the system picker and are answered
 * in onActivityResult. Back taps, the back key and activityDidFinish all step back through WebView
 * history before closing, and a second back label appears once the history holds more than one
 * page.
 */
package com.xm258.core.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.flyco.a.a.a;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.core.utils.AppUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.AppConfig;
import com.xm258.webviewplugin.JsBridge;

/**
 * 封装的webview的activity
 */
public class WebViewBaseActivity extends BasicBarActivity {

    /**
     * Set by initWebView and cleared in onDestroy. The back handling below dereferences it
     * directly, so initWebView must have run first.
     */
    private WebView webView;
    /**
     * Secondary back label that finishes the activity outright. It is visible only while the
     * history has a page to return to.
     */
    private TextView mBackSubTitle;

    /**
     * Written by setSelectImgMax. It is raised to at least 1 before a chooser request.
     */
    private int selectImgMax = 1;   //选择照片最大的数量
    /**
     * Request code that onActivityResult matches to recognise the picker result.
     */
    private int FILECHOOSER_RESULTCODE = 205;
    /**
     * Values above 0 select the system picker. Values of 0 or below route the result to
     * uploadImgFromMyPhotos.
     */
    private int photosType = 1; //选择照片的方法  默认是系统的

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the file-chooser callback from onShowFileChooser until the picker result answers it.
     * It is then cleared so it is answered only once.
     */
    private ValueCallback<Uri[]> mValueCallback;

    /**
     * A title set through setTitle takes priority over the page's own title in onReceivedTitle.
     */
    protected String mActivityTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBackView();
    }

    @Override
    public void setTitle(String title) {
        mActivityTitle = title;
        super.setTitle(title);
    }

    /**
     * A tap on the title goes through activityDidFinish, which steps back through history first. A
     * tap on the subtitle finishes at once.
     */
    private void initBackView() {
        View backView = getLayoutInflater().inflate(R.layout.view_web_back, null);
        TextView titleView = (TextView) backView.findViewById(R.id.back_title);
        TextView backSubTitleView = (TextView) backView.findViewById(R.id.back_subTitle);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityDidFinish();
            }
        });
        backSubTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backSubTitleView.setVisibility(View.GONE);
        mBackSubTitle = backSubTitleView;
        setupBackCustomView(backView);
    }

    private void setupBackView() {
        if (webView != null && mBackSubTitle != null) {
            // More than one history entry means there is a page to go back to.
            if (webView.copyBackForwardList().getSize() > 1) {
                mBackSubTitle.setVisibility(View.VISIBLE);
            } else {
                mBackSubTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView(WebView view, final View errorView, final String url) {
        this.webView = view;
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());    //设置缓存路径
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setAppCacheEnabled(true);//设置缓存是否可用
        //https与http混播样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content such as images.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //是否为debug模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.CacheDirUtils.isDebug) {
            // Remote debugging of page contents is turned on only in debug builds on KitKat and
            // later.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //添加js跟native交互
        view.addJavascriptInterface(new JsBridge(this, view), "native");

        view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewBaseActivity.this.onProgressChanged(newProgress);
                // The spinner stays up until progress reaches 100, unless needShowUrlLoading is
                // overridden to return false.
                if (needShowUrlLoading()) {
                    if (newProgress == 100) {
                        dismissLoading();
                    } else {
                        showLoading();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // confirm() releases the page script that is blocked on alert(). The native dialog
                // is only informational.
                jsAlterResult(message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mValueCallback = filePathCallback;
                // A value of 0 becomes 1, and 3 stays 3.
                selectImgMax = (selectImgMax > 1 ? selectImgMax : 1);
                goToPhotos(selectImgMax);    //去相册
                // Returning true commits the activity to answering mValueCallback later.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // super.setTitle is called directly so the page title does not get stored in
                // mActivityTitle. Storing it there would freeze the first page's title for every
                // later page.
                if (TextUtils.isEmpty(mActivityTitle) && !TextUtils.isEmpty(title)) {
                    WebViewBaseActivity.super.setTitle(title);
                } else {
                    WebViewBaseActivity.super.setTitle(mActivityTitle);
                }
                super.onReceivedTitle(view, title);
            }
        });
        view.setWebViewClient(new WebViewClient() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This newer overload and the older one below apply the same order: scheme
                // interception first, then urlLoading.
                if (didUrlIntercept(request.getUrl().toString())) {
                    return true;
                }
                return urlLoading(request.getUrl().toString());

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (didUrlIntercept(url)) {
                    return true;
                }
                return urlLoading(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Updates the subtitle after every finished page, because that is when the history
                // size changes.
                setupBackView();
            }
        });

        // The first page also goes through urlLoading, so subclass loading rules apply to it as
        // well.
        if (url != null) {
            urlLoading(url);
        }
    }

    /**
     * webview url拦截处理
     */
    protected boolean didUrlIntercept(String url) {
        // Scheme URLs are handed to the system as a plain VIEW-less intent. The method returns
        // true even when the app is missing, so the WebView never tries to load the scheme itself.
        if (url.startsWith("alipays://platformapi/startApp")) {
            if (AppUtils.isAliPayInstalled(this)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                ToastUtils.show("未安装支付宝");
            }
            return true;
        }
        if(url.startsWith("amapuri://poi?sourceApplication")){
            if (AppUtils.isGdMapInstalled()) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                ToastUtils.show("未安装高德");
            }
            return true;
        }
        return false;
    }

    /**
     * js弹窗警告
     */
    protected void jsAlterResult(String message) {
        c dialog = new c(this);
        dialog.showAnim(new a());
        dialog.show();
        dialog.a("提示");
        dialog.b(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.e(1);
        dialog.btnText(new String[]{"確定"});
    }

    /**
     * 加载进度
     */
    protected void onProgressChanged(int newProgress) {

    }

    /**
     * 是否显示加载框
     */
    protected boolean needShowUrlLoading() {
        // Subclasses return false to keep the loading dialog hidden during page loads.
        return true;
    }

    /**
     * The return value becomes shouldOverrideUrlLoading's result. true means the WebView does not
     * load the URL a second time itself.
     */
    protected Boolean urlLoading(String url) {
        webView.loadUrl(url);
        return true;
    }

    /**
     * 去相册
     */
    private void goToPhotos(int selectImgMax) {
        // The picker is launched only when photosType is above 0.
        if (photosType > 0) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (photosType <= 0) {  //没传值， 则在h5上自己处理
                uploadImgFromMyPhotos();
            } else {
                uploadImgFromSysPhotos(resultCode, intent);
            }
        }
    }

    private void uploadImgFromSysPhotos(int resultCode, Intent intent) {
        if (mUploadMessage != null) {
            // A cancelled pick or a missing intent gives null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (mValueCallback != null) {
            Uri[] results = new Uri[]{intent == null || resultCode != RESULT_OK ? null : intent.getData()};
            // A cancelled pick sends null instead of a one-element array holding null. The
            // callback is then cleared so it is answered exactly once.
            mValueCallback.onReceiveValue(results[0] != null ? results : null);
            mValueCallback = null;
        }
    }

    /**
     * 照片显示在h5上
     */
    private void uploadImgFromMyPhotos() {

    }

    /**
     * 设置照片的来源
     */
    @JavascriptInterface
    public void setSelectImgMax(int selectImgMax, int photosType) {
        // These values are read by the next onShowFileChooser and onActivityResult. When called
        // from JavaScript, this runs on the WebView's script thread.
        this.selectImgMax = selectImgMax;
        this.photosType = photosType;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwards the activity's lifecycle so the WebView pauses and resumes its page
            // activity with the activity.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Nulled after destroy so later lifecycle calls skip the destroyed view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void activityDidFinish() {
        if (webView.canGoBack()) {
            webViewGoBack(webView);
        } else {
            super.activityDidFinish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webViewGoBack(webView);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * webview 与物理的back键一块时的处理方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Consumes the back key while history exists, matching onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webViewGoBack(webView);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 支付宝的问题 需要处理一下
     */
    private void webViewGoBack(WebView webView) {
        if (webView.canGoBack()) {
            // From a page whose URL contains the Alipay mobile client address, it goes two entries
            // back instead of one.
            if (webView.copyBackForwardList().getCurrentItem().getUrl().contains("https://mclient.alipay.com")) {
                webView.goBackOrForward(-2);
            } else {
                webView.goBackOrForward(-1);
            }
        }
    }
}
