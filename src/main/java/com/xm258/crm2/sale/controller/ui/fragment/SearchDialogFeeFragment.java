/*
 * Presents a full-width search dialog over fee records. Text typed into the search box becomes a
 * paged FeeSearchRequest that is sent through FeeDataManager, and the results fill a pull-up list
 * whose rows open the fee detail screen. The active field (fee number, customer name or owner) is
 * picked by tapping a tip row and takes effect the next time the text changes. Owner searches
 * first turn matching users into a comma-joined id list. The text watcher, load-more and change
 * listeners all share searchRequest, feeList and searchGeneration, and the generation counter lets
 * only the latest request's reply touch the list.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.xm258.crm2.sale.controller.adapter.FeeSearchListAdapter;
import com.xm258.crm2.sale.controller.ui.activity.FeeDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.FeeApproveChangeListener;
import com.xm258.crm2.sale.interfaces.notify.FeeChangeListener;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.model.request.FeeSearchRequest;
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

public class SearchDialogFeeFragment extends BaseDialogFragment implements FeeApproveChangeListener,FeeChangeListener {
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
    @BindView(R.id.lly_crm_search_fee_no)
    LinearLayout llyCrmSearchFeeNo;
    @BindView(R.id.lly_crm_search_customer_name)
    LinearLayout llyCrmSearchCustomerName;
    @BindView(R.id.lly_crm_search_fee_owner)
    LinearLayout llyCrmSearchFeeOwner;
    @BindView(R.id.lly_crm_search_tips)
    LinearLayout llyCrmSearchTips;
    @BindView(R.id.lly_img_search_tip)
    LinearLayout llyImgSearchTip;
    @BindView(R.id.crm_transfer)
    FrameLayout crmTransfer;
    @BindView(R.id.lly_empty_view_search)
    LinearLayout llyEmptyViewSearch;
    @BindView(R.id.tv_fee_count)
    TextView tvFeeCount;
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

    /**
     * Reused for every search; the criteria fields not used by the current type are set to null
     * before each new query so earlier criteria do not carry over.
     */
    private FeeSearchRequest searchRequest;
    protected FeeSearchListAdapter feeSearchAdapter;
    // 1: customer name, 8: fee number, 9: fee owner
    private int searchType;
    private String searchKeyword;
    /**
     * Incremented on every request and whenever the box is cleared; a reply whose captured value
     * no longer matches this one is dropped as stale.
     */
    private int searchGeneration;

    /**
     * Backs the adapter directly, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    protected List<FeeListBean> feeList = new ArrayList();

    Unbinder unbinder;


    /**
     * Widens the dialog window to the full screen width with zero decor padding so the search
     * panel spans edge to edge; skipped when the dialog has no window.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which nulls every bound view; search replies that
        // arrive later find ptrlCmSerch null and return early.
        unbinder.unbind();
    }

    public void showDialog(FragmentManager manager) {
        show(manager, null);
    }


    @Override
    protected void register() {
        // Subscribes to fee and fee-approval change notifications so the visible results reload
        // through onFeeChange and onFeeApproveChange; unregister removes the subscription.
        FeeDataManager.getInstance().register(this);
    }

    @Override
    protected void unregister() {
        FeeDataManager.getInstance().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_fee_search, container);
        unbinder = ButterKnife.bind(this, view);

        // A fresh request and the fee-number type are set up each time the view is created, before
        // the watcher that reads them is attached.
        this.searchRequest = new FeeSearchRequest();
        this.searchType = 8;

        initSearchView();
        initPullToRefresh();
        return view;
    }


    private void initSearchView() {
        crmSearch.setFocusable(true);
        crmSearch.requestFocus();

        // Opens the keyboard on the focused search box so typing can start at once.
        NetworkUtils2.showSoftInput(crmSearch, false);

        crmSearch.addTextChangedListener(createTextWatcher());

        feeSearchAdapter = new FeeSearchListAdapter(getActivity(), feeList);
        plvCrmSearch.setAdapter(feeSearchAdapter);
        plvCrmSearch.setOnItemClickListener(createItemClickListener());
    }

    @NonNull
    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the clicked row's fee from the list's adapter and opens its detail screen
                // by id.
                FeeListBean customerInfo = (FeeListBean) parent.getAdapter().getItem(position);
                FeeDetailActivity.start(getActivity(), customerInfo.getId(), false);
            }
        };
    }


    protected void initPullToRefresh() {
        // Only pulling up is enabled; a pull-down refresh, if it fires, ends at once without
        // reloading.
        plvCrmSearch.setPullDownEnabled(false);
        ptrlCmSerch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ptrlCmSerch.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load more turns the request into the next page: page_info.id becomes the last
                // shown fee's id and page advances. For example, 20 rows ending in id 345 on page
                // 1 give id 345 and page 2. With an empty list the same first-page request is sent
                // again unchanged.
                if (!ListUtils.isEmpty(feeList)) {
                    searchRequest.page_info.id = feeList.get(feeList.size() - 1).getId();
                    searchRequest.page_info.page++;
                }
                requestSearch(searchRequest);
            }
        });
    }

    @NonNull
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input;
                // Both the kept keyword, used for highlighting and the count title, and the query
                // text are the trimmed input, so whitespace-only text counts as empty.
                searchKeyword = s.toString().trim();
                input = s.toString().trim();
                if (TextUtils.isEmpty(input)) {
                    // Clearing the box invalidates any reply still in flight, empties the list and
                    // swaps the results area back to the tip panel.
                    searchGeneration++;
                    feeList.clear();
                    feeSearchAdapter.notifyDataSetChanged();

                    llyContent.setVisibility(View.GONE);
                    crmTransfer.setVisibility(View.VISIBLE);
                } else {
                    llyContent.setVisibility(View.VISIBLE);
                    crmTransfer.setVisibility(View.GONE);

                    // Each text change restarts paging: 20 rows per page, page 1, no cursor id and
                    // no identity. The zero id also makes handleFeeResult replace the list rather
                    // than append to it.
                    searchRequest.page_info.limit = 20;
                    searchRequest.page_info.id = 0;
                    searchRequest.page_info.page = 1;
                    searchRequest.page_info.identity = 0;

                    switch (searchType) {
                        case 8:
                            searchRequest.fee_number = input;
                            searchRequest.customer_name = null;
                            searchRequest.owner_uid = null;

                            requestSearch(searchRequest);
                            break;
                        case 1:
                            searchRequest.fee_number = null;
                            searchRequest.customer_name = input;
                            searchRequest.owner_uid = null;

                            requestSearch(searchRequest);
                            break;
                        case 9:
                            searchRequest.fee_number = null;
                            searchRequest.customer_name = null;

                            // Owner search takes two steps. Users matching the text are looked up
                            // (the 0 is passed as is), their ids are joined with commas into
                            // owner_uid, and only then is the fee search sent. A null user list
                            // sends nothing.
                            UserManager.getInstance().getUserDataManager().search(0, input, new DMListener<List<DBUserInfo>>() {
                                @Override
                                public void onFinish(List<DBUserInfo> object) {
                                    handleUsers(object);
                                }

                                public void handleUsers(List<DBUserInfo> users) {
                                    if (users != null) {
                                        List<String> ids = new ArrayList<String>();
                                        for (DBUserInfo temp :
                                                users) {
                                            ids.add(String.valueOf(temp.getId()));
                                        }
                                        searchRequest.owner_uid = CommonUtils.joinWithComma(ids);
                                        requestSearch(searchRequest);
                                    }


                                }
                            });
                            break;
                    }
                }
            }
        };
    }

    private void requestSearch(final FeeSearchRequest request) {
        // The counter is incremented and its new value captured, so this reply can tell whether a
        // newer request or a cleared box has replaced it.
        final int generation = ++searchGeneration;
        FeeDataManager.getInstance().searchFee(request, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // A stale reply, or one that arrives after the views were unbound, is ignored.
                if (generation != searchGeneration || ptrlCmSerch == null) {
                    return;
                }
                handleFeeResult((CommonListBean<FeeListBean>)object);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                if (generation != searchGeneration) {
                    return;
                }
                // On failure the page counter is rolled back so the next load-more asks for the
                // same page again. A non-zero id marks a load-more, whose footer is then finished.
                // For example, a failed request for page 3 leaves page at 2.
                if(request.page_info.page > 1){
                    request.page_info.page--;
                }
                if (request.page_info.id != 0 && ptrlCmSerch != null) {
                    ptrlCmSerch.loadMoreFinish(0);
                }
            }

            public void handleFeeResult(CommonListBean<FeeListBean> bean) {
                // The identity returned by the server is stored on the request and sent with the
                // pages that follow.
                request.page_info.identity = bean.identity;
                // An empty later page means nothing more to load, so the page counter steps back
                // to the last page that had rows.
                if (ListUtils.isEmpty(bean.list) && request.page_info.page > 1) {
                    -- request.page_info.page;

                }
                // A zero id marks a first-page search, whose results replace the list; any other
                // id is a load-more, whose rows are appended after the footer is finished.
                if (request.page_info.id == 0) {
                    feeList.clear();
                } else {
                    ptrlCmSerch.loadMoreFinish(0);
                }

                feeList.addAll(bean.list);

                // With no rows at all, the list and count are hidden and the empty view is shown.
                if (feeList.isEmpty()) {
                    tvFeeCount.setText("");
                    ptrlCmSerch.setVisibility(View.GONE);
                    tvFeeCount.setVisibility(View.GONE);
                    llyEmptyViewSearch.setVisibility(View.VISIBLE);
                } else {
                    tvFeeCount.setVisibility(View.VISIBLE);
                    // The count title is built only from first-page replies, so appended pages
                    // keep the title built from the initial total.
                    if(request.page_info.id == 0) {
                        tvFeeCount.setText(buildSearchTitle(searchType, bean.total_count));
                    }
                    ptrlCmSerch.setVisibility(View.VISIBLE);
                    llyEmptyViewSearch.setVisibility(View.GONE);
                }

                // Highlighting uses the keyword and field type current when the reply arrives, not
                // those in force when the request was sent.
                feeSearchAdapter.setKeyword(searchKeyword);
                feeSearchAdapter.setHighlightField(searchType);
                feeSearchAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.iv_crm_search_back, R.id.lly_crm_search_fee_no, R.id.lly_crm_search_customer_name, R.id.lly_crm_search_fee_owner, R.id.crm_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_crm_search_back:
                // Returns to the tip panel and the default hint. Setting empty text fires the
                // watcher's empty branch, which clears the results and bumps searchGeneration; the
                // type then goes back to fee number.
                llyCrmSearchTips.setVisibility(View.VISIBLE);
                llyImgSearchTip.setVisibility(View.GONE);
                ivCrmSearchBack.setVisibility(View.GONE);

                crmSearch.setHint(R.string.crm_search_tip_hint_fee_default);

                crmSearch.setText("");
                tvFeeCount.setText("");

                searchType = 8;
                break;
            case R.id.lly_crm_search_fee_no:
                // Choosing a field only changes the hint and searchType. No search runs until the
                // text changes, so the shown results stay until then.
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);

                crmSearch.setHint(R.string.crm_search_tip_hint_fee_no);
                tvFeeCount.setText("");

                searchType = 8;
                break;
            case R.id.lly_crm_search_customer_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);

                crmSearch.setHint(R.string.crm_search_tip_hint_customer_name);
                tvFeeCount.setText("");

                searchType = 1;
                break;
            case R.id.lly_crm_search_fee_owner:
                llyCrmSearchTips.setVisibility(View.GONE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);

                crmSearch.setHint(R.string.crm_search_tip_hint_fee_owner);
                tvFeeCount.setText("");

                searchType = 9;
                break;
            case R.id.crm_search_cancel:
                // Hides the keyboard before dismissing so it does not stay open over the screen
                // beneath.
                KeyboardUtils.hideSoftInput(getActivity(), crmSearch);
                this.dismiss();
                break;
        }
    }

    @SuppressLint("DefaultLocale")
    protected SpannableStringBuilder buildSearchTitle(int type, int count) {
        String keyWord = "";
        switch (type) {
            case 8:
                keyWord = "费用编号";
                break;
            case 1:
                keyWord = "客户名称";
                break;
            case 9:
                keyWord = "费用负责人";
                break;
        }
        return getLightTipTitle(keyWord, count, searchKeyword, "费用");
    }

    @Override
    public void onFeeChange(Type type) {
        // A fee change reruns the last query from page 1 with whatever criteria the request holds
        // now, replacing the list.
        searchRequest.page_info.limit = 20;
        searchRequest.page_info.id = 0;
        searchRequest.page_info.page = 1;
        searchRequest.page_info.identity = 0;

        requestSearch(searchRequest);
    }

    @Override
    public void onFeeApproveChange() {
        // Does the same first-page reload as onFeeChange, triggered by approval changes.
        searchRequest.page_info.limit = 20;
        searchRequest.page_info.id = 0;
        searchRequest.page_info.page = 1;
        searchRequest.page_info.identity = 0;
        requestSearch(searchRequest);
    }
}
