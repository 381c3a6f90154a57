/*
 * Binds the views of the mail home layout to fields of a MailHomeFragment and later clears them.
 * The constructor looks up each view by id in the given root view, checks its type and stores it
 * on the target. unbind() drops the target and sets every bound field back to null. unbind() may
 * run only once per binding; a second call throws.
 */
package com.xm258.mail2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class MailHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() runs; null here means the bindings are already cleared.
   */
  private MailHomeFragment target;

  @UiThread
  public MailHomeFragment_ViewBinding(MailHomeFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is not found or the view has another
    // type. The quoted field name only serves that error message, so every field below must exist
    // in the inflated layout.
    target.emptyPrompt = Utils.findRequiredViewAsType(source, R.id.empty_prompt, "field 'emptyPrompt'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.maillistView = Utils.findRequiredViewAsType(source, R.id.maillist_view, "field 'maillistView'", PullToRefreshSwipeMenuListView.class);
    target.mailfoot = Utils.findRequiredViewAsType(source, R.id.mailfoot, "field 'mailfoot'", LinearLayout.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.unread, "field 'unread'", ImageView.class);
    target.rlRead = Utils.findRequiredViewAsType(source, R.id.rl_read, "field 'rlRead'", RelativeLayout.class);
    target.starico = Utils.findRequiredViewAsType(source, R.id.starico, "field 'starico'", ImageView.class);
    target.rlStar = Utils.findRequiredViewAsType(source, R.id.rl_star, "field 'rlStar'", RelativeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    target.pbProcess = Utils.findRequiredViewAsType(source, R.id.pb_process, "field 'pbProcess'", ProgressBar.class);
    target.loadTxt = Utils.findRequiredViewAsType(source, R.id.load_txt, "field 'loadTxt'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.gotoLoginView = Utils.findRequiredViewAsType(source, R.id.goto_login_view, "field 'gotoLoginView'", TextView.class);
    target.promptLoginLayout = Utils.findRequiredViewAsType(source, R.id.prompt_login_layout, "field 'promptLoginLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailHomeFragment target = this.target;
    // This guard makes a repeated unbind() fail loudly instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the guard
    // above.
    this.target = null;

    target.emptyPrompt = null;
    target.emptyLayout = null;
    target.maillistView = null;
    target.mailfoot = null;
    target.unread = null;
    target.rlRead = null;
    target.starico = null;
    target.rlStar = null;
    target.delete = null;
    target.rlDelete = null;
    target.pbProcess = null;
    target.loadTxt = null;
    target.loadingLayout = null;
    target.gotoLoginView = null;
    target.promptLoginLayout = null;
  }
}
