/*
 * Shows the detail page of a customer held in an open sea (公海) pool and runs the actions a user
 * can take on it: claiming it, reserving it for a chosen owner, moving it to another open sea or
 * into the whitelist, and deleting it. It overrides hooks of CRMBaseCustomerDetailActivity to
 * fetch the customer, choose the head and footer layouts, build the tabs and fill the header.
 * loadCooperators starts an asynchronous load of the open sea rule into openSeaRule, and
 * loadCustomer caches the whitelist rule; the reserve, move and whitelist actions read those
 * fields later. Every action that succeeds ends with a toast and finish().
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.constant.CRMSeaCustomerOperateOption;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerActiveFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerContactFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerDetailLogFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerExecutionFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerFeeFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerOrderFragment;
import com.xm258.crm2.sale.interfaces.notify.ContactIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.RecycleRuleType;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.db.bean.DBRuleWhiteList;
import com.xm258.crm2.sale.model.request.CustomerChangeOwnerRequest;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.callback.OpenSeaSelectCallBack;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公海客户详情页
 */

public class SeaCustomerDetailActivity extends CRMBaseCustomerDetailActivity implements ContactIncrementListener {
    /**
     * Dialog of extra actions, rebuilt on every tap of the more button; the item listener only
     * acts while this is non-null.
     */
    protected CRMListDialog moreDialog;
    /**
     * Rows of the current more dialog; the item listener maps a clicked index back to an option
     * through this list, so it must be replaced together with the dialog's models.
     */
    protected List<ListDialogModel> dialogModels = new ArrayList<>();
    /**
     * Rule of the customer's open sea, set asynchronously by handleOpenSeaRule; while it is null,
     * reserving does nothing and getOpenSeaId yields 0.
     */
    protected DBRuleOpenSea openSeaRule;
    /**
     * Read synchronously in loadCustomer; moveToWhiteList reads its in_is_using flag and its
     * reason list.
     */
    protected DBRuleWhiteList whiteListRule;

    /**
     * Starts the page for one customer, whose id travels under the "customer_id" extra.
     */
    public static void start(Context context, long customerId) {
        Intent intent = new Intent(context, SeaCustomerDetailActivity.class);
        intent.putExtra("customer_id", customerId);
        context.startActivity(intent);
    }

