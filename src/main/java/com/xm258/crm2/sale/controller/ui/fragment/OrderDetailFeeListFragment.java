/*
 * Shows the fee records of a sale order as a list. When the page is editable and the user passes
 * operation permission check 7302, the list is headed by an "add fee" row. initViews reads the
 * arguments set by newInstance, and initData installs the header and fee row delegates. bindEvents
 * fetches fees from FeeDataManager and appends them to items2 behind any header string. The
 * fragment registers with FeeDataManager in onPreInit and unregisters in onDestroyExtra; in
 * between, any fee or fee-approval change reruns bindEvents to reload the list.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.type.FeeListDelegate;
import com.xm258.crm2.sale.controller.ui.activity.FeeAddActivity;
import com.xm258.crm2.sale.controller.ui.activity.FeeDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.FeeApproveChangeListener;
import com.xm258.crm2.sale.interfaces.notify.FeeChangeListener;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.model.bean.FeeListBean;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFeeListFragment extends CRMBaseListFragment implements FeeApproveChangeListener, FeeChangeListener{
    public static String ARG_ORDER_ID = "ORDER_ID";
    public static String ARG_CUSTOMER_ID = "CUSTOMER_ID";
    public static String ARG_READ_ONLY = "READ_ONLY";
    private long orderId;
    private long customerId;
    private boolean readOnly = false;
    /**
     * Holds the last loaded batch of fees so a reload can remove exactly those objects from items2
     * and keep the header row.
     */
    private List<FeeListBean> fees = new ArrayList<>();
    private FeeListDelegate feeDelegate;
    //用于添加数据
    protected List<Object> items2 = new ArrayList<>();

    /**
     * Only the fee delegate installs this listener, so the clicked object can be cast to
     * FeeListBean; readOnly is passed so the detail page opens in the same mode as this list.
     */
    BaseItemViewDelegate.OnItemViewClickListener itemClickListener = new BaseItemViewDelegate.OnItemViewClickListener() {
        @Override
        public void OnItemViewClick(Object o, int position) {
            openFeeDetail((FeeListBean) o, position);
        }

        public void openFeeDetail(FeeListBean data, int position) {
            FeeDetailActivity.start(getActivity(), data.getId(), readOnly);
        }
    };

    /**
     * The order id and read-only flag go into the arguments Bundle, so a fragment recreated by the
     * system gets the same values.
     */
    public static OrderDetailFeeListFragment newInstance(long orderId, boolean readOnly) {
        Bundle args = new Bundle();
        args.putLong(ARG_ORDER_ID, orderId);
        args.putBoolean(ARG_READ_ONLY, readOnly);

        OrderDetailFeeListFragment fragment = new OrderDetailFeeListFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Must stay paired with the unregister in onDestroyExtra so change callbacks stop once the
     * fragment is torn down.
     */
    @Override
    protected void onPreInit() {
        FeeDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroyExtra() {
        FeeDataManager.getInstance().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * getArguments() is used without a null check, so the fragment must be created through
     * newInstance or given arguments, or this throws a NullPointerException.
     */
    @Override
    protected void initViews() {
        Bundle args = getArguments();
        customerId = args.getLong(ARG_ORDER_ID);
        readOnly = args.getBoolean(ARG_READ_ONLY);
    }

    /**
     * 初始化数据源
     */
    @Override
    protected void initData() {
        // 头部添加按钮
        if ( !readOnly && SalePermissionChecker.hasOperationPermission(7302L) ) {
            // The header delegate and its single item are added only on the editable, permitted
            // path; otherwise the list holds fee rows only.
            CustomerDetailHeadType headDelegate = new CustomerDetailHeadType();
            headDelegate.setListener(createHeadClickListener());
            addItemDelegate(headDelegate);

            // 添加数据源
            items2.clear();
            // items2 is cleared first so repeated calls leave exactly one header string at index
            // 0, ahead of any fees.
            items2.add(new String("添加费用"));
            setItems(items2);
        }

        this.feeDelegate = new FeeListDelegate();
        feeDelegate.setOnItemClickListener(itemClickListener);
        feeDelegate.setShowExtraLayout(false);
        addItemDelegate(feeDelegate);
    }

    @NonNull
    private CustomerDetailHeadType.OnClickHeaderListener createHeadClickListener() {
        return new CustomerDetailHeadType.OnClickHeaderListener() {
            @Override
            public void onClickHead(View view) {
                //添加费用
                Intent intent = new Intent(getActivity(), FeeAddActivity.class);
                intent.putExtra(FeeAddActivity.EXTRA_CUSTOMER_ID, orderId);
                intent.putExtra(FeeAddActivity.EXTRA_ORDER_ID, customerId);
                getActivity().startActivity(intent);
            }

        };
    }

    /**
     * Replaces the previous fee batch in items2: removeAll drops the old fee objects, the new list
     * is copied into fees and appended, so the header stays first. Example: [header, f1, f2]
     * reloaded with [f3] becomes [header, f3]. On failure the message is toasted and the list is
     * left as it was.
     */
    @Override
    protected void bindEvents() {
        FeeDataManager.getInstance().getFeesWithSaleOrder(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                onFeesLoaded((List<FeeListBean>) result);
            }

            public void onFeesLoaded(List<FeeListBean> data) {
                items2.removeAll(fees);
                fees.clear();
                fees.addAll(data);
                items2.addAll(fees);
                setItems(items2);
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                ToastUtils.show(s);
            }
        });
    }

    @Override
    protected String getEmptyText() {
        return "暂无费用";
    }

    /**
     * Visibility depends on fees alone, not items2, so a list holding only the header row still
     * shows the empty text.
     */
    @Override
    protected void refreshEmptyView() {
        if (llyEmptyView != null) {
            llyEmptyView.setVisibility(ListUtils.isEmpty(fees) ? View.VISIBLE : View.GONE);
        }
        if (tvEmptyContent != null) {
            tvEmptyContent.setText(getEmptyText());
        }
    }

    /**
     * Both change callbacks reload the whole list instead of patching single rows.
     */
    @Override
    public void onFeeApproveChange() {
        bindEvents();
    }

    @Override
    public void onFeeChange(Type type) {
        bindEvents();
    }
}
