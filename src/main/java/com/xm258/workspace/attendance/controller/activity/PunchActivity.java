/*
 * Runs the check-in/check-out screen of the attendance feature. It draws the attendance point and
 * its allowed radius on a map, tracks the device position, lets the user attach up to three camera
 * photos, and submits a punch record. initMap starts a LocationClient that calls
 * PunchLocationListener about once a second. A usable fix goes either straight to applyLocation
 * or, through the GeoCoder, to onGetReverseGeoCodeResult; both refresh the shared fields address,
 * coordinates, distance, distanceText, addressInfo and photoRequired. submit reads those fields,
 * uploads any photos first, and only then calls punchIn2 or punchOut2 as punchType selects.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.flyco.dialog.d.c;
import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.telnozo.utils.NetworkUtils2;
import com.xm258.core.utils.ImageUtils;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload2.FileUploadTask;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.utils.PictureUtil;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.model.bean.AddressBean;
import com.xm258.workspace.attendance.model.request.PunchInRequestModel;
import com.xm258.workspace.attendance.model.request.PunchOutRequestModel;
import com.xm258.workspace.attendance.model.response.AttendanceUserRuleResponseModel;
import com.xm258.workspace.attendance.model.response.PunchInResponseModel;
import com.xm258.workspace.attendance.view.GPSCheckDialog;
import com.telnozo.utils.NetworkUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnGetGeoCoderResultListener so that the geoCoder registered in initMap delivers
 * reverse-geocode answers back to this activity.
 */
public class PunchActivity extends BasicActivity implements OnGetGeoCoderResultListener {
    //时间
    private long attendanceDate;
    private String employeeName;
    private TextView gpsPhotoText;
    /**
     * Latest position used for the distance check, rebuilt on every location or geocode update.
     */
    private LatLng currentLatLng;
    /**
     * Entries whose ssid_address is compared with the connected BSSID; null when the launching
     * code passed no list.
     */
    private List<AttendanceUserRuleResponseModel.AttendanceSsid> allowedSsids;
    private GeoCoder geoCoder;
    /**
     * A single option object reused for every query; its location is overwritten just before each
     * reverseGeoCode call.
     */
    private ReverseGeoCodeOption reverseGeoCodeOption;

    /**
     * Made visible when a fix fails or is out of range with an unusable location type; tapping it
     * opens GPSCheckDialog.
     */
    private Button checkButton;
    LocationClient locationClient;
    BaiduMap baiduMap;
    private MapView mapView;
    private MyLocationConfiguration.LocationMode locationMode;

    /**
     * 0 shows no photo prompt, 2 makes a photo optional inside the radius but required outside it,
     * and any other value always requires one.
     */
    private int photoMode;
    private int ruleId;
    private String address;
    /**
     * submit routes 1 to punchIn2 and 2 to punchOut2; any other value sends no request.
     */
    private int punchType;//1 签到 2 签退
    /**
     * Whole meters, truncated by the int cast of distanceMeters.
     */
    private int distance;
    /**
     * Sent with the punch request as well as shown, so it holds either the bare meter count or an
     * HTML status snippet.
     */
    private String distanceText;
    private TextView addressText;
    private TextView distanceView;
    private HorizontalScrollView photoScrollView;
    private LinearLayout photoContainer;
    /**
     * Radius in meters, used both for the map circle and the range test; a distance equal to it
     * still counts as inside.
     */
    private int allowedDistance;
    private ImageView gpsIcon;


    /**
     * Paths of the compressed images in display order; index i matches the i-th thumbnail child in
     * photoContainer.
     */
    private ArrayList<String> localPhotoPaths = new ArrayList<>();
    /**
     * Filled in the order uploads finish, which need not match localPhotoPaths.
     */
    private ArrayList<String> uploadedPicUrls = new ArrayList<>();

