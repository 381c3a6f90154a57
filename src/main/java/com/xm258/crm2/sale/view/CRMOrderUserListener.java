/*
 * Adapts a user-info lookup callback to CRMOrderView, casting the loaded result to DBUserInfo and
 * passing it to onUserInfoLoaded.
 */
package com.xm258.crm2.sale.view;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;

final class CRMOrderUserListener implements DMListener {
  private final CRMOrderView orderView;

  CRMOrderUserListener(CRMOrderView orderView) {
    this.orderView = orderView;
  }

  @Override
  public void onFinish(Object object) {
    orderView.onUserInfoLoaded((DBUserInfo) object);
  }
}
