/*
 * Finds the salary screen's empty-state layout, list and two year labels in the source view and
 * stores them in the target activity's fields. It also sends debounced clicks on the two labels to
 * the activity's handler methods. The constructor must run before the activity uses those fields,
 * and unbind undoes everything and may be called only once.
 */
package com.xm258.hr.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class MySalaryActivity_ViewBinding implements Unbinder {
  private MySalaryActivity target;

  /**
   * The two clickable label views are kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View tvThisYearView;

  private View tvLastYearView;

  @UiThread
  public MySalaryActivity_ViewBinding(final MySalaryActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, findRequiredViewAsType throws, and the
    // quoted text names the field in that error.
    target.lyEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view_ly, "field 'lyEmpty'", LinearLayout.class);
    target.wagesList = Utils.findRequiredViewAsType(source, R.id.lv_wave_list, "field 'wagesList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_this_year, "field 'tvYearThis' and method 'wagesDetailLastClicked'");
    target.tvYearThis = Utils.castView(view, R.id.tv_this_year, "field 'tvYearThis'", TextView.class);
    tvThisYearView = view;
    // A DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wagesDetailLastClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_year, "field 'tvYearLast' and method 'wagesDetailThisClicked'");
    target.tvYearLast = Utils.castView(view, R.id.tv_last_year, "field 'tvYearLast'", TextView.class);
    tvLastYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wagesDetailThisClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySalaryActivity target = this.target;
    // Nulling target first makes a second unbind fail at once instead of working on fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyEmpty = null;
    target.wagesList = null;
    target.tvYearThis = null;
    target.tvYearLast = null;

    tvThisYearView.setOnClickListener(null);
    tvThisYearView = null;
    tvLastYearView.setOnClickListener(null);
    tvLastYearView = null;
  }
}
