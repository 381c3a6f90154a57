/*
 * Connects the fields of AddRelationActivity to views in its layout and routes clicks on five
 * RelativeLayout rows to the activity's onClick. The constructor looks up each view by id and
 * keeps every clickable view so unbind can detach its listener. unbind may run once per binding:
 * it clears the activity's fields and the listeners, and a second call throws.
 */
package com.xm258.common.relation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.workspace.utils.flowlayout.TagFlowLayout;
import com.telnozo.view.AutoHeightGridView;

public class AddRelationActivity_ViewBinding implements Unbinder {
  private AddRelationActivity target;

  /**
   * Clickable views kept only so unbind can still reach them after the activity's fields are
   * cleared.
   */
  private View rlRelateApproveView;
  private View rlRelateSaleCustomerView;
  private View rlRelateKefuCustomerView;
  private View rlRelateTaskView;
  private View rlRelateReportView;

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is absent from
   * view, and castView throws the same way when the view is not the expected type, so a layout
   * change surfaces here at bind time.
   */
  @UiThread
  public AddRelationActivity_ViewBinding(AddRelationActivity target, View view) {
    this.target = target;

    target.llRelateApprova = Utils.findRequiredViewAsType(view, R.id.ll_relate_approva, "field 'llRelateApprova'", TagFlowLayout.class);
    View view1;
    view1 = Utils.findRequiredView(view, R.id.rl_relate_approve, "field 'rlRelateApprove' and method 'onClick'");
    target.rlRelateApprove = Utils.castView(view1, R.id.rl_relate_approve, "field 'rlRelateApprove'", RelativeLayout.class);
    rlRelateApproveView = view1;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been released
    // on the main thread, so quick repeat taps reach onClick once; each row passes the clicked
    // view itself to the shared onClick.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRelateSaleCustomer = Utils.findRequiredViewAsType(view, R.id.ll_relate_sale_customer, "field 'llRelateSaleCustomer'", TagFlowLayout.class);
    target.tvWodekaoqinCount = Utils.findRequiredViewAsType(view, R.id.tv_wodekaoqin_count, "field 'tvWodekaoqinCount'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.rl_relate_sale_customer, "field 'rlRelateSaleCustomer' and method 'onClick'");
    target.rlRelateSaleCustomer = Utils.castView(view1, R.id.rl_relate_sale_customer, "field 'rlRelateSaleCustomer'", RelativeLayout.class);
    rlRelateSaleCustomerView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRelateKefuCustomer = Utils.findRequiredViewAsType(view, R.id.ll_relate_kefu_customer, "field 'llRelateKefuCustomer'", TagFlowLayout.class);
    view1 = Utils.findRequiredView(view, R.id.rl_relate_kefu_customer, "field 'rlRelateKefuCustomer' and method 'onClick'");
    target.rlRelateKefuCustomer = Utils.castView(view1, R.id.rl_relate_kefu_customer, "field 'rlRelateKefuCustomer'", RelativeLayout.class);
    rlRelateKefuCustomerView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llRelateTask = Utils.findRequiredViewAsType(view, R.id.ll_relate_task, "field 'llRelateTask'", TagFlowLayout.class);
    view1 = Utils.findRequiredView(view, R.id.rl_relate_task, "field 'rlRelateTask' and method 'onClick'");
    target.rlRelateTask = Utils.castView(view1, R.id.rl_relate_task, "field 'rlRelateTask'", RelativeLayout.class);
    rlRelateTaskView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remote-note row, text field and grid are bound without listeners, so nothing for them is
    // kept for unbind.
    target.rlRelateBeizhu = Utils.findRequiredViewAsType(view, R.id.rl_relate_beizhu, "field 'rlRelateBeizhu'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvGridview = Utils.findRequiredViewAsType(view, R.id.gv_gridview, "field 'gvGridview'", AutoHeightGridView.class);
    target.llRelateReport = Utils.findRequiredViewAsType(view, R.id.ll_relate_report, "field 'llRelateReport'", TagFlowLayout.class);
    view1 = Utils.findRequiredView(view, R.id.rl_relate_report, "field 'rlRelateReport' and method 'onClick'");
    target.rlRelateReport = Utils.castView(view1, R.id.rl_relate_report, "field 'rlRelateReport'", RelativeLayout.class);
    rlRelateReportView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRelationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the exception above instead
    // of touching fields again.
    this.target = null;

    target.llRelateApprova = null;
    target.rlRelateApprove = null;
    target.llRelateSaleCustomer = null;
    target.tvWodekaoqinCount = null;
    target.rlRelateSaleCustomer = null;
    target.llRelateKefuCustomer = null;
    target.rlRelateKefuCustomer = null;
    target.llRelateTask = null;
    target.rlRelateTask = null;
    target.rlRelateBeizhu = null;
    target.etContent = null;
    target.gvGridview = null;
    target.llRelateReport = null;
    target.rlRelateReport = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity through target.
    rlRelateApproveView.setOnClickListener(null);
    rlRelateApproveView = null;
    rlRelateSaleCustomerView.setOnClickListener(null);
    rlRelateSaleCustomerView = null;
    rlRelateKefuCustomerView.setOnClickListener(null);
    rlRelateKefuCustomerView = null;
    rlRelateTaskView.setOnClickListener(null);
    rlRelateTaskView = null;
    rlRelateReportView.setOnClickListener(null);
    rlRelateReportView = null;
  }
}
