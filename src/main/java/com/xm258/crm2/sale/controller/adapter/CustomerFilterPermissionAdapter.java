/*
 * Customer filter list that changes two hooks of CustomerFilterListAdapter: mobile visibility
 * follows operation permission 7200, and the hidden-until-claimed hook always returns true.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.content.Context;

import com.xm258.crm2.sale.model.bean.CommonFilterBean;
import com.xm258.permission.data.PermissionDataManager;

import java.util.List;

public class CustomerFilterPermissionAdapter extends CustomerFilterListAdapter {

    public CustomerFilterPermissionAdapter(Context context, String keyword, List<CommonFilterBean> filterBeans) {
        super(context, keyword, filterBeans);
    }

    @Override
    protected boolean isMobileVisible() {
        // Returns true only when the permission check returns exactly sPermissionAllow; any other
        // result gives false.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7200l) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected boolean isHiddenUntilClaimed() {
        return true;
    }

}
