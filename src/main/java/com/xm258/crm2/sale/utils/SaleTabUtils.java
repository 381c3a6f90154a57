package com.xm258.crm2.sale.utils;

import com.xm258.R;
import com.xm258.crm2.sale.constant.BizChanceContactCreateOption;
import com.xm258.crm2.sale.constant.BizChanceTab;
import com.xm258.crm2.sale.constant.BizContactOperation;
import com.xm258.crm2.sale.constant.CRMContactOperateOption;
import com.xm258.crm2.sale.constant.CRMCustomerOperateOptions;
import com.xm258.crm2.sale.constant.CRMCustomerTabs;
import com.xm258.crm2.sale.constant.CRMQuickBuildOption;
import com.xm258.crm2.sale.constant.CRMSeaCustomerOperateOption;
import com.xm258.crm2.sale.constant.CustomerGroupOperation;
import com.xm258.crm2.sale.constant.CustomerLogSortModelOption;
import com.xm258.crm2.sale.constant.RecycleMenuOptions;
import com.xm258.crm2.sale.controller.type.CustomerDetailLogFilterType;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.PropertyModel;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists that the CRM screens show in their tab bars, condition bars, group pop-ups, action
 * dialogs and reason pickers, built from the part's option enums.
 */
public class SaleTabUtils {

    /** 商机列表排序：标题、字段、方向，下标一一对应 */
    public static final String[] soreTitles = {
            "按最后修改时间(从近到远)", "按最后修改时间(从远到近)",
            "按创建时间(从近到远)", "按创建时间(从远到近)",
            "按预计成交时间(从近到远)", "按预计成交时间(从远到近)",
            "按预计金额(从高到低)", "按预计金额(从低到高)"};
    public static final String[] soreFieldNames = {
            "update_time", "update_time",
            "insert_time", "insert_time",
            "expected_time", "expected_time",
            "expected_money", "expected_money"};
    public static final String[] soreValues = {
            "desc", "asc",
            "desc", "asc",
            "asc", "desc",
            "desc", "asc"};

    /* ---------------- condition bars (TabBean) ---------------- */

