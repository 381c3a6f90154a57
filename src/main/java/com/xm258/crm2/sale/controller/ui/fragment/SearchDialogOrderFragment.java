/*
 * Shows a full-width dialog that searches orders by order number, customer name or creator as the
 * user types, and lists the results with paged load-more. Each text edit reaches afterTextChanged,
 * which resets the paging in the shared filterRequest, sets one criterion for the current
 * searchType and calls loadOrders. Replies go to orderFilterCallback, which fills orderList
 * (shared with the adapter) and switches between the result, empty and count views. A generation
 * counter discards replies from superseded requests, and a null check on the bound views drops
 * replies that arrive after the view is destroyed. The mode rows in onViewClicked only change
 * searchType and the hint, so a new mode takes effect at the next text change.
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
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.dialog.BaseDialogFragment;
import com.xm258.crm2.sale.controller.adapter.OrderFilterListAdapter;
import com.xm258.crm2.sale.controller.ui.activity.OrderDetailActivity;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderFilterListBean;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.request.order.OrderFilterRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.view.SearchEditText;
import com.telnozo.utils.NetworkUtils2;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;
import com.telnozo.view.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM-搜索订单
 */

public class SearchDialogOrderFragment extends BaseDialogFragment {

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
    @BindView(R.id.lly_crm_search_order_no)
    LinearLayout llyCrmSearchOrderNo;
    @BindView(R.id.lly_crm_search_customer_name)
    LinearLayout llyCrmSearchCustomerName;
    @BindView(R.id.lly_crm_search_create_name)
    LinearLayout llyCrmSearchCreateName;
    @BindView(R.id.lly_crm_search_tips)
    LinearLayout llyCrmSearchTips;
    @BindView(R.id.crm_transfer)
    FrameLayout crmTransfer;
    @BindView(R.id.lly_empty_view_search)
    LinearLayout llyEmptyViewSearch;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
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
    @BindView(R.id.ptrl_cm_serch)
    PullToRefreshLayout ptrlCmSerch;
    @BindView(R.id.lly_content)
    LinearLayout llyContent;
    @BindView(R.id.lly_img_search_tip)
    LinearLayout llyImgSearchTip;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls every bound view field,
     * which is what the reply callback tests.
     */
    Unbinder unbinder;

    protected String searchKeyword;//搜索关键字
    protected int searchType;//搜索类型: 1 客户名称, 5 订单编号, 6 订单创建人

    /**
     * Handed to the adapter in setupAdapter and afterwards only cleared or appended to in place,
     * never reassigned, so notifyDataSetChanged always redraws the current rows.
     */
    protected List<OrderSingleBean> orderList = new ArrayList<>();
    /**
     * Bumped by each loadOrders call and by clearing the search box. A reply is applied only if
     * its captured value still equals this, so with keystrokes A, AB, ABC only the reply for ABC
     * is shown.
     */
    private int searchGeneration;
    /**
     * One request object is reused for every query: the text watcher resets its paging and
     * criteria, load-more advances its cursor, and the callbacks read its page and roll it back.
     */
    protected OrderFilterRequest filterRequest;
    protected OrderFilterListAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Makes the dialog window span the full width, with its height wrapping the content, and
        // removes the decor padding; this is skipped when the dialog has no window.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null while network replies may still arrive;
        // orderFilterCallback checks ptrlCmSerch for that case.
        unbinder.unbind();
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Shows the dialog with a null tag.
        show(fragmentManager, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_order_search, container);
        // Binding must come before the setup calls because they use the bound views. filterRequest
        // is created before setupSearchView because the text watcher installed there writes into
        // it.
        unbinder = ButterKnife.bind(this, view);
        filterRequest = createFilterRequest();
        // Order-number mode is the starting mode, the same mode the back button restores.
        searchType = 5;
        setupSearchView();
        setupPullToRefresh();

