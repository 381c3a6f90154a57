/*
 * Searches for possible duplicate customers by customer name, contact name or contact mobile, and
 * lists the matches. The user picks a field in the tips panel (searchType 1, 2 or 3). Every text
 * change then builds a fresh first-page request and sends it to the customer or contact search of
 * CustomerDataManager. The newest request is kept in a field: replies to older requests are
 * dropped, and load-more reuses the same object by advancing its page. When launched with
 * EXTRA_IS_RESULT_DATA, tapping a row returns that row's customer id and closes the screen.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.controller.type.DistinctContactDelegate;
import com.xm258.crm2.sale.controller.type.DistinctCustomerDelegate;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.DistinctConditionBean;
import com.xm258.crm2.sale.model.bean.DistinctContactBean;
import com.xm258.crm2.sale.model.bean.DistinctCustomerBean;
import com.xm258.crm2.sale.model.bean.DistinctFieldShowBean;
import com.xm258.crm2.sale.model.request.DistinctToolSearchRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.view.PullLayoutView;
import com.xm258.view.SearchEditText;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.telnozo.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

public class DistinctToolActivity extends CRMBaseActivity implements PullLayoutView.PullListener {
    @BindView(R.id.iv_search_back)
    ImageView ivSearchBack;
    @BindView(R.id.search_edit_text)
    SearchEditText searchEditText;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_viewLy)
    LinearLayout searchViewLy;
    @BindView(R.id.tv_resultTips)
    TextView tvResultTips;
    @BindView(R.id.pv_search_layout)
    PullLayoutView pvSearchLayout;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.lly_empty_view_search)
    LinearLayout llyEmptyViewSearch;
    @BindView(R.id.lly_crm_search_tips)
    LinearLayout llyCrmSearchTips;
    @BindView(R.id.lly_crm_search_customer_name)
    LinearLayout llyCrmSearchCustomerName;
    @BindView(R.id.lly_crm_search_contact_name)
    LinearLayout llyCrmSearchContactName;
    @BindView(R.id.lly_crm_search_contact_mobile)
    LinearLayout llyCrmSearchContactMobile;
    @BindView(R.id.fl_transfer)
    FrameLayout flTransfer;
    @BindView(R.id.lly_content)
    LinearLayout llyContent;
    @BindView(R.id.lly_search)
    LinearLayout llySearch;


    /**
     * The latest request sent. Callbacks compare against it by reference to ignore stale replies,
     * and onLoadMore pages it forward.
     */
    protected DistinctToolSearchRequest searchRequest;
    /**
     * 1 is customer name, 2 contact name, 3 contact mobile. It decides the request module, the
     * queried field and the label in the result tips.
     */
    protected int searchType;
    /**
     * The trimmed current text, used by the delegates for the keyword and by buildResultTips.
     */
    protected String searchKeyword;
    protected boolean isResultMode;
    /**
     * Shared by both delegates; it holds customer or contact beans depending on the module of the
     * last first-page search.
     */
    protected List<Object> resultList = new ArrayList<>();
    protected MultiItemTypeAdapter adapter;
    protected DistinctCustomerDelegate customerAdapter;
    protected DistinctContactDelegate contactAdapter;
    /**
     * Field display settings from the server. They stay null if the request fails and are passed
     * to both delegates either way.
     */
    protected DistinctFieldShowBean fieldShow;
    /**
     * Boolean extra that turns on result mode, where a row tap returns a customer id instead of
     * doing nothing.
     */
    public static String EXTRA_IS_RESULT_DATA = "key_is_result_data";
    /**
     * Key under which result mode returns the chosen customer id as a result extra.
     */
    public static String EXTRA_RESULT_CUSTOMER_ID = "result_customer_id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distinct_tool);
        setToolBarVisible(false);
        ButterKnife.bind(this);
        // Starts in customer-name mode, matching the mode restored when leaving the field picker
        // through the back icon.
        searchType = 1;
        readIntentExtras();
        // The result list is built only after this request answers, on success or failure, because
        // the delegates take fieldShow in their constructors.
        loadFieldShow();
        setupSearchView();

    }

    private void readIntentExtras() {
        isResultMode = getIntent().getBooleanExtra(EXTRA_IS_RESULT_DATA, false);
    }

    protected void loadFieldShow() {
        CustomerDataManager.getInstance().getDistinctFieldShow(new DataCallback<DistinctFieldShowBean>() {
            @Override
            public void onSuccess(DistinctFieldShowBean data) {
                fieldShow = data;
                setupResultList();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                setupResultList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void setupSearchView() {
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();
        NetworkUtils2.showSoftInput(searchEditText, false);
        searchEditText.addTextChangedListener(getSearchTextWatcher());
    }

    /**
     * Both delegates go into one MultiItemTypeAdapter, which asks each delegate which items it
     * handles. Load-more starts disabled and is switched on by the search callbacks while rows
     * remain; pull-to-refresh stays off.
     */
    protected void setupResultList() {
        adapter = new MultiItemTypeAdapter<>(this, resultList);
        rvSearchList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchList.setAdapter(adapter);
        customerAdapter = new DistinctCustomerDelegate(fieldShow);
        contactAdapter = new DistinctContactDelegate(fieldShow);
        customerAdapter.setOnItemClickListener(createCustomerClickListener());
        contactAdapter.setOnItemClickListener(createContactClickListener());
        addItemDelegate(customerAdapter);
        addItemDelegate(contactAdapter);
        pvSearchLayout.setPullListener(this);
        pvSearchLayout.setPullLayoutLoadMoreEnable(false);
        pvSearchLayout.setPullLayoutRefreshEnable(false);
    }

    @NonNull
    private BaseItemViewDelegate.OnItemViewClickListener createCustomerClickListener() {
        return new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object bean, int position) {
                if (isResultMode) {
                    Intent intent = new Intent();
                    // Customer rows carry the customer id in id, while contact rows carry it in
                    // customer_id. Outside result mode a tap does nothing.
                    intent.putExtra(EXTRA_RESULT_CUSTOMER_ID, ((DistinctCustomerBean) resultList.get(position)).id);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        };
    }

    @NonNull
    private BaseItemViewDelegate.OnItemViewClickListener createContactClickListener() {
        return new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object bean, int position) {
                if (isResultMode) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_RESULT_CUSTOMER_ID, ((DistinctContactBean) resultList.get(position)).customer_id);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        };
    }

    protected void addItemDelegate(ItemViewDelegate delegate) {
        adapter.addItemViewDelegate(delegate);
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stored before searching so that the callbacks highlight and report the keyword that
            // produced the request.
            searchKeyword = s.toString().trim();
            String searchText = s.toString().trim();
            // Clearing the text empties the list and swaps the results area for flTransfer.
            if (TextUtils.isEmpty(searchText)) {
                resultList.clear();
                llyContent.setVisibility(View.GONE);
                flTransfer.setVisibility(View.VISIBLE);

            } else {
                // Each keystroke gets its own request instance, which search stores as the newest,
                // so replies to earlier keystrokes fail the identity check in the callbacks.
                DistinctToolSearchRequest searchRequest = new DistinctToolSearchRequest();
                llyContent.setVisibility(View.VISIBLE);
                flTransfer.setVisibility(View.GONE);
                DistinctConditionBean condition = new DistinctConditionBean();
                // Customer name queries module 1 on field name. Contact name and contact mobile
                // query module 2 on name or mobile.
                switch (searchType) {
                    case 1:
                        searchRequest.module = 1;
                        condition.field_name = "name";
                        condition.value = searchText;
                        break;
                    case 2:
                        searchRequest.module = 2;
                        condition.field_name = "name";
                        condition.value = searchText;
                        break;
                    case 3:
                        searchRequest.module = 2;
                        condition.field_name = "mobile";
                        condition.value = searchText;
                        break;
                    default:
                        break;
                }
                searchRequest.conditions.clear();
                searchRequest.conditions.add(condition);
                // Pages hold 20 rows, and every new keyword restarts at page 1.
                searchRequest.page_info.limit = 20;
                searchRequest.page_info.page = 1;
                search(searchRequest);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    protected TextWatcher getSearchTextWatcher() {
        return searchTextWatcher;
    }


    /**
     * Dispatches on module only; a request with any other module sends nothing.
     */
    protected void search(DistinctToolSearchRequest searchRequest) {
        if (searchRequest.module == 1) {
            searchCustomers(searchRequest);
        } else if (searchRequest.module == 2) {
            searchContacts(searchRequest);
        }
    }

    protected void searchCustomers(DistinctToolSearchRequest searchRequest) {
        this.searchRequest = searchRequest;
        CustomerDataManager.getInstance().searchDistinctCustomers(searchRequest, new DataCallback<CommonListBean<DistinctCustomerBean>>() {
            @Override
            public void onSuccess(CommonListBean<DistinctCustomerBean> data) {
                // Drops a reply whose request is no longer the newest, for example a slow answer
                // for "ab" that arrives after "abc" was typed.
                if (searchRequest != DistinctToolActivity.this.searchRequest) {
                    return;
                }
                // Page 1 replaces the list and rewrites the tips with the total, while later pages
                // append.
                boolean firstPage = searchRequest.page_info.page == 1;
                //如果是获取更多数据时，却获取到个数为0的数据，说明所有数据已被加载到本地，page--，防止在这基础上再次加一
                if (ListUtils.isEmpty(data.list)) {
                    if (searchRequest.page_info.page > 1) {
                        searchRequest.page_info.page--;
                    }
                }
                if (firstPage) { //默认是从第一页请求数据，如果不是第一页，说明是获取更多数据，不清空列表
                    resultList.clear();
                    tvResultTips.setText(StringUtils.fromHtml(buildResultTips(searchType, data.total_count)));
                }

                if (!ListUtils.isEmpty(data.list)) {
                    for (int i = 0; i < data.list.size(); i++) {
                        // Each primary contact mobile goes through CommonUtils.normalizeListString
                        // before the row is shown.
                        data.list.get(i).primary_contact_mobile = CommonUtils.normalizeListString(data.list.get(i).primary_contact_mobile);
                    }
                }

                resultList.addAll(data.list);
                customerAdapter.setKeyword(searchKeyword);
                adapter.notifyDataSetChanged();
                // Example: with total_count 45 and 20-row pages, load-more stays enabled after
                // page 1 (20 rows) and page 2 (40), and is disabled once page 3 brings the list to
                // 45.
                if (data.total_count > resultList.size()) {
                    pvSearchLayout.setPullLayoutLoadMoreEnable(true);
                } else {
                    pvSearchLayout.setPullLayoutLoadMoreEnable(false);
                }

            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
                // Rolls back the page advanced by onLoadMore, so the next pull asks for the same
                // page again; page 1 is never lowered.
                if (searchRequest.page_info.page > 1) {
                    searchRequest.page_info.page--;
                }
            }
        });
    }

    protected void searchContacts(DistinctToolSearchRequest searchRequest) {
        this.searchRequest = searchRequest;
        CustomerDataManager.getInstance().searchDistinctContacts(searchRequest, new DataCallback<CommonListBean<DistinctContactBean>>() {
            @Override
            public void onSuccess(CommonListBean<DistinctContactBean> data) {
                // Same stale-reply check as the customer search, so only the newest request
                // updates the list.
                if (searchRequest != DistinctToolActivity.this.searchRequest) {
                    return;
                }
                boolean firstPage = searchRequest.page_info.page == 1;
                //如果是获取更多数据时，却获取到个数为0的数据，说明所有数据已被加载到本地，page--，防止在这基础上再次加一
                if (ListUtils.isEmpty(data.list)) {
                    if (searchRequest.page_info.page > 1) {
                        searchRequest.page_info.page--;
                    }
                }
                if (firstPage) { //默认是从第一页请求数据，如果不是第一页，说明是获取更多数据，不清空列表
                    resultList.clear();
                    tvResultTips.setText(StringUtils.fromHtml(buildResultTips(searchType, data.total_count)));
                }

                if (!ListUtils.isEmpty(data.list)) {
                    for (int i = 0; i < data.list.size(); i++) {
                        data.list.get(i).mobile = CommonUtils.normalizeListString(data.list.get(i).mobile);
                    }
                }

                resultList.addAll(data.list);
                contactAdapter.setKeyword(searchKeyword);
                // Contact rows also get the current mode, so the delegate knows which of the three
                // search fields produced them.
                contactAdapter.setDisplayType(searchType);
                adapter.notifyDataSetChanged();
                if (data.total_count > resultList.size()) {
                    pvSearchLayout.setPullLayoutLoadMoreEnable(true);
                } else {
                    pvSearchLayout.setPullLayoutLoadMoreEnable(false);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
                if (searchRequest.page_info.page > 1) {
                    searchRequest.page_info.page--;
                }
            }
        });
    }

    @Override
    public void onRefresh(PullLayoutView view) {

    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        // The spinner ends at once, and rows arrive later through the search callback. Before any
        // search has run, nothing is requested.
        view.setLoadMoreComplete();
        if (searchRequest != null) {
            searchRequest.page_info.page++;
            search(searchRequest);
        }
    }

    @OnClick({R.id.iv_search_back, R.id.search_cancel, R.id.lly_crm_search_customer_name, R.id.lly_crm_search_contact_name, R.id.lly_crm_search_contact_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                llyCrmSearchTips.setVisibility(View.VISIBLE);
                ivSearchBack.setVisibility(View.GONE);
                searchEditText.setHint(R.string.crm_search_tip_hint_customer_name);
                // Clearing the text fires the watcher with an empty string, which empties the list
                // and shows flTransfer again.
                searchEditText.setText("");
                searchType = 1;
                break;
            case R.id.search_cancel:
                finish();
                break;
            // Picking a field only changes the mode and hint; text already typed is searched again
            // only after it changes.
            case R.id.lly_crm_search_customer_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                ivSearchBack.setVisibility(View.VISIBLE);
                searchEditText.setHint(R.string.crm_search_tip_hint_customer_name);
                searchType = 1;
                break;
            case R.id.lly_crm_search_contact_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                ivSearchBack.setVisibility(View.VISIBLE);
                searchEditText.setHint(R.string.crm_search_tip_hint_contact_name);
                searchType = 2;
                break;
            case R.id.lly_crm_search_contact_mobile:
                llyCrmSearchTips.setVisibility(View.GONE);
                ivSearchBack.setVisibility(View.VISIBLE);
                searchEditText.setHint(R.string.crm_search_tip_hint_contact_mobile);
                searchType = 3;
                break;
            default:
                break;
        }
    }


    /**
     * searchType picks the field label, while the keyword comes from the searchKeyword field; an
     * unknown type leaves the label empty. The returned string is HTML and is rendered through
     * StringUtils.fromHtml.
     */
    protected String buildResultTips(int searchType, int totalCount) {
        String field = "";
        switch (searchType) {
            case 1:
                field = "客户名称";
                break;
            case 2:
                field = "联系人名称";
                break;
            case 3:
                field = "联系人电话";
                break;
            default:
                break;
        }
        String tips = "以下是我们为您找到%s包含<strong><font color=\"#ff5656\">“%s”</font></strong>的客户";
        return String.format(tips, field, searchKeyword);
    }
}
