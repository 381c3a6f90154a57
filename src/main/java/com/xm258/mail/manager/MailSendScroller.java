/*
 * Scrolls the compose screen's ScrollView when the rich-text editor's page reports a new content
 * height. The page calls onContentChange through the JavaScript bridge, and the measuring and
 * scrolling are posted to the scroll view. The callback reads both the scroll view and the send
 * fragment, so setScrollView and setSendFragment must be called before the page can report a
 * change.
 */
package com.xm258.mail.manager;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.xm258.mail.fragment.MailSendFragment;
import com.xm258.view.richtext.RichTextEditor;

/**
 * 邮件发送相关，js接口回调函数类
 */
public class MailSendScroller extends RichTextEditor {

    private ScrollView scrollView;

    private MailSendFragment sendFragment;

    public MailSendScroller(Context context, WebView webView) {
        super(context, webView);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setSendFragment(MailSendFragment sendFragment) {
        this.sendFragment = sendFragment;
    }

    /**
     * Called from the page's JavaScript with the content height i, on the web view's bridge
     * thread; the views are measured and scrolled on the main thread.
     */
    @JavascriptInterface
    @Override
    public void onContentChange(final int i) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int rHeight = sendFragment.getRecipientsHeight();
                int topOffset = sendFragment.getTopOffset();
                int sh = scrollView.getHeight();
                int ws = webView.getMeasuredHeight();

                // Content shorter than the viewport only scrolls once it, plus the recipients
                // block, the top offset and an 80 px margin, overflows. For example, sh = 1000, i
                // = 600, rHeight = 200 and topOffset = 150 give 1030 > 1000, so the view scrolls
                // to y = 800.
                if(i < sh){
                    if(i + rHeight + topOffset + 80 > sh){
                        scrollView.scrollTo(scrollView.getScrollX(),rHeight+i);
                    }
                }else{
                    // Content at least as tall as the viewport scrolls to the web view's measured
                    // height.
                    scrollView.scrollTo(scrollView.getScrollX(),ws);
                }
            }
        });
    }

}
