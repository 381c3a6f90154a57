/*
 * Shows the bills picked on the payment list screen, lets the user choose a payment method and add
 * a note, and after a confirm dialog posts one payment record that settles them all. initData
 * reads the selected items and a balance_type of 1 (receivable bills) or 2 (payable bills) from
 * the launching intent, then totals the outstanding amounts. initView titles the screen and lists
 * the items. balance() rebuilds the request from the same shared selectedItems list, and on a
 * successful post the screen closes.
 */
package com.xm258.drp.controller.ui.activity.payment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.StringUtils;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.item.PayableBillAdapter;
import com.xm258.drp.controller.adapter.item.ReceivableBillAdapter;
import com.xm258.drp.manager.dataManager.PaymentDataManager;
import com.xm258.drp.model.bean.DRPAddPaymentRequestBean;
import com.xm258.drp.model.bean.DRPPaymentBean;
import com.xm258.drp.model.bean.DRPPaymentReceiveBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class DRPBalanceActivity extends EasyActionBarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.payment_receive)
    TextView payment_receive;
    @BindView(R.id.pay_ways)
    View pay_ways;
    @BindView(R.id.tv_pay_ways)
    TextView tv_pay_ways;
    @BindView(R.id.edit_commont)
    EditText edit_commont;
    @BindView(R.id.total_money)
    TextView total_money;
    private MultiItemTypeAdapter orderAdapter;
    /**
     * Raw list holding either DRPPaymentBean.DataBean or DRPPaymentReceiveBean.DataBean items,
     * depending on balanceType; every loop over it casts to the type that balanceType selects, so
     * the two must agree.
     */
    private List selectedItems = new ArrayList<>();
    // 1: receivable bills, 2: payable bills
    private int balanceType;

    @Override
    public int onCreate() {
        return R.layout.activity_drp_balance;
    }

    @Override
    public void initData() {
        // DRPPaymentActivity puts this list in as a Serializable ArrayList; when the extra is
        // absent the list stays empty and the totals below show zero.
        List list = (List) getIntent().getSerializableExtra("list");
        if(list!=null){
            selectedItems.clear();
            selectedItems.addAll(list);
        }
        balanceType =getInt("balance_type");
        // Any balance_type other than 1 or 2 leaves both amount labels untouched.
        switch (balanceType){
            case 2:
            {
                // Sums the unpaid amount of every payable bill; for example, bills with 120.5 and
                // 79.5 outstanding give 200, shown in both labels as formatted by
                // StringUtils.decimal, the second with a currency sign.
                double money=0D;
                for (DRPPaymentBean.DataBean dataBean : (List<DRPPaymentBean.DataBean>) selectedItems) {
                    money+=dataBean.getNot_payed_amount();
                }
                payment_receive.setText(StringUtils.decimal(money));
                total_money.setText("￥"+StringUtils.decimal(money));
            }
                break;
            case 1:
            {
                double money=0D;
                for (DRPPaymentReceiveBean.DataBean dataBean : (List<DRPPaymentReceiveBean.DataBean>) selectedItems) {
                    money+=dataBean.getNot_received_amount();
                }
                payment_receive.setText(StringUtils.decimal(money));
                total_money.setText("￥"+StringUtils.decimal(money));

            }
                break;
        }
    }

    @Override
    public void initView() {
        // Needs initData to have run first, since balanceType is still 0 before then and 0 would
        // fall into the receivable title.
        if (balanceType==2){
            setTitle("付款单");
        }else {
            setTitle("收款单");
        }
        // The adapter is backed by selectedItems itself, so it shows whatever initData put there;
        // both delegates are added because the list may hold either bean type, and false is passed
        // where DRPPaymentActivity passes a permission flag.
        orderAdapter = new MultiItemTypeAdapter<>(this, selectedItems);
        orderAdapter.addItemViewDelegate(new PayableBillAdapter(false));
        orderAdapter.addItemViewDelegate(new ReceivableBillAdapter(false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void initListener() {
        pay_ways.setOnClickListener(view -> {
            showPayWayPicker(view);
        });
    }

    /**
     * Picker labels; the position in this array is what payWayIndex stores and what balance()
     * sends, plus one, as pay_way.
     */
    private String[] payWayNames = {"现金", "刷卡", "微信", "支付宝", "转账汇款", "其他"};
    /**
     * Index of the chosen payment method, 0 until the user picks one, so an untouched picker posts
     * pay_way 1.
     */
    int payWayIndex;

    /**
     * Builds a fresh one-column picker on each tap, preselects the last choice and, on confirm,
     * stores the new index and shows its label.
     */
    private void showPayWayPicker(View view) {
        ArrayList<String> payWays = new ArrayList<>();
        for (String payWayName : payWayNames) {
            payWays.add(payWayName);
        }
        OptionsPickerView<String> payWayPicker = new OptionsPickerView<>(this);
        payWayPicker.setPicker(payWays, null, null, true);
        payWayPicker.setCyclic(false, false, false);
        payWayPicker.setSelectOptions(payWayIndex, 0, 0);
        payWayPicker.setOnOptionsSelectListener((options1, option2, options3) -> {
            payWayPicker.setSelectOptions(options1, 0, 0);
            payWayIndex = options1;
            tv_pay_ways.setText(payWayNames[options1]);
        });
        payWayPicker.show();

    }

    /**
     * Click entry point; settling cannot be changed afterwards, so the post only runs as the
     * dialog's confirm action.
     */
    public void balance(View view) {
        DialogUtils.showNormalDialog(this,"订单结清后不可修改",()->{
            balance();
        });
    }

    private void balance() {
        // Recomputed from the items instead of read from the label, so the posted total matches
        // the bills placed in order_list.
        double total_amount=0;
        showLoading();
        switch (balanceType){
            case 2:
            {
                List<DRPPaymentBean.DataBean>dataL= selectedItems;
                DRPAddPaymentRequestBean pParams=new DRPAddPaymentRequestBean();

                // Picker index 0..5 becomes pay_way 1..6; for example, picking the third entry
                // (index 2) sends 3. pay_type carries balanceType unchanged, 2 in this branch.
                pParams.setPay_way(payWayIndex+1);
                pParams.setPay_type(balanceType);
                // Falls back to an empty comment when the field has no text object.
                String s = edit_commont.getText() != null ? edit_commont.getText().toString() : "";
                pParams.setComment(s);
                List<DRPAddPaymentRequestBean.OrderListBean> order_list=new ArrayList<>();
                for (DRPPaymentBean.DataBean dataBean : dataL) {
                    // Each bill contributes only its relation id and type to order_list; its
                    // unpaid amount goes into the running total.
                    DRPAddPaymentRequestBean.OrderListBean dataBean1 = new DRPAddPaymentRequestBean.OrderListBean();
                    dataBean1.setRelation_id((int) dataBean.getRelation_id());
                    dataBean1.setRelation_type(dataBean.getRelation_type());
                    order_list.add(dataBean1);
                    total_amount+=dataBean.getNot_payed_amount();
                }
                pParams.setOrder_list(order_list);
                pParams.setTotal_payed_amount(total_amount);
                // The loading shown above is dismissed on both outcomes; on success the screen
                // finishes, and on failure it stays open with the chosen method and note so the
                // user can try again.
                PaymentDataManager.getInstance().addPayment(pParams, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        ToastUtils.show("记账成功");
                        finish();
                    }
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ToastUtils.show(msg);
                        dismissLoading();
                    }
                });
            }
                break;
            case 1:
            {
                // Same request as the payable branch, but the items are receivable bills and their
                // unreceived amounts are totalled; that total still goes into total_payed_amount.
                List<DRPPaymentReceiveBean.DataBean> dataL= selectedItems;
                DRPAddPaymentRequestBean pParams=new DRPAddPaymentRequestBean();
                pParams.setPay_way(payWayIndex+1);
                pParams.setPay_type(balanceType);
                String s = edit_commont.getText() != null ? edit_commont.getText().toString() : "";
                pParams.setComment(s);
                List<DRPAddPaymentRequestBean.OrderListBean> order_list=new ArrayList<>();
                for (DRPPaymentReceiveBean.DataBean dataBean : dataL) {
                    DRPAddPaymentRequestBean.OrderListBean dataBean1 = new DRPAddPaymentRequestBean.OrderListBean();
                    dataBean1.setRelation_id((int) dataBean.getRelation_id());
                    dataBean1.setRelation_type(dataBean.getRelation_type());
                    order_list.add(dataBean1);
                    total_amount+=dataBean.getNot_received_amount();
                }
                pParams.setOrder_list(order_list);
                pParams.setTotal_payed_amount(total_amount);
                PaymentDataManager.getInstance().addPayment(pParams, new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        ToastUtils.show("记账成功");
                        finish();
                    }
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ToastUtils.show(msg);
                        dismissLoading();
                    }
                });
            }
                break;

        }
    }
}
