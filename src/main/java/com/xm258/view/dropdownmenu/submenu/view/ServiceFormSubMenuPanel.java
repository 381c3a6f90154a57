/*
 * A form filter panel that takes its saved filters, menu items and change callbacks from
 * ServiceFilterDataManager instead of the cooperator data manager, using code 1 for lookups.
 * Registration, submission, saved-filter lookup and menu building are overridden; sift-list
 * building, exclusions and stale-value pruning still come from FormSubMenuPanel.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.crm2.sale.model.bean.SiftField;
import com.xm258.crm2.sale.model.db.bean.DBFilter;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceFilterCustomRequest;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.util.List;

public class ServiceFormSubMenuPanel extends FormSubMenuPanel {

    public ServiceFormSubMenuPanel(Context context) {
        super(context);
    }

    public ServiceFormSubMenuPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceFormSubMenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void registerFilterListener() {
        // Paired with unregisterFilterListener below, so attach and detach use the same manager.
        ServiceFilterDataManager.getInstance().register(this);

    }

    @Override
    protected void unregisterFilterListener() {
        ServiceFilterDataManager.getInstance().unregister(this);

    }

    @Override
    protected void submitSiftFields(final Activity activity, List<SiftField> list) {
        // Request arguments are 2 and 1 here, where the base passes 1 and 1. After a successful
        // update the filter increment is fetched, and the sift activity closes only when that
        // fetch calls back; on failure the error is toasted and the activity closes at once.
        ServiceFilterCustomRequest request = new ServiceFilterCustomRequest(buildFilterRequests(list), 2, 1, formId);
        ServiceFilterDataManager.getInstance().asyncUpdateCustomFilter(request, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object result) {
                ((BasicActivity) activity).dismissLoading();
                ServiceFilterDataManager.getInstance().asyncFetchFilterIncrement(formId, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        List<DBFilter> filterIncrement = (List<DBFilter>) o;
                        ((BasicActivity) activity).dismissLoading();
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

    @Override
    protected List<DBFilter> fetchFilters2() {
        // These saved filters decide which fields start checked in buildSiftFields.
        List<DBFilter> filters = ServiceFilterDataManager.getInstance().fetchFilters(formId, 1);
        return filters;
    }

    @Override
    protected List<MenuBean> fetchMenuBeans(Long formId) {
       // Uses the method's own formId argument, which loadFormFilters has just stored in the
       // field.
       return ServiceFilterDataManager.getInstance().getAllMenuBeanFilters(formId, 1);
    }
}
