/*
 * Detail screen for a customer on the white list, layered on CRMBaseCustomerDetailActivity. It
 * adds a header with the entry's name, last updater, update time and move-in reason, six tab
 * fragments tied to the customer id, and a footer for moving the customer off the list that is
 * visible only with move permission. The entry comes either as a WhiteListBiz extra or, given only
 * a customer id, is fetched as a CustomerExtend and converted. onCustomerReady fills the header
 * once the entry is set. Moving out either asks for a reason through DispatchReasonActivity, whose
 * result reaches moveOut via onActivityResult, or shows a tip dialog.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerActiveFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerContactFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerDetailLogFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerExecutionFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerFeeFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerOrderFragment;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CustomerExtend;
import com.xm258.crm2.sale.model.db.bean.DBRuleWhiteList;
import com.xm258.crm2.sale.model.vo.WhiteListBiz;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteCustomerDetailActivity extends CRMBaseCustomerDetailActivity {
    /**
     * Header views that onCustomerReady fills.
     */
    @BindView(R.id.tv_white_customer)
    TextView tvWhiteCustomer;
    @BindView(R.id.tv_update_user)
    TextView tvUpdateUser;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_move_in_reason)
    TextView tvMoveInReason;
    @BindView(R.id.iv_crm_white_cus_head_arrow)
    ImageView ivCrmWhiteCusHeadArrow;
    @BindView(R.id.rl_white_customer_move_out)
    LinearLayout rlWhiteCustomerMoveOut;

    /**
     * The entry shown in the header, taken from the intent or from the CustomerExtend load;
     * moveOut sends its customer_id.
     */
    protected WhiteListBiz whiteListBiz;

    public static void start(Context context, WhiteListBiz bean) {
        Intent intent = new Intent(context, WhiteCustomerDetailActivity.class);
        intent.putExtra("white_model", bean);
        context.startActivity(intent);
    }

    /**
     * With only an id, readIntentExtras fetches the entry before the header can be filled.
     */
    public static void start(Context context, long customerId) {
        Intent intent = new Intent(context, WhiteCustomerDetailActivity.class);
        intent.putExtra("customer_id", customerId);
        context.startActivity(intent);
    }

    @Override
    public void onViewsBound() {
        // Paired with the unregister in onActivityDestroyed.
        CustomerDataManager.getInstance().register(this);//注册监听
    }

    @Override
    protected void onActivityDestroyed() {
        CustomerDataManager.getInstance().unregister(this);//注销监听
    }

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.view_crm2_white_customer_info_head;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.layout.view_crm2_white_customer_info_footer;
    }

    @Override
    protected void setupHeadTabs() {
        super.setupHeadTabs();
        initToolbar(R.menu.menu_crm_edit, "", this);
        // The shared edit menu is inflated with its edit action hidden, and onMenuItemClick
        // handles no item.
        getMenu().findItem(R.id.crm_action_edit).setVisible(false);
        if (!hasMovePermission()) {
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFooterVisible(boolean toVisible) {
        // toVisible is not used: the footer follows the move permission alone, and nothing happens
        // before footerLayout exists.
        if (footerLayout != null) {
            int visible = hasMovePermission() ? View.VISIBLE : View.GONE;
            footerLayout.setVisibility(visible);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @OnClick(R.id.iv_crm_white_cus_head_arrow)
    public void onHeadArrowViewClicked() {
        WhiteCustomerFormDetailActivity.start(WhiteCustomerDetailActivity.this, whiteListBiz);
    }

    @OnClick(R.id.rl_white_customer_move_out)
    public void onFooterViewClicked() {
        showMoveOutDialog();
    }

    @Override
    protected void readIntentExtras() {
        // The entry extra wins; without it the id extra is used, falling back to 0, and the entry
        // is then loaded.
        whiteListBiz = (WhiteListBiz) getIntent().getSerializableExtra("white_model");
        if (whiteListBiz != null) {
            customerId = whiteListBiz.customer_id;
        } else {
            customerId = getIntent().getLongExtra("customer_id", 0);
            loadCustomerExtend(customerId, extendListener);
        }
    }

    /**
     * The empty body means this screen loads no cooperators through this hook.
     */
    @Override
    protected void loadCooperators() {
    }

    //获取白名单信息
    protected void loadCustomerExtend(long customerId, DMListener<CustomerExtend> listener) {
        // The loading indicator shown here is dismissed by extendListener on both success and
        // error.
        showLoading();
        CustomerDataManager.getInstance().getCustomerExtend(customerId, 2, listener);
    }

    private DMListener<CustomerExtend> extendListener = new DMListener<CustomerExtend>() {
        @Override
        public void onFinish(CustomerExtend customerExtend) {
            onExtendLoaded(customerExtend);
        }

        public void onExtendLoaded(CustomerExtend customerExtend) {
            dismissLoading();
            // When the base customer is already loaded, its name replaces the entry's name before
            // the header is filled.
            whiteListBiz = customerExtend.toWhiteListBean();
            if (customer != null) {
                whiteListBiz.name = customer.getName();
            }
            onCustomerReady();
        }

        @Override
        public void onError(String description) {
            dismissLoading();
            ToastUtils.show(description);
        }
    };

    protected boolean hasMovePermission() {
        // Only the allow constant counts; any other answer for operation 7071 hides the footer.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7071L) == PermissionDataManager.sPermissionAllow;
    }

    @Override
    protected Map<String, CRMDetailFragment> createFragments() {
        // Six tabs are keyed "0" to "5". The activity, execution, contact, order and fee tabs are
        // created for the White customer type, and the log tab from the id alone.
        Map<String, CRMDetailFragment> fragments = new HashMap<>();
        fragments.put("0", CustomerActiveFragment.newInstanceWithType(CRMDetailFragment.CustomerType.White, customerId));
        fragments.put("1", CustomerExecutionFragment.newInstance(CRMDetailFragment.CustomerType.White, customerId));
        fragments.put("2", CustomerContactFragment.newInstanceWithType(CRMDetailFragment.CustomerType.White, customerId));

        fragments.put("3", CustomerOrderFragment.newInstance(CRMDetailFragment.CustomerType.White, customerId));
        fragments.put("4", CustomerFeeFragment.newInstance(CRMDetailFragment.CustomerType.White, customerId));
        fragments.put("5", CustomerDetailLogFragment.newInstance(customerId));
        return fragments;
    }

    @Override
    protected void onCustomerReady() {
        // Nothing is shown while no entry has been set.
        if (whiteListBiz != null) {
            tvWhiteCustomer.setText(whiteListBiz.name);
            tvUpdateUser.setText(String.format("", UserManager.getInstance().getUserDataManager().getMemberName(whiteListBiz.update_uid)));
            // The time uses the pattern yyyy.MM.dd HH:mm, with dots between the date parts and a
            // 24-hour clock.
            tvUpdateTime.setText(String.format("", TimeUtils2.formatPickerTime(whiteListBiz.update_time, "yyyy.MM.dd HH:mm")));
            tvMoveInReason.setText(String.format("", TextUtils.isEmpty(whiteListBiz.comment) ? "" : whiteListBiz.comment));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying data is read as the reason picked in the picker started by
        // showMoveOutDialog; an empty reason shows a hint instead of moving out.
        if (resultCode == RESULT_OK && data != null) {
            String reason = data.getStringExtra("return_value");
            if (!reason.isEmpty()) {
                moveOut(reason);
            } else {
                ToastUtils.show(getText(R.string.text_un_select_reason));
            }

        }
    }

    protected void showMoveOutDialog() {
        // The white-list rule decides the flow: when its reasons are in use the user must pick
        // one, otherwise a tip dialog is shown.
        DBRuleWhiteList whitelist = WhiteListManager.getInstance().getWhiteListRule();
        if (whitelist.getTo_is_using()) {
            //选择转出原因
            String title = "选择转出原因";
            // Request code 11 is the one this screen starts the picker with, and the rule's
            // reasons are converted to the picker's list format.
            DispatchReasonActivity.startForResult(this, 11, title, SaleTabUtils.convertReasonList(whitelist.getToReasonList()));
        } else {
            //弹窗
            String content = "确定转出白名单？";
            c dialog = CommonUtils.showTipDialog(this, content);
            dialog.a(false);
            dialog.c(17);
            dialog.btnText(new String[]{});
            dialog.setOnBtnClickL(new OnBtnClickL[]{});
        }
    }

    protected void moveOut(String remark) {
        // The single customer is wrapped in a list for the batch call; success shows a toast and
        // closes the screen, and failure keeps it open with the message.
        List<Long> ids = new ArrayList<>();
        ids.add(whiteListBiz.customer_id);
        showLoading();
        WhiteListManager.getInstance().moveCustomersOut(ids, remark, new DataCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoading();
                ToastUtils.show(getText(R.string.text_execute_success));
                finish();
            }

            @Override
            public void onFail(String reason) {
                dismissLoading();
                ToastUtils.show(reason);
            }
        });
    }
}
