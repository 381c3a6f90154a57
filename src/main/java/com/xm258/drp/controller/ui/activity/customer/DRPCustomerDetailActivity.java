/*
 * Shows a distribution customer: name, contact, phone, sales, received and pending amounts and
 * order count, above a three-tab ViewPager. onCreate registers with four data managers and returns
 * the layout, and onDestroy unregisters from them. initData reads customer_id, builds the
 * CustomerDataLoader that the pager adapter also receives, and loads the summary. Customer, edit
 * and contact change callbacks rerun initData or loadDetail. The radio group and the pager follow
 * each other, and the title bar offers edit or delete depending on permissions.
 */
package com.xm258.drp.controller.ui.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.controller.ui.activity.CustomerInfoDetailActivity;
import com.xm258.crm2.sale.controller.ui.activity.CustomerInfoEditActivity;
import com.xm258.crm2.sale.interfaces.notify.CustomerChangeListener;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.adapter.DRPCustomDetailPagerAdapter;
import com.xm258.drp.manager.dataManager.DRPContactDataChangeListener;
import com.xm258.drp.manager.dataManager.DRPContactDataManager;
import com.xm258.drp.manager.dataManager.DRPCustomerDataManager;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPCustomerDetailBean;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.utils.CommonUtils;

public class DRPCustomerDetailActivity extends EasyActionBarActivity implements CustomerChangeListener, DRPContactDataChangeListener, DRPEditListener {

