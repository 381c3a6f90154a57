/*
 * Shows a return order in OrderReturnDetailFragment and, once it loads, may offer one action in
 * the title bar. onCreate reads the extras, hands the order id to the fragment and fetches the
 * return through OrderDataManager.getReturn. The action is added only when the current user is the
 * record's update_uid, and only when the status is 5 or canInvalid is 1. On click, status 5 opens
 * a confirmation whose second button revokes the approval, and status 6 opens a reason dialog that
 * voids the order. Both requests use the fragment's returnId and close the screen on success.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.d.c;
import com.xm258.crm2.sale.controller.ui.fragment.OrderReturnDetailFragment;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderReturnBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.controller.activity.FormTypeActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.oa.view.helper.ApprovalDialog;

public class OrderReturnDetailActivity extends FormTypeActivity {

  protected long orderId;
  protected long customerId;
  /**
   * Decides which action is offered and what a click on it does: 5 leads to revoking, 6 to
   * voiding.
   */
  protected int orderStatus;
  /**
   * When it is 1 and the status is not 5, the action item is also added.
   */
  protected int canInvalid;
  protected OrderReturnDetailFragment detailFragment;
  public static String canInvalidKey = "CAN_INVALID";

  /**
   * Apart from canInvalidKey the keys are literals that must match readIntentExtras.
   */
  public static void start(Context context, long orderId, long customerId, int orderStatus, int canInvalid) {
    Intent intent = new Intent(context, OrderReturnDetailActivity.class);
    intent.putExtra("order_id", orderId);
    intent.putExtra("customer_id", customerId);
    intent.putExtra("order_status", orderStatus);
    intent.putExtra(canInvalidKey, canInvalid);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readIntentExtras();
    initFragment();
    loadDetail();
  }

  protected void loadDetail() {
    setTitle("");
    // Only onSuccess is overridden, so a failed load falls back to DataCallback's own onFail and
    // no action item is added.
    OrderDataManager.getInstance().getReturn(orderId, new DataCallback() {
      @Override
      public void onSuccess(Object o) {
        onDetailLoaded((OrderReturnBean) o);
      }

      public void onDetailLoaded(OrderReturnBean returnBean) {
        // Only the user whose id equals the record's update_uid gets an action.
        if (UserManager.getInstance().getUserId() == returnBean.update_uid) {
          String rightContent = "";
          // Status 5 is checked first, so it takes priority over canInvalid.
          if (orderStatus == 5) {
            rightContent = "";
          } else if (canInvalid == 1) {
            rightContent = "";
          }
          // No item is added when the text stays empty.
          if (!TextUtils.isEmpty(rightContent)) {
            addRightItemText(rightContent, createRightItemClickListener());
          }
        }
      }
    });
  }

  protected View.OnClickListener createRightItemClickListener() {
    // The lambda checks orderStatus when it is clicked; statuses other than 5 and 6 do nothing.
    return v -> {
      // 撤回
      if (orderStatus == 5) {
        c dialog = CommonUtils.showTipDialog(this, "");
        dialog.a(false);
        dialog.btnText(new String[] {"", ""});
        dialog.c(Gravity.CENTER);

        // Buttons map in order: the first only dismisses, the second dismisses and revokes,
        // skipping the revoke when the fragment is null.
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[] {
            () -> dialog.dismiss(),
            () -> {
              dialog.dismiss();
              if (detailFragment != null) {
                revokeApproval(detailFragment.returnId);
              }
            }
        });
      }

      // 作废
      if (orderStatus == 6) {
        showVoidDialog();
      }
    };
  }

  @Override
  protected FormFragment createFormFragment() {
    return new OrderReturnDetailFragment();
  }

  private void readIntentExtras() {
    orderStatus = getIntent().getIntExtra("order_status", 0);
    // Missing extras default to 0.
    orderId = getIntent().getLongExtra("order_id", 0);
    customerId = getIntent().getLongExtra("customer_id", 0);
    canInvalid = getIntent().getIntExtra(canInvalidKey, 0);
  }

  protected void initFragment() {
    detailFragment = (OrderReturnDetailFragment) getFormFragment();
    // The fragment receives the order id before loadDetail starts the fetch.
    detailFragment.orderId = orderId;
  }

  /**
   * Confirming voids the order with the entered text and then dismisses; cancelling does nothing.
   */
  protected void showVoidDialog() {
    ApprovalDialog dialog = new ApprovalDialog(this);
    dialog.setDialogTitle("作废原因(必填)");
    dialog.setInputType(1);
    dialog.setCallback(new ApprovalDialog.onDialogCallBack() {
      @Override
      public void onCallBack(String msg) {
        voidOrder(msg);
        dialog.dismiss();
      }

      @Override
      public void onCancleBack(String msg) {

      }
    });
    dialog.setInputType(0);
    dialog.show();
  }

  /**
   * Called with the fragment's returnId; passes the fixed value 8 and customerId to
   * changeApprovalStatus and closes the screen on success.
   */
  protected void revokeApproval(long orderId) {
    showLoading();
    OrderDataManager.getInstance()
        .changeApprovalStatus(orderId,
                              8,
                              customerId,
                              new DataCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                  dismissLoading();
                                  ToastUtils.show("退单审批撤销成功");
                                  finish();
                                }

                                @Override
                                public void onFail(String errorMessage) {
                                  super.onFail(errorMessage);
                                  dismissLoading();
                                  ToastUtils.show(errorMessage);
                                }
                              });
  }

  /**
   * The reason is forwarded as the dialog gave it; both callbacks hide the loading indicator, and
   * only success closes the screen.
   */
  protected void voidOrder(String reason) {
    showLoading();
    OrderDataManager.getInstance().invalidateOrder(detailFragment.returnId,
                                                   8,
                                                   customerId,
                                                   reason,
                                                   new DataCallback() {
                                                     @Override
                                                     public void onSuccess(Object o) {
                                                       dismissLoading();
                                                       ToastUtils.show("订单作废成功");
                                                       finish();
                                                     }

                                                     @Override
                                                     public void onFail(String errorMessage) {
                                                       super.onFail(errorMessage);
                                                       dismissLoading();
                                                       ToastUtils.show(errorMessage);
                                                     }
                                                   });
  }
}
