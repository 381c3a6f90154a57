/*
 * Runs a create screen for one of three order-related records, chosen by the relation type extra
 * (1, 2 or 3), each tied to a fixed form id (5, 6 or 7). onCreate registers with the form and
 * approval managers, reads the extras, prepares createResultBean and requests the form's fields,
 * which fieldListener turns into form models with defaults taken from the order. Tapping the right
 * title item reads the form values, builds the request model for the current type and opens
 * ShenPiVerifyActivity for a result; the approver and cc data it returns are copied into
 * createResultBean. When onConfigApprovalDataForCRMListener arrives with an index, the model built
 * by the last tap for that index is submitted through OrderDataManager, so a tap has to come first
 * or a null model is sent. Both listeners are removed again in onDestroy.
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
import com.xm258.crm2.sale.controller.ui.fragment.OrderRelationCreateFragment;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.ApprovalData;
import com.xm258.crm2.sale.model.bean.CustomFields;
import com.xm258.crm2.sale.model.request.dto.OrderInvoiceDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderReceiveDataModel;
import com.xm258.crm2.sale.model.request.dto.OrderRefundDataModel;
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
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRelationCreateActivity extends FormTypeActivity implements View.OnClickListener, FormFieldIncrementListener, OnConfigApprovalDataForCRMListener {

  /**
   * Selects which of the three records is created; it drives the title, the form id, the model
   * that is built and the submit call, and defaults to 1 when the extra is missing.
   */
  protected int relationType;
  /**
   * Read with a default of -1 when the extra is absent, then written into the built model's
   * order_id.
   */
  protected long orderId;
  /**
   * Source of the customer_id and order_no defaults set in fieldListener.
   */
  protected OrderInfo orderInfo;
  /**
   * The three key fields are shared by start and readIntentExtras, so changing one changes both
   * the writer and the reader.
   */
  public static String orderIdKey = "order_id";
  public static String orderInfoKey = "order_info";
  public static String relationTypeKey = "Order_relation_type";
  protected OrderRelationCreateFragment relationFragment;
  protected HashMap<String, Object> formValues;
  /**
   * Replaced by each non-empty field list that is loaded; splitCustomFields uses it to tell custom
   * fields apart when a tap builds the model.
   */
  protected List<DBFormField> dbFormFields = new ArrayList<>();
  /**
   * Rebuilt on every field load and handed both to the fragment and to the approval screen.
   */
  protected ArrayList<FormFieldModel> formFieldModels = new ArrayList<>();
  public static int approvalRequestCode = 100;
  /**
   * Sent to the approval screen on each tap; onActivityResult copies approver and cc data back
   * into this same instance.
   */
  protected ApprovalDetailOrCreateBean createResultBean = new ApprovalDetailOrCreateBean();
  /**
   * Set by loadFormFields and compared in onFormFieldIncrementSuccess to decide whether a form
   * change concerns this screen.
   */
  protected long formId;
  /**
   * Never cleared, so a reload overwrites the same keys instead of adding new ones.
   */
  protected Map<String, Object> defaultValues = new HashMap<>();
  /**
   * Only the model matching relationType is rebuilt on a tap; the other two keep whatever they
   * held.
   */
  protected OrderReceiveDataModel receiveModel;
  protected OrderInvoiceDataModel invoiceModel;
  protected OrderRefundDataModel refundModel;

  /**
   * orderInfo travels as a Serializable extra and is read back with getSerializableExtra.
   */
  public static void start(Context context, long orderId, OrderInfo orderInfo, int relationType) {
    Intent intent = new Intent(context, OrderRelationCreateActivity.class);
    intent.putExtra(orderIdKey, orderId);
    intent.putExtra(orderInfoKey, orderInfo);
    intent.putExtra(relationTypeKey, relationType);
    context.startActivity(intent);
  }

  @Override
  protected FormFragment createFormFragment() {
    return new OrderRelationCreateFragment();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setSwipeBackEnable(false);
    registerListeners();
    // readIntentExtras must run before the title, approval and field steps because all of them
    // switch on relationType, and initFormFragment must run before loading because fieldListener
    // writes into relationFragment.
    readIntentExtras();
    initFormFragment();
    initTitleAndMenu();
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
    relationType = getIntent().getIntExtra(relationTypeKey, 1);
    orderId = getIntent().getLongExtra(orderIdKey, -1);
    orderInfo = (OrderInfo) getIntent().getSerializableExtra(orderInfoKey);
    Logger.d(" orderInfo--> " + orderInfo);
  }

  private void initFormFragment() {
    // The cast holds because createFormFragment returns an OrderRelationCreateFragment.
    relationFragment = (OrderRelationCreateFragment) getFormFragment();
    // getFormMode returns 1 here; a subclass can override it to change the permission type.
    relationFragment.setPermissionType(getFormMode());
  }

  private void initTitleAndMenu() {

    String titleStr = "";
    // Any type outside 1 to 3 keeps the initial title.
    switch (relationType) {
      case 1:
        titleStr = "";
        break;
      case 2:
        titleStr = "";
        break;
      case 3:
        titleStr = "";
        break;
      default:
        break;
    }

    setTitle(titleStr);
    // Registers this activity as the handler, so onClick runs when the right item is tapped.
    addRightItemText("", this);
  }

  private void initApprovalData() {
    // These ids must stay equal to the ones in loadFormFields; a type outside 1 to 3 leaves the
    // bean's form id unset.
    switch (relationType) {
      case 1:
        createResultBean.setForm_id(5l);
        break;
      case 2:
        createResultBean.setForm_id(6l);
        break;
      case 3:
        createResultBean.setForm_id(7l);
        break;
      default:
        break;
    }

    // The bean is stamped with the current user's id, status 1 and the value from getApprovalType.
    createResultBean.setUid(String.valueOf(UserManager.getInstance().getUserId()));
    createResultBean.setStatus(1);
    createResultBean.setForm_apply(getApprovalType());
  }

  private void loadFormFields() {
    // For a type outside 1 to 3 formId stays 0 and fields are requested for id 0.
    switch (relationType) {
      case 1:
        formId = 5L;
        break;
      case 2:
        formId = 6L;
        break;
      case 3:
        formId = 7L;
        break;
      default:
        break;
    }

    // The result arrives asynchronously in fieldListener.onFinish.
    FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, fieldListener);
  }

  @Override
  public void onClick(View v) {
    // When the fragment returns null nothing happens and the approval screen is not opened.
    formValues = relationFragment.getCurrentValues();
    // The copy is taken before splitting, so the approval screen receives the values exactly as
    // the fragment gave them.
    HashMap<String, Object> formValuesSaved = new HashMap<>();
    if (formValues != null) {
      formValuesSaved.putAll(formValues);

      List<CustomFields> customFieldsList = new ArrayList<>();
      HashMap<String, Object> map = new HashMap<>();
      // The empty list and map are passed in as outputs and are filled from formValues using the
      // loaded field definitions.
      SaleUtils.splitCustomFields(formValues, dbFormFields, customFieldsList, map);

      HashMap<String, Object> customFieldsMap = new HashMap<>();
      // Flattens the custom fields into key to value pairs; if a key repeats, the last value wins.
      for (CustomFields i : customFieldsList) {
        customFieldsMap.put(i.getKey(), i.getValue());
      }
      map.put("custom_fields", customFieldsMap);

      // The model is built now, before the approval screen opens, so it is ready when the approval
      // callback arrives.
      fillDataModel(map);

      Intent intentApproval = new Intent(this, ShenPiVerifyActivity.class);
      // relationType is passed as from_crm_order; onConfigApprovalDataForCRMListener switches on
      // the same values 1 to 3.
      intentApproval.putExtra("from_crm_order", relationType);
      intentApproval.putExtra("create_result_bean", createResultBean);
      intentApproval.putExtra("formModels", formFieldModels);
      intentApproval.putExtra("formValues", formValuesSaved);
      startActivityForResult(intentApproval, approvalRequestCode);
    }
  }

  /**
   * Each case builds the model from the map with createObjectFromMap and then sets order_id from
   * the intent, replacing any order_id the map carried.
   */
  private void fillDataModel(HashMap<String, Object> map) {
    switch (relationType) {
      case 1:
        receiveModel = (OrderReceiveDataModel) SaleUtils.createObjectFromMap(map, OrderReceiveDataModel.class);
        receiveModel.order_id = orderId;
        break;
      case 2:
        invoiceModel = (OrderInvoiceDataModel) SaleUtils.createObjectFromMap(map, OrderInvoiceDataModel.class);
        invoiceModel.order_id = orderId;
        break;
      case 3:
        refundModel = (OrderRefundDataModel) SaleUtils.createObjectFromMap(map, OrderRefundDataModel.class);
        refundModel.order_id = orderId;
        break;
      default:
        break;
    }
  }

  protected void onSubmitSuccess(String message) {
    dismissLoading();
    ToastUtils.show(message);
    ApprovalDataManager.getInstance().notifyToApproval();
    finish();
  }

  /**
   * Unlike onSubmitSuccess this keeps the screen open so the user can try again; both paths call
   * notifyToApproval.
   */
  protected void onSubmitFailure(String errorMessage) {
    dismissLoading();
    ToastUtils.show(errorMessage);
    ApprovalDataManager.getInstance().notifyToApproval();
  }

  /**
   * showLoading here is matched by dismissLoading in onSubmitSuccess and onSubmitFailure.
   */
  protected void submitReceive(OrderReceiveDataModel dm, ApprovalData approvalData) {
    showLoading();
    OrderDataManager.getInstance()
        .createReceive(dm, approvalData, new DataCallback() {
          @Override
          public void onSuccess(Object o) {
            onSubmitSuccess("订单回款创建成功");
          }

          @Override
          public void onFail(String errorMessage) {
            super.onFail(errorMessage);
            onSubmitFailure(errorMessage);
          }
        });
  }

  protected void submitInvoice(OrderInvoiceDataModel dm, ApprovalData approvalData) {
    showLoading();
    OrderDataManager.getInstance()
        .createInvoice(dm, approvalData, new DataCallback() {
          @Override
          public void onSuccess(Object o) {
            onSubmitSuccess("订单开票创建成功");
          }

          @Override
          public void onFail(String errorMessage) {
            super.onFail(errorMessage);
            onSubmitFailure(errorMessage);
          }
        });
  }

  protected void submitRefund(OrderRefundDataModel dm, ApprovalData approvalData) {
    showLoading();
    OrderDataManager.getInstance()
        .createRefund(dm, approvalData, new DataCallback() {
          @Override
          public void onSuccess(Object o) {
            onSubmitSuccess("订单退款创建成功");
          }

          @Override
          public void onFail(String errorMessage) {
            super.onFail(errorMessage);
            onSubmitFailure(errorMessage);
          }
        });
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
        // Cleared before rebuilding so a reload does not duplicate fields.
        formFieldModels.clear();
        for (DBFormField field : dbFormFields) {
          Logger.d(" field -> " + field);
          // Fields whose type is "order" are left out of the form; the rest are converted and
          // shown.
          if (!field.getField_type().equals("order")) {
            // For example, a field named customer_id gets orderInfo.customer_id as its default
            // value.
            if (field.getField_name().equals("customer_id")) {
              defaultValues.put(field.getField_name(), orderInfo.customer_id);
            }
            if (field.getField_name().equals("order_no")) {
              defaultValues.put(field.getField_name(), orderInfo.orderNo);
            }
            formFieldModels.add(FormUtils.dbFormFieldToFormFieldModel(field));
          }
        }
        // Models are set before defaults so the defaults have fields to land on.
        relationFragment.setFieldModels(formFieldModels);
        relationFragment.setupDefaultValues(defaultValues);
      }
    }
  };

  @Override
  public void onFormFieldIncrementSuccess(final Long incrementedFormId) {
    // formId is a long and the argument a Long, so the comparison unboxes the argument and
    // compares values.
    if (formId == incrementedFormId) {
      // Reloads the fields through the same fieldListener, so the form is rebuilt in place.
      FormManager.getInstance().getFormDataManager().getFieldByFormId(formId, false, fieldListener);
    }
  }

  /**
   * Always returns 5; initApprovalData stores it as the bean's form_apply.
   */
  public int getApprovalType() {
    int approvalType = 5;
    return approvalType;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without result data, or for another request code, nothing is copied.
    if (null != data) {
      if (requestCode == approvalRequestCode) {
        // The result is JSON stored under a key equal to ShenPiVerifyActivity's class name.
        String json = data.getStringExtra(ShenPiVerifyActivity.class.getName());
        Gson gson = new Gson();
        ApprovalDetailOrCreateBean resultBean = gson.fromJson(json, ApprovalDetailOrCreateBean.class);
        // Only approve_info and cc_user are taken over; every other field of createResultBean
        // keeps its value.
        createResultBean.setApprove_info(resultBean.getApprove_info());
        createResultBean.setCc_user(resultBean.getCc_user());
      }
    }
  }

  @Override
  public void onConfigApprovalDataForCRMListener(Integer index, ApprovalData approvalData) {
    // index uses the same 1 to 3 values as relationType; other values are ignored.
    switch (index) {
      case 1:
        submitReceive(receiveModel, approvalData);
        break;
      case 2:
        submitInvoice(invoiceModel, approvalData);
        break;
      case 3:
        submitRefund(refundModel, approvalData);
        break;
      default:
        break;
    }
  }

  protected int getFormMode() {
    return 1;
  }
}