    /**
     * Header views filled by onCustomerReady; the return-history views are made visible only for
     * customers returned at least once.
     */
    @BindView(R.id.tv_open_sea_customer)
    TextView tvOpenSeaCustomer;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_last_back_to_open_sea_time)
    TextView tvLastBackToOpenSeaTime;
    @BindView(R.id.tv_last_fetch_user)
    TextView tvLastFetchUser;
    @BindView(R.id.fetch_or_back_count)
    TextView fetchOrBackCount;
    @BindView(R.id.tv_back_reason)
    TextView tvBackReason;

    @BindView(R.id.iv_crm_sea_cus_head_arrow)
    ImageView ivCrmSeaCusHeadArrow;
    @BindView(R.id.rl_sea_customer_receive)
    RelativeLayout rlSeaCustomerReceive;
    @BindView(R.id.rl_sea_customer_more)
    RelativeLayout rlSeaCustomerMore;

    /**
     * Subscribes to customer and contact changes once views are bound; contact changes come back
     * through onContactIncrementComplete.
     */
    @Override
    public void onViewsBound() {
        CustomerDataManager.getInstance().register(this);
        ContactDataManager.getInstance().register(this);
    }

    /**
     * Drops both registrations so the managers stop calling into a destroyed activity.
     */
    @Override
    protected void onActivityDestroyed() {
        CustomerDataManager.getInstance().unregister(this);
        ContactDataManager.getInstance().unregister(this);
    }

    /**
     * The customer comes from CustomerDataManager.fetchDBCustomer and is handed to the base class
     * listener.
     */
    @Override
    protected void requestCustomer(long customerId, DMListener<DBCustomer> listener) {
        CustomerDataManager.getInstance().fetchDBCustomer(customerId, listener);
    }

    /**
     * Calls super first, then installs the edit menu titled 公海客户详情, and only then sets edit and
     * more visibility by permission.
     */
    @Override
    protected void setupHeadTabs() {
        super.setupHeadTabs();
        initToolbar(R.menu.menu_crm_edit, "公海客户详情", this);
        setEditMenuVisible();
        updateMoreMenuVisibility();
    }

    /**
     * After the base load, caches the whitelist rule for the whitelist action.
     */
    @Override
    protected void loadCustomer() {
        super.loadCustomer();
        whiteListRule = WhiteListManager.getInstance().getWhiteListRule();
    }

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.view_crm2_open_sea_customer_info_head;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.layout.view_crm2_customer_detail_sea_footer;
    }

    /**
     * Only the edit item is handled; false is returned for every item, edit included.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_action_edit:
                editCustomer();
                break;
        }
        return false;
    }

    /**
     * 父类调用，设置fragments
     */
    @Override
    protected Map<String, CRMDetailFragment> createFragments() {
        // Keys "0" to "5" hold the activity, execution, contact, order, fee and log tabs; all but
        // the log fragment are created with CustomerType.Sea.
        Map<String, CRMDetailFragment> fragments = new HashMap<>();
        fragments.put("0", CustomerActiveFragment.newInstanceWithType(CRMDetailFragment.CustomerType.Sea, customerId));
        fragments.put("1", CustomerExecutionFragment.newInstance(CRMDetailFragment.CustomerType.Sea, customerId));
        fragments.put("2", CustomerContactFragment.newInstanceWithType(CRMDetailFragment.CustomerType.Sea, customerId));
        fragments.put("3", CustomerOrderFragment.newInstance(CRMDetailFragment.CustomerType.Sea, customerId));
        fragments.put("4", CustomerFeeFragment.newInstance(CRMDetailFragment.CustomerType.Sea, customerId));
        fragments.put("5", CustomerDetailLogFragment.newInstance(customerId));
        return fragments;
    }

    /**
     * 能否显示更多按钮
     */
    protected boolean canShowMoreMenu() {
        // True only when operation permission 7200 resolves to sPermissionAllow; any other result
        // hides the more button.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7200L)
                == PermissionDataManager.sPermissionAllow;
    }

    /**
     * 能否编辑客户信息（可编辑按钮）
     */
    protected boolean canEditCustomer() {
        // True only when permission 7035 equals sPermissionAllow; setEditMenuVisible shows or
        // hides the edit item with it.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7035L)
                == PermissionDataManager.sPermissionAllow;
    }

    /**
     * This page loads the open sea rule at this step.
     */
    @Override
    protected void loadCooperators() {
        loadOpenSeaRule();
    }

    /**
     * 获取公海规则
     */
    protected void loadOpenSeaRule() {
        // A customer with no open sea id leaves openSeaRule untouched.
        if (customer.getOpen_sea_id() == null) return;

        // Failure only toasts the message and leaves openSeaRule at its current value.
        OpenSeaManager.getInstance().loadOpenSeaById(customer.getOpen_sea_id(), new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleOpenSeaRule((DBRuleOpenSea) object);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * A null rule shows a toast and is still stored, replacing any earlier rule.
     */
    void handleOpenSeaRule(DBRuleOpenSea rule) {
        if (rule == null) {
            ToastUtils.show(R.string.not_get_open_sea_rule);
        }
        openSeaRule = rule;
    }

    /**
     * Looks up the edit item in the toolbar menu and ties its visibility to canEditCustomer.
     */
    private void setEditMenuVisible() {
        MenuItem editItem = getMenu().findItem(R.id.crm_action_edit);
        editItem.setVisible(canEditCustomer());
    }

    @Override
    protected void onCustomerReady() {
        // Nothing is filled until a customer exists.
        if (customer == null) return;

        tvOpenSeaCustomer.setText(customer.getName());

        // The WeChat icon shows only for a positive relation id; null or 0 hides it.
        if (customer.getWechat_relation_id() != null && customer.getWechat_relation_id() > 0) {
            ivWechat.setVisibility(View.VISIBLE);
        } else {
            ivWechat.setVisibility(View.GONE);
        }

        // With a return count of 0 these three views are neither shown nor filled; otherwise the
        // time is formatted as yyyy.MM.dd HH:mm after the 上次被退回时间 label.
        if (customer.getBack_opensea_count() > 0) {
            tvLastBackToOpenSeaTime.setVisibility(View.VISIBLE);
            fetchOrBackCount.setVisibility(View.VISIBLE);
            tvBackReason.setVisibility(View.VISIBLE);

            tvLastBackToOpenSeaTime.setText(String.format("上次被退回时间  %s",
                    TimeUtils2.formatWithPattern(customer.getBack_opensea_time(), "yyyy.MM.dd HH:mm")));
            fetchOrBackCount.setText(String.format("",
                    String.valueOf(customer.getBack_opensea_count())));
            tvBackReason.setText(String.format("上次退回原因  %s", customer.getBack_opensea_reason()));
        }
        // Any non-zero last-fetch uid is shown by member name from the user data manager; 0 leaves
        // the view as laid out.
        if (customer.getLast_fetch_uid() != 0L) {
            tvLastFetchUser.setVisibility(View.VISIBLE);
            tvLastFetchUser.setText(String.format("上一个领取人  %s", UserManager.getInstance().getUserDataManager()
                    .getMemberName(customer.getLast_fetch_uid())));
        }
    }

    private void updateMoreMenuVisibility() {
        // Skips the update when the more button is not bound.
        if (rlSeaCustomerMore != null) {
            rlSeaCustomerMore.setVisibility(canShowMoreMenu() ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.iv_crm_sea_cus_head_arrow)
    public void onViewHeadArrowClicked() {
        //查看客户详情
        SeaCustomerInfoActivity.start(this, customer.getId());
    }

    @OnClick(R.id.rl_sea_customer_receive)
    public void onRlSeaCustomerReceiveClicked() {
        // Asks for confirmation with 确定领取这个客户; only the first button's callback claims the
        // customer, the second does nothing.
        c dialog = CommonUtils.showTipDialog(this, "确定领取这个客户");
        dialog.a(false);
        dialog.btnText(new String[]{});
        dialog.setOnBtnClickL(() -> {
            receiveCustomer();
        }, () -> {
        });
        dialog.show();
    }

    @OnClick(R.id.rl_sea_customer_more)
    public void onRlSeaCustomerMoreClicked() {
        // A fresh dialog and model list are built on every tap, so the index passed to
        // dialogItemClickListener resolves against the rows on screen.
        moreDialog = new CRMListDialog(this);
        dialogModels = SaleTabUtils.buildTabModels(getDialogType());
        moreDialog.setDialogModels(dialogModels);
        moreDialog.setOnItemClickListener(dialogItemClickListener);
        moreDialog.show();
    }

    /**
     * 编辑客户
     */
    protected void editCustomer() {
        //编辑客户
        SeaCustomerEditActivity.start(this, customerId);
    }

    /**
     * 领取客户
     */
    private void receiveCustomer() {
        // Claims just this customer for the signed-in user by wrapping its id in a one-element
        // list.
        List<Long> customerIdList = new ArrayList<>();
        customerIdList.add(customer.getId());

        receiveCustomers(customerIdList, UserManager.getInstance().getUserId());
    }

    /**
     * 领取客户
     */
    protected void receiveCustomers(List<Long> customerIdList, long ownerUid) {
        // Success toasts and closes the page; failure toasts the message and stays.
        CustomerDataManager.getInstance().fetchCustomers(customerIdList, ownerUid, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.show("客户领取成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 菜单选择
     */
    private CRMListDialog.DialogOnItemCLickListener dialogItemClickListener = new CRMListDialog.DialogOnItemCLickListener() {
        @Override
        public void onItemClick(int index) {
            if (moreDialog != null) {
                // Turns the clicked row's id into a CRMSeaCustomerOperateOption; options not
                // listed only dismiss the dialog, which happens after every click.
                switch (CRMSeaCustomerOperateOption.getValueOfCode(dialogModels.get(index).id)) {
                    case CustomerReserve:
                        //预约
                        chooseReserveUser();
                        break;
                    case CustomerTurnToOtherSea:
                        //转移公海
                        turnToOtherSea();
                        break;
                    case CustomerMoveInWhite:
                        //转移白名单
                        moveToWhiteList();
                        break;
                    case CustomerDelete:
                        showDeleteReasonDialog();
                        break;
                }
                moreDialog.dismiss();
            }
        }
    };

    /**
     * 获取弹窗类型
     */
    protected int getDialogType() {
        // Value passed to SaleTabUtils.buildTabModels to choose the rows of the more dialog.
        return 1;
    }

    /**
     * 选择预约人
     */
    private void chooseReserveUser() {
        // With no loaded rule nothing happens. A system rule takes candidates from
        // loadTransferUsers; otherwise the rule's own user list is used, and an empty list only
        // shows text_no_transfer_user.
        if (openSeaRule != null) {
            if (openSeaRule.getIs_system()) {
                //获取转交人列表
                loadTransferUsers(transferUsersCallback);
            } else {
                // The cast requires getUsers to return an ArrayList, or a ClassCastException is
                // thrown.
                ArrayList<Long> iDs = (ArrayList<Long>) openSeaRule.getUsers();
                if (ListUtils.isEmpty(iDs)) {
                    ToastUtils.show(R.string.text_no_transfer_user);
                } else {
                    //供选择新的owner
                    chooseNewOwner(iDs);
                }
            }
        }
    }

    /**
     * 转交人回调
     */
    private DataCallback<List<Long>> transferUsersCallback = new DataCallback<List<Long>>() {
        @Override
        public void onSuccess(List<Long> arrayList) {
            // Same empty-list check as the non-system branch before ids go to chooseNewOwner.
            onTransferUsers(arrayList);
        }

        private void onTransferUsers(List<Long> arrayList) {
            if (ListUtils.isEmpty(arrayList)) {
                ToastUtils.show(R.string.text_no_transfer_user);
            } else {
                chooseNewOwner(arrayList);
            }
        }
    };

    protected void loadTransferUsers(DataCallback<List<Long>> callback) {
        // Candidates come from CustomerDataManager.getPermissionUids.
        CustomerDataManager.getInstance().getPermissionUids(callback);
    }

    /**
     * 选择新的owner
     *
     * @param iDs 转交人id列表
     */
    private void chooseNewOwner(List<Long> iDs) {
        // Opens a single-select user picker with the given ids; the pick returns through
        // userCheckedListener.
        UserOptions options = new UserOptions();
        options.setTitle(getString(R.string.select_customer_owner));
        options.setSingle(true);
        UserManager.getInstance().intentToCustomUser(SeaCustomerDetailActivity.this, (ArrayList<Long>) iDs, options, userCheckedListener);
    }

    /**
     * 选择结果回调
     */
    private UserCheckedListener userCheckedListener = new UserCheckedListener() {
        @Override
        public void onChecked(List<UserItem> userItems, Context context) {
            // An empty pick is ignored; otherwise the picker activity passed as context is closed
            // before the request is sent.
            if (!ListUtils.isEmpty(userItems)) {
                ((Activity) context).finish();
                // Builds the request for this customer with the first picked user as new owner.
                CustomerChangeOwnerRequest request = createChangeOwnerRequest();
                List<Long> ids = new ArrayList<>();
                ids.add(getCustomerId());
                request.setCustomer_ids((ArrayList<Long>) ids);
                // User ids are strings here and must parse as a long, or parseLong throws.
                request.setNew_owner_id(Long.parseLong(userItems.get(0).getId()));
                changeOwner(request);
            }
        }
    };

    /**
     * 创建转交人请求参数
     */
    protected CustomerChangeOwnerRequest createChangeOwnerRequest() {
        // changeOwner receives whatever this returns, after the ids and new owner are filled in.
        return new CustomerChangeOwnerRequest();
    }

    /**
     * 转交客户
     */
    protected void changeOwner(CustomerChangeOwnerRequest request) {
        // Loading stays up until the server answers; both outcomes dismiss it, and success closes
        // the page.
        showLoading();
        CustomerDataManager.getInstance().changeCustomerOwner(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("客户转交成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 转入其他公海
     */
    private void turnToOtherSea() {
        showOpenSeaSelect();
    }

    protected void showOpenSeaSelect() {
        // Offers the open seas with the current one from getOpenSeaId; the chosen id goes to
        // turnToOpenSea.
        SaleUtils.selectOpenSea(this, getOpenSeaId(), new OpenSeaSelectCallBack() {
            @Override
            public void openSeaSelect(long openSeaId) {
                turnToOpenSea(openSeaId);
            }
        });
    }

    protected long getOpenSeaId() {
        // 0 when the rule has not loaded or was null.
        return openSeaRule != null ? openSeaRule.getId() : 0L;
    }

    /**
     * 转入公海
     */
    protected void turnToOpenSea(long openSeaId) {
        showLoading();
        // The id is sent as a string; on success the customer is re-synced through syncCustomer
        // before the page closes.
        CustomerDataManager.getInstance().translateSeaCustomer(String.valueOf(customer.getId()), openSeaId, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                CustomerDataManager.getInstance().syncCustomer(customer.getId());
                ToastUtils.show("客户转移公海成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 转入白名单
     */
    private void moveToWhiteList() {
        // When whitelisting is in use, the rule's reasons are offered in DispatchReasonActivity
        // and the pick continues in reasonSelectedListener; otherwise a tip dialog is built whose
        // buttons do nothing.
        if (whiteListRule.getIn_is_using()) {
            List<String> inReasonList = whiteListRule.getInReasonList();
            DispatchReasonActivity.start(this, getString(R.string.title_turn_to_white_list), SaleTabUtils.buildTabModels(inReasonList), reasonSelectedListener);
        } else {
            c dialog = CommonUtils.showTipDialog(this, "");
            dialog.a(false);
            dialog.btnText(new String[]{});
            dialog.setOnBtnClickL(() -> {
            }, () -> {
            });
        }
    }

    /**
     * 做完白名单原因选择回调
     */
    private DispatchReasonActivity.ReasonSelectedListener reasonSelectedListener = new DispatchReasonActivity.ReasonSelectedListener() {
        @Override
        public void onReasonSelected(String reason) {
            // Passes the chosen reason on to the whitelist request.
            moveToWhiteListWithReason(reason);
        }
    };

    /**
     * 转入白名单请求
     */
    private void moveToWhiteListWithReason(String reason) {
        // Wraps this customer's id in the one-element list that moveIntoWhiteList takes.
        ArrayList<Long> customer_ids = new ArrayList<>();
        customer_ids.add(customer.getId());
        moveIntoWhiteList(customer_ids, reason);
    }

    protected void moveIntoWhiteList(ArrayList<Long> customer_ids, String reason) {
        // Loading shows for the life of the request; success toasts a string resource and closes
        // the page.
        showLoading();
        WhiteListManager.getInstance().moveCustomersIn(customer_ids, reason, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show(R.string.text_customer_move_in_white_list_success);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                super.onFail(msg);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 显示删除原因弹窗
     */
    private void showDeleteReasonDialog() {
        // Looks up the recycle rule type before deleting. If the rule type is null or is_reason is
        // false, the customer is deleted at once without asking; if is_reason is true, the
        // rule_reason texts are offered for the user to pick.
        RecycleManager.getInstance().findRuleType(1, new DMListener<RecycleRuleType>() {
            @Override
            public void onFinish(RecycleRuleType ruleType) {
                handleRuleType(ruleType);
            }

            private void handleRuleType(RecycleRuleType ruleType) {
                if (ruleType == null) {

                    deleteCustomerWithReason(" ");

                } else if (ruleType.is_reason) {

                    List<RecycleRuleType.RuleReason> ruleReason = ruleType.rule_reason;
                    List<String> reasons = new ArrayList<>();
                    // Only each entry's reason text is offered; rule_reason must be non-null for
                    // this loop.
                    for (RecycleRuleType.RuleReason rule : ruleReason) {
                        reasons.add(rule.reason);
                    }
                    DispatchReasonActivity.start(SeaCustomerDetailActivity.this, "", SaleTabUtils.buildTabModels(reasons), new DispatchReasonActivity.ReasonSelectedListener() {
                        @Override
                        public void onReasonSelected(String reason) {
                            deleteCustomerWithReason(reason);
                        }
                    });
                } else {

                    deleteCustomerWithReason("");
                }
            }
        });
    }

    /**
     * 删除客户
     */
    private void deleteCustomerWithReason(String reason) {
        // Ignored until the customer has loaded, since deleteCustomer reads its id.
        if (customer != null) {
            deleteCustomer(reason);
        }
    }

    protected void deleteCustomer(String reason) {
        showLoading();
        // The id is sent as a string with the reason; loading is dismissed on both outcomes and
        // success closes the page.
        CustomerDataManager.getInstance().deleteCustomer(String.valueOf(customer.getId()), reason, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("删除客户成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onContactIncrementComplete() {
        // Contact changes arrive through the ContactDataManager registration; the totals are
        // reloaded with loadCustomerTotal.
        loadCustomerTotal();
    }
}
