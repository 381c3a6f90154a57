package com.xm258.user.controller.bean;

/**
 * 部门的系统类型 (DBDepartment.system_type): 离职部门 and 未分配部门 are built by the system.
 * UNDISTRIBUTED is 3, the value that the undistributed-user query compares with.
 * Callers hand the constant itself to greenDAO conditions, which bind a value by its toString,
 * so toString gives the type id.
 */
public enum DepartmentSystemType {
    //离职
    DIMISSION(2),
    //未分配
    UNDISTRIBUTED(3);

    private final int typeId;

    DepartmentSystemType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public String toString() {
        return String.valueOf(typeId);
    }
}
