/*
 * Callback receiving a TinyEditorNodeState when a load completes.
 */
package com.xm258.common.richText.interfaces;

import com.xm258.common.richText.model.TinyEditorNodeState;

public interface RichTextTinyStateLoad {
    void onLoadComplete(TinyEditorNodeState nodeState);
}
