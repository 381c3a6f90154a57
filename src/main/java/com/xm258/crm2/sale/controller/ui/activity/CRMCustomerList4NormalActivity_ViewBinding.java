/*
 * Extends the base toggle binding for CRMCustomerList4NormalActivity. The super constructor binds
 * the map fields first, and then this class binds the three batch-action rows (group, change
 * owner, delete), their icons and labels, and the toolbar title. Each row and the title send
 * debounced clicks to a handler on the activity. unbind reverses this class's own bindings and
 * then calls super.unbind to release the map fields.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class CRMCustomerList4NormalActivity_ViewBinding extends CRMCustomerBaseToggleActivity_ViewBinding {
  /**
   * A separate typed reference to the same activity; the parent's target field is private, so each
   * class keeps its own and clears its own in unbind.
   */
  private CRMCustomerList4NormalActivity target;

  private View viewGroupOperate;

  private View viewChangeCustomerOwner;

  private View viewDeleteCustomer;

  private View viewTitle;

  @UiThread
  public CRMCustomerList4NormalActivity_ViewBinding(final CRMCustomerList4NormalActivity target,
      View source) {
    // Must run first so that the map fields and the toggle click are bound before this subclass
    // adds its own views.
    super(target, source);

    this.target = target;

    View view;
    // The same view serves as both a bound field and a click source, so it is found once and then
    // cast, which throws if it is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_group_operate, "field 'layoutAddGroup' and method 'onAddGroup'");
    target.layoutAddGroup = Utils.castView(view, R.id.layout_group_operate, "field 'layoutAddGroup'", RelativeLayout.class);
    viewGroupOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_customer_owner, "field 'layoutChangeCustomerOwner' and method 'onChangeCustomerOwner'");
    target.layoutChangeCustomerOwner = Utils.castView(view, R.id.layout_change_customer_owner, "field 'layoutChangeCustomerOwner'", RelativeLayout.class);
    viewChangeCustomerOwner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeCustomerOwner();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete_customer, "field 'layoutDeleteCustomer' and method 'onDeleteCustomer'");
    target.layoutDeleteCustomer = Utils.castView(view, R.id.layout_delete_customer, "field 'layoutDeleteCustomer'", RelativeLayout.class);
    viewDeleteCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteCustomer();
      }
    });
    target.ivAddIcon = Utils.findRequiredViewAsType(source, R.id.iv_group_operate, "field 'ivAddIcon'", ImageView.class);
    target.ivChangeCustomerOwner = Utils.findRequiredViewAsType(source, R.id.iv_change_customer_owner, "field 'ivChangeCustomerOwner'", ImageView.class);
    target.ivDeleteCustomer = Utils.findRequiredViewAsType(source, R.id.iv_delete_customer, "field 'ivDeleteCustomer'", ImageView.class);
    target.tvGroupOperate = Utils.findRequiredViewAsType(source, R.id.tv_group_operate, "field 'tvGroupOperate'", TextView.class);
    target.tvChangeCustomerOwner = Utils.findRequiredViewAsType(source, R.id.tv_change_customer_owner, "field 'tvChangeCustomerOwner'", TextView.class);
    target.tvDeleteCustomer = Utils.findRequiredViewAsType(source, R.id.tv_delete_customer, "field 'tvDeleteCustomer'", TextView.class);
    // The toolbar title is bound only for its click, which opens showWindow; no field holds it.
    view = Utils.findRequiredView(source, R.id.toolbar_title_view, "method 'showWindow'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWindow();
      }
    });
  }

  @Override
  public void unbind() {
    CRMCustomerList4NormalActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before anything else makes a repeated unbind throw instead of running
    // super.unbind a second time.
    this.target = null;

    target.layoutAddGroup = null;
    target.layoutChangeCustomerOwner = null;
    target.layoutDeleteCustomer = null;
    target.ivAddIcon = null;
    target.ivChangeCustomerOwner = null;
    target.ivDeleteCustomer = null;
    target.tvGroupOperate = null;
    target.tvChangeCustomerOwner = null;
    target.tvDeleteCustomer = null;

    // Listeners are removed so the detached views no longer reference the activity.
    viewGroupOperate.setOnClickListener(null);
    viewGroupOperate = null;
    viewChangeCustomerOwner.setOnClickListener(null);
    viewChangeCustomerOwner = null;
    viewDeleteCustomer.setOnClickListener(null);
    viewDeleteCustomer = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;

    // Called last so that the subclass clears its own fields before the parent releases the map
    // fields and clears its target.
    super.unbind();
  }
}
