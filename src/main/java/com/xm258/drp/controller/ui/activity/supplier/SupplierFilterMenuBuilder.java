/*
 * Builds the two drop-down panels, sort and filter, for the supplier list, and puts them into a
 * ConditionView. It also forwards list searches to the supplier data manager. Each panel turns the
 * user's selection into a value for the caller's Action1 callback and then closes the menus. Sort
 * choices come from three index-aligned arrays, so item i maps to field i and direction i. Filter
 * groups pair each range array with one field name.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import android.content.Context;
import android.view.View;

import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.SupplierDataManager;
import com.xm258.drp.model.bean.DRPSortBean;
import com.xm258.drp.model.bean.DRPSupplierSearchBean;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

@SuppressWarnings("unchecked")
class SupplierFilterMenuBuilder {

    private Context context;

    SupplierFilterMenuBuilder(Context mainActivity) {
        this.context = mainActivity;
    }

    /**
     * Only passes the paging, cursor and sort arguments on to the data manager. Nothing is cached
     * or checked here.
     */
    void loadSupplierList(int page, Integer lastId, Integer direction, List<DRPSortBean> sort, Callback<DRPSupplierSearchBean> callback) {
        SupplierDataManager.getInstance().searchSuppliers(page, lastId, direction, sort, callback);
    }

    /**
     * The panels are added as sort first and filter second. That order has to match the tab order
     * that createConditionTabs returns, because setTabs pairs tabs and views by position.
     */
    void setupFilterMenu(ConditionView cv, Action1<List<DRPSortBean>> sortCallback, Action1<Map<String, Object>> filterCallback) {
        List<TabBean> list = SaleTabUtils.createConditionTabs();
        ArrayList<View> views = new ArrayList<>();

        MenuPanel sortView = createSortMenu(cv, sortCallback);
        MenuPanel filterPanel = createFilterMenu(cv, filterCallback);

        views.add(sortView);
        views.add(filterPanel);

        cv.setTabs(list, views);
    }

    private MenuPanel createSortMenu(ConditionView cv, Action1<List<DRPSortBean>> sortCallback) {
        // The labels, fields and directions are parallel arrays. A new sort option needs an entry
        // at the same index in all three.
        String[] items = {
                "创建时间由近到远",
                "创建日期由远到近",
                "修改日期由近到远",
                "修改日期由远到近",
                "欠款金额由多到少",
                "欠款金额由少到多"
        };
        String[] fields = {
                "insert_time",
                "insert_time",
                "update_time",
                "update_time",
                "total_payable_amount",
                "total_payable_amount"
        };
        String[] directions = {
                "desc",
                "asc",
                "desc",
                "asc",
                "desc",
                "asc"
        };
        // One key serves both to set the default selection and to read the chosen index back out
        // of the listener's result map.
        String sortFieldName = "sore";
        // indexOf returns the first match. "insert_time" is at index 0, so the first item (newest
        // created first, with desc) is preselected, which matches the default "desc" direction.
        long selectedIndex = Arrays.asList(fields).indexOf(defaultSortCondition().field_name);
        MenuPanel sortView = new MenuPanel(context);
        sortView.setDefaultValue(sortFieldName, selectedIndex);
        sortView.setItems(buildMenuItems(items, sortFieldName));
        sortView.setFilterFinishListener(back -> {
            // 获取选中项的下标
            Object obj = back.get(sortFieldName);
            // The value under the key is the chosen item's id, parsed back as an int. This works
            // because buildMenuItems uses each item's array index as its id. Example: choosing the
            // fifth item gives 4, which sends total_payable_amount desc.
            int sortPos = Integer.valueOf(obj.toString());
            List<DRPSortBean> sorts = new ArrayList<>();
            // Exactly one sort entry is sent per selection.
            sorts.add(new DRPSortBean(fields[sortPos], directions[sortPos]));
            sortCallback.call(sorts);
            cv.closeMenus();
        });
        return sortView;
    }

    private ConditionSoreModel defaultSortCondition() {
        ConditionSoreModel sortCondition = new ConditionSoreModel("insert_time", "desc");
        return sortCondition;
    }

    private String getCheckInputType() {
        return MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString();
    }

    /**
     * Gives item i the id i and the check input type, all under the same field name. The sort
     * listener relies on those ids being indices.
     */
    private List<MenuBean> buildMenuItems(String[] datas, String filedName) {
        List<MenuBean> list = new ArrayList<>();
        for (int i = 0; i < datas.length; i++) {
            list.add(new MenuBean((long) i, datas[i], getCheckInputType(), filedName));
        }
        return list;
    }

    private MenuPanel createFilterMenu(ConditionView cv, Action1<Map<String, Object>> filterCallback) {
        String[] subTabs = {
                "进货次数",
                "待付金额"
        };
        String[] purchaseRange = {
                "0次",
                "1·2次",
                "3·5次",
                "5次以上"
        };
        String[] payableRange = {
                "1,000元以下",
                "1,000·5,000元",
                "5,000·10,000元",
                "10,000元以上"
        };
        // Row i of these range labels belongs to subTabs[i] and fields[i], so the three arrays
        // must stay the same length and in the same order.
        String[][] sourceDatas = {
                purchaseRange, payableRange
        };

        String[] fields = {
                "total_order_count",
                "total_payable_amount"
        };
        SubMenuPanel filterPanel = new SubMenuPanel(context);
        List<MenuBean> menus = new ArrayList<>();

        for (int i = 0; i < subTabs.length; i++) {
            // A parent group carries its field name but an empty input type. Only the child items
            // are checkable.
            MenuBean parent = new MenuBean((long) i, subTabs[i], "", fields[i]);
            List<MenuBean> items = new ArrayList<>();
            for (int j = 0; j < sourceDatas[i].length; j++) {
                // Child ids restart at 0 in each group. An id alone is therefore ambiguous, and
                // the field name is what tells the groups apart.
                items.add(new MenuBean((long) j, sourceDatas[i][j],
                        MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString(), fields[i]));
            }
            parent.setChildMenu(items);
            menus.add(parent);
        }
        filterPanel.setItems(menus);
        // The panel's result map goes to the caller as it is, and the menus are closed afterwards.
        filterPanel.setFilterFinishListener(params -> {
            filterCallback.call(params);
            cv.closeMenus();
        });
        return filterPanel;
    }

}
