/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a host service that can't be had here: written
 * from the app's callers. reverseGeoCode() answers, on the main thread, with the address that the
 * settings give (com.baidu.location.LocationSetting) for the point asked about, and the set place
 * as its one place; with no address set, the address is empty and there are no places.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Address;
import com.baidu.location.LocationSetting;
import com.baidu.mapapi.search.core.PoiInfo;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        Address a = LocationSetting.address();
        result.setLocation(option.location);
        result.setAddress(a.address);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.countryName = a.country;
        detail.province = a.province;
        detail.city = a.city;
        detail.district = a.district;
        detail.street = a.street;
        detail.streetNumber = a.streetNumber;
        result.setAddressDetail(detail);
        if (!a.address.isEmpty()) {
            PoiInfo poi = new PoiInfo();
            poi.name = LocationSetting.name();
            poi.address = a.address;
            poi.city = a.city;
            poi.location = option.location;
            result.getPoiList().add(poi);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
