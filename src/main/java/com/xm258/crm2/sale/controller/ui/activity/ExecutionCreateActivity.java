/*
 * Screen that creates an execution-work record from a form. start or startQuickCreate packs the
 * form id, create mode, customer id and title into the intent, and onCreate reads them back, takes
 * the form fragment, sets the title and the Save item, then loads the form's fields into the
 * fragment asynchronously. In normal mode the customer field is hidden and the customer id from
 * the intent goes into the request; in quick mode the user picks the customer on the form. Save
 * collects the fragment's values, nests the custom fields under one key, builds an
 * ExecutionCreateRequest and submits it, closing with an upward animation on success.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.WorkExecutionCreateFragment;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.request.ExecutionCreateRequest;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.activity.BasicBarScrollHelper;
import com.xm258.foundation.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExecutionCreateActivity extends FormTypeActivity {

    /**
     * 创建方式
     */
    public enum CreateMode implements Serializable {
        QUICK_CREATE, // 快速创建
        NORMAL_CREATE // 普通创建
    }

    /** 表单ID */
    public static String EXTRA_FORM_ID = "formId";
    /** 创建方式 */
    public static String EXTRA_CREATE_MODE = "createMode";
    /** 客户ID */
    public static String EXTRA_CUSTOMER_ID = "customerId";
    /** 标题 */
    public static String EXTRA_TITLE = "title";

    /**
     * Values last read from the fragment when Save was tapped; null if getCurrentValues returned
     * null.
     */
    protected HashMap<String, Object> formValues;
    /**
     * -1 means no customer. startQuickCreate always passes -1, and the value is copied into the
     * request only in NORMAL_CREATE.
     */
    protected long customerId = -1;
    protected long formId = -1;
    /**
     * Null when the intent lacks the extra; every check compares against NORMAL_CREATE, so null is
     * handled like QUICK_CREATE.
     */
    protected CreateMode createMode;
    /**
     * This initial instance is replaced in setupFormFragment by the activity's real form fragment,
     * cast to WorkExecutionCreateFragment.
     */
    protected WorkExecutionCreateFragment createFragment = new WorkExecutionCreateFragment();
    /**
     * Replaced by the loaded field list and passed to splitCustomFields on save, so a save made
     * before the fields load splits against an empty list.
     */
    protected List<DBFormField> formFields = new ArrayList<>();
    protected String title;

    /**
     * 快速创建执行工作
     */
    public static void startQuickCreate(Context context, long formId, String title) {
        // Quick mode with customer id -1, so the customer has to be chosen on the form.
        start(context, formId, title, CreateMode.QUICK_CREATE, -1);
    }

    /**
     * 创建执行工作
     */
    public static void start(Context context, long formId, String title, CreateMode createMode, long customerId) {
        // context is cast to Activity after starting, to turn off the transition animation, so
        // callers must pass an Activity.
        Intent intent = new Intent(context, ExecutionCreateActivity.class);
        intent.putExtra(EXTRA_FORM_ID, formId);
        intent.putExtra(EXTRA_CREATE_MODE, createMode);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(0, 0);
    }

    /**
     * 创建表单Fragment
     */
    @Override
    protected FormFragment createFormFragment() {
        return new WorkExecutionCreateFragment();
    }

    /**
     * Created in onCreate before super.onCreate, because getActivityContentViewId,
     * dispatchTouchEvent and onBackPressed all dereference it.
     */
    public BasicBarScrollHelper barScrollHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化BarScrollHelper
        barScrollHelper = new BasicBarScrollHelper(this);
        // Order matters: extras are read before initTitleBar uses title and before the fields load
        // (handleFields reads createMode), and setupFormFragment runs before the load so the
        // fields go to the fragment actually shown.
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        readIntentExtras();
        setupFormFragment();
        initTitleBar();
        loadExecutionFields();
        //完成BarScrollHelper
        barScrollHelper.setup();
    }

    /**
     * 使用BarScrollHelper管理布局ID
     */
    @Override
    protected int getActivityContentViewId() {
        return barScrollHelper.getLayoutId();
    }

    /**
     * BarScrollHelper处于退出状态时拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the helper runs its exit animation, every touch is consumed and none reaches the
        // views.
        if (barScrollHelper.exiting) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 禁用默认的按返回键finish掉自身的行为，而使用动画
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen closes only through the helper's
        // animation.
        barScrollHelper.finishWithAnimationUp();
    }

    protected void setupFormFragment() {
        createFragment = (WorkExecutionCreateFragment)getFormFragment();
        // The permission type comes from getFormType, so a subclass override takes effect before
        // any fields load.
        createFragment.setPermissionType(getFormType());
    }

    /**
     * @return 表单类型
     * 子类覆盖以设置fragment权限类型
     */
    protected int getFormType() {
        return 1;
    }

    /**
     * 配置标题
     */
    protected void initTitleBar() {
        // A title from the intent wins; a null or empty one falls back to the default label.
        if (TextUtils.isEmpty(title)) {
            title = "执行工作";
        }
        setTitle(title);
        addRightItemText("保存", saveClickListener);
    }

    protected void readIntentExtras() {
        // A missing long extra reads as -1.
        formId = getIntent().getLongExtra(EXTRA_FORM_ID, -1);
        createMode = (CreateMode) getIntent().getSerializableExtra(EXTRA_CREATE_MODE);
        customerId = getIntent().getLongExtra(EXTRA_CUSTOMER_ID, -1);
        title = getIntent().getStringExtra(EXTRA_TITLE);
    }

    /**
     * 加载执行工作字段
     */
    private void loadExecutionFields() {
        // The result arrives in formFieldsListener.onFinish.
        FormManager.getInstance().getFormDataManager().getExecutionFieldByFormId(formId, formFieldsListener);
    }

    private DMListener<List<DBFormField>> formFieldsListener = new DMListener<List<DBFormField>>() {
        @Override
        public void onFinish(List<DBFormField> dbFormFields) {
            handleFields(dbFormFields);
        }

        /**
         * 处理收到的字段列表
         */
        public void handleFields(List<DBFormField> dbFormFields) {
            // For an empty list, formFields keeps its previous value and the fragment receives no
            // models.
            if (ListUtils.isEmpty(dbFormFields)) {
                // 没有字段
            } else {
                formFields = dbFormFields;
                List<FormFieldModel> models = new ArrayList<>();
                for (DBFormField DBFormField : formFields) {
                    FormFieldModel model = FormUtils.dbFormFieldToFormFieldModel(DBFormField);
                    // 特殊处理客户字段
                    if (DBFormField.getField_name().equals("customer_id")) {
                        if (createMode == CreateMode.NORMAL_CREATE) {
                            // 普通创建时客户字段不显示
                            continue;
                        } else {
                            // 快速创建时客户字段可编辑
                            model.mIsReadOnly = false;
                            model.mIsImportant = true;
                        }
                    }
                    models.add(model);
                }
                createFragment.setFieldModels(models);
            }
        }
    };

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 获取并提交表单
            formValues = createFragment.getCurrentValues();
            // A null result means nothing is submitted and no loading indicator appears.
            if (formValues != null) {
                HashMap<String, Object> finalResult = new HashMap<String, Object>();

                List<CustomFields> customFieldsList = new ArrayList<>();
                // splitCustomFields fills the two output arguments, customFieldsList and
                // finalResult, from formValues, using formFields.
                SaleUtils.splitCustomFields(formValues, formFields, customFieldsList, finalResult);

                // 自定义字段
                HashMap<String, Object> customFields = new HashMap<>();
                // Flattened to a key-to-value map; if a key repeats, the last value wins.
                for (CustomFields customField : customFieldsList) {
                    customFields.put(customField.getKey(), customField.getValue());
                }
                // Put last, so it replaces any custom_fields entry that splitCustomFields may have
                // written into finalResult.
                finalResult.put("custom_fields", customFields);

                submitRequest(finalResult);
            }
        }
    };

    protected void submitRequest(HashMap<String, Object> result) {
        // If createObjectFromMap returns null, the save ends with no feedback.
        final ExecutionCreateRequest createRequest = (ExecutionCreateRequest) SaleUtils.createObjectFromMap(result, ExecutionCreateRequest.class);
        if (createRequest != null) {
            // Only normal mode overwrites customer_id with the intent's id; in quick mode it keeps
            // whatever the form map supplied.
            if (createMode == CreateMode.NORMAL_CREATE) {
                createRequest.customer_id = customerId;
            }

            // form_id always comes from the intent, overriding any value from the map.
            createRequest.form_id = formId;
            // The loading indicator is dismissed in both callbacks below.
            showLoading();
            ExecutionDataManager.getInstance().createExecution(createRequest, new DataCallback<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    dismissLoading();
                    ToastUtils.show("执行工作新建成功");
                    barScrollHelper.finishWithAnimationUp();
                }

                @Override
                public void onFail(String err) {
                    dismissLoading();
                    // On failure the screen stays open and the error text is shown as a toast.
                    ToastUtils.show(err);
                }
            });
        }
    }
}
