/*
 * Assigns each bound field of MyCardActivity from the matching view id in source. On unbind it
 * nulls all of them, so the activity no longer holds those views. target is cleared first, so a
 * second unbind throws IllegalStateException.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target, View source) {
    // Each lookup carries a field description that names the field if the view is missing or has
    // the wrong type.
    this.target = target;

    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardPosition = Utils.findRequiredViewAsType(source, R.id.tv_card_position, "field 'tvCardPosition'", TextView.class);
    target.tvCardPhone = Utils.findRequiredViewAsType(source, R.id.tv_card_phone, "field 'tvCardPhone'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.flMyTag = Utils.findRequiredViewAsType(source, R.id.fl_my_tag, "field 'flMyTag'", TagFlowLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // These two sections are the ones MyCardActivity hides when there are no tags or no
    // introduction.
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable so the field can be cleared before the views are released.
    MyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A field added to one list must also
    // be added to the other, or the activity keeps holding its view after unbind.
    target.ivUserHead = null;
    target.tvCardName = null;
    target.tvCardPosition = null;
    target.tvCardPhone = null;
    target.tvCompany = null;
    target.tvIntroduction = null;
    target.flMyTag = null;
    target.tvMobile = null;
    target.tvWechat = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.llTag = null;
    target.llIntroduction = null;
  }
}
