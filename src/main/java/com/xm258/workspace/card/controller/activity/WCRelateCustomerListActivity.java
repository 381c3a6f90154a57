/*
 * Links a relation to a CRM customer in one of three ways: by a mobile-number search, through the
 * search screen, or by creating a new customer. Search results come in pages of 20 from
 * searchDistinctContacts. pageNo and identity drive the paging, customers holds every loaded row,
 * and the pull layout's refresh and load-more state follows each page's size. Tapping a row, or
 * getting a customer id back from search, sends relateCustomer to CardDataManager. Success, or a
 * created customer returning RESULT_OK, ends the screen with RESULT_OK and an empty intent.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.CustomerCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.DistinctToolActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.DistinctConditionBean;
import com.xm258.crm2.sale.model.bean.DistinctContactBean;
import com.xm258.crm2.sale.model.request.DistinctToolSearchRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.workspace.card.controller.adapter.WCRelateCustomerAdapter;
import com.xm258.workspace.card.model.http.request.CustomerRelationRequestModel;
import com.xm258.workspace.card.model.manager.CardDataManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class WCRelateCustomerListActivity extends BasicBarActivity implements Toolbar.OnMenuItemClickListener, PullLayoutView.PullListener, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Backing list shared with the adapter. It is cleared on each first-page result and appended
     * to on later pages, so row positions match the adapter.
     */
    List<DistinctContactBean> customers = new ArrayList<>();

    /**
     * Intent key for the phone number; without a number no search request is ever sent.
     */
    public static String mobileExtraKey = "mobile";


    /**
     * Holds -1 when the intent has no relate_id. It is sent as the relation id when linking and is
     * also passed to customer creation.
     */
    private long relateId;


    private String mobile;

    /**
     * Page counter starting at 1, reset on refresh and incremented before each load-more request.
     */
    private int pageNo;
    /**
     * Only pages after the first send this value; page 1 always sends 0.
     */
    private long identity;

    /**
     * Request codes that tell onActivityResult whether a result came from search or from customer
     * creation.
     */
    public static int REQUEST_SEARCH_CODE = 1001;
    public static int REQUEST_CREATE_CODE = 1002;


    private WCRelateCustomerAdapter adapter;

    @BindView(R.id.rly_customer)
    RecyclerView rlyCustomer;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    @BindView(R.id.pull_customer)
    PullLayoutView pullLayoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wc_relate_customer);
        ButterKnife.bind(this);
        loadArguments();
        setupToolbar();
        setupRecycler();
        // Arguments must load first, because setupRecycler and the first search both depend on
        // mobile.
        reloadFirstPage();

    }


    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    private void loadArguments() {
        mobile = getIntent().getStringExtra(mobileExtraKey);
        relateId = getIntent().getLongExtra("relate_id", -1);
    }


    private void setupToolbar() {
        setTitle("选择关联客户");
        barInflateMenu(R.menu.menu_right);
        barSetOnMenuItemClickListener(this);
    }

    private void setupRecycler() {
        adapter = new WCRelateCustomerAdapter(this, customers);
        adapter.setOnItemClickListener(this);
        rlyCustomer.setLayoutManager(new LinearLayoutManager(this));
        rlyCustomer.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Without a mobile the pull listener is never set, so refresh and load-more gestures send
        // no request.
        if (!TextUtils.isEmpty(mobile)) {
            pullLayoutView.setPullListener(this);
            pullLayoutView.setPullLayoutLoadMoreEnable(true);
            pullLayoutView.setPullLayoutRefreshEnable(true);
            pullLayoutView.setAutoLoadMore(false);
        }
    }

    private void reloadFirstPage() {
        pullLayoutView.setPullLayoutLoadMoreEnable(true);
        pageNo = 1;
        identity = 0;
        searchCustomers();
    }


    private void searchCustomers() {
        // With no number no request is made: the no-match message is shown and the list is left as
        // it is.
        if (TextUtils.isEmpty(mobile)) {
            emptyView.showMessage("暂无匹配结果", R.mipmap.search_no_record_gray);
        } else {
            DistinctToolSearchRequest request = new DistinctToolSearchRequest();
            // 查询条件
            DistinctConditionBean condition = new DistinctConditionBean();
            condition.field_name = "mobile";
            condition.value = mobile;
            PageInfoModel page_info = new PageInfoModel();
            // The page size of 20 is also the threshold in onSuccess, where a page with fewer rows
            // marks the end of the results.
            page_info.limit = 20;//每页条数
            page_info.page = pageNo;
            if (page_info.page == 1) {
                page_info.identity = 0;
            } else {
                page_info.identity = identity;
            }
            request.module = 2;//客户
            request.conditions.clear();
            request.conditions.add(condition);
            request.page_info = page_info;
            CustomerDataManager.getInstance().searchDistinctContacts(request, new DataCallback() {
                @Override
                public void onSuccess(Object responseBody) {
                    CommonListBean<DistinctContactBean> rst = (CommonListBean<DistinctContactBean>) responseBody;
                    List<DistinctContactBean> beanList = rst.list;
                    // The page is read from this call's request rather than from the field, so
                    // each result is matched to the page it asked for even if pageNo has changed
                    // since.
                    if (request.page_info.page == 1) {
                        // Clearing only on page 1 makes a refresh replace the rows, while later
                        // pages append.
                        customers.clear();
                        pullLayoutView.setRefreshComplete();
                        // For example, a first page of 20 rows leaves load-more open, while 7 rows
                        // or none end it at once.
                        if (ListUtils.isEmpty(beanList) || beanList.size() < 20) {
                            pullLayoutView.setLoadMoreEnd();
                        }
                    }
                    else { //加载更多
                        if (ListUtils.isEmpty(beanList) || beanList.size() < 20) {
                            pullLayoutView.setLoadMoreEnd();
                        } else {
                            pullLayoutView.setLoadMoreComplete();
                        }
                    }

                    if (!ListUtils.isEmpty(beanList)) {
                        customers.addAll(beanList);
                    }

                    // Emptiness is judged on the whole list, so a short later page still hides the
                    // empty view when earlier rows exist.
                    if (ListUtils.isEmpty(customers))
                        emptyView.showMessage("暂无匹配结果", R.mipmap.search_no_record_gray);
                    else
                        emptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String errMsg) {
                    // A failure on page 1 closes the refresh indicator; on later pages it ends
                    // load-more.
                    super.onFail(errMsg);
                    ToastUtils.show(errMsg);
                    if (pageNo == 1) {
                        pullLayoutView.setRefreshComplete();
                    } else {
                        pullLayoutView.setLoadMoreEnd();
                    }
                }
            });

        }
    }

    /**
     * On success it toasts and finishes with RESULT_OK; on failure it toasts the error and stays
     * open for another choice.
     */
    private void relateCustomer2(long customerId) {
        showLoading();
        CustomerRelationRequestModel model = new CustomerRelationRequestModel();
        model.setRelation_id(relateId);
        model.setCustomer_id(customerId);
        CardDataManager.getInstance().relateCustomer(model, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object responseData) {
                dismissLoading();
                ToastUtils.show("客户关联成功");
                finishWithResult();
            }

            @Override
            public void onFail(String errMsg) {
                dismissLoading();
                ToastUtils.show(errMsg);
            }
        });
    }



    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_add: {
                // The creation form receives relateId under EXTRA_WECHAT_RELATION_ID.
                // onActivityResult treats its RESULT_OK as a finished link and sends no relate
                // request of its own.
                Intent intent = new Intent(this, CustomerCreateActivity.class);
                intent.putExtra(CustomerCreateActivity.EXTRA_CREATE_MODE, CustomerCreateActivity.CreateMode.NORMAL);
                intent.putExtra(CustomerCreateActivity.EXTRA_FROM_TYPE, CustomerCreateActivity.FromType.FROM_CRM);
                intent.putExtra(CustomerCreateActivity.EXTRA_WECHAT_RELATION_ID, relateId);
                startActivityForResult(intent, REQUEST_CREATE_CODE);
            }
            break;
            case R.id.crm_search: {
                Intent intent = new Intent(this, DistinctToolActivity.class);
                intent.putExtra(DistinctToolActivity.EXTRA_IS_RESULT_DATA, true);
                // In select mode the search screen returns a customer id under EXTRA_RESULT_CUSTOMER_ID,
                // handled in onActivityResult.
                startActivityForResult(intent, REQUEST_SEARCH_CODE);
            }
            break;
            default:

                break;
        }
        // Returns true for every item, unknown ids included, which marks the click as handled.
        return true;
    }

    @Override
    public void onRefresh(PullLayoutView pullToRefreshLayout) {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore(PullLayoutView pullToRefreshLayout) {
        // The page is advanced before searching, so the request asks for the next page and its
        // response is appended.
        pageNo++;
        searchCustomers();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        DistinctContactBean contactBean = customers.get(position);
        relateCustomer2(contactBean.customer_id);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as when the user leaves a screen with Back, is ignored for both
        // request codes.
        if (data != null) {
            if (requestCode == REQUEST_SEARCH_CODE) {
                long customerId = data.getLongExtra(DistinctToolActivity.EXTRA_RESULT_CUSTOMER_ID, -1);
                relateCustomer2(customerId);
            }
            else if(requestCode == REQUEST_CREATE_CODE && resultCode == RESULT_OK){
                ToastUtils.show("客户关联成功");
                finishWithResult();

            }

        }

    }


    private void finishWithResult(){
        // The result carries an empty intent, so callers learn only that a link was made, not
        // which customer.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
