package com.xm258.crm2.sale.model.vo;

import java.io.Serializable;

/**
 * One tab or grid entry: its id, title, count badge, icon (a resource or an uri), checked state and
 * an extra value (a colour).
 */
public class TabModel implements Serializable {
    private long tabID;
    private String tabDes;
    private int count;
    private int tabResource;
    private String tabResourceUri;
    private boolean checked;
    private String extra;

    public TabModel() {
    }

    public TabModel(long tabID, String tabDes, int count, int tabResource, boolean checked, String extra) {
        this.tabID = tabID;
        this.tabDes = tabDes;
        this.count = count;
        this.tabResource = tabResource;
        this.checked = checked;
        this.extra = extra;
    }

    public long getTabID() {
        return tabID;
    }

    public void setTabID(Long tabID) {
        this.tabID = tabID == null ? 0 : tabID;
    }

    public String getTabDes() {
        return tabDes;
    }

    public void setTabDes(String tabDes) {
        this.tabDes = tabDes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTabResource() {
        return tabResource;
    }

    public void setTabResource(int tabResource) {
        this.tabResource = tabResource;
    }

    public String getTabResourceUri() {
        return tabResourceUri;
    }

    public void setTabResourceUri(String tabResourceUri) {
        this.tabResourceUri = tabResourceUri;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
