/*
 * Shows customers near the device's location as markers on a Baidu map, with a list in a draggable
 * bottom sheet. onCreate sets up the range and filter tabs and starts background data syncs. Only
 * once location permission is granted does it build the sheet views and start GPS. Each GPS fix
 * stores the position as longitude and latitude conditions. loadCustomers merges these with the
 * radius and filter-menu conditions, pages results 20 at a time into customerList, and redraws
 * markers from the whole list. refreshCustomers and loadNextPage share pageNo, pageIdentity and
 * customerList, and both depend on the views from initViews existing first.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.controller.type.CustomerLocationDelegate;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.CustomerSingleBean;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.form.model.FormAddressFieldModel;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.PioLocation;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.im2.utils.ImageLoadUtils;
import com.xm258.location.utils.LocationConfig;
import com.xm258.product.data.ProductManager;
import com.xm258.utils.GpsUtils;
import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.xm258.view.dropdownmenu.submenu.view.FormSubMenuPanel;
import com.xm258.view.dropdownmenu.submenu.view.MenuPanel;
import com.xm258.view.dropdownmenu.submenu.vo.TabBean;
import com.xm258.workspace.track.BaiduOverlayManager;
import com.xm258.workspace.track.utils.DisplayUtils;
import com.xm258.workspace.track.view.scrolllayout.ScrollLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附近客户
 */
public class CRMCustomerMapViewActivity extends CRMBaseActivity implements ScrollLayout.OnScrollChangedListener{
    @BindView(R.id.map_crm)
    MapView mapCrm;

    @BindView(R.id.crm_customer_map_condition)
    ConditionView crm_customer_map_condition;//顶部tablayout筛选


    protected View contentView;
    protected BaiduMap baiduMap;
    protected MultiItemTypeAdapter adapter;
    protected LinearLayout emptyDataLayout;
    protected TextView emptyDataText;
    protected ScrollLayout scrollLayout;
    /**
     * Last status reported by onScrollFinished. It starts as OPENED even though initViews
     * immediately sends the sheet to its exit position.
     */
    protected ScrollLayout.Status scrollStatus = ScrollLayout.Status.OPENED;
    protected RelativeLayout subordinateTopLayout;
    protected RecyclerView customerRecyclerView;
    protected OverScrollLayout overScrollLayout;
    protected GpsUtils gpsUtils;
    /**
     * Assigned only in the GPS callback, so it is null until the first fix; the empty-result zoom
     * in loadCustomers centres on it.
     */
    protected LatLng myLocation;//我的位置
    /**
     * Radius in metres, sent as the "metre" condition; the default 5000 matches index 0 of the
     * range menu.
     */
    protected int searchRadius = 5000;
    protected List<BaseCustomerModel> customerList = new ArrayList<>();

    /**
     * Holds exactly the longitude and latitude conditions, rebuilt from scratch on every GPS fix.
     */
    protected List<ConditionFilterModel> baseConditions=new ArrayList<>();
    /**
     * Conditions produced by the filter menu, replaced as a whole each time that menu is
     * submitted.
     */
    protected List<ConditionFilterModel> extraConditions=new ArrayList<>();
    /**
     * -1 means no saved common filter is selected; the value is sent unchanged as
     * request.filter_id.
     */
    protected Long filterId= -1l;

