/*
 * Screen for creating a next follow-up reminder from a form: it reads the customer id, module and
 * optional default data from the intent, loads the form fields into a TaskRemindCreateFragment,
 * and pre-fills defaults after the form loads. On save, the fragment's values become an
 * ActiveRemindDataBean, the end time is stretched by the end-time field's display format, and the
 * bean is checked against the clock. A valid bean goes to the static createListener when one is
 * set; otherwise it is sent to the sale or service data manager, depending on the module.
 * remindFragment is assigned in bindFormData, and both setFormFields and afterFormLoad rely on it.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.TaskRemindCreateFragment;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.model.bean.ActiveRemindDataBean;
import com.xm258.crm2.sale.model.request.ActiveRemindRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceActiveRemindRequest;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveRemindCreateActivity extends CRMBaseFormTypeActivity {



    /**
     * extra key of the default data
     */
    public static String EXTRA_DEFAULT_DATA = "DEFAULT_DATA";

    /**
     *  the customer id whose the remind belong to
     */
    public static String EXTRA_CUSTOMER_ID = "CUSTOMER_ID";

    /**
     * the module the remind belong to
     */
    public static String EXTRA_CRM_MODULE = "CRM_MODULE";

    /**
     * the crm module
     */
    private int crmModule;

    /**
     * the customer id
     */
    private long customerId;

    /**
     * the default data passed in by the caller
     */
    protected ActiveRemindDataBean defaultData;

    /**
     * task remind create fragment
     */
    protected TaskRemindCreateFragment remindFragment;
    /**
     * holds current data
     */
    protected Map<String, Object> formValues = new HashMap<>();

    /**
     * the end time field, its display format is used to adjust the chosen end time
     */
    private DBFormField endTimeField;


    public static void start(Context from, long customerId, int module) {
        Intent intent = new Intent(from, ActiveRemindCreateActivity.class);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra(EXTRA_CRM_MODULE, module);
        from.startActivity(intent);
    }

    /**
     * tag the registered listener
     */
    private TaskRemindCreateListener registeredListener;

    /**
     * default data bean add complete listener
     */
    public static TaskRemindCreateListener createListener;

    /**
     * Callers put an implementation in createListener before starting the screen to get the
     * validated bean back instead of having it sent to the server.
     */
    public interface TaskRemindCreateListener {
        /**
         * invoked when a task remind bean has been filled in and validated
         * @param defaultBean default data bean
         */
        void taskRemindAddComplete(ActiveRemindDataBean defaultBean);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener only if it is still the one captured in setupViews, so a
        // listener installed later for another instance of this screen survives this one's
        // destruction.
        if (createListener != null && registeredListener != null && registeredListener == createListener) {
            createListener = null;
        }
    }


    @Override
    protected void setupViews() {
        // Captured at setup so that onDestroy can tell whether createListener still belongs to
        // this screen.
        registeredListener = createListener;

        defaultData = (ActiveRemindDataBean) getIntent().getSerializableExtra(EXTRA_DEFAULT_DATA);
        // A missing customer id becomes -1 and a missing module becomes 1, which selects the sale
        // request path on save.
        customerId = getIntent().getLongExtra(EXTRA_CUSTOMER_ID, -1L);
        crmModule = getIntent().getIntExtra(EXTRA_CRM_MODULE, 1);
    }

    @Override
    protected FormFragment createFormFragment() {
        return new TaskRemindCreateFragment();
    }

    @Override
    protected void afterFormLoad() {
        if (defaultData != null) {
            // The defaults replace formValues entirely; the save listener reads fresh values from
            // the fragment rather than from this map.
            formValues = defaultData.toFormFieldModelMap();
            // set the default value
            remindFragment.setupDefaultValues(formValues);
        }
    }

    @Override
    protected void bindFormData() {
        remindFragment = (TaskRemindCreateFragment) getFormFragment();
    }

    @Override
    protected void setupListeners() {
        setTitle("下次跟进提醒");
        addRightItemText("", saveClickListener);
    }

    @Override
    public void onFinish(Object obj) {
        setFormFields((List<DBFormField>) obj);
    }

    @Override
    protected long getFormId() {
        return 10L;
    }

    public void setFormFields(List<DBFormField> formFields) {
        // A null or empty field list leaves the fragment's fields and endTimeField unchanged.
        if (ListUtils.isEmpty(formFields)) return;
        List<FormFieldModel> models = new ArrayList<>();
        for (DBFormField field : formFields) {
            // The task_end_time field is remembered so that save can adjust the chosen end time
            // with its display format; if no such field arrives, no adjustment is made.
            if (field.getField_name().equals("task_end_time")) {
                endTimeField = field;
            }
            models.add(FormUtils.dbFormFieldToFormFieldModel(field));
        }
        remindFragment.setFieldModels(models);
    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HashMap<String, Object> formValues = remindFragment.getCurrentValues();
            // A null value map means nothing is saved and the screen stays open.
            if (formValues != null) {
                ActiveRemindDataBean defaultBean = (ActiveRemindDataBean) SaleUtils.createObjectFromMap(formValues, ActiveRemindDataBean.class);
                if (endTimeField != null) {
                    defaultBean.task_end_time = TimeUtils2.extendToPickerEnd(endTimeField.getDisplay_format(), defaultBean.task_end_time);
                }
                if (!validateRemindBean(defaultBean)) {
                    return;
                }

                // With a listener, the bean is handed back and the screen closes without any
                // request, so no loading dialog appears.
                if (createListener != null) {
                    createListener.taskRemindAddComplete(defaultBean);
                    finish();
                } else {
                    // Module 1 uses the sale ActiveRemindRequest; every other value uses the
                    // service request with the same title, end time and remind time.
                    if (crmModule == 1) {
                        ActiveRemindRequest request = new ActiveRemindRequest(defaultBean.task_title, defaultBean.task_end_time, defaultBean.task_remind_time);
                        request.setCustomer_id(customerId);
                        submitRequest(request);
                    } else {
                        ServiceActiveRemindRequest request = new ServiceActiveRemindRequest(defaultBean.task_title, defaultBean.task_end_time, defaultBean.task_remind_time);
                        request.setCustomer_id(customerId);
                        submitServiceRequest(request);
                    }

                }
            }
        }
    };

    /**
     * validate the remind bean
     * @param remindBean remind bean
     * @return means validated
     */
    private boolean validateRemindBean(ActiveRemindDataBean remindBean) {
        // Checks run in a fixed order and the first failure shows its message: the end time must
        // not be earlier than now, the remind time must not be later than the end time, and the
        // remind time must not be earlier than now. Example with now = 1000: end 2000 and remind
        // 2500 fail the second check, while end 2000 and remind 2000 pass, since equal times are
        // allowed.
        if (remindBean.task_end_time < System.currentTimeMillis()) {
            ToastUtils.show("截止时间时间应大于当前时间");
            return false;
        } else if (remindBean.task_end_time < remindBean.task_remind_time) {
            ToastUtils.show("提醒时间应小于截止时间");
            return false;
        } else if (remindBean.task_remind_time < System.currentTimeMillis()) {
            ToastUtils.show("提醒时间应大于当前时间");
            return false;
        } else {
            return true;
        }
    }

    /**
     * submit the remind request
     * @param request target remind request
     */
    private void submitRequest(ActiveRemindRequest request) {
        // The loading dialog is dismissed in both callbacks, and the screen closes only on
        // success, so the user can retry after a failure.
        showLoading();
        ActiveManager.getInstance().remindActive(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoading();
                ToastUtils.show("");
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);
                dismissLoading();
                ToastUtils.show(errorMessage);
            }
        });
    }

    /**
     * submit the service active remind create
     * @param request request object
     */
    private void submitServiceRequest(ServiceActiveRemindRequest request) {
        showLoading();
        // Same flow as submitRequest, but through the service data manager.
        ServiceActiveDataManager.getInstance().addActiveRemind(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoading();
                ToastUtils.show("");
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);
                dismissLoading();
                ToastUtils.show(errorMessage);
            }
        });
    }
}
