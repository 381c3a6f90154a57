/*
 * Wraps the Baidu location SDK: the constructor starts a LocationClient whose GpsLocationListener
 * receives each fix. A fix without an address triggers an asynchronous reverse geocode.
 * onGetReverseGeoCodeResult then merges the address and coordinates into lastLocation before
 * notifying. Other fixes are passed on at once. lastLocation is the state shared between the two
 * callbacks, and oneShot must be set before startLocation because it decides the scan interval.
 * stop() halts the client, unregisters the listener and destroys the geocoder.
 */
package com.xm258.utils;

import android.content.Context;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * gps 监听
 */

public class GpsUtils implements OnGetGeoCoderResultListener {

    public LocationClient locationClient;
    public GpsLocationListener locationListener;

    public GeoCoder geoCoder;
    public ReverseGeoCodeOption reverseGeoCodeOption;
    /**
     * Holds the text for the latest diagnostic type from onLocDiagnosticMessage. Types without a
     * mapping leave the previous text in place.
     */
    public String diagnosticMessage;


    /**
     * 接收一次定位的gps 数据
     */
    public interface OnReceiveGpsData {

        void onReceiveGpsData(BDLocation locationData);
    }

    /**
     * 接收一次定位的gps 数据
     */
    public interface OnReceiveGpsDataWithGeo {

        void onReceiveGpsData(BDLocation locationData, ReverseGeoCodeResult reverseGeoCodeResult);
    }


    /**
     * 定位是否是单次定位
     */
    private boolean oneShot = true;
    private OnReceiveGpsData gpsDataListener;
    private OnReceiveGpsDataWithGeo gpsDataWithGeoListener;
    /**
     * Written by GpsLocationListener on every fix and read when a reverse geocode result arrives.
     * The geocode result is merged into whatever this holds at that moment.
     */
    private BDLocation lastLocation;

    /**
     * Uses the default oneShot of true, so no repeating scan span is set.
     */
    public GpsUtils(Context context) {

        startLocation(context);
    }

    public GpsUtils(Context context, boolean isOne) {

        // Assigned before startLocation because that method reads it to configure the client.
        oneShot = isOne;
        startLocation(context);
    }

    /**
     * 开启并获取gps
     *
     * @param context
     */
    private void startLocation(Context context) {

        // The geocoder and its reusable option are ready before the client starts, so the first
        // fix can already request a reverse geocode.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        reverseGeoCodeOption = new ReverseGeoCodeOption();


        locationClient = new LocationClient(context);
        locationListener = new GpsLocationListener();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Coordinates come in bd09ll and the fix is asked to carry an address, which decides
        // whether reverse geocoding is needed later.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // With oneShot false, the client repeats every 1000 ms. Otherwise the scan span stays at
        // the library default.
        if (!oneShot)
            option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 地址解析
     *
     * @param result
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * 位置信息反解析成具体地址
     *
     * @param result
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // A result that arrives before any fix has been stored is ignored.
        if (lastLocation != null) {
            //解析地址
            lastLocation.setAddrStr(result.getAddress());

            //GPS
            if (result.getLocation() != null) {
                // The geocoder's coordinates replace those of the original fix when the result has
                // them.
                lastLocation.setLatitude(result.getLocation().latitude);
                lastLocation.setLongitude(result.getLocation().longitude);
            }

            //设置详细地址
            if (result.getAddressDetail() != null) {
                Address.Builder builder = new Address.Builder();
                builder.city(result.getAddressDetail().city).country(result.getAddressDetail().countryName)
                        .district(result.getAddressDetail().district).province(result.getAddressDetail().province)
                        .street(result.getAddressDetail().street).streetNumber(result.getAddressDetail().streetNumber);
                Address locationAddress = builder.build();
                lastLocation.setAddr(locationAddress);
            }

            // The merged location is given locType 66 and then delivered together with the geocode
            // result.
            lastLocation.setLocType(66);
            notifyListeners(lastLocation, result);
        }
    }

