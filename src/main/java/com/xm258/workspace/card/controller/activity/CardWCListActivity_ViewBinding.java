/*
 * Binds the card list screen's condition filter, empty view, list, pull layout and footer into
 * CardWCListActivity, and sends clicks on the share and group rows to its onViewClicked. Each
 * lookup fails if the id is missing or the view has another type. unbind nulls the fields,
 * detaches both listeners and throws when called again.
 */
package com.xm258.workspace.card.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;

public class CardWCListActivity_ViewBinding implements Unbinder {
  private CardWCListActivity target;

  /**
   * Held only so unbind can remove this row's click listener; groupView serves the same role for
   * the group row.
   */
  private View shareView;

  private View groupView;

  @UiThread
  public CardWCListActivity_ViewBinding(final CardWCListActivity target, View source) {
    this.target = target;

    View view;
    target.conditionView = Utils.findRequiredViewAsType(source, R.id.conditionView, "field 'conditionView'", ConditionView.class);
    target.conditionLayout = Utils.findRequiredViewAsType(source, R.id.condition_layout, "field 'conditionLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.rvCardUser = Utils.findRequiredViewAsType(source, R.id.rv_card_user, "field 'rvCardUser'", RecyclerView.class);
    target.plCardUser = Utils.findRequiredViewAsType(source, R.id.pl_card_user, "field 'plCardUser'", PullLayoutView.class);
    target.llCardUserFooter = Utils.findRequiredViewAsType(source, R.id.ll_card_user_footer, "field 'llCardUserFooter'", LinearLayout.class);
    // The row is found as a plain View so that the one instance can be stored in the field and
    // also given the debounced listener. onViewClicked must tell share from group by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.rly_card_user_share, "field 'rlyCardUserShare' and method 'onViewClicked'");
    target.rlyCardUserShare = Utils.castView(view, R.id.rly_card_user_share, "field 'rlyCardUserShare'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_card_user_group, "field 'rlyCardUserGroup' and method 'onViewClicked'");
    target.rlyCardUserGroup = Utils.castView(view, R.id.rly_card_user_group, "field 'rlyCardUserGroup'", RelativeLayout.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardWCListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionView = null;
    target.conditionLayout = null;
    target.emptyView = null;
    target.rvCardUser = null;
    target.plCardUser = null;
    target.llCardUserFooter = null;
    target.rlyCardUserShare = null;
    target.rlyCardUserGroup = null;

    // Removing the listeners drops the handlers' reference to the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    groupView.setOnClickListener(null);
    groupView = null;
  }
}
