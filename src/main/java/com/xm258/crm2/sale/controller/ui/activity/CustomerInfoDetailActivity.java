/*
 * Shows one customer read-only in a form. onCreate reads the id and source flag, then starts two
 * independent loads: the customer record and the field definitions for form 1. Whichever load
 * finishes second runs bindFormFields, because setCustomer binds only when formFields is non-empty
 * and the field listener binds only when customer is non-null. The source flag chooses the DRP or
 * CRM data manager; when it is set, some fields are also dropped and fragment layouts are hidden.
 * The activity registers with the form data manager on create and unregisters on destroy, so field
 * updates for form 1 rebuild the list.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerInfoDetailFragment;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.manager.dataManager.DRPCustomerDataManager;
import com.xm258.drp.model.bean.DRPCustomerDetailBean;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 客户详情界面
public class CustomerInfoDetailActivity extends FormTypeActivity implements FormFieldIncrementListener
{
    /**
     * -1 means no id. It stays -1 if the intent lacks the extra, and is then passed to the loaders
     * as is.
     */
    protected long customerId = -1;
    public static String EXTRA_CUSTOMER_ID = "customerId";
    /**
     * Set from the "from_drp" extra. Only startFromDrp puts that extra, so launches through
     * start() get false.
     */
    public boolean fromDrp = false;

    protected DBCustomer customer;
    protected CustomerInfoDetailFragment fragment;
    /**
     * Empty until the field listener receives a non-empty list. setCustomer checks it to decide
     * whether it can bind yet.
     */
    protected List<DBFormField> formFields = new ArrayList<>();
    /**
     * setCustomer replaces this whole map with the customer's own map, and it is then given to the
     * fragment as default values.
     */
    protected Map<String, Object> formValues = new HashMap<>();

    // 启动该界面的通用方法
    public static void start(Context context, long customerId)
    {
        Intent intent = new Intent(context, CustomerInfoDetailActivity.class);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        context.startActivity(intent);
    }

    // 从drp页面启动该界面
    public static void startFromDrp(Context context, long customerId)
    {
        Intent intent = new Intent(context, CustomerInfoDetailActivity.class);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra("from_drp", true);
        context.startActivity(intent);
    }

    @Override
    public FormFragment createFormFragment()
    {
        return new CustomerInfoDetailFragment();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate, so field increments stop reaching this screen
        // after destroy.
        FormManager.getInstance().getFormDataManager().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment must be fetched before the loads start, because both load callbacks write
        // into it.
        setupFragment();
        registerFormListener();
        readIntentExtras();
        initTitle();
        loadCustomer();
        loadFormFields();
    }

    // 初始化Fragment
    protected void setupFragment()
    {
        fragment = (CustomerInfoDetailFragment) getFormFragment();
        // Marks the form fragment as view-only for this screen.
        fragment.mEditable = false;
        fragment.setPermissionType(getFormType());
    }

    // 获取表单类型
    protected int getFormType()
    {
        // Form type 1 also serves as the permission type; subclasses may override it.
        return 1;
    }

    // 注册表单数据监听
    private void registerFormListener()
    {
        FormManager.getInstance().getFormDataManager().register(this);
    }

    // 初始化标题栏
    private void initTitle()
    {
        setTitle("客户信息");
    }

    // 读取Intent参数
    private void readIntentExtras()
    {
        customerId = getIntent().getLongExtra(EXTRA_CUSTOMER_ID, -1);
        fromDrp = getIntent().getBooleanExtra("from_drp", false);
    }

    // 加载客户信息
    protected void loadCustomer()
    {
        // 从drp跳过来的 单独处理
        if (fromDrp)
        {
            // The DRP detail bean wraps the customer. If the customer inside it is null,
            // setCustomer does nothing.
            DRPCustomerDataManager.getInstance().getCustomerDetail(customerId, new HttpInterface<DRPCustomerDetailBean>(){
                @Override
                public void onSuccess(DRPCustomerDetailBean data){
                    onDetailLoaded(data);
                }

                // 加载客户详情信息成功时回调
                protected void onDetailLoaded(DRPCustomerDetailBean data)
                {
                    setCustomer(data.getCustomer());
                }

                @Override
                public void onFail(String message){
                    // On failure only a toast is shown. customer stays null, so the form never
                    // binds.
                    ToastUtils.show(message);
                }
            });
        }
        else
        {
            CustomerDataManager.getInstance().loadOrFetchDBCustomer(customerId, new DataCallback() {
                @Override
                public void onSuccess(Object data){
                    onCustomerLoaded((DBCustomer)data);
                }

                // 加载客户详情信息成功时回调
                protected void onCustomerLoaded(DBCustomer customer)
                {
                    setCustomer(customer);
                }

                @Override
                public void onFail(String message){
                    super.onFail(message);
                    ToastUtils.show(message);
                }
            });
        }
    }

    // 设置客户信息，同时会加载联系人数据
    protected void setCustomer(DBCustomer customer)
    {
        this.customer = customer;
        // A null customer leaves formValues and the fragment unchanged.
        if (this.customer != null)
        {
            formValues = this.customer.toFormFieldModelMap();
            fragment.setCustomer(customer);


            // Contacts are loaded by the customer's id, so this must come after the assignment
            // above.
            loadContacts();
            // If fields have not arrived yet, binding is left to the field listener, which checks
            // customer when they come.
            if (!ListUtils.isEmpty(formFields))
            {
                bindFormFields(formFields, customer.getForm_rule());
            }
        }
    }

    // 加载客户的联系人信息
    protected void loadContacts()
    {

        ContactDataManager.getInstance().getContactModels(customer.getId(), new DataCallback() {

            @Override
            public void onSuccess(Object data) {
                onContactsLoaded((List<ContactModel>)data);

            }

            // 加载联系人信息成功时回调
            protected void onContactsLoaded(List<ContactModel> contactModels)
            {
                fragment.setContacts(contactModels);
                // 从drp跳过来时隐藏相关布局
                if(fromDrp!=false){
                   fragment.hideLayouts();
                }
            }
        });
    }

    // 加载客户字段定义列表
    private void loadFormFields()
    {
        FormManager.getInstance().getFormDataManager().getFieldByFormId(1L, formFieldListener);
    }

    // 组装表单字段并显示
    protected void bindFormFields(List<DBFormField> fields, List<DBFormField> oldFields)
    {
        List<FormFieldModel> fieldModels = new ArrayList<>();

        // Example: fields name, phone and open_sea_id give only phone when fromDrp is true, and
        // phone plus open_sea_id when it is false.
        for (DBFormField field : fields)
        {
            // The name field is always left out of this list.
            if(field.getField_name().equals("name"))
            {
                continue;
            }
            if(fromDrp&&field.getField_name().equals("open_sea_id")){
                continue;
            }
            if((fromDrp&&field.getField_name().equals("is_important"))){
                continue;
            }

            fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
        }
        // Fields that FormUtils finds from the current definitions and the customer's stored form
        // rule are appended after a separator titled as deleted fields. Each is converted the same
        // way as a live field.
        List<DBFormField> historyFields = FormUtils.getHistoryFormFields(fields, oldFields);
        if (!ListUtils.isEmpty(historyFields))
        {
            FormFieldModel separatorModel = new FormFieldModel();
            separatorModel.mTitleAlign = 2;
            separatorModel.mTitle = "已被删除字段";
            separatorModel.mFieldType = "separator";
            // The separator is a pseudo-field that is not part of formFields. It is identified by
            // the name delete_line.
            separatorModel.mFieldName = "delete_line";
            fieldModels.add(separatorModel);

            for (DBFormField field : historyFields)
            {
                fieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
            }
        }
        // Values are cleared and refilled from formValues before the new field models are set, so
        // a rebind after a field update starts again from the customer's map.
        fragment.removeAllValues();

        fragment.setupDefaultValues(formValues);
        fragment.setFieldModels(fieldModels);
    }

    private DMListener<List<DBFormField>> formFieldListener = new DMListener<List<DBFormField>>(){
        @Override
        public void onFinish(List<DBFormField> data){
            onFieldsLoaded(data);
        }

        // 加载表单字段成功时回调
        protected void onFieldsLoaded(List<DBFormField> fields)
        {
            // A null or empty result leaves the previous formFields and the display untouched.
            if (!ListUtils.isEmpty(fields))
            {

                formFields = fields;

                if (customer != null)
                {
                    bindFormFields(formFields, customer.getForm_rule());
                    fragment.setCustomer(customer);
                }
            }
        }
    };

    // 表单字段有更新时回调
    @Override
    public void onFormFieldIncrementSuccess(Long fragmentId)
    {
        // Only increments for form 1 reload. The reload reuses formFieldListener, so the new list
        // goes through the same bind path.
        if (fragmentId.longValue() == 1L)
        {
            FormManager.getInstance().getFormDataManager().getFieldByFormId(1L, false, formFieldListener);
        }
    }
}
