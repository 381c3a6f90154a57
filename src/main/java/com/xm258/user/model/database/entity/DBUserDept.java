package com.xm258.user.model.database.entity;

import java.io.Serializable;

/**
 * 用户与部门的关系 (table DBUSER_DEPT, see DBUserDeptDao): user uid belongs to department dept_id.
 */
public class DBUserDept implements Serializable {

    private Long id;
    private Long uid;
    private Long dept_id;
    private Integer order;
    private Integer is_system;
    private Integer is_delete;
    private Long insert_time;
    private Long update_time;
    private Long detele_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getDept_id() {
        return dept_id;
    }

    public void setDept_id(Long dept_id) {
        this.dept_id = dept_id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getIs_system() {
        return is_system;
    }

    public void setIs_system(Integer is_system) {
        this.is_system = is_system;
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

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getDetele_time() {
        return detele_time;
    }

    public void setDetele_time(Long detele_time) {
        this.detele_time = detele_time;
    }
}
