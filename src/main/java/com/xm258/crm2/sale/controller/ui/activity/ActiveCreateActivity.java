/*
 * Creates a follow-up activity record from a dynamic form. Launch extras set a CreateMode and,
 * optionally, a customer. After beforeFormLoad registers this screen, onFinish receives the form
 * field list and hands it to setFormFields, which turns it into models for the fragment. The save
 * item reads the fragment's current values, converts them to a create request and submits it
 * through ActiveManager, closing the screen on success.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.ActiveCreateFragment;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.model.bean.ActivityBean;
import com.xm258.crm2.sale.model.request.ActiveCreateRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveCreateActivity extends CRMBaseFormTypeActivity {

    /**
     * Assigned in bindFormData; setFormFields and the save listener both depend on it having been
     * set first.
     */
    protected ActiveCreateFragment createFragment;
    protected CreateMode createMode;
    /**
     * Customer the record is tied to; stays -1 when the screen is launched through start, which
     * puts no CUSTOMER_ID extra.
     */
    protected long customerId;

    protected List<DBFormField> formFields = new ArrayList<>();

    /**
     * Opens the screen for one customer; pair it with NORMAL_CREATE so that submitRequest writes
     * this id into the request.
     */
    public static void startWithCustomer(Context context, CreateMode createMode, long customerId) {
        Intent intent = new Intent(context, ActiveCreateActivity.class);
        intent.putExtra("CREATE_MODE", createMode);
        intent.putExtra("CUSTOMER_ID", customerId);
        context.startActivity(intent);
    }

    public static void start(Context context, CreateMode createMode) {
        Intent intent = new Intent(context, ActiveCreateActivity.class);
        intent.putExtra("CREATE_MODE", createMode);
        context.startActivity(intent);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new ActiveCreateFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupViews() {
        // Reads the launch extras; the CUSTOMER_ID default of -1 applies when start was used.
        createMode = (CreateMode) getIntent().getSerializableExtra("CREATE_MODE");
        customerId = getIntent().getLongExtra("CUSTOMER_ID", -1);
    }

    @Override
    protected void beforeFormLoad() {
        // Registers this screen with the form data manager, whose result reaches onFinish;
        // releaseResources removes the registration again.
        FormManager.getInstance().getFormDataManager().register(this);
    }

    @Override
    protected void releaseResources() {
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected long getFormId() {
        return 9L;
    }

    @Override
    protected void bindFormData() {
        createFragment = (ActiveCreateFragment) getFormFragment();
        createFragment.setCustomerId(customerId);
        // getDefaultType supplies the permission type, 1 here, and subclasses can override it.
        createFragment.setPermissionType(getDefaultType());
    }

    protected int getDefaultType() {
        return 1;
    }

    @Override
    protected void setupListeners() {
        setTitle("");
        addRightItemText("", saveClickListener);
    }

    @Override
    public void onFinish(Object o) {
        // The delivered object is cast straight to the field list without a type check.
        setFormFields((List<DBFormField>) o);
    }

    /**
     * A null or empty list is ignored and the earlier fields stay. In NORMAL_CREATE the
     * customer_id field is dropped, because the customer comes from the launcher; in other modes
     * it is made editable and marked important so the user picks one. Example: fields [title,
     * customer_id, note] in NORMAL_CREATE yield models [title, note].
     */
    public void setFormFields(List<DBFormField> formFields) {
        if (!ListUtils.isEmpty(formFields)) {
            this.formFields = formFields;
            List<FormFieldModel> models = new ArrayList<>();
            for (DBFormField field : this.formFields) {
                FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(field);
                if (field.getField_name().equals("customer_id")) {
                    if (createMode == CreateMode.NORMAL_CREATE) {
                        continue;
                    }
                    model.mIsReadOnly = false;
                    model.mIsImportant = true;
                }
                models.add(model);
            }
            createFragment.setFieldModels(models);
        }
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Submits only when the fragment returns a map; a null result stops the save here.
            HashMap<String, Object> values = createFragment.getCurrentValues();
            if (values != null) {
                submitRequest(values);
            }
        }
    };

    // 提交创建请求
    protected void submitRequest(Map<String, Object> params) {
        ActiveCreateRequest createRequest = (ActiveCreateRequest) SaleUtils.createObjectFromMap(params, ActiveCreateRequest.class);
        // In NORMAL_CREATE the launcher's customerId overrides any customer_id the map produced,
        // since that field is hidden from the form.
        if (createMode == CreateMode.NORMAL_CREATE) {
            createRequest.customer_id = customerId;
        }

        showLoading();
        ActiveManager.getInstance().createActive(createRequest, new DataCallback<ActivityBean>() {
            @Override
            public void onSuccess(ActivityBean data) {
                // Loading is dismissed on both outcomes, but only success closes the screen, so
                // after a failure the entered values stay for another try.
                dismissLoading();
                ToastUtils.show("跟进记录新建成功");
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.show(errorMsg);
            }
        });
    }

    public enum CreateMode implements Serializable {
        QUICK_CREATE, // 对应右上角“＋”，没有关联客户，需要选择
        /**
         * The customer comes from the launcher and its form field is hidden.
         */
        NORMAL_CREATE
    }
}
