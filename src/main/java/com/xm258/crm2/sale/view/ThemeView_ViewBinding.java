/*
 * Connects ThemeView's annotated fields to views found by id under source, and routes clicks on
 * the message icon and the important marker to the ThemeView methods of the same names. Lookups go
 * through ButterKnife's required-view helpers, which throw when an id is missing or has the wrong
 * type; the quoted description names the field in that error. unbind reverses the work: it clears
 * every bound field, detaches both click listeners and may run only once.
 */
package com.xm258.crm2.sale.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.user.view.UserIconImageView;

public class ThemeView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as released.
   */
  private ThemeView target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View msgView;
  private View importantView;

  @UiThread
  public ThemeView_ViewBinding(ThemeView target, View source) {
    this.target = target;

    target.tv_crm_theme_context = Utils.findRequiredViewAsType(source, R.id.tv_crm_theme_context, "field 'tv_crm_theme_context'", TextView.class);
    target.tv_theme_address = Utils.findRequiredViewAsType(source, R.id.tv_theme_address, "field 'tv_theme_address'", TextView.class);
    target.tv_crm_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_crm_theme_name, "field 'tv_crm_theme_name'", TextView.class);
    target.ll_crm_theme_tag = Utils.findRequiredViewAsType(source, R.id.ll_crm_theme_tag, "field 'll_crm_theme_tag'", ThemeTagView.class);
    target.iv_crm_theme_head = Utils.findRequiredViewAsType(source, R.id.iv_crm_theme_head, "field 'iv_crm_theme_head'", UserIconImageView.class);
    target.rl_crm_theme_action = Utils.findRequiredViewAsType(source, R.id.rl_crm_theme_action, "field 'rl_crm_theme_action'", RelativeLayout.class);
    View view;
    // Found first as a plain View so that the same instance can take both the typed field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_crm_theme_msg, "field 'iv_crm_theme_msg' and method 'iv_crm_theme_msg'");
    target.iv_crm_theme_msg = Utils.castView(view, R.id.iv_crm_theme_msg, "field 'iv_crm_theme_msg'", ImageView.class);
    msgView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a rapid
    // double tap makes a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_crm_theme_msg();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_crm_theme_important, "field 'img_crm_theme_important' and method 'img_crm_theme_important'");
    target.img_crm_theme_important = Utils.castView(view, R.id.img_crm_theme_important, "field 'img_crm_theme_important'", ImageView.class);
    importantView = view;
    // Same pattern for the important marker; debouncing keeps a quick double tap from toggling the
    // flag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_crm_theme_important();
      }
    });
    target.iv_theme_address_icon = Utils.findRequiredViewAsType(source, R.id.iv_theme_address_icon, "field 'iv_theme_address_icon'", ImageView.class);
    target.theme_crm_theme_like_panel = Utils.findRequiredViewAsType(source, R.id.theme_crm_theme_like_panel, "field 'theme_crm_theme_like_panel'", ThemeLikeView.class);
    target.theme_crm_theme_comment_panel = Utils.findRequiredViewAsType(source, R.id.theme_crm_theme_comment_panel, "field 'theme_crm_theme_comment_panel'", ThemeCommentView.class);
    target.theme_crm_theme_bottom_panel = Utils.findRequiredViewAsType(source, R.id.theme_crm_theme_bottom_panel, "field 'theme_crm_theme_bottom_panel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_crm_theme_context = null;
    target.tv_theme_address = null;
    target.tv_crm_theme_name = null;
    target.ll_crm_theme_tag = null;
    target.iv_crm_theme_head = null;
    target.rl_crm_theme_action = null;
    target.iv_crm_theme_msg = null;
    target.img_crm_theme_important = null;
    target.iv_theme_address_icon = null;
    target.theme_crm_theme_like_panel = null;
    target.theme_crm_theme_comment_panel = null;
    target.theme_crm_theme_bottom_panel = null;

    // Detaching the listeners stops a late click from calling into the released target.
    msgView.setOnClickListener(null);
    msgView = null;
    importantView.setOnClickListener(null);
    importantView = null;
  }
}
