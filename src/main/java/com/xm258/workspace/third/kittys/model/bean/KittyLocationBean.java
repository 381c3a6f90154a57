package com.xm258.workspace.third.kittys.model.bean;

import java.io.Serializable;

/**
 * Where a company found by the company search is: coordinates and address.
 */
public class KittyLocationBean implements Serializable {
    private Double lat;
    private Double lng;
    private String address;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
