/*
 * Connects ImportResultActivity's six view fields to the views with matching ids under the given
 * root, and later clears them. The constructor looks up and casts each view. unbind drops the
 * activity reference first and then nulls each field, so a second call hits the null check and
 * throws IllegalStateException.
 */
package com.xm258.workspace.third.kittys.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;

public class ImportResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private ImportResultActivity target;

  @UiThread
  public ImportResultActivity_ViewBinding(ImportResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name appears in that error.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.plvImportResult = Utils.findRequiredViewAsType(source, R.id.plv_import_result, "field 'plvImportResult'", PullLayoutView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.llHintBack = Utils.findRequiredViewAsType(source, R.id.ll_hint_back, "field 'llHintBack'", LinearLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", EmptyView.class);
    target.tvImportResultHead = Utils.findRequiredViewAsType(source, R.id.tv_import_result_head, "field 'tvImportResultHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so any later unbind fails fast instead of nulling again.
    this.target = null;

    target.rvContent = null;
    target.plvImportResult = null;
    target.tvHint = null;
    target.llHintBack = null;
    target.emptyImage = null;
    target.tvImportResultHead = null;
  }
}
