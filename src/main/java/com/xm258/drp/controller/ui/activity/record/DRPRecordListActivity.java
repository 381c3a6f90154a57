/*
 * Shows the activity's record list, paged and filtered by a time range, a payment type and
 * sorting; all loading goes through RecordFilterMenu. The time range comes from a TimeSelectView
 * plus a right-hand drawer, and a zero start or end is stored as null, meaning no bound. The
 * condition menus set paymentType, sortList and sortType, and every load passes them together with
 * pageIndex. pageIndex goes back to 1 on refresh or a new time selection, and goes up by one each
 * time a non-empty page arrives. The activity registers with both the sales and the purchase data
 * managers from onCreate to onDestroy, and their edit events reload the current list type.
 */
package com.xm258.drp.controller.ui.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.TimeTypeAdapter;
import com.xm258.drp.controller.adapter.item.CustomTimeTypeItemDelegate;
import com.xm258.drp.controller.adapter.item.PaymentBillAdapter;
import com.xm258.drp.controller.adapter.item.PurchaseListItemDelegate;
import com.xm258.drp.controller.adapter.item.SalesListItemDelegate;
import com.xm258.drp.controller.adapter.item.TimeTypeItemDelegate;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.drp.model.bean.DRPPurchaseBean;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.drp.model.bean.DRPSortBean;
import com.xm258.drp.model.bean.TimeBean;
import com.xm258.drp.model.bean.TimeTypeBean;
import com.xm258.drp.view.TimeSelectView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 往来记录列表（支持时间筛选）
 */
public class DRPRecordListActivity extends DRPRecordListBaseActivity implements DRPEditListener {
    private RecordFilterMenu filterMenu;

    /**
     * Record type currently shown; it is used for reloads after a time change, for edit-event
     * refreshes and as the "type" extra for search.
     */
    private int currentType2; //当前列表类型

    /**
     * Next page to request; a refresh or a new time selection sets it to 1, and extractList
     * advances it.
     */
    private int pageIndex = 1;

    private Long startTime; //时间筛选起始时间
    private Long endTime; //时间筛选结束时间

    private int paymentType;
    private int sortType;
    private List<DRPSortBean> sortList;

    private DrawerLayout drawerLayout;
    private TimeSelectView timeSelectView;
    private RecyclerView drawerRecyclerView;
    private List<TimeTypeBean> timeTypeList;
    private TimeTypeAdapter timeTypeAdapter;

    /**
     * Registration happens here and is undone in onDestroy, so onEvent can only arrive while the
     * activity exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SalesDataManager.getInstance().register(this);
        PurchaseDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SalesDataManager.getInstance().unregister(this);
        PurchaseDataManager.getInstance().unregister(this);
    }

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    @Override
    public void initData() {
        // filterMenu is created before super.initData() because loadTabs, loadData, loadMore and
        // refreshData all dereference it.
        filterMenu = new RecordFilterMenu(this);
        super.initData();

        //设置菜单及标题
        setupMenu(R.menu.menu_record, "供应商", item -> {
            return openSearch(item);
        });
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    /**
     * Opens the record search for the current type; returns false, so the menu click is not
     * reported as consumed.
     */
    private boolean openSearch(MenuItem i) {
        Intent intent = new Intent(this, DRPRecordSearchActivity.class);
        intent.putExtra("type", currentType2);
        startActivity(intent);
        return false;
    }

    private void setupMenu(@MenuRes int menuRes, String title, @NonNull Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        if (menuRes != 0) {
            barInflateMenu(menuRes);
        }
        barSetOnMenuItemClickListener(onMenuItemClickListener);
        setTitle(title);
    }

    @Override
    public void initTimeMenu(LinearLayout linearLayout) {
        //右侧筛选菜单
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_sales_return_list);
        // The drawer starts closed; the time-type control on the TimeSelectView toggles it open
        // and shut.
        drawerLayout.closeDrawer(Gravity.RIGHT);

        //各个筛选类型的点击选择
        timeSelectView = new TimeSelectView(this);

