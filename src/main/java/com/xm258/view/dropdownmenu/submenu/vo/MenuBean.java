/*
 * Describes one node of the filter menu: an id, title, item type and field name fixed at
 * construction, plus child beans, an arbitrary extra object and a title color. childMenu,
 * extendObject and titleColor can be changed through setters, and getLabResourceList hands out the
 * live list for callers to fill.
 */
package com.xm258.view.dropdownmenu.submenu.vo;

import java.util.ArrayList;
import java.util.List;

public class MenuBean {

    private Long menuId; // 菜单的id

    private String menuTitle; // 菜单的标题

    private String menuItemType; // 菜单类型

    private String menuFieldName; // 菜单字段名

    /**
     * Starts empty rather than null; SubMenuView treats an empty child list as not yet loaded and
     * fetches it again.
     */
    private List<MenuBean> childMenu = new ArrayList<>(); // 子菜单

    private Object extendObject; // 扩展字段

    private List<Integer> labResourceList = new ArrayList(); // 多个Lab的情况。
    /**
     * Stays 0 until setTitleColor is called.
     */
    private int titleColor;

    public MenuBean(Long menuId, String menuTitle, String menuItemType, String menuFieldName) {
        this.menuId = menuId;
        this.menuTitle = menuTitle;
        this.menuItemType = menuItemType;
        this.menuFieldName = menuFieldName;
    }

    public Long getMenuId() {
        return menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getMenuItemType() {
        return menuItemType;
    }

    public List<MenuBean> getChildMenu() {
        return childMenu;
    }

    public void setChildMenu(List<MenuBean> childMenu) {
        this.childMenu = childMenu;
    }

    public Object getExtendObject() {
        return extendObject;
    }

    public void setExtendObject(Object extendObject) {
        this.extendObject = extendObject;
    }

    public String getMenuFieldName() {
        return menuFieldName;
    }

    public List<Integer> getLabResourceList() {
        return labResourceList;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public String toString() {
        // Includes childMenu, so the output expands recursively through every descendant bean.
        return "MenuBean{" +
                "menuID=" + menuId +
                ", menuTitle='" + menuTitle + '\'' +
                ", menuItemType='" + menuItemType + '\'' +
                ", menuFieldName='" + menuFieldName + '\'' +
                ", childMenu=" + childMenu +
                ", extendObject=" + extendObject +
                ", labResourceList=" + labResourceList +
                ", titleColor=" + titleColor +
                '}';
    }
}
