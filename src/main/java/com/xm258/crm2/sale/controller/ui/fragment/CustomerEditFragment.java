/*
 * Customer info edit form that can mark fields read-only according to permissions and can add a
 * delete footer. The form type given to the constructor and the origin set through setFromType,
 * together with operation permission checks, decide whether needCreateFooterLayout asks for the
 * footer. setupFooterLayout then inflates the footer and forwards taps to the
 * CustomerDeleteListener. setFromType has to be called before the footer decision, or fromType is
 * null and no footer is created.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.CustomerInfoEditActivity;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.form.model.FormFieldModel;

public class CustomerEditFragment extends CRMDistinctFormTypeFragment {
    protected int formType;
    protected View footerView;
    protected LinearLayout deleteLayout;
    protected boolean fieldEditable;
    private CustomerInfoEditActivity.FromType fromType;

    public interface CustomerDeleteListener {
        void doCustomerDelete();
    }

    protected CustomerDeleteListener deleteListener;

    public CustomerEditFragment(int type) {
        formType = type;
    }

    public void setDeleteListener(CustomerDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    protected FormFieldModel formFieldModelAtPosition(int position) {
        // The origin here is read from the activity's form_type intent extra, not from
        // setFromType. For CRM-origin edits, each field is checked with hasFieldPermission and
        // marked read-only when the check fails. The model is changed in place, so the flag
        // remains on later reads of the same position.
        FormFieldModel model = fieldModels.get(position);

        CustomerInfoEditActivity.FromType type = (CustomerInfoEditActivity.FromType) getActivity().getIntent().getSerializableExtra("form_type");
        if (type.equals(CustomerInfoEditActivity.FromType.FROM_CRM)) {
            this.fieldEditable = CustomerDataManager.getInstance().hasFieldPermission(1, model.mFieldName);
            if (!this.fieldEditable) {
                model.mIsReadOnly = true;
            }
        }
        return model;
    }

    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener, a tap on the delete row does nothing.
            if (deleteListener != null)
                deleteListener.doCustomerDelete();
        }
    };


    //如果权限没有删除功能,屏蔽此处
    @Override
    public boolean needCreateFooterLayout() {
        // For CRM origin, the required permission depends on formType 1 or 2, and any other form
        // type gets no footer. DRP origin checks a single permission.
        if (fromType == CustomerInfoEditActivity.FromType.FROM_CRM)
            return (formType == 1 && SalePermissionChecker.hasOperationPermission(7030l)) ||
                (formType == 2 && SalePermissionChecker.hasOperationPermission(7087l));
        else if (fromType == CustomerInfoEditActivity.FromType.FROM_DRP)
            return SalePermissionChecker.hasOperationPermission(7153l);
        else
            return false;
    }

    @Override
    public void setupFooterLayout(LinearLayout footerLayout) {
        footerView = getActivity().getLayoutInflater().inflate(R.layout.view_crm2_customer_info_edit_footer, footerLayout, true);
        deleteLayout = (LinearLayout) footerView.findViewById(R.id.lly_delete_customer);
        deleteLayout.setOnClickListener(deleteClickListener);
    }

    public void setFromType(CustomerInfoEditActivity.FromType fromType) {
        this.fromType = fromType;
    }

}
