package com.xm258.webviewplugin.model.nati;

/**
 * A page's request to pick product categories; isAll is handed back with the choice.
 */
public class PickProductCategoryModel {

    private int isAll;

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

}
