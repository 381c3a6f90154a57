/*
 * Stores a menu group with its title, order and list of ids, keeping the ids both as a List<Long>
 * and as a JSON string column, each built lazily from the other.
 */
package com.xm258.customstage.model.db.bean;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.utils.JSONUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Database Entity:
 * MenuGroup 菜单组
 */

public class DBMenuGroup implements Serializable{

    private Long id;

    private String title;

    private Integer g_order;

    private String menuIdsStr;

    private List<Long> menu_ids;

    public DBMenuGroup() {
    }

    public DBMenuGroup(Long id) {
        this.id = id;
    }

    public DBMenuGroup(Long id, String title, Integer g_order,
            String menuIdsStr) {
        this.id = id;
        this.title = title;
        this.g_order = g_order;
        this.menuIdsStr = menuIdsStr;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getG_order() {
        return g_order;
    }

    public void setG_order(Integer g_order) {
        this.g_order = g_order;
    }

    public void setMenuIdsStr(String menuIdsStr) {
        this.menuIdsStr = menuIdsStr;
    }

    public String getMenuIdsStr() {
        // Built from menu_ids on first read and then cached, so a group given only its id list
        // gets its JSON here; changing menu_ids afterwards does not refresh it.
        if(menuIdsStr == null) {
            menuIdsStr = JSONUtils.toJson(menu_ids);
        }
        return menuIdsStr;
    }

    public List<Long> getMenu_ids() {
        if(menu_ids == null) {
            // The TypeToken carries the List<Long> element type past erasure, so the parsed
            // elements come back as Long.
            menu_ids = JSONUtils.fromJson(menuIdsStr, new TypeToken<List<Long>>(){}.getType());
        }
        return menu_ids;
    }

    public void setMenu_ids(List<Long> menu_ids) {
        this.menu_ids = menu_ids;
    }


}
