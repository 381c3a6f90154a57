/*
 * Connects the thirteen view fields of KittySearchListActivity to the views with matching ids
 * under the given root, and clears them on unbind. The constructor resolves each id and casts it
 * to the field's type, failing if a view is missing or of the wrong type. unbind first drops the
 * activity reference, so a second call throws IllegalStateException, and then nulls every field it
 * set.
 */
package com.xm258.workspace.third.kittys.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;

public class KittySearchListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; its null state marks the bindings as cleared.
   */
  private KittySearchListActivity target;

  @UiThread
  public KittySearchListActivity_ViewBinding(KittySearchListActivity target, View source) {
    this.target = target;

    target.searchParent = Utils.findRequiredViewAsType(source, R.id.search_parent, "field 'searchParent'", FrameLayout.class);
    // The field name differs from its id: et_finish is bound to R.id.finish and must be an
    // EditText there.
    target.et_finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'et_finish'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // The layout view must be a ConditionView or a subclass of it, or the cast check fails.
    target.cvKitty = Utils.findRequiredViewAsType(source, R.id.cv_kitty, "field 'cvKitty'", ConditionView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.over_scroll_layout, "field 'overScrollLayout'", OverScrollLayout.class);
    target.bottomCheckBox = Utils.findRequiredViewAsType(source, R.id.bottom_checkBox, "field 'bottomCheckBox'", CheckBox.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.editDel = Utils.findRequiredViewAsType(source, R.id.edit_del, "field 'editDel'", TextView.class);
    target.ivSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_search_back, "field 'ivSearchBack'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KittySearchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so no field is nulled twice.
    this.target = null;

    target.searchParent = null;
    target.et_finish = null;
    target.search = null;
    target.cvKitty = null;
    target.recyclerView = null;
    target.overScrollLayout = null;
    target.bottomCheckBox = null;
    target.tvSelectCount = null;
    target.tvConfirm = null;
    target.emptyView = null;
    target.editDel = null;
    target.ivSearchBack = null;
    target.llTop = null;
  }
}
