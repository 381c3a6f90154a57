/*
 * Opens the tabbed web view screen for the "drp" module, using its own title instead of the
 * intent's.
 */
package com.xm258.workspace.datacenter.activity;

import com.xm258.core.controller.activity.WebViewWithTabBaseActivity;

public class DRPAdvanceSearchActivity extends WebViewWithTabBaseActivity {

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    @Override
    public String getModuleId() {
        return "drp";
    }
}
