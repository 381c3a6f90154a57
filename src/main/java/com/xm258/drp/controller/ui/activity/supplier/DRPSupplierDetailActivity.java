/*
 * Shows one supplier taken from the "data" extra. Header texts show the name, contact and amounts.
 * A ViewPager, filled by DRPSupplierDetailPagerAdapter from SupplierPurchaseBillLoader, has its
 * first two positions mirrored both ways by two radio buttons. A toolbar action offers edit or
 * delete depending on permission, and tapping the header opens the form detail screen for this id.
 * When SupplierDataManager reports a change for this id, or onEvent fires, the supplier is
 * reloaded. applySupplierUpdate then refreshes the header, or closes the screen when no record
 * comes back.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.adapter.DRPSupplierDetailPagerAdapter;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.SupplierInfoChangeListener;
import com.xm258.drp.manager.dataManager.SupplierDataManager;
import com.xm258.drp.model.bean.DRPSupplierSearchBean;
import com.xm258.drp.model.db.bean.DBSupplier;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;

/**供应商详情*/
public class DRPSupplierDetailActivity extends EasyActionBarActivity implements DRPEditListener, SupplierInfoChangeListener {
    @BindView(R.id.supplier)
    TextView supplier;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.purchase_money)
    TextView purchase_money;
    @BindView(R.id.payed_money)
    TextView payed_money;
    @BindView(R.id.waitpay_money)
    TextView waitpay_money;
    @BindView(R.id.purchase_count)
    TextView purchase_count;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;

    @BindView(R.id.head)
    View head;

    /**
     * Compared against change notifications, and passed to the edit, delete and form detail
     * screens.
     */
    private long supplierId;
    private SupplierPurchaseBillLoader presenter;


    @Override
    public int onCreate() {
        return R.layout.activity_drpsupplier_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SupplierDataManager.getInstance().unregister(this);
    }

    @Override
    public void initData() {

        DRPSupplierSearchBean.DataBean bean = (DRPSupplierSearchBean.DataBean) getIntent().getSerializableExtra("data");
        if (bean != null) {
            this.supplierId = bean.getId();
            showSupplierInfo(bean);

            // The loader gets this supplier's id and two update callbacks, both of which are empty
            // in this class.
            presenter = new SupplierPurchaseBillLoader(supplierId, this::onCountUpdated,this::onAmountUpdated);
            presenter.title = bean.getSupplier_name();
        } else {
            DrpUtils.showToast(this, "数据出错了");
        }

        // Stored even when null; applySupplierUpdate later edits this same object in place.
        this.supplierBean=bean;

    }

    private DRPSupplierSearchBean.DataBean supplierBean;

    private void showSupplierInfo(DRPSupplierSearchBean.DataBean bean) {
        if (bean != null) {
            supplier.setText(bean.getSupplier_name());
            tv_contact.setText(bean.getContact_name());
            phone.setText(bean.getContact_mobile());

            // Amounts use StringUtils.decimal's default format; the order count uses the
            // "##,###.##" pattern.
            purchase_money.setText("进货金额 ￥" + StringUtils.decimal(bean.getTotal_receivable_amount()));
            payed_money.setText("已付金额 ￥" + StringUtils.decimal(bean.getTotal_payed_amount()));
            waitpay_money.setText("待付金额 ￥" + StringUtils.decimal(bean.getTotal_payable_amount()));
            purchase_count.setText("进货单数 " + StringUtils.decimal(bean.getTotal_order_count(), "##,###.##"));
        }

    }

    private void onAmountUpdated(Integer amount) {

    }

    private void onCountUpdated(Integer count) {

    }

    @Override
    public void initView() {
        setTitle("供应商详情");
        // 编辑和删除
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7159l) == PermissionDataManager.sPermissionAllow) {
            addRightItemText("编辑", v -> DRPSupplierEditActivity.start(this, supplierId));
        } else if (PermissionDataManager.getInstance().hasOperationPermissionForId(7160l) == PermissionDataManager.sPermissionAllow) {
            addRightItemText("删除", v -> {
                String[] strings = {"确定"};
                // A one-option action sheet; picking that option starts the delete.
                ActionSheetDialog dialog = new ActionSheetDialog(this, strings, null);
                dialog.title("确认删除？").titleTextSize_SP(16f).titleTextColor(0xff000000).show();
                dialog.setOnOperItemClickL((parent, itemView, position, id) -> {
                    showLoading();
                    SupplierDataManager.getInstance().deleteSupplier(supplierId, new DataCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            dismissLoading();
                            ToastUtils.show("删除成功");
                            finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            super.onFail(msg);
                            dismissLoading();
                            ToastUtils.show(msg);
                        }
                    });
                    // The sheet is dismissed right after the request starts, not when its result
                    // arrives.
                    dialog.dismiss();
                });
            });
        }

        viewPager.setAdapter(new DRPSupplierDetailPagerAdapter(getSupportFragmentManager(), presenter));
    }

    @Override
    public void initListener() {
        // Registered here and unregistered in onDestroy.
        SupplierDataManager.getInstance().register(this);
        // ViewPager页面监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave the radio selection unchanged.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.radioButton1);
                        break;
                    case 1:
                        radioGroup.check(R.id.radioButton2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //RadionGroup选择监听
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


        head.setOnClickListener(v -> {
            Intent intent = new Intent(DRPSupplierDetailActivity.this, DRPSupplierFormDetailActivity.class);
            intent.putExtra("supplier_id", supplierId);
            startActivity(intent);
        });
    }

    @Override
    public void onEvent() {
        // Reuses the change path with this screen's own id, so it always reloads.
        onSupplierInfoChange(supplierId);
    }

    @Override
    public void onSupplierInfoChange(Long supplierId) {
        // The Long is unboxed, so values are compared; notifications for other suppliers or a null
        // id are ignored.
        if (supplierId != null && supplierId == this.supplierId) {
            // load supplier
            SupplierDataManager.getInstance().loadSupplierAsync(supplierId.longValue(), new SupplierDetailListener(this));
        }
    }

    /**
     * Only the name, contact name and mobile are copied; the amounts and order count keep the
     * values from the launch extra. A null record closes the screen.
     */
    final void applySupplierUpdate(DBSupplier supplier) {
        if (supplier != null) {
            supplierBean.setSupplier_name(supplier.getSupplier_name());
            supplierBean.setContact_mobile(supplier.getContact_mobile());
            supplierBean.setContact_name(supplier.getContact_name());
            showSupplierInfo(supplierBean);
        } else {
            finish();
        }
    }
}
