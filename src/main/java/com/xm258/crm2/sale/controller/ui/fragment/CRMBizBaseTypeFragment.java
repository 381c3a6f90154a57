/*
 * Form fragment for creating a business opportunity, saving drafts under one fixed key.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

/**
 * 商机基本信息
 */

public class CRMBizBaseTypeFragment extends CRMFormTypeFragment {

    @Override
    public String saveDraftKey() {
        return "CRMBizCreateDraft";
    }
}
