package com.xm258.im2.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The address of a map point, as the reverse geocoder gives it.
 */
public class BDAddressDetail implements Parcelable {

    public String province;
    public String city;
    public String district;
    public String street;
    public String streetNumber;

    public BDAddressDetail() {
    }

    protected BDAddressDetail(Parcel in) {
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.street = in.readString();
        this.streetNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNumber);
    }

    public static final Parcelable.Creator<BDAddressDetail> CREATOR = new Parcelable.Creator<BDAddressDetail>() {
        @Override
        public BDAddressDetail createFromParcel(Parcel source) {
            return new BDAddressDetail(source);
        }

        @Override
        public BDAddressDetail[] newArray(int size) {
            return new BDAddressDetail[size];
        }
    };
}
