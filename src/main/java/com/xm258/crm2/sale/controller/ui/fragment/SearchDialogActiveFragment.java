/*
 * A full-width dialog that searches follow-up records for the typed keyword in one of two modes:
 * type 1 matches the customer name, and type 4 (the default) matches the record content. Each edit
 * resets the paging of the single shared filterRequest and calls loadData, which stamps the call
 * with a generation number so that only the newest response reaches listCallback. listCallback
 * replaces followList when page_info.id is 0 and appends to it on load-more, then refreshes the
 * count title, the empty view and the adapter. Pull-up load-more continues from the last item's
 * id, and change notifications from ActiveManager rerun the first page of the current search.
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
import com.xm258.crm2.sale.controller.adapter.FollowFilterAdapter;
import com.xm258.crm2.sale.controller.ui.activity.CRMActiveDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.ActiveChangeListener;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.model.bean.FollowFilterBean;
import com.xm258.crm2.sale.model.bean.FollowFilterListBean;
import com.xm258.crm2.sale.model.request.ActiveFilterRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.view.SearchEditText;
import com.telnozo.utils.NetworkUtils2;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;
import com.telnozo.view.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进记录
 */

public class SearchDialogActiveFragment extends BaseDialogFragment implements ActiveChangeListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which every
     * bound view field is null.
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
    @BindView(R.id.lly_crm_search_follow_content)
    LinearLayout llyCrmSearchFollowContent;
    @BindView(R.id.lly_crm_search_tips)
    LinearLayout llyCrmSearchTips;
    @BindView(R.id.crm_transfer)
    FrameLayout crmTransfer;
    @BindView(R.id.lly_empty_view_search)
    LinearLayout llyEmptyViewSearch;
    @BindView(R.id.tv_customer_count)
    TextView tvCustomerCount;
    //-----headerView------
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
    protected FollowFilterAdapter adapter;
    @BindView(R.id.plv_crm_search)
    PullableListView plvCrmSearch;
    //-----footView------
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
    @BindView(R.id.ptrl_follow_serch)
    PullToRefreshLayout ptrlFollowSerch;
    @BindView(R.id.lly_content)
    LinearLayout llyContent;
    @BindView(R.id.lly_img_search_tip)
    LinearLayout llyImgSearchTip;



    /**
     * Holds the trimmed text of the latest edit, even when empty, and is handed to the adapter and
     * to the count title.
     */
    protected String searchKeyword; // 筛选搜索字
    /**
     * This code only ever sets 1 or 4; any other value would leave the filter fields untouched and
     * give a blank label in buildCountTitle.
     */
    protected int searchType; // 筛选类型：1 客户名称，4 跟进内容
    /**
     * The adapter is built on this same list object, so changing it and then calling
     * notifyDataSetChanged updates the list view.
     */
    protected List<FollowFilterBean> followList = new ArrayList<>();
    /**
     * Raised by every loadData and by clearing the text. If the user types "ab" and then "abc",
     * the calls get generations 1 and 2, so a late reply for 1 is dropped.
     */
    private int searchGeneration;
    /**
     * A single request object is mutated and resent for every search, load-more and change reload,
     * including its page_info cursor.
     */
    protected ActiveFilterRequest filterRequest; // 筛选请求

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The decor padding is removed and the width set to MATCH_PARENT so the dialog spans the
        // whole screen width.
        Window window = getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0); // 消除边距
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the fields are nulled here, listCallback uses a null ptrlFollowSerch to spot a
        // reply that arrives after the view is gone.
        unbinder.unbind();
    }

    @Override
    protected void register() {
        // Subscribes to ActiveManager so that onActiveChangeSuccess reloads the first page of the
        // current search.
        ActiveManager.getInstance().register(this);
    }

    @Override
    protected void unregister() {
        ActiveManager.getInstance().unregister(this);
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The request is created before binding because the watcher and the callbacks read it as
        // soon as text changes.
        View view = inflater.inflate(R.layout.fragment_crm_follow_search, container);
        this.filterRequest = createFilterRequest();
        unbinder = ButterKnife.bind(this, view);
        // 初始化参数
        searchType = 4;
        initSearchViews();
        // 初始化数据表表和下拉刷新
        initListAndRefresh();
        return view;
    }

    /**
     * A subclass can override this to supply its own request object.
     */
    protected ActiveFilterRequest createFilterRequest() {
        return new ActiveFilterRequest();
    }

    private void initSearchViews() {
        crmSearch.setFocusable(true);
        // The field must hold focus before the soft keyboard is shown for it.
        crmSearch.requestFocus();
        // 自动弹出软键盘
        NetworkUtils2.showSoftInput(crmSearch, false);
        // 监听搜索文本框的变化
        crmSearch.addTextChangedListener(getSearchWatcher());
        // The null second argument is passed as is; the list contents come from followList.
        adapter = new FollowFilterAdapter(getActivity(), null, followList);
        plvCrmSearch.setAdapter(adapter);
        plvCrmSearch.setOnItemClickListener(itemClickListener);
    }

    /**
     * 初始化话列表和下拉刷新
     */
    protected void initListAndRefresh() {
        // Pull-down is disabled, and onRefresh below just ends any refresh without reloading.
        plvCrmSearch.setPullDownEnabled(false);
        ptrlFollowSerch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉时不重新加载，直接结束刷新
                pullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 上拉时，将id设置为列表的最后一个item的Id
                if (!followList.isEmpty()) {
                    // With the list ending at id 57 on page 1, the next request carries id 57 and
                    // page 2; because id is non-zero, handleResult appends. On an empty list the
                    // request is resent unchanged.
                    filterRequest.page_info.id = followList.get(followList.size() - 1).id;
                    filterRequest.page_info.page++;
                }
                loadData(filterRequest);
            }
        });
        plvCrmSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the list for scrolling and item clicks.
                KeyboardUtils.hideSoftInput(getActivity(), crmSearch);
                return false;
            }
        });
    }

    /**
     * 加载数据
     */
    protected void loadData(ActiveFilterRequest filterRequest) {
        // The captured value is compared in both callbacks, so only the latest call reaches
        // listCallback.
        final int generation = ++searchGeneration;
        ActiveManager.getInstance().getActiveList(filterRequest, new DataCallback<FollowFilterListBean>() {
            @Override
            public void onSuccess(FollowFilterListBean object) {
                if (generation == searchGeneration) {
                    listCallback.onSuccess(object);
                }
            }

            @Override
            public void onFail(String msg) {
                if (generation == searchGeneration) {
                    listCallback.onFail(msg);
                }
            }
        });
    }

    /**
     * 获取搜素文本监听器
     */
    protected TextWatcher getSearchWatcher() {
        return searchWatcher;
    }

    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            searchKeyword = s.toString().trim();
            final String content = s.toString().trim();
            if (TextUtils.isEmpty(content)) {
                // Invalidates in-flight loads so that an older reply cannot refill the list after
                // it has been cleared.
                searchGeneration++;
                followList.clear();
                adapter.notifyDataSetChanged();
                llyContent.setVisibility(View.GONE);
                crmTransfer.setVisibility(View.VISIBLE);
            } else {
                llyContent.setVisibility(View.VISIBLE);
                crmTransfer.setVisibility(View.GONE);
                // Exactly one criterion is sent, and the other is set to null so a value left from
                // the previous mode does not narrow the search.
                switch (searchType) {
                    case 1:
                        filterRequest.customer_name = content;
                        filterRequest.content = null;
                        break;
                    case 4:
                        filterRequest.customer_name = null;
                        filterRequest.content = content;
                        break;
                }
                // Restarts paging: 20 rows, id 0 marking a first page, page 1 and identity 0.
                filterRequest.page_info.limit = 20;
                filterRequest.page_info.id = 0;
                filterRequest.page_info.page = 1;
                filterRequest.page_info.identity = 0;
                loadData(filterRequest);
            }
        }
    };
    /**
     * 解析列表回调
     */
    protected DataCallback<FollowFilterListBean> listCallback = new DataCallback<FollowFilterListBean>() {

        @Override
        public void onSuccess(FollowFilterListBean object) {
            // The view was destroyed while the request ran, so there is nothing to update.
            if (ptrlFollowSerch == null) {
                return;
            }
            handleResult(object);
        }

        public void handleResult(FollowFilterListBean listBean) {
            // The identity returned by the server is stored so the next load-more sends it back.
            filterRequest.page_info.identity = listBean.identity;
            // An empty page past the first rolls the counter back. For example, an empty page 3
            // resets it to 2, so the next pull asks for page 3 again.
            if (ListUtils.isEmpty(listBean.list) && filterRequest.page_info.page > 1) {
                filterRequest.page_info.page--;
            }
            // An id of 0 means a fresh first page that replaces the list; otherwise this was a
            // load-more whose footer animation must end.
            if (filterRequest.page_info.id == 0) {
                followList.clear();
            } else {
                ptrlFollowSerch.loadMoreFinish(0);
            }
            followList.addAll(listBean.list);
            // With no results at all, the list and the count are hidden and the empty view is
            // shown.
            if (followList.isEmpty()) {
                tvCustomerCount.setText("");
                ptrlFollowSerch.setVisibility(View.GONE);
                tvCustomerCount.setVisibility(View.GONE);
                llyEmptyViewSearch.setVisibility(View.VISIBLE);

            } else {
                // 仅第一页时更新总数标题
                if (filterRequest.page_info.id == 0) {
                    tvCustomerCount.setVisibility(View.VISIBLE);
                    tvCustomerCount.setText(buildCountTitle(searchType, listBean.total_count));
                    ptrlFollowSerch.setVisibility(View.VISIBLE);
                    llyEmptyViewSearch.setVisibility(View.GONE);
                }
            }
            // The current keyword and mode are pushed to the adapter on every result before it
            // redraws.
            adapter.setKeyword(searchKeyword);
            adapter.setFilterType(searchType);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String msg) {
            super.onFail(msg);
            // Undoes the increment made by onLoadMore so that a retry asks for the same page.
            if (filterRequest.page_info.page > 1) {
                filterRequest.page_info.page--;
            }
            // Only a load-more starts the footer animation, and the view must still exist in order
            // to stop it.
            if (ptrlFollowSerch != null && filterRequest.page_info.id != 0) {
                ptrlFollowSerch.loadMoreFinish(0);
            }
        }
    };

    @SuppressLint("DefaultLocale")
    protected SpannableStringBuilder buildCountTitle(int type, int totalCount) {
        String format = "";
        switch (type) {
            case 1:
                format = "客户名称";
                break;
            case 4:
                format = "跟进内容";
                break;
        }
        return getLightTipTitle(format, totalCount, searchKeyword, "跟进记录");
    }

    @OnClick({R.id.crm_search_cancel, R.id.iv_crm_search_back, R.id.lly_crm_search_customer_name, R.id.lly_crm_search_follow_content})
    public void onViewClicked(View view) {
        // Changing the mode sets only the hint and searchType. Text already typed is not searched
        // again until the next edit.
        switch (view.getId()) {
            case R.id.crm_search_cancel:
                KeyboardUtils.hideSoftInput(getActivity(), crmSearch);
                SearchDialogActiveFragment.this.dismiss();
                break;
            case R.id.lly_crm_search_customer_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_customer_name);
                tvCustomerCount.setText("");
                searchType = 1;
                break;
            case R.id.lly_crm_search_follow_content:
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_follow_content);
                tvCustomerCount.setText("");
                searchType = 4;
                break;
            case R.id.iv_crm_search_back:
                llyCrmSearchTips.setVisibility(View.VISIBLE);
                llyImgSearchTip.setVisibility(View.GONE);
                ivCrmSearchBack.setVisibility(View.GONE);
                crmSearch.setHint("默认按跟进内容搜");
                // Clearing the text fires afterTextChanged with empty content, which empties the
                // list and drops pending replies.
                crmSearch.setText("");
                tvCustomerCount.setText("");
                searchType = 4;
                break;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the list's own adapter at the clicked position.
            FollowFilterBean item = (FollowFilterBean) parent.getAdapter().getItem(position);
            openDetail(item);
        }
    };

    /**
     * 跳转到详情页面
     */
    protected void openDetail(FollowFilterBean item) {
        // Opens the detail screen for the clicked record by its id.
        CRMActiveDetailActivity.start(getActivity(), item.id);
    }

    @Override
    public void onActiveChangeSuccess() {
        // Resets paging the same way the watcher does but keeps customer_name and content, so the
        // current search runs again from page 1.
        filterRequest.page_info.limit = 20;
        filterRequest.page_info.id = 0;
        filterRequest.page_info.page = 1;
        filterRequest.page_info.identity = 0;
        loadData(filterRequest);
    }
}