        timeSelectView.setOnClickTimeTypeCheckView(() -> {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // Takes the view's initial range, converting 0 to null so the request carries no bound on
        // that side.
        startTime = timeSelectView.getCurrentTime().getStartTime();
        if (startTime == 0) {
            startTime = null;
        }
        endTime = timeSelectView.getCurrentTime().getEndTime();
        if (endTime == 0) {
            endTime = null;
        }

        // A new time selection applies the same 0-to-null rule, returns to page 1 and reloads the
        // current type straight away.
        timeSelectView.setOnTimeSelect(timeBean -> {
            startTime = timeBean.getStartTime();
            if (timeBean.getStartTime() == 0) {
                startTime = null;
            }
            endTime = timeBean.getEndTime();
            if (timeBean.getEndTime() == 0) {
                endTime = null;
            }

            pageIndex = 1;
            filterMenu.loadRecords(pageIndex, currentType2, startTime, endTime, paymentType, sortList, sortType, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    onDataLoaded(data);
                }

                @Override
                public void onFailure(String errorInfo) {
                    super.onFailure(errorInfo);
                    ToastUtils.show(errorInfo);
                }
            });
        });

        //右侧筛选项适配器
        drawerRecyclerView = (RecyclerView) findViewById(R.id.rv_drawer_right);
        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<TimeTypeBean> data = new ArrayList<>();
        // Builds the drawer's time options; the entry index matches the type and the adapter
        // position.
        String[] name={"全部","今日","本周","本月","自定义时间"};
        for(int i=0;i<name.length;i++){
            TimeTypeBean bean = new TimeTypeBean();
            bean.setName(name[i]);
            // hideEmptyView() always returns 0, so the first option starts checked.
            bean.setCheck(i == hideEmptyView());
            // Only the last entry gets item type 1, which CustomTimeTypeItemDelegate draws with
            // its start, end and confirm controls; the rest use type 0.
            bean.setItemType(i == name.length - 1 ? 1 : 0);
            bean.setType(i);
            data.add(bean);
        }
        TimeTypeAdapter adapter = new TimeTypeAdapter(this, data);
        adapter.addItemViewDelegate(new TimeTypeItemDelegate());
        CustomTimeTypeItemDelegate customTimeTypeItemDelegate = new CustomTimeTypeItemDelegate();
        customTimeTypeItemDelegate.setOnItemChildViewClickListener((v, bean, position) -> {
            switch (v.getId()){
                case R.id.bt_time_commit:
                    //确定自定义时间
                    if(data.get(data.size()-1).getStartTime()==0){
                        ToastUtils.show("请输入开始时间");
                        return;
                    }
                    if(data.get(data.size()-1).getEndTime()==0){
                        ToastUtils.show("请输入结束时间");
                        return;
                    }
                    // The confirm step also requires start <= end; an equal start and end passes,
                    // because the two pickers store different times of day.
                    if (data.get(data.size() - 1).getStartTime() > (data.get(data.size() - 1).getEndTime())) {
                        ToastUtils.show("开始时间不能大于结束时间");
                        return;
                    }

                    TimeBean customTime = new TimeBean(
                            data.get(data.size() - 1).getStartTime(),
                            data.get(data.size() - 1).getEndTime(),
                            "");
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    // The drawer closes and the checked range is handed to timeSelectView as its
                    // custom time.
                    timeSelectView.setCustomTime(customTime);
                    break;
                case R.id.rl_start_time:
                    //选择开始时间
                    CommonUtils.showTimePicker(this,
                            new Date().getTime(),
                            NewTimePickerView.Type.YEAR_MONTH_DAY,
                            date -> {
                                // Start is clamped to 00:00:00.000 of the picked day, so a range
                                // that starts on day D includes all of D.
                                Calendar calendar = new GregorianCalendar();
                                calendar.setTime(date);
                                calendar.set(Calendar.HOUR_OF_DAY, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);

                                data.get(data.size() - 1).setStartTime(calendar.getTimeInMillis());
                                adapter.notifyDataSetChanged();
                            });
                    break;
                case R.id.rl_finish_time:
                    //选择结束时间
                    CommonUtils.showTimePicker(this,
                            new Date().getTime(),
                            NewTimePickerView.Type.YEAR_MONTH_DAY,
                            date -> {
                                // End is clamped to 23:59:59.999, so picking the same day for both
                                // ends yields one whole day.
                                Calendar calendar = new GregorianCalendar();
                                calendar.setTime(date);
                                calendar.set(Calendar.HOUR_OF_DAY, 23);
                                calendar.set(Calendar.MINUTE, 59);
                                calendar.set(Calendar.SECOND, 59);
                                calendar.set(Calendar.MILLISECOND, 999);
                                data.get(data.size() - 1).setEndTime(calendar.getTimeInMillis());
                                adapter.notifyDataSetChanged();
                            });
                    break;
            }
        });
        adapter.addItemViewDelegate(customTimeTypeItemDelegate);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Updates the drawer's checkmarks and tells timeSelectView which time type was
                // chosen.
                selectTimeType(position);
                timeSelectView.setTimeType(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        timeTypeList = data;
        timeTypeAdapter = adapter;
        drawerRecyclerView.setAdapter(adapter);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeSelectView.setLayoutParams(params);
        linearLayout.addView(timeSelectView);

        //加载数据
        loadData(currentType2);
    }

