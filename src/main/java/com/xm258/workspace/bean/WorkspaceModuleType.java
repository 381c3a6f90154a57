/*
 * Defines the fixed workspace module categories, each pairing a numeric code with a Chinese
 * display label that getModuleTypeName returns.
 */
package com.xm258.workspace.bean;

public enum WorkspaceModuleType {

    TYPE_WORK_MANAGER(1,"工作"),
    TYPE_BUSINESS(2,"业务"),
    TYPE_OPERATE(3,"经营"),
    TYPE_HR(4,"人事"),
    TYPE_DATA(5,"数据");

    private String name;

    private int code;

    private WorkspaceModuleType(int code, String name) {
        this.name = name;
        this.code = code;
    }

    public String getModuleTypeName() {
        return name;
    }
}
