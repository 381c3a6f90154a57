/*
 * Form row for choosing a product category: it shows the stored category's name and, on tap,
 * launches the category picker, confirming first outside the create screen. A picked category is
 * written back through the completion callback, and its form id is passed to the host activity,
 * which must be a ProductBaseFormTypeActivity.
 */
package com.xm258.product.form.field;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.FormTxtField;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.controller.ui.activity.ProductBaseFormTypeActivity;
import com.xm258.product.controller.ui.activity.ProductCategoryManagerActivity;
import com.xm258.product.form.itemview.ProductCategoryFieldView;
import com.xm258.product.model.db.bean.DBProductCategory;
import com.xm258.utils.CommonUtils;

public class ProductCategoryField extends FormTxtField {
    public ProductCategoryField(FormFragment fragment) {
        super(fragment);
    }

    /**
     * Row view class paired with this field.
     */
    public static Class fieldViewClass() {
        return ProductCategoryFieldView.class;
    }

    @Override
    protected void setupTxtView(BaseFormFieldView holderView, FormFieldModel model) {
        ProductCategoryFieldView productCategoryFieldView = (ProductCategoryFieldView) holderView;
        // The stored value may be of any type and is converted to a Long; when it is null or no
        // category is found, the text is left as it was.
        Long category_id = FormUtils.typeObjectToLong(mFormFragment.valueForIdentifier(model.mFieldName));
        if (category_id != null) {
            DBProductCategory dbProductCategory = ProductDataManager.getInstance().loadProductCategory(category_id);
            if (dbProductCategory != null) {
                productCategoryFieldView.mText.setText(dbProductCategory.getName());
            }
        }
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView viewHolder, FormBaseField.FormOnClickCompleteInterface FormOnClickCompleteInterface) {
        // The branch is chosen by the host activity's local class name: one ending in
        // ProductCreateActivity picks directly, and any other shows the confirm dialog.
        if (mFormFragment.getActivity().getLocalClassName().
                endsWith("ProductCreateActivity")) {
            ChooseCategory(FormOnClickCompleteInterface, (ProductCategoryFieldView) viewHolder);
        } else {
            // changing the category of an existing product asks for confirmation first
            final c dlg = CommonUtils.showTipDialog(mFormFragment.getContext(), "更改分类可能会导致属性改变，确认更改？");
            dlg.a(false);

            dlg.btnText(new String[]{"取消", "确定"});
            // The first button only dismisses; the second dismisses and then opens the picker, so
            // cancelling leaves the field value unchanged.
            dlg.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dlg.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dlg.dismiss();
                            ProductCategoryFieldView hv = (ProductCategoryFieldView) viewHolder;
                            ChooseCategory(FormOnClickCompleteInterface, hv);
                        }
                    }});
        }
    }

    private void ChooseCategory(FormBaseField.FormOnClickCompleteInterface FormOnClickCompleteInterface,
                                ProductCategoryFieldView hv) {
        // Starts the selection screen with 2 and the host's type_from extra, which defaults to -1
        // when absent.
        ProductCategoryManagerActivity.startSelect(mFormFragment.getContext(), 2,
                mFormFragment.getActivity().getIntent().
                        getIntExtra("type_from", -1), category -> {
                    // A null result changes nothing. Otherwise the label updates at once, the id
                    // becomes the field value, and the cast to ProductBaseFormTypeActivity
                    // requires that host type.
                    if (category != null) {
                        hv.mText.setText(category.getName());
                        FormOnClickCompleteInterface.formOnClickComplete(category.getId());
                        ((ProductBaseFormTypeActivity) mFormFragment.getActivity()).
                                onFormIdSelected(category.getForm_id());
                    }
                });
    }
}
