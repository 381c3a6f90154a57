/*
 * Connects GPSCheckDialog's @BindView fields to the views of its inflated layout and later
 * releases them. ButterKnife.bind(this, view) in the dialog creates an instance of this class. Its
 * constructor looks up each id under the given root view and assigns the cast view to the matching
 * package-visible field. unbind reverses this by dropping the reference to the dialog and setting
 * each of those fields to null.
 */
package com.xm258.workspace.attendance.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class GPSCheckDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog between binding and unbinding and is null afterwards, which is how a second
   * unbind call is detected.
   */
  private GPSCheckDialog target;

  /**
   * Must run on the UI thread. Each lookup is required: if an id is missing under source or its
   * view has another type, findRequiredViewAsType throws with the field named in the message, so a
   * layout mismatch fails at bind time instead of leaving a null field.
   */
  @UiThread
  public GPSCheckDialog_ViewBinding(GPSCheckDialog target, View source) {
    this.target = target;

    target.pbProcess = Utils.findRequiredViewAsType(source, R.id.pb_process, "field 'pbProcess'", ProgressBar.class);
    target.ivCheckComplete = Utils.findRequiredViewAsType(source, R.id.iv_check_complete, "field 'ivCheckComplete'", ImageView.class);
    target.rlGpsCheck = Utils.findRequiredViewAsType(source, R.id.rl_gps_check, "field 'rlGpsCheck'", RelativeLayout.class);
    target.tvCheckState = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'tvCheckState'", TextView.class);
    target.rlCheckHead = Utils.findRequiredViewAsType(source, R.id.rl_check_head, "field 'rlCheckHead'", RelativeLayout.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.tvPhoneState = Utils.findRequiredViewAsType(source, R.id.tv_phone_state, "field 'tvPhoneState'", TextView.class);
    target.ivPhoneRight = Utils.findRequiredViewAsType(source, R.id.iv_phone_right, "field 'ivPhoneRight'", ImageView.class);
    target.ivPhoneState = Utils.findRequiredViewAsType(source, R.id.iv_phone_state, "field 'ivPhoneState'", ImageView.class);
    target.ivApp = Utils.findRequiredViewAsType(source, R.id.iv_app, "field 'ivApp'", ImageView.class);
    target.tvAppState = Utils.findRequiredViewAsType(source, R.id.tv_app_state, "field 'tvAppState'", TextView.class);
    target.ivAppRight = Utils.findRequiredViewAsType(source, R.id.iv_app_right, "field 'ivAppRight'", ImageView.class);
    target.ivAppState = Utils.findRequiredViewAsType(source, R.id.iv_app_state, "field 'ivAppState'", ImageView.class);
    target.ivBaidu = Utils.findRequiredViewAsType(source, R.id.iv_baidu, "field 'ivBaidu'", ImageView.class);
    target.tvBaiduState = Utils.findRequiredViewAsType(source, R.id.tv_baidu_state, "field 'tvBaiduState'", TextView.class);
    target.ivBaiduRight = Utils.findRequiredViewAsType(source, R.id.iv_baidu_right, "field 'ivBaiduRight'", ImageView.class);
    target.ivBaiduState = Utils.findRequiredViewAsType(source, R.id.iv_baidu_state, "field 'ivBaiduState'", ImageView.class);
    target.bt_retry = Utils.findRequiredViewAsType(source, R.id.bt_retry, "field 'bt_retry'", Button.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlApp = Utils.findRequiredViewAsType(source, R.id.rl_app, "field 'rlApp'", RelativeLayout.class);
    target.rlBaidu = Utils.findRequiredViewAsType(source, R.id.rl_baidu, "field 'rlBaidu'", RelativeLayout.class);
    target.tvIsWifi = Utils.findRequiredViewAsType(source, R.id.tv_is_wifi, "field 'tvIsWifi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GPSCheckDialog target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so after this call the binding no longer keeps
    // the dialog reachable.
    this.target = null;

    // Nulling each field drops the dialog's references to its views so they can be collected while
    // the dialog object still exists; any later use of these fields in the dialog would then meet
    // null.
    target.pbProcess = null;
    target.ivCheckComplete = null;
    target.rlGpsCheck = null;
    target.tvCheckState = null;
    target.rlCheckHead = null;
    target.ivPhone = null;
    target.tvPhoneState = null;
    target.ivPhoneRight = null;
    target.ivPhoneState = null;
    target.ivApp = null;
    target.tvAppState = null;
    target.ivAppRight = null;
    target.ivAppState = null;
    target.ivBaidu = null;
    target.tvBaiduState = null;
    target.ivBaiduRight = null;
    target.ivBaiduState = null;
    target.bt_retry = null;
    target.rlPhone = null;
    target.rlApp = null;
    target.rlBaidu = null;
    target.tvIsWifi = null;
  }
}
