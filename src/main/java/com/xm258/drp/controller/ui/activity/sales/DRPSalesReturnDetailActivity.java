/*
 * Shows one sales return: its order number, which long click copies, a line with the creator and
 * time, and the number of the sale it came from. SalesReturnDetailPresenter loads the detail for
 * the "sales_id" extra. showDetail then fills the header, binds the body into DRPBaseView, wires
 * the origin row and decides on the edit item. The activity is registered with SalesDataManager
 * when the layout id is requested and unregistered in onDestroy. onEvent reloads the detail.
 */
package com.xm258.drp.controller.ui.activity.sales;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPSalesReturnDetaileBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.model.UserDataManager;

public class DRPSalesReturnDetailActivity extends EasyActionBarActivity implements DRPEditListener {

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
     * Passed to loadReturnDetail as the id of the return to load.
     */
    private long salesId;
    private SalesReturnDetailPresenter presenter;

    @Override
    public int onCreate() {
        // Registration happens here, in the method that supplies the layout, rather than in
        // onCreate(Bundle). It lasts until onDestroy.
        SalesDataManager.getInstance().register(this);
        return R.layout.activity_drpsales_return_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SalesDataManager.getInstance().unregister(this);
    }

    @Override
    public void initData() {
        salesId = getLong("sales_id");
        presenter = new SalesReturnDetailPresenter();
    }

    @Override
    public void onEvent() {
        // No separate showLoading is needed here, because loadDetail shows the indicator itself.
        loadDetail();
    }

    @Override
    public void initView() {
        setTitle("销售退货单");
        tv_origin_order_no.setText("原销售单号");
        drpBaseView.setSaleReturn(false);
        // loadDetail needs the presenter and salesId from initData, so initData must have run
        // first.
        loadDetail();
    }

    @Override
    public void initListener() {
    }

    private void loadDetail() {
        // Both callback paths dismiss this indicator. On failure only a toast follows, and earlier
        // content stays on screen.
        showLoading();
        presenter.loadReturnDetail(salesId, new Callback<DRPSalesReturnDetaileBean>() {
            @Override
            public void onSuccess(DRPSalesReturnDetaileBean detail) {
                dismissLoading();
                showDetail(detail);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
                dismissLoading();
            }
        });
    }

    private void showDetail(DRPSalesReturnDetaileBean detail) {
        // A null detail leaves the screen as it was, including any action-bar item from an earlier
        // load.
        if (detail != null) {
            order.setText(detail.getOrder_no());
            order.setOnLongClickListener(v -> {
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb1.setText(order.getText());
                ToastUtils.show("复制成功");
                return false;
            });
            showOriginOrder(detail);
            String time = TimeUtils2.formatPickerTime(detail.getInsert_time(), "yyyy.MM.dd HH:mm:ss");
            customer.setText(UserDataManager.getInstance().getUserInfo(detail.getInsert_uid()).getUsername() + time + "创建");

            presenter.bindReturnDetailView(drpBaseView, detail);
            // Status below 3 and permission 7167 allowed are required. The check runs on every
            // successful load. The lambda captures this load's detail object, and that is what the
            // editor receives.
            if (detail.getOrder_status() < 3 && PermissionDataManager.getInstance().hasOperationPermissionForId(7167L) == PermissionDataManager.sPermissionAllow.intValue()) {
                addRightItemText("编辑", v -> {
                    Intent intent = new Intent(DRPSalesReturnDetailActivity.this, DRPEditSalesReturnActivity.class);
                    intent.putExtra("data", detail);
                    startActivity(intent);
                });
            } else {
                // Clears every custom action-bar item view when editing is not allowed.
                getCustomItemsView().removeAllViews();
            }
        }
    }

    /**
     * Tapping the origin row opens DRPSalesDetailActivity with the origin sale's id under
     * "sales_id", the key that screen reads in initData. This class sets the listener only after a
     * successful load.
     */
    private void showOriginOrder(DRPSalesReturnDetaileBean detail) {
        if (detail != null) {
            origin_order_no.setText(detail.getSales_order_no());
            relative_origin_order.setOnClickListener(v -> {
                Intent intent = new Intent(DRPSalesReturnDetailActivity.this, DRPSalesDetailActivity.class);
                intent.putExtra("sales_id", detail.getSales_order_id());
                startActivity(intent);
            });
        }
    }
}
