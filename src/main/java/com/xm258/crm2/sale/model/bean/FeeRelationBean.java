/*
 * Holds a short fee summary as a serializable bean: id, number, creator, insert time, type, owner,
 * approval status and amount. It also has a nested OptionTitleBean that carries fee_type as text.
 * Every field except option_title has a getter and setter, and toString prints all nine fields
 * under the label FeeWithBC.
 */
package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

public class FeeRelationBean implements Serializable {

    private long id;
    private String fee_number;
    private long create_uid;
    private long insert_time;
    private int fee_type;
    private long owner_uid;
    private int approve_status;
    private String fee_money;
    /**
     * Private with no getter or setter in this class, so within this class it is read only by
     * toString.
     */
    private OptionTitleBean option_title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFee_number() {
        return fee_number;
    }

    public void setFee_number(String fee_number) {
        this.fee_number = fee_number;
    }

    public long getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(long create_uid) {
        this.create_uid = create_uid;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public int getFee_type() {
        return fee_type;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    public long getOwner_uid() {
        return owner_uid;
    }

    public void setOwner_uid(long owner_uid) {
        this.owner_uid = owner_uid;
    }

    public int getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(int approve_status) {
        this.approve_status = approve_status;
    }

    public String getFee_money() {
        return fee_money;
    }

    public void setFee_money(String fee_money) {
        this.fee_money = fee_money;
    }

    /**
     * Prints option_title through OptionTitleBean.toString, giving OptionTitleBean{fee_type='…'},
     * or bare null when it is unset.
     */
    @Override
    public String toString() {
        return "FeeWithBC{" +
                "id=" + id +
                ", fee_number='" + fee_number + '\'' +
                ", create_uid=" + create_uid +
                ", insert_time=" + insert_time +
                ", fee_type=" + fee_type +
                ", owner_uid=" + owner_uid +
                ", approve_status=" + approve_status +
                ", fee_money='" + fee_money + '\'' +
                ", option_title=" + option_title +
                '}';
    }

    /**
     * A static nested class, so it can be created without an outer FeeRelationBean. It holds
     * fee_type as a String, unlike the int fee_type of the outer bean.
     */
    public static class OptionTitleBean {

        private String fee_type;

        public String getFee_type() {
            return fee_type;
        }

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        @Override
        public String toString() {
            return "OptionTitleBean{" +
                    "fee_type='" + fee_type + '\'' +
                    '}';
        }
    }
}
