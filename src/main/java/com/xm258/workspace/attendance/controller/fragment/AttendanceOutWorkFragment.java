/*
 * Shows a field-work check-in screen: a map that follows the device location, the current address,
 * the user's avatar and name, today's date, and a sign-in button. onCreateView binds the views,
 * loads the user info asynchronously and starts location updates through GpsUtils. Each update is
 * stored in the location field, moves the map and sets the address text. The sign-in click later
 * reads that stored location. The click turns the stored location into an AddressBean and a
 * longitude-then-latitude list, then opens a two-item sheet. That sheet either submits a plain
 * punch or opens OutsideWorkRelateActivity with the same data. MapView gets its resume, pause and
 * destroy calls from the matching fragment callbacks, and onDestroyView stops GPS and nulls
 * mapView, which the location callback checks first.
 */
package com.xm258.workspace.attendance.controller.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.GpsUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.controller.activity.OutsideWorkRelateActivity;
import com.xm258.workspace.attendance.model.bean.AddressBean;
import com.xm258.workspace.attendance.model.request.OutWorkPunchInRequestModel;
import com.xm258.workspace.attendance.model.response.OutworkResponseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 移动考勤-外勤
 */

public class AttendanceOutWorkFragment extends BaseFragment{

    private View rootView;
    /**
     * Latest location delivered by GpsUtils; it stays null until the first callback, and the
     * sign-in click refuses to continue while it is null.
     */
    private BDLocation location;

    //当前显示的当前位置地址
    private TextView addressText;
    private MapView mapView;
    private com.baidu.mapapi.map.MyLocationConfiguration.LocationMode locationMode;
    /**
     * Kept so onDestroyView can stop the location updates started in initLocation; it is still
     * null if initLocation never ran.
     */
    private GpsUtils gpsUtils;

