/*
 * Connects a ProcessStatusChangeFragment to its inflated layout. The constructor looks up seven
 * views by id and stores them in the fragment's fields. It also attaches debounced click listeners
 * to the top row and to the left and right text views, and all three pass the clicked view to the
 * fragment's onViewClicked. Those three clickable views are also kept in this object's own fields
 * so that unbind can detach their listeners. unbind clears the fragment's view fields and these
 * references, and it can run only once per binding.
 */
package com.xm258.hr.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class ProcessStatusChangeFragment_ViewBinding implements Unbinder {
  private ProcessStatusChangeFragment target;

  /**
   * Kept so unbind can remove the click listener; the same view is also stored in target.llyTop.
   */
  private View lltyTopView;

  private View textLeftView;

  private View textRightView;

  @UiThread
  public ProcessStatusChangeFragment_ViewBinding(final ProcessStatusChangeFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    // findRequiredView throws if the id is missing, using this description to name the field and
    // method, so a layout without any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.lly_top, "field 'llyTop' and method 'onViewClicked'");
    target.llyTop = Utils.castView(view, R.id.lly_top, "field 'llyTop'", LinearLayout.class);
    lltyTopView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_left, "field 'textLeft' and method 'onViewClicked'");
    target.textLeft = Utils.castView(view, R.id.text_left, "field 'textLeft'", TextView.class);
    textLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = Utils.castView(view, R.id.text_right, "field 'textRight'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llyFooter = Utils.findRequiredViewAsType(source, R.id.lly_footer, "field 'llyFooter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessStatusChangeFragment target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessage = null;
    target.tvMessage = null;
    target.tvMessageCount = null;
    target.llyTop = null;
    target.textLeft = null;
    target.textRight = null;
    target.llyFooter = null;

    // Listeners are removed from the saved views so those views stop holding a path back to the
    // fragment after unbinding.
    lltyTopView.setOnClickListener(null);
    lltyTopView = null;
    textLeftView.setOnClickListener(null);
    textLeftView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
