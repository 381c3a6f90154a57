/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a host service that can't be had here:
 * written from the app's callers. start() reports, on the main thread, the location that the settings give
 * (LocationSetting) to each registered listener: once, or every scanSpan ms until stop(). With no
 * location set, each report is a failed fix (TypeCriteriaException) and its diagnostic.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
                if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    l.onLocDiagnosticMessage(location.getLocType(), 9, "no location is set");
                }
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        double[] point = LocationSetting.point();
        if (point == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        location.setRadius(10f);
        location.setLocType(option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (option.isNeedAddress) {
            location.setAddr(LocationSetting.address());
        }
        return location;
    }
}
