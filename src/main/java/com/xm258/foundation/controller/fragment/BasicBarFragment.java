/*
 * Fragment base whose helpers cast the host to BasicBarActivity and forward title,
 * toolbar-background and menu-clearing calls to it.
 */
package com.xm258.foundation.controller.fragment;

import android.view.View;

import com.xm258.foundation.controller.activity.BasicBarActivity;

public abstract class BasicBarFragment extends BasicFragment {
    /**
     * Throws ClassCastException if the host is another activity type.
     */
    protected BasicBarActivity getBarActivity() {
        return (BasicBarActivity)getActivity();
    }

    protected void setTitle(String title) {
        getBarActivity().setTitle(title);
    }

    protected View getToolBarBackgroundView() {
        return getBarActivity().toolBarBackgroundView();
    }

    protected void barClearMenu() {
        getBarActivity().barClearMenu();
    }
}
