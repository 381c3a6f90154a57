/*
 * Shows the outwork and follow-up location tracks of one employee or several, as markers and lines
 * on a Baidu map above a draggable panel that holds an avatar row and a list of track items. The
 * subordinate check in initData sets multiUserMode and triggers reloadData. The data delegate then
 * reports back through completePrepareData or onfail. completePrepareData rebuilds modelMap,
 * headData, listData and the two track maps, then filters, fills the list and redraws the map.
 * Choosing an avatar, a list address or a map marker all lead into clickProfile and drawTracks.
 * These paths share the selected flags on track items and the shouldClearTracks and fitMapToTracks
 * flags. In recent mode the map shows only each user's latest located item and draws no lines.
 */
package com.xm258.workspace.track.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.SPUtils;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.core.utils.dialog.KindlyRemindDialog;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail2.utils.DateUtil;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.GpsUtils;
import com.xm258.workspace.track.BaiduOverlayManager;
import com.xm258.workspace.track.SubordinatePicker;
import com.xm258.workspace.track.controller.adapter.TrackEmptyType;
import com.xm258.workspace.track.controller.adapter.TrackHeadAdapter;
import com.xm258.workspace.track.controller.adapter.TrackItemType;
import com.xm258.workspace.track.controller.adapter.TrackMyselfType;
import com.xm258.workspace.track.controller.adapter.TrackTopDelegate;
import com.xm258.workspace.track.controller.adapter.TrackTopDesType;
import com.xm258.workspace.track.model.TrackDataManager;
import com.xm258.workspace.track.model.TrackDataManagerDelegate;
import com.xm258.workspace.track.model.vo.EmptyModel;
import com.xm258.workspace.track.model.vo.TrackOutItemModelModel;
import com.xm258.workspace.track.model.vo.TrackOutWorkModel;
import com.xm258.workspace.track.utils.TrackUserUtils;
import com.xm258.workspace.track.view.scrolllayout.ScrollLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.xm258.foundation.utils.SizeUtils;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackOutworkActivity extends BasicBarActivity implements View.OnTouchListener, UserCheckedListener, BaiduOverlayManager.MarkerClickListener,
        TrackHeadAdapter.ChangeSeleted, TrackItemType.TrackItemListener, TrackDataManagerDelegate.CallBack, ScrollLayout.OnScrollChangedListener {

    /**
     * The id travels under "USER_ID". initData reads it back with a default of 0.
     */
    public static void start(Activity activity, long userId) {
        Intent intent = new Intent(activity, TrackOutworkActivity.class);
        intent.putExtra("USER_ID", userId);
        activity.startActivity(intent);
    }

    //布局控件
    @BindView(R.id.map_baidu) MapView map_baidu;

    @BindView(R.id.rl_track_recently) RelativeLayout rl_track_recently;              //近期轨迹按钮
    @BindView(R.id.rl_add_profile) RelativeLayout rl_add_profile;                       //右上部添加头像按钮
    @BindView(R.id.rl_track_time_panel) RelativeLayout rl_track_time_panel;           //中部按年月日筛选条件布局
    @BindView(R.id.rv_track_head) RecyclerView rv_track_head;                         //中部头像列表
    @BindView(R.id.tv_track_time) TextView tv_track_time;                             //中部当前顶部滑动后日期显示
    @BindView(R.id.rl_empty_panel) RelativeLayout rl_empty_panel;                     //空布局
    @BindView(R.id.sl_slide_panel) ScrollLayout sl_slide_panel;                           //总滑动控制
    @BindView(R.id.rv_track_main) RecyclerView rv_track_main;                         //下面列表
    @BindView(R.id.iv_track_mask) ImageView iv_track_mask;                             //顶部蒙版层
    @BindView(R.id.rl_subordinate_top) RelativeLayout rl_subordinate_top;
    /**
     * Slid up and down by the scroll callbacks. Its tag holds the last scroll percent so the
     * direction of a drag can be found.
     */
    @BindView(R.id.widget_toolbar) RelativeLayout tools_bar; //近期轨迹和顶部蒙版


    protected Context context;
    protected MultiItemTypeAdapter<Object> mainAdapter;
    protected TrackHeadAdapter headAdapter;
    protected BaiduOverlayManager overlayManager;
    protected DBUserInfo userInfo;
    protected TrackTopDelegate headItemDelegate;
    protected long userId;

    // data
    protected Date selectedDate = new Date();//当前选择时间
    /**
     * Set by the subordinate check. In multi-user mode headData[0] holds a list of models, and
     * listData starts with the chosen model as a header row.
     */
    protected boolean multiUserMode = false;//是否是多人模式,否则为单人模式
    /**
     * Stays true until layoutRunnable has run once, so the panel geometry is applied only after
     * the first data arrives.
     */
    protected boolean pendingLayout = true;
    protected List<Long> selectedUserIds = new ArrayList<>();
    protected List<Object> listData = new ArrayList<>();                                     //数据list
    protected List<Object> headData = new ArrayList<>();                                     //数据list
    /**
     * What the map and list show. filterTracks rebuilds its entries from allTrackMap whenever
     * hideNoLocation changes.
     */
    protected Map<Long, List<TrackOutItemModelModel>> displayTrackMap = new HashMap<>();//轨迹显示数据
    /**
     * Full per-user track lists as received. filterTracks reads from it and never writes to it.
     */
    protected Map<Long, List<TrackOutItemModelModel>> allTrackMap = new HashMap<>();//轨迹不变数据
    protected Map<Long, TrackOutWorkModel> modelMap = new HashMap<>();//用户轨迹模型
    /**
     * Appended to the avatar list as an add slot while the row has room. updateHeadPlaceholder
     * removes it when the row is full.
     */
    protected TrackOutWorkModel placeholderModel = new TrackOutWorkModel(true);//占位意头像
    protected List<UserItem> selectedUsers = new ArrayList<>();

    /**
     * Posts layoutRunnable. onDestroy removes the pending post because the runnable touches
     * map_baidu, which is nulled there.
     */
    protected Handler handler = new Handler();
    protected Runnable layoutRunnable;
    protected int topMarginPx = 0;
    protected boolean isRecentMode = false;//是否处于最近轨迹模式
    /**
     * onMarkerClick sets this false so that the clickProfile it calls keeps the item just
     * selected. clickProfile sets it back to true afterwards.
     */
    protected boolean shouldClearTracks = true;
    /**
     * When true, drawTracks zooms the map to fit every overlay. New data and entering recent mode
     * set it true; a marker click sets it false so the camera stays put.
     */
    protected boolean fitMapToTracks = true;
    /**
     * Toggled by the checkbox in the list header. When true, items whose first location has a
     * latitude parsing to 0 are hidden.
     */
    private boolean hideNoLocation = false;

    BaiduMap baiduMap;
    private GpsUtils gpsUtils;//百度定位
    /**
     * Avatar model whose tracks are listed. It stays null in single-user mode, because
     * resolveSelectedModel returns null there.
     */
    private TrackOutWorkModel selectedModel;

    TrackDataManagerDelegate dataDelegate = new TrackDataManagerDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before the init methods run, since each of them uses the bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_out);
        ButterKnife.bind(this);

        // Must be set before initData, which passes context to dp2px and to the layout runnable.
        context = this;
        initData();
        initViews();
        initMap();
        initHeadList();
        initMainList();
    }

    @Override
    public void setAutoAdjustTopInsideToVisible(boolean visible) {
        // Ignores the argument and always passes false to the base class.
        super.setAutoAdjustTopInsideToVisible(false);
    }

    @OnClick(R.id.rl_track_recently)
    public void togglePattern() {
        // The button's selected state is flipped first and then read back as the mode, so the two
        // stay in step.
        rl_track_recently.setSelected(!isRecentMode);
        this.isRecentMode = rl_track_recently.isSelected();
        // Entering recent mode drops any item highlight and refits the map. Leaving it only
        // redraws the full tracks at the current camera.
        if (isRecentMode) {
            TrackUserUtils.clearItemSelection(displayTrackMap);
            mainAdapter.notifyDataSetChanged();
            fitMapToTracks = true;
        }
        this.drawTracks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_baidu.onResume();
    }

    @Override
    protected void onDestroy() {
        // map_baidu is nulled here. completePrepareData and the GPS listener both check for null,
        // so late callbacks after destroy do nothing.
        baiduMap.setMyLocationEnabled(false);
        gpsUtils.stop();
        map_baidu.onDestroy();
        map_baidu = null;
        handler.removeCallbacks(layoutRunnable);
        super.onDestroy();
    }

    private void initData() {
        // Defaults to 0 when started without the extra.
        this.userId = getIntent().getLongExtra("USER_ID", 0);
        topMarginPx = SizeUtils.dp2px(context, this.getResources().getDimension(R.dimen.track_margin_top));
        List<UserItem> lastSeletedUserData = TrackDataManager.getInstance().getLastSeletedUserData(String.valueOf(this.userId));
        // A null result means nothing is saved, so the selection starts with just the viewing
        // user.
        if (lastSeletedUserData == null) {
            UserItem userItem = new UserItem();
            userItem.setId(String.valueOf(this.userId));
            this.selectedUsers.add(userItem);
            this.selectedUserIds.add(this.userId);
        } else {
            this.selectedUsers.addAll(lastSeletedUserData);
            for (UserItem item : this.selectedUsers) {
                // Ids are parsed with Long.parseLong, so a non-numeric id throws
                // NumberFormatException.
                this.selectedUserIds.add(Long.parseLong(item.getId()));
            }
        }

        // The first load happens only from this callback. Until the subordinate check finishes,
        // multiUserMode is false and no data is fetched.
        TrackUserUtils.checkHasSubordinate(this.userId, new DMListener() {
            @Override
            public void onFinish(Object object) {
                onSubordinateChecked((Boolean) object);
            }

            public void onSubordinateChecked(Boolean b1) {
                multiUserMode = b1;
                reloadData();
            }
        });
        // The runnable gives the map a bottom margin equal to the avatar list height so the list
        // does not cover it. It also sets the panel's max offset to avatar height plus toolbar
        // height minus 10dp. For example, 200 + 150 − 30 gives 320 px at density 3.
        layoutRunnable = new Runnable() {
            @Override
            public void run() {
                int heigh = rv_track_head.getHeight();
                int maxOffset = heigh + tools_bar.getHeight()
                        - SizeUtils.dp2px(context, 10);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) map_baidu.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, heigh);
                map_baidu.setLayoutParams(params);
                sl_slide_panel.setMaxOffset(maxOffset);
                sl_slide_panel.setIsSupportExit(false);
                sl_slide_panel.setToOpen();
                rl_empty_panel.setVisibility(View.GONE);
                // Cleared so that schedulePanelLayout posts this only once.
                pendingLayout = false;
            }
        };
    }

    @Override
    protected void activityDidFinish() {
        // The toolbar back action first returns the panel to OPENED and only finishes when the
        // panel is already open.
        if (!collapsePanelIfOpen()) {
            finish();
        }
    }

    protected void initViews() {

        setTitle("员工轨迹");
        addRightItemImageResource(R.drawable.remind_rule_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showReminderDialog(TrackOutworkActivity.this, "- 温馨提醒 -","员工轨迹包含外勤和客户跟进轨迹只要是外勤打卡这里都会有位置轨迹,客户跟进轨迹是指CRM中填写跟进记录时的位置轨迹。");
            }
        });
        // Starts on today's date in MM_DD_CN form, matching the initial value of selectedDate.
        tv_track_time.setText(DateUtil.DateToString(new Date(), DateUtil.DateStyle.MM_DD_CN));
        sl_slide_panel.setExitOffset(0);
        sl_slide_panel.setAllowHorizontalScroll(true);
        sl_slide_panel.setOnScrollChangedListener(this);
        // Touches on the mask go to onTouch, which brings the panel back to open.
        iv_track_mask.setOnTouchListener(this);
        setSwipeBackEnable(false);
        showFirstTimeTip();
    }

    private void initHeadList() {
        //头像
        headAdapter = new TrackHeadAdapter(context, headData);
        this.rv_track_head.setAdapter(headAdapter);
        // TrackTopDelegate gets this activity as its ChangeSeleted listener, so avatar taps come
        // back to clickProfile.
        this.headItemDelegate = new TrackTopDelegate(this);
        headAdapter.addItemViewDelegate(headItemDelegate);
        headAdapter.addItemViewDelegate(new TrackMyselfType());

        rv_track_head.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initMainList() {
        //头像下部信息列表
        mainAdapter = new MultiItemTypeAdapter<>(context, listData);
        TrackTopDesType youknowType = new TrackTopDesType();
        // When the checkbox changes, the tracks are re-filtered and clickProfile runs again for
        // the current model to rebuild the list and redraw. clickProfile does nothing when
        // selectedModel is null.
        youknowType.setCheckListener(new TrackTopDesType.OnAvailableCheckListener() {
            @Override
            public void OnCheck(boolean check) {
                hideNoLocation = check;
                filterTracks();
                clickProfile(selectedModel);
            }
        });
        mainAdapter.addItemViewDelegate(new TrackItemType(this));
        mainAdapter.addItemViewDelegate(new TrackEmptyType());
        mainAdapter.addItemViewDelegate(youknowType);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_track_main.setAdapter(mainAdapter);
        rv_track_main.setLayoutManager(layoutManager);
        rv_track_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The panel can be dragged only while the list's first item is visible. Otherwise
                // a scroll inside the list would also move the panel.
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                sl_slide_panel.setDraggable(firstItem == 0);
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void initMap() {
        // Both permission outcomes are ignored, so map and GPS setup below run either way.
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
            }

            @Override
            public void permissionForbid() {
            }
        }, PermissionEnum.LOCATION.permission());
        baiduMap = map_baidu.getMap();
        baiduMap.setMyLocationEnabled(true);
        gpsUtils = new GpsUtils(this, true);
        gpsUtils.setGpsDataListener(new GpsUtils.OnReceiveGpsData() {
            @Override
            public void onReceiveGpsData(BDLocation location) {
                if (location != null) {
                    // 移到自己的位置
                    if (map_baidu != null && map_baidu.getTag() == null) {

                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(location.getRadius())
                                .direction(100).latitude(location.getLatitude())
                                .longitude(location.getLongitude()).build();
                        baiduMap.setMyLocationData(locData);

                        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                        MapStatus.Builder builder = new MapStatus.Builder();
                        // Zoom 18 is a street-level view centred on the device's location.
                        builder.target(ll).zoom(18.0f);
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                }
            }
        });
    }

    // locations 位置信息 所有指标点连线
    private void drawTracks() {
        // 清除
        baiduMap.clear();
        // Marks the map as showing tracks, which stops the GPS listener from moving the camera.
        map_baidu.setTag(true);
        List<OverlayOptions> options = new ArrayList<>();

        for (Map.Entry<Long, List<TrackOutItemModelModel>> entry : displayTrackMap.entrySet()) {
            long key = entry.getKey();
            List<TrackOutItemModelModel> tracks = entry.getValue();
            if (isRecentMode) {
                // 每个用户显示最新的一个
                int markerIndex = key == this.userInfo.getId() ? R.drawable.icon_location5 : R.drawable.icon_location2;
                TrackOutItemModelModel item = null;
                // Searches from the end for the latest item whose first location has a non-zero
                // latitude. For latitudes [30.1, 0, 0] it picks index 0; if every latitude is 0,
                // item stays null and no marker is added.
                for (int i = tracks.size() - 1; i >= 0; i--) {
                    if (Double.parseDouble(tracks.get(i).locations.get(0).lat) != 0) {
                        item = tracks.get(i);
                        break;
                    }
                }
                if (item != null) {
                    // Auto-selects the open user's latest item through onMarkerClick, which opens
                    // its info window. That call redraws again through clickProfile, but the item
                    // is then already selected, so the nested pass skips this step.
                    if (!item.isSelected() && key == this.userInfo.getId()) {
                        this.onMarkerClick(item);
                    }
                    LatLng location = new LatLng(Double.parseDouble(item.locations.get(0).lat), Double.parseDouble(item.locations.get(0).lon));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TRACK_TAG", item);
                    if (location.latitude != 0.0) {
                        options.add(BaiduOverlayManager.createMarkerOptions(location, markerIndex, bundle));
                    }
                }
            } else {
                // 正常列表显示
                for (int i = 0; i < tracks.size(); i++) {
                    // Marker choice, checked in this order: any selected item gets 5; the open
                    // user's first item gets 4, last item 3, other items 2; all other users get 1.
                    // For example, three unselected items of the open user get 4, 2, 3.
                    int markerIndex = tracks.get(i).isSelected() ? R.drawable.icon_location5 : i == 0 && key == this.userInfo.getId() ? R.drawable.icon_location4 : i == tracks.size() - 1 && key == this.userInfo.getId() ? R.drawable.icon_location3 : key == this.userInfo.getId() ? R.drawable.icon_location2 : R.drawable.icon_location1;
                    LatLng location = new LatLng(Double.parseDouble(tracks.get(i).locations.get(0).lat), Double.parseDouble(tracks.get(i).locations.get(0).lon));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TRACK_TAG", tracks.get(i));
                    // A latitude of exactly 0 is treated as no location and gets no marker, though
                    // the item stays in the list.
                    if (location.latitude != 0.0) {
                        options.add(BaiduOverlayManager.createMarkerOptions(location, markerIndex, bundle));
                    }
                }

                // Lines need at least two items. drawPolyline checks again after dropping items
                // with zero latitude.
                if (tracks.size() >= 2) {
                    drawPolyline(tracks, key);
                }
            }
        }

        // The old manager's markers and click listener are removed first, so clicks do not reach a
        // stale manager.
        if (this.overlayManager != null) {
            overlayManager.clearOverlays();
            baiduMap.removeMarkerClickListener(overlayManager);
        }
        this.overlayManager = new BaiduOverlayManager(baiduMap, options, this);
        this.overlayManager.setOverlayOptions(options);
        baiduMap.setOnMarkerClickListener(this.overlayManager);
        this.overlayManager.showOverlays();
        if (fitMapToTracks) {
            this.overlayManager.zoomToOverlays();
        }
    }

    private void drawPolyline(List<TrackOutItemModelModel> tracks, long key) {
        // 正常模式 轨迹线
        List<LatLng> latLngs = new ArrayList<>();
        for (TrackOutItemModelModel model : tracks) {
            LatLng location = new LatLng(Double.parseDouble(model.locations.get(0).lat), Double.parseDouble(model.locations.get(0).lon));
            if (location.latitude != 0) {
                latLngs.add(location);
            }
        }
        if (latLngs.size() >= 2) {
            // line
            int color = key == this.userInfo.getId() ? R.color.color_location_deep_blue : R.color.color_location_thin_blue;
            boolean isDot = key != this.userInfo.getId();
            int width = key != this.userInfo.getId() ? 2 : 8;
            OverlayOptions polyline = new PolylineOptions().
                    dottedLine(isDot).
                    width(width).
                    points(latLngs).
                    color(getResources().getColor(color));
            baiduMap.addOverlay(polyline);
        }
    }

    @Override
    public void onChecked(List<UserItem> users, Context context) {
        // An empty pick is ignored and the previous selection is kept.
        if (users.size() == 0) {
            return;
        }
        // The selection is saved as JSON under a key prefixed with the viewing user's id, so each
        // user keeps their own last pick.
        new SPUtils("SP_TRACK_TAG").putString(userId + "SP_TRACK_TAG", new Gson().toJson(users));
        this.selectedUsers.clear();
        this.selectedUsers.addAll(users);
        this.selectedUserIds.clear();
        for (UserItem user : this.selectedUsers) {
            this.selectedUserIds.add(Long.parseLong(user.getId()));
        }
        UserManager.getInstance().checkedComplete();
        reloadData();
    }

    @OnClick(R.id.rl_track_time_panel)
    public void rl_track_time_panel() {
        // Picking a date reloads that day. Reset goes back to now but leaves the date label blank.
        NewTimePickerView.show(context, selectedDate.getTime(), true, NewTimePickerView.Type.YEAR_MONTH_DAY, new NewTimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date time) {
                selectedDate = time;
                tv_track_time.setText(DateUtil.DateToString(selectedDate, DateUtil.DateStyle.MM_DD_CN));
                reloadData();
            }
        }).setOnResetInterface(() -> {
            selectedDate = new Date();
            tv_track_time.setText("");
            reloadData();
        });
    }

    //添加下属
    @OnClick(R.id.ib_add_subordinate)
    public void ib_add_subordinate() {
        clickAddSubordinateAction();
    }

    @Override
    public void completePrepareData(Map<Long, TrackOutWorkModel> userTracks) {
        // Called before the null check so the loading dialog closes even when the activity has
        // already been destroyed.
        dismissLoading();
        if (map_baidu == null) {
            return;
        }
        fitMapToTracks = true;
        // Everything is cleared before resolveSelectedModel, because that method appends to
        // headData and listData.
        modelMap.clear();
        headData.clear();
        listData.clear();
        allTrackMap.clear();
        displayTrackMap.clear();
        modelMap.putAll(userTracks);

        // Also sets userInfo, which fillListData, drawTracks and the toast below all read.
        this.selectedModel = resolveSelectedModel(userTracks);
        // The two maps come from separate calls. filterTracks later replaces entries in
        // displayTrackMap and only reads allTrackMap.
        this.displayTrackMap = TrackUserUtils.buildItemsByUser(userTracks);
        this.allTrackMap = TrackUserUtils.buildItemsByUser(userTracks);
        filterTracks();
        this.fillListData();

        this.mainAdapter.notifyDataSetChanged();
        this.headAdapter.notifyDataSetChanged();
        this.drawTracks();
        // A missing entry for the open user gives a toast; fillListData has already added an
        // EmptyModel row for this case.
        if (displayTrackMap.get(userInfo.getId()) == null) {
            ToastUtils.show("根据当前数据统计,\n暂无" + userInfo.getUsername() + "外出轨迹");
        }
        this.schedulePanelLayout();
    }

    private void filterTracks() {
        // Runs over every user. With hiding on, each user gets a new list of located items only,
        // so latitudes [31.2, 0, 30.9] keep two items. With hiding off, the list from allTrackMap
        // is put back as it is.
        for (Map.Entry<Long, List<TrackOutItemModelModel>> dEntry : allTrackMap.entrySet()) {
            if (hideNoLocation) {
                List<TrackOutItemModelModel> models = new ArrayList<>();
                for (int i = 0;
                     i < dEntry.getValue().size();
                     i++) {
                    if (Double.parseDouble(dEntry.getValue().get(i).locations.get(0).lat) != 0) {
                        models.add(dEntry.getValue().get(i));
                    }
                }
                displayTrackMap.put(dEntry.getKey(), models);

            } else {
                displayTrackMap.put(dEntry.getKey(), dEntry.getValue());
            }
        }
    }

    @Override
    public void onfail(Exception exception) {
        dismissLoading();
        ToastUtils.show("获取轨迹数据失败");
    }

    public void reloadData() {
        // The loading dialog stays up until completePrepareData or onfail runs.
        this.showLoading();
        // This activity is passed as the callback that receives the result.
        dataDelegate.fetchData(selectedUserIds, selectedDate, this);
    }

    private void updateHeadPlaceholder() {
        if (this.headData.size() <= 0) {
            return;
        }
        // Only multi-user mode stores a list at headData[0]; single-user mode stores a bare model,
        // so nothing is done there.
        if (!(this.headData.get(0) instanceof List)) {
            return;
        }
        final List<TrackOutWorkModel> models = (List<TrackOutWorkModel>) this.headData.get(0);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int limitWidth = screenWidth - SizeUtils.dp2px(this, 65);
        int itemWidth = SizeUtils.dp2px(this, 65);
        // Each avatar is 65dp wide, and 65dp of the screen is kept free. On a 360dp screen the
        // limit is 295dp. Four avatars (260dp) fit, so the placeholder is added and the top add
        // button is hidden. Five (325dp) do not, so the placeholder goes and the add button shows.
        if (itemWidth * models.size() >= limitWidth) {
            models.remove(placeholderModel);
            rl_add_profile.setVisibility(View.VISIBLE);
        } else {
            models.add(placeholderModel);
            rl_add_profile.setVisibility(View.GONE);
        }
    }

    public TrackOutWorkModel resolveSelectedModel(Map<Long, TrackOutWorkModel> userTracks) {

        TrackOutWorkModel selectedModel = null;
        // Single-user mode takes the first entry of the map, so an empty map throws
        // NoSuchElementException. It also returns null here.
        if (!multiUserMode) {
            Map.Entry<Long, TrackOutWorkModel> firstEntry = userTracks.entrySet().iterator().next();
            TrackOutWorkModel model = firstEntry.getValue();
            this.userInfo = model.getUserInfo();
            this.headData.add(model);
        } else {
            List<TrackOutWorkModel> models = TrackUserUtils.collectWorkModels(userTracks);
            // Picks the model matching the current userInfo. On the first load userInfo has not
            // been set yet.
            selectedModel = TrackUserUtils.selectUserModel(models, this.userInfo);
            this.userInfo = selectedModel.getUserInfo();
            this.listData.add(selectedModel);
            this.headData.add(models);
            this.updateHeadPlaceholder();
        }
        return selectedModel;
    }

    private void fillListData() {
        // Appends without clearing. Callers must clear listData first, or add the header row
        // before calling.
        if (displayTrackMap.get(userInfo.getId()) != null) {
            List<TrackOutItemModelModel> models = displayTrackMap.get(userInfo.getId());
            listData.addAll(models);
        } else {
            listData.add(new EmptyModel(userInfo));
        }
    }

    public void schedulePanelLayout() {
        // Posted with a 500 ms delay so the avatar list and toolbar have been measured before the
        // runnable reads their heights.
        if (this.pendingLayout) {
            this.handler.postDelayed(layoutRunnable, 500);
        }
    }

    // --- 监听回调 ----------

    @Override
    public void clickProfile(TrackOutWorkModel model) {
        // Stored even when null, which makes later header checkbox toggles do nothing.
        this.selectedModel = model;
        if (model != null) {
            // clear head selection
            TrackUserUtils.clearCheckedModels(headData);

            // Avatar checks are cleared first so only one avatar is checked at a time.
            model.setChecked(true);
            this.userInfo = model.getUserInfo();
            listData.clear();
            // Multi-user mode shows the chosen model as a header row, matching the layout built by
            // resolveSelectedModel.
            if (multiUserMode) {
                listData.add(model);
            }

            // Skipped when called from onMarkerClick, so the marker just chosen stays highlighted.
            if (shouldClearTracks) {
                TrackUserUtils.clearItemSelection(displayTrackMap);
            }
            fillListData();
            mainAdapter.notifyDataSetChanged();

            int index = TrackUserUtils.indexOfModel(headData, model);
            // Refreshes the avatar row and scrolls it to the chosen avatar's position.
            this.headItemDelegate.refreshAndScroll(index);

            if (displayTrackMap.get(userInfo.getId()) == null) {
                ToastUtils.show("根据当前数据统计,\n暂无" + userInfo.getUsername() + "外出轨迹");
            }
            shouldClearTracks = true;

            // Redraws so the markers reflect the new open user and the selection.
            drawTracks();
        }
    }

    @Override
    public void clickAddSubordinateAction() {
        this.subordinateOptions.selectSubordinate(context, this);
    }

    @Override
    public void clickAddress(TrackOutItemModelModel item) {
        // Address taps are ignored in recent mode, where the map shows only each user's latest
        // point.
        if (!isRecentMode) {
            this.mainAdapter.notifyDataSetChanged();
            this.onMarkerClick(item);
        }
    }

    @Override
    public void clickShowMore(TrackOutItemModelModel model) {
        this.mainAdapter.notifyDataSetChanged();
    }

    //地图点击某一点进入
    @Override
    public void onMarkerClick(TrackOutItemModelModel model) {
        if (model == null) {
            return;
        }
        // Keeps the current camera so the map does not zoom out when a single point is chosen.
        fitMapToTracks = false;
        // clear selection of all track items
        TrackUserUtils.clearItemSelection(displayTrackMap);
        model.setSelected(true);
        // Must be set before clickProfile, which reads it and then resets it.
        shouldClearTracks = false;
        // If the item's user is missing from modelMap the lookup gives null and clickProfile does
        // nothing, but the info window below still opens.
        clickProfile(modelMap.get(model.getUserId()));

        // Any earlier info window is hidden, so only one is open at a time.
        baiduMap.hideInfoWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.view_track_location_info, null);
        TextView tv_track_category = ButterKnife.findById(view, R.id.tv_track_category);
        tv_track_category.setText(model.getTitle());
        TextView tv_track_name = ButterKnife.findById(view, R.id.tv_track_name);
        tv_track_name.setText(UserDataManager.getInstance().getMemberName(model.getUserId()));
        TextView tv_track_time = ButterKnife.findById(view, R.id.tv_track_time);
        tv_track_time.setText(model.getTime());
        TextView tv_track_address = ButterKnife.findById(view, R.id.tv_track_address);
        tv_track_address.setText(model.locations.get(0).address);

        LatLng location = new LatLng(Double.parseDouble(model.locations.get(0).lat), Double.parseDouble(model.locations.get(0).lon));
        // The window is anchored at the item's first location with a y offset of -47 pixels.
        InfoWindow infoWindow = new InfoWindow(view, location, -47);
        baiduMap.showInfoWindow(infoWindow);
        // Refreshes the list so the newly selected item is shown as selected.
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Supplies a multi-select picker that opens with the current selection. The viewing user's own
     * id is passed as disabled.
     */
    SubordinatePicker subordinateOptions = new SubordinatePicker() {
        @Override
        public UserOptions getUserOptions() {
            UserOptions options = new UserOptions();
            options.setTitle("选择下属");
            options.setSingle(false);
            options.setSelecteds(TrackOutworkActivity.this.selectedUsers);
            List<UserItem> users = new ArrayList<>();
            UserItem me = new UserItem();
            me.setId(String.valueOf(TrackOutworkActivity.this.userId));
            users.add(me);
            options.setDisabled(users);
            return options;
        }
    };

    /**
     * 面板不在 OPENED 状态时将其滚动回 OPENED 状态
     *
     * @return true 已处理 false 未处理
     */
    public boolean collapsePanelIfOpen() {
        if (sl_slide_panel.getCurrentStatus() != ScrollLayout.Status.OPENED) {
            sl_slide_panel.scrollToOpen();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first opens the panel and only falls through to default handling when the panel is
        // already open.
        if (keyCode == KeyEvent.KEYCODE_BACK && collapsePanelIfOpen()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScrollProgressChanged(float percent) {
        // Opacity follows the drag: the date panel fades in as percent rises, and the mask fades
        // out.
        iv_track_mask.setVisibility(View.VISIBLE);
        rl_track_time_panel.setVisibility(View.VISIBLE);
        rl_track_time_panel.setAlpha(percent);
        iv_track_mask.setAlpha(1 - percent);
        // The previous percent is read from the tag and compared with the new one to tell which
        // way the panel is moving.
        float oldPercent = tools_bar.getTag() != null ? (float) tools_bar.getTag() : 0;
        // While closing below the halfway point, the toolbar slides up in proportion. At percent
        // 0.25 with a 150 px bar it moves by −75.
        if (percent < 0.5f && percent - oldPercent < 0 && percent != 0) {
            tools_bar.setTranslationY((0.5f - percent) / 0.5f * tools_bar.getHeight() * -1);
        }
        // While opening, the toolbar slides back by (1 − percent) times the bar back view height.
        if (percent - oldPercent > 0 && oldPercent != 0 && percent != 0) {
            tools_bar.setTranslationY((1.0f - percent) * getBarBackViewHeight() * -1);
        }
        tools_bar.setTag(percent);
    }

    @Override
    public void onScrollFinished(ScrollLayout.Status currentStatus) {
        // Once the panel settles, the toolbar is shown only when the panel is not CLOSED, and the
        // mask only when it is.
        iv_track_mask.setVisibility(currentStatus == ScrollLayout.Status.CLOSED ? View.VISIBLE : View.GONE);
        rl_track_time_panel.setVisibility(currentStatus != ScrollLayout.Status.CLOSED ? View.VISIBLE : View.GONE);
        tools_bar.setTranslationY(currentStatus != ScrollLayout.Status.CLOSED ? 0 : tools_bar.getHeight() * -1);
    }

    @Override
    public void onChildScroll(int top) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Mask touches bring the panel back to open. Touches on other views are consumed too.
        if (v.getId() == R.id.iv_track_mask) {
            return collapsePanelIfOpen();
        }
        return true;
    }

    private void showFirstTimeTip() {
        // The preferences file is keyed by the viewing user's id, so the tip is shown once per
        // user.
        final SPUtils sp = new SPUtils(userId + "TRACK_FIRST_TAG");
        String alreadyShow = sp.getString("TRACK_FIRST_TAG");
        if (TextUtils.isEmpty(alreadyShow)) {

            final KindlyRemindDialog dialog = KindlyRemindDialog.createWith(this);
            dialog.setCancelOutside(false)
                    .setTitle("- 温馨提醒 -")
                    .setContent("员工轨迹包含外勤和客户跟进轨迹只要是外勤打卡这里都会有位置轨迹,客户跟进轨迹是指CRM中填写跟进记录时的位置轨迹。")
                    .setOnClickConfirmed(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).show();
            // The flag is written right after show, so the tip will not come back even if the
            // dialog is never confirmed.
            sp.putString("TRACK_FIRST_TAG", "true");
        }
    }
}
