/*
 * Searches whitelist entries by name as the user types and shows them in a paged list, from which
 * the user can open an entry's detail or move its customer out of the whitelist. The text watcher
 * resets pageInfo and calls loadWhiteList, whose callback passes the page to updateList; pull-up
 * load-more advances pageInfo from the last item and calls the same loader. items is the backing
 * list of adapter8. selectedItem is set by the click listeners before openDetail or transferOut
 * reads it. A pageInfo.id of 0 marks a first page that replaces the list; any other id appends.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.SearchWhiteListDelegate;
import com.xm258.crm2.sale.controller.ui.activity.DispatchReasonActivity;
import com.xm258.crm2.sale.controller.ui.activity.WhiteCustomerDetailActivity;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.db.bean.DBRuleWhiteList;
import com.xm258.crm2.sale.model.request.WhiteListGetRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.telnozo.log.Logger;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchDialogWhiteListFragment extends SearchDialogCustomerFragment implements AdapterView.OnItemClickListener {


    /**
     * Built in initAdapter; updateList passes it the current keyword on every refresh.
     */
    SearchWhiteListDelegate itemDelegate;
    protected MultiItemTypeAdapter<WhiteListBiz> adapter8;
    /**
     * Backing list of adapter8: cleared when the keyword is empty or a first page (id 0) arrives,
     * appended to for later pages.
     */
    protected List<WhiteListBiz> items = new ArrayList<>();
    protected WhiteListBiz selectedItem;
    /**
     * Shared paging state: reset for a new search and after a transfer, advanced by load-more, and
     * rolled back when a page comes back empty or fails.
     */
    protected PageInfoModel pageInfo = new PageInfoModel();

    /**
     * position indexes items directly, which holds because adapter8 has this one delegate and one
     * row per item.
     */
    protected BaseItemViewDelegate.OnItemViewClickListener itemViewClickListener = new BaseItemViewDelegate.OnItemViewClickListener() {
        @Override
        public void OnItemViewClick(Object data, int position) {
            selectedItem = items.get(position);
            openDetail();
        }
    };

    BaseItemViewDelegate.OnItemChildViewClickListener itemChildViewClickListener = new BaseItemViewDelegate.OnItemChildViewClickListener() {
        @Override
        public void OnItemChildViewClick(View view, Object data, int position) {
            selectedItem = items.get(position);
            // When the rule has reasons in use, the user must pick one from its reason list before
            // transferOut runs.
            DBRuleWhiteList rule = WhiteListManager.getInstance().getWhiteListRule();
            if (rule.getTo_is_using()) {
                List<String> list = rule.getToReasonList();
                // The chosen reason goes to transferOut, which uses the selectedItem stored just
                // above.
                DispatchReasonActivity.start(getContext(), "选择转出原因", SaleTabUtils.toArrayList(list), new DispatchReasonActivity.ReasonSelectedListener() {
                    @Override
                    public void onReasonSelected(String data) {
                        transferOut(data);
                    }
                });
            } else {
                c dialog = CommonUtils.showTipDialog(getContext(), "确定转出白名单？");
                dialog.a(false);
                dialog.c(Gravity.CENTER);
                dialog.btnText(new String[]{});
                dialog.setOnBtnClickL(new OnBtnClickL[]{});
            }
        }
    };

    @Override
    protected void initAdapter() {
        // adapter8 is given items itself, so changes to items show after notifyDataSetChanged.
        adapter8 = new MultiItemTypeAdapter<>(getContext(), items);
        itemDelegate = new SearchWhiteListDelegate(getContext(), getListType());
        itemDelegate.setOnItemClickListener(itemViewClickListener);
        itemDelegate.setOnItemChildViewClickListener(itemChildViewClickListener);
        adapter8.addItemViewDelegate(itemDelegate);
        plvCrmSearch.setAdapter(adapter8);
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        // The fragment is the list's item listener, but row taps are handled by the delegate
        // listeners set in initAdapter.
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d("");
    }

    @Override
    protected boolean shouldHideTips() {
        return true;
    }

    @Override
    protected TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword is read later by load-more, the refresh after a transfer, and updateList
                // for highlighting.
                keyword = s.toString().trim();
                String key = s.toString().trim();
                keyword = key;
                // A keyword that is empty after trimming, such as "  ", sends no request: it
                // clears the results and shows crmTransfer instead of the content area.
                if (TextUtils.isEmpty(keyword)) {
                    items.clear();
                    adapter8.notifyDataSetChanged();
                    llyContent.setVisibility(View.GONE);
                    crmTransfer.setVisibility(View.VISIBLE);
                } else {
                    llyContent.setVisibility(View.VISIBLE);
                    crmTransfer.setVisibility(View.GONE);
                    // New search: id 0 makes updateList replace the list, page restarts at 1 with
                    // 20 per page, and identity takes the current time.
                    pageInfo.id = 0;
                    pageInfo.page = 1;
                    pageInfo.limit = 20;
                    pageInfo.identity = System.currentTimeMillis();
                    loadWhiteList(pageInfo, key);
                }
            }
        };
    }

    protected void loadWhiteList(PageInfoModel pageInfo, String key) {
        // One condition on the "name" field with the typed key; the code 3 is passed through as
        // given.
        List<ConditionFilterModel> conditionFilterModels = ConditionFilterModel.createConditionModels(new ConditionFilterModel("name", key, 3));
        WhiteListGetRequest request = new WhiteListGetRequest(conditionFilterModels, pageInfo);
        WhiteListManager.getInstance().queryWhiteListSecond(request, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast unchecked, so the manager must deliver a CommonListBean of
                // WhiteListBiz here.
                handleList((CommonListBean<WhiteListBiz>) data);
            }

            public void handleList(CommonListBean<WhiteListBiz> listModel) {
                // an empty page does not advance the page counter
                if (ListUtils.isEmpty(listModel.list)) {
                    // An empty later page undoes the increment from onLoadMore, e.g. page 3 empty
                    // drops back to 2, so the next load-more asks for 3 again.
                    if (pageInfo.page > 1) {
                        pageInfo.page--;
                    }
                }
                // pageInfo here is the parameter, which every caller passes as the fragment's own
                // pageInfo field.
                updateList(pageInfo.id, listModel);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
                // A failed later page is rolled back the same way as an empty one.
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
        });
    }

    protected void updateList(long id, CommonListBean<WhiteListBiz> listModel) {
        // id 0 is a first page that replaces items; any other id is a load-more page that is
        // appended and ends the load-more indicator.
        if (id == 0) {
            items.clear();
        } else {
            finishLoadMore();
        }
        items.addAll(listModel.list);
        this.itemDelegate.setKeyword(keyword);
        adapter8.notifyDataSetChanged();
        // The empty view shows only when no items remain after merging; otherwise the header is
        // built from total_count, not from items.size().
        if (items.isEmpty()) {
            tvCustomerCount.setText("");
            ptrlCmSerch.setVisibility(View.GONE);
            tvCustomerCount.setVisibility(View.GONE);
            llyEmptyViewSearch.setVisibility(View.VISIBLE);
        } else {
            tvCustomerCount.setVisibility(View.VISIBLE);
            tvCustomerCount.setText(buildHighlightTitle(1, listModel.total_count));
            ptrlCmSerch.setVisibility(View.VISIBLE);
            llyEmptyViewSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initRefresh() {
        ptrlCmSerch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down refresh only ends the indicator at once; it does not reload.
                ptrlCmSerch.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // With items present, the request carries the last item's id and the next page,
                // e.g. last id 57 on page 1 gives id 57, page 2; with no items the current
                // pageInfo is sent unchanged.
                if (!ListUtils.isEmpty(items)) {
                    pageInfo.id = items.get(items.size() - 1).id;
                    pageInfo.page++;
                }
                loadWhiteList(pageInfo, keyword);

            }
        });
    }

    protected void openDetail() {
        WhiteCustomerDetailActivity.start(getContext(), selectedItem);
    }

    /**
     * Only the selected entry's customer_id is sent. On success paging is reset as for a new
     * search and the first page is reloaded with the current keyword.
     */
    protected void transferOut(String reason) {
        List<Long> idList = new ArrayList<>();
        idList.add(selectedItem.customer_id);

        WhiteListManager.getInstance().moveCustomersOut(idList, reason, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show(getText(R.string.text_execute_success));
                pageInfo.id = 0;
                pageInfo.page = 1;
                pageInfo.identity = System.currentTimeMillis();
                pageInfo.limit = 20;
                loadWhiteList(pageInfo, keyword);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Passed to SearchWhiteListDelegate in initAdapter; subclasses can override it.
     */
    protected int getListType() {
        return 1;
    }
}
