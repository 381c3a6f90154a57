/*
 * Form field that holds the id of an order and shows its order number. The "data_type" entry in
 * the model's JSON setting picks the kind: 1 uses OrderDataManager, OrderSelectActivity and
 * OrderDetailActivity, 2 uses their service-order counterparts, and any other value only shows
 * text. setupTxtView turns the stored id into an order number, from the shared stringMap cache or
 * from an asynchronous lookup. In read-only forms it also makes the text open the detail screen.
 * holderViewOnClickDidComplete opens the matching picker behind a permission check and saves the
 * chosen order's id through the completion callback.
 */
package com.xm258.form.view.field;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.controller.ui.activity.OrderDetailActivity;
import com.xm258.crm2.sale.controller.ui.activity.OrderSelectActivity;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.controller.activity.ServiceOrderDetailActivity;
import com.xm258.crm2.service.controller.activity.ServiceOrderSelectActivity;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormOrderSelectFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.telnozo.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormOrderSelectField extends FormSelectField {
    public FormOrderSelectField(FormFragment fragment) {
        super(fragment);
    }

    /***********************************************************************************************************
     *
     *
     * 注册本类视图和字段映射关系
     *
     *
     *********************************************************************************************************/
    public static Class fieldViewClass() {
        return FormOrderSelectFieldView.class;
    }


    /***********************************************************************************************************
     *
     *
     * 填充
     *
     *
     *********************************************************************************************************/
    protected Map<Long,String> stringMap = new HashMap<>();
    /**
     * stringMap caches order id to order number for this field instance. It is filled by lookups
     * and by picker choices, so binding the view again does not fetch the order again.
     */
    @Override
    protected void setupTxtView(BaseFormFieldView holderView, FormFieldModel model) {
        super.setupTxtView(holderView,model);
        FormFragment formFragment = holderView.fetchFormFragment();
        FormOrderSelectFieldView formArrayFieldView = (FormOrderSelectFieldView) holderView;

        Long orderId = fetchValueIdForIdentifier(model.mFieldName);
        // The setting is read as a JSON map of ints. When it parses to null or lacks "data_type",
        // dataType stays 0 and no lookup, picker or detail link applies.
        Map<String,Integer> map = (Map<String, Integer>) JSONUtils.fromJson(model.setting,new TypeToken<Map<String, Integer>>(){}.getType());
        int dataType = 0;
        if(map!=null){
             dataType = map.get("data_type") != null ? map.get("data_type") : 0;
            // The view keeps dataType because the click handler receives only the view and must
            // choose the picker from it.
            formArrayFieldView.setDataType(dataType);
        }
        // The id is set on the view before any lookup starts, so a callback can later tell whether
        // the view still shows this order.
        formArrayFieldView.setOrderId(orderId);
        if(orderId!=null){
            // An empty cached string counts as a miss and starts a new lookup.
            String s = stringMap.get(orderId);
            if(!TextUtils.isEmpty(s)){
                formArrayFieldView.mText.setText(s);
            }else {
                if(dataType == 1){
                    OrderDataManager.getInstance().getOrder(orderId, new DataCallback<DBOrder>() {
                        @Override
                        public void onSuccess(DBOrder dbOrder) {
                            if(dbOrder!=null){
                                stringMap.put(dbOrder.getId(),dbOrder.getOrder_no());
                                // The callback may finish after the view has been bound to another
                                // order. The cache is filled either way, but the text changes only
                                // if the view's id still equals the requested one.
                                if(orderId.equals(formArrayFieldView.getOrderId())){
                                    formArrayFieldView.mText.setText(dbOrder.getOrder_no());
                                }
                            }
                        }

                        @Override
                        public void onFail(String s) {
                            // Failures are only logged, and the text keeps whatever the parent
                            // setup left.
                            super.onFail(s);
                            Logger.e(s);
                        }
                    });
                }else if(dataType  == 2 ){
                    // Same flow as the branch above, using the service order manager.
                    ServiceOrderDataManager.getInstance().getOrder(orderId, new DataCallback<DBOrder>() {
                        @Override
                        public void onSuccess(DBOrder dbOrder) {
                            if(dbOrder!=null){
                                stringMap.put(dbOrder.getId(),dbOrder.getOrder_no());
                                if(orderId.equals(formArrayFieldView.getOrderId())){
                                    formArrayFieldView.mText.setText(dbOrder.getOrder_no());
                                }
                            }
                        }

                        @Override
                        public void onFail(String s) {
                            super.onFail(s);
                            Logger.e(s);
                        }
                    });
                }

            }

        }

        // In read-only forms the order number is shown in blue and opens the detail screen for its
        // kind.
        if (!formFragment.mEditable) {
            formArrayFieldView.mText.setTextColor(holderView.mContext.getResources().getColor(R.color.blue_light));
            // dataType is copied into a final local because it is reassigned above, and the lambda
            // can capture only effectively final variables.
            final int type = dataType;
            formArrayFieldView.mText.setOnClickListener(v -> {
                //跳转到详情
                if(type == 1){
                    // Opening the details requires this operation permission to equal
                    // sPermissionAllow; otherwise a toast says the user has no permission. Types 1
                    // and 2 check different permission ids.
                    if(PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7043L))
                            != PermissionDataManager.sPermissionAllow.intValue()){
                        ToastUtils.show("你没有权限");
                    }else {
                        OrderDetailActivity.startWithOrderId(holderView.mContext,orderId);
                    }
                }else if(type == 2){
                    if(PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7099L))
                            != PermissionDataManager.sPermissionAllow.intValue()){
                        ToastUtils.show("你没有权限");
                    }else {
                        ServiceOrderDetailActivity.launchById(holderView.mContext,orderId);

                    }
                }

            });

        }


    }


    /***********************************************************************************************************
     *
     *
     * 点击事件
     *
     *
     *********************************************************************************************************/
    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, FormBaseField.FormOnClickCompleteInterface focci) {
        // Opens the picker that matches the view's data type. Types other than 1 and 2 do nothing,
        // and each picker is gated by the same permission as its detail screen.
        FormOrderSelectFieldView formArrayFieldView = (FormOrderSelectFieldView) holderView;
        if(formArrayFieldView.getDataType() == 1){
            if(PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7043L))
                    != PermissionDataManager.sPermissionAllow.intValue()){
                ToastUtils.show("你没有权限");
            }else {
                Intent intent = new Intent(formArrayFieldView.mContext, OrderSelectActivity.class);
                // The current id is passed as the PRE_SELECT_ID extra so the picker receives the
                // current choice.
                if(formArrayFieldView.getOrderId()!=null){
                    intent.putExtra("PRE_SELECT_ID",formArrayFieldView.getOrderId());
                }

                // The listener is registered through a static setter before the activity starts,
                // so the result comes back through this callback. Only the first selected order is
                // used, and a null or empty selection changes nothing.
                OrderSelectActivity.setSelectListener(new OrderSelectActivity.OrderSelectListener() {
                    @Override
                    public void onSelect(List<OrderSingleBean> selectResultCrmBeans) {
                        if(selectResultCrmBeans == null || selectResultCrmBeans.isEmpty()){
                            return;
                        }
                        OrderSingleBean orderSingleBean = selectResultCrmBeans.get(0);

                        // The view, the cache and the saved value are updated together, so a later
                        // bind finds the number in stringMap without a lookup.
                        formArrayFieldView.setOrderId(orderSingleBean.getId());
                        formArrayFieldView.mText.setText(orderSingleBean.getOrder_no());
                        stringMap.put(orderSingleBean.getId(), orderSingleBean.getOrder_no());
                        saveValueForModel(orderSingleBean,focci);
                    }
                });
                formArrayFieldView.mContext.startActivity(intent);
            }

        }else if (formArrayFieldView.getDataType() == 2){
            if(PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7099L))
                    != PermissionDataManager.sPermissionAllow.intValue()){
                ToastUtils.show("你没有权限");
            }else {
                Intent intent = new Intent(formArrayFieldView.mContext, ServiceOrderSelectActivity.class);
                if(formArrayFieldView.getOrderId()!=null){
                    intent.putExtra("PRE_SELECT_ID",formArrayFieldView.getOrderId());
                }
                // The service picker takes the same OrderSelectListener interface from
                // OrderSelectActivity.
                ServiceOrderSelectActivity.setSelectListener(new OrderSelectActivity.OrderSelectListener() {
                    @Override
                    public void onSelect(List<OrderSingleBean> selectResultCrmBeans) {
                        if(selectResultCrmBeans == null || selectResultCrmBeans.isEmpty()){
                            return;
                        }
                        OrderSingleBean orderSingleBean = selectResultCrmBeans.get(0);
                        formArrayFieldView.setOrderId(orderSingleBean.getId());
                        formArrayFieldView.mText.setText(orderSingleBean.getOrder_no());
                        stringMap.put(orderSingleBean.getId(), orderSingleBean.getOrder_no());
                        saveValueForModel(orderSingleBean,focci);

                    }
                });
                formArrayFieldView.mContext.startActivity(intent);
            }

        }

    }

    /**
     * Reads the field's raw stored value from the fragment and converts it with
     * FormUtils.typeObjectToLong.
     */
    protected Long fetchValueIdForIdentifier(String identifier) {
        Object object = mFormFragment.valueForIdentifier(identifier);
        return FormUtils.typeObjectToLong(object);
    }

    /**
     * 保存本字段的值
     * @param resultBean
     */
    protected void saveValueForModel( OrderSingleBean resultBean, FormBaseField.FormOnClickCompleteInterface focci) {

        // Only the order id is handed to the callback; the order number is kept only in the view
        // and stringMap.
        focci.formOnClickComplete(resultBean.getId());

    }

}
