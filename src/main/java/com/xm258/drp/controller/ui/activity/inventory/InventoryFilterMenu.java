/*
 * Builds the sort and category drop-down panels for an inventory list and sends the list query
 * with the chosen options. buildMenus creates the tabs "排序" and "分类" and adds their panels in that
 * same order. Each panel, when finished, passes its selection to a caller-supplied Action1 and
 * closes the menus. loadInventoryLog puts the page, sort list and category ids into a request bean
 * for DRPInventoryDataManager. The category panel is cached in a field, so only the first call
 * creates it.
 */
package com.xm258.drp.controller.ui.activity.inventory;

import android.content.Context;
import android.view.View;

import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.model.bean.DRPGetInventoryLogByConditionRequestBean;
import com.xm258.drp.model.bean.DRPInventoryLogByCondition;
import com.xm258.drp.model.bean.DRPSortBean;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.CategorySelectPanel;
import com.xm258.view.dropdownmenu.submenu.view.CategorySelectView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import rx.functions.Action1;

public class InventoryFilterMenu {
    private Context context;

    public InventoryFilterMenu(Context context) {
        this.context = context;
    }

    /*获得库存列表 page 起始页,sort 排序条件,categories 种类筛选条件*/
    public void loadInventoryLog(int page, List<DRPSortBean> sort,
                                 List<Long> categories,
                                 Callback<DRPInventoryLogByCondition> callback) {
        // Sort and categories are passed through unchanged; the callback receives the manager's
        // result directly.
        DRPGetInventoryLogByConditionRequestBean requestBean = new DRPGetInventoryLogByConditionRequestBean();
        requestBean.setPage(page);
        requestBean.setSort(sort);
        requestBean.setCategories(categories);
        DRPInventoryDataManager.getInstance().queryInventoryLog(requestBean, callback);
    }

    //组件初始化
    void buildMenus(ConditionView conditionView,
                    Action1<List<DRPSortBean>> callBackSort,
                    Action1<List<Long>> callBackCategory) {
        //tab标签数据源
        List<TabBean> tabs = SaleTabUtils.createTabBeans(new String[]{"排序", "分类"}, new int[]{com.xm258.R.drawable.crm2_sort, com.xm258.R.drawable.crm2_codition});
        //view数据源
        ArrayList<View> views = new ArrayList<>();

        //构造排序界面
        MenuPanel sortPanel = createSortPanel(conditionView, callBackSort);

        CategorySelectPanel categoryPanel = getCategoryPanel(conditionView, callBackCategory);
        views.add(sortPanel);
        views.add(categoryPanel);
        //组件填充数据
        conditionView.setTabs(tabs, views);
    }

    private MenuPanel createSortPanel(ConditionView conditionView,
                                      final Action1<List<DRPSortBean>> callBack) {
        //排序
        String[] descs = {"库存量从多到少", "库存量从少到多"};
        // These arrays run in parallel with descs: the option at index i sorts by values[i] in
        // direction sorts[i]. For example, selection 1 gives "available" with "asc".
        String[] values = {"available", "available"};
        String[] sorts = {"desc", "asc"};

        // Looks up the default field's index in values. Both entries are "available", so indexOf
        // returns 0, the descending option, which matches defaultSort's "desc".
        long defaultValue = Arrays.asList(values).indexOf(defaultSort().field_name);
        MenuPanel sortPanel = new MenuPanel(context);
        // The key "sore" must match the key given to buildSortOptions and the key read back in the
        // finish listener.
        sortPanel.setDefaultValue("sore", defaultValue);
        sortPanel.setItems(buildSortOptions(descs, "sore"));
        sortPanel.setFilterFinishListener(map -> {
            // The selected value is the MenuBean id, which buildSortOptions sets equal to the
            // array index.
            int selection = Integer.valueOf(map.get("sore").toString());
            String field_name = values[selection];
            String sort = sorts[selection];
            List<DRPSortBean> sortBeans = new ArrayList<>();
            sortBeans.add(new DRPSortBean(field_name, sort));
            callBack.call(sortBeans);
            conditionView.closeMenus();// 关闭排序面板
        });
        return sortPanel;
    }

    //默认按照可用数量从多到少
    private ConditionSoreModel defaultSort() {
        return new ConditionSoreModel("available", "desc");
    }

    private String checkInputType() {
        return MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString();
    }

    //排序
    private List<MenuBean> buildSortOptions(String[] descs, String key) {
        List<MenuBean> items = new ArrayList<>();
        for (int i = 0; i < descs.length; i++) {
            // Ids run from 0 to n-1 in the same order as descs, so each id can index values and
            // sorts directly.
            items.add(new MenuBean(Long.valueOf(i), descs[i], checkInputType(), key));
        }
        return items;
    }

    protected CategorySelectPanel getCategoryPanel(ConditionView conditionView,
                                                   Action1<List<Long>> callBack) {
        // Created only on the first call. Later calls return the same panel, still bound to the
        // conditionView and callback from that first call.
        if (categoryPanel == null) {
            categoryPanel = new CategorySelectPanel(context);
            categoryPanel.setManageButtonVisible(false);
            categoryPanel.setFilterFinishListener(map -> {
                // The selection arrives under "data" as a HashSet and is copied into a list, so
                // the order of the ids is not defined.
                HashSet<Long> hashSet = (HashSet<Long>) map.get("data");
                callBack.call(new ArrayList<>(hashSet));
                conditionView.closeMenus();// 关闭分类面板
            });
            categoryPanel.setCategorySelectViewClickListener(new CategorySelectView.CategoryViewClickListener() {
                @Override
                public void onClickClassifyManageClick() {
                }

                @Override
                public void onClickDoneClick() {
                }
            });
        }
        return categoryPanel;
    }

    private CategorySelectPanel categoryPanel;


}
