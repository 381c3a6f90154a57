/*
 * Reuses the customer list as a picker. startSelect stores a caller's callback in a static field,
 * and createItemDelegate hands that callback to the row adapter in select mode so that tapping a
 * row delivers that customer. The search action opens the search screen in pick mode with a
 * callback that forwards the chosen customer and closes this screen. The static callback is
 * cleared on destroy, back, swipe back and finish, so a later picker starts without it.
 */
package com.xm258.drp.controller.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.xm258.R;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.drp.controller.adapter.item.CustomerAdapter;
import com.xm258.drp.model.bean.DRPCustomerListResponse;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import rx.functions.Action1;

public class DRPCustomerListSelectActivity extends DRPCustomerListActivity {
    /**
     * Kept in a static field because an Intent cannot carry it; only one picker callback exists at
     * a time, and a second startSelect overwrites the first.
     */
    private static Action1<DRPCustomerListResponse.DataBean> selectCallback;

    /**
     * 选择客户
     */
    public static void startSelect(Context context, Action1<DRPCustomerListResponse.DataBean> callback) {
        context.startActivity(new Intent(context, DRPCustomerListSelectActivity.class));
        selectCallback = callback;
    }

    @Override
    public void initView() {
        super.initView();

        // Picking mode hides the sort and filter bar.
        condition_layout.setVisibility(View.GONE);
    }

    @Override
    protected ItemViewDelegate createItemDelegate() {
        ItemViewDelegate delegate = super.createItemDelegate();
        if (delegate instanceof CustomerAdapter) {
            CustomerAdapter adapter = (CustomerAdapter) delegate;
            // Only a CustomerAdapter delegate is switched to select mode; any other delegate is
            // returned unchanged.
            adapter.selectMode = true;
            adapter.selectCallback = selectCallback;
        }
        return delegate;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean hasConsumed = true;
        switch (item.getItemId()) {
            case R.id.crm_search:
                DRPCustomerSearchActivity.start(this, true, new Action1<DRPCustomerListResponse.DataBean>() {
                    @Override
                    public void call(DRPCustomerListResponse.DataBean customerBean) {
                        // Forwards the search result to the original caller, then drops the
                        // callback before finishing.
                        selectCallback.call(customerBean);
                        selectCallback = null;
                        finish();
                    }
                });
                break;
            default:
                // Every other item, such as add, keeps the parent behavior and its return value.
                hasConsumed = super.onMenuItemClick(item);
        }
        return hasConsumed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectCallback = null;
        CustomerDataManager.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        selectCallback = null;
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        super.onSwipeBackLayoutExecuted();
        selectCallback = null;
    }

    @Override
    protected void activityDidFinish() {
        super.activityDidFinish();
        selectCallback = null;
    }

}
