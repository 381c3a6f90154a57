/*
 * Callback receiving an Activity and a data string when rich text editing completes.
 */
package com.xm258.common.richText.interfaces;

import android.app.Activity;

/**
 * 富文本编辑完成的回调
 *
 */
public interface RichTextEditListener {

    void onRichTextEditDidComplete(Activity activity, String data);
}
