package com.xm258.crm2.service.controller.fragment;

import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.controller.ui.fragment.OrderReturnDetailFragment;
import com.xm258.crm2.sale.model.bean.OrderReturnBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalInfoBean;

/**
 * The return of a service order: the sales CRM's return details, read from the service module
 * (the return, its customer and its approval).
 */
public class ServiceOrderReturnDetailFragment extends OrderReturnDetailFragment {

    @Override
    protected void loadReturnDetail() {
        ServiceOrderDataManager.getInstance().getOrderReturnList(orderId, new DataCallback<OrderReturnBean>() {
            @Override
            public void onSuccess(OrderReturnBean result) {
                returnBean = result;
                returnId = result.id;
                moneyView.setText(String.format("", result.products != null ? StringUtils.decimal(result.products.amount) : ""));
                loadCustomer(result.customer_id);
                showReturnTimes(result);
                bindFormValues(result);
                loadApprovalInfo(result.approve_id);
                StatusTagUtils.showStatusTags(SaleUtils.buildTags(result.approve_status), statusTagLayout);
            }
        });
    }

    @Override
    protected void loadCustomer(long customerId) {
        ServiceCustomerDataManager.getInstance().getCustomer(customerId, new DataCallback<DBCustomer>() {
            @Override
            public void onSuccess(DBCustomer customer) {
                creatorView.setText(customer != null ? customer.getName() : "");
            }
        });
    }

    @Override
    protected void loadApprovalInfo(long approve_id) {
        ServiceOrderDataManager.getInstance().getOrderApprovalUserInfo(approve_id, null, new DataCallback<ApprovalInfoBean>() {
            @Override
            public void onSuccess(ApprovalInfoBean result) {
                showApprovalProcess(result);
            }
        });
    }
}