    /**
     * Kept in a field so that onDestroy unregisters the same instance that initMap registered.
     */
    public PunchLocationListener locationListener = new PunchLocationListener();
    /**
     * 是否首次定位
     */
    boolean firstLocate = true;
    /**
     * Always exactly [longitude, latitude] once filled; it stays empty until the first update,
     * which submit treats as still locating.
     */
    private ArrayList<Double> coordinates = new ArrayList<>();
    Double targetLatitude = 0.0;
    Double targetLongitude = 0.0;
    /**
     * Counts successful uploads of the current submit; compared with the photo count to know when
     * the last one has finished.
     */
    private int uploadedCount = 0;
    private AddressBean addressInfo = new AddressBean();

    /**
     * Set in onCreate from photoMode and flipped again by location updates when photoMode is 2;
     * submit blocks if it is true and no photo exists.
     */
    private boolean photoRequired = false;
    private boolean photoChecked = false;

    /**
     * context must be an Activity, because it is cast for the enter transition. Each argument goes
     * into an extra that readIntentExtras reads back under the same key.
     */
    public static void launch(Context context, long date, String name, int isPhoto, int ruleId, int type, Double latitude, Double longitude, int distance, List<AttendanceUserRuleResponseModel.AttendanceSsid> ssids) {
        Intent intent = new Intent(context, PunchActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("name", name);
        intent.putExtra("isPhoto", isPhoto);
        intent.putExtra("", ruleId);
        intent.putExtra("type", type);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("distance", distance);
        intent.putExtra("ssidList", (Serializable) ssids);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_up_enter, R.anim.activity_no_move);
    }

    /**
     * Missing numeric extras fall back to 0, so a missing target sits at latitude and longitude 0,
     * and a radius of 0 puts any distance of 1 meter or more out of range.
     */
    private void readIntentExtras() {
        attendanceDate = getIntent().getLongExtra("date", 0);
        employeeName = getIntent().getStringExtra("name");
        photoMode = getIntent().getIntExtra("isPhoto", 0);
        ruleId = getIntent().getIntExtra("", 0);
        punchType = getIntent().getIntExtra("type", 0);
        targetLatitude = getIntent().getDoubleExtra("latitude", 0);
        targetLongitude = getIntent().getDoubleExtra("longitude", 0);
        allowedDistance = getIntent().getIntExtra("distance", 0);
        allowedSsids = (List<AttendanceUserRuleResponseModel.AttendanceSsid>) getIntent().getSerializableExtra("ssidList");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch);
        setSwipeBackEnable(false);

        // Extras must be read before photoMode is tested just below.
        readIntentExtras();

        gpsPhotoText = (TextView) findViewById(R.id.tv_gps_photo);
        // For example, isPhoto 2 starts with the optional prompt, and applyLocation later makes it
        // required if the user is outside the radius.
        if (photoMode == 0) {
            gpsPhotoText.setText("");
            this.photoRequired = false;
        } else if (photoMode == 2) {
            gpsPhotoText.setText("添加签到图片");
            this.photoRequired = false;
        } else {
            gpsPhotoText.setText("添加签到图片(必选)");
            this.photoRequired = true;
        }

        //照片
        findViewById(R.id.rl_attendance_gps_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        // Recenters on the attendance point, not on the device, at the same zoom 18 the first fix
        // uses.
        findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng point = new LatLng(targetLatitude, targetLongitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(point).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });
        photoScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
        photoContainer = (LinearLayout) findViewById(R.id.ll_photo);

