/*
 * Backs a form field whose value is a list of ordered products, shown by
 * FormProductsSelectFieldView. formEffectiveValue turns the stored value into an
 * OrderProductListModel. The stored value may be a JSON string, an OrderProductListBean or a
 * model. setupHolderViewForFieldModel reads the value through getFormValue and turns each line
 * into a ProductSelectedBean checked against the local product database, then hands the list to
 * the view. Picking products, changing the discount and deleting a line each write a model, or
 * null, back to the fragment under the field's name. The discount is stored as a percentage and
 * passed to the view as a fraction.
 */
package com.xm258.crm2.sale.form.field;

import android.view.View;

import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.form.itemview.FormProductsSelectFieldView;
import com.xm258.crm2.sale.model.bean.OrderProductBean;
import com.xm258.crm2.sale.model.bean.OrderProductListBean;
import com.xm258.crm2.sale.model.request.dto.OrderProductListModel;
import com.xm258.crm2.sale.model.request.dto.OrderProductModel;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.product.controller.ui.activity.ProductCrmSelectActivity;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.bean.ProductSelectedBean;
import com.xm258.product.model.db.bean.DBProduct;

import java.util.ArrayList;
import java.util.List;

public class FormProductSelectField extends FormBaseField {

    public FormProductSelectField(FormFragment fragment) {
        super(fragment);
    }

    public static Class fieldViewClass() {
        return FormProductsSelectFieldView.class;

    }

    /**
     * Values sent over the network go through the same conversion as form values.
     */
    public static Object netEffectiveValue(Object value) {
        return formEffectiveValue(value);
    }

    /**
     * A String is parsed as JSON and an OrderProductListBean is copied line by line. Any other
     * value, including null or an existing model, is returned unchanged.
     */
    public static Object formEffectiveValue(Object value) {

        if (value instanceof String) {

            value = JSONUtils.fromJson((String) value, OrderProductListModel.class);
        } else if (value instanceof OrderProductListBean) {


            OrderProductListBean bean = (OrderProductListBean) value;

            OrderProductListModel listModel = new OrderProductListModel();

            // An empty or missing bean list leaves listModel.list unset, but amount and discount
            // are still copied below.
            if (!ListUtils.isEmpty(bean.list)) {

                List<OrderProductModel> list = new ArrayList<>();

                for (OrderProductBean productBean : bean.list) {

                    OrderProductModel model = new OrderProductModel();
                    model.id = productBean.id;
                    model.product_id = productBean.product_id;
                    model.product_name = productBean.product_name;
                    model.price = productBean.price;
                    model.number = productBean.number;
                    model.sale_price = productBean.sale_price;
                    model.unit = productBean.unit;
                    // The line total is recomputed rather than copied; for example, a sale price
                    // of 20 and a number of 3 give a total of 60.
                    model.total = model.sale_price * model.number;
                    model.product_category_id = productBean.product_category_id;
                    model.product_category_name = productBean.product_category_name;
                    model.remark = productBean.remark;

                    list.add(model);

                }

                listModel.list = list;

            }

            // amount and discount are taken as they are, not recomputed from the lines.
            listModel.amount = bean.amount;
            listModel.discount = bean.discount;


            value = listModel;

        }

        return value;
    }


