/*
 * Searches customers by keyword with paging. When opened with a callback, a tapped customer is
 * returned to the caller instead of opening its details. start stores the callback statically and
 * passes showSearchSwitch; with that flag set, the empty area first offers a choice between DRP
 * customers (search type 11) and CRM customers (type 1), swapped in and out with animations.
 * onSearch and onRefreshData fetch page 1 through searchCustomers, onLoadMore fetches the current
 * page, and the two page handlers fill customerList, which the adapter shares. The keyword comes
 * only from setSearchKeyword, and an empty keyword skips the request.
 */
package com.xm258.drp.controller.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.adapter.DRPSearchCustomerAdapter;
import com.xm258.drp.controller.ui.activity.DRPSearchActivity;
import com.xm258.drp.manager.dataManager.DRPCustomerDataManager;
import com.xm258.drp.model.bean.DRPCustomerListResponse;
import com.xm258.drp.model.request.DRPCustomerListRequest;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DRPCustomerSearchActivity extends DRPSearchActivity {
    /**
     * Set by start and cleared after a pick or in onCloseSearch; while it is null, a tap opens the
     * customer detail screen.
     */
    private static Action1<DRPCustomerListResponse.DataBean> selectCallback;

    /**
     * 客户搜索
     * @param context 不能为null
     * @param showSearchSwitch 是否展示切换搜索仓库和CRM客户的选择
     * @param callback 选中客户后的回调，可为null
     */
    public static void start(Context context, boolean showSearchSwitch, Action1<DRPCustomerListResponse.DataBean> callback) {
        // Assigned before startActivity; passing null makes this a plain search.
        selectCallback = callback;
        context.startActivity(new Intent(context, DRPCustomerSearchActivity.class)
                .putExtra("showSearchSwitch", showSearchSwitch));
    }

    private View switchView;
    private DRPSearchCustomerAdapter searchAdapter;

    private boolean showSearchSwitch;
    /**
     * Shared with searchAdapter; the page handlers change it in place.
     */
    private List<DRPCustomerListResponse.DataBean> customerList = new ArrayList<>();
    private String keyword = "";
    /**
     * 11 goes with the DRP customer hint and 1 with the CRM customer hint; the back button resets
     * it to 11.
     */
    private int searchType = 11;
    /**
     * Next page to request: 2 after a non-empty first page, then one more for each non-empty load.
     */
    private int page = 1;
    /**
     * The view shown in the empty area while the keyword is empty: the switch view until a
     * customer type is chosen, the plain empty view after that.
     */
    private View currentEmptyView;

    @Override
    protected void initExtra() {
        showSearchSwitch = getIntent().getBooleanExtra("showSearchSwitch", false);
    }

    private void searchCustomers(int page, final Action1<DRPCustomerListResponse> callback) {
        DRPCustomerListRequest request = new DRPCustomerListRequest();
        request.setSearch_type(searchType);
        request.setKeyword(keyword);
        request.setPage(page);
        // Asks for 25 rows per page.
        request.setPer_page(25);
        DRPCustomerDataManager.getInstance().getCustomerList(request, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                onResponse((DRPCustomerListResponse) obj);
            }

            // Success only hands the response to the caller's action; the page handlers decide
            // what to do with it.
            public void onResponse(DRPCustomerListResponse response) {
                callback.call(response);
            }

            @Override
            public void onFail(String errmsg) {
                super.onFail(errmsg);
                // A failure ends both refresh and loading, because this callback does not know
                // which of the two started it.
                hideEmptyView();
                overScrollLayout.finishRefresh();
                overScrollLayout.finishLoading(false);
                ToastUtils.show(errmsg);
            }
        });
    }

    @Override
    protected void initSearchPresenter() {
        searchAdapter = new DRPSearchCustomerAdapter(this, customerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchAdapter);
        // Results stay hidden until showResultList runs for a non-empty keyword.
        overScrollLayout.setVisibility(View.GONE);
        if (showSearchSwitch) {
            empty_layout.removeAllViews();
            switchView = getLayoutInflater().inflate(R.layout.view_search_swich, null);
            currentEmptyView = switchView;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Sets a top margin of 80 pixels, since setMargins takes pixel values.
            lp.setMargins(0, 80, 0, 0);
            switchView.setLayoutParams(lp);
            // Choosing a customer type sets the search type, slides the switch view out in favour
            // of the empty view and updates the hint; from then on an empty keyword shows the
            // empty view instead of the switch.
            switchView.findViewById(R.id.drp_customer).setOnClickListener(view -> {
                searchType = 11;
                currentEmptyView = emptyView;
                swapWithAnimation(empty_layout, switchView, emptyView);
                DrpUtils.animateWidth(bar_layout, back, 60, 0);
                search.setHint("搜索进销存客户");
            });
            switchView.findViewById(R.id.crm_customer).setOnClickListener(view -> {
                searchType = 1;
                currentEmptyView = emptyView;
                swapWithAnimation(empty_layout, switchView, emptyView);
                DrpUtils.animateWidth(bar_layout, back, 60, 0);
                search.setHint("搜索CRM客户");
            });
            empty_layout.addView(switchView);

            // Back reverses the choice: the type returns to 11, the switch view comes back,
            // results hide and the text is cleared, and currentEmptyView points at the switch view
            // again.
            back.setOnClickListener(view -> {
                searchType = 11;
                swapWithAnimation(empty_layout, emptyView, switchView);
                DrpUtils.animateWidth(bar_layout, back, 60, View.GONE);
                search.setHint("搜索进销存客户");
                search_result.setVisibility(View.GONE);
                currentEmptyView = switchView;
                overScrollLayout.setVisibility(View.GONE);
                search.setText("");
            });
        } else {
            currentEmptyView = emptyView;
        }
    }

    @Override
    protected void initSearchListeners() {
        searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In pick mode the tapped customer goes to the caller and the screen closes;
                // otherwise the tap opens the detail screen with that customer's id.
                if (selectCallback != null) {
                    selectCallback.call(customerList.get(position));
                    selectCallback = null;
                    finish();
                } else {
                    Intent intent = new Intent(DRPCustomerSearchActivity.this, DRPCustomerDetailActivity.class);
                    intent.putExtra("customer_id", customerList.get(position).getCustomer().getId());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onSearch(String keyword) {
        // The argument is not used; the keyword comes from setSearchKeyword.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // An empty keyword shows the empty result without making a request.
        if (!keyword.equals("")) {
            showResultList();
            // page resets to 1 before the call so that the response is handled as a fresh list.
            page = 1;
            searchCustomers(page, response -> {
                onFirstPageLoaded(response);
            });
        } else {
            showEmptyResult();
        }
    }

    @Override
    protected void onLoadMore() {
        if (!keyword.equals("")) {
            showResultList();
            searchCustomers(page, response -> {
                onNextPageLoaded(response);
            });
        } else {
            showEmptyResult();
        }
    }

    private void onFirstPageLoaded(DRPCustomerListResponse response) {
        // If the keyword was cleared while the request was pending, the response is dropped, but
        // the refresh is still finished below.
        if (!keyword.equals("")) {
            customerList.clear();
            // A non-empty page replaces the list and sets page to 2; an empty one shows a toast
            // and the empty result and leaves page unchanged.
            if (response != null && response.getData().size() > 0) {
                page = 2;
                customerList.addAll(response.getData());
                showResultList();
                if (!TextUtils.isEmpty(keyword)) {
                    showResultCount(response.getTotal(), keyword, "客户");
                }
            } else {
                DrpUtils.showToast(this, "暂无更多客户");
                showEmptyResult();
            }
        }
        overScrollLayout.finishRefresh();
    }

    private void onNextPageLoaded(DRPCustomerListResponse response) {
        if (!keyword.equals("")) {
            if (response != null && response.getData().size() > 0) {
                // Each non-empty page advances page, for example from 2 to 3; an empty one ends
                // loading with true.
                page++;
                customerList.addAll(response.getData());
                showResultList();
                overScrollLayout.finishLoading(false);
            } else {
                overScrollLayout.finishLoading(true);
            }
        } else {
            // With the keyword cleared, loading ends with false and nothing is appended.
            overScrollLayout.finishLoading(false);
        }
    }

    /**
     * 切换的视图动画
     */
    public void swapWithAnimation(final ViewGroup container, final View outView, final View inView) {
        // first animate out the visible, then swap, then animate in
        TranslateAnimation slideOutOfView = new TranslateAnimation(
                0.0f, -outView.getX() - outView.getWidth(), 0.0f, 0.0f);
        // The slide moves the outgoing view left by its x plus its width, so over 200 ms it ends
        // fully past the container's left edge.
        slideOutOfView.setDuration(200);
        outView.startAnimation(slideOutOfView);

        slideOutOfView.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The container is emptied and inView added only after the slide ends, so the
                // outgoing view stays visible for the whole slide; inView then fades in over 200
                // ms.
                container.removeAllViews();
                container.addView(inView);

                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(200);
                inView.startAnimation(fadeIn);
            }
        });
    }

    @Override
    protected void setSearchKeyword(String keyword) {
        // An empty keyword restores whichever empty view is current, the switch or the plain one;
        // any text shows the plain empty view.
        if (keyword.equals("")) {
            empty_layout.removeAllViews();
            empty_layout.addView(currentEmptyView);
        } else {
            empty_layout.removeAllViews();
            empty_layout.addView(emptyView);
        }
        this.keyword = keyword;
        searchAdapter.setKeyword(keyword);
    }

    @Override
    protected String getSearchHint() {
        return "请输入关键词搜索客户";
    }

    @Override
    protected String getEntityName() {
        return "客户";
    }

    @Override
    protected void onCloseSearch() {
        // Closing the search drops any pending pick callback so that it cannot be delivered later.
        selectCallback = null;
    }

    @Override
    protected String getKeyword() {
        return keyword;
    }
}
