/*
 * Sets up a DRPBaseView as either a new sale form (type 3) or a sales return form (type 4), then
 * validates and submits it through SalesDataManager. The picker listeners installed by
 * setupForType write the chosen customer or source sale id into customerId or relationId, where -1
 * means nothing is chosen. setupForType must run before submitForm, because it resets both ids and
 * installs the pickers that fill them. On submit, the item 5 and item 6 text is parsed back into
 * amounts for the request bean.
 */
package com.xm258.drp.controller.ui.activity.sales;

import android.text.TextUtils;

import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerListSelectActivity;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPAddSalesRequestBean;
import com.xm258.drp.model.bean.DRPAddSalesReturnRequestBean;
import com.xm258.drp.model.bean.DRPSalesDetailBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.controller.ui.activity.ProductDrpSelectActivity;

import java.io.Serializable;

import rx.functions.Action1;

public class SalesFormController {
    /**
     * Customer picked on a sale form; -1 until the customer picker returns, and it is reset by
     * every setupForType call.
     */
    long customerId = -1L;
    /**
     * Id of the sale being returned on a return form; -1 until a sale is picked in
     * DRPSearchSalesActivity.
     */
    long relationId = -1L;
    private BasicBarActivity activity;
    public SalesFormController(BasicBarActivity activity) {
        this.activity = activity;
    }

    // type 3: 销售单, 4: 销售退货单
    public void setupForType(DRPBaseView view, int type) {
        view.setRelation_type(type);
        view.clear();
        // Both ids are reset so that a selection made under the other type cannot pass
        // validateForm or be sent with the new form.
        customerId = -1;
        relationId = -1;
        switch (type) {
            case 3:
                view.clear();
                view.setItem1_title("销售时间");
                view.setTime(System.currentTimeMillis());
                view.setItem2_title("客户");
                view.setItem2_value("");
                view.setComment("");
                view.setItem2clickListener(view1 -> {
                    DRPCustomerListSelectActivity.startSelect(view1.getContext(), bean -> {
                        // Choosing a different customer clears the view so products picked for the
                        // old customer are dropped; the first pick also clears, because customerId
                        // is still -1.
                        if (customerId != bean.getCustomer().getId()) {//客户变化，清空
                            view.clear();
                        }
                        view.setItem2_value(bean.getCustomer().getName());
                        customerId = bean.getCustomer().getId();
                    });
                });

                // Products can only be added after a customer is chosen; the picker gets relation
                // id -1 and no origin list, and it returns its selection through
                // setSelectedProducts.
                view.setOnAddClickListener(() -> {
                    if (customerId == -1) {
                        showToast("请选择客户");
                    } else {
                        ProductDrpSelectActivity.launch(view.getContext(), type, -1, null, view.getProductSelectedList(), view::setSelectedProducts);
                    }
                });
                view.clear();
                view.setItem5_title("本单应收");
                view.setItem6_title("本单已收");
                // The received amount starts at 0.00 and the pay way at 1 until the user changes
                // them.
                view.setItem6_value("0.00");
                view.setPayWay(1);
                break;
            case 4:
                view.clear();
                view.setItem1_title("退货时间");
                view.setTime(System.currentTimeMillis());
                view.setItem2_title("销售单");
                view.setItem2_value("");
                view.setComment("");
                view.setItem2clickListener(view1 -> {
                    DRPSearchSalesActivity.start(activity, (bean) -> {
                        // Picking the same sale again does nothing; a different sale updates the
                        // label, relationId and origin id first, then clears the products chosen
                        // for the previous sale.
                        if (bean.getRelation_id() != relationId) {//销售单变化，清空
                            view.setItem2_value(bean.getOrder_no());
                            relationId = bean.getRelation_id();
                            view.setOriginId(relationId);
                            view.clear();
                        }
                    });
                });

                // For a return, the source sale's detail is fetched first so that the product
                // picker receives that sale's product list as the origin list; loading stays shown
                // until the fetch succeeds or fails.
                view.setOnAddClickListener(() -> {
                    if (relationId == -1) {
                        showToast("请选择销售单");
                    } else {
                        ((BasicBarActivity) view.getContext()).showLoading();
                        SalesDataManager.getInstance().getSalesDetail(relationId, new Callback<DRPSalesDetailBean>() {
                            @Override
                            public void onSuccess(DRPSalesDetailBean data) {
                                ((BasicBarActivity) view.getContext()).dismissLoading();
                                // The source sale's products are also stored on the hosting
                                // activity's intent under "origin_list"; the cast requires the
                                // list object to be Serializable.
                                activity.getIntent().putExtra("origin_list", (Serializable) data.getProduct_list());
                                ProductDrpSelectActivity.launch(view.getContext(), type, relationId, data.getProduct_list(), view.getProductSelectedList(), view::setSelectedProducts);
                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                showToast(msg);
                                ((BasicBarActivity) view.getContext()).dismissLoading();
                            }
                        });

                    }
                });
                view.clear();
                view.setItem5_title("本单应退");
                view.setItem6_title("本单已退");
                view.setItem6_value("0.00");
                view.setPayWay(1);
                break;
            default:
                break;
        }
    }

