/*
 * Describes seven tabs, each with a title, a relate id, a drawable resource and a background color
 * string, and finds a tab by position, by exact title or by relate id. Every lookup returns null
 * when nothing matches.
 */
package com.xm258.crm2.sale.constant;

import com.xm258.R;

public enum CRMCustomerTabs {

    ACTIVE("跟进", 0, R.mipmap.icon_follow, "#fece63"),
    EXECUTIVE("工作", 1, R.mipmap.icon_work, "#2cc0ff"),
    CONTACT("联系人", 2, R.mipmap.icon_contacts, "#fcab52"),
    BIZ_CHANCE("商机", 3, R.mipmap.icon_opportunities, "#46D3C2"),
    ORDER("订单", 4, R.mipmap.icon_order, "#51b2f8"),
    FEE("费用", 5, R.mipmap.icon_fee, "#FD8684"),
    LOG("日志", 6, R.mipmap.icon_journal, "#fc8769");
    private String title;
    private int relateId;
    private int tabResourceId;
    private String background;


    CRMCustomerTabs(String title, int relateId, int tabResourceId, String background) {
        this.title = title;
        this.relateId = relateId;
        this.tabResourceId = tabResourceId;
        this.background = background;
    }

    /**
     * A null Integer is checked before unboxing, so it yields null instead of a
     * NullPointerException.
     */
    public static CRMCustomerTabs getValueOfPosition(Integer i){
        if (i != null && 0 <= i && i < CRMCustomerTabs.values().length){
            return CRMCustomerTabs.values()[i];
        }else {
            return null;
        }
    }

    /**
     * Matching uses String.equals, so it is exact about case and whitespace, and a null argument
     * finds nothing and returns null.
     */
    public static CRMCustomerTabs getValueOfTitle(String compareTitle){
        for (CRMCustomerTabs tab : CRMCustomerTabs.values() ) {
            if (tab.title.equals(compareTitle)){
                return tab;
            }
        }
        return null;
    }
    /**
     * Relate ids here equal the positions 0 to 6, so 4 gives ORDER from both this method and
     * getValueOfPosition.
     */
    public static CRMCustomerTabs getValueOfRelateId(int relateId){
        for (CRMCustomerTabs tab : CRMCustomerTabs.values() ) {
            if (tab.relateId == relateId){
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
