/*
 * Shows one purchase return. It loads the return by the id taken from the launching intent and
 * fills a DRPBaseView through DRPPurchaseReturnLoader. It then loads the original purchase order
 * and the creator's user info separately to fill the header rows. It stays registered with
 * PurchaseDataManager for the screen's lifetime, and each onEvent reloads everything. An edit
 * action appears only while the order status is below 3 and the operation permission check allows
 * it.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.drp.model.bean.DRPPurchaseReturnDetailBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;

public class DRPPurchaseReturnDetailActivity extends EasyActionBarActivity implements DRPEditListener {
    @BindView(R.id.drp_baseView)
    DRPBaseView drpBaseView;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.customer)
    TextView customer;
    @BindView(R.id.tv_origin_order_no)
    TextView tv_origin_order_no;
    @BindView(R.id.origin_order_no)
    TextView origin_order_no;
    @BindView(R.id.relative_origin_order)
    View relative_origin_order;

    /**
     * Created in initData and must exist before loadDetail runs.
     */
    private DRPPurchaseReturnLoader loader;
    /**
     * Read from the "purchase_id" extra, but used as the return's id in loadReturnDetail.
     */
    private long purchaseId;

    @Override
    public int onCreate() {
        // Paired with the unregister in onDestroy; while registered, edit events arrive through
        // onEvent.
        PurchaseDataManager.getInstance().register(this);
        return R.layout.activity_drpsales_return_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PurchaseDataManager.getInstance().unregister(this);
    }

    @Override
    public void initView() {
        setTitle("进货退货单");
        tv_origin_order_no.setText("原进货单号");
        // The layout is shared with the sales-return screen, so this marks it as a purchase
        // return.
        drpBaseView.setSaleReturn(false);
        loadDetail();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onEvent() {
        // Reruns the full load, which also refreshes the original-order row, the creator line and
        // the edit action.
        loadDetail();
    }

    // 初始化数据
    @Override
    public void initData() {

        loader = new DRPPurchaseReturnLoader();
        purchaseId = getLong("purchase_id");

    }

    private void loadDetail() {
        showLoading();
        // The loading indicator is dismissed on both success and failure; a null detail dismisses
        // it and leaves the screen as it was.
        loader.loadReturnDetail(purchaseId, new Callback<DRPPurchaseReturnDetailBean>() {
            @Override
            public void onSuccess(DRPPurchaseReturnDetailBean detailBean) {
                showDetail(detailBean);
                dismissLoading();
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                ToastUtils.show(error);
                dismissLoading();
            }
        });
    }

    private void showDetail(DRPPurchaseReturnDetailBean returnDetail) {
        if (null == returnDetail) {
            return;
        }

        // Runs alongside the rest of showDetail and fills the original-order row whenever it
        // returns. Only onSuccess is overridden, so a failure falls to Callback's default
        // handling.
        loader.loadPurchaseDetail(returnDetail.getPurchase_order_id(), new Callback<DRPPurchaseDetailBean>() {
            @Override
            public void onSuccess(DRPPurchaseDetailBean bean) {
                showOriginOrder(bean, returnDetail.getPurchase_order_id());
            }
        });

        order.setText(returnDetail.getOrder_no());
        // A long press copies the order number to the clipboard. Returning false leaves the event
        // unconsumed.
        order.setOnLongClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(order.getText());
            ToastUtils.show("复制成功");
            return false;
        });

        // Formatted once here so that ReturnDetailUserListener only has to join it with the user
        // name.
        String dateText = TimeUtils2.formatPickerTime(returnDetail.getInsert_time(), "yyyy.MM.dd HH:mm:ss");

        // The user lookup is asynchronous, and the creator line is filled only when it finishes.
        UserDataManager.getInstance().getUserInfo(returnDetail.getInsert_uid(), new ReturnDetailUserListener(this, dateText));

        loader.fillReturnView(drpBaseView, returnDetail);
        // 状态小于 3 且有编辑权限时显示编辑按钮
        if (returnDetail.getOrder_status() < 3 && PermissionDataManager.getInstance().hasOperationPermissionForId(7169L) == PermissionDataManager.sPermissionAllow) {
            // Passes the whole return bean plus purchaseId under the key "id", which differs from
            // the "purchase_id" key this screen reads.
            addRightItemText("编辑", view -> {
                Intent intent = new Intent(this, DRPEditPurchaseReturnActivity.class);
                intent.putExtra("data", returnDetail);
                intent.putExtra("id", purchaseId);
                startActivity(intent);
            });
        } else {
            // Clears right-side items added by an earlier load, so a reload after the status
            // reaches 3 or more, or after permission is lost, hides editing.
            getCustomItemsView().removeAllViews();

        }
    }

    /**
     * The name and date are joined with no separator before the creation suffix.
     */
    final void showCreator(String dateText, DBUserInfo userInfo) {
        customer.setText(userInfo.getUsername() + dateText + "创建");
    }

    /**
     * originId comes from the return detail rather than from the loaded bean, so the tap opens
     * DRPPurchaseDetailActivity for the same id that was fetched.
     */
    private void showOriginOrder(DRPPurchaseDetailBean bean, long originId) {
        origin_order_no.setText(bean.getOrder_no());
        relative_origin_order.setOnClickListener(view -> {
            Intent intent = new Intent(this, DRPPurchaseDetailActivity.class);
            intent.putExtra("purchase_id", originId);
            startActivity(intent);
        });
    }
}
