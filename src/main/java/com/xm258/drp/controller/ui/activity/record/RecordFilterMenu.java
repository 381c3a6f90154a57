/*
 * Builds the sort, type and state filter dropdown for the record list, and sends record queries to
 * the sales, purchase or payment data manager according to a type index of 0, 1 or 2. That same
 * index picks the type names, the permission ids, the sort options and the type options, so all of
 * these arrays must keep the same order. setupMenus creates the tab beans and one MenuPanel for
 * each shown tab. Each panel's finish listener turns the chosen option index into a value for the
 * caller's Action1 and then closes the menu. Only loadRecords and loadRecordsBySearch send
 * requests, and their results come back through the given Callback.
 */
package com.xm258.drp.controller.ui.activity.record;

import android.content.Context;
import android.view.View;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.PaymentDataManager;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPSortBean;
import com.xm258.drp.model.request.DRPGetPurchaseListRequest;
import com.xm258.drp.model.request.DRPGetSalesReturnListRequest;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class RecordFilterMenu {
    private Context context;

    /**
     * The array is indexed by record type (0 sales, 1 purchase, 2 bills). It must stay parallel to
     * permissionIds, because addPermittedTypes reads both arrays with the same index.
     */
    private String[] typeNames = new String[]{"销售", "进货", "账单"};
    /**
     * Holds the permission id checked for the entry of typeNames at the same index.
     */
    private long[] permissionIds = new long[]{
            7163L,
            7164L,
            7165L
    };

    public RecordFilterMenu(Context context) {
        this.context = context;
    }

    /**
     * Adds one item for each type the user is allowed, and item.id keeps the original type
     * index. For example, if only types 1 and 2 are allowed, the items carry indices 1 and 2. Only
     * index 0 is pre-checked, so when sales is not allowed no item starts checked.
     */
    public void addPermittedTypes(List<PopItemData> types){
        for (int i = 0; i < typeNames.length; i+=1){
            int typePermission = PermissionDataManager.getInstance().hasOperationPermissionForId(permissionIds[i]);
            if (typePermission == PermissionDataManager.sPermissionAllow){
                PopItemData item = new PopItemData();
                item.id = i; item.title = typeNames[i]; item.selected = (i == 0);
                types.add(item);
            }
        }
    }

    /**
     * Fetches one page of records for the given type. Types 0 and 1 wrap the filters in a request
     * bean. Type 2 passes them straight to PaymentDataManager and drops count. For any other type
     * no request is sent and the callback is never called.
     */
    public void  loadRecords(int state, int type, Long startTime, Long endTime, int page, List<DRPSortBean> list, int count, Callback callback) {
        switch (type){
            case 0:
                DRPGetSalesReturnListRequest drpGetSalesReturnListRequest = new DRPGetSalesReturnListRequest(state, startTime, endTime, page, list, count);
                SalesDataManager.getInstance().getSalesList(drpGetSalesReturnListRequest, callback);
                break;
            case 1:
                DRPGetPurchaseListRequest drpGetPurchaseListRequest = new DRPGetPurchaseListRequest(state, startTime, endTime, page, list, count);
                PurchaseDataManager.getInstance().getPurchaseList(drpGetPurchaseListRequest, callback);
                break;
            case 2:
                PaymentDataManager.getInstance().getSortedPaymentList(state, startTime, endTime, page, list, callback);
                break;
        }
    }

    /**
     * Keyword search follows the same type dispatch as loadRecords, but with no time range, page
     * or sort. The literal 0 sits in a different argument position in the sales and purchase
     * request constructors, so check each constructor before changing it.
     */
    public void loadRecordsBySearch(int state, int type, String key, Callback callback){
        switch (type){
            case 0:
                DRPGetSalesReturnListRequest drpGetSalesReturnListRequest = new DRPGetSalesReturnListRequest(state, 0, key);
                SalesDataManager.getInstance().getSalesList(drpGetSalesReturnListRequest, callback);
                break;
            case 1:
                DRPGetPurchaseListRequest drpGetPurchaseListRequest = new DRPGetPurchaseListRequest(state, key, 0);
                PurchaseDataManager.getInstance().getPurchaseList(drpGetPurchaseListRequest, callback);
                break;
            case 2:
                PaymentDataManager.getInstance().getPaymentListByKeyword(state, key, callback);
                break;
            default:
                break;
        }
    }


    /**
     * 设置菜单
     *
     * @param currentRecordType 记录类型: 0:销售记录, 1:进货记录, 2:账单
     * @param menu              菜单view
     * @param sortCallBack      排序回调, 依据currentRecordType的值, 回传sortField(排序字段)的restKey和值
     * @param typeCallBack      类型发生变化时回调, 依据currentRecordType的值, 回传recordType(记录类型)的值
     * @param stateCallBack     状态发生变化时回调, 只有currentRecordType的值为0和1时调用, 2没有状态的筛选
    下面的方法是其三个按钮
     *
     */
    void setupMenus(int currentRecordType,
                            final ConditionView menu,
                            Action1<List<DRPSortBean>> sortCallBack,
                            Action1<Integer> typeCallBack,
                            Action1<Integer> stateCallBack) {

        // createTabs always returns three tabs. The panels are added in the same order: sort at 0,
        // type at 1, state at 2.
        List<TabBean> tabs = createTabs();
        ArrayList<View> menuViews = new ArrayList<>();
        menuViews.add(createSortPanel(currentRecordType, menu, sortCallBack));
        menuViews.add(createTypePanel(currentRecordType, menu, typeCallBack));
        // For bills the list passed to setTabs holds only the sort and type panels.
        if (currentRecordType != 2) {// 账单没有结清和未结清的筛选
            menuViews.add(createStatePanel(menu, stateCallBack));
        }
        menu.setTabs(tabs, menuViews);
    }

    /**
     * The tab ids 0 to 2 match the tab index that the type panel (1) and the state panel (2) pass
     * to menu.setupMenuTitle.
     */
    public List<TabBean> createTabs(){

        List<TabBean> filterTabs = new ArrayList<>();
        String[] titles = new String[]{"排序", "全部(类型)", "全部(状态)"};

        int[] icons = new int[]{
                R.drawable.crm2_sort,
                R.drawable.crm2_codition,
                R.drawable.crm2_codition};

        for (int i = 0; i < titles.length; i++) {
            TabBean tab = new TabBean(i, titles[i], icons[i]);
            filterTabs.add(tab);
        }

        return filterTabs;
    }

    private MenuPanel createSortPanel(
                                                       int currentRecordType,
                                                       final ConditionView menu,
                                                       final Action1<List<DRPSortBean>> sortCallBack) {

        // Each row is indexed by record type. Within a row, option i uses sortKeys[i] and
        // sortValues[i], so the three tables must keep equal row lengths. Only bills (row 2) can
        // sort by received_amount.
        String[][] sortOptions = new String[][]{
                {"创建时间由近到远", "创建时间由远到近"},
                {"创建时间由近到远", "创建时间由远到近"},
                {"创建时间由近到远", "创建时间由远到近", "待收金额由多到少", "待收金额由少到多"}
        };
        String[][] sortKeys = new String[][]{
                {"insert_time", "insert_time"},
                {"insert_time", "insert_time"},
                {"insert_time", "insert_time", "received_amount", "received_amount"}
        };
        String[][] sortValues = new String[][]{
                {"desc", "asc"},
                {"desc", "asc"},
                {"desc", "asc", "desc", "asc"}
        };
        ConditionSoreModel conditionSore = defaultSortModel();
        final String[] sKeys = sortKeys[currentRecordType];
        final String[] sValues = sortValues[currentRecordType];
        // Pre-selects the first option whose key matches the default field. With insert_time this
        // gives index 0, which is newest first. A field that is not in the row would give -1.
        long index = Arrays.asList(sKeys).indexOf(conditionSore.field_name);

        MenuPanel sortView = new MenuPanel(context);
        // This is the panel key under which the finish listener reads the chosen option index from
        // params.
        String sortSoreKey = "sore";
        sortView.setDefaultValue(sortSoreKey, index);
        sortView.setItems(buildOptions(sortOptions[currentRecordType], sortSoreKey));

        sortView.setFilterFinishListener(params -> {
            // The chosen value is the option's index, which buildOptions stores as the MenuBean
            // id. For example, choosing the third bill option gives index 2, so the callback
            // receives a one-item list holding DRPSortBean("received_amount", "desc").
            Integer sortIndex = Integer.valueOf(params.get(sortSoreKey).toString());
            String restKey = sKeys[sortIndex];
            String restValues = sValues[sortIndex];
            List<DRPSortBean> drpSortBeanList = new ArrayList<>();
            DRPSortBean drpSortBean = new DRPSortBean(restKey, restValues);
            drpSortBeanList.add(drpSortBean);
            sortCallBack.call(drpSortBeanList);
            menu.closeMenus();
        });
        return sortView;
    }


    private MenuPanel createTypePanel(int currentRecordType,
                                                   final ConditionView menu,
                                                   final Action1<Integer> typeCallBack) {
        String[][] typeOptions = new String[][]{
                {"全部(类型)", "按销售", "按退货"},
                {"全部(类型)", "按进货", "按退货"},
                {"全部(类型)", "按进货支出", "按进货退货收入", "按销售收入", "按销售退货支出"}
        };

        // The key includes the record type, so each type's panel stores its choice under its own
        // key, for example type_2 for bills.
        String typeKey = "type_" + currentRecordType;

        MenuPanel typeView = new MenuPanel(context);
        typeView.setDefaultValue(typeKey, 0);// 默认选择全部(类型)
        typeView.setItems(buildOptions(typeOptions[currentRecordType], typeKey));

        typeView.setFilterFinishListener(params -> {
            // Maps the option index to the recordType sent to the caller. For sales, index 1
            // becomes 3 and index 2 becomes 4. For purchase and bills, and for index 0 of any
            // type, the index is sent unchanged; for example, the bills option at index 3 sends 3.
            int currentIndex = Integer.valueOf(params.get(typeKey).toString());
            int recordType = currentIndex;
            switch (currentRecordType) {// 销售类型特殊处理
                case 0:
                    switch (currentIndex) {
                        case 1:
                            recordType = 3;// 按销售
                            typeCallBack.call(recordType);
                            menu.closeMenus();
                            menu.setupMenuTitle(typeOptions[currentRecordType][currentIndex], 1);
                            return;
                        case 2:
                            recordType = 4;// 按退货
                            typeCallBack.call(recordType);
                            menu.closeMenus();
                            menu.setupMenuTitle(typeOptions[currentRecordType][currentIndex], 1);
                            return;
                        default:
                            break;
                    }

                    break;

                default:
                    break;
            }

            // This shared path handles every case not returned above. Tab 1's title becomes the
            // chosen option text, so index 0 restores 全部(类型).
            typeCallBack.call(recordType);
            menu.closeMenus();
            menu.setupMenuTitle(typeOptions[currentRecordType][currentIndex], 1);
        });
        return typeView;
    }

    private MenuPanel createStatePanel(final ConditionView menu,
                                                    final Action1<Integer> stateCallBack) {

        // The value passed back is the option index: 0 for all, 1 for settled, 2 for unsettled.
        // The same index picks the text put on tab 2.
        String[] stateOptions = new String[]{"全部(状态)", "已结清", "未结清"};
        final String stateKey = "state";

        MenuPanel stateView = new MenuPanel(context);
        stateView.setDefaultValue(stateKey, 0);
        stateView.setItems(buildOptions(stateOptions, stateKey));

        stateView.setFilterFinishListener(params -> {
            Integer stateValue = Integer.valueOf(params.get(stateKey).toString());
            stateCallBack.call(stateValue);
            menu.closeMenus();
            menu.setupMenuTitle(stateOptions[stateValue], 2);
        });

        return stateView;
    }

    /**
     * Sets the default sort for all record types to newest first by insert_time, which is option 0
     * of every sort row.
     */
    private ConditionSoreModel defaultSortModel() {
        return new ConditionSoreModel("insert_time", "desc");
    }

    private String getCheckInputType(){
        return MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString();
    }

    /**
     * Turns option labels into check-type MenuBeans whose id is the label's position, so panel
     * listeners can read a choice back as an index into the same array. Every item shares typeKey,
     * which groups them as one choice.
     */
    private List<MenuBean> buildOptions(String[] keys, String typeKey) {
        List<MenuBean> options = new ArrayList<>();
        for (int index = 0; index < keys.length; index++) {
            String name = keys[index];
            MenuBean filter = new MenuBean(Long.valueOf(index), name, getCheckInputType(), typeKey);
            options.add(filter);
        }
        return options;
    }
}
