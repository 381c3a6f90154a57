/*
 * A base for IM fragments that enables the options menu and gives each instance its own thread
 * pool, which subclasses can submit work to. View creation and destruction just defer to the
 * parent bar fragment.
 */
package com.xm258.im2.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.foundation.controller.fragment.BasicBarFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * im 父类
 */
public abstract class IMBasicFragment extends BasicBarFragment {
    protected ExecutorService executor = Executors.newCachedThreadPool();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the menu flag is already on when the parent runs.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
