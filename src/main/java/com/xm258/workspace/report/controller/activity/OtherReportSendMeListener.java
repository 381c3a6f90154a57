/*
 * Forwards a database callback's result to the activity that created it, casting the finished data
 * to Integer and passing it to addWatchUnreadItem.
 */
package com.xm258.workspace.report.controller.activity;

import com.xm258.core.model.database.callback.DMListener;

final class OtherReportSendMeListener implements DMListener {

    OtherReportSendMeListener(OtherReportSendMeActivity context) {
        this.activity = context;
    }

    final private OtherReportSendMeActivity activity;

    @Override
    public void onFinish(Object data) {
        activity.addWatchUnreadItem((Integer) data);
    }

}