    /**
     * These three fields are filled by ButterKnife.bind in onCreateView through the generated
     * _ViewBinding class and are null before that call.
     */
    @BindView(R.id.circle_image_head)
    UserIconImageView circleImageHead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_date)
    TextView tvDate;


    private RelativeLayout signInLayout;

    /**
     * Returns null once onDestroyView has cleared mapView, so it must only be used while the view
     * exists; the location callback checks mapView before reaching it.
     */
    public BaiduMap getBaiduMap() {
        if (mapView == null) {
            return null;
        } else {
            return mapView.getMap();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_attendance_out_work, null);
        // Binding has to come before the user-info callback and the date step below, which both
        // write to bound fields.
        ButterKnife.bind(this,rootView);

        // The user id string is parsed to a long, so a non-numeric id throws NumberFormatException
        // here; a null lookup result leaves the avatar and name as laid out.
        AttendanceHelper.getUserInfo3(Long.valueOf(Long.parseLong(AttendanceHelper.getUserIdString())), new DMListener() {
            @Override
            public void onFinish(Object result) {
                bindUserInfo((DBUserInfo) result);
            }

            private void bindUserInfo(DBUserInfo userInfo){
                if (userInfo != null){
                    //头像
                    AttendanceHelper.showAvatar(circleImageHead,userInfo.getId());
                    //名字
                    tvUsername.setText(userInfo.getUsername());
                }
            }
        });
        //check permission
        ((BasicActivity) context).checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
            }

            @Override
            public void permissionForbid() {
            }
        }, PermissionEnum.LOCATION.permission());

        //显示日期
        tvDate.setText(CommonUtils.formatMonthDayWeekday(new Date().getTime()));

        // mapView must be assigned before getBaiduMap() is called a few lines down, otherwise that
        // call returns null.
        mapView = (MapView) rootView.findViewById(R.id.map);
        addressText = (TextView) rootView.findViewById(R.id.tv_attendance_dialog_address);
        signInLayout = (RelativeLayout) rootView.findViewById(R.id.rl_out_work_signin);
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coordinates go in longitude first, then latitude; the same list is passed on
                // unchanged as the request's address_xy and to the relate screen.
                List<Double> ll = new ArrayList<>();
                if (location == null){
                    ToastUtils.show("正在定位，请稍后");
                }else{
                    ll.add(location.getLongitude());
                    ll.add(location.getLatitude());
                    AddressBean addressBean = new AddressBean();
                    addressBean.setProvince(location.getProvince());
                    addressBean.setDistrict(location.getDistrict());
                    addressBean.setCity(location.getCity());
                    addressBean.setStreet_name(location.getStreet());
                    // In this branch ll always holds two entries, so the size test passes; the
                    // real gate is whether the longitude's text contains 4.9E-324, which the code
                    // treats as no usable location and answers with the same please-wait toast.
                    if (ll.size() != 0 && !ll.get(0).toString().contains("4.9E-324"))
                        showPunchTypeDialog(addressBean,ll,location.getAddress().address);
                    else
                        ToastUtils.show("正在定位，请稍后");
                }
            }
        });

        // An empty map status is applied before any location arrives; the first usable location
        // later recentres the map at zoom 18.
        MapStatus mMapStatus = new MapStatus.Builder().build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        getBaiduMap().animateMapStatus(mMapStatusUpdate);
        getBaiduMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
        // Started last so that mapView, addressText and the click handler are already set when
        // location callbacks begin.
        initLocation();

        return rootView;
    }

    /**
     * address, addressBean and ll were all read from the same stored location at click time, so
     * both sheet options act on one location.
     */
    private void showPunchTypeDialog(AddressBean addressBean,List<Double> ll,String address){
        String[] data = new String[]{"仅签到","关联"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, data, null);
        dialog.title("请选择").titleTextSize_SP(16f).titleTextColor(0xff000000)
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the sign-in-only item and position 1 the relate item, in the order
                // of the data array; any other position only dismisses.
                switch (position){
                    case 0:
                        submitOutWorkPunch(addressBean,ll,address);
                        dialog.dismiss();
                        break;
                    case 1:
                        //关联
                        dialog.dismiss();
                        // The address text is the one captured with ll and addressBean when the
                        // sign-in was clicked.
                        OutsideWorkRelateActivity.start(context,address,ll,addressBean);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The same location is sent three ways: as plain address text, as JSON built from AddressBean
     * with Gson, and as the longitude-latitude list.
     */
    private void submitOutWorkPunch(AddressBean addressBean,List<Double> ll,String address){
        OutWorkPunchInRequestModel requestModel = new OutWorkPunchInRequestModel();
        requestModel.setAddress(address);
        requestModel.setAddress_json(new Gson().toJson(addressBean,AddressBean.class));
        requestModel.setAddress_xy(ll);

        // On failure the text passed to onFail is shown as a toast; on success the data is cast to
        // HttpResponse<OutworkResponseModel>.
        AttendanceCountManager.getInstance().getDataManager().Outwork(requestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                onOutWorkSuccess((HttpResponse<OutworkResponseModel>) data);
            }

            @Override
            public void onFail(String content) {
                ToastUtils.show(content);
            }

            private void onOutWorkSuccess(HttpResponse<OutworkResponseModel> httpResponse){
                // The toast shows the returned handle_time through formatDateOrEmpty; the map and
                // address text are not changed after a punch.
                ToastUtils.show("签到成功\n" + CommonUtils.formatDateOrEmpty(httpResponse.getData().getHandle_time()) + "\n详情记录可到考勤记录查看");
            }
        });
    }
    /**
     * 初始化定位
     */
    private void initLocation() {
        locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        options.scaleControlEnabled(false);
        // Enables the map's own location layer, which the MyLocationData pushed in the callback
        // below feeds.
        getBaiduMap().setMyLocationEnabled(true);

        gpsUtils = new GpsUtils(context,false);
        gpsUtils.setGpsDataListener(new GpsUtils.OnReceiveGpsData() {
            @Override
            public void onReceiveGpsData(BDLocation bdLocation) {
                // map view 销毁后不再处理新接收的位置
                if (null == bdLocation || mapView == null) {
                    return;
                }
                // Stored even when the location then proves unusable, so the sign-in click still
                // runs its own check on it.
                location = bdLocation;

                // The latitude is compared as text; a match shows the red failure notice and skips
                // all map updates, so the camera stays where it was.
                if("4.9E-324".equals(location.getLatitude()+"")){
                    addressText.setText(Html
                            .fromHtml("<font color=\"#ff3366\">定位失败</font> 请检查是否开启定位功能或卫星信号是否良好"));
                }else{
                    // Accuracy comes from the location's radius, while the direction is fixed at
                    // 100 instead of being read from the location.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                                    // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(100).latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude()).build();
                    getBaiduMap().setMyLocationData(locData);

                    LatLng ll = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Every usable location recentres at zoom 18, so any manual panning or zooming
                    // is undone by the next update.
                    builder.target(ll).zoom(18.0f);
                    getBaiduMap().animateMapStatus(
                            MapStatusUpdateFactory.newMapStatus(builder.build()));
                    // Only GPS, network and offline location types show the address string; any
                    // other type shows the failure notice even though the map has already moved.
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                            || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                            || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                        addressText.setText(location.getAddrStr());

                    }else{
                        addressText.setText(Html
                                .fromHtml("<font color=\"#ff3366\">定位失败</font> 请检查是否开启定位功能或卫星信号是否良好"));
                    }

                }

            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the fragment's resume and pause forwarded to it; these calls expect
        // mapView to still be set.
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Location updates are stopped first so no new callback arrives while the map is being
        // torn down.
        if(gpsUtils != null){
            gpsUtils.stop();
        }
        mapView.getMap().setMyLocationEnabled(false);
        mapView.onDestroy();
        // Clearing mapView makes getBaiduMap return null and makes any late location callback
        // return early.
        mapView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
