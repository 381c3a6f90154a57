/*
 * Connects ExamListActivity's view fields to views in a given layout root and later releases them.
 * The constructor looks up each id and assigns the matching field. unbind clears those fields so
 * the activity no longer holds its views.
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

public class ExamListActivity_ViewBinding implements Unbinder {
  private ExamListActivity target;

  @UiThread
  public ExamListActivity_ViewBinding(ExamListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field name appears in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    target.overscrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overscrollLayout'", OverScrollLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchEditText.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    // searchBar is declared as a plain View, so no cast is needed.
    target.searchBar = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamListActivity target = this.target;
    // Unbinding twice is an error. target is cleared before the fields so that a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.overscrollLayout = null;
    target.search = null;
    target.searchCancel = null;
    target.searchLayout = null;
    target.emptyText = null;
    target.empty = null;
    target.searchBar = null;
  }
}
