/*
 * Base for customer detail list fragments. setupViews builds a multi-type adapter over dataList
 * with a header row, an optional item row and an empty-view row. When load-more is enabled it also
 * adds a tab row that switches the list type. Subclasses supply layout binding and loading, and
 * may override the item type, its click listener and the header listener, which default to null
 * here. The two tab callbacks share the selectable and multiSelect flags, so only an actual change
 * of tab sets listType and runs its hook.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.type.CustomerTabType;
import com.xm258.crm2.sale.controller.type.EmptyViewDelegate;
import com.xm258.crm2.sale.model.vo.CustomerTab;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * CRM2.0 客户详情Fragment基类
 */

public abstract class BaseCustomerDetailFragment extends CRMDetailFragment {


    /**
     * Argument keys for the customer type and id, used when packing fragment arguments, as
     * BizChanceDetailActiveFragment.newInstance does.
     */
    protected static String customerTypeKey = "CUSTOMER_TYPE";
    protected static String customerIdKey = "CUSTOMER_ID";

    protected CRMDetailFragment.CustomerType customerType;
    protected long customerId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected void setupViews(View rootView){
        layoutManager = new LinearLayoutManager(context);
        rv_main_list.setLayoutManager(layoutManager);
        adapter = new MultiItemTypeAdapter<Object>(context, dataList);
        // Delegates are registered in this order: header, subclass item type, empty view, then
        // tabs. The item type is added, together with its click listener, only when createItemType
        // returns one, which this base never does.
        addHeaderDelegate();
        CustomerDetailBaseType itemViewDelegate = createItemType();
        if (itemViewDelegate != null) {
            itemViewDelegate.setListener(createItemClickListener());
            adapter.addItemViewDelegate(itemViewDelegate);
        }
        adapter.addItemViewDelegate(new EmptyViewDelegate());
        if (isLoadMoreEnabled()) {
            addTabDelegate();
        }
    }

    @Override
    protected int getListType() {
        // Returns the list type last stored by a tab switch.
        return listType;
    }

    @Override
    protected void addHeaderDelegate() {
        CustomerDetailHeadType headType = new CustomerDetailHeadType();
        headType.setListener(createHeaderClickListener());
        adapter.addItemViewDelegate(headType);
    }

    @Override
    protected CustomerDetailBaseType createItemType() {
        return null;
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        return null;
    }

    /**
     * 添加Tab切换代理
     */
    private void addTabDelegate() {
        CustomerTabType tabType = new CustomerTabType(isRefreshEnabled());
        tabType.setListener(new CustomerTabType.OnCheckTabListener() {
            @Override
            public void onSaleChecked(int type) {
                // Acts only when the sale tab was not already active. It stores the type, runs
                // onBeforeLoad, then marks sale active and service inactive, so repeated taps do
                // nothing. The service branch mirrors this with onAfterLoad and the flags swapped.
                if (!selectable) {
                    listType = type;
                    onBeforeLoad();
                    //重新刷新页面，加载不同类型数据
                    selectable = true;
                    multiSelect = false;
                }
            }
            @Override
            public void onServiceChecked(int type) {
                if (!multiSelect) {
                    listType = type;
                    onAfterLoad();
                    //重新刷新页面，加载不同类型数据
                    multiSelect = true;
                    selectable = false;
                }
            }
        });
        adapter.addItemViewDelegate(tabType);
        // A CustomerTab row is appended to dataList so the tab delegate has an item to draw.
        dataList.add(new CustomerTab());
    }



    @Override
    protected void onBeforeLoad() {
    }

    @Override
    protected void onAfterLoad() {
    }

    @Override
    public boolean needsRefreshOnResume() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // userVisible is stored before the superclass receives the new hint.
        this.userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {
        return null;
    }

    @Override
    protected abstract void bindLayout(View rootView);
    @Override
    protected abstract void loadData();

}
