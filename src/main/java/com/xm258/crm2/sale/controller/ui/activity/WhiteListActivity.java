/*
 * Paged list of white-list entries on top of CRMListActivity. loadList() prepares pageInfo and
 * requestList() queries WhiteListManager, whose callback appends or replaces rows and rolls the
 * page back when none came in. A row tap opens its detail; a tap on its dispatch view stores the
 * entry in selectedWhiteListBiz, then either starts a reason picker, whose OK result goes through
 * onActivityResult() into dispatchWhiteList(), or shows a tip dialog. A customer change notice
 * reloads page 1.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.WhiteListDelegate;
import com.xm258.crm2.sale.controller.ui.fragment.SearchDialogWhiteListFragment;
import com.xm258.crm2.sale.interfaces.notify.CustomerChangeListener;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.db.bean.DBRuleWhiteList;
import com.xm258.crm2.sale.model.request.WhiteListGetRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.data.ProductManager;
import com.xm258.utils.CommonUtils;
import com.xm258.view.PullLayoutView;

import java.util.ArrayList;
import java.util.List;

public class WhiteListActivity extends CRMListActivity implements Toolbar.OnMenuItemClickListener,
        BaseItemViewDelegate.OnItemChildViewClickListener, BaseItemViewDelegate.OnItemViewClickListener,
        CustomerChangeListener {
    protected WhiteListBiz selectedWhiteListBiz;

    @Override
    protected boolean isUseIntentTitle() {
        return false;
    }

    @Override
    protected void onPreCreate() {
        // Paired with the unregister in onRelease(); this activity is the CustomerChangeListener
        // handed to the manager.
        WhiteListManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        WhiteListManager.getInstance().unregister(this);
    }

    @Override
    protected void bindExtraViews() {
        // Every click on the search menu reaches onMenuItemClick(); a null or empty title becomes
        // an empty string.
        initToolbar(R.menu.menu_search, TextUtils.isEmpty(title) ? "" : title, this);

        WhiteListDelegate delegate = new WhiteListDelegate(getDelegateMode());
        delegate.setOnItemClickListener(this);
        delegate.setOnItemChildViewClickListener(this);
        addItemDelegate(delegate);
    }

    @Override
    protected void bindExtraData() {
        loadList(false);
    }

    protected void loadList(boolean loadMore) {
        WhiteListGetRequest request = createRequest();
        // Example: with 20 rows loaded on page 1, a load-more moves to page 2; a refresh, or a
        // load-more on an empty list, starts over with a new PageInfoModel while loadMore stays as
        // passed.
        if (loadMore && dataList.size() != 0) {
            pageInfo.page++;
        } else {
            // handleList() treats 20 returned rows as a full page, matching the 20 given here.
            pageInfo = new PageInfoModel(20, 1, 0L);
        }
        request.page_info = pageInfo;
        requestList(request, loadMore);
    }

    @Override
    protected void onPrepare() {
        // None of these calls takes a callback here, so nothing in this class waits on them or
        // sees their outcome.
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerDataManager.getInstance().syncCustomerInfoPermission();
        CustomerGroupManager.getInstance().syncIncrement();

        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters(null, null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters(null, null);

        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement();

        ProductManager.getInstance().getDataManager().refreshProducts();
        ProductManager.getInstance().getDataManager().refreshProductCategories();

        FormDataManager.getInstance().getFormIncrement();
        FormDataManager.getInstance().getFormIconIncrement(11);

        BizChanceDataManager.getInstance().fetchSaleProcessIncrement(null);
    }

    /**
     * Protected hooks let a subclass change the delegate mode and the request type without
     * touching the paging logic.
     */
    protected int getDelegateMode() {
        return 1;
    }

    protected WhiteListGetRequest createRequest() {
        return new WhiteListGetRequest();
    }

    protected void requestList(WhiteListGetRequest request, final boolean loadMore) {
        showLoading();
        WhiteListManager.getInstance().queryWhiteList(request, new DataCallback() {

            @Override
            public void onSuccess(Object value) {
                handleList((CommonListBean<WhiteListBiz>) value);
            }

            void handleList(CommonListBean<WhiteListBiz> response) {
                dismissLoading();
                // The returned identity stays on pageInfo for the next load-more; a refresh
                // discards it with a fresh PageInfoModel.
                pageInfo.identity = response.identity;
                // Example: requesting page 3 and getting no rows sets page back to 2, so the next
                // load-more asks for page 3 again.
                if (ListUtils.isEmpty(response.list) && pageInfo.page > 1) {
                    pageInfo.page--;
                }
                if (loadMore) {
                    appendData(response.list);
                } else {
                    setDataAndScroll(response.list, 0);
                }
                // Passes true only when exactly 20 rows arrive, and false for any shorter page.
                finishRefresh(response.list.size() == 20);
            }

            @Override
            public void onFail(String reason) {
                dismissLoading();
                ToastUtils.show(reason);
                // A failed load-more undoes the page increment; page 1 is never lowered.
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
        });
    }

    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }

    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    @Override
    protected int getConditionLayoutRes() {
        return 0;
    }

    /**
     * Search
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Every menu item opens the search dialog, and false is returned to the toolbar.
        openSearchDialog();
        return false;
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        super.onLoadMore(view);
        // Load-more and refresh differ only in the loadMore flag given to loadList().
        loadList(true);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        super.onRefresh(view);
        loadList(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying data is read as the picked reason under "return_value" and
        // applied to selectedWhiteListBiz; an empty string shows a not-selected toast instead.
        if (Activity.RESULT_OK == resultCode && null != data) {
            String reason = data.getStringExtra("return_value");
            if (!reason.isEmpty()) {
                dispatchWhiteList(reason);
            } else {//未选择
                ToastUtils.show(getText(R.string.text_un_select_reason));
            }
        }
    }

    @Override
    public void onCustomerChangeSuccess() {
        // Any customer change notice resets paging and reloads from page 1.
        reloadFirstPage();
    }

    /**
     * Item点击
     */
    @Override
    public void OnItemViewClick(Object itemModel, int position) {
        // The row is taken from dataList by position, not from itemModel, and kept so later
        // actions refer to it.
        selectedWhiteListBiz = (WhiteListBiz) dataList.get(position);
        openDetail(selectedWhiteListBiz);
    }

    /**
     * 转出
     */
    @Override
    public void OnItemChildViewClick(View view, Object itemModel, int position) {
        // Only the dispatch view reacts; the current white-list rule decides whether a reason must
        // be picked.
        if (view.getId() == R.id.rl_white_dispatch) {
            selectedWhiteListBiz = (WhiteListBiz) dataList.get(position);
            DBRuleWhiteList whiteListRule = WhiteListManager.getInstance().getWhiteListRule();
            if (whiteListRule.getTo_is_using()) {
                // Request code 11 starts the reason picker; its OK result returns through
                // onActivityResult() to dispatchWhiteList().
                DispatchReasonActivity.startForResult(WhiteListActivity.this, 11, "选择转出原因", SaleTabUtils.convertReasons(whiteListRule.getToReasonList()));
            } else {
                // With reason selection off, a tip dialog from CommonUtils is shown instead of the
                // picker.
                c dialog = CommonUtils.showTipDialog(WhiteListActivity.this, "确定转出白名单？");
                dialog.a(false);
                dialog.c(Gravity.CENTER);
                dialog.btnText(new String[]{});
                dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
            }
        }
    }

    /**
     * Open search dialog page
     */
    protected void openSearchDialog() {
        SearchDialogWhiteListFragment dialog = new SearchDialogWhiteListFragment();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.processDialog);
        dialog.showDialog(getSupportFragmentManager());
    }

    protected void reloadFirstPage() {
        loadList(false);
    }

    protected void openDetail(WhiteListBiz whiteListBiz) {
        WhiteCustomerDetailActivity.start(this, whiteListBiz);
    }

    protected void dispatchWhiteList(final String reason) {
        // The manager call takes a list, so the selected customer_id is wrapped in one;
        // selectedWhiteListBiz must already be set by the child-view click.
        List<Long> customerIds = new ArrayList<>();
        customerIds.add(selectedWhiteListBiz.customer_id);
        WhiteListManager.getInstance().moveCustomersOut(customerIds, reason, new DataCallback() {
            @Override
            public void onSuccess(Object value) {
                // Success only shows a toast; the list is not reloaded from here.
                ToastUtils.show(getText(R.string.text_execute_success));
            }

            @Override
            public void onFail(String reason) {
                ToastUtils.show(reason);
            }
        });
    }
}
