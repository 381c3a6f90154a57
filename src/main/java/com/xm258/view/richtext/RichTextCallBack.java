/*
 * Receives the editor content that the page returns for one getContent request.
 */
package com.xm258.view.richtext;

public interface RichTextCallBack {
    public void onResponse(String content);
}
