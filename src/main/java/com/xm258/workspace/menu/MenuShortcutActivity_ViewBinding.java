/*
 * Binds MenuShortcutActivity's title and recyclerView fields from the source view, failing on a
 * missing or mistyped view; unbind sets them to null and throws if called twice.
 */
package com.xm258.workspace.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class MenuShortcutActivity_ViewBinding implements Unbinder {
  private MenuShortcutActivity target;

  @UiThread
  public MenuShortcutActivity_ViewBinding(MenuShortcutActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuShortcutActivity target = this.target;
    // target is set to null before the fields are cleared, so any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
  }
}
