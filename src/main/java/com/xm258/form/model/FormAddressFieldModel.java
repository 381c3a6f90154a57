/*
 * Holds one postal address with optional coordinates and builds a display string from its parts on
 * demand. getAddress returns an address given through setAddress when it is non-empty. Otherwise
 * it joins province, city, district, street name and street number, treats null parts as empty,
 * and keeps the result in the private field.
 */
package com.xm258.form.model;

import android.text.TextUtils;

import java.io.Serializable;

public class FormAddressFieldModel implements Serializable {
    public String district;
    public String street_name;
    public String street_number;
    public String province;
    public String city;
    public Double longitude;
    public Double latitude;
    public String building;
    /**
     * Once this holds a non-empty string, later changes to the public parts do not change it until
     * setAddress replaces it.
     */
    private String address;

    public String getAddress() {
        if (TextUtils.isEmpty(this.address)) {
            // Equal province and city, including both null, print only once: province "A", city
            // "A", district "B" gives "AB". The building is never part of the string.
            if (getStr(province).equals(getStr(city))) {
                address = getStr(province) + getStr(district) + getStr(street_name) +
                        getStr(street_number);
            } else {
                address = getStr(province) + getStr(city) + getStr(district) + getStr(street_name)
                        + getStr(street_number);
            }
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String getStr(String str) {
        if (str == null) {
            return "";
        }

        return str;
    }

    @Override
    public String toString() {
        return "FormAddressFieldModel{" +
                "district='" + district + '\'' +
                ", street_name='" + street_name + '\'' +
                ", street_number='" + street_number + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", building='" + building + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
