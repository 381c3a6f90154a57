package com.xm258.webviewplugin.model.js;

import java.util.List;

/**
 * The product categories picked, for the page.
 */
public class PickProductCategoryForJsModel {

    private List<String> idList;
    private int isAll;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public int getIsAll() {
        return isAll;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

}
