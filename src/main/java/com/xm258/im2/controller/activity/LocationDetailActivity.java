/*
 * Shows one place, passed in as a PioResult, on a Baidu map. Unless needToOther is set, it also
 * adds a title-bar action that forwards the place as a chat message or, when opened from the
 * collection, offers forward and delete in a bottom sheet. Callers use start or startForCollect,
 * which put the PioResult and flags into the Intent that onCreate reads back. onCreate builds the
 * title action, then initMap sets up the map and the info view, whose text comes from the place
 * name or address. showLocation then draws a marker and centers the map on it, and the MapView
 * follows the activity lifecycle through onPause, onResume and onDestroy.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.xm258.R;
import com.xm258.collect.manager.CollectManager;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.drp.common.Callback;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.im2.model.database.chat.entity.DBLocationContent;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.location.utils.LocationConfig;

/**
 * 位置详情
 */
public class LocationDetailActivity extends BasicBarActivity {
    /**
     * Intent extra keys shared by the start methods and onCreate; writer and reader must use the
     * same string.
     */
    private static String EXTRA_RESULT = "result";
    private static String EXTRA_NEED_TO_OTHER = "need_to_other";

    /**
     * 地图组件
     */
    private MapView mapView;
    /**
     * 百度地图对象
     */
    private BaiduMap baiduMap;
    /**
     * 标记内容
     */
    private View infoView;
    /**
     * Children of infoView: the text shows the place name or address, and the image opens the map
     * chooser.
     */
    private TextView infoTextView;
    private ImageView infoImageView;

    /**
     * Place to display, read from the Intent in onCreate; initMap, showLocation and
     * sendLocationMessage all read it.
     */
    private PioResult pioResult;

    //为 true 时不显示右上角的操作按钮
    private boolean needToOther;

    /**
     * Opens the screen for a plain location; passing needToOther as true hides the title-bar
     * action.
     */
    public static void start(Context context, PioResult result, boolean needToOther) {
        Intent intent = new Intent(context, LocationDetailActivity.class);
        intent.putExtra(EXTRA_RESULT, result);
        intent.putExtra(EXTRA_NEED_TO_OTHER, needToOther);
        context.startActivity(intent);
    }

    //收藏的跳转
    public static void startForCollect(Context context, PioResult result, boolean fromCollect, long id, boolean needToOther) {
        Intent intent = new Intent(context, LocationDetailActivity.class);
        intent.putExtra(EXTRA_RESULT, result);
        // fromCollect turns the title action into a "更多" sheet with forward and delete; id is the
        // collection entry that delete removes.
        intent.putExtra("fromCollect", fromCollect);
        intent.putExtra("id", id);//收藏的id
        intent.putExtra(EXTRA_NEED_TO_OTHER, needToOther);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        ButterKnife.bind(this);
        pioResult = getIntent().getParcelableExtra(EXTRA_RESULT);
        needToOther = getIntent().getBooleanExtra(EXTRA_NEED_TO_OTHER, false);
        setTitle("位置");

        // The title action exists only when needToOther is false: a single forward button
        // normally, or a bottom sheet with forward and delete when fromCollect is true.
        if (!needToOther) {
            final boolean fromCollect = getIntent().getBooleanExtra("fromCollect", false);
            addRightItemText(fromCollect ? "更多" : "转发", v -> {
                if (fromCollect) {
                    final String[] actions = new String[]{"转发", "删除"};
                    DialogUtils.showBottomSheet(LocationDetailActivity.this, "选择", actions, s -> {
                        // The chosen label is compared only with actions[0], so any other choice
                        // takes the delete branch.
                        if (s.equals(actions[0])) { //转发
                            sendLocationMessage();
                        } else { //删除
                            showLoading();
                            // The id falls back to 0 when the extra is absent. On success the
                            // collection is re-synced and the screen closes; on failure a toast
                            // shows and the screen stays open.
                            CollectManager.getInstance().deleteCollect(getIntent().getLongExtra("id", 0), new Callback() {
                                @Override
                                public void onSuccess(Object data) {
                                    ToastUtils.show("删除成功");
                                    CollectManager.getInstance().syncCollects();
                                    dismissLoading();
                                    finish();
                                }

                                @Override
                                public void onFailure(String error) {
                                    super.onFailure(error);
                                    ToastUtils.show("删除失败");
                                    dismissLoading();
                                }
                            });
                        }
                    });
                } else {
                    //转发
                    sendLocationMessage();
                }
            });
        }

        // initMap must run before showLocation because it creates baiduMap and infoView, which
        // showLocation uses; the marker is drawn only when a place was passed in.
        initMap();
        if (pioResult != null) {
            showLocation(pioResult.getLocation().getLat(), pioResult.getLocation().getLng()
                    , "");
        }

    }

