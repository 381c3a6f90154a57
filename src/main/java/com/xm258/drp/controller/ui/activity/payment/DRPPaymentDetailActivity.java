/*
 * Shows one payment record's details: counterparty name, order number, order kind, amount, payment
 * method, remark and creator line. The bean arrives through the launch intent from start, or, when
 * a relation id is given, is rebuilt in loadRelatedOrder from the linked purchase, purchase
 * return, sale or sales return fetched by id. Both paths end in bindDetail, which fills the bound
 * views and requests the creator's user record; the reply comes back through UserInfoListener into
 * showBuilder. Tapping the order row opens the matching order screen, using the relation id and
 * type held in the shared data field.
 */
package com.xm258.drp.controller.ui.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnDetailActivity;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.drp.model.bean.DRPPurchaseReturnDetailBean;
import com.xm258.drp.model.bean.DRPSalesDetailBean;
import com.xm258.drp.model.bean.DRPSalesReturnDetaileBean;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;

/**
 * 回款详情
 */

public class DRPPaymentDetailActivity extends EasyActionBarActivity {
    @BindView(R.id.supplier)
    TextView supplier;
    @BindView(R.id.order_no)
    TextView order_no;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.tv_received)
    TextView tv_received;
    @BindView(R.id.received)
    TextView received;
    @BindView(R.id.payway)
    TextView payway;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.builder)
    TextView builder;
    @BindView(R.id.order)
    View order;
    /**
     * Bean read by bindDetail, showBuilder and the order click; it comes from the intent but is
     * replaced by a fresh bean in loadRelatedOrder.
     */
    private DRPPaymentListBean.DataBean data;
    /**
     * Id of the linked order; -1 tells initView not to fetch it.
     */
    private long relationId;
    /**
     * Order kind: 1 purchase, 2 purchase return, 3 sale, 4 sales return, matching the branches in
     * loadRelatedOrder, bindDetail and initListener.
     */
    private int relationType;

    /**
     * Pass data to show a known record, or a relationId other than -1 with its relationType to
     * build the record from the linked order; the extra keys must match those read in initData.
     */
    public static void start(Context context, DRPPaymentListBean.DataBean data, long relationId, int relationType) {
        Intent intent = new Intent(context, DRPPaymentDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("relation_id", relationId);
        intent.putExtra("relation_type", relationType);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_drp_paymentdetail;
    }

    @Override
    public void initData() {
        // A missing extra leaves data null, so initView skips the first bind.
        data = (DRPPaymentListBean.DataBean) getIntent().getSerializableExtra("data");
        relationId = getLong("relation_id");
        relationType = getInt("relation_type");
    }

    @Override
    public void initView() {
        setTitle("账单详情");
        if(data != null){
            bindDetail();
        }
        // Both branches can run: the intent bean is bound first, then data is replaced at once and
        // the views are rebound when the fetch succeeds.
        if(relationId != -1){
            loadRelatedOrder();
        }
    }

    /**
     * relationType picks the detail request; each success copies the same seven fields, taking the
     * name from the supplier for types 1 and 2 and from the customer for 3 and 4, then rebinds and
     * hides the loader.
     */
    private void loadRelatedOrder() {
        showLoading();
        // Type and id are set before the request, so the order click can still navigate while the
        // fetch is pending or after it fails.
        data = new DRPPaymentListBean.DataBean();
        data.setRelation_type(relationType);
        data.setRelation_id(relationId);
        switch (relationType){
            case 1:
                PurchaseDataManager.getInstance().getPurchaseDetail(relationId, new Callback<DRPPurchaseDetailBean>() {
                    @Override
                    public void onSuccess(DRPPurchaseDetailBean res) {
                        data.setInsert_time(res.getInsert_time());
                        data.setName(res.getSupplier().getSupplier_name());
                        data.setOrder_no(res.getOrder_no());
                        data.setPay_way(res.getPay_way());
                        data.setInsert_uid(res.getInsert_uid());
                        // The order's paid amount is what this screen shows as the received
                        // amount.
                        data.setReceived_amount(res.getPayed_amount());
                        data.setComment(res.getComment());

                        bindDetail();
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure data keeps only the relation type and id, and the views keep
                        // whatever was bound before.
                        super.onFailure(msg);
                        ToastUtils.show(msg);
                        dismissLoading();
                    }
                });
                break;
            case 2:
                PurchaseDataManager.getInstance().getPurchaseReturnDetail(relationId, new Callback<DRPPurchaseReturnDetailBean>() {
                    @Override
                    public void onSuccess(DRPPurchaseReturnDetailBean res) {
                        data.setInsert_time(res.getInsert_time());
                        data.setName(res.getSupplier().getSupplier_name());
                        data.setOrder_no(res.getOrder_no());
                        data.setPay_way(res.getPay_way());
                        data.setInsert_uid(res.getInsert_uid());
                        data.setReceived_amount(res.getPayed_amount());
                        data.setComment(res.getComment());

                        bindDetail();
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ToastUtils.show(msg);
                        dismissLoading();
                    }
                });
                break;
            case 3:
                SalesDataManager.getInstance().getSalesDetail(relationId, new Callback<DRPSalesDetailBean>() {
                    @Override
                    public void onSuccess(DRPSalesDetailBean res) {
                        data.setInsert_time(res.getInsert_time());
                        data.setName(res.getCustomer().getName());
                        data.setOrder_no(res.getOrder_no());
                        data.setPay_way(res.getPay_way());
                        data.setInsert_uid(res.getInsert_uid());
                        data.setReceived_amount(res.getPayed_amount());
                        data.setComment(res.getComment());

                        bindDetail();
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ToastUtils.show(msg);
                        dismissLoading();
                    }
                });
                break;
            case 4:
                SalesDataManager.getInstance().getSalesReturnDetail(relationId, new Callback<DRPSalesReturnDetaileBean>() {
                    @Override
                    public void onSuccess(DRPSalesReturnDetaileBean res) {
                        data.setInsert_time(res.getInsert_time());
                        data.setName(res.getCustomer().getName());
                        data.setOrder_no(res.getOrder_no());
                        data.setPay_way(res.getPay_way());
                        data.setInsert_uid(res.getInsert_uid());
                        data.setReceived_amount(res.getPayed_amount());
                        data.setComment(res.getComment());

                        bindDetail();
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ToastUtils.show(msg);
                        dismissLoading();
                    }
                });
                break;
        }
    }

    /**
     * Runs again after each successful fetch, overwriting every view from the current bean.
     * Example: relation_type 4 labels the kind as a sales return and uses the same amount caption
     * as type 2; any value outside 1 to 4 leaves both labels blank.
     */
    private void bindDetail() {
        if (data != null) {
            supplier.setText(data.getName());
            order_no.setText(data.getOrder_no());
            type.setText(data.getRelation_type() == 3 ? "销售单" : data.getRelation_type() == 4 ? "销售退货单" : data.getRelation_type() == 1 ? "进货单" : data.getRelation_type() == 2 ? "进货退货单" : "");
            tv_received.setText(data.getRelation_type() == 3 ? "本单已收" : data.getRelation_type() == 4 ? "本单已退" : data.getRelation_type() == 1 ? "本单已付" : data.getRelation_type() == 2 ? "本单已退" : "");
            payway.setText(DrpUtils.getStatusName(data.getPay_way()));
            comment.setText(data.getComment());

            // The creator line is filled later, when the lookup reaches UserInfoListener, so it
            // can appear after the other fields.
            UserDataManager.getInstance().getUserInfo(data.getInsert_uid(), new UserInfoListener(this));

            // The yuan sign is prefixed to StringUtils.decimal's formatting of the stored amount.
            received.setText("￥" + StringUtils.decimal(data.getReceived_amount()));
        }
    }

    /**
     * Reached only through UserInfoListener after bindDetail has run with non-null data. The
     * pattern's own spaces give: username, two spaces, date and time, one space, then the created
     * suffix.
     */
    final void showBuilder(DBUserInfo user) {
        builder.setText(user.getUsername() + " " + TimeUtils2.formatWithPattern(data.getInsert_time(), " yyyy.MM.dd HH:mm:ss ") + "创建");
    }

    /**
     * The handler reads data at tap time, so after loadRelatedOrder it follows the rebuilt bean;
     * purchase screens receive the id as purchase_id, sales screens as sales_id.
     */
    @Override
    public void initListener() {
        if(data != null){
            order.setOnClickListener(view -> {
                Intent intent = null;
                switch (data.getRelation_type()){
                    case 1:
                        intent = new Intent(this, DRPPurchaseDetailActivity.class);
                        intent.putExtra("purchase_id", data.getRelation_id());
                        break;
                    case 2:
                        intent = new Intent(this, DRPPurchaseReturnDetailActivity.class);
                        intent.putExtra("purchase_id", data.getRelation_id());
                        break;
                    case 3:
                        intent = new Intent(this, DRPSalesDetailActivity.class);
                        intent.putExtra("sales_id", data.getRelation_id());
                        break;
                    case 4:
                        intent = new Intent(this, DRPSalesReturnDetailActivity.class);
                        intent.putExtra("sales_id", data.getRelation_id());
                        break;
                }
                // no linked order for other relation types
                if (intent != null) {
                    startActivity(intent);
                }

            });
        }
    }
}
