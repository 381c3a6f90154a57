/*
 * Shows a Baidu map above a customer list and slides the list panel up over the map or back down
 * to reveal it. On first window focus it measures the map and list heights and collapses the map
 * with no animation. A click on the location toggle replays the slide as a 300 ms animation. The
 * slide callbacks flip showType between MAP and PHONE, resize contentPanel, and then call the
 * refreshListView and applyMapLayout hooks. A GPS listener places the location marker and centres
 * the camera on the first fix only, while the MapView and the location source follow the activity
 * lifecycle until onDestroy.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.xm258.R;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.crm2.sale.utils.AnimationUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.utils.GpsUtils;
import com.xm258.workspace.track.BaiduOverlayManager;
import com.xm258.workspace.track.MapOverlayManager;
import com.telnozo.utils.NetworkUtils2;

import java.util.List;

/**
 * The activity is its own listener for the slide animations started through AnimationUtils, so
 * onAnimationStart and onAnimationEnd below run once for every animateToggle call.
 */
public abstract class CRMCustomerBaseToggleActivity extends CRMCustomerBaseActivity implements AnimationUtils.ShaoziAnimationListenerAdapter {

    /**
     * MAP means the map is showing; after a slide up, onAnimationEnd switches to PHONE, and
     * ll_map_view is then hidden.
     */
    public enum ShowType {
        PHONE, CHOOSE, MAP
    }

    @BindView(R.id.map_baidu)
    MapView mapBaidu;
    @BindView(R.id.iv_crm_location)
    ImageView iv_crm_location;
    @BindView(R.id.ll_map_view)
    LinearLayout ll_map_view;

    private GpsUtils gpsUtils;
    private Handler overlayHandler;
    //百度地图
    protected BaiduMap baiduMap;
    /**
     * Stays true until the first GPS fix has moved the camera, so later fixes update only the
     * marker and never pull the map away from where the user panned.
     */
    private boolean fistLocate = true;

    protected ShowType showType = ShowType.MAP;
    /**
     * Pixel sizes: mapHeight is the screen height minus the map's top edge, fullHeight is the list
     * height at first focus, and listHeight is measured each time the map is shown again.
     */
    protected int mapHeight = 0, fullHeight = 0, listHeight = 0;
    //视图是否初次获得焦点
    protected boolean isFirstFocus = true;


