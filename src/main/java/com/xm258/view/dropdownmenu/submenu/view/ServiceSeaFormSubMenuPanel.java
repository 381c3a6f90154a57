/*
 * Combines the two variants: filters and menu items come from ServiceFilterDataManager with code
 * 2, while the excluded names and the seaFieldNameList removal come from SeaFormSubMenuPanel.
 * Listener registration moves to the service manager, and submitting sends a service request
 * before fetching the filter increment.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.SiftField;
import com.xm258.crm2.sale.model.db.bean.DBFilter;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceFilterCustomRequest;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.util.List;

public class ServiceSeaFormSubMenuPanel extends SeaFormSubMenuPanel {
    public ServiceSeaFormSubMenuPanel(Context context) {
        super(context);
    }

    @Override
    protected void registerFilterListener() {
        // Replaces the cooperator manager registration inherited through SeaFormSubMenuPanel, so
        // change callbacks come from the service manager.
        ServiceFilterDataManager.getInstance().register(this);

    }

    @Override
    protected void unregisterFilterListener() {
        ServiceFilterDataManager.getInstance().unregister(this);

    }

    public ServiceSeaFormSubMenuPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceSeaFormSubMenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<DBFilter> fetchFilters2() {
        // Stepping i back after each removal re-checks the shifted element. For cooperator_ids,
        // city, owner_uid, index 0 is removed, city is kept, then owner_uid is removed, leaving
        // city.
        List<DBFilter> filters = ServiceFilterDataManager.getInstance().fetchFilters(formId, 2);
        if (!ListUtils.isEmpty(filters)) {
            for (int i = 0; i < filters.size(); i++) {
                if (seaFieldNameList.contains(filters.get(i).getField_name())) {
                    filters.remove(i);
                    i--;
                }
            }
        }
        return filters;
    }

    @Override
    protected List<MenuBean> fetchMenuBeans(Long formId) {
        // The same in-place removal keeps these fields out of the menu, so removeStaleFields drops
        // any values held under them.
        List<MenuBean> menuBeanFilters = ServiceFilterDataManager.getInstance().getAllMenuBeanFilters(formId, 2);
        if (!ListUtils.isEmpty(menuBeanFilters)) {
            for (int i = 0; i < menuBeanFilters.size(); i++) {
                if (seaFieldNameList.contains(menuBeanFilters.get(i).getMenuFieldName())) {
                    menuBeanFilters.remove(i);
                    i--;
                }
            }
        }
        return menuBeanFilters;
    }

    @Override
    protected void submitSiftFields(final Activity activity, List<SiftField> list) {
        // Both request codes are 2. Loading is dismissed as soon as the update succeeds; the
        // activity closes only after the increment fetch calls back, or at once on failure with
        // the error toasted.
        ServiceFilterCustomRequest request = new ServiceFilterCustomRequest(buildFilterRequests(list), 2, 2, formId);
        ServiceFilterDataManager.getInstance().asyncUpdateCustomFilter(request, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object result) {
                ((BasicActivity) activity).dismissLoading();
                ServiceFilterDataManager.getInstance().asyncFetchFilterIncrement(formId, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        List<DBFilter> filterIncrement = (List<DBFilter>) o;
                        activity.finish();
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                ((BasicActivity) activity).dismissLoading();
                ToastUtils.show(errorMsg);
                activity.finish();
            }
        });
    }
}
