/*
 * Shows a customer taken from the recycle bin. The header holds the name, the last updater, the
 * update time and the delete reason, and footer buttons for recover and delete appear according to
 * permission. A launch with a filter bean reads recycleId and the customer id directly from the
 * intent. A launch with only a customer id fetches the customer, and customerListener then derives
 * filterBean and recycleId before calling onCustomerReady. Fee and business-chance tabs are
 * removed, and the remaining tab fragments are built with the Recycle customer type.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.constant.CRMCustomerTabs;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerActiveFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerContactFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerDetailLogFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerExecutionFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerOrderFragment;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.CustomerExtend;
import com.xm258.crm2.sale.model.bean.RecycleCommonFilterBean;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 回收站的客户详情页
public class RecycleCustomerDetailActivity extends CRMBaseCustomerDetailActivity {

    @BindView(R.id.tv_recycle_customer)
    TextView tvRecycleCustomer;
    @BindView(R.id.tv_recycle_update_user)
    TextView tvRecycleUpdateUser;
    @BindView(R.id.tv_recycle_update_time)
    TextView tvRecycleUpdateTime;
    @BindView(R.id.tv_recycle_delete_reason)
    TextView tvRecycleDeleteReason;
    @BindView(R.id.iv_crm_recycle_cus_head_arrow)
    ImageView ivCrmRecycleCusHeadArrow;
    @BindView(R.id.rl_recycle_footer_recovery)
    RelativeLayout rlRecycleFooterRecovery;
    @BindView(R.id.rl_recycle_footer_delete)
    RelativeLayout rlRecycleFooterDelete;
    /**
     * Recycle-record metadata shown in the header. It comes from the FILTER_BEAN extra or from
     * customer.toRecycleBean() after a fetch.
     */
    protected RecycleCommonFilterBean filterBean;

    /**
     * Id of the recycle record, used for recover, delete and the detail page. It stays -1 when the
     * intent lacks it, until a fetched customer sets it to customer.id.
     */
    protected long recycleId;
    private DMListener<CustomerExtend> customerListener = new DMListener<CustomerExtend>() {
        @Override
        public void onFinish(CustomerExtend customer) {
            handleCustomerLoaded(customer);
        }

        // Overwrites filterBean and recycleId with values from the loaded customer, then fills the
        // header through onCustomerReady.
        public void handleCustomerLoaded(CustomerExtend customer) {
            dismissLoading();
            filterBean = customer.toRecycleBean();

            recycleId = customer.id;

            onCustomerReady();
        }

        @Override
        public void onError(String error) {
            dismissLoading();
            ToastUtils.show(error);
        }
    };

    /**
     * Use when the recycle record is already known; no customer fetch is started.
     */
    public static void start(Context context, long id, RecycleCommonFilterBean beanGroup) {
        Intent starter = new Intent(context, RecycleCustomerDetailActivity.class);
        starter.putExtra("FILTER_BEAN", beanGroup);
        starter.putExtra("recycleId", id);
        context.startActivity(starter);
    }

    /**
     * Use when only the customer id is known; readIntentExtras then fetches the customer to build
     * the record data.
     */
    public static void start(Context context, long customerId) {
        Intent starter = new Intent(context, RecycleCustomerDetailActivity.class);
        starter.putExtra("customer_id", customerId);
        context.startActivity(starter);
    }

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.view_crm2_recycle_customer_info_head;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.layout.view_crm2_recycle_detail_footer;
    }

    @Override
    protected void readIntentExtras() {
        recycleId = getIntent().getLongExtra("recycleId", -1L);
        filterBean = (RecycleCommonFilterBean) getIntent().getSerializableExtra("FILTER_BEAN");
        // With a filter bean, the customer id comes from relation_id and nothing is fetched here.
        if (filterBean != null) {
            customerId = filterBean.relation_id;
        } else {
            customerId = getIntent().getLongExtra("customer_id", -1L);
            loadCustomer(customerId, customerListener);
        }
    }

    protected void loadCustomer(long customerId, DMListener<CustomerExtend> customerListener) {
        // Both callbacks of customerListener call dismissLoading, which closes this spinner on
        // success and on error.
        showLoading();
        CustomerDataManager.getInstance().getCustomerExtend(customerId, 1, customerListener);
    }

    @Override
    protected void setupHeadTabs() {
        super.setupHeadTabs();
        initToolbar(R.menu.menu_crm_edit, "", this);
        // The edit menu is inflated but its only item is hidden, and onMenuItemClick handles no
        // item.
        getMenu().findItem(R.id.crm_action_edit).setVisible(false);
        rlRecycleFooterRecovery.setVisibility(SalePermissionChecker.canRecover(getCustomerType()) ? View.VISIBLE : View.GONE);
        rlRecycleFooterDelete.setVisibility(SalePermissionChecker.canDelete(getCustomerType()) ? View.VISIBLE : View.GONE);
        // When neither action is permitted, the whole footer is hidden rather than left empty.
        if (!SalePermissionChecker.canRecover(getCustomerType()) && !SalePermissionChecker.canDelete(getCustomerType())) {
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<TabModel> loadTabs() {
        List<TabModel> tabModelList = SaleTabUtils.getCustomerTabs();
        // After a removal, i-- makes the loop recheck the index the next tab shifted into. For
        // example, with matching tabs at positions 2 and 3, removing 2 moves the other one to 2,
        // and it is checked and removed on the next pass.
        for (int i = 0; i < tabModelList.size(); i++) {
            if (tabModelList.get(i).getTabID() == (CRMCustomerTabs.FEE.getRelateId()) || tabModelList.get(i).getTabID() == (CRMCustomerTabs.BIZ_CHANCE.getRelateId())) {
                tabModelList.remove(i);
                i--;
            }
        }
        return tabModelList;
    }

    @Override
    protected void loadCooperators() {

    }

    @Override
    public void setFooterVisible(boolean visible) {
        // The visible argument is ignored; visibility follows the same permission rule as
        // setupHeadTabs.
        if (footerLayout != null) {
            if (!SalePermissionChecker.canRecover(getCustomerType()) && !SalePermissionChecker.canDelete(getCustomerType()))
                footerLayout.setVisibility(View.GONE);
            else
                footerLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    @Override
    protected void onCustomerReady() {
        // The header is only filled when record data exists. customer comes from the base class
        // and may be null, so the name is guarded.
        if (filterBean != null) {
            if (customer != null) {
                tvRecycleCustomer.setText(customer.getName());
            }
            tvRecycleUpdateUser.setText(String.format("", UserManager.getInstance().getUserDataManager().getMemberName(filterBean.update_uid)));
            // update_time goes through Long.valueOf and is formatted with the pattern
            // year.month.day hour:minute.
            tvRecycleUpdateTime.setText(String.format("", TimeUtils2.formatPickerTime(Long.valueOf(filterBean.update_time), "yyyy.MM.dd HH:mm")));
            tvRecycleDeleteReason.setText(String.format("", filterBean.comment));
        }
    }

    @OnClick(R.id.iv_crm_recycle_cus_head_arrow)
    public void onHeadViewViewClicked() {
        RecycleDataDetailActivity.start(this, recycleId, filterBean, RecycleDataDetailActivity.ShowType.CUSTOMER);
    }

    @OnClick({R.id.rl_recycle_footer_recovery, R.id.rl_recycle_footer_delete})
    public void onFooterViewClicked(View view) {
        // Both actions operate on a one-element list holding this record's recycleId.
        List<Long> idList = new ArrayList<>();
        idList.add(recycleId);
        switch (view.getId()) {
            case R.id.rl_recycle_footer_recovery: {
                showRecoverDialog(idList);
            }
            break;
            case R.id.rl_recycle_footer_delete: {
                showDeleteDialog(idList);
            }
            break;
            default:
                break;
        }
    }

    protected void showRecoverDialog(List<Long> idList) {
        c baseDialog = CommonUtils.showTipDialog(this, "");
        baseDialog.a(false);
        baseDialog.c(Gravity.CENTER);
        baseDialog.setOnBtnClickL(new OnBtnClickL[]{});
    }

    protected void showDeleteDialog(List<Long> idList) {
        c baseDialog = CommonUtils.showTipDialog(this, "");
        baseDialog.a(false);
        baseDialog.c(Gravity.CENTER);
        baseDialog.setOnBtnClickL(new OnBtnClickL[]{});
    }

    /**
     * Both wrappers pass the id list and callback straight to RecycleManager.
     */
    protected void deleteCustomers(List<Long> idList, DataCallback<String> callback) {
        RecycleManager.getInstance().deleteRecords(idList, callback);
    }

    protected void recoverCustomers(List<Long> idList, DataCallback<String> callback) {
        RecycleManager.getInstance().recoverRecords(idList, callback);
    }

    @Override
    protected Map<String, CRMDetailFragment> createFragments() {
        // A HashMap keeps no insertion order; each fragment is identified only by its string key
        // "0" to "4". All except the log fragment receive the Recycle customer type.
        Map<String, CRMDetailFragment> fragmentList = new HashMap<>();
        fragmentList.put("0", CustomerActiveFragment.newInstanceWithType(CRMDetailFragment.CustomerType.Recycle, customerId));
        fragmentList.put("1", CustomerExecutionFragment.newInstance(CRMDetailFragment.CustomerType.Recycle, customerId));
        fragmentList.put("2", CustomerContactFragment.newInstanceWithType(CRMDetailFragment.CustomerType.Recycle, customerId));
        fragmentList.put("3", CustomerOrderFragment.newInstance(CRMDetailFragment.CustomerType.Recycle, customerId));
        fragmentList.put("4", CustomerDetailLogFragment.newInstance(customerId));
        return fragmentList;
    }

    /**
     * Every SalePermissionChecker call in this class uses this value, and it is protected so
     * subclasses can return another.
     */
    protected int getCustomerType() {
        return 1;
    }

}
