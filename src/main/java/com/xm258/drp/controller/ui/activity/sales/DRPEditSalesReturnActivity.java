/*
 * Edits an existing sales order or sales return, chosen by the runtime class of the serializable
 * "data" intent extra: a DRPSalesDetailBean means a sales order, and anything else is cast to
 * DRPSalesReturnDetaileBean. initData must run before initView and initListener, because both
 * branch on editingData. initView fills the shared DRPBaseView with the order's fields, wires the
 * add-product button to ProductDrpSelectActivity, and stores product lists as intent extras. The
 * keep button set up in initListener reads the view back into a request bean and sends it through
 * SalesDataManager, and the screen finishes only when that succeeds. Leaving the screen asks for
 * confirmation first.
 */
package com.xm258.drp.controller.ui.activity.sales;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPAddSalesRequestBean;
import com.xm258.drp.model.bean.DRPAddSalesReturnRequestBean;
import com.xm258.drp.model.bean.DRPSalesDetailBean;
import com.xm258.drp.model.bean.DRPSalesReturnDetaileBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.foundation.controller.interfaces.BasicActivityInterfaces;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.controller.ui.activity.ProductDrpSelectActivity;

import java.io.Serializable;

/**
 * 销售单/销售退货单编辑界面
 */

public class DRPEditSalesReturnActivity extends EasyActionBarActivity {
    @BindView(R.id.drp_baseView)
    DRPBaseView drpBaseView;
    @BindView(R.id.keep)
    View keep;
    @BindView(R.id.nestedscro)
    NestedScrollView nestedscro;

    /**
     * Holds either a DRPSalesDetailBean or a DRPSalesReturnDetaileBean. Every branch tests for the
     * first type and otherwise casts to the second, so any other type fails with a
     * ClassCastException.
     */
    private Object editingData;

    @Override
    public int onCreate() {
        return R.layout.activity_drp_editsales;
    }