    /**
     * Builds a type 53 chat message whose DBLocationContent holds the coordinates as strings (a
     * latitude of 31.2 becomes "31.2"), the address as text and the place name as title, then
     * passes it to ForwardUtils.forwardMessageTo.
     */
    private void sendLocationMessage() {
        //发送消息
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(53);
        DBLocationContent locationContent = new DBLocationContent();
        locationContent.setLat(pioResult.getLocation().getLat() + "");
        locationContent.setLon(pioResult.getLocation().getLng() + "");
        locationContent.setText(pioResult.getAddress());
        locationContent.setTitle(pioResult.getName());
        locationContent.setMapType(1);
        chatMessage.setBasicContent(locationContent);
        ForwardUtils forwardUtils = new ForwardUtils();
        forwardUtils.forwardMessageTo(this, chatMessage);
    }

    private void initMap() {

        mapView = (MapView) findViewById(R.id.bmapView);
        //获取LOGO控件
        View child = mapView.getChildAt(1);
        // Only the child at index 1 is hidden, and only when it is an ImageView or ZoomControls;
        // any other child there stays visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {// 百度地图的LOGO隐藏
            child.setVisibility(View.INVISIBLE);
        }
        //设置比例尺不可显示
        mapView.showScaleControl(false);
        //设置放缩按钮不可显示
        mapView.showZoomControls(false);
        //获取百度地图
        baiduMap = mapView.getMap();
        //获取标记视图
        infoView = View.inflate(LocationDetailActivity.this, R.layout.view_map_info, null);

        infoTextView = (TextView) infoView.findViewById(R.id.tv_info_view);
        infoImageView = (ImageView) infoView.findViewById(R.id.iv_info_view);

        // The name wins over the address; when both are empty the text view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(pioResult.getName())) {
            infoTextView.setText(pioResult.getName());
        } else if (!TextUtils.isEmpty(pioResult.getAddress())) {
            infoTextView.setText(pioResult.getAddress());
        }

        // Turns off the overlooking gesture so the user can't tilt the map.
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        // Tapping the image hands the same PioResult to LocationConfig.showMapChooser.
        infoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationConfig.showMapChooser(LocationDetailActivity.this, pioResult);
            }
        });

    }

    /**
     * 显示地图并且画点
     */
    private void showLocation(double lat, double lng, String name) {

        LatLng point = new LatLng(lat, lng);

        // 构建 MarkerOptions：图标覆盖物
        MarkerOptions option = new MarkerOptions().position(point).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_1)).zIndex(4).draggable(true);

        // 清除之前所有的标记
        baiduMap.clear();
        // 将 OverlayOptions 添加到地图上
        baiduMap.addOverlay(option);
        //将地图视图定位到更新位置
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 16);
        // Animates from the current view to zoom level 16 centered on the point.
        baiduMap.animateMapStatus(u);
        // Reuses the single infoView built in initMap, placed at a vertical offset of -47 from the
        // point.
        InfoWindow infoWindow = new InfoWindow(infoView, point, -47);
        baiduMap.showInfoWindow(infoWindow);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs these lifecycle calls forwarded from the activity.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Besides releasing the MapView, this switches custom map styling off through the static
        // setMapCustomEnable.
        mapView.onDestroy();
        //关闭自定义地图
        MapView.setMapCustomEnable(false);
    }
}
