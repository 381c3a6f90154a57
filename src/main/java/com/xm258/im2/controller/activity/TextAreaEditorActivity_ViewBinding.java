/*
 * Binds the editor's text field for Butter Knife: the constructor looks up the required view by id
 * and stores it in the target's field, and unbind clears both that field and the stored target.
 */
package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.sortListView.ClearEditText;

public class TextAreaEditorActivity_ViewBinding implements Unbinder {

    private TextAreaEditorActivity target;

    @UiThread
    public TextAreaEditorActivity_ViewBinding(TextAreaEditorActivity target, View source) {
        this.target = target;

        // Fails with an exception if the view is missing or of another type; the string names the
        // field in that message.
        target.editText = Utils.findRequiredViewAsType(source, R.id.edittext_set_name, "field 'editText'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextAreaEditorActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
    }
}
