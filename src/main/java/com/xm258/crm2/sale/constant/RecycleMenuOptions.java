/*
 * Pairs three menu titles with relate ids and resolves an entry by list position or by relate id,
 * returning null when no entry fits.
 */
package com.xm258.crm2.sale.constant;

public enum RecycleMenuOptions {

    Customer("客户", 0),
    Contact("联系人", 1),
    Active("跟进记录",2);
    private String title;
    private int relateId;

    RecycleMenuOptions(String title, int relateId) {
        this.title = title;
        this.relateId = relateId;
    }

    public static RecycleMenuOptions getValueOfPosition(int position){

        if (0 <= position && position < RecycleMenuOptions.values().length){
            return RecycleMenuOptions.values()[position];
        }
        return null;
    }
    /**
     * Relate ids equal positions 0 to 2, so 2 gives Active through either lookup and 3 gives null.
     */
    public static RecycleMenuOptions getValueOfRelateId(int relateId){

        for (int i = 0; i < RecycleMenuOptions.values().length; i++) {
            if ( RecycleMenuOptions.values()[i].getRelateId() == relateId) {
                return RecycleMenuOptions.values()[i];
            }
        }
        return null;
    }

    public String getTitle() {return title;}

    public int getRelateId() {
        return relateId;
    }
}
