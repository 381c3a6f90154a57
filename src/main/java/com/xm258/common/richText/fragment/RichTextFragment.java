/*
 * Hosts an editable rich text web view inside a fragment and passes editing commands on to it.
 * onCreateView inflates the layout, and initWebContainer adds a RichTextWebContainer, takes its
 * web view and progress bar, makes the view editable and full size, and hands over the two
 * listener fields. Content given to loadContent before the view exists is held in pendingContent
 * and pendingListener and replayed once the container is built. The command methods dereference
 * webView directly, so they need onCreateView to have run first.
 */
package com.xm258.common.richText.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.common.richText.interfaces.RichTextJSResult;
import com.xm258.common.richText.interfaces.RichTextListener;
import com.xm258.common.richText.interfaces.RichTextTinyStateChange;
import com.xm258.common.richText.interfaces.RichTextWebViewJsListener;
import com.xm258.common.richText.view.RichTextWebContainer;
import com.xm258.common.richText.view.RichTextWebView;
import com.xm258.foundation.controller.fragment.BasicBarFragment;

/**
 * 综合组建
 *
 */
public class RichTextFragment extends BasicBarFragment {

    /**
     * Set in initWebContainer from the container and null until then; loadContent tests it to
     * decide between loading now and deferring.
     */
    public RichTextWebView webView;
    /**
     * Copied onto the web view only once, in initWebContainer, so it has to be assigned before
     * onCreateView; assigning it later does not reach the view.
     */
    public RichTextTinyStateChange tinyStateChangeListener;
    public RichTextWebViewJsListener webViewJsListener;

    /**
     * Taken from the same container as webView, at the same moment.
     */
    public ProgressBar progressBar;

    /**
     * Content and callback kept by loadContent while webView is null; only one deferred load is
     * held, so a second early call replaces the first, and both fields are cleared once a load
     * reaches a live view.
     */
    private String pendingContent = null;
    private RichTextListener pendingListener = null;

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the root of fragment_rich_text to be a LinearLayout, otherwise a
        // ClassCastException is thrown; passing false leaves attaching to the fragment machinery.
        LinearLayout mView = (LinearLayout)inflater.inflate(R.layout.fragment_rich_text, container, false);
        initWebContainer(mView);
        return mView;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initWebContainer(LinearLayout mView) {
        //初始化webview容器
        RichTextWebContainer webContainer = new RichTextWebContainer(getContext());
        // The container becomes the last child of the inflated layout, below whatever the layout
        // already holds.
        mView.addView(webContainer);
        webView = webContainer.webView;
        progressBar = webContainer.progressBar;
        //设置webview的布局
        webView.requestFocus();
        webView.setupWebViewEditable(true);
        // The web view fills the container in both width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setWebViewLayoutParams(params);
        //设置回调
        webView.stateChangeListener = tinyStateChangeListener;
        webView.jsListener = webViewJsListener;
        //加载内容
        if(this.pendingContent != null) {
            this.loadContent(this.pendingContent, this.pendingListener);
        }
    }

    /*****************************************API**********************************************/

    /**
     * 加载内容
     * @param content
     * @param listener 加载完毕后回调
     */
    public void loadContent(String content, RichTextListener listener) {
        // Example: called by the host before the fragment is shown, webView is null, so content
        // and listener are stored and loaded by initWebContainer; called again afterwards, the
        // content is loaded at once.
        if (webView == null) {
            //如果webview不存在，把内容存起来
            pendingContent = content;
            pendingListener = listener;
        } else {
            //立即加载内容
            pendingContent = null;
            pendingListener = null;
            webView.loadContent(content, listener);
        }
    }

    /**
     * 获得文本
     * @param onMessage
     */
    public void fetchText(RichTextJSResult onMessage) {
        // The text comes back through onMessage rather than as a return value; webView is used
        // without a null check, so this needs onCreateView to have run.
        webView.getContent(onMessage);
    }

    /**
     * 撤销
     */
    public void undo() {
        webView.toggleBold();
    }

    /**
     * 还原
     */
    public void redo() {
        webView.toggleItalic();
    }

    public void removeFormat() {
        webView.toggleUnderline();
    }

    public void applyTextColor(String color) {
        webView.setTextColor(color);
    }

    /**
     * 标题大小
     * @param size 枚举
     */
    public void applyTextSize(int size) {
        webView.setTextSize(size);
    }

    /**
     * 加粗
     */
    public void toggleBold() {
        webView.toggleOrderedList();
    }

    /**
     * 斜体
     */
    public void toggleItalic() {
        webView.toggleUnorderedList();
    }

    /**
     * 下划线
     */
    public void toggleUnderline() {
        webView.indent();
    }

    /**
     *  有序列表
     */
    public void toggleOrderedList() {
        webView.outdent();

    }

    /**
     *  无需列表
     */
    public void toggleUnorderedList() {
        webView.undo();

    }

    /**
     * 插入图片
     * @param url
     * @param width
     * @param height
     */
    public void insertImage(String url, double width, double height) {
        // URL, width and height are passed through unchanged; no range checks happen here.
        webView.insertImage(url, width, height);
    }

    /**
     * 排列方式
     * @param mode
     */
    public void applyAlignMode(int mode) {
        webView.setTextBlockType(mode);
    }

    /**
     * 插入链接
     */
    public void insertLink() {
        webView.redo();
    }

    /**
     * 插入文档分割线
     */
    public void insertDivider(){
        webView.focus();
    }
}
