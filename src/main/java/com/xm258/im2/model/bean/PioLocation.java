package com.xm258.im2.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point (latitude, longitude) of a place.
 */
public class PioLocation implements Parcelable {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public PioLocation() {
    }

    public PioLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    protected PioLocation(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    public static final Parcelable.Creator<PioLocation> CREATOR = new Parcelable.Creator<PioLocation>() {
        @Override
        public PioLocation createFromParcel(Parcel source) {
            return new PioLocation(source);
        }

        @Override
        public PioLocation[] newArray(int size) {
            return new PioLocation[size];
        }
    };
}
