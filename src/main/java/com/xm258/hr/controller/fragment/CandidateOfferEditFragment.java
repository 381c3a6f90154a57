/*
 * Offer edit form that keeps the base form behaviour and only turns on the base class's alert when
 * leaving with Back while editing.
 */
package com.xm258.hr.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 候选人 Offer 编辑界面
 */

public class CandidateOfferEditFragment extends BaseHRFormTypeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

}
