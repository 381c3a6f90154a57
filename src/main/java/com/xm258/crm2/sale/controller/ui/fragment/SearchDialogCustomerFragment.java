/*
 * Runs a customer search dialog that queries as the user types, by customer name, contact name or
 * contact mobile, and shows paged results that the user can tap to open a detail screen. Each text
 * change writes the trimmed keyword into the one request field chosen by searchType, resets paging
 * and calls doSearch. doSearch adds the open-sea filter and calls requestCustomers, which tags the
 * call with a generation number so only the newest response reaches listCallback. handleListResult
 * either replaces the shared customerList (first page, page_info.id 0) or appends to it
 * (load-more), then updates the count, empty view and adapter. Customer and contact change
 * notifications rerun the current query from page one.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xm258.R;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.dialog.BaseDialogFragment;
import com.xm258.crm2.sale.controller.adapter.CustomerFilterListAdapter;
import com.xm258.crm2.sale.controller.adapter.CustomerFilterPermissionAdapter;
import com.xm258.crm2.sale.controller.ui.activity.NormalCustomerDetailActivity;
import com.xm258.crm2.sale.controller.ui.activity.SeaCustomerDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.ContactIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.CustomerChangeListener;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.CommonFilterBean;
import com.xm258.crm2.sale.model.bean.CustomerFilterListBean;
import com.xm258.crm2.sale.model.request.CustomerFilterRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.view.SearchEditText;
import com.telnozo.utils.NetworkUtils2;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;
import com.telnozo.view.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 客户搜索dialog
 */

public class SearchDialogCustomerFragment extends BaseDialogFragment implements ContactIncrementListener, CustomerChangeListener {

    /**
     * Search field selector: 1 customer name, 2 contact name, 3 contact mobile. It picks the
     * request field in afterTextChanged, the label in buildHighlightTitle and the adapter's
     * highlight field, and it is reset to 1 each time the view is created.
     */
    protected int searchType;

    /**
     * Trimmed text of the search box, set on every text change and passed to the adapter and the
     * count title.
     */
    protected String keyword;

    /**
     * Read from the "is_open_sea" argument in initSearch, before initAdapter runs, so it picks the
     * adapter type and makes doSearch add the open-sea filter.
     */
    private boolean isOpenSea;

