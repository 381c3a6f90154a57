/*
 * Plain pair of public name and value strings, with no behaviour.
 */
package com.xm258.user.model.bean;

public class UserPowerModel {
    public String name;
    public String value;
}
