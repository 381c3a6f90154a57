/*
 * Lets the user pick a location on a Baidu map and hands it back as a PioResult, either to a
 * static listener, as an activity result, or as a chat message. A GpsUtils listener centers the
 * map on the first usable fix and, when an address arrives while awaitingAddress is set, joins up
 * to ten nearby POI names and pages through a POI search into the list. Each finished map move
 * with autoLocate set clears the list and reverse-geocodes the new center, while tapping a row
 * clears autoLocate so centering on it keeps the list. With limitScope, confirming is allowed only
 * within 300 m of the located position.
 */
package com.xm258.im2.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.activity.BasicBarScrollActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.SelectableLocationAdapter;
import com.xm258.im2.model.bean.BDAddressDetail;
import com.xm258.im2.model.bean.BDSearchResult;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.utils.GpsUtils;
import com.xm258.view.SearchEditText;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the list's item click listener and the pull frame's load-more listener.
 */
public class LocationActivity extends BasicBarScrollActivity implements AdapterView.OnItemClickListener, OnLoadMoreListener {
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.header)
    FrameLayout flMap;

    @BindView(R.id.location_search_et)
    SearchEditText etSearch;
    @BindView(R.id.location_list)
    ListView listResult;
    private SelectableLocationAdapter resultAdapter;
    @BindView(R.id.location_lv_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @BindView(R.id.iv_location_current)
    ImageView ivCurrent;
    @BindView(R.id.tv_remind_location)
    TextView tvRemind;

    private BaiduMap baiduMap;
    private GpsUtils gpsUtils;
    /**
     * True until a fix with a usable latitude arrives; while true, each fix re-centers the map and
     * refreshes currentLatLng.
     */
    private boolean firstLocate = true;
    /**
     * Device position from the first-locate branch; anchor for the 300 m scope check and target of
     * the current-location button. Null until a fix arrives.
     */
    private LatLng currentLatLng;
    /**
     * Backing list shared with resultAdapter; searchPoi appends pages to it and an auto-searched
     * map move clears it.
     */
    private List<PioResult> resultList = new ArrayList<>();
    /**
     * Page passed to the POI search; bumped by loadMore and reset to 0 when a new map center is
     * searched.
     */
    private int pageIndex = 0;
    /**
     * The $-joined nearby POI names from the last address, reused by loadMore for later pages.
     */
    private String poiNames, cityName;
    /**
     * When true, the next finished map move searches around the new center; a row click sets it
     * false so moving to that row keeps the list.
     */
    private boolean autoLocate = true;

    public boolean limitScope = false;
    /**
     * Read from the location_mode extra, which neither start method sets; 2 returns the pick as an
     * activity result, and any other value sends it as a chat message.
     */
    private int locationMode = 1;

    @BindView(R.id.search_view_ly)
    LinearLayout llySearch;
    @BindView(R.id.tv_scope_location)
    TextView tvScope;
    private TextView rightText;
    private BDAddressDetail addressDetail = new BDAddressDetail();
    /**
     * Set when a center needs an address and cleared once an address with a usable latitude has
     * been taken, so later GPS callbacks do not rebuild the list.
     */
    private boolean awaitingAddress = true;
    /**
     * Item the confirm button acts on; it becomes item 0 after each search page and null when the
     * center changes.
     */
    private PioResult selectedResult;
    /**
     * Center used for POI searches: first the located position, then each auto-searched map
     * center.
     */
    private double latitude, longitude;
    private LatLng targetLatLng;
    /**
     * With needScrollKey the transition animation is cancelled, which casts context to Activity,
     * and onCreate hooks the list into the over-scroll layout.
     */
    public static void start(Context context, boolean isValidScope, boolean needScrollKey){
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("limit_scope", isValidScope);
        intent.putExtra("needScrollKey", needScrollKey);
        context.startActivity(intent);
        if(needScrollKey){
            ((Activity)context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Stores the listener in a static field so confirm delivers to it instead of returning a
     * result or sending a message; it is cleared on confirm and in onDestroy.
     */
    public static void startWithListener(Context context, boolean isValidScope, OnGetMapLocationResultListener listener){
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("limit_scope", isValidScope);
        context.startActivity(intent);
        locationResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_location);
        ButterKnife.bind(this);
        setTitle("位置");
        initViewState();

        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {

            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.LOCATION.permission());

        listResult.setOnItemClickListener(this);
        listResult.setAdapter(resultAdapter = new SelectableLocationAdapter(this, resultList));
        if(getIntent().getBooleanExtra("needScrollKey", false)){
            OverScrollLayout layout = (OverScrollLayout) findViewById(R.id.overScroll_layout);
            layout.setTargetView(listResult);
        }
        // Pull-to-refresh stays off because checkCanDoRefresh returns false; load-more stays off
        // until a search returns a page of ten or more.
        ptrClassicFrameLayout.setLoadMoreEnable(false);
        ptrClassicFrameLayout.setPullToRefresh(false);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(this);

        initMap();
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    // The search screen opens on the first touch. Returning false keeps the field's
                    // own touch handling.
                    case MotionEvent.ACTION_DOWN:

                        openSearchResult();
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    private void initViewState(){
        // Kept in a field so the scope check can enable or grey out the confirm text.
        rightText = addRightItemText("确定", confirmClickListener);

        Intent intent = getIntent();
        limitScope = intent.getBooleanExtra("limit_scope", false);
        locationMode = intent.getIntExtra("location_mode", 1);

        // In scope-limited mode the search bar is swapped for the scope hint.
        if(limitScope){
            llySearch.setVisibility(View.GONE);
            tvScope.setVisibility(View.VISIBLE);

        }else{
            llySearch.setVisibility(View.VISIBLE);
            tvScope.setVisibility(View.GONE);
        }
    }

    /**
     * The reminder text replaces the list whenever the list is empty.
     */
    private void updateListVisibility(){
        if(resultList.size() > 0){
            listResult.setVisibility(View.VISIBLE);
            tvRemind.setVisibility(View.GONE);
        }else{
            listResult.setVisibility(View.GONE);
            tvRemind.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_location_current) void onLocationClick(){
        // Re-enables auto search so the move back to currentLatLng reloads the nearby places.
        autoLocate = true;
        moveMapTo(currentLatLng);
    }


    private void openSearchResult(){
        Intent intent = new Intent(LocationActivity.this,LocationSearchResultListActivity.class);
        intent.putExtra("city_name", cityName);
        // Request code 17 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picked position is used: the map animates there, and the finished move searches
        // there if autoLocate is still true.
        if(data != null && requestCode == 17 ){
            BDSearchResult result = data.getParcelableExtra("search_result");
            if(result.getLatLng() != null){
                moveMapTo(result.getLatLng());
            }
        }
    }

    private void initMap(){
        // 隐藏缩放控件
        View view = mMapView.getChildAt(1);
        if (view != null
                && (view instanceof ImageView || view instanceof ZoomControls)){
            view.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);

        baiduMap = mMapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // Any touch on the map turns auto search back on, so dragging after a row pick reloads the
        // list at the new center.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                autoLocate = true;
            }
        });

        gpsUtils = new GpsUtils(this, false);
        gpsUtils.setGpsDataWithGeoListener(new GpsUtils.OnReceiveGpsDataWithGeo() {
            @Override
            public void onReceiveGpsData(BDLocation location, ReverseGeoCodeResult result) {
                // map view 销毁后不在处理新接收的位置
                if (location == null || mMapView == null) {
                    return;
                }

                // The location layer is fed on every fix, so the position marker keeps moving
                // after the first fix.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);

                if(firstLocate){
                    // Latitude prints as 4.9E-324, the text of Double.MIN_VALUE, for an unusable
                    // fix; firstLocate then stays true so the next fix re-centers again.
                    if(!"4.9E-324".equals(""+location.getLatitude())) {
                        firstLocate = false;
                    }
                    autoLocate = true;

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    cityName = location.getCity();
                    currentLatLng = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    // Zoom 16 is set only here; later moves through moveMapTo keep the user's
                    // zoom.
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(currentLatLng).zoom(16.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    // Asks for the address of this first fix; awaitingAddress starts true so that
                    // address can fill the list.
                    gpsUtils.geoCoder.reverseGeoCode(gpsUtils.reverseGeoCodeOption
                            .location(new LatLng(latitude, longitude)));

                }
                if(awaitingAddress){
                    if(result != null && result.getAddressDetail() != null){
                        // 纬度为 4.9E-324 表示定位无效，此时继续等待地址
                        if(!"4.9E-324".equals(""+location.getLatitude())) {
                            awaitingAddress = false;
                        }


                        // The parts are copied into the single addressDetail object that confirm
                        // attaches to the chosen result.
                        addressDetail.province = result.getAddressDetail().province;
                        addressDetail.city = result.getAddressDetail().city;
                        addressDetail.district = result.getAddressDetail().district;
                        addressDetail.street = result.getAddressDetail().street;
                        addressDetail.streetNumber = result.getAddressDetail().streetNumber;

                        cityName = result.getAddressDetail().city;
                        StringBuilder sb = new StringBuilder();
                        List<PoiInfo> poiList = result.getPoiList();
                        final int MAX_POI_SIZE = 10;
                        if(poiList != null && !poiList.isEmpty()){

                            // At most ten names are joined with $ separators; for example names A,
                            // B and a null third give A$B$, since the null adds nothing but the
                            // separator after B stays.
                            int poiSize = poiList.size() > MAX_POI_SIZE ? MAX_POI_SIZE : poiList.size();
                            for(int i = 0; i < poiSize; i ++){
                                String name = poiList.get(i).name;
                                if(name != null){
                                    sb.append(name);
                                }
                                if(i != poiSize - 1){
                                    sb.append("$");
                                }
                            }
                            poiNames = sb.toString();
                            searchPoi(poiNames, latitude, longitude);
                        }
                        // This text only shows when the list ends up empty.
                        tvRemind.setText("位置附近无地址");

                    }
                }

            }
        });
    }

    private void  moveMapTo(LatLng latLng){
        // Keeps the zoom and changes only the center; the finished animation still reaches
        // mapStatusListener.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(latLng);

        baiduMap.animateMapStatus(u);
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing happens until a row or a search's first result is selected.
            if(selectedResult != null){
                // Listener path: the activity finishes, then the static reference is dropped so a
                // later instance cannot reuse it.
                if(locationResultListener != null){
                    selectedResult.setDetail(addressDetail);
                    locationResultListener.onGetResult(selectedResult);
                    finish();
                    locationResultListener = null;
                }else{
                    if(locationMode == 2){
                        selectedResult.setDetail(addressDetail);
                        Intent intent = getIntent();
                        intent.putExtra("location_result", selectedResult);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        // Sending needs a location and a non-empty session id from IMChatManager;
                        // otherwise the screen stays open and nothing is sent.
                        boolean isExit = selectedResult.getLocation() != null && !TextUtils.isEmpty(IMChatManager.getInstance().getSessionId());
                        if(isExit){
                            showLoading();
                            ChatMessage message = selectedResult.toChat(IMChatManager.getInstance().getSessionId());
                            IMChatManager.getInstance().sendMessage(message);
                            dismissLoading();
                            finish();
                        }

                    }
                }

            }
        }
    };


    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static listener is also dropped here, covering a close without confirming.
        if(locationResultListener != null){
            locationResultListener = null;
        }
        if(gpsUtils != null){
            gpsUtils.stop();
        }

        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first so the move to the tapped item does not start a fresh search and wipe the
        // list.
        autoLocate = false;

        if(resultAdapter != null){
            int fixPosition = position ;
            selectedResult = (PioResult) parent.getAdapter().getItem(fixPosition);
            // The picked item is mapped back to its resultList index by indexOf, which finds the
            // first equal item.
            resultAdapter.setSelectedPosition(resultList.indexOf(selectedResult));

            moveMapTo(new LatLng(selectedResult.getLocation().getLat(), selectedResult.getLocation().getLng()));
        }
    }

    @Override
    public void loadMore() {
        // Fetches the next page for the same joined names and center; results are appended, not
        // replaced.
        pageIndex ++;
        searchPoi(poiNames, latitude, longitude);
    }

    private void searchPoi(String searchNames, double lat, double lng){
        // The loader is hidden in both onFinish and onError.
        showLoading();
        IMChatManager.getInstance().bdMapPoiSearch(searchNames, lat, lng, pageIndex, new DMListener() {
            @Override
            public void onFinish(Object o) {
                handleResult((List<PioResult>) o);
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                if (ptrClassicFrameLayout.h()) {
                    ptrClassicFrameLayout.loadMoreComplete(true);
                }
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(error);
                }
            }

            void handleResult(List<PioResult> results){
                dismissLoading();
                if (ptrClassicFrameLayout.h()) {
                    ptrClassicFrameLayout.loadMoreComplete(true);
                }
                if(results != null && results.size() > 0){
                    // A page of ten or more turns load-more on; an empty page marks no more data
                    // instead.
                    if(results.size() >= 10){
                        ptrClassicFrameLayout.setLoadMoreEnable(true);
                    }
                    resultList.addAll(results);
                    resultAdapter.setDataAndSelectFirst(resultList);
                    // Selection returns to item 0 after every page, including later load-more
                    // pages.
                    selectedResult = resultList.get(0);
                    resultAdapter.notifyDataSetChanged();
                }else{
                    if (ptrClassicFrameLayout.h()) {
                        ptrClassicFrameLayout.setNoMoreData();
                    }
                }

                updateListVisibility();
            }
        });
    }

    private boolean isOutOfRange(LatLng fromPoi, LatLng toPoi){
        // Example: two points on the equator 0.001° of longitude apart are about 111 m apart,
        // inside the limit; about 0.0027° reaches 300 m.
        return  calculateDistance(fromPoi, toPoi) > 300;
    }

    // 球面余弦公式计算两点距离（米）
    public double calculateDistance(LatLng fromPoi,LatLng toPoi){
        // Degrees become radians by multiplying by π/180.
        double latitude=0.017453292519943295D*fromPoi.latitude;
        double latitude2=0.017453292519943295D*toPoi.latitude;
        double longitude=0.017453292519943295D*fromPoi.longitude;
        double longitude2=0.017453292519943295D*toPoi.longitude;
        double t=Math.sin(latitude)*Math.sin(latitude2);
        double tt=Math.acos(Math.cos(latitude)*Math.cos(latitude2)*Math.cos(longitude2-longitude)+t);
        // The central angle in radians times the 6371 km radius, expressed in meters.
        return tt*6371.0D*1000.0D;
    }

    private BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }


        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            Logger.d(" latitude ==> " + mapStatus.target.latitude);
            Logger.d(" longitude ==> " + mapStatus.target.longitude);
            // Always tracks the latest finished center, whether or not a search follows.
            targetLatLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
            // Only a move not caused by a row click resets paging, selection and list and asks for
            // the new center's address.
            if(autoLocate){
                latitude = mapStatus.target.latitude;
                longitude = mapStatus.target.longitude;
                if(pageIndex > 0){
                    pageIndex = 0;
                }
                selectedResult = null;
                resultList.clear();
                resultAdapter.notifyDataSetChanged();
                updateListVisibility();
                awaitingAddress = true;
                gpsUtils.geoCoder.reverseGeoCode(gpsUtils.reverseGeoCodeOption
                        .location(new LatLng(latitude, longitude)));
            }

            // Confirm is enabled only within 300 m of currentLatLng; before the first fix, every
            // finished move greys it out with a toast.
            if(limitScope){

                if(currentLatLng != null && targetLatLng != null && !isOutOfRange(currentLatLng, targetLatLng)){
                    rightText.setClickable(true);
                    rightText.setTextColor(getResources().getColor(R.color.title_bar_lr_color));
                }else {
                    rightText.setClickable(false);
                    rightText.setTextColor(getResources().getColor(R.color.text_gray));
                    ToastUtils.show("超出定位范围,请重新选择");
                }
            }


        }
    };



    /**
     * Callback used by startWithListener callers; the result carries addressDetail.
     */
    public interface OnGetMapLocationResultListener{
        void onGetResult(PioResult locationData);
    }

    /**
     * Static so startWithListener can set it before the activity exists; whichever instance
     * confirms first consumes it.
     */
    private static OnGetMapLocationResultListener locationResultListener;
}
