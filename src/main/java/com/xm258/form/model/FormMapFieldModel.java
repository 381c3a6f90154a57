/*
 * Holds a location picked on a map: province, city, address text and coordinates. Unlike the
 * address model, the coordinates default to 0.0, not null.
 */
package com.xm258.form.model;

import java.io.Serializable;

public class FormMapFieldModel implements Serializable {

    public String province;
    public String city;
    public double latitude;
    public double longitude;
    public String address;
}
