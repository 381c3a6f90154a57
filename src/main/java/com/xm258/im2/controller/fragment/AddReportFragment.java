/*
 * Inflates its layout into the given container without attaching it, and keeps the resulting view
 * in rootView, which it also returns.
 */
package com.xm258.im2.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;

public class AddReportFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_task, container, false);

        return rootView;
    }
}