    public static List<TabBean> createTabBeans(String[] titles, int[] icons) {
        List<TabBean> tabs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new TabBean(i, titles[i], icons[i]));
        }
        return tabs;
    }

    /** 排序 / 筛选 */
    public static List<TabBean> getConditionTabs() {
        return createTabBeans(new String[]{"排序", "筛选"}, new int[]{R.drawable.crm2_sort, R.drawable.crm2_codition});
    }

    public static List<TabBean> getCustomerConditionTabs() {
        return getConditionTabs();
    }

    public static List<TabBean> createConditionTabs() {
        return getConditionTabs();
    }

    public static List<TabBean> getKittyTabs() {
        return getConditionTabs();
    }

    /** 商机列表：销售流程 / 排序 / 筛选 */
    public static List<TabBean> getTabs() {
        return createTabBeans(new String[]{"销售流程", "排序", "筛选"},
                new int[]{R.drawable.crm2_codition, R.drawable.crm2_sort, R.drawable.crm2_codition});
    }

    /* ---------------- tab grids (TabModel) ---------------- */

    /** The tabs of a customer detail, the first one checked. */
    public static List<TabModel> getCustomerTabs() {
        List<TabModel> tabs = new ArrayList<>();
        for (CRMCustomerTabs tab : CRMCustomerTabs.values()) {
            tabs.add(new TabModel(tab.getRelateId(), tab.getTitle(), 0, tab.getTabResourceId(), tabs.isEmpty(), tab.getBackground()));
        }
        return tabs;
    }

    public static List<TabModel> getDefaultTabs() {
        return getCustomerTabs();
    }

    /** The quick-build grid of the sale CRM. */
    public static List<TabModel> getSaleTabs() {
        List<TabModel> tabs = new ArrayList<>();
        for (CRMQuickBuildOption option : CRMQuickBuildOption.values()) {
            tabs.add(new TabModel(option.getRelateId(), option.getTitle(), 0, option.getTabResourceId(), false, option.getBackground()));
        }
        return tabs;
    }

    public static void clearChecked(List<TabModel> tabs) {
        for (TabModel tab : tabs) {
            tab.setChecked(false);
        }
    }

    /* ---------------- selection of list rows ---------------- */

    /** The customers whose row is selected (status 1). */
    public static List<BaseCustomerModel> filterSelected(List<BaseCustomerModel> customers) {
        List<BaseCustomerModel> selected = new ArrayList<>();
        if (customers != null) {
            for (BaseCustomerModel customer : customers) {
                if (customer.status == 1) {
                    selected.add(customer);
                }
            }
        }
        return selected;
    }

    public static List<BaseCustomerModel> getSelectedCustomers(List<BaseCustomerModel> customers) {
        return filterSelected(customers);
    }

    /** Unselects every customer row of a list (other rows are left alone). */
    public static void refreshTabs(List<?> rows) {
        for (Object row : rows) {
            if (row instanceof BaseCustomerModel) {
                ((BaseCustomerModel) row).status = 0;
            }
        }
    }

    /* ---------------- reasons ---------------- */

    /** One unchecked choice per reason, in order, then the free-text row "其他" that the picker keeps last. */
    public static ArrayList<PropertyModel> toReasonList(List<String> reasons) {
        ArrayList<PropertyModel> models = new ArrayList<>();
        if (reasons != null) {
            for (String reason : reasons) {
                models.add(new PropertyModel(reason, false));
            }
        }
        models.add(new PropertyModel("其他", false));
        return models;
    }

    public static ArrayList<PropertyModel> convertReasonList(List<String> reasons) {
        return toReasonList(reasons);
    }

    public static ArrayList<PropertyModel> convertReasons(List<String> reasons) {
        return toReasonList(reasons);
    }

    public static ArrayList<PropertyModel> buildReasonList(List<String> reasons) {
        return toReasonList(reasons);
    }

    public static ArrayList<PropertyModel> toArrayList(List<String> reasons) {
        return toReasonList(reasons);
    }

    public static ArrayList<PropertyModel> joinList(List<String> reasons) {
        return toReasonList(reasons);
    }

    public static ArrayList<PropertyModel> buildTabModels(List<String> reasons) {
        return toReasonList(reasons);
    }

    public static void resetChecked(List<PropertyModel> values) {
        for (PropertyModel value : values) {
            value.setChecked(false);
        }
    }

    /* ---------------- group pop-ups ---------------- */

    /**
     * 我负责的 / 我参与的 / 下属负责的 / 全部 (ids 1 to 4); the one of the given id is selected, else
     * the first. The third is the one that needs subordinate access.
     */
    private static List<PopItemData> groupItems(long selectedId, String noun) {
        String[] titles = {"我负责的" + noun, "我参与的" + noun, "下属负责的" + noun, "全部" + noun};
        List<PopItemData> items = new ArrayList<>();
        boolean matched = false;
        for (int i = 0; i < titles.length; i++) {
            PopItemData item = new PopItemData();
            item.id = i + 1;
            item.index = i;
            item.title = titles[i];
            item.selected = item.id == selectedId;
            matched |= item.selected;
            items.add(item);
        }
        if (!matched) {
            items.get(0).selected = true;
        }
        return items;
    }

    public static List<PopItemData> getGroupItems(long groupId) {
        return groupItems(groupId, "商机");
    }

    public static List<PopItemData> buildGroupTabs(int groupId) {
        return groupItems(groupId, "联系人");
    }

    public static List<PopItemData> createGroupItems(long groupId) {
        return groupItems(groupId, "订单");
    }

    public static List<PopItemData> getPopItems(long groupId) {
        return groupItems(groupId, "跟进记录");
    }

    public static List<PopItemData> getTabItems(long groupId) {
        return groupItems(groupId, "费用");
    }

    /** The kinds of records in the recycle bin, the first selected. */
    public static List<PopItemData> getRecycleMenuItems() {
        List<PopItemData> items = new ArrayList<>();
        for (RecycleMenuOptions option : RecycleMenuOptions.values()) {
            PopItemData item = new PopItemData();
            item.id = option.getRelateId();
            item.index = items.size();
            item.title = option.getTitle();
            item.selected = items.isEmpty();
            items.add(item);
        }
        return items;
    }

    /* ---------------- action dialogs ---------------- */

    private static ListDialogModel item(int code, String name, int color) {
        return new ListDialogModel(code, name, color);
    }

    /** While an approval is running: withdraw it. */
    public static List<ListDialogModel> getApprovingDialogItems() {
        List<ListDialogModel> items = new ArrayList<>();
        items.add(item(0, "撤回", R.color.black));
        items.add(item(1, "取消", R.color.black));
        return items;
    }

    public static List<ListDialogModel> getApprovingActions() {
        return getApprovingDialogItems();
    }

    public static List<ListDialogModel> getOperationModels() {
        return getApprovingDialogItems();
    }

    public static List<ListDialogModel> getDialogItems() {
        return getApprovingDialogItems();
    }

    /**
     * An approved order: void it (its owner, a cooperator or whoever last changed it) and return it
     * (owner or cooperator), both only where the server allows it (canInvalid 1).
     */
    public static List<ListDialogModel> getEffectiveDialogItems(boolean isOwnerOrCooperator, boolean isUpdater, int sourceType, int canInvalid) {
        List<ListDialogModel> items = new ArrayList<>();
        if (canInvalid == 1 && (isOwnerOrCooperator || isUpdater || SalePermissionChecker.hasManagePermission(sourceType))) {
            items.add(item(0, "作废", R.color.red_light));
        }
        if (canInvalid == 1 && isOwnerOrCooperator) {
            items.add(item(1, "退单", R.color.black));
        }
        items.add(item(2, "取消", R.color.black));
        return items;
    }

    /** 公海客户的更多操作; the service CRM (type 2) has no white list. */
    public static List<ListDialogModel> buildTabModels(int dialogType) {
        List<ListDialogModel> items = new ArrayList<>();
        for (CRMSeaCustomerOperateOption option : CRMSeaCustomerOperateOption.values()) {
            if (dialogType != 1 && option == CRMSeaCustomerOperateOption.CustomerMoveInWhite) {
                continue;
            }
            items.add(item(option.getCode(), option.getName(), option.getColor()));
        }
        return items;
    }

    /** 商机的更多操作, by the user's role on the business chance and on its customer. */
    public static List<ListDialogModel> buildMoreActionModels(boolean isOwner, boolean isCooperator,
                                                              boolean customerIsOwner, boolean customerIsCooperator) {
        List<ListDialogModel> items = new ArrayList<>();
        for (BizChanceTab option : BizChanceTab.values()) {
            boolean show;
            switch (option) {
                case ChanceOwner:
                case SetCooperator:
                case DeleteBizChance:
                    show = isOwner;
                    break;
                case ChangeProcess:
                    show = isOwner || isCooperator;
                    break;
                case AddOrder:
                    show = customerIsOwner || customerIsCooperator;
                    break;
                default:
                    show = true;
                    break;
            }
            if (show) {
                items.add(item(option.getCode(), option.getName(), option.getColor()));
            }
        }
        return items;
    }

    /** 商机联系人的操作: only the business chance's owner edits, sets primary and releases. */
    public static List<ListDialogModel> getBizContactOperations(boolean isPrimary, boolean isOwner) {
        List<ListDialogModel> items = new ArrayList<>();
        for (BizContactOperation option : BizContactOperation.values()) {
            if ((option == BizContactOperation.ContactModify || option == BizContactOperation.ContactRelease) && !isOwner) {
                continue;
            }
            if (option == BizContactOperation.ContactSetPrimary && (!isOwner || isPrimary)) {
                continue;
            }
            items.add(item(option.getCode(), option.getName(), option.getColor()));
        }
        return items;
    }

    /** 联系人的操作: editing, setting primary and deleting need the customer's owner or a cooperator. */
    public static List<ListDialogModel> getContactOptions(boolean isPrimary, boolean isRelated, int displayMode) {
        List<ListDialogModel> items = new ArrayList<>();
        for (CRMContactOperateOption option : CRMContactOperateOption.values()) {
            if ((option == CRMContactOperateOption.ContactModify || option == CRMContactOperateOption.ContactDelete) && !isRelated) {
                continue;
            }
            if (option == CRMContactOperateOption.ContactSetPrimary && (!isRelated || isPrimary)) {
                continue;
            }
            items.add(item(option.getCode(), option.getName(), option.getColor()));
        }
        return items;
    }

    /**
     * 客户的更多操作. The owner (or the owner's leader) has them all; a cooperator manages the
     * groups only. Setting the owner needs the add-owner flag; the white list is the sale CRM's
     * (role type 1).
     */
    public static List<ListDialogModel> buildOperateModels(int roleType, boolean canAddOwner, boolean isSelfOrLeader, boolean isCooperator) {
        List<ListDialogModel> items = new ArrayList<>();
        for (CRMCustomerOperateOptions option : CRMCustomerOperateOptions.values()) {
            boolean show;
            switch (option) {
                case CustomerGroupSetting:
                    show = isSelfOrLeader || isCooperator;
                    break;
                case CustomerOwnerSetting:
                    show = isSelfOrLeader && canAddOwner;
                    break;
                case ChangeToWhiteList:
                    show = isSelfOrLeader && roleType == 1;
                    break;
                case Cancel:
                    show = true;
                    break;
                default:
                    show = isSelfOrLeader;
                    break;
            }
            if (show) {
                items.add(item(option.getCode(), option.getName(), option.getColor()));
            }
        }
        return items;
    }

    public static List<ListDialogModel> getBizChanceContactCreateOptions() {
        List<ListDialogModel> items = new ArrayList<>();
        for (BizChanceContactCreateOption option : BizChanceContactCreateOption.values()) {
            items.add(item(option.getCode(), option.getName(), option.getColor()));
        }
        return items;
    }

    /** 客户日志的分类; business chances and fees are the sale CRM's only. */
    public static List<ListDialogModel> getLogSortOptions(CustomerDetailLogFilterType.FilterType filterType) {
        List<ListDialogModel> items = new ArrayList<>();
        for (CustomerLogSortModelOption option : CustomerLogSortModelOption.values()) {
            if (filterType == CustomerDetailLogFilterType.FilterType.SERVICE
                    && (option == CustomerLogSortModelOption.LogBusiness || option == CustomerLogSortModelOption.LogFee)) {
                continue;
            }
            items.add(item(option.getCode(), option.getName(), option.getColor()));
        }
        return items;
    }

    /** 分组操作: from a system group (or none) customers can only be added to a group. */
    public static List<ListDialogModel> buildGroupOperationItems(boolean systemGroup) {
        List<ListDialogModel> items = new ArrayList<>();
        for (CustomerGroupOperation option : CustomerGroupOperation.values()) {
            if (systemGroup && (option == CustomerGroupOperation.TransferGroup || option == CustomerGroupOperation.MoveOutGroup)) {
                continue;
            }
            items.add(item(option.getCode(), option.getName(), option.getColor()));
        }
        return items;
    }
}
