/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a host service that can't be had here: written
 * from the app's callers. requestSuggestion() answers, on the main thread, from the place that the
 * settings give (com.baidu.location.LocationSetting): it is suggested when its name or address
 * holds the keyword; otherwise nothing is.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.Address;
import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult();
        double[] point = LocationSetting.point();
        Address a = LocationSetting.address();
        String name = LocationSetting.name();
        if (point != null && !option.keyword.isEmpty()
                && ((name != null && name.contains(option.keyword)) || a.address.contains(option.keyword))) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = name;
            info.city = a.city;
            info.district = a.district;
            info.address = a.address;
            info.pt = new LatLng(point[0], point[1]);
            result.getAllSuggestions().add(info);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
