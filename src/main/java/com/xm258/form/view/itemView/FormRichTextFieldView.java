/*
 * Read-only rich text field. setupBottomLayout puts a non-editable web container into the bottom
 * area, setupRichText loads a content string into it, and fieldItemHeight sizes the row from the
 * rendered content height. setupRichText and getWebContentHeight need setupBottomLayout to have
 * run first. setupRichTextListener simply does nothing while the container is absent.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xm258.common.richText.interfaces.RichTextListener;
import com.xm258.common.richText.interfaces.RichTextWebViewJsListener;
import com.xm258.common.richText.view.RichTextWebContainer;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

public class FormRichTextFieldView extends BaseFormFieldView {

    public RichTextWebContainer mRichTextWebView;

    public String mRichTextTitle;


    public FormRichTextFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setupBottomLayout(LinearLayout mBottomView) {
        super.setupBottomLayout(mBottomView);

        // The cast requires mContext to be a FragmentActivity. Any other Activity throws
        // ClassCastException here.
        RichTextWebContainer webContainer = new RichTextWebContainer((FragmentActivity) mContext);
        // 滚动条覆盖在内容之上
        webContainer.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 不可编辑
        webContainer.setupEditable(false);

        mBottomView.addView(webContainer);
        // The web view fills the width and its height follows its content.
        webContainer.setWebViewLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRichTextWebView = webContainer;
    }

    public void setupRichText(String contents, RichTextListener listener) {
        mRichTextWebView.webView.loadContent(contents, listener);
    }


    public void setupRichTextListener(RichTextWebViewJsListener jsListener) {
        if (mRichTextWebView != null) {
            mRichTextWebView.webView.jsListener = jsListener;
        }
    }

    @Override
    public int fieldItemHeight() {
        // The web view's contentHeight is treated as dp and converted to pixels, and the cast
        // drops any fraction.
        int richTextHeight = (int) getWebContentHeight();
        // 如果 webView 高度为 0 则使用默认高度 = BaseFormFieldView 的高度
        if (richTextHeight == 0) {
            return super.fieldItemHeight();
        }

        // 如果 webView 不为 0 则 高度 = webView高度 + headerView 的高度 + padding的大小
        return richTextHeight + SizeUtils.dp2px(mContext, defaultTopContentHeight()) + getBottomPaddingOffset();
    }

    public float getWebContentHeight() {
        return SizeUtils.dp2px(mContext, mRichTextWebView.webView.contentHeight);
    }
}