    @Override
    public void initData() {
        //获取编辑的数据
        editingData = getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        drpBaseView.setEditable(true);
        // The keep (save) button is visible only while the product list listener reports true.
        drpBaseView.setProductListChangeListener(show -> keep.setVisibility(show == true ? View.VISIBLE : View.GONE));

        //区分2个界面的编辑
        if (editingData instanceof DRPSalesDetailBean) {//销售
            setTitle("编辑销售单");
            DRPSalesDetailBean data = (DRPSalesDetailBean) editingData;

            // The same value 30 is passed as the first code to launchWithBaseList in the add-click
            // handler below.
            drpBaseView.setRelation_type(30);
            drpBaseView.setItem1_title("销售时间");
            drpBaseView.setTime(data.getShipping_time());

            drpBaseView.setItem2_title("客户");
            drpBaseView.setItem2_value(data.getCustomer().getName());

            drpBaseView.setProductList(data.getProduct_list());
            drpBaseView.setDiscount(data.getDiscount());
            drpBaseView.setPayWay(data.getPay_way());

            drpBaseView.setItem5_title("本单应收");
            drpBaseView.setItem5_value(StringUtils.decimal(data.getReceivable_amount()));
            drpBaseView.setItem6_title("本单已收");
            drpBaseView.setItem6_value(StringUtils.decimal(data.getPayed_amount()));
            drpBaseView.setComment(data.getComment());

            drpBaseView.setOnAddClickListener(() -> {
                // The order's own product list is passed both as the editing list and as the
                // original list. After a selection, the view takes the picked products and the
                // base_list extra is refreshed from the view.
                ProductDrpSelectActivity.launchWithBaseList(this, 30, -1L, data.getProduct_list(), data.getProduct_list(), drpBaseView.getProductSelectedList(), list -> {
                    drpBaseView.setSelectedProducts(list);
                    getIntent().putExtra("base_list", (Serializable) drpBaseView.getProductList());
                });
            });

            // Intent extras keep the last value stored for each key, so after these puts base_list
            // holds data's product list rather than the view's list.
            getIntent().putExtra("base_list", (Serializable) drpBaseView.getProductList());
            getIntent().putExtra("origin_list", (Serializable) data.getProduct_list());
            getIntent().putExtra("base_list", (Serializable) data.getProduct_list());


        } else {//退货
            setTitle("编辑销售退货单");
            DRPSalesReturnDetaileBean data = (DRPSalesReturnDetaileBean) editingData;

            // On the return path, the item2 row shows the source sales order number. It is fetched
            // asynchronously, so this code sets no value for the row until that request succeeds.
            drpBaseView.setRelation_type(40);
            drpBaseView.setItem1_title("退货时间");
            drpBaseView.setTime(data.getReturn_time());

            drpBaseView.setItem2_title("销售单");
            drpBaseView.setOriginId(data.getSales_order_id());
            SalesDataManager.getInstance().getSalesDetail(data.getSales_order_id(), new Callback<DRPSalesDetailBean>() {
                @Override
                public void onSuccess(DRPSalesDetailBean data2) {
                    drpBaseView.setItem2_value(data2.getOrder_no());
                }
            });

            drpBaseView.setProductList(data.getProduct_list());

            drpBaseView.setComment(data.getComment());

            drpBaseView.setDiscount(data.getDiscount());
            drpBaseView.setPayWay(data.getPay_way());
            drpBaseView.setItem5_title("本单应退");
            drpBaseView.setItem5_value(StringUtils.decimal(data.getReceivable_amount()));
            drpBaseView.setItem6_title("本单已退");
            drpBaseView.setItem6_value(StringUtils.decimal(data.getPayed_amount()));

            // Every add click fetches the source sales order again, so the selector gets that
            // order's full product list as the original list, together with the return's current
            // products and the sales order id. The loading indicator is cleared on both success
            // and failure.
            drpBaseView.setOnAddClickListener(() -> {

                showLoading();
                SalesDataManager.getInstance().getSalesDetail(data.getSales_order_id(), new Callback<DRPSalesDetailBean>() {
                    @Override
                    public void onSuccess(DRPSalesDetailBean data2) {
                        dismissLoading();
                        ProductDrpSelectActivity.launchWithBaseList(
                                drpBaseView.getContext(),
                                40,//从哪个界面选择
                                data.getSales_order_id(),//选择销售单ID，选择销售退货时需要传值
                                data.getProduct_list(),//传入当前正在编辑的产品列表
                                data2.getProduct_list(),//原始所有产品列表
                                drpBaseView.getProductSelectedList(),
                                drpBaseView::setSelectedProducts);
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        ToastUtils.show(error);
                        dismissLoading();
                    }
                });


            });

            getIntent().putExtra("origin_list", (Serializable) data.getProduct_list());
            getIntent().putExtra("base_list", (Serializable) data.getProduct_list());

            // Once the sales order loads, origin_list is replaced with its products; until then it
            // holds the return's own products stored just above. On failure the earlier values
            // stay and the error is shown in a toast.
            showLoading();
            SalesDataManager.getInstance().getSalesDetail(data.getSales_order_id(), new Callback<DRPSalesDetailBean>() {
                @Override
                public void onSuccess(DRPSalesDetailBean data2) {
                    dismissLoading();
                    getIntent().putExtra("origin_list", (Serializable) data2.getProduct_list());
                    getIntent().putExtra("base_list", (Serializable) data.getProduct_list());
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
            // Saving needs at least one product; otherwise only a toast is shown.
            if (drpBaseView.getProductList().size() == 0) {
                ToastUtils.show("至少选择一种产品");
            } else {
                //调用保存接口保存

                if (editingData instanceof DRPSalesDetailBean) {//销售单编辑
                    DRPAddSalesRequestBean bean = new DRPAddSalesRequestBean();
                    bean.setSales_order_id(((DRPSalesDetailBean) editingData).getId());
                    bean.setShipping_time(drpBaseView.getTime());
                    bean.setProduct_list(drpBaseView.getProductList());
                    bean.setPay_way(drpBaseView.getPayWay());
                    // A null comment is sent as an empty string.
                    bean.setComment(drpBaseView.getComment() != null ? drpBaseView.getComment().toString() : "");

                    bean.setDiscount(drpBaseView.getDiscount());
                    // Amounts are read back from the displayed text. Thousands separators are
                    // removed before parsing, so "1,234.50" becomes 1234.5. Null or unparsable
                    // text leaves the amount at 0, because the exception is caught.
                    CharSequence item5_value = drpBaseView.getItem5_value();
                    double item5_d = 0;
                    try {
                        item5_d = Double.valueOf(item5_value.toString().replaceAll(",", "").trim());
                    } catch (Exception e) {
                    }
                    bean.setReceivable_amount(item5_d);

                    CharSequence item6_value = drpBaseView.getItem6_value();
                    double item6_d = 0;
                    try {
                        item6_d = Double.valueOf(item6_value.toString().replaceAll(",", "").trim());
                    } catch (Exception e) {
                    }
                    bean.setPayed_amount(item6_d);
                    // Only the sales order request carries an order amount, which is taken from
                    // the view's total.
                    bean.setOrder_amount(drpBaseView.getTotalAmount());

                    showLoading();
                    // The screen closes only after the edit call succeeds. On failure it stays
                    // open and shows the error in a toast, so the user can save again.
                    SalesDataManager.getInstance().editSales(bean, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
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

                } else {//销售退货单编辑
                    // The return edit mirrors the sales branch but uses the return id and return
                    // time, and sends no order amount.
                    DRPAddSalesReturnRequestBean bean = new DRPAddSalesReturnRequestBean();
                    bean.setSales_return_order_id(((DRPSalesReturnDetaileBean) editingData).getId());
                    bean.setReturn_time(drpBaseView.getTime());
                    bean.setProduct_list(drpBaseView.getProductList());
                    bean.setPay_way(drpBaseView.getPayWay());
                    bean.setComment(drpBaseView.getComment() != null ? drpBaseView.getComment().toString() : "");

                    bean.setDiscount(drpBaseView.getDiscount());
                    CharSequence item5_value = drpBaseView.getItem5_value();
                    double item5_d = 0;
                    try {
                        item5_d = Double.valueOf(item5_value.toString().replaceAll(",", "").trim());
                    } catch (Exception e) {
                    }
                    bean.setReceivable_amount(item5_d);

                    CharSequence item6_value = drpBaseView.getItem6_value();
                    double item6_d = 0;
                    try {
                        item6_d = Double.valueOf(item6_value.toString().replaceAll(",", "").trim());
                    } catch (Exception e) {
                    }
                    bean.setPayed_amount(item6_d);

                    showLoading();
                    SalesDataManager.getInstance().editSalesReturn(bean, new Callback() {
                        @Override
                        public void onSuccess(Object o) {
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
    protected void activityWillDidFinish(BasicActivityInterfaces.ActivityDidFinish finish) {
        // Closing is held back by a confirm dialog. The first lambda passes false and the second
        // passes true to the finish callback; which button triggers each is decided by
        // DrpUtils.showConfirmDialog.
        DrpUtils.showConfirmDialog(this, "是否放弃编辑？", o -> {
            finish.onActivityDidFinish(false);
        }, o -> {
            finish.onActivityDidFinish(true);
        });
    }
}
