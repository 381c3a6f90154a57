/*
 * A form filter panel that asks the cooperator data manager for filters with code 2 where the base
 * passes 1, and keeps the cooperator_ids and owner_uid fields out of every list it shows. Saved
 * filters and menu items are filtered in place, the sift screen also hides open_sea_id, and
 * submitting saves with the same code.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.model.bean.SiftField;
import com.xm258.crm2.sale.model.db.bean.DBFilter;
import com.xm258.crm2.sale.model.request.FilterCustomRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SeaFormSubMenuPanel extends FormSubMenuPanel {

    /**
     * Also used by ServiceSeaFormSubMenuPanel in this package, which filters its own lists with
     * seaFieldNameList.
     */
    protected String[] seaFieldNames = {"cooperator_ids", "owner_uid"};
    /**
     * Copied from seaFieldNames when the instance is created, so later changes to the array don't
     * change this list.
     */
    List<String> seaFieldNameList = new ArrayList<String>(Arrays.asList(seaFieldNames));


    public SeaFormSubMenuPanel(Context context) {
        super(context);
    }

    public SeaFormSubMenuPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeaFormSubMenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<DBFilter> fetchFilters2() {
        // Stepping i back after each removal re-checks the element that shifted into slot i. For
        // owner_uid, cooperator_ids, city both names are removed at index 0 and only city remains.
        // The list returned by queryFilters is edited directly.
        List<DBFilter> dbFilters = SaleManager.getInstance().getCooperatorDataManager().queryFilters(formId, 2);
        if (!ListUtils.isEmpty(dbFilters)) {
            for (int i = 0; i < dbFilters.size(); i++) {
                if (seaFieldNameList.contains(dbFilters.get(i).getField_name())) {
                    dbFilters.remove(i);
                    i--;
                }
            }
        }
        return dbFilters;
    }

    @Override
    protected List<MenuBean> fetchMenuBeans(Long formId) {
        // The same removal as in fetchFilters2, so these fields never become menu items and
        // removeStaleFields then drops any values stored under them.
        List<MenuBean> menuBeans = SaleManager.getInstance().getCooperatorDataManager().buildFilterMenu(formId, 2);
        if (!ListUtils.isEmpty(menuBeans)) {
            for (int i = 0; i < menuBeans.size(); i++) {
                if (seaFieldNameList.contains(menuBeans.get(i).getMenuFieldName())) {
                    menuBeans.remove(i);
                    i--;
                }
            }
        }
        return menuBeans;
    }

    @Override
    protected List getExcludedFieldNames() {
        // Appends to the fresh list the base returns, so the base's shared names are kept.
        List list = super.getExcludedFieldNames();
        String[] removeFieldNames = {"open_sea_id", "cooperator_ids", "owner_uid"};
        list.addAll(new ArrayList<String>(Arrays.asList(removeFieldNames)));
        return list;
    }

    @Override
    protected void submitSiftFields(final Activity activity, List<SiftField> list) {
        // The same flow as the base, except that the request's third argument is 2.
        FilterCustomRequest request = new FilterCustomRequest(buildFilterRequests(list), 1, 2, formId);
        SaleManager.getInstance().getCooperatorDataManager().saveCustomFilter(request, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object result) {
                SaleManager.getInstance().getCooperatorDataManager().syncFilters(formId, new DataCallback() {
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
}
