/*
 * Shows one purchase order read-only, with a pager of two tabs (payments and returns) under the
 * order summary. DRPPurchaseLoader loads the detail and reports the payment and return counts
 * through the callbacks given in initData, and the pager adapter shares that loader. The edit
 * button needs both the detail and a return count of zero, and these arrive asynchronously in
 * either order, so both loadDetail and onReturnCountChanged check for the other. While the
 * activity lives it is registered with PurchaseDataManager, whose onEvent callback reloads the
 * detail.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.DRPPurchaseDetailPagerAdapter;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;

public class DRPPurchaseDetailActivity extends EasyActionBarActivity implements DRPEditListener {
    @BindView(R.id.drp_baseView)
    DRPBaseView drpBaseView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.customer)
    TextView customer;

    private DRPPurchaseDetailPagerAdapter pagerAdapter;
    /**
     * Read from the "purchase_id" extra. It is both the order to load and the id handed to the
     * edit screen.
     */
    private long purchaseId;

    private DRPPurchaseDetailBean detail;

    /**
     * Created in initData, before initView passes it to the pager adapter, so the fragments and
     * this activity use one loader.
     */
    private DRPPurchaseLoader loader;

    // -1 until the return count has been loaded
    private int returnCount = -1;

    @Override
    public int onCreate() {
        return R.layout.activity_drp_salesdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; between them, edit events reach
        // onEvent.
        PurchaseDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PurchaseDataManager.getInstance().unregister(this);
    }

    @Override
    public void initData() {
        showLoading();
        purchaseId = getLong("purchase_id");
        loader = new DRPPurchaseLoader(
                purchaseId,
                i -> onPaymentCountChanged(i),
                i -> onReturnCountChanged(i)
        );
    }

    /**
     * A positive count labels the returns tab, for example "退货单(2)". A count of 0 offers editing,
     * but only once the detail has loaded; otherwise loadDetail does it.
     */
    private void onReturnCountChanged(Integer i) {
        this.returnCount = i;
        if (returnCount > 0) {
            radioButton2.setText("退货单(" + i + ")");
        } else {
            if (detail != null) {
                setupEditButton();
            }
        }
    }

    /**
     * Requires detail to be non-null. Editing is offered only for order_status below 3 with
     * operation permission 7169 allowed, and the button passes the detail bean and the id that
     * DRPEditPurchaseReturnActivity reads. Otherwise every custom action-bar item is removed.
     */
    private void setupEditButton() {
        if((detail.getOrder_status() < 3) && PermissionDataManager.getInstance()
                .hasOperationPermissionForId(7169L) == PermissionDataManager.sPermissionAllow) {
            addRightItemText("编辑", v -> {
                Intent intent = new Intent(DRPPurchaseDetailActivity.this, DRPEditPurchaseReturnActivity.class);
                intent.putExtra("data", detail);
                intent.putExtra("id", purchaseId);
                startActivity(intent);
            });
        } else {
            getCustomItemsView().removeAllViews();
        }
    }

    @Override
    public void onEvent() {
        // Called when the order was edited elsewhere, so the shown detail is reloaded.
        loadDetail();
    }

    private void onPaymentCountChanged(Integer i) {
        radioButton1.setText("款项(" + i + ")");
    }

    @Override
    public void initView() {
        setTitle("进货单");
        drpBaseView.setEditable(false);

        pagerAdapter = new DRPPurchaseDetailPagerAdapter(loader, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        loadDetail();
    }

    private void loadDetail() {
        showLoading();
        loader.loadPurchaseDetail(purchaseId, new Callback<DRPPurchaseDetailBean>() {
            @Override
            public void onSuccess(DRPPurchaseDetailBean obj) {
                // The detail is stored before setupEditButton, which reads it.
                detail = obj;
                // Only an exact 0 triggers this. While the count is still -1, onReturnCountChanged
                // adds the button when the count arrives.
                if (returnCount == 0) {
                    setupEditButton();
                }
                showDetail(obj);
                dismissLoading();
            }

            @Override
            public void onFailure(String reason) {
                super.onFailure(reason);
                ToastUtils.show(reason);
                dismissLoading();
            }
        });
    }

    private void showDetail(DRPPurchaseDetailBean obj) {
        if (obj != null) {
            // The creator line is filled in asynchronously once the user info lookup answers,
            // independently of the rest of the view.
            UserDataManager.getInstance().getUserInfo(obj.getInsert_uid(), new PurchaseDetailUserListener(this, obj));
            order.setText(obj.getOrder_no());
            order.setOnLongClickListener(v -> {
                ((ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE)).setText(order.getText());
                ToastUtils.show("复制成功");
                // Returning false leaves the long press unconsumed after the order number is
                // copied.
                return false;
            });
            loader.fillPurchaseView(obj, drpBaseView);
        }
    }

    final void showCreator(DRPPurchaseDetailBean obj, DBUserInfo creator) {
        // Renders the creator's name, the insert time as "yyyy.MM.dd HH:mm:ss", and the suffix
        // "创建".
        customer.setText(creator.getUsername() + " " + TimeUtils2.formatPickerTime(obj.getInsert_time(), "yyyy.MM.dd HH:mm:ss") + " 创建");
    }

    @Override
    public void initListener() {
        // The radio group and the pager update each other: button 1 maps to page 0 and button 2 to
        // page 1, in both directions.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioButton1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.radioButton2:
                    viewPager.setCurrentItem(1);
                    break;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 checks the returns button.
                if (position == 0) {
                    radioButton1.setChecked(true);
                } else {
                    radioButton2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
