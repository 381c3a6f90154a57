/*
 * Describes seven quick-create entries, each with a title, a relate id, a resource id and a
 * background color string, and resolves an entry by list position or by exact title. A miss
 * returns null.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum CRMQuickBuildOption {

    Customer("客户", 0, R.integer.sStage_id_crm_customer,"#ffcf59"),
    Contact("联系人", 1, R.integer.sStage_id_crm_contact,"#fcab52"),
    Order("订单", 2, R.integer.sStage_id_crm_order,"#4bb1fb"),
    BusinessOpportunity("商机", 3, R.integer.sStage_id_crm_business,"#46D3C2"),
    Product("产品", 4, R.integer.sStage_id_crm_product,"#fcab52"),
    FollowActive("跟进记录", 5, R.integer.sStage_id_crm_activity,"#78b2fc"),
    /**
     * The other entries pass an R.integer id, but this one passes an R.mipmap drawable id, so
     * tabResourceId holds two kinds of resource id.
     */
    WorkExecution("执行工作", 6, R.mipmap.icon_work_build,"#2cc0ff");
    private String title;
    private int relateId;
    private int tabResourceId;
    private String background;


    CRMQuickBuildOption(String title, int relateId, int tabResourceId, String background) {
        this.title = title;
        this.relateId = relateId;
        this.tabResourceId = tabResourceId;
        this.background = background;
    }

    /**
     * Relate ids equal positions 0 to 6, and a null or out-of-range position returns null rather
     * than throwing.
     */
    public static CRMQuickBuildOption getValueOfPosition(Integer i){
        if (i != null && 0 <= i && i < CRMQuickBuildOption.values().length){
            return CRMQuickBuildOption.values()[i];
        }else {
            return null;
        }
    }

    public static CRMQuickBuildOption getValueOfTitle(String compareTitle){
        for (CRMQuickBuildOption tab : CRMQuickBuildOption.values() ) {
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