    /**
     * 通知消息
     *
     * @param locationData
     */
    private void notifyListeners(BDLocation locationData, ReverseGeoCodeResult reverseGeoCodeResult) {

        LatLng cenpt = new LatLng(locationData.getLatitude(), locationData.getLongitude());
        MapStatus.Builder mMapStatusBuilder = new MapStatus.Builder();
        mMapStatusBuilder.target(cenpt).zoom(18);
        // Both listeners may be set. The plain one is called first, then the one that also takes
        // the geocode result, which is null for fixes that skipped reverse geocoding.
        if (gpsDataListener != null) {
            gpsDataListener.onReceiveGpsData(locationData);
        }
        if (gpsDataWithGeoListener != null) {
            gpsDataWithGeoListener.onReceiveGpsData(locationData, reverseGeoCodeResult);
        }

    }

    /**
     * Holds one listener, and stop() clears it.
     */
    public void setGpsDataListener(OnReceiveGpsData listener) {
        gpsDataListener = listener;
    }

    public void setGpsDataWithGeoListener(OnReceiveGpsDataWithGeo listener) {
        gpsDataWithGeoListener = listener;
    }

    /**
     * Only gpsDataListener is cleared. The geocoder is destroyed, so no pending reverse geocode
     * reaches gpsDataWithGeoListener.
     */
    public void stop() {

        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }

        if (geoCoder != null) {
            geoCoder.destroy();
        }

        gpsDataListener = null;
    }

    /**
     * 实现location监听
     */
    public class GpsLocationListener extends BDAbstractLocationListener {

        /**
         * 位置变更的消息反馈
         * @param location
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果消息类，通过它的各种get方法可获取定位相关的全部结果
            if (location == null) {

                // A null fix is stored as an empty BDLocation, so listeners never receive null.
                lastLocation = new BDLocation();
            } else {

                lastLocation = location;
            }

            // A latitude whose text is "4.9E-324" (the string form of Double.MIN_VALUE) is treated
            // like a missing fix and delivered without geocoding.
            if (location == null || "4.9E-324".equals("" + location.getLatitude())) {

                notifyListeners(lastLocation, null);
            } else if (location.getAddress().address == null || location.getAddress().address.equals("")) {

                // The shared option object gets the new coordinates each time. Listeners are
                // notified later from onGetReverseGeoCodeResult, not here.
                ReverseGeoCodeOption option = reverseGeoCodeOption.location(new LatLng(location.getLatitude(), location.getLongitude()));
                geoCoder.reverseGeoCode(option);
            } else {

                // The fix already carries an address, so it is delivered at once without a geocode
                // result.
                notifyListeners(lastLocation, null);
            }
        }


        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            // The message chosen depends only on diagnosticType. locType and the SDK's own message
            // are not used.
            if (diagnosticType == 1) {//建议打开GPS
                GpsUtils.this.diagnosticMessage = "建议打开GPS";

            } else if (diagnosticType == 2) {//建议打开wifi，不必连接，这样有助于提高网络定位精度！
                GpsUtils.this.diagnosticMessage = "建议打开wifi，不必连接，这样有助于提高网络定位精度！";

            } else if (diagnosticType == 4) {//定位权限受限，建议提示用户授予APP定位权限！
                GpsUtils.this.diagnosticMessage = "定位权限受限，建议提示用户授予APP定位权限！";

            } else if (diagnosticType == 3) {//网络异常造成定位失败，建议用户确认网络状态是否异常！
                GpsUtils.this.diagnosticMessage = "网络异常造成定位失败，建议用户确认网络状态是否异常！";
            } else if (diagnosticType == 7) {//手机飞行模式造成定位失败，建议用户关闭飞行模式后再重试定位！
                GpsUtils.this.diagnosticMessage = "手机飞行模式造成定位失败，建议用户关闭飞行模式后再重试定位！";
            } else if (diagnosticType == 6) {//无法获取任何定位依据，建议用户打开wifi或者插入sim卡重试！
                GpsUtils.this.diagnosticMessage = "无法获取任何定位依据，建议用户打开wifi或者插入sim卡重试！";
            } else if (diagnosticType == 5) {//无法获取有效定位依据，建议用户打开手机设置里的定位开关后重试！
                GpsUtils.this.diagnosticMessage = "无法获取有效定位依据，建议用户打开手机设置里的定位开关后重试！";
            } else if (diagnosticType == 8) {//百度定位服务端定位失败
                GpsUtils.this.diagnosticMessage = "百度定位服务端定位失败";
            } else if (diagnosticType == 9) {//无法获取有效定位依据，但无法确定具体原因
                GpsUtils.this.diagnosticMessage = "无法获取有效定位依据，但无法确定具体原因";
            }
        }
    }
}
