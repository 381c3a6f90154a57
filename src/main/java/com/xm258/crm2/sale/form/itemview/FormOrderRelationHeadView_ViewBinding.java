/*
 * Connects seven child views of a FormOrderRelationHeadView layout to that view's fields, and
 * clears those fields again when unbound. The one-argument constructor searches the target itself,
 * while the two-argument constructor searches a given source view. unbind may run only once per
 * binding object, because it nulls the stored target and a second call throws.
 */
package com.xm258.crm2.sale.form.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class FormOrderRelationHeadView_ViewBinding implements Unbinder {
  private FormOrderRelationHeadView target;

  @UiThread
  public FormOrderRelationHeadView_ViewBinding(FormOrderRelationHeadView target) {
    // The target is its own view root here, so every id must be found among its own descendants.
    this(target, target);
  }

  @UiThread
  public FormOrderRelationHeadView_ViewBinding(FormOrderRelationHeadView target,
                                               View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, so a
    // layout missing any of these ids fails at bind time.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.layoutStatusTag = Utils.findRequiredViewAsType(source, R.id.layout_status_tag, "field 'layoutStatusTag'", LinearLayout.class);
    target.tvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'tvCreatorName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvApprovalKey = Utils.findRequiredViewAsType(source, R.id.tv_approval_key, "field 'tvApprovalKey'", TextView.class);
    target.tvApprovalProcess = Utils.findRequiredViewAsType(source, R.id.tv_approval_process, "field 'tvApprovalProcess'", TextView.class);
    target.layoutApprovalProcess = Utils.findRequiredViewAsType(source, R.id.layout_approval_process, "field 'layoutApprovalProcess'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormOrderRelationHeadView target = this.target;
    // A null target means unbind already ran, so repeat calls fail loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.layoutStatusTag = null;
    target.tvCreatorName = null;
    target.tvCreateTime = null;
    target.tvApprovalKey = null;
    target.tvApprovalProcess = null;
    target.layoutApprovalProcess = null;
  }
}
