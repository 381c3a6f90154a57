package com.xm258.im2.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;

/**
 * A place suggested by the map's search: its name (key), city, district and point.
 */
public class BDSearchResult implements Parcelable {

    private String key;
    private String city;
    private String district;
    private LatLng latLng;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public BDSearchResult() {
    }

    public static BDSearchResult toBDSearchResult(SuggestionResult.SuggestionInfo info) {
        BDSearchResult result = new BDSearchResult();
        result.key = info.key;
        result.city = info.city;
        result.district = info.district;
        result.latLng = info.pt;
        return result;
    }

    protected BDSearchResult(Parcel in) {
        this.key = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        if (in.readInt() == 1) {
            this.latLng = new LatLng(in.readDouble(), in.readDouble());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeInt(latLng == null ? 0 : 1);
        if (latLng != null) {
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        }
    }

    public static final Parcelable.Creator<BDSearchResult> CREATOR = new Parcelable.Creator<BDSearchResult>() {
        @Override
        public BDSearchResult createFromParcel(Parcel source) {
            return new BDSearchResult(source);
        }

        @Override
        public BDSearchResult[] newArray(int size) {
            return new BDSearchResult[size];
        }
    };
}
