/*
 * Wires ThemeLikeView's two view fields to children of a source view, looked up by id and type,
 * and clears them again on unbind. The description strings name the field being bound.
 */
package com.xm258.crm2.sale.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class ThemeLikeView_ViewBinding implements Unbinder {
  private ThemeLikeView target;

  @UiThread
  public ThemeLikeView_ViewBinding(ThemeLikeView target, View source) {
    this.target = target;

    target.ll_crm_theme_like = Utils.findRequiredViewAsType(source, R.id.ll_crm_theme_like, "field 'll_crm_theme_like'", LinearLayout.class);
    target.tv_crm_theme_like_name = Utils.findRequiredViewAsType(source, R.id.tv_crm_theme_like_name, "field 'tv_crm_theme_like_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeLikeView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_crm_theme_like = null;
    target.tv_crm_theme_like_name = null;
  }
}