    @Override
    public void bindExtraViews() {

        // Turns on the my-location layer that setMyLocationData fills in whenever a fix arrives.
        baiduMap = mapBaidu.getMap();
        baiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(config);

        gpsUtils = new GpsUtils(this, false);
        gpsUtils.setGpsDataListener(new GpsUtils.OnReceiveGpsData() {
            @Override
            public void onReceiveGpsData(BDLocation bdLocation) {
                // A fix can arrive after unbind has set mapBaidu to null, so it is dropped rather
                // than drawn on a released view.
                if (bdLocation == null || mapBaidu == null) {
                    return;
                }
                //定位图标
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                baiduMap.setMyLocationData(locData);

                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // The zoom-18 camera target is built for every fix but applied only on the first
                // one.
                builder.target(ll).zoom(18.0f);

                // 仅在首次定位时移动地图
                if (fistLocate) {
                    fistLocate = false;
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        });
    }

    @Override
    public void bindExtraData() {

    }

    @Override
    protected int getHeadLayoutRes() {
        return R.layout.view_crm_map_head;
    }

    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    @Override
    protected int getConditionLayoutRes() {
        return R.layout.view_crm2_tab_location;
    }

    @Override
    protected void onHeadInflated(View head) {
        super.onHeadInflated(head);
    }

    /**
     * 添加多个覆盖物.
     */
    public void showOverlays(List<OverlayOptions> listOverlies) {
        // Each call creates its own manager and draws the overlays at once; only the zoom-to-fit
        // waits.
        final MapOverlayManager overlayManager = new BaiduOverlayManager(baiduMap, listOverlies, null);
        overlayManager.showOverlays();
        // One Handler is created lazily and shared by all calls so that onDestroy can cancel every
        // pending zoom at once.
        if (overlayHandler == null) {
            overlayHandler = new Handler();
        }
        // After 2000 ms the camera fits all overlays from this call; an earlier call's pending
        // zoom still runs first.
        overlayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                overlayManager.zoomToOverlays();
            }
        }, 2000);
    }

    /**
     * 显示位置信息窗口.
     */
    public void showLocationInfo(LatLng ll, String context) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // The String parameter named context hides the inherited context field, so this.context
        // must be used for the inflater.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_track_location_info, null);
        TextView tvTrackCategory = ButterKnife.findById(view, R.id.tv_track_category);
        tvTrackCategory.setText(context);
        TextView tvTrackName = ButterKnife.findById(view, R.id.tv_track_name);
        // Only the category row shows the given text; the name, time and address rows are hidden.
        tvTrackName.setVisibility(View.GONE);
        TextView tvTrackTime = ButterKnife.findById(view, R.id.tv_track_time);
        tvTrackTime.setVisibility(View.GONE);
        TextView tvTrackAddress = ButterKnife.findById(view, R.id.tv_track_address);
        tvTrackAddress.setVisibility(View.GONE);
        InfoWindow infoWindow = new InfoWindow(view, ll, -47);
        baiduMap.showInfoWindow(infoWindow);
    }


    /**
     * 地图定位中心到中国.
     */
    public void moveToDefaultCenter() {
        LatLng ll = new LatLng(36, 108);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(4.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus, when the layout has real sizes. Example: a map top at
        // y=300 on a 1920 px screen gives mapHeight 1620.
        if (hasFocus && isFirstFocus) {
            int[] location = new int[2];
            mapBaidu.getLocationInWindow(location);
            mapHeight = ScreenUtils.getScreenHeight(context) - location[1];
            fullHeight = recyclerView.getHeight();
            isFirstFocus = false;

            // Collapses the map with a zero-length animation, so the list starts covering it.
            animateToggle(false);
            ll_map_view.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.rl_location_toggle)
    public void onTranslationBaiduMapClick() {
        // The slide runs before, and regardless of, the location permission answer, because both
        // permission callbacks are empty.
        animateToggle(true);
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {

            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.LOCATION.permission());
    }

    private void animateToggle(boolean isAnimation) {
        // A translation of 0 means the panel is at rest with the map fully visible, so the state
        // is forced back to MAP even if a prior animation left it different.
        if (contentPanel.getTranslationY() == 0) {
            showType = ShowType.MAP;
        }
        // Example: a 600 px map and 5 dp = 10 px gives an offset of -590, leaving a 10 px strip of
        // map showing; in PHONE state the offset is 0, which slides the panel back down.
        int offset = showType == ShowType.MAP ? -mapBaidu.getHeight() + com.xm258.foundation.utils.SizeUtils.dp2px(context, 5) : 0;
        float[] translationYs = {contentPanel.getTranslationY(), offset};
        // The animation always starts from the current translation, so a toggle pressed mid-slide
        // continues from where the panel is.
        AnimationUtils.animateTranslationY(contentPanel, isAnimation ? 300 : 0, translationYs, this);
    }

    @Override
    public void onAnimationEnd() {
        if (showType == ShowType.MAP) {
            showType = ShowType.PHONE;
        } else {
            showType = ShowType.MAP;
            // ll_map_view was made visible in onAnimationStart, so its height can be read here;
            // the panel then takes the rest of fullHeight, e.g. 1500 - 400 = 1100.
            listHeight = ll_map_view.getHeight();
            contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fullHeight - listHeight));
        }
        refreshListView();
        // The map container stays visible only in MAP state; after a slide up it is hidden beneath
        // the list.
        ll_map_view.setVisibility(showType == ShowType.MAP ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAnimationStart() {
        if (showType == ShowType.MAP) {
            // Before sliding up, the panel is resized to mapHeight so that, once moved up, it
            // reaches from the map's top to the screen bottom.
            contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mapHeight));
        }
        applyMapLayout();
        ll_map_view.setVisibility(View.VISIBLE);
    }

    /**
     * Hook called at the end of every slide, after showType has flipped; empty by default.
     */
    protected void refreshListView() {

    }

    /**
     * Hook called at the start of every slide, after any panel resize; empty by default.
     */
    protected void applyMapLayout() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity's resume, pause and destroy calls to manage its
        // rendering.
        mapBaidu.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapBaidu.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending zoom-to-fit tasks are dropped before the map is destroyed, so none runs against
        // a released map.
        if (overlayHandler != null) {
            overlayHandler.removeCallbacksAndMessages(null);
        }
        gpsUtils.stop();
        mapBaidu.onDestroy();
    }
}
