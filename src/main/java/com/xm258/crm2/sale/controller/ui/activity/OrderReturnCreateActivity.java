/*
 * Runs the create screen for a return order on the fixed form id 8. onCreate registers with the
 * form and approval managers, reads the order id and info, prepares createResultBean and requests
 * the form's fields, which fieldListener turns into form models with the order number as a
 * default. Tapping the right title item builds an OrderReturnModel from the form values and opens
 * ShenPiVerifyActivity for a result, whose approver and cc data are copied back into
 * createResultBean. When onConfigApprovalDataForCRMListener arrives with type 4, the order id is
 * set on that model and it is submitted through OrderDataManager, so a tap has to come first.
 * Listeners are removed in onDestroy.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.fragment.OrderReturnCreateFragment;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.request.dto.OrderReturnModel;
import com.xm258.crm2.sale.model.vo.OrderInfo;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.interfaces.FormFieldIncrementListener;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ShenPiVerifyActivity;
import com.xm258.workspace.oa.impl.OnConfigApprovalDataForCRMListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderReturnCreateActivity extends FormTypeActivity implements View.OnClickListener, FormFieldIncrementListener, OnConfigApprovalDataForCRMListener {

  /**
   * Read with a default of -1 and set on the model only at submit time in submitWithOrderId.
   */
  protected long orderId;
  protected OrderInfo orderInfo;
  public static String orderIdKey = "order_id";
  public static String orderInfoKey = "order_info";
  protected OrderReturnCreateFragment returnFragment;
  protected HashMap<String, Object> formValues;
  protected OrderReturnModel returnModel;
  /**
   * The same id appears as a literal in initApprovalData; both must change together.
   */
  protected long returnFormId = 8L;
  /**
   * Replaced by each non-empty field list that is loaded and used by splitCustomFields when a tap
   * builds the model.
   */
  protected List<DBFormField> dbFormFields = new ArrayList<>();
  protected ArrayList<FormFieldModel> formFieldModels = new ArrayList<>();
  /**
   * Sent to the approval screen as from_crm_order and matched again in
   * onConfigApprovalDataForCRMListener; only approval data for this value triggers a submit.
   */
  protected int formType = 4;
  protected ApprovalDetailOrCreateBean createResultBean = new ApprovalDetailOrCreateBean();
  /**
   * Never cleared, so a reload overwrites the same key.
   */
  protected Map<String, Object> defaultValues = new HashMap<>();
  public static int approvalRequestCode = 100;

  /**
   * orderInfo travels as a Serializable extra and is read back with getSerializableExtra.
   */
  public static void start(Context context, long orderId, OrderInfo orderInfo) {
    Intent intent = new Intent(context, OrderReturnCreateActivity.class);
    intent.putExtra(orderIdKey, orderId);
    intent.putExtra(orderInfoKey, orderInfo);
    context.startActivity(intent);
  }

  @Override
  protected FormFragment createFormFragment() {
    return new OrderReturnCreateFragment();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setSwipeBackEnable(false);
    registerListeners();
    // readIntentExtras and initFormFragment must run before loadFormFields, since fieldListener
    // reads orderInfo and writes into returnFragment.
    readIntentExtras();
    initFormFragment();
    initTitle();
    initApprovalData();
    loadFormFields();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterListeners();
  }

  private void registerListeners() {
    FormManager.getInstance().getFormDataManager().register(this);
    ApprovalDataManager.getInstance().register(this);
  }

  private void unregisterListeners() {
    FormManager.getInstance().getFormDataManager().unregister(this);
    ApprovalDataManager.getInstance().unregister(this);
  }

  private void readIntentExtras() {
    orderId = getIntent().getLongExtra(orderIdKey, -1);
    orderInfo = (OrderInfo) getIntent().getSerializableExtra(orderInfoKey);
  }

  private void initApprovalData() {
    // Stamps the bean with form id 8, the current user's id, status 1 and the value from
    // getApprovalType.
    createResultBean.setForm_id(8L);
    createResultBean.setUid(String.valueOf(UserManager.getInstance().getUserId()));
    createResultBean.setStatus(1);
    createResultBean.setForm_apply(getApprovalType());
  }

  private void initFormFragment() {
    // The cast holds because createFormFragment returns an OrderReturnCreateFragment.
    returnFragment = (OrderReturnCreateFragment) getFormFragment();
  }

  private void initTitle() {
    setTitle("");
    // Registers this activity as the handler, so onClick runs when the right item is tapped.
    addRightItemText("", this);
  }

  private void loadFormFields() {
    FormManager.getInstance().getFormDataManager().getFieldByFormId(returnFormId, fieldListener);
  }

  @Override
  public void onClick(View v) {
    // When the fragment returns null nothing happens and the approval screen is not opened.
    formValues = returnFragment.getCurrentValues();
    HashMap<String, Object> formValuesSaved = new HashMap<>();
    if (formValues != null) {
      // The copy is taken before splitting, so the approval screen receives the values exactly as
      // the fragment gave them.
      formValuesSaved.putAll(formValues);

      List<CustomFields> customFieldsList = new ArrayList<>();
      HashMap<String, Object> map = new HashMap<>();
      // The empty list and map are passed in as outputs and are filled from formValues using the
      // loaded field definitions.
      SaleUtils.splitCustomFields(formValues, dbFormFields, customFieldsList, map);

      // 拼接自定义字段部分
      HashMap<String, Object> customFieldsMap = new HashMap<>();
      for (CustomFields i : customFieldsList) {
        customFieldsMap.put(i.getKey(), i.getValue());
      }
      map.put("custom_fields", customFieldsMap);
      // The model is built without an order id; submitWithOrderId adds it once approval data
      // arrives.
      returnModel = (OrderReturnModel) SaleUtils.createObjectFromMap(map, OrderReturnModel.class);

      Intent intentApproval = new Intent(this, ShenPiVerifyActivity.class);
      intentApproval.putExtra("from_crm_order", formType);
      intentApproval.putExtra("create_result_bean", createResultBean);
      intentApproval.putExtra("formModels", formFieldModels);
      intentApproval.putExtra("formValues", formValuesSaved);
      startActivityForResult(intentApproval, approvalRequestCode);
    }
  }

  /**
   * Both the first load and the reload after a form increment go through this listener.
   */
  private DMListener<List<DBFormField>> fieldListener = new DMListener<List<DBFormField>>() {
    @Override
    public void onFinish(List<DBFormField> resources) {
      applyFormFields(resources);
    }

    public void applyFormFields(List<DBFormField> resources) {
      // A null or empty list leaves the previous fields and models in place.
      if (!ListUtils.isEmpty(resources)) {
        dbFormFields = resources;
        formFieldModels.clear();
        for (DBFormField field : dbFormFields) {
          // The field named order_id is left out of the form because the id comes from the intent;
          // order_no is prefilled from orderInfo.
          if (!field.getField_name().equals("order_id")) {
            if (field.getField_name().equals("order_no")) {
              defaultValues.put(field.getField_name(), orderInfo.orderNo);
            }
            formFieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
          }
        }
        returnFragment.setFieldModels(formFieldModels);
        returnFragment.setupDefaultValues(defaultValues);
      }
    }
  };

  /**
   * The approval callback passes returnModel itself as dm, so the order id set here is part of
   * what submitReturn sends.
   */
  private void submitWithOrderId(OrderReturnModel dm, ApprovalData approvalData) {
    returnModel.order_id = orderId;
    submitReturn(dm, approvalData);
  }

  /**
   * Success shows a toast, notifies the approval manager and closes the screen; failure notifies
   * and shows the error but keeps the screen open.
   */
  protected void submitReturn(OrderReturnModel dm, ApprovalData approvalData) {
    OrderDataManager.getInstance().createReturn(dm, approvalData, new DataCallback() {
      @Override
      public void onSuccess(Object o) {
        ToastUtils.show("退单创建成功");
        ApprovalDataManager.getInstance().notifyToApproval();
        finish();
      }

      @Override
      public void onFail(String errorMessage) {
        ApprovalDataManager.getInstance().notifyToApproval();
        ToastUtils.show(errorMessage);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without result data, or for another request code, nothing is copied.
    if (null != data) {
      if (requestCode == approvalRequestCode) {
        // The result is JSON stored under a key equal to ShenPiVerifyActivity's class name; only
        // approve_info and cc_user are taken from it.
        String json = data.getStringExtra(ShenPiVerifyActivity.class.getName());
        Gson gson = new Gson();
        ApprovalDetailOrCreateBean resultBean = gson.fromJson(json, ApprovalDetailOrCreateBean.class);
        createResultBean.setApprove_info(resultBean.getApprove_info());
        createResultBean.setCc_user(resultBean.getCc_user());
      }
    }
  }

  @Override
  public void onFormFieldIncrementSuccess(final Long incrementedFormId) {
    // returnFormId is a long and the argument a Long, so the comparison unboxes the argument; a
    // match reloads the fields through fieldListener.
    if (returnFormId == incrementedFormId) {
      FormManager.getInstance().getFormDataManager().getFieldByFormId(incrementedFormId, false, fieldListener);
    }
  }

  @Override
  public void onConfigApprovalDataForCRMListener(Integer type, ApprovalData approvalData) {
    // formType is an int and type an Integer, so the comparison unboxes type; any value other than
    // 4 is ignored.
    if (formType == type) {
      submitWithOrderId(returnModel, approvalData);
    }
  }

  /**
   * Always returns 5; initApprovalData stores it as the bean's form_apply.
   */
  public int getApprovalType() {
    int approvalType = 5;
    return approvalType;
  }
}
