/*
 * Holds one department record as plain fields, each with a getter and a setter, and has no logic
 * of its own. It implements Serializable, so an instance can be written and read as one object
 * through Java serialization, and no setter checks the value it is given.
 */
package com.xm258.user.model.database.entity;

import java.io.Serializable;

/**
 * Desc：部门模型
 */

public class DBDepartment implements Serializable
{
    /**
     * Every field except total is a boxed type that starts null, so callers that unbox getId,
     * getCompany_id or the Integer getters must handle null on a freshly built instance.
     */
    private Long id;
    private Long company_id;
    private String dept_name;
    private Long main_id;//上级id
    private Integer dept_order;
    private Integer system_type;
    private String managers;
    private Integer is_delete;
    private Long insert_time;
    /**
     * Starts at 0 rather than null, so getTotal returns 0 until setTotal is called, and
     * setTotal(null) still stores null.
     */
    private Integer total = 0;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(Long company_id) {
        this.company_id = company_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public Long getMain_id() {
        return main_id;
    }

    public void setMain_id(Long main_id) {
        this.main_id = main_id;
    }

    public Integer getDept_order() {
        return dept_order;
    }

    public void setDept_order(Integer dept_order) {
        this.dept_order = dept_order;
    }

    public Integer getSystem_type() {
        return system_type;
    }

    public void setSystem_type(Integer system_type) {
        this.system_type = system_type;
    }

    public String getManagers() {
        return managers;
    }

    public void setManagers(String managers) {
        this.managers = managers;
    }

    public Integer getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(Integer is_delete) {
        this.is_delete = is_delete;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
