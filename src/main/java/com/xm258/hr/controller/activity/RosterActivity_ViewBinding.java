/*
 * Finds the list layout and search box in a source view and assigns them to a RosterActivity's
 * fields, failing if either is missing; unbind sets both fields to null, and a second unbind
 * throws IllegalStateException.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.SearchEditText;

import me.yokeyword.indexablerv.IndexableLayout;

public class RosterActivity_ViewBinding implements Unbinder {
  private RosterActivity target;

  @UiThread
  public RosterActivity_ViewBinding(RosterActivity target, View source) {
    this.target = target;

    // The quoted field name is passed in so that a failed lookup can name which field could not be
    // bound.
    target.layout = Utils.findRequiredViewAsType(source, R.id.roster_index_Layout, "field 'layout'", IndexableLayout.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.conversation_session_search, "field 'searchEditText'", SearchEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.layout = null;
    target.searchEditText = null;
  }
}
