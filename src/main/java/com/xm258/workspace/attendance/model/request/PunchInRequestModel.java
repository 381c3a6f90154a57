package com.xm258.workspace.attendance.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

import java.util.ArrayList;

/**
 * Signs in under an attendance rule: where (address, coordinates as longitude then latitude, and
 * the address as JSON), how far from the rule's place, from which device and Wi-Fi, with photos.
 */
public class PunchInRequestModel extends BasicRequest {
    private int rule_id;
    private String address;
    private ArrayList<Double> coordinates;
    private int distance;
    private String distance_text;
    private String device_id;
    private ArrayList<String> pics;
    private String ssid_name;
    private String ssid_address;
    private String address_json;

    public PunchInRequestModel(int rule_id, String address, ArrayList<Double> coordinates, int distance,
                               String distance_text, String device_id) {
        this.rule_id = rule_id;
        this.address = address;
        this.coordinates = coordinates;
        this.distance = distance;
        this.distance_text = distance_text;
        this.device_id = device_id;
    }

    public int getRule_id() {
        return rule_id;
    }

    public String getAddress() {
        return address;
    }

    public ArrayList<Double> getCoordinates() {
        return coordinates;
    }

    public int getDistance() {
        return distance;
    }

    public String getDistance_text() {
        return distance_text;
    }

    public String getDevice_id() {
        return device_id;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public String getSsid_name() {
        return ssid_name;
    }

    public void setSsid_name(String ssid_name) {
        this.ssid_name = ssid_name;
    }

    public String getSsid_address() {
        return ssid_address;
    }

    public void setSsid_address(String ssid_address) {
        this.ssid_address = ssid_address;
    }

    public String getAddress_json() {
        return address_json;
    }

    public void setAddress_json(String address_json) {
        this.address_json = address_json;
    }

    @Override
    public String getHttpRequestPath() {
        return AttendanceHelper.getAttendanceDir() + "/PunchIn";
    }
}
