/*
 * Connects ExamQuestionChooseActivity's view fields to its inflated layout and releases them
 * again. The constructor looks up each view by id under source and stores it in the matching
 * field. unbind nulls those fields and also this binder's own reference to the activity.
 */
package com.xm258.exam.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

public class ExamQuestionChooseActivity_ViewBinding implements Unbinder {
    private ExamQuestionChooseActivity target;

    @UiThread
    public ExamQuestionChooseActivity_ViewBinding(ExamQuestionChooseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class, and the quoted field name appears in that error.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.fresh_layout, "field 'overScrollLayout'", OverScrollLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.checkAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'checkAll'", CheckBox.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        target.chooseValue = Utils.findRequiredViewAsType(source, R.id.choose_value, "field 'chooseValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamQuestionChooseActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listview = null;
        target.overScrollLayout = null;
        target.empty = null;
        target.checkAll = null;
        target.bottomLayout = null;
        target.chooseValue = null;
    }
}
