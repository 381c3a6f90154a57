/*
 * Variant of CustomerFilterPermissionAdapter that bases mobile visibility on operation permission
 * 7201 instead of 7200 and keeps the parent's hidden-until-claimed behaviour.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;

import com.xm258.crm2.sale.model.bean.CommonFilterBean;
import com.xm258.permission.data.PermissionDataManager;

import java.util.List;

public class SubordinateFilterAdapter extends CustomerFilterPermissionAdapter {
    public SubordinateFilterAdapter(Context context, String keyword, List<CommonFilterBean> filterBeans) {
        super(context, keyword, filterBeans);
    }

    @Override
    protected boolean isMobileVisible() {
        // Returns true only when the check returns exactly sPermissionAllow.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7201l) == PermissionDataManager.sPermissionAllow;
    }
}
