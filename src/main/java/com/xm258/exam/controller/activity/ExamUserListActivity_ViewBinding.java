/*
 * Fills the activity's view fields from a root view by id and later clears them. The constructor
 * looks up each id in source and requires the view to exist with the given type, naming the field
 * if the lookup fails. unbind nulls every field and can run only once.
 */
package com.xm258.exam.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.SearchEditText;

public class ExamUserListActivity_ViewBinding implements Unbinder {
    private ExamUserListActivity target;

    @UiThread
    public ExamUserListActivity_ViewBinding(ExamUserListActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
        target.searchBar = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchEditText.class);
        target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamUserListActivity target = this.target;
        // The target is read and nulled before the fields are cleared, so a second call finds null
        // and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.searchBar = null;
        target.search = null;
        target.searchCancel = null;
        target.searchLayout = null;
        target.emptyText = null;
        target.empty = null;
        target.overScrollLayout = null;
    }
}
