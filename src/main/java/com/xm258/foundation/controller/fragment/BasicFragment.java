/*
 * Fragment base that keeps the Context it is attached to and forwards loading-indicator calls to
 * the host activity when that is a BasicActivity, doing nothing otherwise.
 */
package com.xm258.foundation.controller.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.xm258.foundation.controller.activity.BasicActivity;

public class BasicFragment extends Fragment {
    /**
     * Null until onAttach runs; this class does not clear it on detach.
     */
    protected Context context;

    protected void showLoading() {
        if (getActivity() instanceof BasicActivity) {
            BasicActivity basicActivity = (BasicActivity) getActivity();
            if (basicActivity != null) {
                basicActivity.showLoading();
            }
        }
    }

    protected void dismissLoading() {
        if (getActivity() instanceof BasicActivity) {
            BasicActivity basicActivity = (BasicActivity) getActivity();
            if (basicActivity != null) {
                basicActivity.dismissLoading();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
