/*
 * One key/value hint for a star-rating field, read from a Parcel as two strings, key first.
 */
package com.xm258.form.model;

import android.os.Parcel;

import java.io.Serializable;

public class FormStarHintModel implements Serializable {
    public String key;
    public String value;

    protected FormStarHintModel(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

}
