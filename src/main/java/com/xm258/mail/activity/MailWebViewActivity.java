/*
 * Shows the page named by the "url" intent extra in a WebView under a title bar with a back
 * button. Pinch zoom is enabled with the on-screen zoom buttons hidden, the page keeps its own
 * scale instead of a wide viewport, and it is always loaded without the cache.
 */
package com.xm258.mail.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;

public class MailWebViewActivity extends BasicActivity {
	private TitleBarHelper titleBuilder;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_webview_activity);
		// Bound to the included title bar view, not a default one.
		titleBuilder = new TitleBarHelper(findViewById(R.id.include_title_bar));

		url = getIntent().getStringExtra("url");

		setupTitleBar();
		setupWebView();

	}

	private void setupTitleBar() {
		titleBuilder.showDefaultBack().setTitle("");
	}

	private void setupWebView() {

		WebView webView;

		webView = (WebView) findViewById(R.id.webview);

		//支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);

		webView.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
		webView.getSettings().setDisplayZoomControls(false);    // 不显示webview缩放按钮
		webView.getSettings().setLoadWithOverviewMode(false); // 不缩放至屏幕的大小
		webView.getSettings().setUseWideViewPort(false); // 不使用宽视口
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);   // 提高webview渲染优先级
		// LOAD_NO_CACHE makes each load fetch from the network, ignoring cached copies.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.loadUrl(url);

	}
}
