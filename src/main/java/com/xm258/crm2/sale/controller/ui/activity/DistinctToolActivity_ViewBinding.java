/*
 * Wires a DistinctToolActivity to its layout. The constructor looks up each required view under
 * source and stores it in the activity's fields. It hooks five of them (the back icon, the cancel
 * text and the three search-by rows for customer name, contact name and contact mobile) to the
 * activity's single onViewClicked handler. Those five clickable views are also kept here so unbind
 * can later detach their listeners. unbind reverses the whole binding and may run only once.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.PullLayoutView;
import com.xm258.view.SearchEditText;

public class DistinctToolActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DistinctToolActivity target;

  /**
   * Held only so unbind can remove the click listener; the four View fields below follow the same
   * pattern for the other clickable views.
   */
  private View ivSearchBackView;

  private View searchCancelView;

  private View customerNameView;

  private View contactNameView;

  private View contactMobileView;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException, naming the field
   * in its message, if the id is absent from source, and the casts throw if the view has a
   * different class. A layout change that drops or retypes one of these ids therefore fails here,
   * not later in the activity.
   */
  @UiThread
  public DistinctToolActivity_ViewBinding(final DistinctToolActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it holds the found View long enough to cast
    // it into the target field, remember it for unbind and attach a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'ivSearchBack' and method 'onViewClicked'");
    target.ivSearchBack = Utils.castView(view, R.id.iv_search_back, "field 'ivSearchBack'", ImageView.class);
    ivSearchBackView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the first one, so a quick double tap reaches onViewClicked once; the handler
    // gets v and must tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step,
    // and no View reference is kept here.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", SearchEditText.class);
    target.llySearch = Utils.findRequiredViewAsType(source, R.id.lly_search, "field 'llySearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchViewLy = Utils.findRequiredViewAsType(source, R.id.search_view_ly, "field 'searchViewLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName' and method 'onViewClicked'");
    target.llyCrmSearchCustomerName = Utils.castView(view, R.id.lly_crm_search_customer_name, "field 'llyCrmSearchCustomerName'", LinearLayout.class);
    customerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_crm_search_contact_name, "field 'llyCrmSearchContactName' and method 'onViewClicked'");
    target.llyCrmSearchContactName = Utils.castView(view, R.id.lly_crm_search_contact_name, "field 'llyCrmSearchContactName'", LinearLayout.class);
    contactNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_crm_search_contact_mobile, "field 'llyCrmSearchContactMobile' and method 'onViewClicked'");
    target.llyCrmSearchContactMobile = Utils.castView(view, R.id.lly_crm_search_contact_mobile, "field 'llyCrmSearchContactMobile'", LinearLayout.class);
    contactMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llyCrmSearchTips = Utils.findRequiredViewAsType(source, R.id.lly_crm_search_tips, "field 'llyCrmSearchTips'", LinearLayout.class);
    target.flTransfer = Utils.findRequiredViewAsType(source, R.id.fl_transfer, "field 'flTransfer'", FrameLayout.class);
    target.llyEmptyViewSearch = Utils.findRequiredViewAsType(source, R.id.lly_empty_view_search, "field 'llyEmptyViewSearch'", LinearLayout.class);
    target.tvResultTips = Utils.findRequiredViewAsType(source, R.id.tv_result_tips, "field 'tvResultTips'", TextView.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.pvSearchLayout = Utils.findRequiredViewAsType(source, R.id.pv_search_layout, "field 'pvSearchLayout'", PullLayoutView.class);
    target.llyContent = Utils.findRequiredViewAsType(source, R.id.lly_content, "field 'llyContent'", LinearLayout.class);
  }

  /**
   * Clears the activity's view references and detaches the five click listeners; a second call
   * throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are nulled through the
    // local.
    DistinctToolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchBack = null;
    target.searchEditText = null;
    target.llySearch = null;
    target.searchCancel = null;
    target.searchViewLy = null;
    target.llyCrmSearchCustomerName = null;
    target.llyCrmSearchContactName = null;
    target.llyCrmSearchContactMobile = null;
    target.llyCrmSearchTips = null;
    target.flTransfer = null;
    target.llyEmptyViewSearch = null;
    target.tvResultTips = null;
    target.rvSearchList = null;
    target.pvSearchLayout = null;
    target.llyContent = null;

    // Listeners are removed through the saved View fields, because the activity's own fields were
    // just set to null above.
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    customerNameView.setOnClickListener(null);
    customerNameView = null;
    contactNameView.setOnClickListener(null);
    contactNameView = null;
    contactMobileView.setOnClickListener(null);
    contactMobileView = null;
  }
}
