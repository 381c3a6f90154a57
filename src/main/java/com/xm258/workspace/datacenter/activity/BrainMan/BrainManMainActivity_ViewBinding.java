/*
 * Links BrainManMainActivity's annotated fields to views in a given root. The constructor looks up
 * each id and assigns it to the matching field, and unbind sets them all back to null. The
 * activity reference is held only until unbind, and that is how a second unbind call is detected.
 */
package com.xm258.workspace.datacenter.activity.BrainMan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class BrainManMainActivity_ViewBinding implements Unbinder {
  private BrainManMainActivity target;

  @UiThread
  public BrainManMainActivity_ViewBinding(BrainManMainActivity target, View source) {
    this.target = target;

    // findRequiredView throws if source has no view with this id. The quoted field name is used in
    // that error message.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
    target.viewLine5 = Utils.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
    target.viewLine6 = Utils.findRequiredView(source, R.id.view_line6, "field 'viewLine6'");
    // The AsType variant also casts the found view to RelativeLayout, and raises a descriptive
    // error if the view has a different type.
    target.rlBrainManExcellentEmployee = Utils.findRequiredViewAsType(source, R.id.rl_brain_man_excellent_employee, "field 'rlBrainManExcellentEmployee'", RelativeLayout.class);
    target.rlBrainManResigningEmployee = Utils.findRequiredViewAsType(source, R.id.rl_brain_man_resigning_employee, "field 'rlBrainManResigningEmployee'", RelativeLayout.class);
    target.rlBrainManTeam = Utils.findRequiredViewAsType(source, R.id.rl_brain_man_team, "field 'rlBrainManTeam'", RelativeLayout.class);
    target.rlBrainManTree = Utils.findRequiredViewAsType(source, R.id.rl_brain_man_tree, "field 'rlBrainManTree'", RelativeLayout.class);
    target.rlBrainManRecruit = Utils.findRequiredViewAsType(source, R.id.rl_brain_man_recruit, "field 'rlBrainManRecruit'", RelativeLayout.class);
    target.rlDataWorkRest = Utils.findRequiredViewAsType(source, R.id.rl_data_work_rest, "field 'rlDataWorkRest'", RelativeLayout.class);
    target.rlBrainManBzShaozi = Utils.findRequiredViewAsType(source, R.id.rl_brain_man_bz_shaozi, "field 'rlBrainManBzShaozi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before the fields, so a second unbind fails on the null check and
    // does not run silently again.
    BrainManMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the bound views.
    target.viewLine1 = null;
    target.viewLine2 = null;
    target.viewLine3 = null;
    target.viewLine4 = null;
    target.viewLine5 = null;
    target.viewLine6 = null;
    target.rlBrainManExcellentEmployee = null;
    target.rlBrainManResigningEmployee = null;
    target.rlBrainManTeam = null;
    target.rlBrainManTree = null;
    target.rlBrainManRecruit = null;
    target.rlDataWorkRest = null;
    target.rlBrainManBzShaozi = null;
  }
}
