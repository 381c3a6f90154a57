package com.xm258.common.richText.view;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * The rich text editor with its loading bar, which shows over it until the editor is ready.
 */
public class RichTextWebContainer extends RelativeLayout {

    public RichTextWebView webView;
    public ProgressBar progressBar;

    public RichTextWebContainer(Context context) {
        super(context);
        webView = new RichTextWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);
    }

    public void setupEditable(boolean editable) {
        webView.setupWebViewEditable(editable);
    }

    public void setWebViewLayoutParams(LayoutParams params) {
        webView.setWebViewLayoutParams(params);
    }
}
