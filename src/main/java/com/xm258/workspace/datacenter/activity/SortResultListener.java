/*
 * Passes the list delivered to onFinish on to the wrapped activity's addDepartments.
 */
package com.xm258.workspace.datacenter.activity;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.workspace.datacenter.model.bean.ItemBean;

import java.util.List;

final class SortResultListener implements DMListener {

    private final AdvancedSortActivity activity;

    SortResultListener(AdvancedSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(Object result) {
        // This cast is unchecked. A result that is not a List throws ClassCastException, and the
        // element types are not checked.
        List<ItemBean> targetResult = (List<ItemBean>) result;
        activity.addDepartments(targetResult);
    }
}
