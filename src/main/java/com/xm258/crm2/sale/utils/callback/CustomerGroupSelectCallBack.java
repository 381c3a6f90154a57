package com.xm258.crm2.sale.utils.callback;

/**
 * The customer group picked in the group dialog, or the message shown when there is no group to
 * pick.
 */
public interface CustomerGroupSelectCallBack {
    void onCustomerGroupSelect(long groupId);

    void onCustomerGroupNull(String msg);
}
