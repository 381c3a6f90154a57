/*
 * ButterKnife binding for WaveView, whose constructor fills the three wave fields from the given
 * view and whose unbind clears them again.
 */
package com.xm258.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm258.R;

public class WaveView_ViewBinding implements Unbinder {
    private WaveView target;

    @UiThread
    public WaveView_ViewBinding(WaveView target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the view or the view found is not
        // a CustomWaveView.
        target.wave1 = Utils.findRequiredViewAsType(view, R.id.wave1, "field 'wave1'", CustomWaveView.class);
        target.wave2 = Utils.findRequiredViewAsType(view, R.id.wave2, "field 'wave2'", CustomWaveView.class);
        target.wave3 = Utils.findRequiredViewAsType(view, R.id.wave3, "field 'wave3'", CustomWaveView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WaveView target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wave1 = null;
        target.wave2 = null;
        target.wave3 = null;
    }
}
