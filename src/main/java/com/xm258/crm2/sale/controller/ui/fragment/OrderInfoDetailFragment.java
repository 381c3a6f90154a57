/*
 * Shows an order's form fields read-only. onCreateView builds the base view, registers with the
 * form data manager and OrderDataManager, sets permissionType, reads orderId, and requests the
 * order. bindOrder turns the loaded order into field values and a filtered list of displayed field
 * models. Listeners are removed in onDestroyView, and an order-increment event loads the order
 * again.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.common.db.bean.DBFormField;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.interfaces.notify.OrderIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.manager.FormManager;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderInfoDetailFragment extends CRMFormTypeFragment implements OrderIncrementListener {
    public static String ARG_ORDER_ID = "order_id";
    protected long orderId;
    protected DBOrder order;
    protected HashMap<String, Object> defaultValues = new HashMap<>();
    protected HashMap<String, Object> formFieldValues = new HashMap<>();

    /**
     * With mEditable false, the inherited form is shown for display only.
     */
    public OrderInfoDetailFragment() {
        this.mEditable = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Order matters: permissionType and orderId must be set before loadOrder, because the
        // request uses orderId and bindOrder checks the permission type.
        registerListeners();
        this.permissionType = getPermissionType();
        readArguments();
        loadOrder(); // 订单基本信息
        return root;
    }

    /**
     * Returns 1, so the business_id filter in bindOrder, which needs type 2, applies only where a
     * subclass overrides this.
     */
    @Override
    public int getPermissionType() {
        return 1;
    }

    protected void registerListeners() {
        FormManager.getInstance().getFormDataManager().register(this);
        OrderDataManager.getInstance().register(this);
    }

    protected void unregisterListeners() {
        FormManager.getInstance().getFormDataManager().unregister(this);
        OrderDataManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterListeners();
    }

    /**
     * Without arguments orderId stays 0; with arguments but no key it becomes -1. Either value is
     * passed to getOrder as is.
     */
    private void readArguments() {
        if ( this.getArguments() != null ) {
            Bundle args = this.getArguments();
            this.orderId = args.getLong(ARG_ORDER_ID, -1);
            Logger.e("orderId == " + orderId);
        }
    }

    /**
     * 加载订单信息
     */
    protected void loadOrder() {
        OrderDataManager.getInstance().getOrder(orderId, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                onOrderLoaded((DBOrder) result);
            }

            public void onOrderLoaded(DBOrder order) {
                bindOrder(order);
            }
        });
    }

    /**
     * 绑定订单信息数据
     */
    protected void bindOrder(DBOrder order) {
        // A null order is stored but leaves the current values and fields untouched.
        this.order = order;

        if ( this.order != null ) {
            // Old values are removed before the order's map is installed so nothing from an
            // earlier load lingers.
            formFieldValues = this.order.toFormFieldModelMap();
            removeAllValues();
            setupDefaultValues(formFieldValues); // 设置源数据

            // Displayed fields come from the order's form rule; if none come back, setFieldModels
            // is not called and the previous models stay.
            List<DBFormField> displayDBFormFields = FormUtils.getDisplayFields(this.order.getForm_rule());
            if ( !ListUtils.isEmpty(displayDBFormFields) ) {
                List<FormFieldModel> displayFormFields = new ArrayList<>();
                for ( int i = 0; i < displayDBFormFields.size(); i++ ) {
                    DBFormField dbFormField = displayDBFormFields.get(i);

                    // 不显示客户字段
                    if ( dbFormField.getField_name().equals("customer_id") ) {
                        continue;
                    }
                    // business_id is dropped only for permission type 2. Example: fields
                    // [customer_id, business_id, amount] give [business_id, amount] for type 1 and
                    // [amount] for type 2.
                    if ( this.getPermissionType() == 2 &&
                            dbFormField.getField_name().equals("business_id")) {
                        continue;
                    }

                    FormFieldModel displayFormFieldModel = FormUtils.dbFormFieldToFormFieldModel(dbFormField);
                    displayFormFields.add(displayFormFieldModel);
                }
                setFieldModels(displayFormFields);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An increment event refetches and rebinds the whole order.
     */
    @Override
    public void onOrderIncrementComplete() {
        loadOrder();
    }
}
