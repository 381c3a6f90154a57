/*
 * Binds MenuOptionActivity's two view fields: the constructor looks each id up in the source view
 * and assigns it, failing if a view is missing or of the wrong type, and unbind sets both fields
 * to null.
 */
package com.xm258.workspace.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class MenuOptionActivity_ViewBinding implements Unbinder {
  private MenuOptionActivity target;

  @UiThread
  public MenuOptionActivity_ViewBinding(MenuOptionActivity target, View source) {
    this.target = target;

    target.groupAddLayout = Utils.findRequiredViewAsType(source, R.id.group_add_layout, "field 'groupAddLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuOptionActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupAddLayout = null;
    target.recyclerView = null;
  }
}
