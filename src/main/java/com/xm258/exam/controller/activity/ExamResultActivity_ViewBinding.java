/*
 * Connects ExamResultActivity's view fields to its inflated layout and clears them again. The
 * constructor finds each required view under source by id and type and stores it on the activity.
 * unbind nulls this binder's activity reference and every bound field, and throws if the bindings
 * were already cleared.
 */
package com.xm258.exam.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ExamResultActivity_ViewBinding implements Unbinder {

    private ExamResultActivity target;
    @UiThread
    public ExamResultActivity_ViewBinding(ExamResultActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw, naming the field in the
        // message.
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.score, "field 'tv_score'", TextView.class);
        target.fen = Utils.findRequiredViewAsType(source, R.id.fen, "field 'fen'", TextView.class);
        target.examData = Utils.findRequiredViewAsType(source, R.id.exam_data, "field 'examData'", TextView.class);
        target.examDetail = Utils.findRequiredViewAsType(source, R.id.exam_detail, "field 'examDetail'", TextView.class);
        target.bgScore = Utils.findRequiredViewAsType(source, R.id.bg_score, "field 'bgScore'", RelativeLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        ExamResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_score = null;
        target.fen = null;
        target.examData = null;
        target.examDetail = null;
        target.bgScore = null;
    }
}
