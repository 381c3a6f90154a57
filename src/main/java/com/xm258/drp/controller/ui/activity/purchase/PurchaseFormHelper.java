/*
 * Sets up, checks and submits a purchase form (type 1) or a purchase-return form (type 2) on a
 * DRPBaseView, putting the titles, defaults and click handlers into that view. The pick made
 * through the item-2 row is kept in supplierId for type 1 or relationId for type 2, and submit
 * later sends that id to PurchaseDataManager. initForm has to run before submit, because only its
 * selection callbacks ever set those ids. A fresh initForm resets both ids to -1, so a helper can
 * be reused across forms. Other type values get neither a form setup nor a request.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import android.app.Activity;
import android.text.TextUtils;

import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierActivity;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPAddPurchaseRequestBean;
import com.xm258.drp.model.bean.DRPAddPurchaseReturnRequestBean;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.controller.ui.activity.ProductDrpSelectActivity;

import java.io.Serializable;

import rx.functions.Action1;

/**
 * 进货单、进货退货单表单的初始化、校验与提交
 */
public class PurchaseFormHelper {
    /**
     * Supplier chosen for a type-1 form; -1 means none is chosen yet, and both the add-product
     * click and validate reject that.
     */
    long supplierId = -1;
    /**
     * Relation id of the source purchase for a type-2 form, also -1 until chosen; it is sent as
     * the first argument of addPurchaseReturn.
     */
    long relationId = -1;

    /**
     * Resets the view and both ids, then builds either the purchase or the return layout; picker
     * listeners are attached only when the view is editable.
     */
    public void initForm(final DRPBaseView formLayout, final int type) {
        formLayout.setRelation_type(type);
        formLayout.clear();
        supplierId = -1;
        relationId = -1;

        switch (type) {
            case 1:
                formLayout.clear();
                formLayout.setItem1_title("进货时间");
                formLayout.setTime(System.currentTimeMillis());
                formLayout.setItem2_title("供应商");
                formLayout.setItem2_value("");
                formLayout.setComment("");
                if (formLayout.isEditable()) {
                    formLayout.setItem2clickListener(v -> {
                        DRPSupplierActivity.startSelect(formLayout.getContext(), 0,
                                b -> {
                                    // Re-picking the same supplier keeps the chosen products; a
                                    // different supplier wipes the form first, then the new name
                                    // and id are applied.
                                    if (supplierId != b.getId()) { //若选择的供应商和之前不一样，则清空表单
                                        formLayout.clear();
                                    }
                                    formLayout.setItem2_value(b.getSupplier_name());
                                    supplierId = b.getId();
                                });
                    });
                }
                // Adding products is blocked with a toast until a supplier has been picked.
                formLayout.setOnAddClickListener(() -> {
                    if (supplierId == -1) {
                        ToastUtils.show("请选择供应商");
                    } else {
                        // A plain purchase has no source order, so -1 and a null origin list are
                        // passed; the current selection seeds the picker, and setSelectedProducts
                        // receives the result.
                        ProductDrpSelectActivity.launch(formLayout.getContext(), type, -1,
                                null,
                                formLayout.getProductSelectedList(),
                                formLayout::setSelectedProducts);
                    }
                });

                // Footer defaults: the paid amount starts at "0.00" and pay way 1 is preselected.
                formLayout.clear();
                formLayout.setItem5_title("本单应付");
                formLayout.setItem6_title("本单已付");
                formLayout.setItem6_value("0.00");
                formLayout.setPayWay(1);
                formLayout.setComment("");
                break;
            case 2:
                formLayout.clear();
                formLayout.setItem1_title("退货时间");
                formLayout.setTime(System.currentTimeMillis());
                formLayout.setItem2_title("进货单");
                formLayout.setItem2_value("");
                formLayout.setComment("");
                if (formLayout.isEditable()) {
                    formLayout.setItem2clickListener(v -> {
                        DRPSearchPurchaseActivity.start(formLayout.getContext(), b -> {
                            // Only a different purchase order changes the form; picking the same
                            // one again leaves it as it is.
                            if (relationId != b.getRelation_id()) {
                                formLayout.setItem2_value(b.getOrder_no());
                                relationId = b.getRelation_id();
                                formLayout.setOriginId(relationId);

                                formLayout.clear();
                            }
                        });
                    });
                }

                // Return lines must come from the source purchase, so its detail is fetched first
                // and its product list is handed to the picker as the origin list.
                formLayout.setOnAddClickListener(() -> {
                    if (relationId == -1) {
                        ToastUtils.show("请选择进货单");
                    } else {
                        ((BasicBarActivity) formLayout.getContext()).showLoading();
                        PurchaseDataManager.getInstance().getPurchaseDetail(relationId, new Callback<DRPPurchaseDetailBean>() {
                            @Override
                            public void onSuccess(DRPPurchaseDetailBean data) {
                                ((BasicBarActivity) formLayout.getContext()).dismissLoading();
                                ((Activity) formLayout.getContext()).getIntent()
                                        .putExtra("origin_list", (Serializable) data.getProduct_list());
                                ProductDrpSelectActivity.launch(formLayout.getContext(), type, relationId,
                                        data.getProduct_list(),
                                        formLayout.getProductSelectedList(), formLayout::setSelectedProducts);
                            }

                            @Override
                            public void onFailure(String errorInfo) {
                                // On failure, the error text is toasted and the loading indicator
                                // is dismissed, so the user can try again.
                                super.onFailure(errorInfo);
                                ToastUtils.show(errorInfo);
                                ((BasicBarActivity) formLayout.getContext()).dismissLoading();
                            }
                        });
                    }
                });

                formLayout.clear();
                formLayout.setItem5_title("本单应退");
                formLayout.setItem6_title("本单已退");
                formLayout.setItem6_value("0.00");
                formLayout.setPayWay(1);
                formLayout.setComment("");
                break;
        }
    }

