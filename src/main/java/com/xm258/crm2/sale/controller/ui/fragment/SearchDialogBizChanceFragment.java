/*
 * Shows a full-width search dialog that looks up sales opportunities by opportunity name or by
 * customer name as the user types, with load-more paging. Each text change resets the paging in
 * the shared filterRequest and calls loadData. loadData asks BizChanceDataManager for matches, and
 * its callback merges the page into bizChanceList, then updates the count label, the empty view
 * and the adapter. searchType (7 by default, 1 after picking the customer option) decides which
 * request field carries the keyword. Increment notifications from both data managers restart the
 * current search at page one.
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
import com.xm258.crm2.sale.controller.adapter.BizChanceFilterListAdapter;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.BizChanceIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.CustomerIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.BizChanceFilterBean;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceFilterRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.view.SearchEditText;
import com.telnozo.utils.NetworkUtils2;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;
import com.telnozo.view.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售机会搜索页
 */
public class SearchDialogBizChanceFragment extends BaseDialogFragment implements
        BizChanceIncrementListener, CustomerIncrementListener {
    //内容筛选标记位 ==============================================================================
    protected String searchKeyword;
    /**
     * Only 1 and 7 send a request from the text watcher; any other value sends nothing and gives
     * buildCountTitle an empty type label.
     */
    protected int searchType;//1：按客户    7：按销售机会
    //表视图适配器
    protected BizChanceFilterListAdapter listAdapter;
    //界面构建数据 ===============================================================================
    protected BizChanceFilterRequest filterRequest;
    /**
     * Shared with listAdapter, which is built over this same instance, so it is always cleared and
     * refilled in place, never replaced.
     */
    protected List<BizChanceFilterBean> bizChanceList = new ArrayList<>();
    /**
     * Guards against late replies: each loadData captures the incremented value, and clearing the
     * keyword increments it too. Example: load A captures 3, then typing starts load B with 4;
     * when A answers, 3 != 4 and its result is dropped.
     */
    private int loadGeneration;
    //初始化界面控件 =============================================================================
    Unbinder unbinder;//自动解绑；
    /**
     * Filled by SearchDialogBizChanceFragment_ViewBinding and set back to null on unbind, which is
     * why the load callbacks check ptrlCmSerch before touching any view.
     */
    @BindView(R.id.iv_crm_search_back) ImageView ivCrmSearchBack;
    @BindView(R.id.crm_search) SearchEditText crmSearch;
    @BindView(R.id.lly_search) LinearLayout llySearch;
    @BindView(R.id.crm_search_cancel) TextView crmSearchCancel;
    @BindView(R.id.search_view_ly) LinearLayout searchViewLy;
    @BindView(R.id.lly_search_customer_name) LinearLayout llySearchCustomerName;
    @BindView(R.id.lly_search_biz_chance_name) LinearLayout llySearchBizChanceName;
    @BindView(R.id.lly_crm_search_tips) LinearLayout llyCrmSearchTips;
    @BindView(R.id.lly_img_search_tip) LinearLayout llyImgSearchTip;
    @BindView(R.id.crm_transfer) FrameLayout crmTransfer;
    @BindView(R.id.lly_empty_view_search) LinearLayout llyEmptyViewSearch;
    @BindView(R.id.tv_biz_chance_count) TextView tvBizChanceCount;
    //表视图固定头部添加界面控件 ===================================================================
    //1. 下拉刷新
    @BindView(R.id.pull_icon) ImageView pullIcon;
    @BindView(R.id.refreshing_icon) ImageView refreshingIcon;
    @BindView(R.id.state_tv) TextView stateTv;
    @BindView(R.id.state_iv) ImageView stateIv;
    @BindView(R.id.head_view) RelativeLayout headView;
    //2. 表视图区
    @BindView(R.id.plv_crm_search) PullableListView plvCrmSearch;
    //3. 上拉加载
    @BindView(R.id.pullup_icon) ImageView pullupIcon;
    @BindView(R.id.loading_icon) ImageView loadingIcon;
    @BindView(R.id.loadstate_tv) TextView loadstateTv;
    @BindView(R.id.loadstate_iv) ImageView loadstateIv;
    @BindView(R.id.loadmore_view) RelativeLayout loadmoreView;
    //4. 上拉、下拉刷新
    @BindView(R.id.ptrl_cm_serch) PullToRefreshLayout ptrlCmSerch;
    //内容隐藏视图
    @BindView(R.id.lly_content) LinearLayout llyContent;//内容区
    //自定义事件监听处理
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // searchKeyword keeps the trimmed text for the adapter's setKeyword and for the count
            // title; keyword is the value used for this request.
            searchKeyword = s.toString().trim();
            String keyword = s.toString().trim();
            // An empty or whitespace-only box bumps loadGeneration so any pending reply is
            // ignored, empties the list and shows crmTransfer in place of the results area.
            if (TextUtils.isEmpty(keyword)) {
                loadGeneration++;
                bizChanceList.clear();
                listAdapter.notifyDataSetChanged();
                llyContent.setVisibility(View.GONE);
                crmTransfer.setVisibility(View.VISIBLE);
            } else {
                llyContent.setVisibility(View.VISIBLE);
                crmTransfer.setVisibility(View.GONE);

                // Any keyword change restarts paging. id 0 marks a first-page load, which
                // showResults uses to replace the rows and rewrite the count. identity is reset so
                // the value echoed by the previous response is not sent with the new search.
                filterRequest.page_info.limit = 20;
                filterRequest.page_info.id = 0;
                filterRequest.page_info.page = 1;
                filterRequest.page_info.identity = 0;
                switch (searchType) {
                    case 1:
                        // name is nulled so the keyword from an earlier opportunity-name search
                        // does not filter as well.
                        filterRequest.name = null;
                        filterRequest.customer_name = keyword;
                        loadData(filterRequest);
                        break;
                    case 7:
                        // Mirror of the customer case: only name carries the keyword.
                        filterRequest.name = keyword;
                        filterRequest.customer_name = null;
                        loadData(filterRequest);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is cast directly, so the adapter must return BizChanceFilterBean; the
            // detail screen needs both the customer id and the opportunity id.
            BizChanceFilterBean bizChanceBean = (BizChanceFilterBean) parent.getAdapter().getItem(position);
            BizChanceDetailActivity.startWithIds(getActivity(), bizChanceBean.getCustomer_id(), bizChanceBean.getId());
        }
    };

    //1. 布局和事件重构绑定 ========================================================================
    //重新设置弹框大小
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window is resized before super runs: no decor padding, full width, and a height that
        // follows the content.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        super.onActivityCreated(savedInstanceState);
    }

    public void showDialog(FragmentManager fm) {
        // Shows with a null tag, so the dialog cannot later be found by tag.
        show(fm, null);
    }

    @Override
    protected void register() {
        // Listens to both managers; unregister removes exactly these two registrations.
        CustomerDataManager.getInstance().register(this);
        BizChanceDataManager.getInstance().register(this);
    }

    @Override
    protected void unregister() {
        CustomerDataManager.getInstance().unregister(this);
        BizChanceDataManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field, so a load that finishes after this point returns
        // without touching the UI.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_biz_chance_search, container);
        unbinder = ButterKnife.bind(this, view);

        // The request must exist before the watcher and load-more run, because both write into it;
        // searchType starts in opportunity-name mode.
        filterRequest = new BizChanceFilterRequest();
        searchType = 7;
        initSearchView();//1. 搜索界面
        initPullToRefresh();//2. 数据加载
        return view;
    }

    private void initSearchView() {
        crmSearch.setFocusable(true);
        crmSearch.requestFocus();
        // Focus and the soft keyboard are requested as soon as the view is built, so typing can
        // start at once.
        NetworkUtils2.showSoftInput(crmSearch, false);
        crmSearch.addTextChangedListener(searchTextWatcher);

        initAdapter();
        plvCrmSearch.setOnItemClickListener(itemClickListener);
    }

    private void initAdapter() {
        // Because the adapter wraps bizChanceList, refreshing the rows needs only clear/addAll on
        // the list plus notifyDataSetChanged.
        listAdapter = new BizChanceFilterListAdapter(getActivity(), null, bizChanceList);
        plvCrmSearch.setAdapter(listAdapter);
    }

    protected void initPullToRefresh() {
        // Pull-down is disabled, and onRefresh just finishes at once; only load-more does any
        // work.
        plvCrmSearch.setPullDownEnabled(false);
        ptrlCmSerch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ptrlCmSerch.refreshFinish(0);//不运行下拉操作功能
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The next page is keyed on the last row's id plus a page bump. Example: page 1
                // returns 20 rows whose last id is 5031, so the request goes out with id 5031 and
                // page 2. With an empty list the request is resent unchanged.
                if (!bizChanceList.isEmpty()) {
                    filterRequest.page_info.id = bizChanceList.get(bizChanceList.size() - 1).getId();
                    filterRequest.page_info.page += 1;
                }
                loadData(filterRequest);
            }
        });
    }

    @OnClick({R.id.iv_crm_search_back, R.id.crm_search_cancel, R.id.lly_search_customer_name, R.id.lly_search_biz_chance_name})
    public void onViewClicked(View view) {
        // Back returns to opportunity-name mode, and its setText("") runs the watcher's empty
        // branch, which clears the results. The two option rows change only the hint and
        // searchType, so the next text change searches in the new mode.
        switch (view.getId()) {
            case R.id.iv_crm_search_back:
                llyCrmSearchTips.setVisibility(View.VISIBLE);
                llyImgSearchTip.setVisibility(View.GONE);
                ivCrmSearchBack.setVisibility(View.GONE);
                crmSearch.setHint(R.string.crm_search_tip_hint_biz_chance_default);
                crmSearch.setText("");
                tvBizChanceCount.setText("");
                searchType = 7;
                break;
            case R.id.crm_search_cancel:
                // The keyboard is hidden before dismissing so it does not stay open over the
                // screen below.
                KeyboardUtils.hideSoftInput(getActivity(), crmSearch);
                dismiss();
                break;
            case R.id.lly_search_customer_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_customer_name);
                tvBizChanceCount.setText("");
                searchType = 1;
                break;
            case R.id.lly_search_biz_chance_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_biz_chance);
                tvBizChanceCount.setText("");
                searchType = 7;
                break;
            default:
                break;
        }
    }

    //事件刷新 ====================================================================================
    private void loadData(final BizChanceFilterRequest request) {
        // The generation is captured per request, so the callback can tell whether it is still the
        // newest load.
        final int generation = ++loadGeneration;
        BizChanceDataManager.getInstance().filterBizChances(request, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // Drops the reply when a newer load or a cleared box has bumped the counter, or
                // when the views are already unbound.
                if (generation != loadGeneration || ptrlCmSerch == null) {
                    return;
                }
                showResults((CommonListBean<BizChanceFilterBean>) object);
            }

            public void showResults(CommonListBean<BizChanceFilterBean> bizChanceFilterListBean) {
                // The identity from the response is saved into the request, so the next page
                // request sends it back.
                request.page_info.identity = bizChanceFilterListBean.identity;
                // 当前页没有数据，查询页码-1
                if (ListUtils.isEmpty(bizChanceFilterListBean.list) && request.page_info.page > 1) {
                    request.page_info.page -= 1;
                }
                // id 0 means a first-page search, so old rows are replaced; any other id was a
                // load-more, so only the footer animation is finished.
                if (request.page_info.id == 0) {
                    bizChanceList.clear();
                } else {
                    ptrlCmSerch.loadMoreFinish(0);
                }
                bizChanceList.addAll(bizChanceFilterListBean.list);

                // With no rows at all, the list and count are hidden and the empty view is shown
                // instead.
                if (bizChanceList.isEmpty()) {
                    tvBizChanceCount.setText("");
                    ptrlCmSerch.setVisibility(View.GONE);
                    tvBizChanceCount.setVisibility(View.GONE);
                    llyEmptyViewSearch.setVisibility(View.VISIBLE);
                } else {
                    tvBizChanceCount.setVisibility(View.VISIBLE);
                    // The count is rewritten only on a first-page load, so the total from the
                    // first response stays shown across later pages.
                    if (request.page_info.id == 0) {
                        tvBizChanceCount.setText(buildCountTitle(searchType, bizChanceFilterListBean.total_count));
                    }
                    ptrlCmSerch.setVisibility(View.VISIBLE);
                    llyEmptyViewSearch.setVisibility(View.GONE);
                }

                // The adapter receives the current keyword and mode before it redraws, so rows
                // reflect the search that is shown.
                listAdapter.setKeyword(searchKeyword);
                listAdapter.setFilterType(searchType);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String code) {
                super.onFail(code);
                // On failure only a load-more footer needs finishing, and only for the newest load
                // while the views still exist.
                if (generation == loadGeneration && ptrlCmSerch != null && request.page_info.id != 0) {
                    ptrlCmSerch.loadMoreFinish(0);
                }
            }
        });
    }

    // 统计文案显示
    @SuppressLint("DefaultLocale")
    protected SpannableStringBuilder buildCountTitle(int searchType, int total) {
        // Any searchType other than 1 or 7 leaves the label empty.
        String typeValue = "";
        switch (searchType) {
            case 1:
                typeValue = "客户名称";
                break;
            case 7:
                typeValue = "商机名称";
                break;
            default:
                break;
        }
        // The base class's getLightTipTitle receives the mode label, the total, the current
        // keyword and a fixed noun.
        return getLightTipTitle(typeValue, total, searchKeyword, "商机");
    }

    //数据回调 ====================================================================================
    @Override
    public void onCustomerIncrementComplete() {
        // Restarts the search at page one with whatever name and customer_name the last search
        // left in filterRequest.
        filterRequest.page_info.limit = 20;
        filterRequest.page_info.id = 0;
        filterRequest.page_info.page = 1;
        filterRequest.page_info.identity = 0;
        loadData(filterRequest);
    }

    @Override
    public void onBizChanceIncrementSuccess() {
        // Same page-one restart as onCustomerIncrementComplete, here triggered by an opportunity
        // increment.
        filterRequest.page_info.limit = 20;
        filterRequest.page_info.id = 0;
        filterRequest.page_info.page = 1;
        filterRequest.page_info.identity = 0;
        loadData(filterRequest);
    }
}
