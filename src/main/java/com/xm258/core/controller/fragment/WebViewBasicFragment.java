package com.xm258.core.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xm258.core.model.http.HttpManager;
import com.xm258.utils.AppConfig;

import java.util.HashMap;

/**
 * A web page as a fragment: it opens the "url" of its arguments with the user's headers, and each
 * link that the page follows goes through loadUrl, which a subclass may take over.
 */
public class WebViewBasicFragment extends Fragment {

    protected Context context;

    protected WebView webView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrl(url);
                return true;
            }
        });
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            loadUrl(url);
        }
        return webView;
    }

    /**
     * Opens the address in the page with the user's headers.
     */
    protected void loadUrl(String url) {
        webView.loadUrl(url, headers());
    }

    protected HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("sz-platform", "android");
        headers.put("sz-authorization", "shaozi " + HttpManager.getAuthorization());
        headers.put("sz-version", HttpManager.getHttpVersion());
        headers.put("source", AppConfig.CacheDirUtils.source);
        return headers;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
