/*
 * Shows one customer's detail screen: a horizontal strip of tabs above a ViewPager of fragments,
 * with tab counts filled in from the customer's totals. The base class's onCreate reads the
 * "customer_id" extra, builds the tab strip in setupHeadTabs and starts loadCustomer. Only after
 * that does this class's onCreate build the pager, so tabAdapter already exists. Once the customer
 * record arrives, it starts the totals and cooperator requests and passes the customer to each
 * fragment. Clicking a tab moves the pager, and each page change scrolls the strip and checks the
 * matching tab, so both routes end in onTabSelected.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.constant.CRMCustomerTabs;
import com.xm258.crm2.sale.controller.adapter.CRMCustomerTabAdapter;
import com.xm258.crm2.sale.controller.adapter.CustomerDetailFragmentAdapter;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.interfaces.notify.CustomerIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.CooperatorDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.CooperatorBean;
import com.xm258.crm2.sale.model.bean.CustomerTotalBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.CooperatorRequest;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.general.model.UserConfigDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRMBaseCustomerDetailActivity extends CRMBaseDetailActivity implements CustomerIncrementListener {
    /**
     * Filled by the generated binding; the view comes from the fragment-head layout, which the
     * base class inflates before binding.
     */
    @BindView(R.id.rv_crm_customer_detail_fragment_head)
    RecyclerView rvCrmCustomerDetailFragmentHead;
    protected CRMCustomerTabAdapter tabAdapter;
    protected LinearLayoutManager tabLayoutManager;
    /**
     * Stays -1 until readIntentExtras runs, and remains -1 when the intent carries no
     * "customer_id".
     */
    protected long customerId = -1l;
    /**
     * Null until the first successful loadCustomer; replaced on each reload.
     */
    protected DBCustomer customer;
    /**
     * updateCooperators refills this same instance rather than replacing it.
     */
    protected List<CooperatorBean> cooperators = new ArrayList<>();
    /**
     * Null until the totals request succeeds.
     */
    protected CustomerTotalBean customerTotal;
    /**
     * The tab adapter is built on this same list, so count changes made by applyCounts appear
     * after notifyDataSetChanged.
     */
    protected List<TabModel> tabs = new ArrayList<>();
    /**
     * Handed to the pager adapter; setupViewPager replaces it with the result of createFragments,
     * which may be null.
     */
    protected Map<String, CRMDetailFragment> fragments = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because setupViewPager does nothing unless setupHeadTabs has
        // already created tabAdapter.
        setupViewPager();
    }

    @Override
    protected int getFragmentHeadLayoutId() {
        return R.layout.view_crm2_customer_detail_fragment_head;
    }

    @Override
    protected int getFooterLayoutId() {
        return 0;
    }

    @Override
    protected int getHeadViewLayoutId() {
        return 0;
    }



    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    protected void setupHeadTabs() {
        super.setupHeadTabs();
        // A horizontal manager keeps the tabs in one scrolling row; it is stored so that page
        // changes can scroll it.
        tabLayoutManager = new LinearLayoutManager(CRMBaseCustomerDetailActivity.this);
        tabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCrmCustomerDetailFragmentHead.setLayoutManager(tabLayoutManager);
        // Appends to the list the adapter is built on, so the adapter and applyCounts work on the
        // same TabModel objects.
        tabs.addAll(loadTabs());
        tabAdapter = new CRMCustomerTabAdapter(CRMBaseCustomerDetailActivity.this, tabs);
        rvCrmCustomerDetailFragmentHead.setAdapter(tabAdapter);
        // Tab clicks go to the base class's onItemClick, which moves the pager to the same index.
        tabAdapter.setOnItemClickListener(CRMBaseCustomerDetailActivity.this);
    }

    /**
     * Returns the customer tab list with every business-chance tab removed.
     */
    protected List<TabModel> loadTabs() {
        List<TabModel> models = SaleTabUtils.getCustomerTabs();

        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getTabID() == CRMCustomerTabs.BIZ_CHANCE.getRelateId()) {
                models.remove(i);
                // Steps back after a removal because the next element has shifted into index i.
                // For [A, BIZ, BIZ, C], removing at 1 gives [A, BIZ, C]; i drops to 0, the loop
                // revisits 1 and removes the second BIZ as well.
                -- i;
            }
        }
        return models;
    }

    @Override
    protected void readIntentExtras() {
        // A missing extra falls back to -1, the same value as the field default.
        customerId = getIntent().getLongExtra("customer_id", -1);
    }

    public long getCustomerId() {
        return customerId;
    }

    /**
     * Subclass hook, run after onCustomerReady and before the totals and cooperator requests
     * start.
     */
    protected void onCustomerLoaded() {

    }
    @Override
    protected void loadCustomer() {
        // Dismissed in the callback whether or not a customer came back.
        showLoading();
        requestCustomer(customerId, new DMListener<DBCustomer>() {
            @Override
            public void onFinish(DBCustomer customer) {
                dismissLoading();

                // A null result stops here: no hooks run, no further requests are made, and the
                // fragments keep their old customer.
                if (customer != null) {
                    CRMBaseCustomerDetailActivity.this.customer = customer;
                    onCustomerReady();
                    onCustomerLoaded();
                    loadCustomerTotal();
                    loadCooperators();
                    // Reads fragments when the callback fires, so only the fragments in the map at
                    // that moment are notified.
                    notifyFragmentsCustomer(CRMBaseCustomerDetailActivity.this.customer);
                }
            }
        });
    }

    protected void loadCooperators() {
        requestCooperators();
    }

    /**
     * Subclasses can change the request type through createCooperatorRequest, but customer_id is
     * always overwritten with this screen's id.
     */
    protected void requestCooperators() {
        CooperatorRequest request = createCooperatorRequest();
        request.customer_id = customerId;
        requestCooperatorList(request, cooperatorCallback);
    }

    /**
     * Only success is handled; failures go to DataCallback's default onFail.
     */
    DataCallback<List<CooperatorBean>> cooperatorCallback = new DataCallback<List<CooperatorBean>>() {
        @Override
        public void onSuccess(List<CooperatorBean> cooperatorBeen) {
            updateCooperators(cooperatorBeen);
        }
    };

    public void updateCooperators(List<CooperatorBean> cooperatorBeen) {
        // Clears and refills the list so that the field keeps pointing at the same object.
        cooperators.clear();
        cooperators.addAll(cooperatorBeen);
    }

    /**
     * Override point for subclasses that need a different request object.
     */
    protected CooperatorRequest createCooperatorRequest() {
        return new CooperatorRequest();
    }

    protected void requestCooperatorList(CooperatorRequest request, DataCallback<List<CooperatorBean>> callback) {
       CooperatorDataManager.getInstance().getCooperators(request, callback);
    }

    protected void loadCustomerTotal () {
        requestCustomerTotal(customerId, new DataCallback<CustomerTotalBean>() {
            @Override
            public void onSuccess(CustomerTotalBean customerTotalBean) {
                customerTotal = customerTotalBean;
                onTotalLoaded();
                // Counts are written into the same TabModel objects the adapter shows, so a full
                // adapter refresh follows.
                applyTotals(tabs, customerTotalBean);
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorMessage) {
                // Keeps the default failure handling and also shows the message as a toast.
                super.onFail(errorMessage);
                ToastUtils.show(errorMessage);
            }
        });
    }

    protected void requestCustomerTotal(long customerId, DataCallback<CustomerTotalBean> callback) {
        CustomerDataManager.getInstance().getCustomerTotal(customerId, callback);
    }

    protected void requestCustomer(long customerId, DMListener<DBCustomer> listener) {
        CustomerDataManager.getInstance().queryDBCustomer(customerId, listener);
    }

    /**
     * Always passes vertical 1; a subclass can override this to call applyCounts with 2.
     */
    protected void applyTotals(List<TabModel> tabs, CustomerTotalBean customerTotal) {
        applyCounts(1, tabs, customerTotal);
    }

    /**
     * The activity, execution and order counts each combine sale and service totals according to
     * their visibility setting and vertical. Setting 0 adds both for any vertical. Setting 1 takes
     * sale for vertical 1 and service for 2. Setting 2 adds both for 1 and takes service for 2.
     * Setting 3 takes sale for 1 and adds both for 2. With 3 sale and 5 service activities,
     * setting 2 gives 8 for vertical 1 and 5 for vertical 2. Any other setting or vertical leaves
     * the count at 0.
     */
    protected void applyCounts(int vertical,       List<TabModel> tabs, CustomerTotalBean customerTotal) {


        int activityBoth = 0, executiveBoth = 0;
        int orderBoth = 0;

        switch (UserConfigDataManager.getInstance().getActivityVisible()) {
            case 0:
                activityBoth += customerTotal.getSale_active_count();
                activityBoth += customerTotal.getService_active_count();
                break;
            case 1:
                if (vertical == 1) {
                    activityBoth = customerTotal.getSale_active_count();
                } else if (vertical == 2) {
                    activityBoth = customerTotal.getService_active_count();
                }
                break;
            case 2:

                if (vertical == 1) {
                    activityBoth = customerTotal.getSale_active_count();
                    activityBoth += customerTotal.getService_active_count();
                } else if (vertical == 2) {
                    activityBoth = customerTotal.getService_active_count();
                }
                break;
            case 3:
                if (vertical == 1) {
                    activityBoth = customerTotal.getSale_active_count();
                } else if (vertical == 2){
                    activityBoth += customerTotal.getSale_active_count();
                    activityBoth += customerTotal.getService_active_count();
                }
                break;

        }
        switch (UserConfigDataManager.getInstance().getExecutionVisible()) {
            case 0:
                executiveBoth += customerTotal.getSale_executive_count();
                executiveBoth += customerTotal.getService_executive_count();
                break;
            case 1:
                if (vertical == 1) {
                    executiveBoth = customerTotal.getSale_executive_count();
                } else if (vertical == 2) {
                    executiveBoth = customerTotal.getService_executive_count();
                }
                break;
            case 2:
                if (vertical == 1) {
                    executiveBoth = customerTotal.getSale_executive_count();
                    executiveBoth += customerTotal.getService_executive_count();
                } else if (vertical == 2) {
                    executiveBoth = customerTotal.getService_executive_count();
                }
                break;
            case 3:
                if (vertical == 1) {
                    executiveBoth = customerTotal.getSale_executive_count();
                } else if (vertical == 2){
                    executiveBoth = customerTotal.getSale_executive_count();
                    executiveBoth += customerTotal.getService_executive_count();
                }
                break;

        }
        switch (UserConfigDataManager.getInstance().getOrderVisible()) {
            case 0:
                orderBoth += customerTotal.getSale_order_count();
                orderBoth += customerTotal.getService_order_count();
                break;
            case 1:
                if (vertical == 1) {
                    orderBoth = customerTotal.getSale_order_count();
                } else if (vertical == 2){
                    orderBoth = customerTotal.getService_order_count();
                }
                break;
            case 2:
                if (vertical == 1) {
                    orderBoth = customerTotal.getSale_order_count();
                    orderBoth += customerTotal.getService_order_count();
                } else if (vertical == 2) {
                    orderBoth = customerTotal.getService_order_count();
                }
                break;
            case 3:
                if (vertical == 1) {
                    orderBoth = customerTotal.getSale_order_count();
                } else if (vertical == 2) {
                    orderBoth = customerTotal.getSale_order_count();
                    orderBoth += customerTotal.getService_order_count();
                }
                break;

        }


        // Contact, business-chance and fee tabs take their counts straight from the totals; tabs
        // matching no case keep their previous count.
        for (int i = 0; i < tabs.size(); i++) {
            TabModel tab = tabs.get(i);
            // The tab id is narrowed to int before the relate-id lookup.
            switch (CRMCustomerTabs.getValueOfRelateId((int) tab.getTabID())) {
                case CONTACT:
                    tab.setCount(customerTotal.getContact_count());
                    break;
                case ACTIVE:
                    tab.setCount(activityBoth);
                    break;
                case BIZ_CHANCE:
                    tab.setCount(customerTotal.getBusiness_count());
                    break;
                case EXECUTIVE:
                    tab.setCount(executiveBoth);
                    break;
                case ORDER:
                    tab.setCount(orderBoth);
                    break;
                case FEE:
                    tab.setCount(customerTotal.getFee_count());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hook called after customerTotal is set and before the tab counts are applied.
     */
    protected void onTotalLoaded() {

    }

    /**
     * Hook called right after the customer field is set, before onCustomerLoaded.
     */
    protected void onCustomerReady() {

    }

    /**
     * Registered on the pager in setupViewPager.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the selected tab visible in the strip when the user swipes the pager.
            tabLayoutManager.scrollToPosition(position);
            onTabSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The default returns null, which notifyFragmentsCustomer skips; subclasses supply the
     * fragments keyed by string.
     */
    protected Map<String, CRMDetailFragment> createFragments() {
        return null;
    }

    protected void setupViewPager() {
        // Runs at most once: it does nothing before the tab adapter exists, and nothing again once
        // fragmentAdapter is set.
        if (fragmentAdapter == null && tabAdapter != null) {
            fragments = createFragments();
            fragmentAdapter = new CustomerDetailFragmentAdapter(getSupportFragmentManager(), fragments);
            viewpager.addOnPageChangeListener(pageChangeListener);
            // The off-screen limit equals the tab count, so every page is kept alive instead of
            // being recreated when the user switches tabs.
            viewpager.setOffscreenPageLimit(tabAdapter.getItemCount());
            viewpager.setAdapter(fragmentAdapter);
        }
    }

    /**
     * Single selection: clears every checked flag, then checks the tab at pos; pos must be a valid
     * index into the adapter's data.
     */
    protected void onTabSelected(int pos) {
        SaleTabUtils.clearChecked(tabAdapter.getDatas());
        ((TabModel) tabAdapter.getDatas().get(pos)).setChecked(true);
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the customer to each fragment through onItemSelected; a null map is skipped.
     */
    public void notifyFragmentsCustomer(DBCustomer customer) {
        if (fragments != null) {
            for (String key :
                    fragments.keySet()) {
               fragments.get(key).onItemSelected(customer);
            }
        }
    }

    @Override
    public void onCustomerIncrementComplete() {
        loadCustomer();
    }
}
