/*
 * Runs a paged search over the card's WeChat users inside a dialog, letting the user pick which
 * field the keyword matches before typing. Each text change, pull-to-refresh or user-change
 * notification restarts at page 1 through refreshList. Load-more advances page and reuses the
 * identity cursor from the previous reply. Both paths go through loadUserList, whose callback
 * drops stale replies, fills the shared userList and hands the keyword and search type to
 * SearchHighlightWCUserDelegate before refreshing the adapter. The search type chosen in onClick
 * is kept in a field and used by the next request, the highlight and the result title.
 */
package com.xm258.workspace.card.controller.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.common.bean.CommonListBean;
import com.xm258.common.http.request.PageInfo;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.dialog.BaseSearchDialogFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.PullLayoutView;
import com.xm258.workspace.card.controller.activity.CardWCDetailActivity;
import com.xm258.workspace.card.controller.type.SearchHighlightWCUserDelegate;
import com.xm258.workspace.card.model.CardManager;
import com.xm258.workspace.card.model.bean.WCBean;
import com.xm258.workspace.card.model.http.request.WCUserListGetRequestModel;
import com.xm258.workspace.card.model.interfaces.CardNotify;
import com.xm258.workspace.card.model.manager.CardDataManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class WCUserSearchDialogFragment extends BaseSearchDialogFragment implements View.OnClickListener, CardNotify.WCUserChange {

    private LinearLayout weixinTypeLayout;
    private LinearLayout customerNameTypeLayout;
    private LinearLayout remarkTypeLayout;
    private LinearLayout contactTypeLayout;
    private LinearLayout imgSearchTipLayout;
    private RelativeLayout searchTypeLayout;

    /**
     * The adapter wraps this same list instance, so results reach the screen only by changing this
     * list and then calling notifyDataSetChanged.
     */
    private List<WCBean> userList = new ArrayList<>();
    private MultiItemTypeAdapter userAdapter;
    private SearchHighlightWCUserDelegate nameDelegate;
    private String keyword;
    /**
     * Reset to 0 for every page-1 request and replaced by the identity returned with each accepted
     * reply.
     */
    private long lastIdentity = 0; //最后一个用户的identity，用于分页请求

    /**
     * One-based page number: advanced before a load-more request and stepped back if that request
     * fails.
     */
    private int page = 1;
    /**
     * Sent with every request, and also picks which row field the delegate highlights and which
     * label the result title shows.
     */
    private int searchType = 1; //1-微信名， 2-客户名称， 3-备注， 4-电话号码


    /**
     * Opens the detail screen for the tapped row, passing its relation id as the only extra.
     */
    BaseItemViewDelegate.OnItemViewClickListener itemClickListener = new BaseItemViewDelegate.OnItemViewClickListener() {
        @Override
        public void OnItemViewClick(Object object, int pos) {
            WCBean userBean = (WCBean) object;
            Intent intent = new Intent(getContext(), CardWCDetailActivity.class);
            intent.putExtra(CardWCDetailActivity.relationIdExtraKey, userBean.getRelation_id());
            getContext().startActivity(intent);
        }
    };


    public void showDialog(FragmentManager fragmentManager) {
        this.show(fragmentManager, null);
    }

    /**
     * Subscribes to card notifications so onWCUserChange is delivered; paired with unregister
     * below.
     */
    @Override
    protected void register() {
        CardManager.getInstance().register(this);
    }

    @Override
    protected void unregister() {
        CardManager.getInstance().unregister(this);
    }

    /**
     * Wires all four search-type options to this fragment's onClick, which reads the clicked view
     * id to set searchType.
     */
    @Override
    protected void wrapSearchTypeLayout(View viewWrap) {
        weixinTypeLayout = (LinearLayout) viewWrap.findViewById(R.id.lly_type_weixin);
        customerNameTypeLayout = (LinearLayout) viewWrap.findViewById(R.id.lly_type_customer_name);
        remarkTypeLayout = (LinearLayout) viewWrap.findViewById(R.id.lly_type_remark);
        contactTypeLayout = (LinearLayout) viewWrap.findViewById(R.id.lly_type_contact);
        imgSearchTipLayout = (LinearLayout) viewWrap.findViewById(R.id.layout_img_search_tip);
        searchTypeLayout = (RelativeLayout) viewWrap.findViewById(R.id.layout_search_type);

        weixinTypeLayout.setOnClickListener(this);
        customerNameTypeLayout.setOnClickListener(this);
        remarkTypeLayout.setOnClickListener(this);
        contactTypeLayout.setOnClickListener(this);
    }

    @Override
    protected int getSearchTypeLayout() {
        return R.layout.layout_wc_user_search_type;
    }

    @Override
    protected void configContentLayout() {
        super.configContentLayout();
        userAdapter = new MultiItemTypeAdapter<WCBean>(getContext(), userList);
        // Passing true matters because the delegate's isForViewType accepts WCBean rows only when
        // selectable is true.
        nameDelegate = new SearchHighlightWCUserDelegate(getContext(), true, userAdapter);
        nameDelegate.setOnItemClickListener(itemClickListener);
        userAdapter.addItemViewDelegate(nameDelegate);

        layoutRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        layoutRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0, 2, Color.parseColor("#EEEEEE")));
        layoutRecyclerView.setAdapter(userAdapter);
        // The list is still empty here; this only draws the initial empty state.
        userAdapter.notifyDataSetChanged();
    }

    /**
     * An empty keyword clears the results and shows the search panel again, while any other text
     * starts a new page-1 search on every change.
     */
    @Override
    protected void searchTextChange(String newText) {
        keyword = newText;
        if (TextUtils.isEmpty(newText)) {
            userList.clear();
            userAdapter.notifyDataSetChanged();
            layoutContent.setVisibility(View.GONE);
            layoutSearchPanel.setVisibility(View.VISIBLE);
        } else {
            layoutContent.setVisibility(View.VISIBLE);
            layoutSearchPanel.setVisibility(View.GONE);
            refreshList();
        }
    }

    @Override
    protected PullLayoutView.PullListener getPullListener() {
        return new PullLayoutView.PullListener() {
            @Override
            public void onRefresh(PullLayoutView view) {
                refreshList();
            }
            @Override
            public void onLoadMore(PullLayoutView view) {
                // The page is raised before the request, so onFail can step it back and the next
                // pull retries the same page.
                page++;
                loadUserList();
            }
        };
    }

    /**
     * Turns load-more back on, since an earlier short page may have ended it, then restarts from
     * page 1 with a zero cursor.
     */
    private void refreshList() {
        plView.setPullLayoutLoadMoreEnable(true);
        page = 1;
        lastIdentity = 0;
        loadUserList();
    }

    private void loadUserList() {
        final WCUserListGetRequestModel request = new WCUserListGetRequestModel();
        PageInfo paginfo = new PageInfo();
        paginfo.page = page;
        // Also clears the cursor when page 1 is reached without refreshList, so a first page never
        // sends an old identity.
        if (paginfo.page == 1) {
            lastIdentity = 0;
        }
        // A page size of 20, which handleUserList also uses to detect the last page.
        paginfo.limit = 20;
        paginfo.identity = lastIdentity;
        request.setPage_info(paginfo);

        request.setSearchtype(searchType);
        request.setKeyword(keyword);

        CardDataManager.getInstance().getWCUserList(request, new HttpInterface<CommonListBean<WCBean>>() {
            @Override
            public void onSuccess(CommonListBean<WCBean> result) {
                handleUserList(result);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(error);
                // A failed first page only stops the refresh spinner, and a failed later page
                // undoes the page increment.
                if (page == 1) {
                    plView.setRefreshComplete();
                } else {
                    page--;
                    plView.setLoadMoreComplete();
                }
            }

            public void handleUserList(CommonListBean<WCBean> listBean) {
                // The reply is ignored when the keyword has changed since this request was built,
                // so a slow reply to an older query cannot replace newer results.
                if (!request.getKeyword().equals(keyword)) {
                    //失效了
                    return;
                }
                List<WCBean> records = listBean.getList();
                // The cursor comes from the reply, so the next load-more continues after the last
                // user of this page.
                lastIdentity = listBean.getIdentity();
                // Page 1 replaces the list and later pages append to it.
                if (request.getPage_info().page == 1) {
                    userList.clear();
                    plView.setRefreshComplete();
                } else {
                    // A later page shorter than 20 ends load-more; for example, 13 records on page
                    // 3 means no page 4 is asked for.
                    if (ListUtils.isEmpty(records) || records.size() < 20) {
                        plView.setLoadMoreEnd();
                    } else {
                        plView.setLoadMoreComplete();
                    }
                }
                if (records != null) {
                    userList.addAll(records);
                }

                // The empty view is chosen from the whole accumulated list, not from this page, so
                // an empty later page keeps the rows already shown.
                if (ListUtils.isEmpty(userList)) {
                    emptyView.showMessage("暂无用户记录", R.mipmap.search_no_record_gray);
                    tvSearchResultCount.setVisibility(View.GONE);
                } else {
                    tvSearchResultCount.setVisibility(View.VISIBLE);
                    tvSearchResultCount.setText(buildResultTitle(listBean.getTotal_count()));
                    emptyView.setVisibility(View.GONE);
                }
                // Keyword and type are set before the notify so that every row is rebound with the
                // current highlight.
                nameDelegate.setKeyword(keyword);
                nameDelegate.setHighlightType(searchType);
                userAdapter.notifyDataSetChanged();
            }
        });
    }


    @SuppressLint("DefaultLocale")
    protected SpannableStringBuilder buildResultTitle(int total) {
        String messageType = "";
        switch (searchType) {
            case 1:
                messageType = "微信名";
                break;
            case 2:
                messageType = "客户名称";
                break;
            case 3:
                messageType = "备注";
                break;
            case 4:
                messageType = "电话号码";
                break;
        }

        return getLightTipTitle(messageType, total, this.keyword, "用户");
    }

    @Override
    protected void searchBackClickListener() {
        searchTypeLayout.setVisibility(View.VISIBLE);
        imgSearchTipLayout.setVisibility(View.GONE);
        ivSearchBack.setVisibility(View.GONE);
        viewSearchText.setHint("默认按微信名称搜索");
        viewSearchText.setText("");
        tvSearchResultCount.setText("");
        searchType = 1;
    }

    @Override
    protected void searchCancelClickListener() {
        // Hides the soft keyboard before dismissing, so it does not stay open over the screen
        // underneath.
        KeyboardUtils.hideSoftInput(getActivity(), viewSearchText);
        dismiss();
    }

    @Override
    public void onClick(View view) {

        searchTypeLayout.setVisibility(View.GONE);
        ivSearchBack.setVisibility(View.VISIBLE);
        imgSearchTipLayout.setVisibility(View.VISIBLE);
        tvSearchResultCount.setText("");

        switch (view.getId()) {
            case R.id.lly_type_weixin:
                viewSearchText.setHint("按微信名搜");
                searchType = 1;
                break;
            case R.id.lly_type_customer_name:
                viewSearchText.setHint("按客户名称搜");
                searchType = 2;
                break;
            case R.id.lly_type_remark:
                viewSearchText.setHint("按备注搜");
                searchType = 3;
                break;
            case R.id.lly_type_contact:
                viewSearchText.setHint("按电话号码搜");
                searchType = 4;
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onWCUserChange() {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        refreshList();
    }
}
