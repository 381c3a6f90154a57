/*
 * Shows a full-width search dialog that looks up contacts by customer name, contact name or
 * contact mobile and lists the matches with paged loading. Each change to the search text resets
 * the shared paging state and sends a ContactFilterRequest through ContactDataManager. The reply
 * is merged into contactList, which backs the list adapter, and the count header and empty view
 * are switched to match. The request holds a reference to pageInfo, so paging fields changed by
 * the text watcher, load-more and contact-change handlers travel with the next request. The
 * fragment registers itself with ContactDataManager, and subclasses can replace the request, the
 * detail screen and the mobile icon through protected hooks.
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
import com.xm258.crm2.sale.controller.adapter.ContactFilterListAdapter;
import com.xm258.crm2.sale.controller.ui.activity.ContactDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.ContactChangeListener;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.model.bean.ContactFilterBean;
import com.xm258.crm2.sale.model.bean.ContactFilterListBean;
import com.xm258.crm2.sale.model.request.ContactFilterRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.utils.CommonUtils;
import com.xm258.view.SearchEditText;
import com.telnozo.utils.NetworkUtils2;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;
import com.telnozo.view.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class SearchDialogContactFragment extends BaseDialogFragment implements ContactChangeListener{
    @BindView(R.id.iv_crm_search_back)
    ImageView ivCrmSearchBack;
    @BindView(R.id.crm_search)
    protected SearchEditText crmSearch;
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
    @BindView(R.id.crm_transfer)
    FrameLayout crmTransfer;
    @BindView(R.id.lly_empty_view_search)
    protected LinearLayout llyEmptyViewSearch;
    @BindView(R.id.tv_customer_count)
    protected TextView tvCustomerCount;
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
    protected PullToRefreshLayout ptrlCmSerch;
    @BindView(R.id.lly_content)
    LinearLayout llyContent;
    @BindView(R.id.lly_img_search_tip)
    LinearLayout llyImgSearchTip;
    Unbinder unbinder;

    /**
     * Trimmed text of the search box, set on every text change. A reply is applied only while the
     * keyword it was requested with still equals this value.
     */
    protected String searchKeyword;
    protected int searchType;    //1客户名称 2 联系人姓名 3 联系人电话
    protected ContactFilterRequest request;
    /**
     * Paging cursor shared with request.page_info. An id of 0 means a first-page query; otherwise
     * id holds the id of the last loaded contact.
     */
    protected PageInfoModel pageInfo = new PageInfoModel();
    protected ContactFilterListAdapter adapter;
    /**
     * Backing list of the adapter. A first-page result clears it and a later page is appended to
     * it.
     */
    protected List<ContactFilterBean> contactList = new ArrayList<>();
    /**
     * Merges one result page into contactList the same way handleSearchResult does, but without
     * the stale-keyword check or the null check on the views.
     */
    protected DataCallback<ContactFilterListBean> listCallback = new DataCallback<ContactFilterListBean>() {
        @Override
        public void onSuccess(ContactFilterListBean object) {
            handleResult(object);
        }

        public void handleResult(ContactFilterListBean object) {
            // An empty page means nothing lies past the current one, so the page counter steps
            // back (never below 1) to match the last page that had rows.
            if (ListUtils.isEmpty(object.list)) {
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
            if (!ListUtils.isEmpty(object.list)) {
                for (int i = 0; i < object.list.size(); i++) {
                    object.list.get(i).mobile = CommonUtils.normalizeListString(object.list.get(i).mobile);
                }
            }

            pageInfo.identity = object.identity;
            if (pageInfo.id == 0) {
                contactList.clear();
            }
            contactList.addAll(object.list);
            if (contactList.isEmpty()) {
                tvCustomerCount.setText("");
                ptrlCmSerch.setVisibility(View.GONE);
                tvCustomerCount.setVisibility(View.GONE);
                llyEmptyViewSearch.setVisibility(View.VISIBLE);
            } else {
                if (pageInfo.id == 0) {
                    tvCustomerCount.setVisibility(View.VISIBLE);
                    tvCustomerCount.setText(buildCountTip(searchType, object.total_count));
                    ptrlCmSerch.setVisibility(View.VISIBLE);
                    llyEmptyViewSearch.setVisibility(View.GONE);
                }
            }
            adapter.setKeyword(searchKeyword);
            adapter.setHighlightField(searchType);
            adapter.notifyDataSetChanged();
            if (pageInfo.id != 0) {
                ptrlCmSerch.loadMoreFinish(0);
            }
        }

        @Override
        public void onFail(String errorMessage) {
            super.onFail(errorMessage);
            // A failed load also rolls back the page increment that onLoadMore made.
            if (pageInfo.page > 1) {
                pageInfo.page--;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Makes the dialog window span the screen width, with no decor padding, and sizes its
        // height to the content.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which nulls the bound views; the request callbacks
        // check for this.
        unbinder.unbind();
    }

    @Override
    protected void register() {
        ContactDataManager.getInstance().register(this);
    }

    @Override
    protected void unregister() {
        ContactDataManager.getInstance().unregister(this);
    }

    public void showDialog(FragmentManager manager) {
        // Shows without a tag, so findFragmentByTag cannot locate this dialog later.
        this.show(manager, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_contact_search, container);
        unbinder = ButterKnife.bind(this, view);
        // The request is built through the overridable hook and given the same pageInfo object, so
        // later edits to pageInfo need no copying into the request. The views must already be
        // bound before initSearchView and initListeners touch them.
        request = createRequest();
        request.page_info = pageInfo;
        searchType = 2;
        initSearchView();
        initListeners();
        return view;
    }

    /**
     * Hook for subclasses that need a request with extra filter fields. It runs once per view
     * creation.
     */
    protected ContactFilterRequest createRequest() {
        return new ContactFilterRequest();
    }

    private void initSearchView() {
        crmSearch.setFocusable(true);
        // Focuses the search box and opens the keyboard as soon as the dialog appears.
        crmSearch.requestFocus();
        NetworkUtils2.showSoftInput(crmSearch, false);
        crmSearch.addTextChangedListener(createSearchWatcher());
        // The adapter reads contactList directly, so the list must be changed in place and never
        // replaced with a new list object.
        adapter = new ContactFilterListAdapter(getActivity(), null, contactList);
        adapter.setMobileIconVisible(isSearchEnabled());
        plvCrmSearch.setAdapter(adapter);
        plvCrmSearch.setOnItemClickListener(itemClickListener);
    }

    /**
     * Hook that a subclass can override to hide the mobile icon in list rows; here the icon is
     * always shown.
     */
    protected boolean isSearchEnabled() {
        return true;
    }

    protected void initListeners() {
        // Pull-down refresh is turned off and any refresh callback finishes at once, so only
        // pull-up loading is used.
        plvCrmSearch.setPullDownEnabled(false);
        ptrlCmSerch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                ptrlCmSerch.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more uses the last loaded contact's id as the cursor and increments the
                // page. For example, after a first page of 20 rows the cursor becomes row 20's id
                // and the page goes from 1 to 2. With an empty list the cursor stays 0, so the
                // request becomes a fresh first-page query.
                if (!contactList.isEmpty()) {
                    pageInfo.id = contactList.get(contactList.size() - 1).id;
                    pageInfo.page++;
                }
                requestContacts(request);
            }
        });

        plvCrmSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the keyboard. Returning false lets the list still scroll
                // and handle clicks.
                KeyboardUtils.hideSoftInput(getActivity(), crmSearch);
                return false;
            }
        });
    }

    protected void requestContacts(ContactFilterRequest request) {
        // The keyword is captured when the request is sent, so the reply can be matched against
        // whatever text is current when it arrives.
        final String keyword = crmSearch.getText().toString().trim();
        ContactDataManager.getInstance().filterContacts(request, new DataCallback<ContactFilterListBean>() {
            @Override
            public void onSuccess(ContactFilterListBean object) {
                handleResult(object);
            }

            public void handleResult(ContactFilterListBean object) {
                // After onDestroyView the bound views are null, so a late reply is dropped instead
                // of touching them.
                if (ptrlCmSerch == null) {
                    return;
                }
                handleSearchResult(object, keyword);
            }

            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);
                // A failed load rolls back the page increment from onLoadMore and ends the
                // load-more spinner. The cursor id stays set, so the next pull asks for the same
                // page again.
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
                if (pageInfo.id != 0 && ptrlCmSerch != null) {
                    ptrlCmSerch.loadMoreFinish(0);
                }
            }
        });
    }

    protected void handleSearchResult(ContactFilterListBean result, String keyword) {
        // Replies for an older keyword are ignored. For example, typing "ab" sends requests for
        // "a" and then "ab", and a late reply for "a" does not overwrite the "ab" results. If
        // nothing has been typed yet, searchKeyword is still null and every reply is ignored.
        if (keyword.equals(searchKeyword)) {
            if (ListUtils.isEmpty(result.list)) {
                // On an empty page the page counter steps back (not below 1) so it matches the
                // last page that returned rows.
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
            if (!ListUtils.isEmpty(result.list)) {
                for (int i = 0; i < result.list.size(); i++) {
                    // Mobile values are normalized before the rows enter contactList, so the
                    // adapter only ever sees the normalized form.
                    result.list.get(i).mobile = CommonUtils.normalizeListString(result.list.get(i).mobile);
                }
            }

            pageInfo.identity = result.identity;
            // A first-page reply replaces the list; a load-more reply is appended after the rows
            // already shown.
            if (pageInfo.id == 0) {
                contactList.clear();
            }
            contactList.addAll(result.list);
            // With no rows at all, the list and count are hidden and the empty view is shown. The
            // count header is rewritten only on first-page replies.
            if (contactList.isEmpty()) {
                tvCustomerCount.setText("");
                ptrlCmSerch.setVisibility(View.GONE);
                tvCustomerCount.setVisibility(View.GONE);
                llyEmptyViewSearch.setVisibility(View.VISIBLE);
            } else {
                if (pageInfo.id == 0) {
                    tvCustomerCount.setVisibility(View.VISIBLE);
                    tvCustomerCount.setText(buildCountTip(searchType, result.total_count));
                    ptrlCmSerch.setVisibility(View.VISIBLE);
                    llyEmptyViewSearch.setVisibility(View.GONE);
                }
            }
            // The adapter is given the keyword and the search type, so it can highlight matches in
            // the field being searched.
            adapter.setKeyword(searchKeyword);
            adapter.setHighlightField(searchType);
            adapter.notifyDataSetChanged();
            // Only load-more replies end the pull-up spinner; first-page queries never start it.
            if (pageInfo.id != 0) {
                ptrlCmSerch.loadMoreFinish(0);
            }
        }
    }

    protected TextWatcher createSearchWatcher() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change starts a new search; there is no delay between keystrokes.
                searchKeyword = s.toString().trim();
                String text = s.toString().trim();
                // Clearing the text empties the list and swaps the result area for the crmTransfer
                // view, without sending a request.
                if (TextUtils.isEmpty(text)) {
                    contactList.clear();
                    adapter.notifyDataSetChanged();
                    llyContent.setVisibility(View.GONE);
                    crmTransfer.setVisibility(View.VISIBLE);
                } else {
                    llyContent.setVisibility(View.VISIBLE);
                    crmTransfer.setVisibility(View.GONE);
                    // The text goes into exactly one of the three filter fields, chosen by
                    // searchType. The other two are set to null so a value left from a previous
                    // type cannot narrow the query.
                    switch (searchType) {
                        case 1:
                            request.customer_name = text;
                            request.name = null;
                            request.mobile = null;
                            break;
                        case 2:
                            request.customer_name = null;
                            request.name = text;
                            request.mobile = null;
                            break;
                        case 3:
                            request.customer_name = null;
                            request.name = null;
                            request.mobile = text;
                            break;
                    }
                    // Paging is reset to a first-page query of 20 rows before each new search.
                    pageInfo.limit = 20;
                    pageInfo.id = 0;
                    pageInfo.page =1;
                    pageInfo.identity = 0;
                    requestContacts(request);
                }
            }
        };
    }
    @SuppressLint("DefaultLocale")
    protected SpannableStringBuilder buildCountTip(int searchType, int totalCount) {
        String searchTypeStr = "";
        switch (searchType) {
            case 1:
                searchTypeStr = "客户名称";
                break;
            case 2:
                searchTypeStr = "联系人名称";
                break;
            case 3:
                searchTypeStr = "联系人电话";
                break;
        }
        return getLightTipTitle(searchTypeStr, totalCount, searchKeyword, "联系人");
    }

    @OnClick({R.id.crm_search_cancel, R.id.iv_crm_search_back, R.id.lly_crm_search_contact_mobile, R.id.lly_crm_search_contact_name, R.id.lly_crm_search_customer_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.crm_search_cancel:
                KeyboardUtils.hideSoftInput(getActivity(), crmSearch);
                dismiss();
                break;
            case R.id.iv_crm_search_back:
                // Back returns to the default contact-name search. setText("") fires the text
                // watcher, which clears the results.
                llyCrmSearchTips.setVisibility(View.VISIBLE);
                llyImgSearchTip.setVisibility(View.GONE);
                ivCrmSearchBack.setVisibility(View.GONE);
                crmSearch.setHint("默认按联系人名称搜索");
                crmSearch.setText("");
                tvCustomerCount.setText("");
                searchType = 2;
                break;
            case R.id.lly_crm_search_contact_mobile:
                // Choosing a field only changes the hint and searchType. The current results stay
                // until the text changes, and the new type applies from the next search on.
                llyCrmSearchTips.setVisibility(View.GONE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_contact_mobile);
                tvCustomerCount.setText("");
                searchType = 3;
                break;
            case R.id.lly_crm_search_contact_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_contact_name);
                tvCustomerCount.setText("");
                searchType = 2;
                break;
            case R.id.lly_crm_search_customer_name:
                llyCrmSearchTips.setVisibility(View.GONE);
                ivCrmSearchBack.setVisibility(View.VISIBLE);
                llyImgSearchTip.setVisibility(View.VISIBLE);
                crmSearch.setHint(R.string.crm_search_tip_hint_customer_name);
                tvCustomerCount.setText("");
                searchType = 1;
                break;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the row through the parent's adapter and passes it to the overridable detail
            // hook.
            ContactFilterBean bean = (ContactFilterBean) parent.getAdapter().getItem(position);
            openContactDetail(bean);
        }
    };

    protected void openContactDetail(ContactFilterBean bean) {
        // Opens the contact detail screen using the row's contact id and customer id.
        ContactDetailActivity.startDetail(getContext(), bean.id, bean.customer_id, true);
    }

    @Override
    public void onContactChangeSuccess() {
        pageInfo.limit = 20;
        pageInfo.id = 0;
        pageInfo.page =1;
        pageInfo.identity = 0;
        requestContacts(request);
    }
}
