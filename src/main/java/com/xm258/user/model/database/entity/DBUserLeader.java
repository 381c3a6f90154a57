/*
 * Holds one user-to-leader relation record as plain fields, each with a getter and a setter, and
 * has no logic. Unlike DBDepartment, it does not implement Serializable.
 */
package com.xm258.user.model.database.entity;

public class DBUserLeader {

    /**
     * id, company_id, uid, leader_uid and type start null. Every other field starts at 0 or 0L, so
     * only these five need a null check after construction.
     */
    private Long id ;

    private Long company_id;

    private Long uid;

    private Long leader_uid ;

    private Integer type ;

    private Integer total = 0;

    private Integer level = 0;//关系等级

    private Integer is_system = 0;//1 系统构建

    /**
     * is_del and is_delete are separate fields with separate accessors, so setting one leaves the
     * other at whatever it held.
     */
    private Integer is_del = 0;

    private Integer is_delete  = 0;

    /**
     * The three time fields start at 0L, so a time that was never set reads as 0 rather than null.
     */
    private Long insert_time = 0L;

    private Long update_time = 0L;

    /**
     * The accessors keep this spelling as getDetele_time and setDetele_time, so renaming the field
     * means renaming both accessors and their callers.
     */
    private Long detele_time = 0L;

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

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getLeader_uid() {
        return leader_uid;
    }

    public void setLeader_uid(Long leader_uid) {
        this.leader_uid = leader_uid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIs_system() {
        return is_system;
    }

    public void setIs_system(Integer is_system) {
        this.is_system = is_system;
    }

    public Integer getIs_del() {
        return is_del;
    }

    public void setIs_del(Integer is_del) {
        this.is_del = is_del;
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

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
