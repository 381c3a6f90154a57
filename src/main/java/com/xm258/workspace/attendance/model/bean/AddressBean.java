package com.xm258.workspace.attendance.model.bean;

import java.io.Serializable;

/**
 * Where a punch was made, as the map's reverse geocoding gives it; sent with the punch as JSON.
 */
public class AddressBean implements Serializable {
    private String province;
    private String city;
    private String district;
    private String street_name;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }
}
