/*
 * Wraps a nullable integer tab code and reports which kind of permission it marks: 1 is user
 * config, 2 is operation and 3 is data, while null or any other value matches none of them.
 */
package com.xm258.permission.data.model.bean;

/**
 * 权限的extra标识
 */
public class PermissionExtra {
    private Integer tab;


    public boolean isUserConfig(){
        return tab != null && tab.equals(1);
    }
    public boolean isOperationPermission(){
        return tab != null && tab.equals(2);
    }
    public boolean isDataPermission(){
        return tab != null && tab.equals(3);
    }
}