    /**
     * Read from the "open_sea_id" argument and sent as request.open_sea_id only while isOpenSea is
     * true.
     */
    private long openSeaId;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; once it is released,
     * every bound view field below is null.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_crm_search_back)
    ImageView ivCrmSearchBack;
    @BindView(R.id.crm_search)
    SearchEditText crmSearch;
    @BindView(R.id.lly_search)
    LinearLayout llySearch;
    @BindView(R.id.crm_search_cancel)
    TextView crmSearchCancel;
    @BindView(R.id.search_view_ly)
    LinearLayout searchViewLy;
    @BindView(R.id.lly_crm_search_customer_name)
    LinearLayout llyCrmSearchCustomerName;
    @BindView(R.id.lly_crm_search_contact_name)
    LinearLayout llyCrmSearchContactName;
    @BindView(R.id.lly_crm_search_contact_mobile)
    LinearLayout llyCrmSearchContactMobile;
    @BindView(R.id.lly_crm_search_tips)
    LinearLayout llyCrmSearchTips;
    /**
     * Shown while the search box is empty and swapped with llyContent as soon as it holds text.
     */
    @BindView(R.id.crm_transfer)
    FrameLayout crmTransfer;
    @BindView(R.id.lly_empty_view_search)
    LinearLayout llyEmptyViewSearch;
    @BindView(R.id.tv_customer_count)
    TextView tvCustomerCount;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.plv_crm_search)
    PullableListView plvCrmSearch;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    /**
     * Besides hosting the list, it is the liveness check in listCallback: it is null after unbind,
     * so late responses are dropped.
     */
    @BindView(R.id.ptrl_cm_serch)
    PullToRefreshLayout ptrlCmSerch;
    @BindView(R.id.lly_content)
    LinearLayout llyContent;
    @BindView(R.id.lly_img_search_tip)
    LinearLayout llyImgSearchTip;

    /**
     * Shares the customerList instance with this fragment, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    protected CustomerFilterListAdapter adapter;
    //客户数据源
    protected List<CommonFilterBean> customerList = new ArrayList<>();

    /**
     * One request object is reused for every query and page; page_info carries the paging cursor
     * (last id, page number, identity) between calls.
     */
    protected CustomerFilterRequest request;

    /**
     * Incremented for each request and whenever the box is cleared; a response is applied only if
     * its captured value still equals this field.
     */
    private int searchGeneration;

    @Override
    protected void register() {
        // Subscribes to both managers so that onCustomerChangeSuccess and
        // onContactIncrementComplete can rerun the search; unregister must drop both
        // subscriptions.
        CustomerDataManager.getInstance().register(this);
        ContactDataManager.getInstance().register(this);
    }

    @Override
    protected void unregister() {
        CustomerDataManager.getInstance().unregister(this);
        ContactDataManager.getInstance().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets zero decor padding, full width and content height on the dialog window before super
        // runs, so the dialog spans the screen horizontally. If there is no window, the defaults
        // stay.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Bound fields become null after this, which is why listCallback checks ptrlCmSerch before
        // touching views.
        super.onDestroyView();
        unbinder.unbind();
    }

    public void showDialog(FragmentManager fm) {
        // Shows with a null tag, so the dialog cannot be looked up later by tag.
        show(fm, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_customer_search, container);
        unbinder = ButterKnife.bind(this, view);
        // The request must exist before initSearch and initRefresh install listeners that write
        // into it; subclasses can supply their own via createRequest.
        request = createRequest();
        searchType = 1;//默认搜索类型

        initSearch();
        initRefresh();

        // Subclass hook that can hide the tips even when the dialog is not in open-sea mode.
        if (shouldHideTips()) {
            llyCrmSearchTips.setVisibility(View.GONE);
        }
        return view;
    }

    protected CustomerFilterRequest createRequest() {
        return new CustomerFilterRequest();
    }

    protected boolean shouldHideTips() {
        return false;
    }

    /**
     * Reads the open-sea arguments, focuses the box and opens the keyboard, attaches the text
     * watcher, builds the adapter and wires item clicks. With no arguments, isOpenSea stays false
     * and the plain adapter is used.
     */
    protected void initSearch() {
        if (getArguments() != null) {
            isOpenSea = getArguments().getBoolean("is_open_sea");
            openSeaId = getArguments().getLong("open_sea_id");

            if (isOpenSea) {
                llyCrmSearchTips.setVisibility(View.GONE);
            }
        }

        crmSearch.setFocusable(true);
        crmSearch.requestFocus();
        NetworkUtils2.showSoftInput(crmSearch, false);

        crmSearch.addTextChangedListener(getTextWatcher());

        initAdapter();

        plvCrmSearch.setOnItemClickListener(getItemClickListener());
        // Pull-down is disabled, so the list only pages forward through load-more.
        plvCrmSearch.setPullDownEnabled(false);
    }

    /**
     * Open-sea mode takes its adapter from the createOpenSeaAdapter hook; both branches bind to
     * the same customerList.
     */
    protected void initAdapter() {
        if (isOpenSea) {
            adapter = createOpenSeaAdapter();
        } else {
            adapter = new CustomerFilterListAdapter(getContext(), null, customerList);
        }

        plvCrmSearch.setAdapter(adapter);
    }

    protected CustomerFilterPermissionAdapter createOpenSeaAdapter() {
        return new CustomerFilterPermissionAdapter(getContext(), null, customerList);
    }

    protected void initRefresh() {
        ptrlCmSerch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh is a no-op that ends immediately with status 0.
                ptrlCmSerch.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Moves the cursor past the last loaded row. For example, with 20 rows loaded, the
                // last having id 987, and page 1, the request becomes id 987, page 2, and the
                // non-zero id makes handleListResult append. With an empty list, the request is
                // resent unchanged.
                if (!customerList.isEmpty()) {
                    request.page_info.id = customerList.get(customerList.size() - 1).id;
                    request.page_info.page++;
                }

                doSearch(request);
            }
        });

        plvCrmSearch.setOnTouchListener(new View.OnTouchListener() {//点击listview时

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hides the keyboard on any touch of the list; returning false leaves scrolling
                // and item clicks to the list.
                KeyboardUtils.hideSoftInput(getActivity(), crmSearch);
                return false;
            }
        });
    }

    protected void requestCustomers() {
        // Pre-increment captures this call's number. Typing "a" then "ab" sends generations 1 and
        // 2; if the response for 1 arrives after 2 was sent, 1 != 2 and it is ignored. A pending
        // load-more is also discarded if the user types again.
        final int generation = ++searchGeneration;
        CustomerDataManager.getInstance().filterCustomers(request, new DataCallback<CustomerFilterListBean>() {
            @Override
            public void onSuccess(CustomerFilterListBean response) {
                if (generation == searchGeneration) {
                    listCallback.onSuccess(response);
                }
            }

            @Override
            public void onFail(String error) {
                if (generation == searchGeneration) {
                    listCallback.onFail(error);
                }
            }
        });
    }

    /**
     * Adds the open-sea filter to the given request. In every call shown here that argument is the
     * request field, which requestCustomers then sends. The filter fields are set again on every
     * call and are never cleared.
     */
    protected void doSearch(CustomerFilterRequest request) {
        // 添加公海筛选条件
        if (isOpenSea) {
            request.is_open_sea = 1;
            request.open_sea_id = openSeaId;
        }

        requestCustomers();
    }

    public void finishLoadMore() {
        // Ends the footer's loading state with status 0.
        ptrlCmSerch.loadMoreFinish(0);
    }

    protected TextWatcher getTextWatcher() {
        return searchWatcher;
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box bumps searchGeneration so any in-flight response is dropped, then
            // empties the list and shows crmTransfer instead of the results.
            keyword = s.toString().trim();

            String value = s.toString().trim();
            if (TextUtils.isEmpty(value)) {
                searchGeneration++;
                customerList.clear();
                adapter.notifyDataSetChanged();
                llyContent.setVisibility(View.GONE);
                crmTransfer.setVisibility(View.VISIBLE);
            } else {
                llyContent.setVisibility(View.VISIBLE);
                crmTransfer.setVisibility(View.GONE);

                // Sets exactly one field and nulls the other two, so switching search type does
                // not keep the previous filter. This class only assigns 1, 2 or 3 to searchType.
                switch (searchType) {
                    case 1:
                        request.name = value;
                        request.contact_name = null;
                        request.contact_mobile = null;
                        break;
                    case 2:
                        request.name = null;
                        request.contact_name = value;
                        request.contact_mobile = null;
                        break;
                    case 3:
                        request.name = null;
                        request.contact_name = null;
                        request.contact_mobile = value;
                        break;
                }

                // initial search
                request.page_info.limit = 20;
                request.page_info.id = 0;
                request.page_info.page = 1;
                request.page_info.identity = 0;

                doSearch(request);
            }
        }
    };

    /**
     * Receives only responses whose generation is still current, as filtered in requestCustomers.
     */
    protected DataCallback<CustomerFilterListBean> listCallback = new DataCallback<CustomerFilterListBean>() {
        @Override
        public void onSuccess(CustomerFilterListBean response) {
            // The view was destroyed (unbind nulled the field) before the response arrived, so
            // nothing is updated.
            if (ptrlCmSerch == null) {
                return;
            }
            handleListResult(response);
        }

        @Override
        public void onFail(String error) {
            super.onFail(error);

            // Undoes the page++ from onLoadMore, so the next pull asks for the same page again: a
            // failure on page 3 sets it back to 2, and onLoadMore raises it to 3 again.
            if (request.page_info.page > 1) {
                request.page_info.page--;
            }

            // A non-zero id means this was a load-more, so the footer spinner must be stopped.
            if (request.page_info.id != 0 && ptrlCmSerch != null) {
                finishLoadMore();
            }
        }

        public void handleListResult(CustomerFilterListBean response) {
            // The identity returned by the server is stored and sent with the next page request.
            request.page_info.identity = response.identity;

            // An empty page past the first rolls the page back. If page 4 comes back empty, page
            // returns to 3, so the next pull asks for 4 again.
            if (ListUtils.isEmpty(response.list) && request.page_info.page > 1) {
                request.page_info.page--;
            }

            // Id 0 means a first page, so the old results are replaced; otherwise the new rows are
            // appended after the loading state is ended.
            if (request.page_info.id == 0) {
                customerList.clear();
            } else {
                finishLoadMore();
            }
            customerList.addAll(response.list);


            // With no rows at all, the list and count are hidden and the empty view is shown.
            // Otherwise the total is written only for a first page, so load-more keeps the
            // original count title.
            if (customerList.isEmpty()) {
                tvCustomerCount.setText("");
                ptrlCmSerch.setVisibility(View.GONE);
                tvCustomerCount.setVisibility(View.GONE);
                llyEmptyViewSearch.setVisibility(View.VISIBLE);
            } else {
                tvCustomerCount.setVisibility(View.VISIBLE);
                // title should display only at first time
                if (request.page_info.id == 0) {
                    tvCustomerCount.setText(buildHighlightTitle(searchType, response.total_count));
                }
                ptrlCmSerch.setVisibility(View.VISIBLE);
                llyEmptyViewSearch.setVisibility(View.GONE);
            }

            if (request.page_info.id != 0) {
                finishLoadMore();
            }

            // The adapter gets owner mode, the current keyword and the highlight field before it
            // redraws, so rows render with the latest search terms.
            adapter.setOwnerMode(true);
            adapter.setKeyword(keyword);
            adapter.setHighlightField(searchType);
            adapter.notifyDataSetChanged();
        }
    };

    @OnClick({R.id.crm_search_cancel, R.id.iv_crm_search_back, R.id.lly_crm_search_contact_mobile, R.id.lly_crm_search_contact_name, R.id.lly_crm_search_customer_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.crm_search_cancel:
                KeyboardUtils.hideSoftInput(getActivity(), crmSearch);
                dismiss();
                break;
            case R.id.iv_crm_search_back: {
                llyCrmSearchTips.setVisibility(View.VISIBLE);
                llyImgSearchTip.setVisibility(View.GONE);
                ivCrmSearchBack.setVisibility(View.GONE);
                crmSearch.setHint(R.string.crm_search_tip_hint_default);
                // Clearing the text fires afterTextChanged with an empty value, which empties the
                // list and shows crmTransfer.
                crmSearch.setText("");
                tvCustomerCount.setText("");
                searchType = 1;
                break;
            }
            case R.id.lly_crm_search_contact_mobile: {
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_contact_mobile);
                tvCustomerCount.setText("");
                searchType = 3;
                break;
            }
            case R.id.lly_crm_search_contact_name: {
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_contact_name);
                tvCustomerCount.setText("");
                searchType = 2;
                break;
            }
            case R.id.lly_crm_search_customer_name: {
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_customer_name);
                tvCustomerCount.setText("");
                searchType = 1;
                break;
            }
        }
    }

    @SuppressLint("DefaultLocale")
    protected SpannableStringBuilder buildHighlightTitle(int type, int count) {
        String tip = "";
        switch (type) {
            case 1:
                tip = "客户名称";
                break;
            case 2:
                tip = "联系人名称";
                break;
            case 3:
                tip = "联系人电话";
                break;
        }

        return getLightTipTitle(tip, count, keyword, "客户");
    }

    // ----------------------------------------------------------------- 详情
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The row is read back through the list's own adapter at the clicked position and cast
            // to CommonFilterBean.
            CommonFilterBean bean = (CommonFilterBean) adapterView.getAdapter().getItem(i);
            openCustomerDetail(bean);
        }
    };

    protected void openCustomerDetail(CommonFilterBean bean) {
        // An owner_uid of -1 marks an unowned customer and opens the sea detail screen; any other
        // value, such as 42, opens the normal detail screen.
        if (bean.owner_uid != -1) {
            NormalCustomerDetailActivity.launch(getActivity(), bean.id);
        } else {
            SeaCustomerDetailActivity.start(getActivity(), bean.id);
        }
    }

    // ----------------------------------------------------------------- 通知处理
    @Override
    public void onCustomerChangeSuccess() {
        // Reruns the current query from page one. Because id is 0, the results replace the list.
        request.page_info.limit = 20;
        request.page_info.id = 0;
        request.page_info.page = 1;
        request.page_info.identity = 0;
        doSearch(request);
    }

    @Override
    public void onContactIncrementComplete() {
        // Same first-page reset and rerun as onCustomerChangeSuccess, triggered when the contact
        // increment completes.
        request.page_info.limit = 20;
        request.page_info.id = 0;
        request.page_info.page = 1;
        request.page_info.identity = 0;
        doSearch(request);
    }
}
