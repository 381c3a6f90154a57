/*
 * Callback receiving a string result; fetchText hands one to the web view.
 */
package com.xm258.common.richText.interfaces;

/**
 * JS 调用完毕之后的回调
 *
 */
public interface RichTextJSResult {

    void onTextJSResult(String text);
}
