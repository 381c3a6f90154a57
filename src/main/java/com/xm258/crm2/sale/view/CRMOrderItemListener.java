/*
 * Adapts a user-info lookup callback to CRMOrderView, remembering which item index and tag the
 * lookup was for and casting the result to DBUserInfo before handing it back.
 */
package com.xm258.crm2.sale.view;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;

final class CRMOrderItemListener implements DMListener {
  private final CRMOrderView orderView;
  private final int index;
  private final String tag;

  CRMOrderItemListener(CRMOrderView orderView, int index, String tag) {
    this.orderView = orderView;
    this.index = index;
    this.tag = tag;
  }

  @Override
  public void onFinish(Object object) {
    orderView.onItemUserInfoLoaded(index, tag, (DBUserInfo) object);
  }
}
