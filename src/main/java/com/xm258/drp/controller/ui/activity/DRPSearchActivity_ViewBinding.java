/*
 * Binds the fifteen views of a DRPSearchActivity from its layout. The constructor looks up each id
 * in source, checks the class where the field is typed, and assigns the field. unbind clears them
 * all and can run once.
 */
package com.xm258.drp.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;

public class DRPSearchActivity_ViewBinding implements Unbinder {
  private DRPSearchActivity target;

  @UiThread
  public DRPSearchActivity_ViewBinding(DRPSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so the layout's widget types must match the declared fields.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    // Plain View fields are only checked for presence, not for type.
    target.finish = Utils.findRequiredView(source, R.id.finish, "field 'finish'");
    target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.search_result = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'search_result'", TextView.class);
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.bar_layout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'bar_layout'", LinearLayout.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
    target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.search_btn = Utils.findRequiredView(source, R.id.search_btn, "field 'search_btn'");
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The overscroll_layout id maps to the overScrollLayout field; renaming either one must be
    // mirrored here.
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DRPSearchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the activity's references to its views after unbinding.
    target.emptyView = null;
    target.empty_layout = null;
    target.finish = null;
    target.cancel = null;
    target.search = null;
    target.search_result = null;
    target.view_bg = null;
    target.bar_layout = null;
    target.search_layout = null;
    target.title_layout = null;
    target.title = null;
    target.search_btn = null;
    target.back = null;
    target.overScrollLayout = null;
    target.recyclerView = null;
  }
}
