/*
 * Callbacks for web view events; RichTextFragment sets one as the web view's jsListener.
 */
package com.xm258.common.richText.interfaces;

/**
 * webview 和js 交互的回调接口
 *
 */
public interface RichTextWebViewJsListener {

    void onWebLoadDidFinish();

    /**
     * 高度改变
     */
    void onWebViewHeightChange();

    void onWebViewJsReady();
}