    /**
     * When validation fails, validateForm has already shown a toast, and the callback is never
     * called.
     */
    public void submitForm(DRPBaseView view, int type, Action1<Boolean> callback) {
        if (validateForm(view, type)) {

            switch (type) {
                case 3:
                    DRPAddSalesRequestBean bean = new DRPAddSalesRequestBean();

                    bean.setShipping_time(view.getTime());
                    bean.setProduct_list(view.getProductList());
                    bean.setPay_way(view.getPayWay());
                    // A null comment is sent as an empty string.
                    bean.setComment(view.getComment() != null ? view.getComment().toString() : "");
                    bean.setDiscount(view.getDiscount());

                    CharSequence receivable = view.getItem5_value();
                    double receivableAmount = 0;
                    try {
                        // Thousands separators are removed before parsing, so "1,234.50" becomes
                        // 1234.5; null or unparseable text falls into the empty catch and leaves
                        // 0.
                        receivableAmount = Double.valueOf(receivable.toString().replaceAll(",","").trim());
                    } catch (Exception ex) {
                    }
                    bean.setReceivable_amount(receivableAmount);

                    CharSequence payed = view.getItem6_value();
                    double payedAmount = 0;
                    try {
                        payedAmount = Double.valueOf(payed.toString().replaceAll(",","").trim());
                    } catch (Exception ex) {
                    }
                    bean.setPayed_amount(payedAmount);
                    // Only the sale request carries an order amount taken from getTotalAmount; the
                    // return request below does not set one.
                    bean.setOrder_amount(view.getTotalAmount());

                    // The customer id is passed alongside the bean rather than inside it.
                    SalesDataManager.getInstance().addSales(customerId, bean, callback);
                    break;
                case 4:
                    DRPAddSalesReturnRequestBean returnBean = new DRPAddSalesReturnRequestBean();
                    returnBean.setReturn_time(view.getTime());
                    returnBean.setProduct_list(view.getProductList());
                    returnBean.setPay_way(view.getPayWay());
                    returnBean.setComment(view.getComment() != null ? view.getComment().toString() : "");
                    returnBean.setDiscount(view.getDiscount());

                    CharSequence returnReceivable = view.getItem5_value();
                    double returnReceivableAmount = 0;
                    try {
                        returnReceivableAmount = Double.valueOf(returnReceivable.toString().replaceAll(",","").trim());
                    } catch (Exception ex) {
                    }
                    returnBean.setReceivable_amount(returnReceivableAmount);

                    CharSequence returnPayed = view.getItem6_value();
                    double returnPayedAmount = 0;
                    try {
                        returnPayedAmount = Double.valueOf(returnPayed.toString().replaceAll(",","").trim());
                    } catch (Exception ex) {
                    }
                    returnBean.setPayed_amount(returnPayedAmount);
                    // The return is submitted against relationId, the id of the source sale.
                    SalesDataManager.getInstance().addSalesReturn(relationId, returnBean, callback);
                    break;

            }
        }
    }

    /**
     * Checks run in order: time, then the customer or sale (both the label text and the id), then
     * a non-empty product list; the first check that fails shows a toast and returns false. Any
     * type other than 3 is checked as a return.
     */
    private boolean validateForm(DRPBaseView view, int type) {
        if (TextUtils.isEmpty(view.getItem1_value())) {
            if (type == 3) {
                showToast("请选择销售时间");
            } else {
                showToast("请选择退货时间");
            }
        } else if (type == 3){
            if (TextUtils.isEmpty(view.getItem2_value()) || customerId == -1) {
                showToast("请选择客户");
            } else {
                if (view.getProductList() == null || view.getProductList().size() == 0) {
                    showToast("请选择产品");
                } else {
                    return true;
                }
            }
        } else {
            if (TextUtils.isEmpty(view.getItem2_value()) || relationId == -1) {
                showToast("请选择销售单");
            } else {
                if (view.getProductList() == null || view.getProductList().size() == 0) {
                    showToast("请选择产品");
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    private void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
