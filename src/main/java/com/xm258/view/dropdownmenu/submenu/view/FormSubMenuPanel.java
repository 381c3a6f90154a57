/*
 * Fills a drop-down filter panel with menu items for one form and lets the user choose which form
 * fields appear as filters. setFormId or show loads items through fetchMenuBeans and drops stale
 * filter values; callbacks from the registered filter data manager and from form field increments
 * reload them. Tapping the add-search button shows loading, fetches the form's fields and opens
 * CRMFieldsSiftActivity with saved filters first and the other fields unchecked. When that
 * activity reports the user's choice, submitSiftFields saves it, syncs filters and finishes the
 * activity. Subclasses change data sources by overriding the protected hooks.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.CMListener;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.CRMFieldsSiftActivity;
import com.xm258.crm2.sale.interfaces.notify.FilterListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.FilterDataManager;
import com.xm258.crm2.sale.model.bean.SiftField;
import com.xm258.crm2.sale.model.db.bean.DBFilter;
import com.xm258.crm2.sale.model.request.FilterCustomRequest;
import com.xm258.crm2.sale.model.request.dto.FilterCustomerModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormSubMenuPanel extends SubMenuPanel implements FilterListener, FormFieldIncrementListener {

    /**
     * The form whose filters are shown; every load and sift request uses it, so set it through
     * setFormId before showing the panel or opening the sift screen. isExcludedField unboxes it,
     * so it must be non-null there.
     */
    protected Long formId;
    protected List<String> filterFieldNames = new ArrayList<String>();
    /**
     * Receives the form's fields from getFieldForSift. It is created per panel, but it installs a
     * static finishListener on CRMFieldsSiftActivity, so the panel that most recently opened the
     * screen handles the next finish.
     */
    private DMListener<List<DBFormField>> siftListener = new DMListener<List<DBFormField>>() {

        @Override
        public void onFinish(List<DBFormField> dbFormFields) {
            handleFormFields(dbFormFields);
        }

        // Loading is dismissed first, so it closes even when the list is empty and no screen
        // opens.
        private void handleFormFields(List<DBFormField> dbFormFields) {
            ((BasicActivity) getContext()).dismissLoading();
            if (!ListUtils.isEmpty(dbFormFields)) {
                CRMFieldsSiftActivity.start(getContext(), buildSiftFields(dbFormFields));
                // Set right after start so the sift screen, once done, calls back into this panel
                // with its chosen list of SiftField.
                CRMFieldsSiftActivity.finishListener = new CMListener() {
                    @Override
                    public void onFinish(final Activity activity, Object o) {
                        handleSiftFields(activity, (List<SiftField>) o);
                    }

                    // Shows loading on the sift screen itself; every submitSiftFields override
                    // shown here dismisses it and finishes that activity, on success and on
                    // failure.
                    private void handleSiftFields(final Activity activity, List<SiftField> list) {
                        ((BasicActivity) activity).showLoading();
                        submitSiftFields(activity, list);
                    }


                };
            }
        }
    };

    public FormSubMenuPanel(Context context) {
        super(context);
    }

    public FormSubMenuPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormSubMenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<String> getFilterFieldNames() {
        return filterFieldNames;
    }

    /**
     * Lists that ListUtils.isEmpty reports as empty are replaced by a fresh ArrayList; a non-empty
     * list is kept as the same reference, so later changes by the caller show through.
     */
    public void setFilterFieldNames(List<String> filterFieldNames) {
        if (!ListUtils.isEmpty(filterFieldNames)) {
            this.filterFieldNames = filterFieldNames;
        } else {
            this.filterFieldNames = new ArrayList<String>();
        }
    }

    /***
     * virtual：注册筛选监听
     */
    protected void registerFilterListener() {
        // Pairs with unregisterFilterListener through attach and detach; a subclass that overrides
        // one should override the other with the same manager, or the panel stays registered after
        // detach.
        SaleManager.getInstance().getCooperatorDataManager().register(this);
    }

    /***
     * virtual：注销筛选监听
     */
    protected void unregisterFilterListener() {
        SaleManager.getInstance().getCooperatorDataManager().unregister(this);
    }

    /**
     * Registering only while attached keeps reload callbacks from reaching a panel that is no
     * longer in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerFilterListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFilterListener();
    }

    /**
     * Reloads on every show, so items reflect filters saved since the last display.
     */
    @Override
    public void show() {
        super.show();
        loadFormFilters(formId);
    }

    /**
     * Loads menu items from local data now, then requests a field increment; when that succeeds
     * for this same form, onFormFieldIncrementSuccess reloads again.
     */
    public void setFormId(Long formId) {
        this.formId = formId;
        loadFormFilters(formId);
        FormManager.getInstance().getFormDataManager().getFormFieldIncrement(formId);
    }

    /**
     * Order matters: stale values are pruned against the fresh item list before setItems replaces
     * the shown items.
     */
    private void loadFormFilters(Long formId) {
        this.formId = formId;
        List<MenuBean> menuBeans = fetchMenuBeans(formId);
        removeStaleFields(menuBeans);
        setItems(menuBeans);
    }

    /***
     * virtual：获取筛选项
     *
     * @param formId
     * @return
     */
    protected List<MenuBean> fetchMenuBeans(Long formId) {
        return SaleManager.getInstance().getCooperatorDataManager().buildFilterMenu(formId, 1);
    }

    /**
     * Works on MenuView's live map. Keys are copied into a list first so the map isn't changed
     * while its key set is iterated. Example: values keyed status, city and owner with menu items
     * for status and city leave only status and city.
     */
    private void removeStaleFields(List<MenuBean> menuBeans) {//移除已不在筛选项中的字段值
        List<String> removeFieldNames = new ArrayList<String>();
        removeFieldNames.addAll(getMenuView().filterValues.keySet());
        for (MenuBean menuBean : menuBeans) {
            removeFieldNames.remove(menuBean.getMenuFieldName());
        }
        for (String fieldName : removeFieldNames) {
            getMenuView().filterValues.remove(fieldName);
        }
    }

    /**
     * Runs from the MenuPanel constructor, before this class's field initializers, so this
     * listener touches panel fields only at click time. It hides the add-search button that
     * SubMenuPanel shows.
     */
    @Override
    protected MenuView createMenuView(Context context) {
        SubMenuView menuView = (SubMenuView) super.createMenuView(context);
        menuView.setAddSearchVisible(false);
        menuView.setListener(new SubMenuView.SubMenuListener() {

            @Override
            public void clickAddSearch(View addSearchButton) {
                startSiftLoading();
            }
        });
        return menuView;
    }

    /**
     * The increment request is fired before the sift fetch and is not awaited here; the sift list
     * arrives only through siftListener, which also dismisses this loading indicator.
     */
    private void startSiftLoading() {
        ((BasicActivity) getContext()).showLoading();
        FormManager.getInstance().getFormDataManager().getFormFieldIncrement(formId);
        FormManager.getInstance().getFormDataManager().getFieldForSift(formId, siftListener);
    }


    /***
     * virtual, 提交筛选项
     * @param activity
     * @param list
     */
    protected void submitSiftFields(final Activity activity, List<SiftField> list) {
        // Builds an ordered request from the user's picks and saves it. Filters are synced only
        // after a successful save, and the sift activity closes once the sync calls back. On
        // failure the error text is toasted and the activity closes without a sync.
        FilterCustomRequest request = new FilterCustomRequest(buildFilterRequests(list), 1, 1, formId);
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

    /***
     * virtual, 构造请求
     * @param siftFields
     * @return
     */
    protected List<FilterCustomerModel> buildFilterRequests(List<SiftField> siftFields) {
        // Order numbers follow list position starting at 1, so picks a, b, c get orders 1, 2, 3.
        // The id carries each SiftField's saved filter id.
        List<FilterCustomerModel> models = new ArrayList<FilterCustomerModel>();
        int order = 1;
        for (SiftField field : siftFields) {
            FilterCustomerModel requestModel = new FilterCustomerModel();
            requestModel.order = order;
            requestModel.id = field.getFilterId();
            requestModel.field_name = field.getFieldName();
            models.add(requestModel);
            order++;
        }
        return models;
    }

    /**
     * Saved filters for the current form; buildSiftFields uses them to decide which fields start
     * checked and in what order.
     */
    protected List<DBFilter> fetchFilters2() {
        return SaleManager.getInstance().getCooperatorDataManager().queryFilters(formId, 1);
    }

    /**
     * The LinkedHashMap keeps insertion order and holds one entry per field name. Saved filters go
     * in first, checked and with their ids, then the remaining form fields are appended unchecked.
     * Example: saved status, city and form fields name, city, status give status (checked), city
     * (checked), name (unchecked).
     */
    private ArrayList<SiftField> buildSiftFields(List<DBFormField> dbFormFields) {
        Map<String, SiftField> siftFieldMap = new LinkedHashMap<String, SiftField>();
        List<DBFilter> dbFilters = fetchFilters2();
        for (int i = 0; i < dbFilters.size(); i++) {
            DBFilter filter = dbFilters.get(i);
            // Skips a saved filter whose field this form no longer has.
            if (FilterDataManager.getInstance().fetchFormField(formId, filter.getField_name()) == null) continue;
            boolean isChecked = true;
            Long id = filter.getId();
            // The title starts null and is filled in from the matching form field in the second
            // loop.
            String fieldTitle = null;
            String fieldName = filter.getField_name();
            SiftField siftField = new SiftField(id, fieldTitle, fieldName, isChecked);
            siftFieldMap.put(filter.getField_name(), siftField);
        }
        for (DBFormField formField : dbFormFields) {
            if (getExcludedFieldNames().contains(formField.getField_name()) || isExcludedField(formField))
                continue;
            SiftField siftField = siftFieldMap.get(formField.getField_name());
            if (siftField == null) {
                boolean isChecked = false;
                Long id = null;
                String fieldTitle = formField.getTitle();
                String fieldName = formField.getField_name();
                siftField = new SiftField(id, fieldTitle, fieldName, isChecked);
                siftFieldMap.put(formField.getField_name(), siftField);
            } else {
                // A saved entry keeps its id and checked state; only its display title comes from
                // the form field.
                siftField.setFieldTitle(formField.getTitle());
            }
        }
        return new ArrayList<SiftField>(siftFieldMap.values());
    }

    /**
     * Returns a new mutable list on each call so subclasses can append their own names, as
     * SeaFormSubMenuPanel does.
     */
    protected List getExcludedFieldNames() {//表单通用不会有展示的item
        String[] array = {"back_opensea_count", "back_opensea_reason", "back_opensea_time", "primary_contact_id", "pinyin", "update_uid",
                "flow_id", "stage_id", "crm_visible", "latitude", "longitude"};
        return new ArrayList<String>(Arrays.asList(array));
    }

    //按表单ID排除特定字段
    protected Boolean isExcludedField(DBFormField dbFormField) {
        // Only the three listed form ids drop one extra field each; any other id excludes nothing
        // here.
        switch (formId.intValue()) {
            case 25:
                if (dbFormField.getField_name().equals("create_uid")) return true;
                break;
            case 3:
                if (dbFormField.getField_name().equals("business_id")) return true;
                break;
            case 4:
                if (dbFormField.getField_name().equals("category_id")) return true;
                break;
        }
        return false;
    }

    /**
     * Both filter change callbacks reload the same way, which also prunes stale values again.
     */
    @Override
    public void onCommonFilterDataChange() {
        loadFormFilters(formId);
    }

    @Override
    public void onFilterDataChange() {
        loadFormFilters(formId);
    }

    @Override
    public void onFormFieldIncrementSuccess(Long formId) {
        // Increments for other forms are ignored; equals compares the Long values, not the
        // references.
        if (formId.equals(this.formId)) {
            loadFormFilters(this.formId);
        }
    }
}