        addressText = (TextView) findViewById(R.id.tv_attendance_dialog_address);
        distanceView = (TextView) findViewById(R.id.tv_attendance_dialog_distance);
        LinearLayout cancal = (LinearLayout) findViewById(R.id.bt_attendance_dialog_cancal);
        // commitButton is a field declared further down the class.
        commitButton = (Button) findViewById(R.id.bt_attendance_dialog_commit);
        gpsIcon = (ImageView) findViewById(R.id.iv_gps_icon);

        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Location and camera permissions are asked for here; initMap below runs as soon as this
        // call returns, whichever callback fires.
        checkHasSelfPermissions(new OnPermissionResult() {
            @Override
            public void permissionAllow() {
            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.LOCATION.permission(), PermissionEnum.CAMERA.permission());
        checkButton = (Button) findViewById(R.id.bt_check);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ruleId is widened to long through a string, and the wifi match is evaluated at
                // tap time rather than cached.
                new GPSCheckDialog(PunchActivity.this, Long.parseLong(ruleId + ""), isOnAttendanceWifi()).show();
            }
        });
        // Called last so that every view the location callbacks touch (addressText, checkButton,
        // gpsIcon and others) has already been looked up.
        initMap();

    }

    private void initMap() {
        /**
         * 定位模式: NORMAL（定位）FOLLOWING（跟随）COMPASS（罗盘）
         */
        locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;

        BaiduMapOptions builderOptions = new BaiduMapOptions();

        builderOptions.zoomControlsEnabled(false);//隐藏缩放按钮
        builderOptions.scaleControlEnabled(false);//隐藏比例尺
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // The my-location layer must be enabled for the later setMyLocationData calls to draw the
        // device position.
        baiduMap.setMyLocationEnabled(true);
        geoCoder = GeoCoder.newInstance();
        // Reverse-geocode answers arrive in onGetReverseGeoCodeResult on this activity.
        geoCoder.setOnGetGeoCodeResultListener(this);
        reverseGeoCodeOption = new ReverseGeoCodeOption();
        locationClient = new LocationClient(this);  //声明LocationClient类
        // The listener is registered before start so the first fix is not missed.
        locationClient.registerLocationListener(locationListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true); //需要地址信息
        option.setCoorType("");

        option.setScanSpan(1000); //每1000ms发起一次定位
        option.setLocationNotify(true); //GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); //需要位置描述信息
        option.SetIgnoreCacheException(true);
        locationClient.setLocOption(option);
        // Begins the periodic callbacks; onDestroy stops them.
        locationClient.start();
        mapView.showZoomControls(false);

    }

    /**
     * Only reverseGeoCode is ever issued, so forward results need no handling.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Receives answers for either the attendance point (attendance wifi case) or a device fix that
     * carried no address text. The branching mirrors applyLocation but without its location-type
     * checks.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Both parts are read below, so a result missing either one is treated as a location
        // failure.
        if (reverseGeoCodeResult.getAddressDetail() != null && reverseGeoCodeResult.getLocation() != null) {

            addressInfo.setProvince(reverseGeoCodeResult.getAddressDetail().province);
            addressInfo.setCity(reverseGeoCodeResult.getAddressDetail().city);
            addressInfo.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
            addressInfo.setStreet_name(reverseGeoCodeResult.getAddressDetail().street);
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(100)
                    .latitude(reverseGeoCodeResult.getLocation().latitude)
                    .longitude(reverseGeoCodeResult.getLocation().longitude).build();
            if (baiduMap != null)
                baiduMap.setMyLocationData(locData);
            address = reverseGeoCodeResult.getAddress();
            // Clearing first keeps the list at exactly two entries however often updates arrive.
            coordinates.clear();
            coordinates.add(reverseGeoCodeResult.getLocation().longitude);
            coordinates.add(reverseGeoCodeResult.getLocation().latitude);
            currentLatLng = new LatLng(reverseGeoCodeResult.getLocation().latitude, reverseGeoCodeResult.getLocation().longitude);
            LatLng targetLatLng = new LatLng(targetLatitude, targetLongitude);
            // When the query was for the attendance point itself, current and target coincide and
            // the truncated distance is 0.
            this.distance = (int) distanceMeters(currentLatLng, targetLatLng);
            // Out of range only when strictly farther: with allowedDistance 300, a distance of 300
            // is normal and 301 is out.
            if (allowedDistance < distance) {

                if (photoMode == 2) {
                    gpsPhotoText.setText("添加签到图片(必选)");
                    this.photoRequired = true;
                }
                addressText.setVisibility(View.VISIBLE);
                // A plain count such as "412", which is both displayed and submitted.
                distanceText = "" + distance + "";
                checkButton.setVisibility(View.GONE);
                locationWarning = "";
            } else {
                checkButton.setVisibility(View.GONE);
                if (photoMode == 2) {
                    photoRequired = false;
                    gpsPhotoText.setText("");
                }
                locationWarning = "";
                addressText.setVisibility(View.VISIBLE);
                distanceText = "<font color=\"#69d51d\">考勤地点正常</font>";
                gpsIcon.setImageResource(R.drawable.location_trajectory);
            }
        } else {//定位失败
            // address still comes from the result; checkButton and photoRequired keep whatever the
            // previous update left.
            address = reverseGeoCodeResult.getAddress();
            distanceText = "<font color=\"#ff3366\">定位失败</font> 请检查是否开启定位功能或卫星信号是否良好";
        }

        addressText.setText(address);
        distanceView.setText(Html.fromHtml(distanceText));
    }

    /**
     * Handles a fix whose SDK result already carries address text, so no geocoding round trip is
     * needed.
     */
    private void applyLocation(BDLocation location) {

        addressInfo.setProvince(location.getProvince());
        addressInfo.setCity(location.getCity());
        addressInfo.setDistrict(location.getDistrict());
        addressInfo.setStreet_name(location.getStreet());

        // accuracy sets the radius of the accuracy halo drawn around the device marker.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        address = location.getAddress().address;
        coordinates.clear();
        coordinates.add(location.getLongitude());
        coordinates.add(location.getLatitude());
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng targetLatLng = new LatLng(targetLatitude, targetLongitude);
        this.distance = (int) distanceMeters(currentLatLng, targetLatLng);
        if (allowedDistance < distance) {

            if (photoMode == 2) {
                gpsPhotoText.setText("添加签到图片(必选)");
                this.photoRequired = true;
            }

            // The location type is only consulted when out of range; GPS, network and offline
            // fixes count as usable and show the distance, while any other type hides the address
            // and offers the check button.
            if (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                if (location.getLocType() == BDLocation.TypeServerError) {
                    locationWarning = "";
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    locationWarning = "网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位。";
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    locationWarning = "";
                } else if (location.getLocType() == BDLocation.TypeServerDecryptError) {
                    locationWarning = "请求串密文解析失败，一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件。";
                } else if (location.getLocType() == BDLocation.TypeServerCheckKeyError) {
                    locationWarning = "";
                }
                checkButton.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.GONE);
                distanceText = "<font color=\"#ff3366\">定位失败</font> 请检查是否开启定位功能或卫星信号是否良好";
            } else {
                addressText.setVisibility(View.VISIBLE);
                distanceText = "" + distance + "";
                checkButton.setVisibility(View.GONE);
                locationWarning = "";
            }
        } else {
            checkButton.setVisibility(View.GONE);
            if (photoMode == 2) {
                photoRequired = false;
                gpsPhotoText.setText("");
            }
            locationWarning = "";
            addressText.setVisibility(View.VISIBLE);
            distanceText = "<font color=\"#69d51d\">考勤地点正常</font>";
            gpsIcon.setImageResource(R.drawable.location_trajectory);
        }

        addressText.setText(address);
        distanceView.setText(Html.fromHtml(distanceText));
    }

    /**
     * True on the first entry whose ssid_address equals the connected BSSID; a null or empty list
     * gives false.
     */
    private boolean isOnAttendanceWifi() {
        boolean onWifi = false;
        WifiInfo connectionWifiInfo = NetworkUtils2.getConnectionWifiInfo(this);
        if (allowedSsids != null) {
            for (int i = 0; i < allowedSsids.size(); i++) {
                if (connectionWifiInfo.getBSSID() != null && connectionWifiInfo.getBSSID().equals(allowedSsids.get(i).getSsid_address())) {
                    onWifi = true;
                    break;
                }
            }
        }
        return onWifi;
    }

    /**
     * 计算两点间距，返回米
     */
    public double distanceMeters(LatLng startPoint, LatLng endPoint) {
        // Spherical law of cosines on a 6371 km sphere, scaled to meters. For example, two equator
        // points 0.001° of longitude apart give 0.001·π/180 ≈ 1.745e-5 rad, times 6371000 ≈ 111 m.
        double lat1 = Math.PI / 180 * startPoint.latitude;//纬度
        double lat2 = Math.PI / 180 * endPoint.latitude;
        double lng1 = Math.PI / 180 * startPoint.longitude;//经度
        double lng2 = Math.PI / 180 * endPoint.longitude;
        double R = 6371;    // 地球半径
        double distance = Math.acos(Math.sin(lat1) * Math.sin(lat2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1)) * R * 1000;
        return distance;
    }

    private Button commitButton;

    private void submit() {
        //1.上传图片领取fileId
        //2.使用fileId去提交结果
        uploadedPicUrls.clear();
        // Resets the counter and URL list so a retry after a failed upload starts from zero.
        uploadedCount = 0;
        // The loading indicator goes up first, so every rejecting branch below has to dismiss it.
        showLoading();
        // No update has filled coordinates yet.
        if (coordinates.size() == 0) {
            ToastUtils.show("正在定位，请稍后");
            dismissLoading();
        } else if (coordinates.get(0).toString().equals("")) {
            ToastUtils.show("");
            dismissLoading();
        } else if (photoRequired && localPhotoPaths.size() == 0) {
            ToastUtils.show("考勤时一定要拍照，如需修改拍照规则请联系管理员");
            dismissLoading();
        } else {
            // Disabled to stop double submission; it is re-enabled only by an upload error or by a
            // request failure.
            commitButton.setEnabled(false);
            if (punchType == 1) {
                if (localPhotoPaths.size() > 0) {
                    // All uploads start at once; each success bumps uploadedCount, and only the
                    // success that reaches the photo count triggers the request.
                    for (String path : localPhotoPaths) {
                        FileUploadTask task = FileManager.getInstance().createImageUploadTask(path);
                        task.uploadListener = new FileBaseTask.UpLoadListener() {
                            @Override
                            public void onSuccess(String fileUrl) {
                                uploadedPicUrls.add(fileUrl);
                                uploadedCount++;
                                // With two photos the first success sets the count to 1 and does
                                // nothing; the second sets 2 and calls punchIn2 exactly once.
                                if (uploadedCount == localPhotoPaths.size()) {
                                    punchIn2();
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                commitButton.setEnabled(true);
                                dismissLoading();
                                ToastUtils.show("图片上传失败");
                            }
                        };
                        task.execute();
                    }
                } else {
                    // Without photos the request goes out directly with no pics set.
                    punchIn2();
                }
            } else if (punchType == 2) {
                if (localPhotoPaths.size() > 0) {
                    for (String path : localPhotoPaths) {
                        FileUploadTask task = FileManager.getInstance().createImageUploadTask(path);
                        task.uploadListener = new FileBaseTask.UpLoadListener() {
                            @Override
                            public void onSuccess(String fileUrl) {
                                uploadedPicUrls.add(fileUrl);
                                uploadedCount++;
                                if (uploadedCount == localPhotoPaths.size()) {
                                    punchOut2();
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                commitButton.setEnabled(true);
                                dismissLoading();
                                ToastUtils.show("图片上传失败");
                            }
                        };
                        task.execute();
                    }
                } else {
                    punchOut2();
                }
            }
        }

    }

    /**
     * Builds the check-in request from the fields the location callbacks last wrote and sends it
     * through the attendance data manager.
     */
    private void punchIn2() {
        // coordinates goes in as [longitude, latitude], and distanceText goes in as it is
        // displayed.
        PunchInRequestModel model = new PunchInRequestModel(ruleId, address, coordinates, distance, distanceText, NetworkUtils2.getDeviceId(ShaoziApplication.getInstance()));
        if (uploadedPicUrls.size() > 0) {
            model.setPics(uploadedPicUrls);
        }
        // Wifi name and BSSID are attached only while connected over wifi.
        if (NetworkUtils2.isWifiConnected(this)) {
            WifiInfo wifiInfo = NetworkUtils2.getConnectionWifiInfo(this);
            model.setSsid_name(wifiInfo.getSSID());
            model.setSsid_address(wifiInfo.getBSSID());
        }
        // addressInfo holds the province, city, district and street from the most recent update,
        // serialized as JSON.
        model.setAddress_json(new Gson().toJson(addressInfo, AddressBean.class));

        AttendanceCountManager.getInstance().getDataManager().punchIn(model, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                HttpResponse<PunchInResponseModel> response = (HttpResponse<PunchInResponseModel>) o;
                // A non-zero code shows the server message and keeps the screen open.
                if (response.getCode() != 0) {
                    ToastUtils.show(response.getMsg());
                } else {
                    // The result dialog appears only when status is 2 and
                    // matchesFlags(status_type, 16) is false. Its context string joins today-flag,
                    // status, status_type and punchType: a same-day check-in with status 2 and
                    // status_type t yields "1-2-t-1".
                    if (response.getData() != null && response.getData().getStatus() == 2 && !AttendanceHelper.matchesFlags(response.getData().getStatus_type(), 16))
                        showResultDialog(response.getData().getId(), "" + (CommonUtils.daysBetween(attendanceDate) == 0 ? 1 : 0) + "-" + "" + response.getData().getStatus() + "-" + response.getData().getStatus_type() + "-" + punchType, response.getData().getStatus_type());
                    else {
                        finish();
                    }
                }
                dismissLoading();
                // Posted whenever the call succeeds, even when the code is non-zero, with whatever
                // data came back.
                CommonUtils.postEventTagged(response.getData(), "oa.attendance.punsh.in");

                if (response.getData() != null && response.getData().getStatus() == 2 && !AttendanceHelper.matchesFlags(response.getData().getStatus_type(), 16)) {
                    showResultDialog(response.getData().getId(), "" + (CommonUtils.daysBetween(attendanceDate) == 0 ? 1 : 0) + "-" + "" + response.getData().getStatus() + "-" + response.getData().getStatus_type() + "-" + punchType, response.getData().getStatus_type());
                }
            }

            @Override
            public void onFail(String msg) {
                commitButton.setEnabled(true);
                ToastUtils.show(msg);
                dismissLoading();
                finish();
            }
        });
    }

    /**
     * Same steps as punchIn2 but sent through punchOut. The response is read with the same
     * PunchInResponseModel type, and the same event tag is posted, so subscribers receive both
     * punch kinds through one tag.
     */
    private void punchOut2() {
        PunchOutRequestModel model = new PunchOutRequestModel(ruleId, address, coordinates, distance, distanceText, NetworkUtils2.getDeviceId(ShaoziApplication.getInstance()));
        if (uploadedPicUrls.size() > 0) {
            model.setPics(uploadedPicUrls);
        }
        if (NetworkUtils2.isWifiConnected(this)) {
            WifiInfo wifiInfo = NetworkUtils2.getConnectionWifiInfo(this);
            model.setSsid_name(wifiInfo.getSSID());
            model.setSsid_address(wifiInfo.getBSSID());
        }
        model.setAddress_json(new Gson().toJson(addressInfo, AddressBean.class));

        AttendanceCountManager.getInstance().getDataManager().punchOut(model, new HttpInterface() {
            @Override
            public void onSuccess(Object o) {
                HttpResponse<PunchInResponseModel> response = (HttpResponse<PunchInResponseModel>) o;
                if (response.getCode() != 0) {
                    ToastUtils.show(response.getMsg());
                } else {
                    if (response.getData() != null && response.getData().getStatus() == 2 && !AttendanceHelper.matchesFlags(response.getData().getStatus_type(), 16))
                        showResultDialog(response.getData().getId(), "" + (CommonUtils.daysBetween(attendanceDate) == 0 ? 1 : 0) + "-" + "" + response.getData().getStatus() + "-" + response.getData().getStatus_type() + "-" + punchType, response.getData().getStatus_type());
                    else {
                        finish();
                    }
                }
                dismissLoading();
                CommonUtils.postEventTagged(response.getData(), "oa.attendance.punsh.in");

                if (response.getData() != null && response.getData().getStatus() == 2 && !AttendanceHelper.matchesFlags(response.getData().getStatus_type(), 16)) {
                    showResultDialog(response.getData().getId(), "" + (CommonUtils.daysBetween(attendanceDate) == 0 ? 1 : 0) + "-" + "" + response.getData().getStatus() + "-" + response.getData().getStatus_type() + "-" + punchType, response.getData().getStatus_type());
                }
            }

            @Override
            public void onFail(String msg) {
                commitButton.setEnabled(true);
                ToastUtils.show(msg);
                dismissLoading();
                finish();
            }
        });
    }

    /**
     * Does nothing when matchesFlags(type, 16) is true, so callers that already checked it pass
     * straight through. Touches outside do not dismiss the dialog.
     */
    private void showResultDialog(long id, String context, int type) {
        if (!AttendanceHelper.matchesFlags(type, 16)) {
            c dialog = new c(PunchActivity.this);
            if (!dialog.isShowing()) {
                dialog.showAnim(new com.flyco.a.a.a());
                dialog.show();
                dialog.a("");
                dialog.b("");
                dialog.setCanceledOnTouchOutside(false);
                dialog.e(2);
                dialog.btnText(new String[]{});
                dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{

                });
            }
        }
    }

    /**
     * The target file lives in the static AttendanceActivity.photoFile so onActivityResult can
     * find it; request code 200 must match the case there.
     */
    private void pickPhoto() {
        AttendanceActivity.photoFile = MediaUtils.createImageFile(this);
        CommonUtils.openCameraWithPermission(200, PunchActivity.this, AttendanceActivity.photoFile);
    }

    /**
     * Returns the text after the last slash of the trimmed path, for example "/sdcard/a/b.jpg"
     * gives "b.jpg"; with no slash the whole trimmed string comes back, and null or empty gives
     * "".
     */
    public String fileNameFromPath(String path) {
        String last = "";
        if (path != null && path.length() > 0) {
            String trim = path.trim();
            int index = trim.lastIndexOf("/");
            last = trim.substring(index + 1);

        }
        return last;
    }

    /**
     * Appends the new photo when the file exists, then rebuilds the whole thumbnail strip from
     * localPhotoPaths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // The stored path is that of the compressed copy, not of the camera file.
                if (AttendanceActivity.photoFile != null && AttendanceActivity.photoFile.exists()) {
                    String absolutePath = AttendanceActivity.photoFile.getAbsolutePath();
                    File file = PictureUtil.compressImageFile(absolutePath);
                    fileNameFromPath(absolutePath);
                    localPhotoPaths.add(file.getAbsolutePath());
                }

                // Rebuilt from scratch each time, so children and list indices line up again after
                // earlier deletions.
                photoContainer.removeAllViews();
                if (localPhotoPaths.size() > 0) {
                    findViewById(R.id.rl_attendance_gps_photo).setVisibility(View.GONE);
                    photoScrollView.setVisibility(View.VISIBLE);

                    // 68 dp square tiles with a 10 dp left gap.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(this, 68), SizeUtils.dp2px(this, 68));
                    params.setMargins(com.xm258.foundation.utils.SizeUtils.dp2px(this, 10), 0, 0, 0);

                    for (int i = 0; i < localPhotoPaths.size(); i++) {
                        View parent = LayoutInflater.from(this).inflate(R.layout.item_photo, null);
                        ImageView photoIv = (ImageView) parent.findViewById(R.id.iv_photo);
                        ImageView deleteIv = (ImageView) parent.findViewById(R.id.iv_delete);
                        parent.setTag(i);

                        deleteIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is looked up at click time, because earlier
                                // deletions shift the children; deleting the middle of three
                                // photos removes index 1 from both the strip and the list.
                                int position = photoContainer.indexOfChild(parent);
                                photoContainer.removeViewAt(position);
                                if (localPhotoPaths.size() > position) {
                                    localPhotoPaths.remove(position);
                                }
                            }
                        });

                        ImageUtils.display(this, photoIv, "file://" + localPhotoPaths.get(i));

                        parent.setLayoutParams(params);
                        photoContainer.addView(parent);
                    }
                    // The add tile appears only while fewer than three photos exist, which caps
                    // the strip at three.
                    if (localPhotoPaths.size() < 3) {
                        LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(this, 60), SizeUtils.dp2px(this, 60));
                        addParams.gravity = Gravity.BOTTOM;
                        addParams.setMargins(com.xm258.foundation.utils.SizeUtils.dp2px(this, 10), 0, 0, 0);
                        ImageView addView = new ImageView(this);
                        addView.setLayoutParams(addParams);
                        addView.setBackgroundResource(R.drawable.icon_add_attendance);
                        addView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickPhoto();
                            }
                        });
                        photoContainer.addView(addView);
                    }
                } else {
                    // With no photos, the empty add area comes back in place of the strip.
                    findViewById(R.id.rl_attendance_gps_photo).setVisibility(View.VISIBLE);
                    photoScrollView.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every close, including those after a punch, slides down to mirror the slide-up entry that
     * launch sets.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_no_move, R.anim.activity_down_out);
    }

    /**
     * 主动检测百度地图定位情况，并作出及时反应
     */
    public String locationWarning = "";

    /**
     * Runs on each periodic fix: it redraws the target overlays, then routes the fix to
     * applyLocation or to reverse geocoding.
     */
    public class PunchLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Clearing first keeps the once-a-second redraws from piling up markers and circles.
            baiduMap.clear();
            LatLng targetLatLng = new LatLng(targetLatitude, targetLongitude);
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(targetLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka));
            baiduMap.addOverlay(overlayOptions);
            // The circle radius is allowedDistance in meters, so it shows exactly the area the
            // range test accepts.
            OverlayOptions options = new CircleOptions()
                    .fillColor(0x158FB3FA)
                    .center(new LatLng(targetLatitude, targetLongitude))
                    .stroke(new Stroke(3, 0xC0D9F1))
                    .radius(allowedDistance);
            baiduMap.addOverlay(options);
            // Only the first fix moves the camera to the target, so later fixes leave the user's
            // panning alone.
            if (firstLocate) {
                firstLocate = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(targetLatLng).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            // A null fix shows failure and the check button, and skips the distance update.
            if (location == null) {
                checkButton.setVisibility(View.VISIBLE);
                distanceText = "<font color=\"#ff3366\">定位失败</font>";
                addressText.setText("");
                distanceView.setText(Html.fromHtml(distanceText));
                return;
            }
            if (mapView == null) {
                distanceText = "";
                addressText.setText("地图视图出错");
                distanceView.setText(Html.fromHtml(distanceText));
                return;
            }
            // On attendance wifi the attendance point's own coordinates are geocoded, so the
            // distance becomes 0 and the punch counts as in range.
            if (isOnAttendanceWifi()) {
                //连接考勤WiFi时以考勤点坐标为准
                geoCoder.reverseGeoCode(reverseGeoCodeOption.location(new LatLng(targetLatitude, targetLongitude)));
            } else {
                if (("" + location.getLatitude()).equals("")) {
                    applyLocation(location);
                } else if (location.getAddress().address != null && !location.getAddress().address.equals("")) {
                    applyLocation(location);
                } else {
                    // No address text came with the fix, so the device coordinates are
                    // reverse-geocoded and the result lands in onGetReverseGeoCodeResult.
                    geoCoder.reverseGeoCode(reverseGeoCodeOption.location(new LatLng(location.getLatitude(), location.getLongitude())));
                }
            }
        }

        /**
         * Maps each diagnostic type to a warning text stored in locationWarning; types not listed
         * leave the previous text in place.
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            if (diagnosticType == 1)
                locationWarning = "";
            else if (diagnosticType == 2)
                locationWarning = "建议打开wifi，不必连接，这样有助于提高网络定位精度！";
            else if (diagnosticType == 4)
                locationWarning = "";
            else if (diagnosticType == 3)
                locationWarning = "";
            else if (diagnosticType == 7)
                locationWarning = "手机飞行模式造成定位失败，建议用户关闭飞行模式后再重试定位！";
            else if (diagnosticType == 6)
                locationWarning = "";
            else if (diagnosticType == 5)
                locationWarning = "无法获取有效定位依据，建议用户打开手机设置里的定位开关后重试！";
            else if (diagnosticType == 8)
                locationWarning = "";
            else if (diagnosticType == 9)
                locationWarning = "无法获取有效定位依据，但无法确定具体原因";
        }
    }

    /**
     * The client is stopped and the listener unregistered before the map view is destroyed, so no
     * later fix reaches baiduMap after its view is gone.
     */
    @Override
    protected void onDestroy() {
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
