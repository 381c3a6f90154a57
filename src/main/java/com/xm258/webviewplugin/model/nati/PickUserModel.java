/*
 * Plain data holder for a user picker request, exposed only through getters and setters. It holds
 * fixed and selected lists of users given by id and type, a multiple-selection flag held as an
 * int, an optional permission module and a source code.
 */
package com.xm258.webviewplugin.model.nati;

import java.util.List;

public class PickUserModel {

    private List<SelectedUser> fixed;

    private List<SelectedUser> selected;

    private int isMultiple;

    /**
     * Boxed, so it can be null when absent, unlike the int fields, which default to zero.
     */
    private Long permissionModule;

    private int source;

    public List<SelectedUser> getFixed() {
        return fixed;
    }

    public void setFixed(List<SelectedUser> fixed) {
        this.fixed = fixed;
    }

    public List<SelectedUser> getSelected() {
        return selected;
    }

    public void setSelected(List<SelectedUser> selected) {
        this.selected = selected;
    }

    public int getIsMultiple() {
        return isMultiple;
    }

    public void setIsMultiple(int isMultiple) {
        this.isMultiple = isMultiple;
    }

    public Long getPermissionModule() {
        return permissionModule;
    }

    public void setPermissionModule(Long permissionModule) {
        this.permissionModule = permissionModule;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Inner class not marked static, so each instance is tied to an enclosing PickUserModel.
     */
    public class SelectedUser{
        private long id;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
