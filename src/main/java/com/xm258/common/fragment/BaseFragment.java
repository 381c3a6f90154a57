/*
 * Base fragment that keeps its host as both Context and Activity from onAttach, builds a
 * LoadingDialog and registers itself on the default EventBus each time its view is created, then
 * hides the dialog and unregisters in onDestroyView. showProgress and dismissProgress act only
 * once the dialog exists, and setMenuVisibility also shows or hides the root view.
 */
package com.xm258.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.foundation.utils.LoadingDialog;

import org.simple.eventbus.EventBus;

public class BaseFragment extends Fragment {
    protected LoadingDialog loadingDialog;
    protected Activity activity;
    protected Context context;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Menu visibility can change before the view is created or after it is destroyed, so the
        // root view is touched only when it exists.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onAttach runs before this, so activity is already set. Registration happens on every
        // view creation and is undone in onDestroyView.
        loadingDialog = new LoadingDialog(activity);
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast means the fragment must be attached to an Activity; any other Context would
        // throw ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed while the activity is still reachable, and unregistering here
        // balances the register call made in onCreateView.
        dismissProgress();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void showProgress(String message) {
        // Before onCreateView the dialog is null, so calls do nothing; the isShowing check keeps
        // repeated calls from showing it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show(activity, message);
        }
    }

    protected void dismissProgress() {
        // Same null guard as showProgress, so calling this before the view exists or after the
        // dialog is hidden does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