    /**
     * Stops silently after validate's toast when a check fails; otherwise it sends the request,
     * and listener is passed straight to the data manager call.
     */
    public void submit(DRPBaseView formLayout, final int type, Action1<Boolean> listener) {
        //校验数据
        if (!validate(formLayout, type))
            return;

        switch (type) {
            case 1:
                //提交进货单
                DRPAddPurchaseRequestBean addPurchaseRequestBean = new DRPAddPurchaseRequestBean();
                addPurchaseRequestBean.setPurchase_time(formLayout.getTime());
                addPurchaseRequestBean.setProduct_list(formLayout.getProductList());
                addPurchaseRequestBean.setPay_way(formLayout.getPayWay());
                // A null comment is sent as an empty string.
                addPurchaseRequestBean.setComment(formLayout.getComment() != null ? formLayout.getComment().toString() : "");
                addPurchaseRequestBean.setDiscount(formLayout.getDiscount());
                // Amounts are shown with thousands separators, so commas are stripped and the text
                // trimmed before parsing, e.g. "1,234.50 " becomes 1234.5; a null value or
                // unparsable text falls into the catch and sends 0.
                try {
                    Object item5_value = formLayout.getItem5_value();
                    addPurchaseRequestBean.setReceivable_amount(Double.valueOf(item5_value.toString().replaceAll(",", "").trim()));
                } catch (Exception e) {
                    addPurchaseRequestBean.setReceivable_amount(0d);
                }
                try {
                    Object item6_value = formLayout.getItem6_value();
                    addPurchaseRequestBean.setPayed_amount(Double.valueOf(item6_value.toString().replaceAll(",", "").trim()));
                } catch (Exception e) {
                    addPurchaseRequestBean.setPayed_amount(0d);
                }

                // The supplier id goes as a separate argument and is not set on the request bean.
                PurchaseDataManager.getInstance().addPurchase(supplierId, addPurchaseRequestBean, listener);
                break;
            case 2:
                //提交退货单
                DRPAddPurchaseReturnRequestBean addPurchaseReturnRequestBean = new DRPAddPurchaseReturnRequestBean();
                addPurchaseReturnRequestBean.setReturn_time(formLayout.getTime());
                addPurchaseReturnRequestBean.setProduct_list(formLayout.getProductList());
                addPurchaseReturnRequestBean.setPay_way(formLayout.getPayWay());
                addPurchaseReturnRequestBean.setDiscount(formLayout.getDiscount());
                addPurchaseReturnRequestBean.setComment(formLayout.getComment() != null ? formLayout.getComment().toString() : "");
                try {
                    Object item5_value = formLayout.getItem5_value();
                    addPurchaseReturnRequestBean.setReceivable_amount(Double.valueOf(item5_value.toString().replaceAll(",", "").trim()));
                } catch (Exception e) {
                    addPurchaseReturnRequestBean.setReceivable_amount(0d);
                }
                try {
                    Object item6_value = formLayout.getItem6_value();
                    addPurchaseReturnRequestBean.setPayed_amount(Double.valueOf(item6_value.toString().replaceAll(",", "").trim()));
                } catch (Exception e) {
                    addPurchaseReturnRequestBean.setPayed_amount(0d);
                }

                PurchaseDataManager.getInstance().addPurchaseReturn(relationId, addPurchaseReturnRequestBean, listener);
                break;
        }
    }

    /**
     * Checks run in a fixed order: time, then the item-2 text together with the stored id, then a
     * non-empty product list; the first failure toasts and returns false.
     */
    private boolean validate(DRPBaseView formLayout, final int type) {
        if (TextUtils.isEmpty(formLayout.getItem1_value())) {
            if (type == 1) {
                showToast("请选择进货时间");
            } else {
                showToast("请选择退货时间");
            }
            return false;
        }

        if (type == 1) {
            // Both the displayed text and the id are required, so a name shown without a completed
            // selection still fails.
            if (TextUtils.isEmpty(formLayout.getItem2_value()) || supplierId == -1) {
                showToast("请选择供应商");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(formLayout.getItem2_value()) || relationId == -1) {
                showToast("请选择退货单");
                return false;
            }
        }

        // A null product list counts the same as an empty one.
        if (formLayout.getProductList() == null || formLayout.getProductList().size() == 0) {
            showToast("请选择产品");
            return false;
        }

        return true;
    }

    private void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
