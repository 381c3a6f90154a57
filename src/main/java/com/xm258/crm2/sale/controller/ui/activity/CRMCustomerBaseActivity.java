/*
 * Customer list screen setup: a sort menu and a form-based filter panel pass sort and filter
 * changes to overridable handlers. The sort menu uses three parallel arrays of equal length, where
 * index i gives a label, the field to sort by and its direction. The index selected in the menu
 * drives both lookups. The filter panel removes an optional saved-filter id from its values before
 * turning the rest into filter models.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import com.xm258.R;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CRMCustomerBaseActivity extends CRMListActivity {
    /**
     * Menu labels: by last modified, last follow-up and creation time, each listed newest-first
     * and then oldest-first.
     */
    protected String[] setupViews() {
        return new String[] {
                "按最后修改时间(从近到远)",
                "按最后修改时间(从远到近)",
                "按最后跟进时间(从近到远)",
                "按最后跟进时间(从远到近)",
                "按创建时间(从近到远)",
                "按创建时间(从远到近)"};
    }

    /**
     * Each field appears twice, matching the label pair at the same indexes.
     */
    protected String[] setupHeadPanel() {
        return new String[] {
            "update_time", "update_time",
            "last_active_time", "last_active_time",
            "insert_time", "insert_time"
        };
    }

    /**
     * Desc and asc alternate, so each label pair gets newest-first and then oldest-first.
     */
    protected String[] setupFooterPanel() {
        return new String[] {
                "desc",
                "asc",
                "desc",
                "asc",
                "desc",
                "asc",
        };
    }

    @Override
    protected MenuPanel createMenuPanel() {
        String[] heads = setupViews();
        String[] fields = setupHeadPanel();
        String[] directions = setupFooterPanel();
        ConditionSoreModel defaultValue = findEmptyViews();
        // Only the field name is matched, so this finds the first entry with that field and
        // ignores the direction; the default update_time gives 0. A field missing from the array
        // gives -1.
        int defaultIndex = Arrays.asList(fields).indexOf(defaultValue.field_name);
        MenuPanel panel = super.createMenuPanel();
        panel.setDefaultValue("sore", defaultIndex);
        panel.setItems(SaleManager.getInstance().getCooperatorDataManager().buildArrayMenu(heads, "sore"));
        panel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> values) {
                // The panel returns the chosen index under "sore"; for example, 3 selects
                // last_active_time with asc.
                int result = Integer.valueOf(values.get("sore").toString()).intValue();
                String field = fields[result];
                String direction = directions[result];
                ConditionSoreModel model = new ConditionSoreModel(field, direction);
                onSortChanged(model);
            }
        });
        return panel;
    }

    protected ConditionSoreModel findEmptyViews() {
        return new ConditionSoreModel("update_time", "desc");
    }

    @Override
    protected SubMenuPanel createSubMenuPanel() {
        // Fixed form id, used both for the panel and for building the filter models.
        Long formId = 1L;
        FormSubMenuPanel panel = setupConditionPanel();
        panel.setFormId(formId);
        panel.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> values) {
                // -1 means no saved filter was chosen.
                Long filterId = -1L;
                Object temp = values.get("commonFilterName");
                if (temp != null) {
                    filterId = (Long) temp;
                }
                // Removed so that it is not turned into a filter condition.
                values.remove("commonFilterName");
                List<ConditionFilterModel> models = ConditionFilterModel.createConditionModels(values, formId);
                onFilterChanged(models, filterId);
            }
        });
        return panel;
    }

    protected FormSubMenuPanel setupConditionPanel () {
        return new FormSubMenuPanel(this);
    }

    @Override
    protected void bindExtraViews() {

    }

    @Override
    protected void bindExtraData() {

    }

    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }

    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    @Override
    protected int getConditionLayoutRes() {
        return R.layout.view_crm2_tab_normal;
    }

    protected void onSortChanged(ConditionSoreModel model) {
        // The base version only closes the open menus.
        conditionView.closeMenus();
    }

    protected void onFilterChanged(List<ConditionFilterModel> models, Long filterId) {
        // As with sorting, the base version only closes the open menus.
        conditionView.closeMenus();
    }
}
