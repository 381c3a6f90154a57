/*
 * Callback receiving a TinyEditorNodeState; RichTextFragment sets it as the web view's
 * stateChangeListener.
 */
package com.xm258.common.richText.interfaces;

import com.xm258.common.richText.model.TinyEditorNodeState;

/**
 * 监听状态变化
 *
 */
public interface RichTextTinyStateChange {

    void onChangeStateTo(TinyEditorNodeState nodeState);
}
