/*
 * Builds the quick-build tab list from the CRMServiceQuickBuildOption values in declaration order.
 * ServiceCustomer is skipped unless permission 7083 is allowed. Each tab takes its option's relate
 * id, title, tab resource and background.
 */
package com.xm258.crm2.service.quickbuild;

import com.xm258.crm2.sale.constant.CRMServiceQuickBuildOption;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.List;

public class QuickBuildTabs {
    public static List<TabModel> getQuickBuildTabs() {
        List<TabModel> data = new ArrayList<>();

        CRMServiceQuickBuildOption[] quickBuildOption = CRMServiceQuickBuildOption.values();
        for (int i = 0; i < quickBuildOption.length; i++) {
            CRMServiceQuickBuildOption option = quickBuildOption[i];

            // Only ServiceCustomer is checked; every other option is added without a permission
            // lookup.
            int permissionId = 7083;
            if (option.equals(CRMServiceQuickBuildOption.ServiceCustomer)) {
                int result = PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(permissionId));
                if (result != PermissionDataManager.sPermissionAllow) continue;
            }
            TabModel tab = new TabModel(option.getRelateId(), option.getTitle(), 0,
                    option.getTabResourceId(), false, option.getBackground());
            data.add(tab);
        }
        return data;
    }
}
