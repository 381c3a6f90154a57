/*
 * Shows a paged list of customers for the group picked from the title popup, narrowed by sort and
 * filter conditions and drawn by one of three item delegates: a phone-style list, a map with
 * markers, or a multi-select list. bindExtraData adds the first sort condition and loads groups;
 * once subordinate access is known, applyGroupList fixes the current group and loadCustomers
 * builds the request that requestCustomerList turns into `customers` plus map overlays. A long
 * press enters choose mode, where selections live both in each model's status flag and in
 * selectedCustomers; the footer actions (group operations, owner change, delete) act on them, then
 * leave choose mode and reload page one. From onPreCreate to onRelease the screen listens to
 * several data managers, and each change notification reloads the first page.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.constant.CustomerGroupOperation;
import com.xm258.crm2.sale.controller.type.CustomerPhoneType;
import com.xm258.crm2.sale.controller.type.CustomerLocationDelegate;
import com.xm258.crm2.sale.controller.type.CustomerMultiSelectDelegate;
import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogCustomerFragment;
import com.xm258.crm2.sale.interfaces.notify.BizChanceChanceSuccessListener;
import com.xm258.crm2.sale.interfaces.notify.ContactChangeListener;
import com.xm258.crm2.sale.interfaces.notify.ContactPrimaryChangeListener;
import com.xm258.crm2.sale.interfaces.notify.CustomerChangeListener;
import com.xm258.crm2.sale.interfaces.notify.CustomerGroupIncrementListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CooperatorDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.bean.CustomerSingleBean;
import com.xm258.crm2.sale.model.bean.RecycleRuleType;
import com.xm258.crm2.sale.model.db.bean.DBCustomerGroup;
import com.xm258.crm2.sale.model.request.CustomerAddAddressRequest;
import com.xm258.crm2.sale.model.request.CustomerChangeOwnerRequest;
import com.xm258.crm2.sale.model.request.CustomerListGetRequest;
import com.xm258.crm2.sale.model.request.GroupRelationCreateRequest;
import com.xm258.crm2.sale.model.request.GroupRelationUpdateRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.CustomerGroupSelectCallBack;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.crm2.sale.view.pop.CustomerPopView;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.form.model.FormAddressFieldModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.LocationActivity;
import com.xm258.im2.model.bean.PioLocation;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.location.utils.LocationConfig;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.data.ProductManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.utils.CommonUtils;
import com.xm258.view.PullLayoutView;
import com.xm258.workspace.track.BaiduOverlayManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CRMCustomerList4NormalActivity extends CRMCustomerBaseToggleActivity implements
        Toolbar.OnMenuItemClickListener,CustomerPhoneType.OnCustomerItemClickListener,
        BizChanceChanceSuccessListener, ContactChangeListener,ContactPrimaryChangeListener,
        CustomerChangeListener,
        CustomerGroupIncrementListener,
        PopCenterView.PopViewItemClickListener{

    @BindView(R.id.ivAddIcon)
    ImageView ivAddIcon;
    @BindView(R.id.layoutAddGroup)
    RelativeLayout layoutAddGroup;

    @BindView(R.id.ivChangeCustomerOwner)
    ImageView ivChangeCustomerOwner;
    @BindView(R.id.tvChangeCustomerOwner)
    TextView tvChangeCustomerOwner;
    @BindView(R.id.layoutChangeCustomerOwner)
    RelativeLayout layoutChangeCustomerOwner;

    @BindView(R.id.ivDeleteCustomer)
    ImageView ivDeleteCustomer;
    @BindView(R.id.tvDeleteCustomer)
    TextView tvDeleteCustomer;
    @BindView(R.id.layoutDeleteCustomer)
    RelativeLayout layoutDeleteCustomer;

    @BindView(R.id.tvGroupOperate)
    TextView tvGroupOperate;

    /**
     * Models currently shown, in server order. A fresh load replaces them and load-more appends to
     * them. Delegate positions index straight into this list.
     */
    protected List<BaseCustomerModel> customers = new ArrayList<>();
    protected List<CustomerGroupModel> groupList = new ArrayList<>();

    protected List<ConditionSoreModel> sortConditions = new ArrayList<>();
    protected List<ConditionFilterModel> filterConditions = new ArrayList<>();
    /**
     * -1 means "not set": loadCustomers copies filterId and groupId into the request only when
     * they differ from -1.
     */
    protected long filterId = -1;
    protected long groupId = -1;

    protected CustomerPhoneType phoneAdapter;
    protected CustomerMultiSelectDelegate chooseAdapter;
    protected CustomerLocationDelegate mapAdapter;

    /**
     * Popup rows built from groupList. The row whose selected flag is true gives the title and
     * groupId.
     */
    protected List<PopItemData> groupItems = new ArrayList<>();

    protected String searchText = "";

    protected View footerView;
    protected View headerView;
    protected TextView selectAllButton;

    /**
     * Mirrors whether every loaded customer is selected. It drives the select-all button text and
     * is recomputed by updateSelectionTitle.
     */
    protected boolean isAllSelected = false;
    protected static final String selectAllText = "全部选择";
    protected static final String cancelSelectAllText = "取消全选";
    /**
     * True when there is no current group or the current group is_system. updateSystemGroupFlag
     * keeps it in step with currentGroup.
     */
    protected boolean isSystemGroup;

    /**
     * Flipped on each long press and forced to false by exitChooseMode. It decides whether the
     * title shows the selection count or the group name.
     */
    protected boolean isChooseMode;
    protected CustomerGroupModel currentGroup;

    /**
     * Selected customers keyed by id. It outlives page reloads, so markSelectedCustomers can set
     * status back to 1 on freshly built models. exitChooseMode clears it.
     */
    protected HashMap<Long, BaseCustomerModel> selectedCustomers = new HashMap<>();

    /**
     * initToolbar must inflate the menu before findMenuItem can look up crm_add. initAdapters runs
     * after super.bindExtraViews, which sets up the shared adapter the delegates wrap.
     */
    @Override
    public void bindExtraViews() {
        super.bindExtraViews();

        initToolbar(R.menu.menu_right, "", this);

        findMenuItem(R.id.crm_add).setVisible(canCreateCustomer());

        initAdapters();

        layoutDeleteCustomer.setVisibility(canDeleteCustomer() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    /**
     * Starts background syncs (recycle and white-list rules, permissions, groups, filters,
     * open-sea data, products, forms, sale process). The null callbacks mean the screen does not
     * wait for any of them. Group sync completion comes back through
     * onCustomerGroupIncrementComplete.
     */
    @Override
    protected void onPrepare() {
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        CustomerGroupManager.getInstance().syncIncrement();

        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters((Long) null, (DataCallback) null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters((Long) null, (DataCallback) null);

        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement();

        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();
        FormDataManager.getInstance().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11L);
        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    /**
     * Any permission result other than sPermissionAllow hides the add menu item and, through
     * setCreateMenuVisible, keeps its visibility tied to choose mode.
     */
    protected boolean canCreateCustomer() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7025L) == PermissionDataManager.sPermissionAllow;
    }

    /**
     * All three delegates are registered on the same adapter. updateViewModeVisibility enables
     * exactly one of them from showType, so the same `customers` list can be shown in any mode.
     */
    protected void initAdapters(){
        phoneAdapter = new CustomerPhoneType(adapter);
        phoneAdapter.setListener(this);
        addItemDelegate(phoneAdapter);

        mapAdapter = new CustomerLocationDelegate(adapter, false);
        mapAdapter.setOnItemClickListener(new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object item, int position) {
                BaseCustomerModel customerModel = ((BaseCustomerModel) item);
                // The size check guards against a stale position after the list shrank. The map is
                // centred only when both coordinates exist; otherwise the tap does nothing.
                if (customers.size() > position && customerModel.customerAddress != null && customerModel.customerAddress.latitude != null && customerModel.customerAddress.longitude != null) {
                    LatLng latLng = new LatLng(customerModel.customerAddress.latitude, customerModel.customerAddress.longitude);
                    showLocationInfo(latLng, customerModel.name);
                }
            }
        });
        mapAdapter.setOnItemChildViewClickListener(new BaseItemViewDelegate.OnItemChildViewClickListener() {
            @Override
            public void OnItemChildViewClick(View view, Object item, int position) {
                final BaseCustomerModel customer = ((BaseCustomerModel) item);
                // The card opens the customer detail. The location row either opens a map chooser
                // for the saved coordinates, or, when none are stored, lets the user pick a place
                // in LocationActivity and saves it as the customer's address.
                if (view.getId() == R.id.cv_customer) {
                    openCustomerDetail(customer.id);
                } else if (view.getId() == R.id.rl_crm_location_des) {
                    PioResult pioResult = new PioResult();
                    if(customer.customerAddress != null && customer.customerAddress.latitude != null && customer.customerAddress.longitude != null){
                        pioResult.setLocation(new PioLocation(customer.customerAddress.latitude.doubleValue(), customer.customerAddress.longitude.doubleValue()));
                        pioResult.setAddress(customer.customerAddress.getAddress());
                    }else{
                        LocationActivity.startWithListener(CRMCustomerList4NormalActivity.this, false, new LocationActivity.OnGetMapLocationResultListener() {
                            @Override
                            public void onGetResult(PioResult pioResult) {
                                if (pioResult != null) {
                                    // Copies the picked point into an address model. Province,
                                    // city, district and street fields are filled only when the
                                    // result carries detail, so a bare coordinate pick saves just
                                    // latitude, longitude and building name.
                                    FormAddressFieldModel formAddressFieldModel = new FormAddressFieldModel();
                                    formAddressFieldModel.latitude = pioResult.getLocation().getLat();
                                    formAddressFieldModel.longitude = pioResult.getLocation().getLng();
                                    formAddressFieldModel.building = pioResult.getName();
                                    if(pioResult.getDetail()!=null){
                                        formAddressFieldModel.province = pioResult.getDetail().province;
                                        formAddressFieldModel.city = pioResult.getDetail().city;
                                        formAddressFieldModel.district = pioResult.getDetail().district;
                                        formAddressFieldModel.street_name = pioResult.getDetail().street;
                                        formAddressFieldModel.street_number = pioResult.getDetail().streetNumber;
                                    }
                                    saveCustomerAddress(formAddressFieldModel,customer.id);
                                }
                            }
                        });
                    }
                    LocationConfig.showMapChooser(CRMCustomerList4NormalActivity.this, pioResult);
                }
            }
        });
        addItemDelegate(mapAdapter);

        chooseAdapter = new CustomerMultiSelectDelegate(adapter, false);
        chooseAdapter.setOnItemClickListener(new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object item, int position) {
                // The selection map follows model.status. An id already in the map is dropped only
                // when its status is 0, and a new id is added only when its status is 1; other
                // combinations leave the map unchanged. The empty check avoids indexing into an
                // empty list.
                if (!customers.isEmpty()) {
                    BaseCustomerModel model = customers.get(position);
                    if (selectedCustomers.containsKey(model.id)) {
                        if (model.status == 0) {
                            selectedCustomers.remove(model.id);
                        }
                    } else {
                        if (model.status == 1) {
                            selectedCustomers.put(model.id, model);
                        }
                    }
                    updateSelectionTitle();
                }
            }
        });
        addItemDelegate(chooseAdapter);
    }

    protected void openCustomerDetail(long id){
        NormalCustomerDetailActivity.launch(CRMCustomerList4NormalActivity.this, id);
    }

    /**
     * Sends the address for one customer id. On success it reloads the first page so the new
     * coordinates appear as a marker and in the location row.
     */
    protected void saveCustomerAddress(FormAddressFieldModel formAddressFieldModel, final long id){
        CustomerAddAddressRequest request = new CustomerAddAddressRequest();
        request.setCustomer_id(id);
        request.setCustomer_address(formAddressFieldModel);
        showLoading();
        CustomerDataManager.getInstance().addCustomerAddress(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("地址添加成功");
                loadCustomers(false);
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                super.onFail(error);
                ToastUtils.show(error);
            }
        });
    }

    /**
     * These six registrations must stay paired with the unregistrations in onRelease; otherwise a
     * manager keeps calling back into a released activity.
     */
    @Override
    protected void onPreCreate() {
        ContactDataManager.getInstance().register(this);
        CustomerDataManager.getInstance().register(this);
        CustomerGroupManager.getInstance().register(this);
        WhiteListManager.getInstance().register(this);
        CooperatorDataManager.getInstance().register(this);
        BizChanceDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        ContactDataManager.getInstance().unregister(this);
        CustomerGroupManager.getInstance().unregister(this);
        CustomerDataManager.getInstance().unregister(this);
        WhiteListManager.getInstance().unregister(this);
        CooperatorDataManager.getInstance().unregister(this);
        BizChanceDataManager.getInstance().unregister(this);
    }

    /**
     * The initial sort condition is added before super.bindExtraData so it is already in
     * sortConditions for the first request. Customers are not loaded here directly: loading starts
     * only after the groups resolve.
     */
    @Override
    public void bindExtraData() {
        sortConditions.add(findEmptyViews());
        super.bindExtraData();
        loadCustomerGroups();
    }

    /**
     * Builds the request from the current state, sending only fields that are set. Example: the
     * first load uses a new PageInfoModel(20, 1, 0); each load-more then raises pageInfo.page by
     * one (1 → 2 → 3). With an empty dataList, load-more falls back to a fresh first page.
     */
    protected void loadCustomers(boolean loadMore) {
        if (!loadMore) {
            showLoadingIfEmpty();
        }

        CustomerListGetRequest request = buildCustomerListRequest();

        if (groupId != -1) {
            request.group_id = groupId;
        }
        if (filterId != -1) {
            request.filter_id = filterId;
        }
        if (!ListUtils.isEmpty(filterConditions)) {
            request.conditions = filterConditions;
        }
        if (!ListUtils.isEmpty(sortConditions)) {
            request.sort = sortConditions;
        }
        if (loadMore && dataList.size() != 0) {
            pageInfo.page++;
        } else {
            pageInfo = new PageInfoModel(20, 1, 0);
        }
        request.page_info = pageInfo;
        requestCustomerList(request, loadMore);
    }

    /**
     * Subclasses override this to change the base request. Group, filter, sort and paging are
     * added afterwards by loadCustomers.
     */
    protected CustomerListGetRequest buildCustomerListRequest() {
        CustomerListGetRequest request = new CustomerListGetRequest(1);
        return request;
    }

    /**
     * The full-screen loading state appears only while no customers are shown, so refreshes over
     * existing rows keep the list visible.
     */
    @Override
    public void showLoading() {
        if(customers.isEmpty()){
            super.showLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if(customers.isEmpty()){
            super.dismissLoading();
        }
    }

    /**
     * On success, bean.identity is stored in pageInfo for the next page request. Each bean is
     * transformed into a model, markers are rebuilt and the list is replaced or extended. On
     * failure the page increment made by loadCustomers is rolled back.
     */
    protected void requestCustomerList(CustomerListGetRequest request, final boolean loadMore){
        showLoading();
        CustomerDataManager.getInstance().getCustomerList(request, new DataCallback<CommonListBean<CustomerSingleBean>>() {
            @Override
            public void onSuccess(CommonListBean<CustomerSingleBean> bean) {
                dismissLoading();

                pageInfo.identity = bean.identity;

                List<BaseCustomerModel> newCustomers = new ArrayList<>();
                // An empty later page undoes the increment. For example, page 3 coming back empty
                // sets page to 2, so the next load-more asks for page 3 again.
                if (ListUtils.isEmpty(bean.list) && pageInfo.page > 1) {
                    pageInfo.page--;
                }
                for (CustomerSingleBean b : bean.list) {
                    BaseCustomerModel baseCustomerModel = b.transform();
                    // For group_type 3 only the first lab_subordinate tag is dropped, and for
                    // group_type 4 only the first lab_partake tag. The break stops the loop right
                    // after remove, so the shifted indices are never read.
                    if (currentGroup != null && !ListUtils.isEmpty(baseCustomerModel.mTags)) {
                        if (currentGroup.group_type == 3) {
                            for (int i = 0; i < baseCustomerModel.mTags.size(); i++) {
                                if (baseCustomerModel.mTags.get(i).getResource() == R.drawable.lab_subordinate) {
                                    baseCustomerModel.mTags.remove(i);
                                    break;
                                }
                            }
                        } else if (currentGroup.group_type == 4) {
                            for (int i = 0; i < baseCustomerModel.mTags.size(); i++) {
                                if (baseCustomerModel.mTags.get(i).getResource() == R.drawable.lab_partake) {
                                    baseCustomerModel.mTags.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                    newCustomers.add(baseCustomerModel);
                }

                //设置显示
                updateViewModeVisibility();
                // A non-empty later page adds rows that are not selected yet, so select-all is
                // reset to its unselected label.
                if (showType == ShowType.CHOOSE && isChooseMode) {
                    if (pageInfo.page > 1 && !ListUtils.isEmpty(bean.list)) {
                        isAllSelected = false;
                        if (selectAllButton != null) {
                            selectAllButton.setText(selectAllText);
                        }
                    }
                }
                // Markers come only from this response's customers with both coordinates, so after
                // a load-more showOverlays receives just the new page's points.
                List<OverlayOptions> optionsList = new ArrayList<>();
                for (int i = 0; i < newCustomers.size(); i++) {
                    if(newCustomers.get(i).customerAddress != null && newCustomers.get(i).customerAddress.latitude != null && newCustomers.get(i).customerAddress.longitude != null){
                        optionsList.add(BaiduOverlayManager.createMarkerOptions(new LatLng(newCustomers.get(i).customerAddress.latitude.doubleValue(), newCustomers.get(i).customerAddress.longitude.doubleValue()),
                                R.drawable.icon_map_pressed, null));
                    }
                }
                showOverlays(optionsList);
                // A fresh load replaces the list and re-applies remembered selections before
                // binding, then scrolls to the top. Load-more appends only when something new
                // arrived.
                if (!loadMore) {
                    customers.clear();
                    customers.addAll(newCustomers);
                    markSelectedCustomers();
                    setDataAndScroll(customers, 0);
                } else if (!ListUtils.isEmpty(newCustomers)) {
                    customers.addAll(newCustomers);
                    appendData(newCustomers);
                }
                // Reports whether more pages remain. For example, total_count 45 with 40 loaded
                // passes true, and 40 of 40 passes false.
                finishRefresh((bean.total_count > customers.size()));
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
                // Undoes the load-more increment so a retry requests the same page rather than
                // skipping one.
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
        });
    }

    protected void updateViewModeVisibility(){
        phoneAdapter.setEnabled(showType == ShowType.PHONE);
        chooseAdapter.setEnabled(showType == ShowType.CHOOSE);
        mapAdapter.setEnabled(showType == ShowType.MAP);
    }

    /**
     * Only ever sets status to 1 for ids in selectedCustomers. Models that are not remembered keep
     * whatever status transform gave them.
     */
    protected void markSelectedCustomers(){
        for (BaseCustomerModel model : customers) {
            if (!selectedCustomers.isEmpty()) {
                if (selectedCustomers.containsKey(model.id)) {
                    model.status = 1;
                }
            }
        }
    }

    /**
     * Runs at start-up and again after every group increment sync. The result flows through
     * handleGroupList into a customer reload.
     */
    protected void loadCustomerGroups(){
        CustomerGroupManager.getInstance().getGroups(new DataCallback<List<CustomerGroupModel>>(){
            @Override
            public void onSuccess(List<CustomerGroupModel> data) {
                handleGroupList(data);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.show(error);
            }
        });
    }

    /**
     * An empty or null group list stops here, and no customer load is started from this path.
     */
    protected void handleGroupList(final List<CustomerGroupModel> groups) {
        if (!ListUtils.isEmpty(groups)) {
            SaleUtils.checkSubordinateAccess(new DMListener<Boolean>(){
                @Override
                public void onFinish(Boolean has_access) {
                    applyGroupList(groups, has_access);
                    loadCustomers(false);
                }
            });
        }
    }

    /**
     * Without subordinate access, only the first group with group_type 3 is removed, and it is
     * removed from the caller's list in place. The popup rows are then rebuilt around the current
     * groupId. If no row is marked selected, groupId and currentGroup stay as they were.
     */
    protected void applyGroupList(List<CustomerGroupModel> has_access_groups, boolean has_access_flag){
        if (!has_access_flag) {
            for (int i = 0; i < has_access_groups.size(); i++) {
                if (has_access_groups.get(i).group_type == 3) {
                    // 无下属客户权限
                    has_access_groups.remove(i);
                    break;
                }
            }
        }
        groupList.clear();
        groupList.addAll(has_access_groups);

        groupItems = SaleModelConverter.buildGroupPopItems(groupId, groupList);

        for (PopItemData item : groupItems) {
            if (item.selected) {
                setTitle(item.title);
                groupId = item.id;
                selectGroupById(groupId);
                break;
            }
        }

        getTitleIcon().setVisibility(View.VISIBLE);
    }

    /**
     * The footer holds the choose-mode actions. onFooterInflated keeps it hidden until a long
     * press shows it.
     */
    @Override
    protected int getFooterLayoutRes() {
        return R.layout.view_crm2_move_customer_footer;
    }

    @Override
    protected void onFooterInflated(View footer) {
        super.onFooterInflated(footer);
        footerView = footer;
        footer.setVisibility(View.GONE);
    }

    @Override
    protected void onHeadInflated(View head) {
        super.onHeadInflated(head);
        headerView = head;
    }

    /**
     * In map mode an empty list shows the empty view and swaps the toggle icon. The delegates are
     * then re-enabled for the current showType and the data is rebound without scrolling.
     */
    @Override
    protected void refreshListView() {
        super.refreshListView();
        if (showType == ShowType.MAP) {
            if (customers.size() == 0) {
                showEmptyView(true);
            }
            iv_crm_location.setImageResource(R.drawable.icon_list_normal_crm);
        }
        updateViewModeVisibility();
        replaceData(customers, false);
    }

    /**
     * In map mode the content panel height is fixed to listHeight so the list sits beside the map.
     * Other modes make the map view visible.
     */
    @Override
    protected void applyMapLayout() {
        super.applyMapLayout();
        if (showType == ShowType.MAP) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
            contentPanel.setLayoutParams(params);
            iv_crm_location.setImageResource(R.drawable.icon_map_normal);
        } else {
            mapBaidu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the group popup under the toolbar. The choice comes back through
     * onItemClick(ViewHolder, PopItemData, int).
     */
    @OnClick(R.id.toolbar_title_view)
    public void showWindow() {
        new CustomerPopView(this)
                .show(toolbar, groupItems, this, getPopupGravity());
    }

    /**
     * Gravity value passed to CustomerPopView; subclasses can override it to place the popup
     * differently.
     */
    protected int getPopupGravity() {
        return 1;
    }

    /**
     * Search opens the customer search dialog. Add starts customer creation inside the current
     * group only when that group is not a system group, otherwise without a group. It always
     * returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_search:{
                SearchDialogCustomerFragment dialogFragment = new SearchDialogCustomerFragment();
                dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
                dialogFragment.showDialog(getSupportFragmentManager());
                break;
            }
            case R.id.crm_add: {
                if(currentGroup != null && !currentGroup.is_system){
                    CustomerCreateActivity.start(CRMCustomerList4NormalActivity.this, groupId);
                }else{
                    CustomerCreateActivity.start(CRMCustomerList4NormalActivity.this);
                }
            }
        }
        return false;
    }

    /**
     * Takes the tapped group as current, updates the title, then prefers the database copy of the
     * group before reloading page one.
     */
    @Override
    public void onItemClick(ViewHolder holder, PopItemData item, int position) {
        item.selected = true;
        setTitle(item.title);
        groupId = item.id;
        selectGroupById(groupId);
        reloadGroupFromDb();
    }

    /**
     * Looks the id up in the loaded groupList. When nothing matches, currentGroup and
     * isSystemGroup keep their earlier values.
     */
    protected void selectGroupById(final long id) {
        for (CustomerGroupModel model : groupList) {
            if (model.id == id) {
                currentGroup = model;
                updateSystemGroupFlag();
                break;
            }
        }
    }

    /**
     * The database copy of the group, when present, overrides the in-memory one. The first page is
     * reloaded either way.
     */
    private void reloadGroupFromDb(){
        DBCustomerGroup dbGroup = loadDbGroup();
        if(dbGroup != null){
            currentGroup = dbGroup.transformDBToModel();
            updateSystemGroupFlag();
        }
        loadCustomers(false);
    }

    protected DBCustomerGroup loadDbGroup(){
        return CustomerGroupManager.getInstance().loadGroup(groupId);
    }

    @Override
    public void onCustomerGroupIncrementComplete() {
        loadCustomerGroups();
    }

    /**
     * A single sort condition replaces all earlier ones, including the initial one from
     * bindExtraData. The list reloads from page one.
     */
    @Override
    protected void onSortChanged(ConditionSoreModel model) {
        sortConditions.clear();
        sortConditions.add(model);
        loadCustomers(false);
        super.onSortChanged(model);
    }

    /**
     * A null filterId is stored as -1 so loadCustomers leaves it out of the request. super
     * receives the stored value rather than the null.
     */
    @Override
    protected void onFilterChanged(List<ConditionFilterModel> conditionFilterModels, Long filterId) {
        if (filterId != null) {
            this.filterId = filterId;
        } else {
            this.filterId = -1;
        }
        filterConditions.clear();
        filterConditions.addAll(conditionFilterModels);
        loadCustomers(false);
        super.onFilterChanged(conditionFilterModels, this.filterId);
    }

    /**
     * Enlarges the content panel by the condition panel's height before hiding that panel,
     * disables pull-to-refresh and shows the footer. It also detaches the title click so the group
     * popup cannot open. isChooseMode is flipped rather than set, so a second long press takes the
     * else branch and restores the group title.
     */
    @Override
    public void onLongClick() {
        contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, listHeight + conditionPanel.getHeight()));
        setRefreshEnabled(false);
        footerView.setVisibility(View.VISIBLE);
        if(conditionPanel != null){
            conditionPanel.setVisibility(View.GONE);
        }
        getCustomTitleView().setOnClickListener(null);
        isChooseMode = !isChooseMode;
        showType = ShowType.CHOOSE;
        updateViewModeVisibility();
        setData(customers);
        View backView = View.inflate(this, R.layout.view_button_cancel, null);
        setupBackCustomView(backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitChooseMode();
            }
        });
        updateSystemGroupFlag();
        getTitleIcon().setVisibility(!isChooseMode ? View.VISIBLE : View.GONE);
        setCreateMenuVisible(!isChooseMode);
        if (isChooseMode) {
            updateSelectionTitle();
            // Each tap flips isAllSelected, applies it to every loaded customer, then refreshes
            // the count and the button label.
            selectAllButton = addRightItemText(selectAllText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAllSelected = !isAllSelected;
                    selectAllCustomers();
                    updateSelectionTitle();
                    ((TextView) v).setText(isAllSelected ? cancelSelectAllText : selectAllText);
                }
            });
        } else {
            restoreGroupTitle();
            getBackCustomItemView().removeAllViews();
        }
    }

    /**
     * Controls only whether the delete action is visible in the footer.
     */
    protected boolean canDeleteCustomer(){
        return SalePermissionChecker.hasOperationPermission(7030L);
    }

    protected void setCreateMenuVisible(boolean isVisible){
        findMenuItem(R.id.crm_search).setVisible(isVisible);
        findMenuItem(R.id.crm_add).setVisible(isVisible);
    }

    /**
     * Sets the title from every selected popup row in turn, so with several selected rows the last
     * one wins.
     */
    protected void restoreGroupTitle(){
        for (PopItemData item : groupItems) {
            if (item.selected) {
                setTitle(item.title);
            }
        }
    }

    /**
     * Undoes onLongClick: it restores the phone view and the condition panel, clears the
     * remembered selections and re-attaches a debounced title click that opens the group popup.
     * The old listener is cleared first because entering choose mode nulled it.
     */
    protected void exitChooseMode(){
        setRefreshEnabled(true);
        showDefaultBackView();
        getCustomItemsView().removeAllViews();
        footerView.setVisibility(View.GONE);
        showType = ShowType.PHONE;
        updateViewModeVisibility();
        setData(customers);
        isChooseMode = false;
        restoreGroupTitle();
        getTitleIcon().setVisibility(!isChooseMode ? View.VISIBLE:View.GONE);
        setCreateMenuVisible(!isChooseMode);
        selectedCustomers.clear();
        if(conditionPanel != null){
            conditionPanel.setVisibility(View.VISIBLE);
        }
        getCustomTitleView().setOnClickListener(null);
        getCustomTitleView().setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                showWindow();
            }
        });
    }

    /**
     * The count comes from the status flags of the loaded customers. Example: 3 of 20 shows "已选3项"
     * and leaves select-all off. Equal counts, including 0 of 0, turn it on.
     */
    protected void updateSelectionTitle(){
        setTitle("已选" + getSelectedCustomers().size() + "项");
        if (getSelectedCustomers().size() < customers.size()) {
            isAllSelected = false;
        } else {
            isAllSelected = true;
        }
        if (selectAllButton != null) {
            selectAllButton.setText(isAllSelected ? cancelSelectAllText : selectAllText);
        }
    }

    protected void updateSystemGroupFlag(){
        if(currentGroup != null && !currentGroup.is_system){
            isSystemGroup = false;
        }else{
            isSystemGroup = true;
        }
    }

    /**
     * The phone text is split by CommonUtils.parseStringList; one or more numbers open a pick
     * list, and none shows a toast.
     */
    @Override
    public void onPhoneClick(String phone) {
        List<String> phones = CommonUtils.parseStringList(phone);
        if (!ListUtils.isEmpty(phones)) {
            CommonUtils.showListDialog(CRMCustomerList4NormalActivity.this, phones);
        } else {
            ToastUtils.show("暂无主要联系人和联系方式");
        }
    }

    @Override
    public void onItemClick(BaseCustomerModel model) {
        openCustomerDetail(model.id);
    }

    /**
     * Reads the status flags of the loaded customers, not selectedCustomers, so only rows on the
     * loaded pages count.
     */
    protected List<BaseCustomerModel> getSelectedCustomers(){
        return SaleTabUtils.filterSelected(customers);
    }

    /**
     * Status 1 or 0 is applied to every loaded customer, and selectedCustomers is updated to
     * match. The rebind makes the checkboxes follow.
     */
    protected void selectAllCustomers(){
        int flag = (isAllSelected ? 1 : 0);
        for(BaseCustomerModel model: customers){
            model.status = flag;
            if (isAllSelected) {
                selectedCustomers.put(model.id,model);
            } else {
                selectedCustomers.remove(model.id);
            }
        }
        setData(customers);
    }

    /**
     * Needs at least one selected customer. The dialog rows depend on whether the current group is
     * null or a system group, and the tapped row's id is mapped back to a CustomerGroupOperation.
     */
    @OnClick(R.id.layout_group_operate)
    public void onAddGroup() {
        final List<BaseCustomerModel> selected = SaleTabUtils.filterSelected(customers);
        if (ListUtils.isEmpty(selected)) {
            ToastUtils.show("请选择客户");
            return;
        }
        List<ListDialogModel> dialogItems = SaleTabUtils.buildGroupOperationItems(currentGroup==null  || currentGroup.is_system);

        final CRMListDialog dialog = new CRMListDialog(CRMCustomerList4NormalActivity.this);
        dialog.setData(dialogItems);
        dialog.setOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
            @Override
            public void onItemClick(int index) {
                CustomerGroupOperation operation = CustomerGroupOperation.getValueOfCode(dialogItems.get(index).id);
                switch (operation) {
                    case AddGroup:
                        addCustomersToGroup(selected);
                        break;
                    case TransferGroup:
                        transferCustomersToGroup(selected);
                        break;
                    case MoveOutGroup:
                        moveOutCustomersFromGroup(selected);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Every selected customer must share the first one's open_sea_id. For example, seas 5, 5, 7
     * stop at the third with a toast and send nothing. The users of that open sea are then offered
     * in a single-choice picker, whose first choice becomes the new owner.
     */
    @OnClick(R.id.layout_change_customer_owner)
    public void onChangeCustomerOwner() {
        final List<BaseCustomerModel> selected = SaleTabUtils.filterSelected(customers);
        if (!ListUtils.isEmpty(selected)) {
            final List<Long> customer_ids = new ArrayList<>();
            long open_sea_id = selected.get(0).open_sea_id;
            for (int i = 0; i < selected.size(); i++) {
                if (i == 0 || open_sea_id == selected.get(i).open_sea_id) {
                    customer_ids.add(selected.get(i).id);
                } else {
                    ToastUtils.show("所选客户不属于同一个公海");
                    return;
                }
            }
            SaleUtils.loadOpenSeaUsers(open_sea_id, new DMListener<List<Long>>(){
                @Override
                public void onFinish(List<Long> userIds) {
                    UserOptions userOption = new UserOptions();
                    userOption.setTitle(getString(R.string.select_customer_owner));
                    userOption.setSingle(true);

                    UserManager.getInstance().intentToCustomUser(CRMCustomerList4NormalActivity.this, (ArrayList<Long>) userIds, userOption,
                            new UserCheckedListener() {
                                @Override
                                public void onChecked(List<UserItem> selectedUserIds, Context context) {
                                    // The picker activity is finished before the request goes out.
                                    // The id of the first chosen user is parsed to a long for the
                                    // new owner.
                                    if (!ListUtils.isEmpty(selectedUserIds)) {
                                        ((Activity) context).finish();
                                        // 执行请求
                                        CustomerChangeOwnerRequest request = new CustomerChangeOwnerRequest();
                                        request.setCustomer_ids(customer_ids);
                                        request.setNew_owner_id(Long.parseLong(selectedUserIds.get(0).getId()));
                                        CustomerDataManager.getInstance().changeCustomerOwner(request, new DataCallback<Object>() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                ToastUtils.show("客户转交成功");
                                                exitChooseMode();
                                                // 完全更新
                                                loadCustomers(false);
                                            }

                                            @Override
                                            public void onFail(String error) {
                                                super.onFail(error);
                                                ToastUtils.show(error);
                                            }
                                        });
                                    }
                                }
                            }
                    );
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.show(msg);
                }
            });
        } else {
            ToastUtils.show("请选择客户");
        }
    }

    /**
     * Looks up the recycle rule of type 1. With no rule, the customers are deleted at once with a
     * single-space reason. When the rule asks for a reason, a reason picker is started with
     * request code 1 and handled in onActivityResult. Otherwise a confirm dialog deletes with an
     * empty reason.
     */
    @OnClick(R.id.layout_delete_customer)
    public void onDeleteCustomer() {
        final List<BaseCustomerModel> selected = SaleTabUtils.filterSelected(customers);
        if (ListUtils.isEmpty(selected)) {
            ToastUtils.show("请选择客户");
        } else {
            RecycleManager.getInstance().findRuleType(1, new DMListener<RecycleRuleType>() {
                @Override
                public void onFinish(RecycleRuleType recycleRuleType) {
                    if (recycleRuleType == null) {
                        deleteCustomersWithReason(" ",selected);
                    } else {
                        if (recycleRuleType.is_reason) {
                            List<RecycleRuleType.RuleReason> reasons = recycleRuleType.rule_reason;
                            List<String> reasonStrings = new ArrayList<>();
                            for (RecycleRuleType.RuleReason reason : reasons) {
                                reasonStrings.add(reason.reason);
                            }
                            DispatchReasonActivity.startForResult(CRMCustomerList4NormalActivity.this,1,
                                    "选择删除原因", SaleTabUtils.buildReasonList(reasonStrings));
                        } else {
                            final com.flyco.dialog.d.c confirmDialog = CommonUtils.showTipDialog(CRMCustomerList4NormalActivity.this, CRMCustomerList4NormalActivity.this.getString(R.string.text_delete_sure));
                            confirmDialog.a(false);
                            confirmDialog.btnText(new String[]{"取消", "确定"});
                            confirmDialog.setOnBtnClickL(confirmDialog::dismiss, () -> {
                                deleteCustomersWithReason("",selected);
                                confirmDialog.dismiss();
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the selected ids as one comma-joined string. On success it leaves choose mode and
     * reloads page one.
     */
    protected void deleteCustomersWithReason(final String reason, final List<BaseCustomerModel> selected){
        final String ids = joinCustomerIds(selected);
        showLoading();
        CustomerDataManager.getInstance().deleteCustomer(ids, reason, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("客户删除成功");
                exitChooseMode();
                loadCustomers(false);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Shows loading, lets the user pick a target group (starting from the current groupId), then
     * creates relations for all selected ids. When no group is available, a dialog offering to add
     * one appears instead.
     */
    protected void addCustomersToGroup(final List<BaseCustomerModel> selected) {
        final String ids = joinCustomerIds(selected);
        showLoading();
        SaleUtils.selectCustomerGroup(Long.valueOf(groupId), this, new CustomerGroupSelectCallBack(){
            @Override
            public void onCustomerGroupSelect(long group_id) {
                GroupRelationCreateRequest requestCreate = new GroupRelationCreateRequest(1);
                requestCreate.customer_ids = ids;
                requestCreate.group_ids = String.valueOf(group_id);
                showLoading();
                CustomerDataManager.getInstance().createGroupRelation(requestCreate, new DataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        ToastUtils.show("客户添加分组成功");
                        exitChooseMode();
                        loadCustomers(false);
                    }

                    @Override
                    public void onFail(String error) {
                        dismissLoading();
                        ToastUtils.show(error);
                    }
                });
            }

            @Override
            public void onCustomerGroupNull(String msg) {
                SaleUtils.showNoGroupAddDialog(1, CRMCustomerList4NormalActivity.this);
            }
        });
    }

    /**
     * Moves the selected customers from the current groupId to the picked group. Both are sent as
     * strings in a single update request.
     */
    protected void transferCustomersToGroup(final List<BaseCustomerModel> selected){
        final String ids = joinCustomerIds(selected);
        showLoading();
        SaleUtils.selectCustomerGroup(Long.valueOf(groupId), this, new CustomerGroupSelectCallBack(){
            @Override
            public void onCustomerGroupSelect(long group_id) {
                GroupRelationUpdateRequest updateRequest = new GroupRelationUpdateRequest();
                updateRequest.customer_ids = ids;
                updateRequest.from_group_ids = String.valueOf(groupId);
                updateRequest.to_group_ids = String.valueOf(group_id);
                showLoading();
                CustomerDataManager.getInstance().updateGroupRelation(updateRequest, new DataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        ToastUtils.show("客户转移分组成功");
                        exitChooseMode();
                        loadCustomers(false);
                    }

                    @Override
                    public void onFail(String error) {
                        dismissLoading();
                        ToastUtils.show(error);
                    }
                });
            }

            @Override
            public void onCustomerGroupNull(String msg) {
                SaleUtils.showNoGroupAddDialog(1, CRMCustomerList4NormalActivity.this);
            }
        });
    }

    /**
     * Removes the selected customers from the current groupId, using the create-relation request
     * built with argument 2 rather than 1.
     */
    protected void moveOutCustomersFromGroup(final List<BaseCustomerModel> selected){
        final String ids = joinCustomerIds(selected);
        GroupRelationCreateRequest requestDelete = new GroupRelationCreateRequest(2);
        requestDelete.customer_ids = ids;
        requestDelete.group_ids = String.valueOf(groupId);
        showLoading();
        CustomerDataManager.getInstance().createGroupRelation(requestDelete, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastUtils.show("客户移出分组成功");
                exitChooseMode();
                loadCustomers(false);
            }

            @Override
            public void onFail(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Joins ids with commas and no trailing comma. For example, 12, 34, 56 gives "12,34,56", and
     * an empty list gives "".
     */
    protected String joinCustomerIds(List<BaseCustomerModel> selected){
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selected.size(); i++) {
            if (i != selected.size() - 1) {
                builder.append(selected.get(i).id).append(",");
            } else {
                builder.append(selected.get(i).id);
            }
        }
        return builder.toString();
    }

    /**
     * Requests the next page; loadCustomers raises pageInfo.page, and requestCustomerList rolls it
     * back on failure or an empty page.
     */
    @Override
    public void onLoadMore(PullLayoutView view) {
        super.onLoadMore(view);
        loadCustomers(true);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        super.onRefresh(view);
        loadCustomers(false);
    }

    /**
     * Restores the default back button after the map toggle.
     */
    @Override
    public void onTranslationBaiduMapClick() {
        super.onTranslationBaiduMapClick();
        showDefaultBackView();
    }

    /**
     * Request code 1 is the delete-reason picker started in onDeleteCustomer. An empty
     * "return_value" is ignored. The selection is recomputed from the status flags at return time.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null){
            String returnValue = data.getStringExtra("return_value");
            if(!TextUtils.isEmpty(returnValue)){
                switch (requestCode){
                    case 1:
                        deleteCustomersWithReason(returnValue, SaleTabUtils.filterSelected(customers));
                        break;

                }
            }
        }
    }

    /**
     * Each change notification from the registered managers reloads the first page, so edits made
     * elsewhere show up here.
     */
    @Override
    public void onCustomerChangeSuccess() {
        loadCustomers(false);
    }

    @Override
    public void onContactPrimaryChange() {
        loadCustomers(false);
    }

    @Override
    public void onContactChangeSuccess() {
        loadCustomers(false);
    }

    @Override
    public void onBizChanceChanceSuccess() {
        loadCustomers(false);
    }
}
