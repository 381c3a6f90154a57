/*
 * Plain link row that ties a business chance id to a cooperator's user id and records the user who
 * created the link; unlike the other beans here it is not Serializable and has no toString.
 */
package com.xm258.crm2.sale.model.db.bean;

public class DBBizChanceCooperator {
    private Long id; // 主键ID int 主键ID
    private Long business_id; // 机会ID int 关联sale_business表主键ID
    private Long create_uid; // 创建者ID int 关联join表用户主键ID
    private Long cooperator_id; // 协作者用户ID int 关联join表用户主键ID

    public DBBizChanceCooperator() {
    }

    public DBBizChanceCooperator(Long id) {
        this.id = id;
    }

    /**
     * The three Long arguments after id go in the order business_id, create_uid, cooperator_id;
     * swapping the creator and the cooperator still compiles, and nothing checks for null.
     */
    public DBBizChanceCooperator(Long id, Long business_id, Long create_uid, Long cooperator_id) {
        this.id = id;
        this.business_id = business_id;
        this.create_uid = create_uid;
        this.cooperator_id = cooperator_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(Long business_id) {
        this.business_id = business_id;
    }

    public Long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(Long create_uid) {
        this.create_uid = create_uid;
    }

    public Long getCooperator_id() {
        return cooperator_id;
    }

    public void setCooperator_id(Long cooperator_id) {
        this.cooperator_id = cooperator_id;
    }
}
