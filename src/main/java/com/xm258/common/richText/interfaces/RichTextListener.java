/*
 * No-argument callback given to loadContent, possibly held until the view exists.
 */
package com.xm258.common.richText.interfaces;

/**
 * 富文本加载完毕之后的回调
 *
 */
public interface RichTextListener {

    void onLoadComplete();
}
