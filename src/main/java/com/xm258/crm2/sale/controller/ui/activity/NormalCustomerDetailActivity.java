/*
 * Shows one customer's detail screen and runs the actions taken from it: editing, owner and
 * cooperator changes, returning to the open sea, moving to the white list, deleting, calling
 * contacts and starting executions. The screen registers with seven data managers in onViewsBound
 * and unregisters in onActivityDestroyed; their increment callbacks reload the customer totals or
 * the customer itself. Actions that need a reason open DispatchReasonActivity with request code 1,
 * 2 or 3, and onActivityResult sends the returned reason to the matching submit method. Several
 * create and submit steps are protected factory or submit methods, so a subclass can swap request
 * types and endpoints while the dialog flow stays here.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.constant.CRMCustomerOperateOptions;
import com.xm258.crm2.sale.constant.CRMCustomerTabs;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerActiveFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerBizChanceFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerContactFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerDetailLogFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerExecutionFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerFeeFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CustomerOrderFragment;
import com.xm258.crm2.sale.interfaces.notify.ActiveIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.BizChanceIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.ContactIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.ContactPrimaryChangeListener;
import com.xm258.crm2.sale.interfaces.notify.ExecutionIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.FeeChangeListener;
import com.xm258.crm2.sale.interfaces.notify.OrderIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CooperatorDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.manager.dataManager.FeeDataManager;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.model.bean.CooperatorBean;
import com.xm258.crm2.sale.model.bean.FormStatusBean;
import com.xm258.crm2.sale.model.bean.RecycleRuleType;
import com.xm258.crm2.sale.model.db.bean.DBContact;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSea;
import com.xm258.crm2.sale.model.db.bean.DBRuleOpenSeaBack;
import com.xm258.crm2.sale.model.db.bean.DBRuleWhiteList;
import com.xm258.crm2.sale.model.db.bean.DBSCustomer;
import com.xm258.crm2.sale.model.request.CooperatorRequest;
import com.xm258.crm2.sale.model.request.CustomerChangeOwnerRequest;
import com.xm258.crm2.sale.model.request.CustomerReturnOpenSeaRequest;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.PopupLocationUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.crm2.sale.view.pop.PopQuickAddView;
import com.xm258.form.interfaces.FormIconIncrementListener;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalCustomerDetailActivity extends CRMBaseCustomerDetailActivity
        implements ActiveIncrementListener, BizChanceIncrementListener, ContactIncrementListener, ContactPrimaryChangeListener
        , ExecutionIncrementListener, FeeChangeListener, OrderIncrementListener, CRMListDialog.DialogOnItemCLickListener
        , PopQuickAddView.OnPopupItemClickListener , FormIconIncrementListener
{

    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;

    @BindView(R.id.tv_owner_name)
    TextView tvOwnerName;

    @BindView(R.id.tv_cooperator_name)
    TextView tvCooperatorName;

    @BindView(R.id.iv_wechat)
    ImageView ivWeChat;


    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_receive_money)
    TextView tvReceiveMoney;
    @BindView(R.id.tv_unreceive_money)
    TextView tvUnreceiveMoney;

    @BindView(R.id.iv_crm2_head_arrow)
    ImageView ivCrm2HeadArrow;

    /**
     * Most recently shown operations dialog; onItemClick only acts while it is set, and
     * rl_crm2_more_action dismisses it before a new one is built.
     */
    protected CRMListDialog listDialog;
    /**
     * Operation entries backing listDialog, so a clicked position indexes into this list to find
     * the operation code.
     */
    protected List<ListDialogModel> dialogModels;

    /**
     * White-list rule cached by loadCustomer; moveToWhiteList reads it, so that action depends on
     * loadCustomer having run first.
     */
    protected DBRuleWhiteList whiteListRule;

    @BindView(R.id.rl_crm2_work_method)
    protected RelativeLayout rl_crm2_work_method;
    /**
     * Quick-add popup for work methods, built lazily on first tap and then reused, so later taps
     * show the same popup instance.
     */
    protected  PopQuickAddView quickAddView;
    /**
     * Execution work-method entries filled by loadExecutionIcon and read by
     * onPopupFirstLevelItemClick by flat index.
     */
    protected List<TabModel> tabModels = new ArrayList<>();

    /**
     * Starts this screen for a customer; the id goes under the "customer_id" key that
     * readIntentExtras reads back.
     */
    public static void launch(Context context , long customerId) {
        Intent intent = new Intent(context , NormalCustomerDetailActivity.class);
        intent.putExtra("customer_id" , customerId);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        // A missing extra leaves customerId at -1.
        customerId = getIntent().getLongExtra("customer_id" , -1L);
    }

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.view_crm2_customer_head;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.layout.view_crm2_customer_detail_normal_footer;
    }

    /**
     * Only the edit item is handled; the method returns false for every item, including edit.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.crm_action_edit:
                openEdit();
                break;
        }
        return false;
    }

    @Override
    protected void setupHeadTabs() {
        // Runs before the customer is known, so edit visibility and the work-method row here rely
        // on permissions alone; onCustomerLoaded recomputes both once data arrives.
        super.setupHeadTabs();
        initToolbar(R.menu.menu_crm_edit , "" , this);
        findMenuItem(R.id.crm_action_edit).setVisible(canEdit());
        rl_crm2_work_method.setVisibility(hasWorkMethodPermission() ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts from the shared customer tab list and drops the business-chance tab when the beta
     * operation permission is missing; the local list shadows the tabModels field, which this
     * method leaves untouched.
     */
    @Override
    protected List<TabModel> loadTabs() {
        List<TabModel> tabModels = SaleTabUtils.getCustomerTabs();

        for (int i = 0; i < tabModels.size(); i++) {
            TabModel tabModel = tabModels.get(i);
            if (tabModel.getTabID() == CRMCustomerTabs.BIZ_CHANCE.getRelateId()) {
                if (!SalePermissionChecker.hasOperationPermissionBeta()) {
                    tabModels.remove(i);
                    // Stepping the index back after removal keeps the element that shifted into
                    // slot i from being skipped.
                    i--;
                }
            }
        }

        return tabModels;

    }

    /**
     * After loading, the work-method row also becomes visible to the owner or a leader and to
     * listed cooperators, not only to holders of the work-method permission.
     */
    @Override
    protected void onCustomerLoaded() {
        findMenuItem(R.id.crm_action_edit).setVisible(canEdit());
        if (customer != null){
            if (SaleUtils.isSelfOrLeader(customer.getOwner_uid()) || SaleUtils.isCurrentUserInIdString(customer.getCooperator_ids()) || hasWorkMethodPermission()){

                rl_crm2_work_method.setVisibility(View.VISIBLE);

            }else {
                rl_crm2_work_method.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Execution icons and the white-list rule are fetched before the base load so both are ready
     * when the customer arrives.
     */
    @Override
    protected void loadCustomer() {
        loadExecutionIcon();
        whiteListRule = WhiteListManager.getInstance().getWhiteListRule();
        super.loadCustomer();
    }

    /**
     * Each registration here has a matching unregister in onActivityDestroyed; adding a manager to
     * one list without the other would leave callbacks reaching a destroyed screen.
     */
    @Override
    public void onViewsBound() {
        CustomerDataManager.getInstance().register(this);
        ContactDataManager.getInstance().register(this);
        ActiveManager.getInstance().register(this);
        ExecutionDataManager.getInstance().register(this);
        OrderDataManager.getInstance().register(this);
        BizChanceDataManager.getInstance().register(this);
        FeeDataManager.getInstance().register(this);
    }

    @Override
    protected void onActivityDestroyed() {
        CustomerDataManager.getInstance().unregister(this);
        ContactDataManager.getInstance().unregister(this);
        ActiveManager.getInstance().unregister(this);
        ExecutionDataManager.getInstance().unregister(this);
        OrderDataManager.getInstance().unregister(this);
        BizChanceDataManager.getInstance().unregister(this);
        FeeDataManager.getInstance().unregister(this);
    }

    @OnClick(R.id.iv_crm2_head_arrow)
    public void iv_crm2_head_arrow(){
        CustomerInfoDetailActivity.start(this,customerId);
    }


    /**
     * 是否可编辑
     */
    protected boolean canEdit(){
        if (customer != null){
            return SaleUtils.isSelfOrLeader(customer.getOwner_uid())||
                    SaleUtils.isCurrentUserInIdString(customer.getCooperator_ids()) ||
                    PermissionDataManager.getInstance().hasOperationPermissionForId(7027L) == PermissionDataManager.sPermissionAllow;
        }
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7027L) == PermissionDataManager.sPermissionAllow;
    }

    /**
     * True only when permission 7067 resolves to the allow value; gates the work-method row.
     */
    protected boolean hasWorkMethodPermission() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7067L) == PermissionDataManager.sPermissionAllow;
    }

    /**
     * Loads the form status and then the sale execution icons for type 11; the icon request runs
     * whether the status call succeeds or fails, so a status failure still refreshes the popup
     * entries.
     */
    protected void loadExecutionIcon(){

        FormDataManager.getInstance().getExecutionFormStatus(new DataCallback<List<FormStatusBean>>() {
            @Override
            public void onSuccess(List<FormStatusBean> o) {
                FormDataManager.getInstance().loadSaleExecutionIcon(11, new DataCallback<List<TabModel>>() {
                    @Override
                    public void onSuccess(List<TabModel> o) {
                        // The list is cleared and refilled in place rather than reassigned, so it
                        // stays the same object that rl_crm2_work_method passes to the popup.
                        tabModels.clear();
                        tabModels.addAll(o);
                    }
                });
            }

            @Override
            public void onFail(String desc) {
                super.onFail(desc);

                FormDataManager.getInstance().loadSaleExecutionIcon(11, new DataCallback<List<TabModel>>() {
                    @Override
                    public void onSuccess(List<TabModel> o) {
                        tabModels.clear();
                        tabModels.addAll(o);
                    }
                });
            }

        });


    }

    protected void openEdit(){
        // Request code 4 makes onActivityResult close this screen when the edit screen returns
        // RESULT_OK.
        CustomerInfoEditActivity.startCrmEdit(NormalCustomerDetailActivity.this , customerId , 4);
    }

    /**
     * Builds the operations menu; this reads customer without a null check, so it expects the
     * customer to be loaded.
     */
    @OnClick(R.id.rl_crm2_more_action)
    public void rl_crm2_more_action(){
        DBUserInfo ownerUserInfo = SaleUtils.getUserDataManager2().getUserInfo(customer.getOwner_uid());
        // When the owner's account is marked deleted, the leader check runs first; a true result
        // adds the transfer and return-to-open-sea actions ahead of the normal ones.
        if (ownerUserInfo != null && ownerUserInfo.getIs_delete() == 1){
            SaleUtils.getUserDataManager2().checkLeader(customer.getOwner_uid(), new DMListener<Boolean>() {
                @Override
                public void onFinish(Boolean isLeader) {
                    // The previous dialog is dismissed because showOperateDialog always builds a
                    // new one and replaces the field.
                    if (listDialog != null) {
                        listDialog.dismiss();
                    }

                    dialogModels = SaleTabUtils.buildOperateModels(getRoleType(),
                            customer.getAdd_owner() != null && customer.getAdd_owner() == 1,
                            SaleUtils.isSelfOrLeader(customer.getOwner_uid()),
                            SaleUtils.isCurrentUserInIdString(customer.getCooperator_ids()));
                    if (isLeader){
                        ListDialogModel customerChangeModel = new ListDialogModel(CRMCustomerOperateOptions.CustomerChange.getCode()
                                ,CRMCustomerOperateOptions.CustomerChange.getName()
                                ,CRMCustomerOperateOptions.CustomerChange.getColor());
                        ListDialogModel backToOpenSea = new ListDialogModel(CRMCustomerOperateOptions.BackToOpenSea.getCode()
                                ,CRMCustomerOperateOptions.BackToOpenSea.getName()
                                ,CRMCustomerOperateOptions.BackToOpenSea.getColor());
                        // Inserting at 0 and 1 puts transfer first and return-to-open-sea second,
                        // ahead of every entry from buildOperateModels.
                        dialogModels.add(0,customerChangeModel);
                        dialogModels.add(1,backToOpenSea);
                    }

                    showOperateDialog();
                }
            });
        }else {
            dialogModels = SaleTabUtils.buildOperateModels(getRoleType(),
                    customer.getAdd_owner() != null && customer.getAdd_owner() == 1,
                    SaleUtils.isSelfOrLeader(customer.getOwner_uid()),
                    SaleUtils.isCurrentUserInIdString(customer.getCooperator_ids()));
            showOperateDialog();
        }
    }

    /**
     * Binds the current dialogModels to a fresh dialog with this activity as click listener, so
     * onItemClick resolves positions against that same list.
     */
    private void showOperateDialog(){
        listDialog = new CRMListDialog(this);
        listDialog.setItems(dialogModels);
        listDialog.setItemClickListener(this);
        listDialog.show();
    }

    /**
     * Opens the work-method popup anchored on the content view at the position PopupLocationUtils
     * computes; clicks come back through onPopupFirstLevelItemClick.
     */
    @OnClick(R.id.rl_crm2_work_method)
    public void rl_crm2_work_method(){
        if (quickAddView == null) {
            quickAddView = new PopQuickAddView(this, tabModels ,4);
            quickAddView.setCloseMode(2);
            quickAddView.setInfoVisible(false);
            quickAddView.setOnItemClickListener(this);
        }
        quickAddView.show(getWindow().getDecorView().findViewById(android.R.id.content)
                , PopupLocationUtils.getLocation(this));

    }

    /**
     * Prefers the primary contact's numbers; only when there is no primary contact or its mobile
     * field parses to an empty list does it fall back to picking among all contacts' numbers.
     */
    @OnClick(R.id.rl_normal_customer_phone_icon)
    public void rl_normal_customer_phone_icon(){
        DBContact primaryContact = getPrimaryContact();
        if (primaryContact != null){
            List<String> mobileList = CommonUtils.parseStringList(primaryContact.getMobile());
            if (!ListUtils.isEmpty(mobileList)){
                CommonUtils.showListDialog(this, mobileList);
                return;
            }
        }
        pickMobileAndCall(new DataCallback<String>() {
            @Override
            public void onSuccess(String o) {
                CommonUtils.dialNumber(NormalCustomerDetailActivity.this, o);
            }
        });
    }

    /**
     * Returns null when the customer has no primary contact id, which sends the phone tap to the
     * fallback path.
     */
    protected DBContact getPrimaryContact() {
        DBContact primaryContact = customer.getPrimary_contact_id() != null ? ContactDataManager.getInstance().loadContact(customer.getPrimary_contact_id()) : null;
        return primaryContact;
    }

    /**
     * Role passed to buildOperateModels; a subclass returns its own value to get a different
     * operation set.
     */
    protected int getRoleType() {
        return 1;
    }

    /**
     * Lists every number of every contact as "name number" and dials the chosen one through the
     * callback; a contact with several numbers gets one entry per number.
     */
    private void pickMobileAndCall(final DataCallback<String> callback){
        if (customer != null) {
            ContactDataManager.getInstance().getContactModels(customer.getId(), new DataCallback<List<ContactModel>>() {
                @Override
                public void onSuccess(List<ContactModel> o) {
                    if (!ListUtils.isEmpty(o)) {
                        final List<ListDialogModel> tempDialogModels = new ArrayList<>();
                        // mobiles and tempDialogModels are filled in step, so a dialog position is
                        // also an index into mobiles; for contacts with two and one numbers,
                        // positions 0 to 2 map to numbers and the cancel entry sits at 3.
                        final List<String> mobiles = new ArrayList<>();
                        for (ContactModel model : o) {
                            List<String> numbers = CommonUtils.splitToList(model.mobile);
                            if (!ListUtils.isEmpty(numbers)) {
                                mobiles.addAll(numbers);
                                for (String number : numbers) {
                                    tempDialogModels.add(new ListDialogModel(model.name + " " + number));
                                }
                            }
                        }
                        if (!ListUtils.isEmpty(tempDialogModels)) {
                            //加取消按钮
                            tempDialogModels.add(new ListDialogModel("", true));
                            final CRMListDialog mobileDialog = new CRMListDialog(NormalCustomerDetailActivity.this);
                            mobileDialog.setItems(tempDialogModels);
                            mobileDialog.setItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The cancel entry's position equals mobiles.size(), so it
                                    // fails this test and only dismisses the dialog.
                                    if (position < mobiles.size()){
                                        String number = mobiles.get(position);
                                        callback.onSuccess(number);
                                    }
                                    mobileDialog.dismiss();

                                }
                            });
                            mobileDialog.show();
                        } else {
                            ToastUtils.show(NormalCustomerDetailActivity.this.getText(R.string.text_error_customer_no_mobile));
                        }
                    }else {
                        ToastUtils.show(NormalCustomerDetailActivity.this.getText(R.string.text_error_customer_no_mobile));
                    }
                }
            });
        }
    }

    /**
     * A visible quick-add popup consumes the first back press; the next one leaves the screen.
     */
    @Override
    public void onBackPressed() {

        if (quickAddView != null && quickAddView.isShowing()) {
            quickAddView.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onItemClick(int position) {
        if (listDialog != null) {
            CRMCustomerOperateOptions options = CRMCustomerOperateOptions.getValueOfCode(dialogModels.get(position).id);
            switch (options){
                case CustomerOwnerSetting:
                    setOwner();
                    break;
                case CooperatorSetting:
                    setCooperators();
                    break;
                case CustomerChange:
                    changeOwner();
                    break;
                case CustomerGroupSetting:
                    setGroup();
                    break;
                case BackToOpenSea:
                    returnToOpenSea();
                    break;
                case ChangeToWhiteList:
                    moveToWhiteList();
                    break;
                case CustomerDelete:
                    deleteCustomer();
                    break;
            }
            listDialog.dismiss();
        }
    }

    /**
     * Fetches the user ids the current user may choose from, opens a single-choice picker over
     * them and sets the chosen user as service owner; the cast requires the manager to deliver an
     * ArrayList.
     */
    protected void setOwner(){
        CustomerDataManager.getInstance().getPermissionUids(new DataCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> o) {
                UserOptions options = new UserOptions();
                options.setTitle(NormalCustomerDetailActivity.this.getString(R.string.select_customer_service_owner));
                options.setSingle(true);
                UserManager.getInstance().intentToCustomUser(NormalCustomerDetailActivity.this
                        , (ArrayList<Long>) o, options
                        , new UserCheckedListener() {
                            @Override
                            public void onChecked(List<UserItem> userItemList, Context context) {
                                // The picker screen is finished only when a user was chosen; the
                                // first item's string id is parsed into the owner id.
                                if (!ListUtils.isEmpty(userItemList)) {
                                    ((Activity) context).finish();
                                    CustomerDataManager.getInstance().setServiceOwner(getCustomerId(), Long.parseLong(userItemList.get(0).getId()), new DataCallback<DBSCustomer>() {
                                        @Override
                                        public void onSuccess(DBSCustomer o) {
                                            ToastUtils.show("客服负责人添加成功");
                                            // Reloading the customer redraws the header with the
                                            // new service owner.
                                            loadCustomer();
                                        }

                                        @Override
                                        public void onFail(String desc) {
                                            super.onFail(desc);
                                            ToastUtils.show(desc);
                                        }
                                    });
                                }
                            }
                        });

            }

            @Override
            public void onFail(String desc) {
                ToastUtils.show(desc);
            }
        });

    }

    /**
     * An empty permitted-user list stops with a message instead of opening a picker that would
     * offer nobody.
     */
    protected void setCooperators(){
        CustomerDataManager.getInstance().getPermissionUids(new DataCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> o) {
                if (ListUtils.isEmpty(o)) {
                    ToastUtils.show(R.string.no_cooperator_user_can_select);
                } else {
                    showCooperatorPicker(o, NormalCustomerDetailActivity.this);
                }
            }

            @Override
            public void onFail(String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    /**
     * Runs when the cooperator picker returns: it closes the picker screen, submits the selection,
     * then calls checkedComplete; an empty selection is submitted as it stands.
     */
    private UserCheckedListener cooperatorCheckedListener = new UserCheckedListener() {
        @Override
        public void onChecked(List<UserItem> userItemList, Context context) {
            ((Activity)context).finish();
            CooperatorRequest request = createCooperatorRequest();
            request.cooperator_ids = SaleUtils.getUserIds(userItemList);
            request.customer_id = getCustomerId();

            submitCooperators(request);

            UserManager.getInstance().checkedComplete();
        }
    };

    /**
     * Multi-choice picker pre-selecting the current cooperators converted to user items, so the
     * submitted list replaces the whole set.
     */
    protected void showCooperatorPicker(List<Long> userIds, Context context){
        UserOptions options = new UserOptions();
        options.setTitle(getString(R.string.select_customer_cooperator));
        options.setSingle(false);
        options.setSelecteds(SaleModelConverter.cooperatorsToUsers(cooperators));
        UserManager.getInstance().intentToCustomUser(context, (ArrayList<Long>) userIds, options, cooperatorCheckedListener);
    }

    /**
     * Loads the open-sea return rule and hands it to openSeaBackListener, which a subclass can
     * point at another handler.
     */
    protected void returnToOpenSea(){
        requestOpenSeaBackRule(openSeaBackListener);
    }

    protected DMListener<DBRuleOpenSeaBack> openSeaBackListener = this::handleOpenSeaBackRule;

    protected void requestOpenSeaBackRule(DMListener<DBRuleOpenSeaBack> listener){
        OpenSeaManager.getInstance().loadOpenSeaRuleFromDb(listener);
    }

    /**
     * An active rule sends the user to pick a reason with request code 2; an inactive rule asks
     * for confirmation and submits without a reason; no rule submits at once with a single-space
     * reason.
     */
    final void handleOpenSeaBackRule(DBRuleOpenSeaBack dbRuleOpenSeaBack) {
        if (dbRuleOpenSeaBack != null){
            if (dbRuleOpenSeaBack.getIs_using()){
                List<String> reasonList = new ArrayList<>();
                reasonList.addAll(dbRuleOpenSeaBack.getReasonStrList());

                DispatchReasonActivity.startForResult(this, 2, ""
                        , SaleTabUtils.toReasonList(reasonList));
            }else {
                com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(this, "确定退回公海？");
                dialog.c(Gravity.CENTER);
                dialog.a(false);
                dialog.btnText(new String[]{"", ""});
                dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{dialog::dismiss, () -> {
                    returnToOpenSeaWithReason("");
                    dialog.dismiss();
                }});
            }
        }else {
            returnToOpenSeaWithReason(" ");
        }
    }

    /**
     * Wraps this customer's id in a one-element list; the reason is only set when non-empty, so a
     * single space is sent while an empty string leaves the field unset.
     */
    private void returnToOpenSeaWithReason(String reason) {
        CustomerReturnOpenSeaRequest request = createReturnOpenSeaRequest();
        List<Long> customerIds = new ArrayList<>();
        customerIds.add(getCustomerId());
        request.customer_ids = customerIds;
        if (!TextUtils.isEmpty(reason)) {
            request.reason = reason;
        }
        submitReturnOpenSea(request);
    }

    protected CustomerReturnOpenSeaRequest createReturnOpenSeaRequest(){
        return new CustomerReturnOpenSeaRequest();
    }

    /**
     * On success the screen closes, since the customer now belongs to the open sea.
     */
    protected void submitReturnOpenSea(CustomerReturnOpenSeaRequest request){
        CustomerDataManager.getInstance().returnCustomerToOpenSea(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("客户退回公海成功");
                finish();

            }

            @Override
            public void onFail(String desc) {
                ToastUtils.show(desc);
            }
        });
    }

    /**
     * Transfers the customer: loads the customer's open-sea rule, then the user ids the current
     * user may pick, and opens a single-choice owner picker over the allowed set.
     */
    protected void changeOwner(){
        OpenSeaManager.getInstance().loadOpenSeaById(customer.getOpen_sea_id(), new DataCallback<DBRuleOpenSea>() {
            @Override
            public void onSuccess(DBRuleOpenSea o) {
                if (o == null){
                    ToastUtils.show(R.string.not_get_open_sea_rule);
                }else {
                    CustomerDataManager.getInstance().getPermissionUids(new DataCallback<List<Long>>() {
                        @Override
                        public void onSuccess(List<Long> selectIds) {
                            if (ListUtils.isEmpty(selectIds)) {
                                ToastUtils.show(R.string.text_no_transfer_user);
                            } else {
                                // A system open sea offers every permitted user; otherwise only
                                // the open sea's own users who are also permitted.
                                if (o.getIs_system()) {
                                    showOwnerPicker(selectIds);
                                } else {
                                    List<Long> openSeaIdList = o.getUsers();
                                    if (ListUtils.isEmpty(openSeaIdList)) {
                                        ToastUtils.show(R.string.text_no_transfer_user);
                                    } else {
                                        // Keeps only open-sea users that are also permitted,
                                        // removing each match from selectIds so a repeated id
                                        // needs its own match; users [5,7,9] against permitted
                                        // [7,9,11] leave [7,9].
                                        for (int i = 0; i < openSeaIdList.size(); i++) {
                                            long openSeaId = openSeaIdList.get(i);
                                            if (selectIds.isEmpty()) {
                                                openSeaIdList.remove(i);
                                                i--;
                                                continue;
                                            }
                                            for (int j = 0; j < selectIds.size(); j++) {
                                                long selectId = selectIds.get(j);
                                                if (openSeaId == selectId) {
                                                    selectIds.remove(j);
                                                    j--;
                                                    break;
                                                }
                                                // Reaching the last permitted id without a match
                                                // drops this open-sea user, and stepping i back
                                                // rechecks the element that shifted into its slot.
                                                if (j == selectIds.size() - 1){
                                                    openSeaIdList.remove(i);
                                                    i--;
                                                    break ;
                                                }
                                            }
                                        }

                                        // The filtered list can be empty here, which still opens
                                        // the picker.
                                        showOwnerPicker(openSeaIdList);
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String desc) {
                ToastUtils.show(desc);
            }
        });

    }

    /**
     * The cast requires the caller to pass an ArrayList; both callers in changeOwner pass lists
     * from the permitted-id callback or the open-sea rule.
     */
    protected void showOwnerPicker(List<Long> userIds){

        UserOptions options = new UserOptions();
        options.setTitle(getString(R.string.select_customer_owner));
        options.setSingle(true);
        UserManager.getInstance().intentToCustomUser(this, (ArrayList<Long>) userIds, options, ownerCheckedListener);
    }

    /**
     * Closes the picker screen and submits a transfer of this customer to the first chosen user;
     * nothing happens when the selection is empty.
     */
    private UserCheckedListener ownerCheckedListener = new UserCheckedListener() {
        @Override
        public void onChecked(List<UserItem> userItemList, Context context) {
            if (!ListUtils.isEmpty(userItemList)){
                ((Activity)context).finish();
                CustomerChangeOwnerRequest request = createChangeOwnerRequest();
                ArrayList<Long> customerIds = new ArrayList<Long>();
                customerIds.add(getCustomerId());
                request.setCustomer_ids(customerIds);
                request.setNew_owner_id(Long.parseLong(userItemList.get(0).getId()));
                submitChangeOwner(request);
            }
        }
    };

    @Override
    protected CooperatorRequest createCooperatorRequest(){
        return new CooperatorRequest();
    }

    /**
     * Saving goes through cooperatorCallback2, which reloads the cooperator list on success so the
     * header names refresh.
     */
    protected void submitCooperators(CooperatorRequest request){
        CooperatorDataManager.getInstance().saveCooperators(request, cooperatorCallback2);
    }

    protected DataCallback cooperatorCallback2 = new DataCallback<List<CooperatorBean>>() {
        @Override
        public void onSuccess(List<CooperatorBean> o) {
            ToastUtils.show("设置参与人成功");
            requestCooperators();
        }

        @Override
        public void onFail(String desc) {
            super.onFail(desc);
            ToastUtils.show(desc);


        }

    };

    protected CustomerChangeOwnerRequest createChangeOwnerRequest(){
        return new CustomerChangeOwnerRequest();
    }

    /**
     * On success the screen closes, since the customer has moved to another owner.
     */
    protected void submitChangeOwner(CustomerChangeOwnerRequest request){
        CustomerDataManager.getInstance().changeCustomerOwner(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show("客户转交成功");
                finish();

            }

            @Override
            public void onFail(String desc) {
                super.onFail(desc);
                ToastUtils.show(desc);
            }
        });
    }

    /**
     * Passes the customer's current group ids parsed from its id string so the group screen can
     * start with them; the cast requires splitToLongList to return an ArrayList.
     */
    protected void setGroup(){
        List<Long> groupIdList = CommonUtils.splitToLongList(customer.getGroup_ids());
        GroupRelationControlActivity.start(this, customerId, (ArrayList<Long>) groupIdList);
    }

    /**
     * When the white-list rule asks for a reason, the reason picker opens with request code 1 and
     * onActivityResult submits the returned text.
     */
    protected void moveToWhiteList(){
        if (whiteListRule.getIn_is_using()){
            List<String> reasonList = whiteListRule.getInReasonList();
            DispatchReasonActivity.startForResult(this
                    , 1
                    , getString(R.string.title_turn_to_white_list)
                    , SaleTabUtils.toReasonList(reasonList));
        }else {
            com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(this, "");
            dialog.a(false);
            dialog.btnText(new String[]{});
            dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
        }

    }

    private void moveToWhiteListWithReason(String reason) {
        ArrayList<Long> customerIds = new ArrayList<>();
        customerIds.add(getCustomerId());
        addToWhiteList(customerIds, reason);
    }

    /**
     * On success the screen closes, since the customer has left this list.
     */
    protected void addToWhiteList(ArrayList<Long> ids, String reason){
        WhiteListManager.getInstance().moveCustomersIn(ids, reason, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show(R.string.text_customer_move_in_white_list_success);
                finish();
            }

            @Override
            public void onFail(String desc) {
                super.onFail(desc);
                ToastUtils.show(desc);
            }
        });
    }

    /**
     * Looks up the recycle rule for type 1 and passes the result, possibly null, to
     * handleRecycleRule.
     */
    protected void deleteCustomer(){
        RecycleManager.getInstance().findRuleType(1, new DMListener<RecycleRuleType>() {
            @Override
            public void onFinish(RecycleRuleType ruleType) {
                handleRecycleRule(ruleType);
            }
        });
    }

    /**
     * No rule deletes at once with a single-space reason; a rule needing a reason opens the reason
     * picker; otherwise a confirmation deletes with an empty reason.
     */
    protected void handleRecycleRule(RecycleRuleType ruleType){
        if (ruleType == null){
            deleteCustomerWithReason(" ");
        }else {
            if (ruleType.is_reason){
                List<RecycleRuleType.RuleReason> ruleReasons = ruleType.rule_reason;
                List<String> reasons = new ArrayList<>();
                for (RecycleRuleType.RuleReason reason : ruleReasons) {
                    reasons.add(reason.reason);
                }
                showDeleteReasons(reasons);
            }else {
                com.flyco.dialog.d.c dialog = CommonUtils.showTipDialog(this, getString(R.string.text_delete_sure));
                dialog.a(false);
                dialog.btnText(new String[]{"", ""});
                dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{dialog::dismiss, () -> {
                    deleteCustomerWithReason("");
                    dialog.dismiss();
                }});
            }
        }
    }

    /**
     * Request code 3 routes the picked reason to deleteCustomerWithReason through
     * onActivityResult.
     */
    protected void showDeleteReasons(List<String> reasons){
        DispatchReasonActivity.startForResult(this, 3, ""
                , SaleTabUtils.toReasonList(reasons));
    }

    /**
     * The loading indicator is shown before the customer null check, so a null customer leaves it
     * showing with no request made.
     */
    protected void deleteCustomerWithReason(String reason){
        showLoading();
        if (customer != null) {
            CustomerDataManager.getInstance().deleteCustomer(String.valueOf(customer.getId()),reason, new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    dismissLoading();
                    ToastUtils.show("客户删除成功");
                    finish();
                }

                @Override
                public void onFail(String desc) {
                    dismissLoading();
                    ToastUtils.show(desc);
                }
            });
        }
    }

    /**
     * Rebuilds the header's cooperator names from the new list, skipping members whose name lookup
     * is empty; an empty list leaves the text empty.
     */
    @Override
    public void updateCooperators(List<CooperatorBean> cooperators) {
        super.updateCooperators(cooperators);
        String cooperatorName = "";
        List<String> names = new ArrayList<>();
        for (CooperatorBean cooperatorBean : cooperators) {
            String name = SaleUtils.getUserDataManager2().getMemberName(cooperatorBean.cooperator_id);
            if (!StringUtils.isEmpty(name)) {
                names.add(name);
            }
            // The joined string is rebuilt on every pass, so only the value after the last
            // cooperator is used.
            cooperatorName = CommonUtils.joinWithComma(names);
        }

        tvCooperatorName.setText(TextUtils.isEmpty(cooperatorName) ? "" : cooperatorName);
    }

    @Override
    protected void onTotalLoaded() {
        if (customerTotal != null){
            tvReceiveMoney.setText(StringUtils.decimal(customerTotal.getReceive_money()));
            tvOrderMoney.setText(StringUtils.decimal(customerTotal.getOrder_money()));
            tvUnreceiveMoney.setText(StringUtils.decimal(customerTotal.getUnreceive_money()));
        }
    }


    @Override
    protected Map<String, CRMDetailFragment> createFragments() {
        Map<String, CRMDetailFragment> map = new HashMap<>();
        map.put("0", CustomerActiveFragment.newInstance(customerId));
        map.put("1", CustomerExecutionFragment.newInstance(customerId));
        map.put("2", CustomerContactFragment.newInstance(customerId));

        if (SalePermissionChecker.hasOperationPermissionBeta()) {
            map.put("3", CustomerBizChanceFragment.newInstance(customerId));
            map.put("4", CustomerOrderFragment.newInstance(customerId));
            map.put("5", CustomerFeeFragment.newInstance(customerId));
            map.put("6", CustomerDetailLogFragment.newInstance(customerId));
        } else {
            map.put("3", CustomerOrderFragment.newInstance(customerId));
            map.put("4", CustomerFeeFragment.newInstance(customerId));
            map.put("5", CustomerDetailLogFragment.newInstance(customerId));
        }
        return map;
    }

    @Override
    protected void onCustomerReady() {
        if (customer != null){
            tvCustomerName.setText(customer.getName());
            String myName = "";
            if (customer.getOwner_uid() != null){
                myName = SaleUtils.getUserDataManager2().getMemberName(customer.getOwner_uid());
            }
            String crmName = "";
            if (customer.getCrm_uid() != null){
                crmName = SaleUtils.getUserDataManager2().getMemberName(customer.getCrm_uid());
            }

            if (TextUtils.isEmpty(myName)){
                myName = "";
            }
            if (TextUtils.isEmpty(crmName)){
                crmName = "";
            }

            tvOwnerName.setText(joinOwnerNames(myName, crmName));

            // The WeChat icon shows only for a positive relation id; null or zero hides it.
            if (customer.getWechat_relation_id() != null && customer.getWechat_relation_id() > 0){
                ivWeChat.setVisibility(View.VISIBLE);
            }else {
                ivWeChat.setVisibility(View.GONE);
            }

            String cooperatorName = "";
            List<String> names = new ArrayList<>();
            if (customer.getCooperator() != null) {
                for (CooperatorBean cooperatorBean : customer.getCooperator()) {
                    String name = SaleUtils.getUserDataManager2().getMemberName(cooperatorBean.cooperator_id);
                    if (!StringUtils.isEmpty(name)) {
                        names.add(name);
                    }
                    cooperatorName = CommonUtils.joinWithComma(names);
                }
            }

            tvCooperatorName.setText(TextUtils.isEmpty(cooperatorName) ? "" : cooperatorName);
        }
    }

    /**
     * Subclasses override this to change how the owner and service-owner names are combined in the
     * header.
     */
    protected String joinOwnerNames(String myName, String crmName){
        return myName + "" + crmName + "";
    }

    protected void openCreateExecution(long id,String title) {
        ExecutionCreateActivity.start(this, id, title, ExecutionCreateActivity.CreateMode.NORMAL_CREATE
                ,getCustomerId());
    }

    /**
     * Reason results are dispatched by request code: 1 white list, 2 open sea, 3 delete; an empty
     * reason does nothing. Code 4 comes from openEdit and closes the screen on RESULT_OK
     * regardless of data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null){
                String reason = data.getStringExtra("return_value");
                if (!TextUtils.isEmpty(reason)) {
                    switch (requestCode){
                        case 1:
                            moveToWhiteListWithReason(reason);
                            break;
                        case 2:
                            returnToOpenSeaWithReason(reason);
                            break;
                        case 3:
                            deleteCustomerWithReason(reason);
                            break;
                    }
                }
            }

            if (requestCode == 4){
                finish();
            }
        }

    }

    @Override
    public void onPopupFirstLevelItemClick(int groupPosition, int childPosition) {

        // The popup pages hold 12 entries per group, so the flat index is groupPosition * 12 +
        // childPosition; group 1, child 3 selects entry 15.
        TabModel tabModel = tabModels.get(groupPosition * 12 + childPosition);
        openCreateExecution(tabModel.getTabID(), tabModel.getTabDes());

    }

    @Override
    public void onPopupSecondLevelItemClick(int groupPosition, int childPosition) {

    }

    /**
     * No work method here has a second level, so every request fails at once.
     */
    @Override
    public void getSecondLevelData(DataCallback<List<TabModel>> callback, int groupPosition, int workMethodType) {
        callback.onFail("");
    }

    /**
     * A changed form icon reloads the execution entries, refreshing the popup's list in place.
     */
    @Override
    public void onFormIconIncrementSuccess(Long form_id) {
        loadExecutionIcon();
    }

    /**
     * Contact, activity, execution, order and business-chance increments all reload the customer
     * totals.
     */
    @Override
    public void onContactIncrementComplete() {
        Logger.d(hashCode() +"");
        loadCustomerTotal();
    }

    @Override
    public void onActiveIncrementComplete() {
        loadCustomerTotal();
    }

    @Override
    public void onActiveCommentIncrementComplete() {

    }

    @Override
    public void onActivePraiseIncrementComplete() {

    }

    @Override
    public void onExecutionIncrementComplete() {

        loadCustomerTotal();
    }

    @Override
    public void onExecutionCommentIncrementComplete() {

    }

    @Override
    public void onExecutionPraiseIncrementComplete() {

    }

    /**
     * A new primary contact changes what the phone button dials, so the customer is reloaded.
     */
    @Override
    public void onContactPrimaryChange() {
        loadCustomer();
    }

    @Override
    public void onOrderIncrementComplete() {
        loadCustomerTotal();
    }

    @Override
    public void onBizChanceIncrementSuccess() {
        loadCustomerTotal();
    }

    /**
     * Only additions and deletions reload totals; other fee change types are ignored.
     */
    @Override
    public void onFeeChange(Type type) {
        if (type == Type.Add || type == Type.Delete) {
            loadCustomerTotal();

        }
    }
}
