/*
 * Chooses which PaymentDataManager request loads a payment by id and passes the caller's callback
 * straight to it.
 */
package com.xm258.drp.controller.ui.activity.payment;

import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.PaymentDataManager;

public class PaymentDataRouter {

    /**
     * Any relationType other than 1 or 2 starts no request, so callback is never called.
     */
    public void loadDetail(int relationType, int paymentId, Callback callback) {
        switch (relationType) {
            case 1:
                PaymentDataManager.getInstance().fetchPaymentReceive(paymentId, callback);
                break;
            case 2:
                PaymentDataManager.getInstance().fetchPayment(paymentId, callback);
                break;
        }

    }
}