    /**
     * Views are assigned by the generated ViewBinding class. Some field names differ from their
     * ids; for example, sales_money is bound to purchase_money and receive_money to payed_money.
     */
    @BindView(R.id.head)
    View head;
    @BindView(R.id.customer)
    TextView customer;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.purchase_money)
    TextView sales_money;
    @BindView(R.id.payed_money)
    TextView receive_money;
    @BindView(R.id.waitpay_money)
    TextView not_receive_money;
    @BindView(R.id.purchase_count)
    TextView sales_count;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton3)
    RadioButton radioButton3;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private long customerId;
    /**
     * Stays null until a summary has loaded and been bound.
     */
    public DRPCustomerDetailBean customerDetail;
    /**
     * Shared with the pager adapter in initView, so initData has to set it before initView runs.
     */
    private CustomerDataLoader dataProvider;

    @Override
    public int onCreate() {
        // Each registration here has a matching unregister in onDestroy.
        SalesDataManager.getInstance().register(this);
        PurchaseDataManager.getInstance().register(this);
        CustomerDataManager.getInstance().register(this);
        DRPContactDataManager.getInstance().register(this);

        return R.layout.activity_drp_customdetail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SalesDataManager.getInstance().unregister(this);
        PurchaseDataManager.getInstance().unregister(this);
        CustomerDataManager.getInstance().unregister(this);
        DRPContactDataManager.getInstance().unregister(this);
    }

    @Override
    public void initData() {
        customerId = getLong("customer_id");

        // Builds a new loader for this customer id; its three value callbacks forward to the
        // change handlers below.
        dataProvider = new CustomerDataLoader(customerId, (value) -> {
            onNotReceiveChanged(value);

        }, (value) -> {
            onReceiveChanged(value);

        }, (value) -> {
            onSalesChanged(value);
        });

        loadDetail();
    }

    private void loadDetail(){
        dataProvider.loadCustomerDetail(new HttpInterface<DRPCustomerDetailBean>() {
            @Override
            public void onSuccess(DRPCustomerDetailBean drpCustomerDetailBean) {
                bindDetail(drpCustomerDetailBean);
            }

            @Override
            public void onFail(String err) {
                // A load failure leaves the previous values on screen and only shows a toast.
                DrpUtils.showToast(DRPCustomerDetailActivity.this,err);
            }
        });
    }

    private void onSalesChanged(Integer value) {
    }

    private void onReceiveChanged(Integer value) {

    }

    private void onNotReceiveChanged(Integer value) {

    }

    private void bindDetail(DRPCustomerDetailBean detailBean) {
        // A null result leaves the views unchanged.
        if(detailBean == null)
            return;

        customer.setText(detailBean.getCustomer().getName());
        contact.setText(detailBean.getContact().getName());
        phone.setText(CommonUtils.normalizeListString(detailBean.getContact().getMobile()));

        // Amounts are formatted with StringUtils.decimal and suffixed with the yuan unit; the
        // order count is shown as-is.
        sales_money.setText("销售金额  " + StringUtils.decimal(detailBean.getSaled_amount()) + "（元）");
        receive_money.setText("已收金额  " + StringUtils.decimal(detailBean.getReceived_amount()) + "（元）");
        not_receive_money.setText("待收金额  " + StringUtils.decimal(detailBean.getNot_received_amount()) + "（元）");
        sales_count.setText("销售单数  " + detailBean.getOrder_count());

        // Stored only after every view has been filled.
        customerDetail = detailBean;
    }

    public String getCustomerName(){
        // Reads the shown text, so it returns what the view shows until bindDetail has filled it.
        return customer.getText().toString();
    }

    @Override
    public void initView() {

        setTitle("客户详情");

        // Edit takes precedence: with edit permission, only "edit" is shown, and "delete" appears
        // only when edit is denied and delete is allowed.
        if(PermissionDataManager.getInstance().hasOperationPermissionForId(7152L) ==
                PermissionDataManager.sPermissionAllow){
            TextView textview = new TextView(this);
            textview.setTextSize(14);
            textview.setText("编辑");
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomerInfoEditActivity.startDrpEdit(DRPCustomerDetailActivity.this,customerId);
                }
            });
            addRightItemView(textview);
        }else if(PermissionDataManager.getInstance().hasOperationPermissionForId(7153L) ==
                PermissionDataManager.sPermissionAllow){
            TextView textView = new TextView(DRPCustomerDetailActivity.this);
            textView.setTextSize(14);
            textView.setText("删除");
            addRightItemView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One-item sheet titled "confirm delete?"; choosing its only item starts the
                    // delete.
                    String[] array = new String[1];
                    array[0] = "确定";
                    final ActionSheetDialog dialog = new ActionSheetDialog(DRPCustomerDetailActivity.this,array,null);
                    dialog.title("确认删除？").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
                    dialog.setOnOperItemClickL((parent, itemView, position, id) -> {
                            dialog.dismiss();
                            showLoading();
                            // The customer id is sent as a string, and the screen closes only
                            // after the delete succeeds.
                            DRPCustomerDataManager.getInstance().deleteCustomers("" + customerId, new DataCallback() {

                                @Override
                                public void onSuccess(Object result) {
                                    dismissLoading();
                                    ToastUtils.show("删除成功");
                                    finish();
                                }

                                @Override
                                public void onFail(String err) {
                                    super.onFail(err);
                                    dismissLoading();
                                    ToastUtils.show(err);
                                }
                            });
                    });
                }
            });
        }

        // Keeps up to six pages on either side alive, so the tab pages are not rebuilt when
        // switching.
        viewPager.setOffscreenPageLimit(6);
        DRPCustomDetailPagerAdapter adapter = new DRPCustomDetailPagerAdapter(dataProvider,getSupportFragmentManager());
        viewPager.setAdapter(adapter);

    }

    @Override
    public void initListener() {

        head.setOnClickListener((view)->{
            CustomerInfoDetailActivity.startFromDrp(DRPCustomerDetailActivity.this,customerId);
        });

        radioGroup.setOnCheckedChangeListener((group, checkedId)->{
            onTabChecked(group,checkedId);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio group in step when the user swipes; only pages 0 to 2 have a
                // button, and other positions are ignored.
                switch (position){
                    case 0:
                        radioGroup.check(R.id.radioButton1);
                        break;
                    case 1:
                        radioGroup.check(R.id.radioButton2);
                        break;
                    case 2:
                        radioGroup.check(R.id.radioButton3);
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onTabChecked(RadioGroup group, int checkedId) {
        // Reverse mapping from the checked button to page index.
        switch (checkedId){
            case R.id.radioButton1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radioButton2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.radioButton3:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onEvent() {
        // Rebuilds the loader and reloads the summary.
        initData();
    }

    @Override
    public void onCustomerChangeSuccess() {
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with RESULT_OK closes this screen; other results are ignored.
        if(requestCode == 100 && resultCode == RESULT_OK){
            finish();
        }

    }

    @Override
    public void onDRPContactChangeSuccess() {
        //刷新联系人
        loadDetail();
    }
}
