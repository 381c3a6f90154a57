/*
 * Form fragment for editing a business opportunity, whose draft key includes the opportunity id
 * when BizChanceEditActivity hosts it.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.crm2.sale.controller.ui.activity.BizChanceEditActivity;

/**
 * 用于编辑
 */

public class BizChanceEditFragment extends CRMFormTypeFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public String saveDraftKey() {
        // Example: with BizChanceEditActivity reporting id 42, the key becomes
        // "CRMBizEditDraft_42"; any other host gets the plain key.
        String key = "CRMBizEditDraft";
        if (getActivity() instanceof BizChanceEditActivity) {
            key = key + "_" + ((BizChanceEditActivity) getActivity()).getBizId();
        }
        return key;
    }
}
