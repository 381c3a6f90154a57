package com.xm258.telephone.bean;

/**
 * A known phone number, for naming an incoming call: the number (the key), the name of its owner,
 * and where it comes from (from = 1 a colleague, 2 a customer contact, with the customer's name).
 * In the server's increment, mobile holds a JSON list of numbers that PhoneManager splits.
 */
public class DBPhone {

    private Long id;
    private Integer from;
    private String customer_name;
    private String name;
    private String mobile;

    public DBPhone() {
    }

    public DBPhone(Long id, Integer from, String customer_name, String name, String mobile) {
        this.id = id;
        this.from = from;
        this.customer_name = customer_name;
        this.name = name;
        this.mobile = mobile;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
