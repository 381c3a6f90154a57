/*
 * Holds one menu row as stored by the menu DAO: an id, titles, integer flags, an icon id, an order
 * value, a parent id, about_url and module_url strings, a module id and a platform, all in boxed
 * types so any column can be null.
 */
package com.xm258.customstage.model.db.bean;

import java.io.Serializable;

public class DBMenu implements Serializable{
    /**
     * Primary key: MenuManager loads and deletes rows by it, and sync's insertOrReplace overwrites
     * the row with the same id.
     */
    private Long id;
    private String title;
    private String system_title;
    private Integer is_third;
    private Long icon_id;
    /**
     * Stored as given; MenuManager's queries apply no ordering by this value.
     */
    private Integer m_order;
    /**
     * 0 marks a root menu, which getRootMenus selects; any other value is matched by getChildMenus
     * against the parent's id.
     */
    private Long parent_id;
    private Long permission_id;
    /**
     * The boxed Integer flags keep null apart from 0, so unboxing one directly throws
     * NullPointerException when the column was empty.
     */
    private Integer check_permission;
    private Integer can_edit;
    private String about_url;
    private String module_url;
    private Long module_id;
    private Integer platform;

    public DBMenu() {
    }

    public DBMenu(Long id) {
        this.id = id;
    }

    /**
     * Sets every column in one call in declaration order; the no-argument and id-only constructors
     * leave the rest null.
     */
    public DBMenu(Long id, String title, String system_title,
            Integer is_third, Long icon_id, Integer m_order, Long parent_id,
            Long permission_id, Integer check_permission, Integer can_edit,
            String about_url, String module_url, Long module_id,
            Integer platform) {
        this.id = id;
        this.title = title;
        this.system_title = system_title;
        this.is_third = is_third;
        this.icon_id = icon_id;
        this.m_order = m_order;
        this.parent_id = parent_id;
        this.permission_id = permission_id;
        this.check_permission = check_permission;
        this.can_edit = can_edit;
        this.about_url = about_url;
        this.module_url = module_url;
        this.module_id = module_id;
        this.platform = platform;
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

    public String getSystem_title() {
        return system_title;
    }

    public void setSystem_title(String system_title) {
        this.system_title = system_title;
    }

    public Integer getIs_third() {
        return is_third;
    }

    public void setIs_third(Integer is_third) {
        this.is_third = is_third;
    }

    public Long getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(Long icon_id) {
        this.icon_id = icon_id;
    }

    public Integer getM_order() {
        return m_order;
    }

    public void setM_order(Integer m_order) {
        this.m_order = m_order;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public Long getPermission_id() {
        return permission_id;
    }

    public void setPermission_id(Long permission_id) {
        this.permission_id = permission_id;
    }

    public Integer getCheck_permission() {
        return check_permission;
    }

    public void setCheck_permission(Integer check_permission) {
        this.check_permission = check_permission;
    }

    public Integer getCan_edit() {
        return can_edit;
    }

    public void setCan_edit(Integer can_edit) {
        this.can_edit = can_edit;
    }

    public String getAbout_url() {
        return about_url;
    }

    public void setAbout_url(String about_url) {
        this.about_url = about_url;
    }

    public String getModule_url() {
        return module_url;
    }

    public void setModule_url(String module_url) {
        this.module_url = module_url;
    }

    public Long getModule_id() {
        return module_id;
    }

    public void setModule_id(Long module_id) {
        this.module_id = module_id;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }
}