    @Override
    public void setupHolderViewForFieldModel(final BaseFormFieldView holderView, final FormFieldModel model) {
        super.setupHolderViewForFieldModel(holderView, model);

        holderView.setupDisclosureIndicatorHidden(true);

        final FormProductsSelectFieldView productsSelectView = (FormProductsSelectFieldView) holderView;
        // Editing follows the holder view's mActionEditable flag.
        productsSelectView.setEditAble(holderView.mActionEditable);
        productsSelectView.setIsFootVisible(isShowFoot());

        // The cast only holds because getFormValue converts strings and beans first. A subclass
        // may override getFormValue to change that conversion.
        OrderProductListModel listModel = (OrderProductListModel) getFormValue(mFormFragment.valueForIdentifier(model.mFieldName));

        if (listModel == null || ListUtils.isEmpty(listModel.list)) {

            // With no lines the view is only reloaded, and setData is not called.
            productsSelectView.reloadView();
        } else {

            List<ProductSelectedBean> mDataList = new ArrayList<>();

            for (OrderProductModel productModel : listModel.list) {

                ProductSelectedBean selectedBean = new ProductSelectedBean();
                selectedBean.setId(productModel.product_id);
                selectedBean.setTitle(productModel.product_name);
                selectedBean.setCount(productModel.number);
                selectedBean.setPrice(productModel.price);
                selectedBean.setSalePrice(productModel.sale_price);
                selectedBean.setUnit(productModel.unit);
                selectedBean.setProduct_category_id(productModel.product_category_id);
                selectedBean.setProduct_category_name(productModel.product_category_name);
                selectedBean.setRemark(productModel.remark);

                // Each line is looked up in the local product database by product_id, which
                // supplies its images and full product record.
                final DBProduct product = ProductDataManager.getInstance().getProduct(productModel.product_id);

                // products no longer in the local database are marked as deleted
                if (product != null) {

                    selectedBean.setDbProduct(product);
                    selectedBean.setImages(product.getProduct_images());
                    selectedBean.setDelete(false);
                } else {
                    selectedBean.setDelete(true);
                }

                mDataList.add(selectedBean);
            }


            // The stored discount is a percentage but the view takes a fraction, so a stored 85.0
            // is shown as 0.85.
            productsSelectView.setData(listModel.discount / 100.0, mDataList);
        }


        // Opens the product picker with the view's current mDataList; the chosen list comes back
        // to onProductSelect.
        productsSelectView.rlItemAdd.setOnClickListener((View v) -> {
            ProductCrmSelectActivity.startSelect(mFormFragment.getActivity(), productsSelectView.mDataList,
                    list -> onProductSelect(list, model, productsSelectView));

        });

        // The view reports the discount as a fraction, and it is stored as a percentage, so 0.9 is
        // saved as 90.0. Nothing is saved while the field has no value.
        productsSelectView.setOnDiscountListener((discount, amount) -> {
            Object formValue = mFormFragment.valueForIdentifier(model.mFieldName);

            if (formValue != null) {
                // When the stored value is a string or bean this is a new model, so the change
                // persists only through the save call below.
                OrderProductListModel productListModel = (OrderProductListModel) getFormValue(formValue);
                productListModel.discount = 100.0 * discount;
                productListModel.amount = amount;
                mFormFragment.saveValueForIdentifier(productListModel, model.mFieldName);
            }
        });

        productsSelectView.setOnDeleteListener(selectedBean -> {
            Object formValue = mFormFragment.valueForIdentifier(model.mFieldName);

            if (formValue != null) {
                OrderProductListModel productListModel = (OrderProductListModel) getFormValue(formValue);

                // Only the first line whose product_id matches the deleted bean's id is removed.
                for (int i = 0; i < productListModel.list.size(); i++) {

                    OrderProductModel orderProductModel = productListModel.list.get(i);
                    if (selectedBean.getId() == orderProductModel.product_id) {
                        productListModel.list.remove(i);
                        break;
                    }
                }

                // Removing the last line clears the field to null rather than saving an empty
                // list.
                if (ListUtils.isEmpty(productListModel.list)) {
                    mFormFragment.saveValueForIdentifier(null, model.mFieldName);
                } else {
                    mFormFragment.saveValueForIdentifier(productListModel, model.mFieldName);
                }
            }
        });
    }


    /**
     * Builds a new field value from the picker's result, replacing the earlier lines, amount and
     * discount.
     */
    private void onProductSelect(List<ProductSelectedBean> list, FormFieldModel model, FormProductsSelectFieldView productsSelectView) {

        if (list != null && list.size() > 0) {

            OrderProductListModel productListModel = new OrderProductListModel();
            List<OrderProductModel> productList = new ArrayList<>();
            for (ProductSelectedBean selected : list) {

                OrderProductModel productModel = new OrderProductModel();

                // When the picker attached a database product, its name is used; otherwise the
                // bean's title is used.
                if (selected.getDbProduct() != null) {

                    productModel.price = selected.getDbProduct().getPrice();
                    productModel.product_name = selected.getDbProduct().getName();
                } else {
                    productModel.product_name = selected.getTitle();
                }

                productModel.price = selected.getPrice();
                productModel.product_id = selected.getId();
                productModel.unit = selected.getUnit();
                productModel.number = selected.getCount();
                productModel.sale_price = selected.getSalePrice();
                productModel.product_category_id = selected.getProduct_category_id();
                productModel.product_category_name = selected.getProduct_category_name();
                productModel.remark = selected.getRemark();

                // amount sums the line totals, so lines of 10 x 2 and 5 x 4 give an amount of 40.
                productModel.total = productModel.sale_price * productModel.number;


                productList.add(productModel);
                productListModel.amount += productModel.total;
            }

            // A new selection resets the discount to 100 percent, which the view receives as 1.0.
            productListModel.discount = 100.0;
            productListModel.list = productList;
            productsSelectView.setData(productListModel.discount / 100.0, list);
            mFormFragment.saveValueForIdentifier(productListModel, model.mFieldName);
        } else {

            // A null or empty pick clears the stored value and shows a zero discount.
            productsSelectView.setData(0.0, list);
            mFormFragment.saveValueForIdentifier(null, model.mFieldName);
            productsSelectView.reloadView();
        }
    }

    /**
     * Subclasses override this to hide the view's footer.
     */
    protected boolean isShowFoot() {
        return true;
    }

    /**
     * Every read of the stored value in this class passes through here, so subclasses can change
     * the conversion.
     */
    protected Object getFormValue(Object value) {
        return formEffectiveValue(value);
    }
}