        if (shouldHideTips()) {
            llyCrmSearchTips.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Overridable hook, called once per onCreateView; the returned object is the one every later
     * search changes.
     */
    protected OrderFilterRequest createFilterRequest() {
        return new OrderFilterRequest();

    }

    protected void setupPullToRefresh() {
        // Pull-down is disabled on the list, and onRefresh only ends the refresh at once; only
        // pull-up load-more fetches data.
        plvCrmSearch.setPullDownEnabled(false);
        ptrlCmSerch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ptrlCmSerch.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more pages by cursor: the last loaded order's id becomes page_info.id and
                // page advances. For example, after page 1 holds 20 rows, the request asks for
                // page 2 after the 20th order's id. A non-zero id also tells handleOrderList to
                // append instead of replace. With an empty list the request is sent again
                // unchanged.
                if (!orderList.isEmpty()) {
                    filterRequest.page_info.id = orderList.get(orderList.size() - 1).getId();
                    filterRequest.page_info.page++;
                }
                loadOrders(filterRequest);
            }
        });
    }

    protected void loadOrders(OrderFilterRequest filterRequest) {
        // Captures a fresh generation before sending. The reply goes to orderFilterCallback only
        // if no later load or clear has bumped the counter in the meantime, so late replies to
        // earlier keystrokes are dropped.
        final int generation = ++searchGeneration;
        OrderDataManager.getInstance().filterOrders(filterRequest, new DataCallback<OrderFilterListBean>() {
            @Override
            public void onSuccess(OrderFilterListBean obj) {
                if (generation == searchGeneration) {
                    orderFilterCallback.onSuccess(obj);
                }
            }

            @Override
            public void onFail(String error) {
                if (generation == searchGeneration) {
                    orderFilterCallback.onFail(error);
                }
            }
        });
    }

    /**
     * Subclass hook; returning true hides the mode-selection tips when the view is created.
     */
    protected boolean shouldHideTips() {
        return false;
    }

    private void setupSearchView() {
        //设置自动获取焦点
        crmSearch.setFocusable(true);
        crmSearch.requestFocus();
        //不弹出虚拟键盘
        NetworkUtils2.showSoftInput(crmSearch, false);
        //搜索监听
        crmSearch.addTextChangedListener(getTextWatcher());
        // The adapter must exist before any search can run, because the text watcher calls
        // adapter.notifyDataSetChanged.
        setupAdapter();
        plvCrmSearch.setOnItemClickListener(getItemClickListener());
    }

    protected void setupAdapter() {
        // The adapter starts with getDefaultSearchType and no keyword; handleOrderList sets the
        // live keyword and searchType before each redraw.
        adapter = new OrderFilterListAdapter(getActivity(), getDefaultSearchType(), null, orderList);
        plvCrmSearch.setAdapter(adapter);
    }

    /**
     * Overridable so a subclass can replace the click behaviour; setupSearchView installs whatever
     * this returns, and the same holds for getTextWatcher.
     */
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    protected TextWatcher getTextWatcher() {
        return searchTextWatcher;
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // searchKeyword keeps the trimmed text for the adapter and the count title, so input
            // made only of whitespace counts as empty.
            searchKeyword = s.toString().trim();
            String key = s.toString().trim();
            if (TextUtils.isEmpty(key)) {
                // Clearing the box bumps the generation so that any reply still in flight is
                // ignored. It then empties the list and shows crmTransfer in place of the results
                // area.
                searchGeneration++;
                orderList.clear();
                adapter.notifyDataSetChanged();
                llyContent.setVisibility(View.GONE);
                crmTransfer.setVisibility(View.VISIBLE);
            } else {
                llyContent.setVisibility(View.VISIBLE);
                crmTransfer.setVisibility(View.GONE);
                // Every non-empty edit starts a fresh first-page query with 20 rows and page 1. Id
                // 0 marks the reply as a first page that replaces the list, and identity is 0
                // until a reply supplies one.
                filterRequest.page_info.limit = 20;
                filterRequest.page_info.id = 0;
                filterRequest.page_info.page = 1;
                filterRequest.page_info.identity = 0;
                // Each mode sets exactly one criterion and nulls the other two, so no filter from
                // an earlier mode is left behind; for example, typing A12 in mode 5 sends order_no
                // A12 only. Any other searchType sends nothing.
                switch (searchType) {
                    case 1:
                        filterRequest.order_no = null;
                        filterRequest.customer_name = key;
                        filterRequest.create_uid = null;
                        loadOrders(filterRequest);
                        break;
                    case 5:
                        filterRequest.order_no = key;
                        filterRequest.customer_name = null;
                        filterRequest.create_uid = null;
                        loadOrders(filterRequest);
                        break;
                    case 6:
                        filterRequest.order_no = null;
                        filterRequest.customer_name = null;
                        // Creator mode first looks up matching users asynchronously, then filters
                        // orders by their joined ids. The generation is taken only when that
                        // lookup returns and loadOrders runs. A null user list sends no request;
                        // an empty list still sends one.
                        UserManager.getInstance().getUserDataManager().search(0, key, new DMListener<List<DBUserInfo>>() {
                            @Override
                            public void onFinish(List<DBUserInfo> users) {
                                if (users != null) {
                                    List<Long> uids = new ArrayList<>();
                                    for (DBUserInfo user : users) {
                                        uids.add(user.getId());
                                    }
                                    filterRequest.create_uid = CommonUtils.joinWithComma(uids);
                                    loadOrders(filterRequest);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Single reply handler for first pages and for load-more; loadOrders calls it only for the
     * latest request.
     */
    protected DataCallback<OrderFilterListBean> orderFilterCallback = new DataCallback<OrderFilterListBean>() {
        @Override
        public void onSuccess(OrderFilterListBean obj) {
            // Views are unbound once the dialog view is destroyed; a late reply is dropped.
            if (ptrlCmSerch == null) {
                return;
            }
            handleOrderList(obj);
        }

        @Override
        public void onFail(String messages) {
            super.onFail(messages);
            // Undoes the page advance made by onLoadMore, so a retry asks for the same page; page
            // 1 is never lowered.
            if (filterRequest.page_info.page > 1) {
                filterRequest.page_info.page--;
            }
            // A failed load-more still stops the load-more spinner.
            if (filterRequest.page_info.id != 0 && ptrlCmSerch != null) {
                ptrlCmSerch.loadMoreFinish(0);
            }
        }

        protected void handleOrderList(OrderFilterListBean result) {
            // The identity from the reply is kept and sent with the next request. An empty page
            // after the first rolls page back: if page 3 returns no rows, page goes back to 2, so
            // the next pull asks for page 3 again.
            filterRequest.page_info.identity = result.identity;
            if (ListUtils.isEmpty(result.list) && filterRequest.page_info.page > 1) {
                filterRequest.page_info.page--;
            }
            // Id 0 means a first page from the text watcher, so the old rows are replaced.
            // Otherwise it is a load-more reply, which is appended and must end the load-more
            // spinner.
            if (filterRequest.page_info.id == 0) {
                orderList.clear();
            } else {
                ptrlCmSerch.loadMoreFinish(0);
            }
            orderList.addAll(result.list);
            // With no rows at all, the list and the count are hidden and the empty view is shown.
            // Otherwise the count title is rebuilt only for first pages, because total_count
            // describes the whole query and load-more keeps the title already shown.
            if (orderList.isEmpty()) {
                tvOrderCount.setText("");
                ptrlCmSerch.setVisibility(View.GONE);
                tvOrderCount.setVisibility(View.GONE);
                llyEmptyViewSearch.setVisibility(View.VISIBLE);
            } else {
                tvOrderCount.setVisibility(View.VISIBLE);
                if (filterRequest.page_info.id == 0) {
                    tvOrderCount.setText(buildTipTitle(searchType, result.total_count));
                }
                ptrlCmSerch.setVisibility(View.VISIBLE);
                llyEmptyViewSearch.setVisibility(View.GONE);
            }
            // The adapter gets the current keyword and mode before redrawing, replacing the values
            // it was built with.
            adapter.setKeyword(searchKeyword);
            adapter.setSearchType(searchType);
            adapter.notifyDataSetChanged();

        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The order is read from the list view's own adapter at the clicked position, and its
            // id opens the order detail screen.
            OrderSingleBean item = (OrderSingleBean) parent.getAdapter().getItem(position);
            OrderDetailActivity.startWithOrderId(getActivity(), item.getId());
        }
    };

    /**
     * Back restores the tips and order-number mode and clears the box, which through the text
     * watcher empties the results and bumps the generation. Cancel hides the keyboard before
     * dismissing. Each mode row hides the tips, shows the back arrow, sets its own hint and
     * searchType and clears the count, but does not rerun the current query.
     */
    @OnClick({R.id.iv_crm_search_back, R.id.crm_search_cancel, R.id.lly_crm_search_order_no, R.id.lly_crm_search_customer_name, R.id.lly_crm_search_create_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_crm_search_back:
                llyCrmSearchTips.setVisibility(View.VISIBLE);
                llyImgSearchTip.setVisibility(View.GONE);
                ivCrmSearchBack.setVisibility(View.GONE);
                crmSearch.setHint(R.string.crm_search_tip_hint_order_default);
                crmSearch.setText("");
                tvOrderCount.setText("");
                searchType = 5;
                break;
            case R.id.crm_search_cancel:
                KeyboardUtils.hideSoftInput(getActivity(), crmSearch);
                dismiss();
                break;
            case R.id.lly_crm_search_order_no:
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_order_no);
                tvOrderCount.setText("");
                searchType = 5;
                break;
            case R.id.lly_crm_search_customer_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_customer_name);
                tvOrderCount.setText("");
                searchType = 1;
                break;
            case R.id.lly_crm_search_create_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_order_create);
                tvOrderCount.setText("");
                searchType = 6;
                break;
        }
    }
    @SuppressLint("DefaultLocale")
    protected SpannableStringBuilder buildTipTitle(int type, int total) {
        // Picks a fixed label for modes 5, 1 and 6, or an empty label for any other value. The
        // inherited getLightTipTitle receives it together with the total count, the current
        // keyword and a fixed noun, and its result becomes the count text.
        String tip = "";
        switch (type) {
            case 5:
                tip = "\u8ba2\u5355\u7f16\u53f7";
                break;
            case 1:
                tip = "\u5ba2\u6237\u540d\u79f0";
                break;
            case 6:
                tip = "\u8ba2\u5355\u521b\u5efa\u4eba";
                break;
        }
        return getLightTipTitle(tip, total, searchKeyword, "\u8ba2\u5355");
    }

    protected int getDefaultSearchType() {
        // This mode is passed to the adapter at construction only; subclasses may override it.
        return 1;
    }
}
