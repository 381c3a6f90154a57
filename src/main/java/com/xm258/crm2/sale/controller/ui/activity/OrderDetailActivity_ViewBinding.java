/*
 * Binds OrderDetailActivity's view fields to the views in a layout and wires nine clickable
 * layouts to its click handlers, in the style of ButterKnife. The constructor finds each required
 * view under source by id, casts it where a subtype is needed, and assigns it to the target's
 * field. Each clickable view gets a DebouncingOnClickListener that forwards to onViewClicked,
 * onTitleLayoutViewClicked or onFooterViewClicked. Those views are also kept in private fields so
 * that unbind can remove their listeners. unbind must run once: it nulls every target field,
 * clears the listeners, and throws if called again.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.crm2.sale.view.CRMOrderView;

/**
 * One instance per bound activity; it holds the activity until unbind.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * This and the other private View fields exist only so unbind can remove click listeners from
   * these views.
   */
  private View layoutApprovalProcessView;

  private View layoutTitle0View;

  private View layoutTitle1View;

  private View layoutTitle2View;

  private View layoutTitle3View;

  private View layoutTitle4View;

  private View layoutCreateOrderReceiveView;

  private View layoutCreateOrderInvoiceView;

  private View layoutCreateOrderRefundView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.tvApprovalKey = Utils.findRequiredViewAsType(source, R.id.tv_approval_key, "field 'tvApprovalKey'", TextView.class);
    target.tvApprovalProcess = Utils.findRequiredViewAsType(source, R.id.tv_approval_process, "field 'tvApprovalProcess'", TextView.class);
    // Reused as a temporary for every clickable view below.
    View view;
    // The description names both the field and the handler method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.layout_approval_process, "field 'layoutApprovalProcess' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before assigning it.
    target.layoutApprovalProcess = Utils.castView(view, R.id.layout_approval_process, "field 'layoutApprovalProcess'", RelativeLayout.class);
    layoutApprovalProcessView = view;
    // The debouncing listener ignores further clicks until the current one has been processed, so
    // a double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument because only one view routes to it.
        target.onViewClicked();
      }
    });
    target.layoutOrderHead = Utils.findRequiredViewAsType(source, R.id.layout_order_head, "field 'layoutOrderHead'", LinearLayout.class);
    // Assigned as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_title0, "field 'tvTitle0'", TextView.class);
    target.tvTitleLine0 = Utils.findRequiredView(source, R.id.tv_title_line0, "field 'tvTitleLine0'");
    // All five title layouts share onTitleLayoutViewClicked; the clicked view is passed so the
    // handler can tell the tabs apart.
    view = Utils.findRequiredView(source, R.id.layout_title0, "field 'layoutTitle0' and method 'onTitleLayoutViewClicked'");
    target.layoutTitle0 = Utils.castView(view, R.id.layout_title0, "field 'layoutTitle0'", RelativeLayout.class);
    layoutTitle0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLayoutViewClicked(p0);
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitleLine1 = Utils.findRequiredView(source, R.id.tv_title_line1, "field 'tvTitleLine1'");
    // Same pattern as title 0: find, cast, keep the view for unbind, then forward clicks with the
    // view.
    view = Utils.findRequiredView(source, R.id.layout_title1, "field 'layoutTitle1' and method 'onTitleLayoutViewClicked'");
    target.layoutTitle1 = Utils.castView(view, R.id.layout_title1, "field 'layoutTitle1'", RelativeLayout.class);
    layoutTitle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLayoutViewClicked(p0);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTitleLine2 = Utils.findRequiredView(source, R.id.tv_title_line2, "field 'tvTitleLine2'");
    // Third title tab, wired the same way as the first two.
    view = Utils.findRequiredView(source, R.id.layout_title2, "field 'layoutTitle2' and method 'onTitleLayoutViewClicked'");
    target.layoutTitle2 = Utils.castView(view, R.id.layout_title2, "field 'layoutTitle2'", RelativeLayout.class);
    layoutTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLayoutViewClicked(p0);
      }
    });
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvTitleLine3 = Utils.findRequiredView(source, R.id.tv_title_line3, "field 'tvTitleLine3'");
    // Fourth title tab, wired identically.
    view = Utils.findRequiredView(source, R.id.layout_title3, "field 'layoutTitle3' and method 'onTitleLayoutViewClicked'");
    target.layoutTitle3 = Utils.castView(view, R.id.layout_title3, "field 'layoutTitle3'", RelativeLayout.class);
    layoutTitle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLayoutViewClicked(p0);
      }
    });
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    target.tvTitleLine4 = Utils.findRequiredView(source, R.id.tv_title_line4, "field 'tvTitleLine4'");
    // Fifth and last title tab; with it, five views route to onTitleLayoutViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_title4, "field 'layoutTitle4' and method 'onTitleLayoutViewClicked'");
    target.layoutTitle4 = Utils.castView(view, R.id.layout_title4, "field 'layoutTitle4'", RelativeLayout.class);
    layoutTitle4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLayoutViewClicked(p0);
      }
    });
    target.layoutPageTitle = Utils.findRequiredViewAsType(source, R.id.layout_page_title, "field 'layoutPageTitle'", LinearLayout.class);
    // The pager is found with its ViewPager type so the activity can use it without casting.
    target.viewPagerOrderDetail = Utils.findRequiredViewAsType(source, R.id.view_pager_order_detail, "field 'viewPagerOrderDetail'", ViewPager.class);
    // The three footer actions (receive, invoice, refund) share onFooterViewClicked and receive
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.layout_create_order_receive, "field 'layoutCreateOrderReceive' and method 'onFooterViewClicked'");
    target.layoutCreateOrderReceive = Utils.castView(view, R.id.layout_create_order_receive, "field 'layoutCreateOrderReceive'", LinearLayout.class);
    layoutCreateOrderReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterViewClicked(p0);
      }
    });
    // Second footer action, wired the same way.
    view = Utils.findRequiredView(source, R.id.layout_create_order_invoice, "field 'layoutCreateOrderInvoice' and method 'onFooterViewClicked'");
    target.layoutCreateOrderInvoice = Utils.castView(view, R.id.layout_create_order_invoice, "field 'layoutCreateOrderInvoice'", LinearLayout.class);
    layoutCreateOrderInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterViewClicked(p0);
      }
    });
    // Third footer action, wired the same way.
    view = Utils.findRequiredView(source, R.id.layout_create_order_refund, "field 'layoutCreateOrderRefund' and method 'onFooterViewClicked'");
    target.layoutCreateOrderRefund = Utils.castView(view, R.id.layout_create_order_refund, "field 'layoutCreateOrderRefund'", LinearLayout.class);
    layoutCreateOrderRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterViewClicked(p0);
      }
    });
    // The remaining lookups are display-only views that get no listeners.
    target.layoutFoot = Utils.findRequiredViewAsType(source, R.id.layout_foot, "field 'layoutFoot'", LinearLayout.class);
    target.headOrderView = Utils.findRequiredViewAsType(source, R.id.head_order_view, "field 'headOrderView'", CRMOrderView.class);
    target.imgCreateOrderReceive = Utils.findRequiredViewAsType(source, R.id.img_create_order_receive, "field 'imgCreateOrderReceive'", ImageView.class);
    target.tvCreateOrderReceive = Utils.findRequiredViewAsType(source, R.id.tv_create_order_receive, "field 'tvCreateOrderReceive'", TextView.class);
    target.imgCreateOrderInvoice = Utils.findRequiredViewAsType(source, R.id.img_create_order_invoice, "field 'imgCreateOrderInvoice'", ImageView.class);
    target.tvCreateOrderInvoice = Utils.findRequiredViewAsType(source, R.id.tv_create_order_invoice, "field 'tvCreateOrderInvoice'", TextView.class);
    target.imgCreateOrderRefund = Utils.findRequiredViewAsType(source, R.id.img_create_order_refund, "field 'imgCreateOrderRefund'", ImageView.class);
    target.tvCreateOrderRefund = Utils.findRequiredViewAsType(source, R.id.tv_create_order_refund, "field 'tvCreateOrderRefund'", TextView.class);
  }

  /**
   * Subclasses that override this must call it so the fields here are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.tvApprovalKey = null;
    target.tvApprovalProcess = null;
    target.layoutApprovalProcess = null;
    target.layoutOrderHead = null;
    target.viewLine = null;
    target.tvTitle0 = null;
    target.tvTitleLine0 = null;
    target.layoutTitle0 = null;
    target.tvTitle1 = null;
    target.tvTitleLine1 = null;
    target.layoutTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitleLine2 = null;
    target.layoutTitle2 = null;
    target.tvTitle3 = null;
    target.tvTitleLine3 = null;
    target.layoutTitle3 = null;
    target.tvTitle4 = null;
    target.tvTitleLine4 = null;
    target.layoutTitle4 = null;
    target.layoutPageTitle = null;
    target.viewPagerOrderDetail = null;
    target.layoutCreateOrderReceive = null;
    target.layoutCreateOrderInvoice = null;
    target.layoutCreateOrderRefund = null;
    target.layoutFoot = null;
    target.headOrderView = null;
    target.imgCreateOrderReceive = null;
    target.tvCreateOrderReceive = null;
    target.imgCreateOrderInvoice = null;
    target.tvCreateOrderInvoice = null;
    target.imgCreateOrderRefund = null;
    target.tvCreateOrderRefund = null;

    // Each listener captures target, so it is removed before the stored view reference is dropped.
    layoutApprovalProcessView.setOnClickListener(null);
    layoutApprovalProcessView = null;
    layoutTitle0View.setOnClickListener(null);
    layoutTitle0View = null;
    layoutTitle1View.setOnClickListener(null);
    layoutTitle1View = null;
    layoutTitle2View.setOnClickListener(null);
    layoutTitle2View = null;
    layoutTitle3View.setOnClickListener(null);
    layoutTitle3View = null;
    layoutTitle4View.setOnClickListener(null);
    layoutTitle4View = null;
    // The footer views are released the same way as the title views above.
    layoutCreateOrderReceiveView.setOnClickListener(null);
    layoutCreateOrderReceiveView = null;
    layoutCreateOrderInvoiceView.setOnClickListener(null);
    layoutCreateOrderInvoiceView = null;
    layoutCreateOrderRefundView.setOnClickListener(null);
    layoutCreateOrderRefundView = null;
  }
}
