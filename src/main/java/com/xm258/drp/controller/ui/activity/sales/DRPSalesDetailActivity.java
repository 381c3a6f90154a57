/*
 * Shows one sales order with editing turned off in DRPBaseView: an order number that copies to the
 * clipboard on long click, a line with the creator and time, and a two-page ViewPager kept in step
 * with two radio buttons. SalesDetailPresenter is built in initData from the "sales_id" extra. It
 * loads the detail, binds it into the DRPBaseView, and reports payment and return counts through
 * two method references. The activity is registered with SalesDataManager from onCreate until
 * onDestroy, and onEvent reloads the detail. The edit item is considered only once both the detail
 * and a return count of zero are known, whichever of the two arrives last.
 */
package com.xm258.drp.controller.ui.activity.sales;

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
import com.xm258.drp.controller.adapter.DRPSalesDetailPagerAdapter;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPSalesDetailBean;
import com.xm258.drp.view.DRPBaseView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.model.UserDataManager;

public class DRPSalesDetailActivity extends EasyActionBarActivity implements DRPEditListener {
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
    
    private long salesId;
    private SalesDetailPresenter presenter;
    private DRPSalesDetailPagerAdapter pagerAdapter;
    /**
     * -1 means no count has been reported yet. showDetail checks for exactly 0, so neither -1 nor
     * a positive count enables editing from there.
     */
    private int returnCount = -1;
    /**
     * Holds the latest detail from showDetail and is null until the first successful load. That is
     * why onReturnCountChanged checks it before addEditButtonIfPermitted dereferences it.
     */
    private DRPSalesDetailBean detailBean;

    @Override
    public int onCreate() {
        return R.layout.activity_drp_salesdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy.
        SalesDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SalesDataManager.getInstance().unregister(this);
    }

    @Override
    public void onEvent() {
        // Reloads the whole detail, which runs showDetail again and with it the edit-item check.
        showLoading();
        loadSalesDetail();
    }

    @Override
    public void initData() {
        salesId = getLong("sales_id");
        // Both counts arrive through these method references. They can come before or after the
        // detail, which is why returnCount and detailBean are checked against each other.
        presenter = new SalesDetailPresenter(salesId, this::onPaymentCountChanged, this::onReturnCountChanged);
    }

    @Override
    public void initView() {
        setTitle("销售单");
        showLoading();
        drpBaseView.setEditable(false);
        // Needs the presenter from initData, so initData must have run before initView. The
        // adapter shares the activity's presenter.
        pagerAdapter = new DRPSalesDetailPagerAdapter(presenter, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        loadSalesDetail();
    }

    private void loadSalesDetail() {
        presenter.loadDetail(new Callback<DRPSalesDetailBean>() {
            @Override
            public void onSuccess(DRPSalesDetailBean detail) {
                showDetail(detail);
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
                dismissLoading();
            }
        });
    }

    private void showDetail(DRPSalesDetailBean detail) {
        // A null detail on success leaves the views and detailBean unchanged.
        if (detail != null) {
            order.setText(detail.getOrder_no());
            order.setOnLongClickListener(v -> {
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb1.setText(order.getText());
                ToastUtils.show("复制成功");
                // Returning false leaves the long click unconsumed, so other long-click handling
                // on the view still runs after the copy.
                return false;
            });
            String time = TimeUtils2.formatPickerTime(detail.getInsert_time(), "yyyy.MM.dd HH:mm:ss");
            // Username, formatted insert time and a fixed suffix are joined with no separator.
            customer.setText(UserDataManager.getInstance().getUserInfo(detail.getInsert_uid()).getUsername() + time + "创建");

            presenter.bindDetailView(detail, drpBaseView);
            detailBean = detail;
            // If the detail arrives while returnCount is still -1, no edit item is added here; a
            // later onReturnCountChanged(0) then finds detailBean set and adds it. If the count of
            // 0 came first, this branch adds it instead.
            if (returnCount == 0) {
                addEditButtonIfPermitted();
            }
        }
    }

    @Override
    public void initListener() {
        // Buttons and pages follow each other both ways: a checked button moves the pager, and
        // onPageSelected checks the matching button. Selecting the current page again, or checking
        // a button that is already checked, fires no further callback, so the two listeners do not
        // loop.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
            case R.id.radioButton1:
                viewPager.setCurrentItem(0);
                break;

            case R.id.radioButton2:
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 checks radioButton2.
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

    /**
     * Called from the presenter. A positive count goes onto the second button's label, so 2 gives
     * a label ending in "(2)". Zero or below leaves the label alone and runs the edit check, but
     * only if the detail is already loaded.
     */
    private void onReturnCountChanged(Integer count) {
        returnCount = count;
        if (returnCount > 0) {
            radioButton2.setText("退货(" + count + ")");
        } else if (detailBean != null) {
            addEditButtonIfPermitted();
        }
    }

    private void addEditButtonIfPermitted() {
        // Precondition: detailBean is non-null, and both callers guarantee it. Editing needs an
        // order status below 3 and permission 7167 to be allowed. Otherwise every custom
        // action-bar item view is removed.
        if (detailBean.getOrder_status() < 3 && PermissionDataManager.getInstance().hasOperationPermissionForId(7167L) == PermissionDataManager.sPermissionAllow.intValue()) {
            addRightItemText("编辑", v -> {
                Intent intent = new Intent(DRPSalesDetailActivity.this, DRPEditSalesReturnActivity.class);
                // detailBean is read when the item is tapped, so the editor gets the latest loaded
                // detail rather than the one present when the item was added.
                intent.putExtra("data", detailBean);
                startActivity(intent);
            });
        } else {
            getCustomItemsView().removeAllViews();
        }
    }

    private void onPaymentCountChanged(Integer count) {
        radioButton1.setText("款项(" + count + ")");
    }
}
