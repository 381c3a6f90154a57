/*
 * Binds the stage selection screen's three views by id into its fields and wires a debounced click
 * on the add-stage row to the screen's onViewClicked. unbind clears those fields and the click
 * listener, and throws if it is called a second time.
 */
package com.xm258.workspace.task2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;

public class PhaseCheckActivity_ViewBinding implements Unbinder {
  private PhaseCheckActivity target;

  private View phaseAddView;

  @UiThread
  public PhaseCheckActivity_ViewBinding(final PhaseCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhaseAdd = Utils.findRequiredViewAsType(source, R.id.tv_phase_add, "field 'tvPhaseAdd'", TextView.class);
    // The add row is looked up once; the same view fills rlPhaseAdd and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_phase_add, "field 'rlPhaseAdd' and method 'onViewClicked'");
    target.rlPhaseAdd = Utils.castView(view, R.id.rl_phase_add, "field 'rlPhaseAdd'", RelativeLayout.class);
    // Held separately so unbind can still remove the listener after rlPhaseAdd is cleared.
    phaseAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvPhase = Utils.findRequiredViewAsType(source, R.id.rv_phase, "field 'rvPhase'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhaseCheckActivity target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhaseAdd = null;
    target.rlPhaseAdd = null;
    target.rvPhase = null;

    phaseAddView.setOnClickListener(null);
    phaseAddView = null;
  }
}
