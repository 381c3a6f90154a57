/*
 * Describes five quick-create entries with a title, a relate id, a resource id and a background
 * color string, and finds an entry by list position or by exact title. A miss returns null.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum CRMServiceQuickBuildOption {

    ServiceCustomer("客户", 0, R.integer.sStage_id_service_customer, "#ffcf59"),
    ServiceContact("联系人", 1, R.integer.sStage_id_service_contact, "#fcab52"),
    ServiceOrder("订单", 2, R.integer.sStage_id_service_order, "#4bb1fb"),
    ServiceFollowActive("跟进记录", 3, R.integer.sStage_id_service_activity, "#78b2fc"),
    /**
     * This entry stores an R.mipmap drawable id in tabResourceId, while the others store R.integer
     * ids, so that field holds two kinds of resource id.
     */
    ServiceWorkExecution("执行工作", 4, R.mipmap.icon_work_build, "#2cc0ff");
    private String title;
    private int relateId;
    private int tabResourceId;
    private String background;


    CRMServiceQuickBuildOption(String title, int relateId, int tabResourceId, String background) {
        this.title = title;
        this.relateId = relateId;
        this.tabResourceId = tabResourceId;
        this.background = background;
    }

    public static CRMServiceQuickBuildOption getValueOfPosition(Integer i){
        if (i != null && 0 <= i && i < CRMServiceQuickBuildOption.values().length){
            return CRMServiceQuickBuildOption.values()[i];
        }else {
            return null;
        }
    }

    /**
     * Titles are compared with String.equals. Several titles also occur in CRMQuickBuildOption,
     * but this search covers only the five entries here, and a null argument returns null.
     */
    public static CRMServiceQuickBuildOption getValueOfTitle(String compareTitle){
        for (CRMServiceQuickBuildOption tab : CRMServiceQuickBuildOption.values() ) {
            if (tab.title.equals(compareTitle)){
                return tab;
            }
        }
        return null;
    }

    public String getTitle() {return title;}

    public int getRelateId() {
        return relateId;
    }

    public int getTabResourceId() {
        return tabResourceId;
    }

    public String getBackground() {
        return background;
    }
}
