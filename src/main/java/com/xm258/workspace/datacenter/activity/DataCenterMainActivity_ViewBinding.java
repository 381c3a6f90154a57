/*
 * Binds and releases the view fields of DataCenterMainActivity. The constructor looks up five
 * divider views and six RelativeLayout rows by id in the source view and writes them into the
 * target's fields; unbind clears every one of those fields again. The class follows ButterKnife's
 * generated-binding pattern.
 */
package com.xm258.workspace.datacenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class DataCenterMainActivity_ViewBinding implements Unbinder {
  private DataCenterMainActivity target;

  @UiThread
  public DataCenterMainActivity_ViewBinding(DataCenterMainActivity target, View source) {
    this.target = target;

    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
    target.viewLine5 = Utils.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
    // The AsType variants also cast the found view to RelativeLayout and fail if the view has
    // another type.
    target.rlDataIm = Utils.findRequiredViewAsType(source, R.id.rl_data_im, "field 'rlDataIm'", RelativeLayout.class);
    target.rlDataReport = Utils.findRequiredViewAsType(source, R.id.rl_data_report, "field 'rlDataReport'", RelativeLayout.class);
    target.rlDataTask = Utils.findRequiredViewAsType(source, R.id.rl_data_task, "field 'rlDataTask'", RelativeLayout.class);
    target.rlDataApprove = Utils.findRequiredViewAsType(source, R.id.rl_data_approve, "field 'rlDataApprove'", RelativeLayout.class);
    target.rlDataAttendance = Utils.findRequiredViewAsType(source, R.id.rl_data_attendance, "field 'rlDataAttendance'", RelativeLayout.class);
    target.rlDataTeam = Utils.findRequiredViewAsType(source, R.id.rl_data_team, "field 'rlDataTeam'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before nulling the fields makes a second unbind call throw "Bindings
    // already cleared."
    DataCenterMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.viewLine1 = null;
    target.viewLine2 = null;
    target.viewLine3 = null;
    target.viewLine4 = null;
    target.viewLine5 = null;
    target.rlDataIm = null;
    target.rlDataReport = null;
    target.rlDataTask = null;
    target.rlDataApprove = null;
    target.rlDataAttendance = null;
    target.rlDataTeam = null;
  }
}
