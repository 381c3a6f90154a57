/*
 * Binds the user info screen's view fields to views found by id in a layout, and clears them
 * again. Each lookup in the two-argument constructor assigns a required view to a field of target.
 * The string passed with each lookup names the field in the error that is thrown when the view is
 * missing or of another class. unbind may be called only once: it clears its own target reference
 * first and then nulls every field it set, so the activity stops holding those views.
 */
package com.xm258.user.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.user.view.UserIconImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole activity window, starting from its decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    // The target is stored before any lookup so that unbind can clear the same activity later.
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. A missing id or a view of the wrong
    // class throws rather than leaving the field null.
    target.overscroll_layout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overscroll_layout'", OverScrollLayout.class);
    // The layout id here is nestedScroView, while the field is nestedScrollView. The field name
    // appears only in the error text.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScroView, "field 'nestedScrollView'", NestedScrollView.class);
    // findRequiredView returns a plain View with no cast, so only its presence is checked.
    target.start_chat = Utils.findRequiredView(source, R.id.start_chat, "field 'start_chat'");
    target.user_icon = Utils.findRequiredViewAsType(source, R.id.iv_use_icon, "field 'user_icon'", UserIconImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'user_name'", TextView.class);
    target.user_job = Utils.findRequiredViewAsType(source, R.id.tv_user_job, "field 'user_job'", TextView.class);
    target.user_department = Utils.findRequiredViewAsType(source, R.id.tv_user_department, "field 'user_department'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.layout_bussiness = Utils.findRequiredViewAsType(source, R.id.layout_bussiness, "field 'layout_bussiness'", LinearLayout.class);
    target.ll_user_profile_character_panel = Utils.findRequiredViewAsType(source, R.id.ll_user_profile_character_panel, "field 'll_user_profile_character_panel'", RelativeLayout.class);
    target.tv_character_result = Utils.findRequiredViewAsType(source, R.id.tv_character_result, "field 'tv_character_result'", TextView.class);
    // The id tv_test feeds the field tv_text, so the field name and the id differ.
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_text'", TextView.class);
    target.iv_character = Utils.findRequiredView(source, R.id.iv_character, "field 'iv_character'");
    target.phoneListLayout = Utils.findRequiredViewAsType(source, R.id.phone_list_layout, "field 'phoneListLayout'", LinearLayout.class);
    // Bound to the id emilListLayout, which matches the field name exactly.
    target.emilListLayout = Utils.findRequiredViewAsType(source, R.id.emilListLayout, "field 'emilListLayout'", LinearLayout.class);
    target.leader = Utils.findRequiredViewAsType(source, R.id.leader, "field 'leader'", TextView.class);
    target.user_birthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'user_birthday'", TextView.class);
    target.user_constellation = Utils.findRequiredViewAsType(source, R.id.tv_user_constellation, "field 'user_constellation'", TextView.class);
    target.user_bloodtype = Utils.findRequiredViewAsType(source, R.id.tv_user_bloodtype, "field 'user_bloodtype'", TextView.class);
    // Another untyped binding: this view only has to exist.
    target.personnel_information = Utils.findRequiredView(source, R.id.personnel_information, "field 'personnel_information'");
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
    target.entry_time = Utils.findRequiredViewAsType(source, R.id.entry_time, "field 'entry_time'", TextView.class);
    target.marry = Utils.findRequiredViewAsType(source, R.id.marry, "field 'marry'", TextView.class);
    target.child = Utils.findRequiredViewAsType(source, R.id.child, "field 'child'", TextView.class);
    target.work_time = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'work_time'", TextView.class);
    target.emergency_contact = Utils.findRequiredViewAsType(source, R.id.emergency_contact, "field 'emergency_contact'", TextView.class);
    target.emergency_phone = Utils.findRequiredViewAsType(source, R.id.emergency_phone, "field 'emergency_phone'", TextView.class);
    target.rule_permisstion_list = Utils.findRequiredViewAsType(source, R.id.rule_permisstion_list, "field 'rule_permisstion_list'", LinearLayout.class);
    target.rulePermisstion = Utils.findRequiredViewAsType(source, R.id.rule_permisstion, "field 'rulePermisstion'", LinearLayout.class);
    target.llDayRadioBack = Utils.findRequiredViewAsType(source, R.id.ll_day_radio_back, "field 'llDayRadioBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind, or one after clearing, fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the state reads as unbound from this point on.
    this.target = null;

    // Each field set in the constructor is nulled, so every field bound in the constructor is also
    // cleared here.
    target.overscroll_layout = null;
    target.nestedScrollView = null;
    target.start_chat = null;
    target.user_icon = null;
    target.user_name = null;
    target.user_job = null;
    target.user_department = null;
    target.radioGroup = null;
    target.layout_bussiness = null;
    target.ll_user_profile_character_panel = null;
    target.tv_character_result = null;
    target.tv_text = null;
    target.iv_character = null;
    target.phoneListLayout = null;
    target.emilListLayout = null;
    target.leader = null;
    target.user_birthday = null;
    target.user_constellation = null;
    target.user_bloodtype = null;
    target.personnel_information = null;
    target.education = null;
    target.entry_time = null;
    target.marry = null;
    target.child = null;
    target.work_time = null;
    target.emergency_contact = null;
    target.emergency_phone = null;
    target.rule_permisstion_list = null;
    target.rulePermisstion = null;
    target.llDayRadioBack = null;
  }
}
