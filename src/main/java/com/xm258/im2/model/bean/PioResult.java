/*
 * Describes a picked place with a name, an address, a PioLocation and an address detail object. It
 * can become a location chat message or travel between Android components as a Parcelable. The
 * parcel path carries name, address and location, and writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.xm258.im2.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PioResult implements Parcelable {
    private String name;
    private String address;
    private PioLocation location;

    //百度地图 工具类自定义
    private BDAddressDetail bdAddressDetail;

    public BDAddressDetail getDetail() {
        return bdAddressDetail;
    }

    public void setDetail(BDAddressDetail detail) {
        this.bdAddressDetail = detail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public PioLocation getLocation() {
        return location;
    }

    public void setLocation(PioLocation location) {
        this.location = location;
    }

    /**
     * Converts lat and lng with Double.toString, so 31.2 becomes "31.2", then hands address, name,
     * both strings and the session id to ChatMessage.toLocationChat. The location must be set
     * first, or getLat throws a NullPointerException.
     */
    public ChatMessage toChat(String sessionId) {
        String latStr = Double.toString(location.getLat());
        String lngStr = Double.toString(location.getLng());
        ChatMessage message = ChatMessage.toLocationChat(address, name, latStr, lngStr, sessionId);
        return message;
    }

    @Override
    public String toString() {
        return "PioResult{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", location=" + location +
                ", bdAddressDetail=" + bdAddressDetail +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, then address, then location; the address detail field is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeParcelable(this.location, flags);
    }

    public PioResult() {
    }

    /**
     * Reads back in the order writeToParcel wrote, and needs PioLocation's class loader to rebuild
     * the nested Parcelable.
     */
    protected PioResult(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.location = in.readParcelable(PioLocation.class.getClassLoader());
    }

    public static final Parcelable.Creator<PioResult> CREATOR = new Parcelable.Creator<PioResult>() {
        @Override
        public PioResult createFromParcel(Parcel source) {
            return new PioResult(source);
        }

        @Override
        public PioResult[] newArray(int size) {
            return new PioResult[size];
        }
    };
}
