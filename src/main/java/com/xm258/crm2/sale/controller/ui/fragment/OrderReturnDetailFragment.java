/*
 * Shows a read-only order return. onCreateView starts two independent loads: the field definitions
 * for form id 3 and the return record for orderId. Each fills its own part when its callback
 * arrives. The TextViews the return callbacks write into are found in setupHeaderLayout, so that
 * must run before those callbacks. When the return arrives, it sets off lookups for the customer
 * name and the approval info, loads its values into the form and shows its status tags, while a
 * tap on the approval row opens the approval detail screen.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderReturnBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.model.bean.ApprovalInfoBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderReturnDetailFragment extends CRMFormTypeFragment {

    /**
     * Must be set before onCreateView, because loadReturnDetail passes it to getReturn to find the
     * return.
     */
    public long orderId;
    /**
     * Overwritten with the loaded return's id inside bindReturn.
     */
    public long returnId;

    /**
     * Null until getReturn succeeds; until then the approval click listener ignores taps.
     */
    protected OrderReturnBean returnBean;
    /**
     * Replaced, not merged, by bindFormValues with the map built from the loaded bean.
     */
    protected HashMap<String, Object> formValues = new HashMap<>();

    protected LinearLayout statusTagLayout;
    protected TextView moneyView;
    protected TextView creatorView;
    protected TextView createTimeView;
    protected TextView returnTimeView;
    protected TextView approvalProcessView;
    protected RelativeLayout approvalLayout;

    View.OnClickListener approvalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checked at tap time, so taps made before the return loads do nothing.
            if (returnBean == null) return;
            Intent intent = new Intent(getActivity(), ApprovalDetailActivity.class);
            intent.putExtra("childid", returnBean.approve_id);
            intent.putExtra("isHideHeadView", true);
            intent.putExtra("isHideBottomView", true);
            intent.putExtra("sourceType", 0);
            startActivity(intent);
        }
    };

    public OrderReturnDetailFragment(){
        // Read-only is set at construction, before the base builds the form.
        mEditable = false;
    }

    @Override
    public int getPermissionType() {
        // Fixed at 1, so the business_id filter in handleFormFields, which needs 2, keeps the
        // field here; a subclass can override this to hide it.
        return 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base builds its views first, and the two loads start only afterwards, so their
        // callbacks find an existing form.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        loadFormFields();
        loadReturnDetail();

        return contentView;
    }

    @Override
    public void setupHeaderLayout(LinearLayout headerLayout) {
        super.setupHeaderLayout(headerLayout);

        // With attachToRoot true, inflate returns headerLayout itself, and the lookups below
        // search the children just added to it.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.activity_crm2_order_return_detail, headerLayout, true);
        moneyView = (TextView) headerView.findViewById(R.id.tv_order_return_money);
        statusTagLayout = (LinearLayout) headerView.findViewById(R.id.layout_order_status_tag);
        creatorView = (TextView) headerView.findViewById(R.id.tv_order_return_creator);
        createTimeView = (TextView) headerView.findViewById(R.id.tv_order_create_time);
        returnTimeView = (TextView) headerView.findViewById(R.id.tv_order_return_create_time);
        approvalProcessView = (TextView) headerView.findViewById(R.id.tv_return_approval_process);

        approvalLayout = (RelativeLayout) headerView.findViewById(R.id.layout_approval_process);
        // The shared listener is attached here; it reads returnBean when tapped.
        approvalLayout.setOnClickListener(approvalClickListener);
    }

    private void loadFormFields() {
        // Asks for the field definitions of form id 3; the list arrives in fieldListener.
        FormManager.getInstance().getFormDataManager().getFieldByFormId(3L, fieldListener);
    }

    /**
     * A field initializer, so it is set when the object is constructed and is non-null when
     * loadFormFields uses it from onCreateView.
     */
    private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> result) {
            handleFormFields(result);
        }

        public void handleFormFields(List<DBFormField> fields) {
            // An empty result, as judged by ListUtils.isEmpty, leaves the current field models
            // untouched.
            if (!ListUtils.isEmpty(fields)) {
                List<FormFieldModel> fieldModels = new ArrayList<>();
                for (DBFormField e : fields) {
                    FormFieldModel fieldModel = FormUtils.dbFormFieldToFormFieldModel(e);

                    // 权限类型为 2 时隐藏商机字段
                    if (e.getField_name().equals("business_id") && getPermissionType() == 2) {
                        // Only business_id is skipped, and only under permission type 2; every
                        // other field is kept in its original order.
                        continue;
                    }

                    fieldModels.add(fieldModel);
                }
                // Replaces the form's field list with the converted, filtered models.
                setFieldModels(fieldModels);
            }
        }
    };

    protected void loadReturnDetail() {
        // The lookup is keyed by orderId; returnId is only learned from the result.
        OrderDataManager.getInstance().getReturn(orderId, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                bindReturn((OrderReturnBean) result);
            }

            public void bindReturn(OrderReturnBean returnBean) {
                // Stored first so the approval click and the later steps can see the bean.
                OrderReturnDetailFragment.this.returnBean = returnBean;
                OrderReturnDetailFragment.this.returnId = returnBean.id;

                // The amount goes through StringUtils.decimal on products.amount; when products is
                // null, a blank argument is passed instead.
                moneyView.setText(String.format("", returnBean.products != null ? StringUtils.decimal(returnBean.products.amount) : ""));
                // The customer's name, not the creator's, is what ends up in creatorView.
                loadCustomer(returnBean.customer_id);
                showReturnTimes(returnBean);
                bindFormValues(returnBean);
                // A separate request; its result goes through showApprovalProcess.
                loadApprovalInfo(returnBean.approve_id);
                StatusTagUtils.showStatusTags(SaleUtils.buildTags(returnBean.approve_status), statusTagLayout);
            }
        });
    }

    protected void loadCustomer(long customerId) {
        // The result may be null, and showCustomerName then clears the text instead of failing.
        CustomerDataManager.getInstance().loadOrFetchDBCustomer(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                showCustomerName((DBCustomer) result);
            }

            public void showCustomerName(DBCustomer customer) {
                creatorView.setText(customer != null ? customer.getName() : "");
            }
        });
    }

    protected void loadApprovalInfo(long approve_id) {
        OrderDataManager.getInstance().getApprovalInfo(approve_id, null, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                bindApprovalInfo((ApprovalInfoBean) result);
            }

            public void bindApprovalInfo(ApprovalInfoBean result) {
                // Delegates to the protected showApprovalProcess, so a subclass can change how the
                // result is shown.
                showApprovalProcess(result);
            }

            @Override
            public void onFail(String msg) {
                // A failed lookup only shows a toast; the approval text stays unchanged.
                ToastUtils.show(msg);
            }
        });
    }

    protected void showApprovalProcess(final ApprovalInfoBean approvalInfoBean) {
        // Despite its name, status is the approver's member name, looked up by uid.
        String status = UserManager.getInstance().getUserDataManager().getMemberName(approvalInfoBean.getUid());
        // The status number is turned into a string and mapped through ApprovalStatusENum to its
        // display name.
        String approvalStatus = ApprovalStatusENum.statusOf(String.valueOf(approvalInfoBean.getStatus())).getName();

        // Written straight to the view with no caching, so this relies on setupHeaderLayout having
        // run first.
        approvalProcessView.setText(status + " " + approvalStatus);
    }

    protected void showReturnTimes(OrderReturnBean returnBean) {
        // The creation time comes from insert_time; returned_time is shown as formatted by
        // formatDate.
        createTimeView.setText(String.format("", TimeUtils2.formatDate(returnBean.insert_time)));
        returnTimeView.setText(TimeUtils2.formatDate(returnBean.returned_time));
    }

    protected void bindFormValues(OrderReturnBean returnBean) {
        // Swaps in this return's map, clears earlier values, seeds the defaults and reloads, so
        // the form shows only this return's data.
        formValues = returnBean.toFormFieldModelMap();
        removeAllValues();
        setupDefaultValues(formValues);
        reloadFormView();
    }
}
