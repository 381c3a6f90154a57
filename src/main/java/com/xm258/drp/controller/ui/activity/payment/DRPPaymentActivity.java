/*
 * Lists outstanding receivable or payable bills a page at a time, shows the matching total, tracks
 * which bills the user ticks and hands them to DRPBalanceActivity to settle. Operation permissions
 * decide the starting tab, whether the tab switch is shown, and whether bills can be selected and
 * settled. Every list load goes through PaymentDataRouter.loadDetail with the shared listType and
 * pageNumber; first-page results replace dataList and reset the selection, while later pages
 * append to it. The activity registers with PaymentDataManager in onCreate and unregisters in
 * onDestroy, and onAddPamentSuccess reloads the list and the total.
 */
package com.xm258.drp.controller.ui.activity.payment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.item.PayableBillAdapter;
import com.xm258.drp.controller.adapter.item.ReceivableBillAdapter;
import com.xm258.drp.manager.dataManager.DRPAddPaymentListener;
import com.xm258.drp.manager.dataManager.PaymentDataManager;
import com.xm258.drp.model.bean.DRPMoneyAmountBean;
import com.xm258.drp.model.bean.DRPPaymentBean;
import com.xm258.drp.model.bean.DRPPaymentReceiveBean;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.view.EmptyView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DRPPaymentActivity extends EasyActionBarActivity implements DRPAddPaymentListener {

    //基础表单
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.payment)
    TextView payment;

    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.result)
    TextView result;

    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Inflated into the custom title in initView rather than bound by ButterKnife, so initView
     * must run before initListener attaches its listener.
     */
    private RadioGroup radioGroup;

    private PaymentDataRouter presenter;
    private PayableBillAdapter paymentItemDelegate;
    private ReceivableBillAdapter receiveItemDelegate;
    private LinearLayoutManager layoutManager;

    // 1: receivable bills, 2: payable bills
    private int listType = 1;
    /**
     * Next page to request: onFirstPageResult sets it to 2 once page 1 arrives, and each non-empty
     * later page raises it by one, so after pages 1 and 2 have loaded it holds 3.
     */
    private int pageNumber = 1;

    /**
     * Backs the adapter and holds the current tab's bills, all of one bean type; the adapter
     * chooses a registered delegate for each element.
     */
    private List dataList = new ArrayList<>();
    /**
     * Copies of the delegates' current selections, one list per bill type; onSettleClick sends the
     * one that matches listType.
     */
    private ArrayList<DRPPaymentBean.DataBean> selectedPayments = new ArrayList<>();
    private ArrayList<DRPPaymentReceiveBean.DataBean> selectedReceives = new ArrayList<>();

    @Override
    public int onCreate() {
        // Paired with unregister in onDestroy.
        PaymentDataManager.getInstance().register(this);
        return R.layout.activity_drp_payment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PaymentDataManager.getInstance().unregister(this);
    }

    @Override
    public void initData() {
        presenter = new PaymentDataRouter();
    }

    @Override
    public void initView() {
        setTitle("");
        OverScrollHelper.setup(overScrollLayout);

        RelativeLayout customLayout = getCustomTitleView();
        View view = LayoutInflater.from(this).inflate(R.layout.drpsalestitle, null);
        radioGroup = view.findViewById(R.id.radioGroup);
        RadioButton radioleft = view.findViewById(R.id.radioleft);
        RadioButton radioright = view.findViewById(R.id.radioright);

        radioleft.setText("待收款");
        radioright.setText("待付款");
        customLayout.addView(view);

        // Starts on receivables when permission 7130 is granted, and shows the tab switch only if
        // 7134 is granted too; without 7130 it starts on payables with the switch hidden and a
        // fixed title.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7130L) == PermissionDataManager.sPermissionAllow) {
            // 待收款
            listType = 1;
            if (PermissionDataManager.getInstance().hasOperationPermissionForId(7134L) != PermissionDataManager.sPermissionAllow) {
                setTitle("待收款");
                radioGroup.setVisibility(View.GONE);
            }
        } else {
            // 待付款
            listType = 2;
            setTitle("待付款");
            radioGroup.setVisibility(View.GONE);
        }

        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(this, dataList);

        // Each delegate gets a flag telling whether its bill type may be settled;
        // onFirstPageResult checks the same two permissions to decide whether the settle button is
        // visible.
        paymentItemDelegate = new PayableBillAdapter(PermissionDataManager.getInstance().hasOperationPermissionForId(7136L) == PermissionDataManager.sPermissionAllow);
        adapter.addItemViewDelegate(paymentItemDelegate);

        receiveItemDelegate = new ReceivableBillAdapter(PermissionDataManager.getInstance().hasOperationPermissionForId(7132L) == PermissionDataManager.sPermissionAllow);
        adapter.addItemViewDelegate(receiveItemDelegate);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        showLoading();
        // First load for the starting tab; on success onFirstPageResult fills the list and sets
        // pageNumber to 2.
        presenter.loadDetail(listType, pageNumber, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onFirstPageResult(data);
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
                dismissLoading();
            }
        });

        // The total is fetched separately from the list, so it may arrive before or after the
        // page.
        loadMoneyTotal(listType);

    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onTabChanged(radioGroup, checkedId));
        result.setOnClickListener(v -> onSettleClick(v));
        // Each delegate reports its whole current selection, which replaces the stored copy.
        paymentItemDelegate.setSelectionCallback(selection -> onPaymentSelectionChanged(selection));
        receiveItemDelegate.setSelectionCallback(selection -> onReceiveSelectionChanged(selection));
        // Pull-down reloads page 1; pull-up fetches pageNumber, which a successful first-page
        // result has left at 2 or higher.
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }

            @Override
            public void onLoading() {
                loadNextPage();
            }
        });
    }

    private void reloadFirstPage() {
        pageNumber = 1;
        // Only the failure path calls finishRefresh here, because on success onFirstPageResult
        // does it.
        presenter.loadDetail(listType, pageNumber, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onFirstPageResult(data);
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
                overScrollLayout.finishRefresh();
                dismissLoading();
            }
        });
    }

    /**
     * Requests pageNumber without changing it; onLoadMoreResult advances it only when the page has
     * items, so a failed or empty load asks for the same page next time.
     */
    private void loadNextPage() {
        presenter.loadDetail(listType, pageNumber, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onLoadMoreResult(data);
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
                overScrollLayout.finishLoading(false);
                dismissLoading();
            }
        });
    }

    /**
     * Example: with pageNumber at 2, a result with 10 bills appends them, moves pageNumber to 3
     * and ends loading with false; an empty or null list ends loading with true and keeps 2; a
     * null result ends loading with false.
     */
    private void onLoadMoreResult(Object data) {
        if (data != null) {
            if (data instanceof DRPPaymentBean) {
                List<DRPPaymentBean.DataBean> all = ((DRPPaymentBean) data).getData();
                if (all != null && all.size() > 0) {
                    pageNumber++;
                    dataList.addAll(all);
                    overScrollLayout.finishLoading(false);
                } else {
                    overScrollLayout.finishLoading(true);
                }
            } else {
                // Any non-null result that is not a DRPPaymentBean is read as a
                // DRPPaymentReceiveBean.
                List<DRPPaymentReceiveBean.DataBean> all = ((DRPPaymentReceiveBean) data).getData();
                if (all != null && all.size() > 0) {
                    pageNumber++;
                    dataList.addAll(all);
                    overScrollLayout.finishLoading(false);
                } else {
                    overScrollLayout.finishLoading(true);
                }
            }
        } else {
            overScrollLayout.finishLoading(false);
        }

        //无数据展示
        if (dataList.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    private void onReceiveSelectionChanged(List<DRPPaymentReceiveBean.DataBean> selection) {
        // The settle button label shows the count; for example, three ticked bills give a label
        // ending in (3).
        result.setText("结算" + "(" + selection.size() + ")");
        selectedReceives.clear();
        selectedReceives.addAll(selection);
    }

    private void onPaymentSelectionChanged(List<DRPPaymentBean.DataBean> selection) {
        result.setText("结算" + "(" + selection.size() + ")");
        selectedPayments.clear();
        selectedPayments.addAll(selection);
    }

    /**
     * Switching tabs clears both selections and resets paging before the new first page loads, so
     * a settle does not send bills selected on the other tab.
     */
    private void onTabChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.radioleft:
                listType = 1;
                break;
            case R.id.radioright:
                listType = 2;
                break;
        }
        loadMoneyTotal(listType);
        pageNumber = 1;
        paymentItemDelegate.clearSelection();
        receiveItemDelegate.clearSelection();
        selectedPayments.clear();
        selectedReceives.clear();

        showLoading();
        presenter.loadDetail(listType, pageNumber, new Callback() {
            @Override
            public void onSuccess(Object data) {
                onFirstPageResult(data);
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
                dismissLoading();
            }
        });
    }

    /**
     * Clears the selection on every result, including null, but replaces dataList only when the
     * response carries a non-null list; a null result keeps the old rows and leaves pageNumber as
     * it was.
     */
    private void onFirstPageResult(Object data) {
        //清除选项
        receiveItemDelegate.clearSelection();
        paymentItemDelegate.clearSelection();
        selectedPayments.clear();
        selectedReceives.clear();

        if (data != null) {
            pageNumber = 2;
            result.setText("结算(0)");
            if (data instanceof DRPPaymentBean) {
                // The settle button is shown per bill type using the same permissions that enabled
                // selection in initView.
                result.setVisibility(PermissionDataManager.getInstance().hasOperationPermissionForId(7136L) == PermissionDataManager.sPermissionAllow ? View.VISIBLE : View.GONE);
                payment.setText("待付金额");

                List<DRPPaymentBean.DataBean> all = ((DRPPaymentBean) data).getData();
                if (all != null) {
                    dataList.clear();
                    dataList.addAll(all);
                    // Jumps back to the top because the rows were replaced.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            } else {
                result.setVisibility(PermissionDataManager.getInstance().hasOperationPermissionForId(7132L) == PermissionDataManager.sPermissionAllow ? View.VISIBLE : View.GONE);
                payment.setText("待收金额");

                List<DRPPaymentReceiveBean.DataBean> all = ((DRPPaymentReceiveBean) data).getData();
                if (all != null) {
                    dataList.clear();
                    dataList.addAll(all);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }

        // Ends a pull-down refresh in every case, including the initial load and tab changes.
        overScrollLayout.finishRefresh();

        //无数据展示
        if (dataList.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * type picks which field of DRPMoneyAmountBean is shown, the unpaid amount for 2 and the
     * unreceived amount otherwise; a failure shows a zero amount.
     */
    private void loadMoneyTotal(int type) {
        PaymentDataManager.getInstance().getMoneyAmount(type, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (type == 2) {
                    total.setText("￥" + StringUtils.decimal(((DRPMoneyAmountBean) data).getNot_payed_amount()));
                } else {
                    total.setText("￥" + StringUtils.decimal(((DRPMoneyAmountBean) data).getNot_received_amount()));
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                total.setText("￥0.00");
            }
        });
    }

    private void showEmptyView() {
        if (listType == 2) {
            emptyView.showMessage("暂无待付款单记录", R.mipmap.search_no_record_gray);
        } else {
            emptyView.showMessage("暂无待收款单记录", R.mipmap.search_no_record_gray);
        }
    }

    private void hideEmptyView() {
        emptyView.hide();
    }

    /**
     * Passes listType as balance_type and the matching selection as list, and DRPBalanceActivity
     * reads both from the intent; an ArrayList is passed because that extra is put as a
     * Serializable. Nothing is launched while the selection is empty.
     */
    private void onSettleClick(View v) {
        switch (listType) {
            case 1:
                if (selectedReceives.size() > 0) {
                    Intent intent = new Intent(this, DRPBalanceActivity.class);
                    intent.putExtra("balance_type", listType);
                    intent.putExtra("list", selectedReceives);
                    startActivity(intent);
                } else {
                    ToastUtils.show("请选择待收款的订单");
                }
                break;
            case 2:
                if (selectedPayments.size() > 0) {
                    Intent intent = new Intent(this, DRPBalanceActivity.class);
                    intent.putExtra("balance_type", listType);
                    intent.putExtra("list", selectedPayments);
                    startActivity(intent);
                } else {
                    ToastUtils.show("请选择待付款的订单");
                }
                break;
        }
    }

    /**
     * Clears the selection, resets the button label, and reloads page 1 and the total for the
     * current tab; the showLoading here is dismissed by the reload's callbacks.
     */
    @Override
    public void onAddPamentSuccess() {
        showLoading();
        receiveItemDelegate.clearSelection();
        paymentItemDelegate.clearSelection();
        result.setText("结算(0)");
        pageNumber = 1;
        reloadFirstPage();
        loadMoneyTotal(listType);
    }
}