    /**
     * Created on the first showOverlays call and reused for every later redraw.
     */
    protected BaiduOverlayManager overlayManager;
    /**
     * Paging token taken from each response and echoed back on the next request; reset to 0
     * together with pageNo on refresh.
     */
    protected long pageIdentity=0;
    protected int pageNo=1;
    /**
     * Gate for refreshCustomers. It becomes true only in the GPS callback, so a range or filter
     * change before the first fix shows a toast instead of loading.
     */
    protected boolean locationReady=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crmcustomer_map_view);
        ButterKnife.bind(this);
        // The tabs are configured before permission is checked, so their menus work even if the
        // map views are never built; their refreshes then hit the locationReady gate.
        setupConditionView(crm_customer_map_condition);
        initDataManagers();

        // Uses the inherited title when it is non-empty; otherwise it uses the default heading.
        setTitle(TextUtils.isEmpty(title) ? "附近客户" : title);
        // Views and GPS are set up only in the granted branch. On refusal nothing further is built
        // and locationReady stays false.
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                // initViews must run before requestLocation because the GPS callback uses
                // baiduMap, and loading uses overScrollLayout, the adapter and emptyDataLayout.
                CRMCustomerMapViewActivity.this.initViews();
                CRMCustomerMapViewActivity.this.requestLocation();
            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.LOCATION.permission());

    }



    /**
     * Fires each manager's sync without waiting for results; nothing in this activity reads their
     * outcomes directly.
     */
    protected void initDataManagers(){
        RecycleManager.getInstance().syncRecycleRule();
        //白名单
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();

        CustomerGroupManager.getInstance().syncIncrement();
        //全局搜索的合作伙伴
        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters(null,null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters(null,null);
        //公海规则
        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement();
        /**
         * 将产品增量数据预加载到本地
         */
        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        /**
         * 将自定义字段同步下来
         */
        FormDataManager.getInstance().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
        //商机阶段
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    /**
     * Each fix moves the location dot, replaces the longitude and latitude conditions in
     * baseConditions and reloads page 1.
     */
    private void requestLocation() {
        gpsUtils = new GpsUtils(this);
        gpsUtils.setGpsDataListener(new GpsUtils.OnReceiveGpsData() {
            @Override
            public void onReceiveGpsData(BDLocation bdLocation) {
                // LatLng takes latitude first, then longitude.
                myLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                        .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                // 设置定位数据
                baiduMap.setMyLocationData(locData);
                // Clearing first keeps exactly one longitude/latitude pair, instead of piling up
                // conditions from earlier fixes.
                baseConditions.clear();
                ConditionFilterModel conditionFilterModelLongitude = new ConditionFilterModel();
                conditionFilterModelLongitude.field_name = "longitude";
                conditionFilterModelLongitude.value = StringUtils.decimal(myLocation.longitude, "0.00####");
                conditionFilterModelLongitude.type = 1;
                baseConditions.add(conditionFilterModelLongitude);

                ConditionFilterModel conditionFilterModelLatitude = new ConditionFilterModel();
                conditionFilterModelLatitude.field_name = "latitude";
                conditionFilterModelLatitude.value = StringUtils.decimal(myLocation.latitude, "0.00####");
                conditionFilterModelLatitude.type = 1;
                baseConditions.add(conditionFilterModelLatitude);
                locationReady=true;
                // Every fix reloads page 1, so each later location update resets the list and the
                // paging state.
                refreshCustomers();
            }
        });
    }

    /**
     * Resets paging to page 1 with identity 0 and re-enables load-more. The old items stay on
     * screen until the response's pageNo==1 branch clears customerList.
     */
    protected void refreshCustomers() {
        if (locationReady) {
            pageNo=1;
            pageIdentity=0;
            overScrollLayout.setNoMoreData(false);
            showLoading();
            loadCustomers(new DMListener<Boolean>() {
                @Override
                public void onFinish(Boolean success) {
                    // This dismiss also covers failures, because onFail calls the listener while
                    // onSuccess dismisses on its own.
                    dismissLoading();
                }
            });
        }
        else {
            ToastUtils.show("无法获取位置信息，请打开位置权限！");
        }
    }

    /**
     * pageNo is advanced before the request and rolled back in onFail. The listener receives true
     * while more pages remain (the footer stops loading) and false once everything is loaded (the
     * footer shows no more data).
     */
    protected void loadNextPage() {
        pageNo++;
        loadCustomers(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean isSuccess) {
                if (isSuccess) {
                    overScrollLayout.finishLoading();
                } else {
                    overScrollLayout.setNoMoreData(true);
                }
            }
        });
    }

    /**
     * Overridable hook so a subclass can build a different request; all paging and condition
     * fields are filled in afterwards by loadCustomers.
     */
    protected CustomerListGetRequest createRequest() {
        return new CustomerListGetRequest(3);
    }

    /**
     * Builds the conditions in this order: coordinates, radius, then filter-menu conditions. It
     * then requests one page and merges it into customerList, the adapter and the map markers.
     */
    protected void loadCustomers(final DMListener<Boolean> listener) {
        final CustomerListGetRequest request = createRequest();
        List<ConditionFilterModel> conditionFilterModels = new ArrayList<>();
        // A fresh list is built so that adding the radius and extras never alters baseConditions
        // itself.
        conditionFilterModels.addAll(baseConditions);

        ConditionFilterModel conditionFilterModelRadiues = new ConditionFilterModel();
        conditionFilterModelRadiues.field_name = "metre";
        conditionFilterModelRadiues.value = searchRadius;
        conditionFilterModelRadiues.type = 1;
        conditionFilterModels.add(conditionFilterModelRadiues);

        conditionFilterModels.addAll(extraConditions);
        request.conditions = conditionFilterModels;
        request.filter_id = filterId;
        request.page_info.identity = pageIdentity;
        request.page_info.page = pageNo;
        // Page size is fixed at 20, which the total_count comparison below relies on to advance.
        request.page_info.limit = 20;
        CustomerDataManager.getInstance().getCustomerList(request, new DataCallback<CommonListBean<CustomerSingleBean>>() {

            @Override
            public void onSuccess(CommonListBean<CustomerSingleBean> customers) {
                // Stored so that the next page request carries the server's identity for this
                // result set.
                pageIdentity=customers.identity;
                dismissLoading();
                List<BaseCustomerModel> customerModels = new ArrayList<>();
                for (CustomerSingleBean customerSingleBean : customers.list) {
                    customerModels.add(customerSingleBean.transform());
                }
                // Page 1 replaces the list and later pages append, so a refresh never mixes in
                // stale pages.
                if (pageNo==1){
                    customerList.clear();
                }
                customerList.addAll(customerModels);
                // The adapter was constructed on this same customerList instance, so a notify is
                // enough to show the change.
                adapter.notifyDataSetChanged();

                //进行标注
                List<OverlayOptions> overlays = new ArrayList<>();
                // Markers are rebuilt from the whole accumulated list, not just the new page,
                // because showOverlays clears every previous overlay. Customers missing an address
                // or either coordinate get no marker but stay in the list.
                for (int i = 0; i < customerList.size(); i++) {
                    if (customerList.get(i).customerAddress != null && customerList.get(i).customerAddress.latitude != null && customerList.get(i).customerAddress.longitude != null) {
                        LatLng latLng = new LatLng(customerList.get(i).customerAddress.latitude, customerList.get(i).customerAddress.longitude);
                        overlays.add(BaiduOverlayManager.createMarkerOptions(latLng, R.drawable.icon_map_pressed, null));
                    }
                }
                showOverlays(overlays);

                // With no customers there are no overlays to zoom to, so the map is centred on the
                // device position at zoom 18 instead.
                if (customerList.size() == 0) {
                    MapStatus.Builder builder1 = new MapStatus.Builder();
                    builder1.target(myLocation).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
                }

                emptyDataLayout.setVisibility(ListUtils.isEmpty(customerList) ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    // Loading is finished when the accumulated size equals total_count. For
                    // example, with total 45: page 1 gives 20 ≠ 45, so true; page 3 gives 45, so
                    // false. An empty result with total 0 also gives false.
                    if (customers.total_count == customerList.size()) {
                        listener.onFinish(false);
                    } else {
                        listener.onFinish(true);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // Rolls back the page number so the next load-more request asks for the same page
                // again.
                if (pageNo>1){
                    pageNo--;
                }
                if (listener != null) {
                    // Reports true so loadNextPage calls finishLoading rather than marking the
                    // list exhausted, which leaves a retry possible.
                    listener.onFinish(true);
                }

            }
        });


    }

    /**
     * Inflates the bottom-sheet layout, wires the list, the sheet geometry and touch handling,
     * then adds the sheet on top of the activity view as the last step.
     */
    private void initViews() {
        contentView = getLayoutInflater().inflate(R.layout.crm_scroll_layout, null);
        // The adapter wraps customerList itself, not a copy, which is why loadCustomers only needs
        // notifyDataSetChanged.
        adapter = new MultiItemTypeAdapter<BaseCustomerModel>(this, customerList);
        CustomerLocationDelegate customerLocationDelegate = new CustomerLocationDelegate(adapter);
        adapter.addItemViewDelegate(customerLocationDelegate);
        customerLocationDelegate.setOnItemClickListener(new BaseItemViewDelegate.OnItemViewClickListener<BaseCustomerModel>() {
            @Override
            public void OnItemViewClick(BaseCustomerModel baseCustomerModel, int position) {
                FormAddressFieldModel address = baseCustomerModel.customerAddress;
                if (address != null && address.latitude != null && address.longitude != null) {
                    LatLng latLngClicked = new LatLng(address.latitude, address.longitude);
                    // The title comes from customerList at the clicked position, while the
                    // coordinates come from the model passed to the click.
                    showLocationInfo(latLngClicked, customerList.get(position).name);
                    scrollLayout.scrollToOpen();
                }
            }
        });
        customerLocationDelegate.setOnItemChildViewClickListener(createChildClickListener());
        baiduMap = mapCrm.getMap();
        customerRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_crm_customer_map);
        customerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        customerRecyclerView.setAdapter(adapter);
        emptyDataLayout = (LinearLayout) contentView.findViewById(R.id.ll_empty_data);
        emptyDataText = (TextView) contentView.findViewById(R.id.text_empty_data);

        scrollLayout = (ScrollLayout) contentView.findViewById(R.id.sl_crm);
        subordinateTopLayout = (RelativeLayout) contentView.findViewById(R.id.rl_subordinate_top);
        subordinateTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the sheet's top bar sends the sheet to its exit position.
                scrollLayout.scrollToExit();
            }
        });
        scrollLayout.setMaxOffset(DisplayUtils.dp2px(this, 50));
        scrollLayout.setExitOffset(DisplayUtils.dp2px(this, 50));
        // The closed offset is 40% and the list height is 60% of screen height. For example, a
        // 1920 px screen gives 768 and 1152; below KitKat the status bar height is also subtracted
        // from the list height.
        int closeHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.4);
        int contentViewHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.6);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            contentViewHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.6) - ScreenUtils.getStatusBarHeight(this);
        }
        overScrollLayout = (OverScrollLayout) contentView.findViewById(R.id.overScroll);
        overScrollLayout.setTargetView(customerRecyclerView);
        ViewGroup.LayoutParams layoutParams = overScrollLayout.getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).height = contentViewHeight;
        overScrollLayout.setLayoutParams(layoutParams);
        scrollLayout.setMinOffset(closeHeight);
        scrollLayout.setOnScrollChangedListener(this);
        scrollLayout.setIsSupportExit(true);
        // The sheet starts at its exit position with a transparent background;
        // onScrollProgressChanged sets the alpha afterwards.
        scrollLayout.setToExit();
        scrollLayout.setAssociatedRecycleView(customerRecyclerView);
        scrollLayout.getBackground().setAlpha(0);
        scrollLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While CLOSED, a touch inside the screen width and the top 40% of content height
                // opens the sheet and consumes the event; any other touch returns false and is
                // passed on.
                if (scrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED && event.getX() > 0 && event.getX() < ImageLoadUtils.getScreenWidth() && (event.getY() > 0 && event.getY() < (int) (DisplayUtils.getContentHeight(CRMCustomerMapViewActivity.this) * 0.4))) {
                    return expandIfClosed();
                }
                return false;
            }
        });
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(contentLayoutParams);
        OverScrollHelper.setup(overScrollLayout);
        // Pull-to-refresh does nothing; only reaching the bottom triggers loadNextPage.
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoading() {
                loadNextPage();
            }
        });
        // Runs last, so the sheet is added with its sizes and listeners already in place.
        getActivityView().addView(contentView);

    }

    @NonNull
    protected BaseItemViewDelegate.OnItemChildViewClickListener createChildClickListener() {
        return new BaseItemViewDelegate.OnItemChildViewClickListener() {
            @Override
            public void OnItemChildViewClick(View view, Object object, int position) {
                BaseCustomerModel baseCustomerModel = (BaseCustomerModel) object;
                if (view.getId() == R.id.cv_customer) {
                    NormalCustomerDetailActivity.launch(CRMCustomerMapViewActivity.this, baseCustomerModel.id);
                } else if (view.getId() == R.id.rl_crm_location_des) {
                    // 点击到导航
                    PioResult result = new PioResult();
                    if (baseCustomerModel.customerAddress != null && baseCustomerModel.customerAddress.latitude != null && baseCustomerModel.customerAddress.longitude != null) {
                        result.setLocation(new PioLocation(baseCustomerModel.customerAddress.latitude, baseCustomerModel.customerAddress.longitude));
                        result.setAddress(baseCustomerModel.customerAddress.getAddress());
                    }
                    LocationConfig.showMapChooser(CRMCustomerMapViewActivity.this, result);
                }
            }
        };
    }

    /**
     * The titles, icons and views are matched by index: index 0 is the range menu and index 1 is
     * the filter menu.
     */
    protected void setupConditionView(ConditionView tabTopView) {
        //配置tabtop
        String[] v = {"范围", "筛选"};
        int[] imageResIds = {R.drawable.crm2_sort, R.drawable.crm2_codition};
        List<TabBean> tabBeanList = SaleTabUtils.createTabBeans(v, imageResIds);
        ArrayList<View> views = new ArrayList<>();
        MenuPanel menuPanel = createRangeMenu();
        FormSubMenuPanel filterMenu = createFilterMenu();
        views.add(menuPanel);
        views.add(filterMenu);
        tabTopView.setTabs(tabBeanList, views);
    }

    /**
     * Titles and rangeValues are aligned by index, and the "sore" key carries the chosen index.
     * For example, picking index 1 maps to "10000", so searchRadius becomes 10000 metres.
     */
    protected MenuPanel createRangeMenu() {
        final String[] rangeTitles = new String[]{"5公里范围内的", "10公里范围内的", "20公里范围内的"};
        final String[] rangeValues = new String[]{"5000", "10000", "20000"};
        MenuPanel contestantMenu = new MenuPanel(this);
        contestantMenu.setDefaultValue("sore", 0);
        contestantMenu.setItems(SaleManager.getInstance().getCooperatorDataManager().buildArrayMenu(rangeTitles, "sore"));
        contestantMenu.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> params) {
                // Expects "sore" to be present and to hold an index from 0 to 2; otherwise the
                // parse or the array lookup throws.
                int searchRadiusIndex = Integer.valueOf(params.get("sore").toString());
                String searchRadiusStr = rangeValues[searchRadiusIndex];
                CRMCustomerMapViewActivity.this.searchRadius = Integer.parseInt(searchRadiusStr);
                refreshCustomers();
                crm_customer_map_condition.closeMenus();
            }
        });
        return contestantMenu;
    }
    protected FormSubMenuPanel createFilterMenu() {
        // The same formId 1 is used for both the panel and createConditionModels, so the generated
        // conditions refer to the fields that panel shows.
        final Long formId = 1L;
        FormSubMenuPanel mOtherFilterView = new FormSubMenuPanel(this);
        mOtherFilterView.setFormId(formId);
        mOtherFilterView.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> searchParams) {
                // "commonFilterName" carries the saved filter id as a Long. It is removed before
                // conversion so it is not also sent as a field condition.
                Object commonFilterId = searchParams.get("commonFilterName");
                if (commonFilterId != null) {
                    filterId = (Long) commonFilterId;
                } else {
                    CRMCustomerMapViewActivity.this.filterId = -1l;
                }
                searchParams.remove("commonFilterName");
                List<ConditionFilterModel> conditionFilterModels = ConditionFilterModel.createConditionModels(searchParams, formId);
                extraConditions.clear();
                extraConditions.addAll(conditionFilterModels);
                refreshCustomers();
                crm_customer_map_condition.closeMenus();
            }

        });
        return mOtherFilterView;
    }




    /**
     * The first call creates the manager; later calls clear the old markers and swap in the new
     * options. Either way the map then zooms to fit the markers shown.
     */
    public void showOverlays(List<OverlayOptions> optionsList) {
        if (overlayManager == null) {
            overlayManager = new BaiduOverlayManager(baiduMap, optionsList, null);
        } else {
            overlayManager.clearOverlays();
            overlayManager.setOverlayOptions(optionsList);
        }

        overlayManager.showOverlays();
        overlayManager.zoomToOverlays();
    }

    /**
     * Centres the map on the point at zoom 18 and shows an info window. The window reuses the
     * track-info layout with only the category text left visible.
     */
    public void showLocationInfo(LatLng latLng, String content) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        View infoView = LayoutInflater.from(this).inflate(R.layout.view_track_location_info, null);
        TextView tvContent = ButterKnife.findById(infoView, R.id.tv_track_category);
        tvContent.setText(content);
        ButterKnife.findById(infoView, R.id.tv_track_name).setVisibility(View.GONE);
        ButterKnife.findById(infoView, R.id.tv_track_time).setVisibility(View.GONE);
        ButterKnife.findById(infoView, R.id.tv_track_address).setVisibility(View.GONE);
        InfoWindow mInfoWindow = new InfoWindow(infoView, latLng, -47);//infoView为需要展示的控件，latLng为所画的location，-47为在Y轴的偏移量
        baiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Returns true only when it actually started opening the sheet, which lets the touch listener
     * consume exactly those events.
     */
    public boolean expandIfClosed() {
        if (scrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
            scrollLayout.scrollToOpen();
            return true;
        }
        return false;
    }

    @Override
    public void onChildScroll(int top) {

    }

    /**
     * 监听scrollLayout滑动的变化，改变背景透明度
     */
    @Override
    public void onScrollProgressChanged(float currentProgress) {
        // Alpha is half of the inverted progress. Progress 0 gives 127, 0.5 gives (255-127)/2 =
        // 64, and 1 or more is clamped to 255, giving 0. Negative progress leaves the alpha
        // unchanged.
        if (currentProgress >= 0) {
            float precent = 255 * currentProgress;
            if (precent > 255) {
                precent = 255;
            } else if (precent < 0) {
                precent = 0;
            }
            scrollLayout.getBackground().setAlpha((255 - (int) precent) / 2);
        }
    }

    @Override
    public void onScrollFinished(ScrollLayout.Status currentStatus) {
        scrollStatus = currentStatus;
        // Each time the sheet finishes opening, the list jumps back to its first item.
        if (currentStatus == ScrollLayout.Status.OPENED) {
            customerRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must be forwarded the activity's resume, pause and destroy calls for the
        // Baidu map to follow the activity lifecycle.
        mapCrm.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapCrm.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gpsUtils is null when permission was never granted, since only requestLocation creates
        // it.
        if (gpsUtils != null) {
            gpsUtils.stop();
        }
        mapCrm.onDestroy();
    }
}
