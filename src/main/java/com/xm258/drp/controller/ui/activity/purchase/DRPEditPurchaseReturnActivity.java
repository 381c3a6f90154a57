/*
 * Edits an existing purchase order or purchase return order on one screen, and picks the mode from
 * the runtime type of the serialized "data" extra. initData reads that bean and the original id.
 * initView fills the shared DRPBaseView with the mode's titles and values, and wires its add
 * button to the product picker. The keep button's click listener turns the edited fields into a
 * request bean and sends it through PurchaseDataManager. The intent extras "base_list" and
 * "origin_list" hold the product lists for the picker flow and are rewritten as selections and
 * lookups complete. The keep button shows only after the product list changes, and leaving asks
 * for confirmation.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPAddPurchaseRequestBean;
import com.xm258.drp.model.bean.DRPAddPurchaseReturnRequestBean;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.drp.model.bean.DRPPurchaseReturnDetailBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.foundation.controller.interfaces.BasicActivityInterfaces;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.controller.ui.activity.ProductDrpSelectActivity;

import java.io.Serializable;

public class DRPEditPurchaseReturnActivity extends EasyActionBarActivity {

    @BindView(R.id.drp_baseView)
    DRPBaseView drpBaseView;
    @BindView(R.id.keep)
    View keep;
    @BindView(R.id.nestedscro)
    NestedScrollView nestedscro;

    // Either a DRPPurchaseDetailBean or a DRPPurchaseReturnDetailBean
    private Object purchaseData;

    @Override
    public int onCreate() {
        // Reuses the sales edit layout, which supplies the drp_baseView, keep and nestedscro views
        // bound above.
        return R.layout.activity_drp_editsales;
    }

    @Override
    public void initData() {
        // initView branches on this value, so it must be set before the view is filled.
        purchaseData = getIntent().getSerializableExtra("data");
        // The save request sends this id back as purchase_id or purchase_return_id, depending on
        // the mode.
        drpBaseView.setOriginId(getLong("id"));
    }

    @Override
    public void initView() {
        drpBaseView.setEditable(true);
        // The view reports whether the product list differs, and the keep button is shown only
        // while it does, so an unchanged order offers no save.
        drpBaseView.setProductListChangeListener(changed -> keep.setVisibility(changed ? View.VISIBLE : View.GONE));
        if (purchaseData instanceof DRPPurchaseDetailBean) {
            setTitle("编辑进货单");
            final DRPPurchaseDetailBean purchaseDetail = ((DRPPurchaseDetailBean) purchaseData);
            // The relation type used here (1) is also the second argument given to
            // ProductDrpSelectActivity below, and the return branch uses 20 in both places.
            drpBaseView.setRelation_type(1);
            drpBaseView.setProductList(purchaseDetail.getProduct_list());
            drpBaseView.setItem1_title("进货时间");
            drpBaseView.setTime(purchaseDetail.getPurchase_time());
            drpBaseView.setItem2_title("供应商");
            drpBaseView.setItem2_value(purchaseDetail.getSupplier().getSupplier_name());
            drpBaseView.setDiscount(purchaseDetail.getDiscount());
            drpBaseView.setPayWay(purchaseDetail.getPay_way());
            drpBaseView.setItem5_title("本单应付");
            drpBaseView.setItem5_value(StringUtils.decimal(purchaseDetail.getReceivable_amount()));
            drpBaseView.setItem6_title("本单已付");
            drpBaseView.setItem6_value(StringUtils.decimal(purchaseDetail.getPayed_amount()));
            drpBaseView.setComment(purchaseDetail.getComment());
            // Opens the picker with the order's own products and the current selection. The chosen
            // products are applied to the view and also stored as "base_list", so the extra
            // follows the latest selection.
            drpBaseView.setOnAddClickListener(() -> ProductDrpSelectActivity.launch(
                    drpBaseView.getContext(),
                    1,
                    -1L,
                    purchaseDetail.getProduct_list(),
                    drpBaseView.getProductSelectedList(), products -> {
                        drpBaseView.setSelectedProducts(products);
                        getIntent().putExtra("base_list", (Serializable) drpBaseView.getProductSelectedList());
                    }));
            // Both lists start as the order's products. Only "base_list" changes later, when
            // products are picked.
            getIntent().putExtra("base_list", (Serializable) purchaseDetail.getProduct_list());
            getIntent().putExtra("origin_list", (Serializable) purchaseDetail.getProduct_list());
        } else {
            setTitle("编辑进货退货单");
            final DRPPurchaseReturnDetailBean returnDetail = ((DRPPurchaseReturnDetailBean) purchaseData);
            drpBaseView.setRelation_type(20);
            drpBaseView.setProductList(returnDetail.getProduct_list());
            drpBaseView.setItem1_title("退货时间");
            drpBaseView.setTime(returnDetail.getReturn_time());
            drpBaseView.setItem2_title("进货单");
            drpBaseView.setItem2_value(returnDetail.getPurchase_order_no());
            drpBaseView.setDiscount(returnDetail.getDiscount());
            drpBaseView.setPayWay(returnDetail.getPay_way());
            drpBaseView.setItem5_title("本单应退");
            drpBaseView.setItem5_value(StringUtils.decimal(returnDetail.getReturn_amount()));
            drpBaseView.setItem6_title("本单已退");
            drpBaseView.setItem6_value(StringUtils.decimal(returnDetail.getPayed_amount()));
            drpBaseView.setComment(returnDetail.getComment());
            // A return can only draw products from its source purchase order, so each add click
            // fetches that order first. The picker then gets the return's products, the purchase
            // order's products and the current selection. On failure the reason is toasted and the
            // picker does not open.
            drpBaseView.setOnAddClickListener(() -> {
                showLoading();
                PurchaseDataManager.getInstance().getPurchaseDetail(returnDetail.getPurchase_order_id(), new Callback<DRPPurchaseDetailBean>() {
                    @Override
                    public void onSuccess(DRPPurchaseDetailBean obj) {
                        dismissLoading();
                        ProductDrpSelectActivity.launchWithBaseList(
                                DRPEditPurchaseReturnActivity.this,
                                20,
                                returnDetail.getPurchase_order_id(),
                                returnDetail.getProduct_list(),
                                obj.getProduct_list(),
                                drpBaseView.getProductSelectedList(), drpBaseView::setSelectedProducts);
                    }

                    @Override
                    public void onFailure(String reason) {
                        super.onFailure(reason);
                        ToastUtils.show(reason);
                        dismissLoading();
                    }
                });
            });
            // Both lists are seeded with the return's products until the purchase order load below
            // finishes.
            getIntent().putExtra("base_list", (Serializable) returnDetail.getProduct_list());
            getIntent().putExtra("origin_list", (Serializable) returnDetail.getProduct_list());
            // Loads the source purchase order once at startup. On success "origin_list" is
            // replaced by that order's products while "base_list" keeps the return's products. On
            // failure both keep the seeded values.
            showLoading();
            PurchaseDataManager.getInstance().getPurchaseDetail(returnDetail.getPurchase_order_id(), new Callback<DRPPurchaseDetailBean>() {
                @Override
                public void onSuccess(DRPPurchaseDetailBean obj) {
                    dismissLoading();
                    getIntent().putExtra("base_list", (Serializable) returnDetail.getProduct_list());
                    getIntent().putExtra("origin_list", (Serializable) obj.getProduct_list());
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    ToastUtils.show(error);
                    dismissLoading();
                }
            });
        }
    }

    @Override
    public void initListener() {
        keep.setOnClickListener(v -> {
            // An empty product list is rejected with a toast and nothing is sent.
            if (drpBaseView.getProductList().size() == 0) {
                ToastUtils.show("至少选择一种产品");
            } else {
                if (purchaseData instanceof DRPPurchaseDetailBean) {
                    DRPAddPurchaseRequestBean requestBean = new DRPAddPurchaseRequestBean();
                    requestBean.setPurchase_time(drpBaseView.getTime());
                    requestBean.setProduct_list(drpBaseView.getProductList());
                    requestBean.setPay_way(drpBaseView.getPayWay());
                    // A missing comment is sent as an empty string rather than null.
                    requestBean.setComment(drpBaseView.getComment() != null ? drpBaseView.getComment().toString() : "");
                    requestBean.setDiscount(drpBaseView.getDiscount());
                    requestBean.setPurchase_id(drpBaseView.getOriginId());
                    double receivable_amount = 0;
                    try {
                        // Amounts are parsed back from the displayed text with the thousands
                        // separators removed, so "1,234.50" becomes 1234.5. Any parse failure,
                        // including a null value, leaves the amount at 0.
                        receivable_amount = Double.valueOf(drpBaseView.getItem5_value().toString().replaceAll(",", "").trim());
                    } catch (Exception e) {
                    }
                    requestBean.setReceivable_amount(receivable_amount);
                    double payed_amount = 0;
                    try {
                        payed_amount = Double.valueOf(drpBaseView.getItem6_value().toString().replaceAll(",", "").trim());
                    } catch (Exception e) {
                    }
                    requestBean.setPayed_amount(payed_amount);
                    // The loading overlay stays up until the callback runs. Success closes the
                    // screen; failure toasts the error and keeps the edits on screen.
                    showLoading();
                    PurchaseDataManager.getInstance().editPurchase(requestBean, new Callback() {
                        @Override
                        public void onSuccess(Object obj) {
                            dismissLoading();
                            finish();
                        }

                        @Override
                        public void onFailure(String error) {
                            super.onFailure(error);
                            dismissLoading();
                            ToastUtils.show(error);
                        }
                    });
                } else {
                    // Mirrors the purchase branch, except the time goes to return_time and the id
                    // to purchase_return_id. The refund amount shown in item 5 is still sent as
                    // receivable_amount.
                    DRPAddPurchaseReturnRequestBean requestBean = new DRPAddPurchaseReturnRequestBean();
                    requestBean.setReturn_time(drpBaseView.getTime());
                    requestBean.setProduct_list(drpBaseView.getProductList());
                    requestBean.setPay_way(drpBaseView.getPayWay());
                    requestBean.setComment(drpBaseView.getComment() != null ? drpBaseView.getComment().toString() : "");
                    requestBean.setDiscount(drpBaseView.getDiscount());
                    requestBean.setPurchase_return_id(drpBaseView.getOriginId());
                    double receivable_amount = 0;
                    try {
                        receivable_amount = Double.valueOf(drpBaseView.getItem5_value().toString().replaceAll(",", "").trim());
                    } catch (Exception e) {
                    }
                    requestBean.setReceivable_amount(receivable_amount);
                    double payed_amount = 0;
                    try {
                        payed_amount = Double.valueOf(drpBaseView.getItem6_value().toString().replaceAll(",", "").trim());
                    } catch (Exception e) {
                    }
                    requestBean.setPayed_amount(payed_amount);
                    showLoading();
                    PurchaseDataManager.getInstance().editPurchaseReturn(requestBean, new Callback() {
                        @Override
                        public void onSuccess(Object obj) {
                            dismissLoading();
                            finish();
                        }

                        @Override
                        public void onFailure(String error) {
                            super.onFailure(error);
                            dismissLoading();
                            ToastUtils.show(error);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void activityWillDidFinish(final BasicActivityInterfaces.ActivityDidFinish activityDidFinish) {
        // Finishing is held until the user answers. One listener reports false and the other true
        // to the pending ActivityDidFinish callback; which button each one is bound to is decided
        // by DrpUtils.
        DrpUtils.showConfirmDialog(
                this,
                "是否放弃编辑？",
                v -> activityDidFinish.onActivityDidFinish(false),
                v -> activityDidFinish.onActivityDidFinish(true));
    }
}
