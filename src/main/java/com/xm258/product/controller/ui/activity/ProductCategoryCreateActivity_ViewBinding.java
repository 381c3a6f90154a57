/*
 * Binds the sort, name-input and last_state views of ProductCategoryCreateActivity by id and
 * clears them on unbind. A missing or wrongly typed view makes the lookup throw with the field's
 * name.
 */
package com.xm258.product.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ProductCategoryCreateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; clearing it marks the bindings as released.
   */
  private ProductCategoryCreateActivity target;

  @UiThread
  public ProductCategoryCreateActivity_ViewBinding(ProductCategoryCreateActivity target,
      View source) {
    this.target = target;

    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'tv_sort'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.eidttext, "field 'editText'", EditText.class);
    target.last_state = Utils.findRequiredViewAsType(source, R.id.last_state, "field 'last_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCategoryCreateActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sort = null;
    target.editText = null;
    target.last_state = null;
  }
}