    /**
     * 选择时间类型
     * @param position
     */
    private void selectTimeType(int position){
        for (int i = 0; i < timeTypeList.size(); i++) {
            timeTypeList.get(i).setCheck(false);
        }
        timeTypeList.get(position).setCheck(true);
        if(position!=timeTypeList.size()-1){
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        timeTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(int relation_type) {
        filterMenu.setupMenus(relation_type, conditionView, list -> {
            sortList = list;
            switchType(relation_type);
        }, integer -> {
            paymentType = integer;
            switchType(relation_type);
        }, integer -> {
            sortType = integer;
            switchType(relation_type);
        });
    }

    @Override
    public void onEvent() {
        //收到编辑事件，刷新当前列表
        refreshData(currentType2);
    }

    @Override
    public void loadTabs(List<PopItemData> tabs) {
        filterMenu.addPermittedTypes(tabs);
    }

    @Override
    public void initItemDelegates(MultiItemTypeAdapter adapter) {
        adapter.addItemViewDelegate(new SalesListItemDelegate(this));
        adapter.addItemViewDelegate(new PurchaseListItemDelegate(this));
        adapter.addItemViewDelegate(new PaymentBillAdapter(this));
    }

    @Override
    protected void loadMore(int relation_type) {
        filterMenu.loadRecords(pageIndex, relation_type, startTime, endTime, paymentType, sortList, sortType, new Callback() {
            @Override
            public void onSuccess(final Object data) {
                onMoreDataLoaded(data);
            }

            @Override
            public void onFailure(String errorInfo) {
                super.onFailure(errorInfo);
                empty_view.showNetworkError();
                ToastUtils.show(errorInfo);
                overScrollLayout.finishLoading(false);
            }
        });
    }

    @Override
    protected void refreshData(int relation_type) {
        currentType2 = relation_type;
        //重置页码，请求当前type数据刷新列表
        pageIndex = 1;
        filterMenu.loadRecords(pageIndex, relation_type, startTime, endTime, paymentType, sortList, sortType, new Callback() {
            @Override
            public void onSuccess(final Object data) {
                onDataLoaded(data);
            }

            @Override
            public void onFailure(String errorInfo) {
                super.onFailure(errorInfo);
                empty_view.showNetworkError();
                ToastUtils.show(errorInfo);
                overScrollLayout.finishRefresh();
            }
        });
    }

    @Override
    public void switchType(int newType) {
        currentType2 = newType;
        timeSelectView.setDefaultType(hideEmptyView());
        selectTimeType(hideEmptyView());
    }

    /**
     * Always returns 0, the index of the default time option.
     */
    private int hideEmptyView() {
        int defaultIndex = 0;
        return defaultIndex;
    }

    private void onDataLoaded(Object data) {
        // Dismisses the loading indicator and replaces the list, while onMoreDataLoaded appends
        // without touching that indicator.
        dismissLoading();
        List records = extractList(data);
        setListData(records);
    }

    private void onMoreDataLoaded(Object data) {
        List records = extractList(data);
        appendListData(records);
    }

    @Nullable
    private List extractList(Object data) {
        List records = null;
        if (data instanceof DRPSalesListBean) {
            records = ((DRPSalesListBean) data).getData();
            if (records != null && records.size() > 0) {
                pageIndex++;
            }
        } else if (data instanceof DRPPurchaseBean) {
            records = ((DRPPurchaseBean) data).getData();
            if (records != null && records.size() > 0) {
                pageIndex++;
            }
        } else if (data instanceof DRPPaymentListBean) {
            records = ((DRPPaymentListBean) data).getData();
            if (records != null && records.size() > 0) {
                pageIndex++;
            }
        }
        return records;
    }

    @Override
    protected void activityDidFinish() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }
}
