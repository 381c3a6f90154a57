package com.xm258.common.richText.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.xm258.common.richText.interfaces.RichTextJSResult;
import com.xm258.common.richText.interfaces.RichTextListener;
import com.xm258.common.richText.interfaces.RichTextTinyStateChange;
import com.xm258.common.richText.interfaces.RichTextWebViewJsListener;
import com.xm258.common.richText.model.TinyEditorNodeState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * The rich text editor: a web view on the editor page of the assets (richtext/editor.html). The
 * commands of the style panel run there as editing commands; the page tells back when it is ready,
 * the state of the text at the caret (stateChangeListener) and its height (contentHeight, in dp).
 */
public class RichTextWebView extends WebView {

    private static final String EDITOR_URL = "file:///android_asset/richtext/editor.html";

    public RichTextTinyStateChange stateChangeListener;
    public RichTextWebViewJsListener jsListener;
    /** The height of the content, in dp. */
    public int contentHeight;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean editable = true;
    private String pendingContent;
    private RichTextListener pendingListener;

    public RichTextWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichTextWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RichText");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (jsListener != null) {
                    jsListener.onWebLoadDidFinish();
                }
            }
        });
        loadUrl(EDITOR_URL);
    }

    public void setupWebViewEditable(boolean editable) {
        this.editable = editable;
        run("setEditable(" + editable + ")");
    }

    public void setWebViewLayoutParams(RelativeLayout.LayoutParams params) {
        setLayoutParams(params);
    }

    /**
     * Shows this HTML in the editor, once the page is ready; the listener hears when it is shown.
     */
    public void loadContent(String content, RichTextListener listener) {
        if (!ready) {
            pendingContent = content;
            pendingListener = listener;
            return;
        }
        run("setContent(" + quote(content) + ")");
        if (listener != null) {
            listener.onLoadComplete();
        }
    }

    /**
     * The edited HTML, handed to the callback.
     */
    public void getContent(final RichTextJSResult result) {
        evaluateJavascript("getContent()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                result.onTextJSResult(unquote(value));
            }
        });
    }

    public void toggleBold() {
        exec("bold", null);
    }

    public void toggleItalic() {
        exec("italic", null);
    }

    public void toggleUnderline() {
        exec("underline", null);
    }

    public void toggleOrderedList() {
        exec("insertOrderedList", null);
    }

    public void toggleUnorderedList() {
        exec("insertUnorderedList", null);
    }

    public void indent() {
        exec("indent", null);
    }

    public void outdent() {
        exec("outdent", null);
    }

    public void undo() {
        exec("undo", null);
    }

    public void redo() {
        exec("redo", null);
    }

    public void focus() {
        run("focusEditor()");
    }

    /**
     * @param color e.g. "#3366CC"
     */
    public void setTextColor(String color) {
        exec("foreColor", color);
    }

    /**
     * @param size font size in px
     */
    public void setTextSize(int size) {
        run("exec('fontSize', 7); var f = editor.querySelectorAll('font[size=\"7\"]');"
                + " for (var i = 0; i < f.length; i++) { f[i].removeAttribute('size'); f[i].style.fontSize = '" + size + "px'; }");
    }

    /**
     * @param type TinyEditorNodeState's style: 1 big, 2 medium, 3 small title, else normal text
     */
    public void setTextBlockType(int type) {
        String block = type == TinyEditorNodeState.TEXT_STYLE_BIG ? "h1"
                : type == TinyEditorNodeState.TEXT_STYLE_MEDIUM ? "h2"
                : type == TinyEditorNodeState.TEXT_STYLE_SMALL ? "h3" : "p";
        exec("formatBlock", "<" + block + ">");
    }

    public void insertImage(String url, double width, double height) {
        run("insertImage(" + quote(url) + ", " + width + ", " + height + ")");
    }

    private void exec(String command, String value) {
        run("exec(" + quote(command) + ", " + (value == null ? "null" : quote(value)) + ")");
    }

    private void run(String script) {
        evaluateJavascript(script, null);
    }

    private static String quote(String text) {
        return JSONObject.quote(text == null ? "" : text);
    }

    private static String unquote(String json) {
        if (json == null || "null".equals(json)) {
            return "";
        }
        try {
            return new JSONArray("[" + json + "]").getString(0);
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * What the editor page calls; each call is handed on on the main thread.
     */
    private class Bridge {

        @JavascriptInterface
        public void onReady() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ready = true;
                    setupWebViewEditable(editable);
                    if (pendingContent != null) {
                        String content = pendingContent;
                        RichTextListener listener = pendingListener;
                        pendingContent = null;
                        pendingListener = null;
                        loadContent(content, listener);
                    }
                    if (jsListener != null) {
                        jsListener.onWebViewJsReady();
                    }
                }
            });
        }

        @JavascriptInterface
        public void onStateChange(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateChangeListener != null) {
                        stateChangeListener.onChangeStateTo(new Gson().fromJson(json, TinyEditorNodeState.class));
                    }
                }
            });
        }

        @JavascriptInterface
        public void onHeightChange(final int height) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    contentHeight = height;
                    if (jsListener != null) {
                        jsListener.onWebViewHeightChange();
                    }
                }
            });
        }
    }
}
