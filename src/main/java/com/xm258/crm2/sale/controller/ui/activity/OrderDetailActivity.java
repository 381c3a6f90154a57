/*
 * Shows one sales order on a detail screen: a header view, a five-page ViewPager of order
 * fragments with a matching row of tab titles, a footer of create buttons, and one toolbar menu
 * item whose action depends on the order's approve_status. onCreate reads the intent extras and
 * builds the menu, then calls loadForm; both of its callbacks call loadOrder and setupViewPager.
 * The order callback loads the customer and the approval info and refreshes the header, footer and
 * menu. Fields such as orderId, ownerId, cooperatorIds, dbOrder, orderModel and canInvalid are
 * shared by these callbacks and the click handlers. The activity registers with OrderDataManager
 * and reloads the order on each increment.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.db.bean.DBForm;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.adapter.OrderDetailFragmentPageAdapter;
import com.xm258.crm2.sale.controller.ui.fragment.OrderDetailFeeListFragment;
import com.xm258.crm2.sale.controller.ui.fragment.OrderDetailInvoiceListFragment;
import com.xm258.crm2.sale.controller.ui.fragment.OrderDetailReceiveListFragment;
import com.xm258.crm2.sale.controller.ui.fragment.OrderDetailRefundListFragment;
import com.xm258.crm2.sale.controller.ui.fragment.OrderInfoDetailFragment;
import com.xm258.crm2.sale.interfaces.notify.OrderIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.EffectiveCustomerBean;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.model.vo.OrderInfo;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.SalePermissionChecker;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.CRMOrderView;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.model.bean.ApprovalInfoBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;
import com.xm258.workspace.oa.view.helper.ApprovalDialog;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailActivity extends CRMBaseActivity implements ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener, OrderIncrementListener {

    /**
     * The five tab headers: title, underline and clickable layout with index N belong to ViewPager
     * page N, in the order initFragments adds the fragments (info, receive, invoice, refund, fee).
     * selectTab and resetTabs keep exactly one header highlighted.
     */
    @BindView(R.id.tv_title0)
    TextView tvTitle0;
    @BindView(R.id.tv_title_line0)
    View tvTitleLine0;
    @BindView(R.id.layout_title0)
    RelativeLayout layoutTitle0;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title_line1)
    View tvTitleLine1;
    @BindView(R.id.layout_title1)
    RelativeLayout layoutTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title_line2)
    View tvTitleLine2;
    @BindView(R.id.layout_title2)
    RelativeLayout layoutTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title_line3)
    View tvTitleLine3;
    @BindView(R.id.layout_title3)
    RelativeLayout layoutTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.tv_title_line4)
    View tvTitleLine4;
    @BindView(R.id.layout_title4)
    protected RelativeLayout layoutTitle4;
    @BindView(R.id.layout_page_title)
    LinearLayout layoutPageTitle;

    /**
     * Footer create buttons for receive, invoice and refund. updateFootVisibility shows or hides
     * each layout, updateBottomButtons swaps their icons and text colours by approve status, and
     * onFooterViewClicked handles taps.
     */
    @BindView(R.id.tv_create_order_invoice)
    TextView tvCreateOrderInvoice;
    @BindView(R.id.img_create_order_invoice)
    ImageView imgCreateOrderInvoice;
    @BindView(R.id.layout_create_order_invoice)
    LinearLayout layoutCreateOrderInvoice;
    @BindView(R.id.tv_create_order_receive)
    TextView tvCreateOrderReceive;
    @BindView(R.id.img_create_order_receive)
    ImageView imgCreateOrderReceive;
    @BindView(R.id.layout_create_order_receive)
    LinearLayout layoutCreateOrderReceive;
    @BindView(R.id.tv_create_order_refund)
    TextView tvCreateOrderRefund;
    @BindView(R.id.img_create_order_refund)
    ImageView imgCreateOrderRefund;
    @BindView(R.id.layout_create_order_refund)
    LinearLayout layoutCreateOrderRefund;
    @BindView(R.id.layout_foot)
    LinearLayout layoutFoot;
    @BindView(R.id.view_pager_order_detail)
    ViewPager viewPagerOrderDetail;

    /**
     * Header and approval row. refreshHeader fills headOrderView, showApprovalProcess writes
     * "member status" into tvApprovalProcess, and a tap on layoutApprovalProcess opens the
     * approval detail.
     */
    @BindView(R.id.head_order_view)
    CRMOrderView headOrderView;
    @BindView(R.id.layout_approval_process)
    RelativeLayout layoutApprovalProcess;
    @BindView(R.id.tv_approval_key)
    TextView tvApprovalKey;
    @BindView(R.id.tv_approval_process)
    TextView tvApprovalProcess;
    @BindView(R.id.layout_order_head)
    LinearLayout layoutOrderHead;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Looked up in setupMenu, which runs in onCreate before any load callback, so
     * updateMenuVisibility and onMenuItemClick use it without a null check.
     */
    protected MenuItem menuEdit;

    /**
     * Pages for the pager. initFragments appends to this list and does not clear it, so it must
     * run once per activity or the pager would hold duplicate pages.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    protected OrderDetailFragmentPageAdapter pageAdapter;
    /**
     * 对话框相关
     */
    protected CRMListDialog listDialog;
    /**
     * Items of the action dialog. showActionDialog replaces this list, and the item listener
     * indexes into it by the tapped position, so it must be the same list that was handed to the
     * dialog.
     */
    protected List<ListDialogModel> dialogModels = new ArrayList<>();
    /**
     * Dispatches on the label text of the tapped item, not on its position. The labels must match
     * these strings exactly; a label with no matching case just closes the dialog. The dialog is
     * dismissed after every handled tap.
     */
    private CRMListDialog.DialogOnItemCLickListener dialogItemClickListener = new CRMListDialog.DialogOnItemCLickListener() {
        @Override
        public void onItemClick(int position) {
            if (listDialog != null) {
                switch (dialogModels.get(position).textContent) {
                    case "撤回":
                        // 撤回
                        c baseDialog = CommonUtils.showTipDialog(OrderDetailActivity.this,"");
                        baseDialog.a(false);
                        baseDialog.btnText(new String[]{});
                        baseDialog.c(Gravity.CENTER);
                        baseDialog.setOnBtnClickL(new OnBtnClickL[]{});
                        break;
                    case "作废":
                        showCancelDialog();
                        break;
                    case "退单":
                        // 退单
                        openReturnCreate();
                        break;
                }
                listDialog.dismiss();
            }
        }
    };
    /**
     * 数据相关
     */
    protected OrderInfo orderInfo = new OrderInfo();
    /**
     * Null until the first successful loadOrder callback, which sets both. orderModel is the
     * converted view of dbOrder and is read by the header, menu, footer and delete and cancel
     * calls.
     */
    protected DBOrder dbOrder;
    protected OrderModel orderModel;
    /**
     * Read from the "permission" extra, defaulting to true. It caps the menu item's visibility,
     * blocks footer taps, and is passed inverted to the fee fragment.
     */
    protected boolean hasPermission = true;
    /**
     * -1 when the "order_id" extra is absent, for example if the activity is started without
     * either static helper.
     */
    protected long orderId;
    /**
     * Come from the intent, -1 and null by default. loadOrder replaces them with the order's
     * customer info when fetchFromHttp is set, and isOwnerOrCooperator reads them for footer and
     * menu decisions.
     */
    protected long ownerId;
    protected String cooperatorIds;

    /**
     * Handed to OrderDataManager.getOrder on every load, including the reloads triggered by order
     * increments.
     */
    protected boolean fetchFromHttp = true;

    /**
     * Starts false and is set only in the customer callback, to true when is_delete is 0. Until
     * then every footer tap is rejected.
     */
    protected boolean customerExists; // 客户是否未被删除
    /**
     * Copied from form 3's can_invalid. It is passed to the three relation list fragments, the
     * return detail screen and the effective-status dialog items, and it gates the updater branch
     * of menu status 4. It stays 0 if the form fails to load.
     */
    protected int canInvalid = 0; // 可退可作废 0/1

    /**
     * Attached again on each refreshHeader, because setData may rebuild the header contents.
     */
    View.OnClickListener belongCustomerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCustomerPermission();
        }
    };

    public long getOrderId() {
        return orderId;
    }

    /**
     * 使用orderId初始化
     */
    public static void startWithOrderId(Context context, long orderId) {
        // Passes only the order id with fetchFromHttp true. Permission then defaults to true, and
        // ownerId and cooperatorIds are taken from the loaded order's customer info.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("isFetchFromHttp", true);
        context.startActivity(intent);
    }

    /**
     * 使用订单ID 和 负责人及协作人初始化
     */
    public static void startWithOwnerAndCooperators(Context context, long orderId, long ownerId, String cooperatorIds, boolean permisstion, boolean fetchFromHttp) {
        // With fetchFromHttp false, the ownerId and cooperatorIds passed here are kept for the
        // whole screen, because loadOrder overwrites them only for HTTP fetches.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("cooperators", cooperatorIds);
        intent.putExtra("permission", permisstion);
        intent.putExtra("isFetchFromHttp", fetchFromHttp);
        context.startActivity(intent);
    }

    /**
     * Unregistering happens in both finish and onDestroy, so increments stop triggering reloads as
     * soon as the screen begins to finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Order matters. Views are bound before use, extras are read before setupMenu (which needs
     * hasPermission), and loadForm starts the async chain last. The first updateFootVisibility
     * uses only the intent's owner and cooperator values and the permission ids, and refreshHeader
     * runs it again once the order arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_crm2_order_detail);
        ButterKnife.bind(this);

        registerEventBus();

        readIntentExtras();

        setupMenu();

        loadForm();

        updateFootVisibility();
    }

    @Override
    public void finish() {
        super.finish();
        unregisterEventBus();
    }

    protected void registerEventBus() {
        //注册订单增量更新监听
        OrderDataManager.getInstance().register(this);
    }

    protected void unregisterEventBus() {
        //注销订单增量更新监听
        OrderDataManager.getInstance().unregister(this);
    }

    /**
     * Defaults: orderId and ownerId -1, permission and isFetchFromHttp true, cooperators null when
     * absent.
     */
    private void readIntentExtras() {
        orderId = getIntent().getLongExtra("order_id", -1);
        hasPermission = getIntent().getBooleanExtra("permission", true);
        fetchFromHttp = getIntent().getBooleanExtra("isFetchFromHttp", true);
        ownerId = getIntent().getLongExtra("owner_id", -1);
        cooperatorIds = getIntent().getStringExtra("cooperators");
    }


    /**
     * Verifies the customer and on success records whether it still exists, then copies its name
     * into orderInfo and orderModel and redraws the header. Writing orderModel.customer_name
     * relies on orderModel having been set by loadOrder. A null bean leaves all state unchanged.
     */
    protected void loadCustomer(long customerId) {
        CustomerDataManager.getInstance().verifyCustomer(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                onCustomerLoaded((EffectiveCustomerBean) object);
            }

            public void onCustomerLoaded(EffectiveCustomerBean bean) {
                if (bean != null) {
                    customerExists = bean.is_delete == 0;
                    // A null name becomes "", so the header and the create screens receive a
                    // non-null customer name.
                    orderInfo.customerName = (bean.name != null) ? bean.name : "";
                    orderModel.customer_name = orderInfo.customerName;
                    refreshHeader(orderModel);
                }
            }
        });
    }

    /**
     * Loads the order, from HTTP or locally depending on fetchFromHttp. On success it stores the
     * order, refreshes owner data, header, footer and menu, and starts the customer and approval
     * loads. It runs from onFormLoaded, from onError and on every order increment.
     */
    protected void loadOrder() {
        // 加载订单
        OrderDataManager.getInstance().getOrder(orderId, fetchFromHttp, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                onOrderLoaded((DBOrder) object);
            }

            public void onOrderLoaded(DBOrder order) {
                if (order != null) {

                    // Owner and cooperators are refreshed from the server copy only when it was
                    // fetched over HTTP and carries customer info; otherwise the intent values
                    // stay in force.
                    if (fetchFromHttp && order.getCustomer_info() != null) {
                        ownerId = order.getCustomer_info().getOwner_uid();
                        cooperatorIds = order.getCustomer_info().getCooperator_ids();
                    }

                    // orderInfo carries the customer id, order number and, later, customer name to
                    // OrderReturnCreateActivity and OrderRelationCreateActivity.
                    orderInfo.customer_id = order.getCustomer_id();
                    orderInfo.orderNo = order.getOrder_no();

                    // 加载客户
                    loadCustomer(order.getCustomer_id());

                    dbOrder = order;
                    orderModel = SaleModelConverter.orderToModel(order);

                    // Recomputes the footer, bottom buttons and menu with the ownerId and
                    // cooperatorIds set just above.
                    refreshHeader(orderModel);

                    // 加载流程审批流程
                    loadApprovalInfo();

                    // 更新费用
                    if (feeListFragment != null) {
                        // loadOrder starts before setupViewPager in onFormLoaded, so the fee
                        // fragment can still be null here; the check skips the update in that
                        // case.
                        feeListFragment.setOrderId(orderInfo.customer_id);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Fetches form 3 to read can_invalid. Both success and error go on to load the order and build
     * the pager, so the screen still opens without the form; on error canInvalid stays 0 and the
     * relation types are not pushed to the list fragments.
     */
    protected void loadForm() {
        FormManager.getInstance().getFormDataManager().getFormByFormId(3l, new DMListener() {
            @Override
            public void onFinish(Object object) {
                onFormLoaded((DBForm) object);
            }

            public void onFormLoaded(DBForm form) {
                if (form != null) {
                    canInvalid = form.getCan_invalid();
                }
                loadOrder();

                setupViewPager();

                // These fragments exist only after setupViewPager has run initFragments, so these
                // calls must stay below it.
                receiveListFragment.setRelationType(canInvalid);
                invoiceListFragment.setRelationType(canInvalid);
                refundListFragment.setRelationType(canInvalid);
            }

            @Override
            public void onError(String error) {
                loadOrder();
                setupViewPager();
            }
        });

    }

    /**
     * Fetches the approval record for the loaded order's approve id and shows its member and
     * status; failures only raise a toast. It is called from the order callback once dbOrder is
     * set.
     */
    protected void loadApprovalInfo() {
        OrderDataManager.getInstance().getApprovalInfo(dbOrder.getApprove_id(), null, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                onApprovalLoaded((ApprovalInfoBean) object);
            }

            public void onApprovalLoaded(ApprovalInfoBean bean) {
                showApprovalProcess(bean);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(error);
            }
        });
    }

    protected void showApprovalProcess(ApprovalInfoBean bean){
        // Builds the text as "<member name> <status name>". The status enum is looked up by the
        // decimal string of the status, so a status of 2 is looked up as "2".
        String name = UserManager.getInstance().getUserDataManager().getMemberName(bean.getUid());
        String statusName = ApprovalStatusENum.statusOf(String.valueOf(bean.getStatus())).getName();

        tvApprovalProcess.setText(name + " " + statusName);
    }

    /**
     * Initial visibility depends on hasPermission alone; updateMenuVisibility narrows it once
     * approve_status is known.
     */
    private void setupMenu() {
        initToolbar(R.menu.menu_crm_order_detail, "", this);
        menuEdit = findMenuItem(R.id.crm_order_edit);
        menuEdit.setVisible(hasPermission);
    }

    /**
     * Redraws the header and reapplies every status-dependent control. It is called after each
     * order load and each customer load.
     */
    protected void refreshHeader(OrderModel orderModel) {
        headOrderView.setData(orderModel, getSourceType());

        headOrderView.setTvBelongCustomerClickListener(belongCustomerClickListener);
        headOrderView.getTvBelongCustomer().setTextColor(getResources().getColor(R.color.blue_light));

        updateFootVisibility();
        updateBottomButtons(orderModel.approve_status);
        updateMenuVisibility(orderModel.approve_status);
    }

    /**
     * Builds the fragments and adapter and listens for page changes so that swipes move the tab
     * highlight.
     */
    private void setupViewPager() {
        initFragments();

        pageAdapter = new OrderDetailFragmentPageAdapter(getSupportFragmentManager(), fragments);

        viewPagerOrderDetail.setAdapter(pageAdapter);
        viewPagerOrderDetail.addOnPageChangeListener(this);
    }

    /**
     * 更新底部可见性
     */
    private void updateFootVisibility() {
        boolean canCreateReceive = isOwnerOrCooperator() || canCreateReceive();
        boolean canCreateInvoice = isOwnerOrCooperator() || canCreateInvoice();
        boolean canCreateRefund = isOwnerOrCooperator() || canCreateRefund();

        if (canCreateReceive || canCreateInvoice || canCreateRefund) {
            layoutFoot.setVisibility(View.VISIBLE);

            layoutCreateOrderReceive.setVisibility(canCreateReceive ? View.VISIBLE : View.GONE);
            layoutCreateOrderInvoice.setVisibility(canCreateInvoice ? View.VISIBLE : View.GONE);
            layoutCreateOrderRefund.setVisibility(canCreateRefund ? View.VISIBLE : View.GONE);
        } else {
            layoutFoot.setVisibility(View.GONE);
        }

    }

    /**
     * 更新底部按钮
     *
     * @param approveStatus
     */
    private void updateBottomButtons(int approveStatus) {
        // Status 4 gets the selector drawables and selector text colour; every other status gets
        // the pressed-state icons and colour. The buttons stay visible either way, and
        // onFooterViewClicked ignores taps unless the status is 4.
        boolean effective = approveStatus == 4;
        imgCreateOrderInvoice.setBackground(getResources().getDrawable(effective ? R.drawable.selector_crm_create_order_invoice : R.drawable.icon_billing_pressed));
        imgCreateOrderReceive.setBackground(getResources().getDrawable(effective ? R.drawable.selector_crm_create_order_receive : R.drawable.icon_payment_pressed));
        imgCreateOrderRefund.setBackground(getResources().getDrawable(effective ? R.drawable.selector_crm_create_order_refund : R.drawable.icon_refund_pressed));

        if (effective) {
            tvCreateOrderInvoice.setTextColor(getResources().getColor(R.color.selector_bottom_text));
            tvCreateOrderReceive.setTextColor(getResources().getColor(R.color.selector_bottom_text));
            tvCreateOrderRefund.setTextColor(getResources().getColor(R.color.selector_bottom_text));
        } else {
            tvCreateOrderInvoice.setTextColor(getResources().getColor(R.color.crm_bottom_color_pressed));
            tvCreateOrderReceive.setTextColor(getResources().getColor(R.color.crm_bottom_color_pressed));
            tvCreateOrderRefund.setTextColor(getResources().getColor(R.color.crm_bottom_color_pressed));
        }
    }

    /**
     * 更新Menu的可见性和操作
     *
     * @param approveStatus
     */
    private void updateMenuVisibility(int approveStatus) {
        switch (approveStatus) {
            case 1:
            case 3:
                boolean canEdit = canEditOrder() || isOwnerOrCooperator();
                if (canEdit) {
                    menuEdit.setVisible(hasPermission);
                } else {
                    menuEdit.setVisible(false);
                }

                menuEdit.setTitle("");
                break;
            case 7:
                boolean canDelete = canDeleteOrder() || isOwnerOrCooperator();
                if (canDelete) {
                    menuEdit.setVisible(hasPermission);
                } else {
                    menuEdit.setVisible(false);
                }

                menuEdit.setTitle("");
                break;
            case 2:
                if (isCurrentUserUpdater()) {
                    menuEdit.setVisible(hasPermission);
                    menuEdit.setTitle("");
                } else {
                    menuEdit.setVisible(false);
                }
                break;
            case 4:
                if (isOwnerOrCooperator() || SalePermissionChecker.hasManagePermission(getSourceType())) {
                    menuEdit.setVisible(hasPermission);
                    menuEdit.setTitle("");
                } else {
                    if (isCurrentUserUpdater() && canInvalid == 1) {
                        menuEdit.setVisible(hasPermission);
                        menuEdit.setTitle("");
                    } else {
                        menuEdit.setVisible(false);
                    }
                }

                break;
            case 5:
            case 6:
                menuEdit.setTitle("");
                break;
            default:
                menuEdit.setTitle("");
                break;
        }
    }


    protected void initFragments() {
        // 订单详情
        infoFragment = new OrderInfoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        infoFragment.setArguments(bundle);
        fragments.add(infoFragment);

        // 回款记录
        receiveListFragment = new OrderDetailReceiveListFragment();
        // 开票记录
        invoiceListFragment = new OrderDetailInvoiceListFragment();
        // 退款记录
        refundListFragment = new OrderDetailRefundListFragment();

        fragments.add(receiveListFragment);
        fragments.add(invoiceListFragment);
        fragments.add(refundListFragment);

        // 费用
        feeListFragment = OrderDetailFeeListFragment.newInstance(orderId, !hasPermission);
        fragments.add(feeListFragment);
    }

    /**
     * Opens the approval detail with its header and bottom hidden and sourceType 0. Taps before
     * the order has loaded do nothing.
     */
    @OnClick(R.id.layout_approval_process)
    public void onViewClicked() {
        if (dbOrder != null) {
            Intent intent = new Intent(this, ApprovalDetailActivity.class);
            intent.putExtra("childid", dbOrder.getApprove_id());
            intent.putExtra("isHideHeadView", true);
            intent.putExtra("isHideBottomView", true);
            intent.putExtra("sourceType", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab highlight in step with the page when the user swipes.
     */
    @Override
    public void onPageSelected(int position) {
        Logger.e("onPageSelected  " + position);
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Dispatches on the same status groups as updateMenuVisibility: 1 and 3 edit, 5 and 6 open the
     * return detail, 2 and 4 open the action dialog, 7 asks for deletion. Taps before orderModel
     * exists are ignored, and the handler returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (orderModel != null) {
            switch (orderModel.approve_status) {
                case 1:
                case 3: // 编辑
                    openEdit();
                    break;
                case 5: // 退单详情
                case 6:
                    openReturnDetail();
                    break;
                case 2:
                case 4:
                    showActionDialog(orderModel.approve_status);
                    break;
                case 7:
                    showDeleteDialog();
                    break;
                default:
                    menuEdit.setTitle("");
                    break;
            }
        }
        return false;
    }

    protected void openReturnCreate() {
        OrderReturnCreateActivity.start(this, orderId, orderInfo);
    }
    /**
     * Uses dbOrder and orderModel without checks. It is reached through the menu handler, which
     * requires orderModel, and both fields are set together in the order callback.
     */
    protected void openReturnDetail() {
        Logger.d(" status : => " + orderModel.approve_status);
        OrderReturnDetailActivity.start(this, orderId,dbOrder.getCustomer_id(), orderModel.approve_status, canInvalid);
    }


    /**
     * Clears the old list, then replaces it with the items SaleTabUtils builds for status 2 or
     * status 4; the status-4 items depend on ownership, updater role, source type and canInvalid.
     * Callers pass only 2 or 4.
     */
    private void showActionDialog(int approveStatus) {

        dialogModels.clear();

        if (approveStatus == 2){
            dialogModels = SaleTabUtils.getApprovingDialogItems();
        }

        if (approveStatus == 4){
            dialogModels = SaleTabUtils.getEffectiveDialogItems(isOwnerOrCooperator(), isCurrentUserUpdater(), getSourceType(), canInvalid);
        }

        listDialog = new CRMListDialog(this);
        listDialog.setData(dialogModels);
        listDialog.setOnItemClickListener(dialogItemClickListener);
        listDialog.show();
    }

    private void showCancelDialog() {
        final ApprovalDialog approvalDialog = new ApprovalDialog(this);
        approvalDialog.setDialogTitle("作废原因(必填)");
        approvalDialog.setInputType(1);
        // Confirming passes the entered reason to cancelOrder and closes the dialog; the cancel
        // callback does nothing.
        approvalDialog.setCallback(new ApprovalDialog.onDialogCallBack() {
            @Override
            public void onCallBack(String msg) {
                cancelOrder(msg);
                approvalDialog.dismiss();
            }

            @Override
            public void onCancleBack(String data) {

            }
        });
        approvalDialog.setInputType(0);
        approvalDialog.show();
    }

    protected void openEdit() {
        OrderEditActivity.start(this, orderId);
    }

    /**
     * Invalidates the order with code 3, the customer id and the reason. The loading indicator is
     * dismissed in both outcomes, and a failure shows the server's error text.
     */
    protected void cancelOrder(String reason) {
        showLoading();
        OrderDataManager.getInstance().invalidateOrder(orderId, 3, orderModel.customer_id, reason, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("订单作废成功");
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Sends approval status change 3 for this order, with the same loading and toast handling as
     * cancelOrder.
     */
    protected void revokeApproval() {
        showLoading();
        OrderDataManager.getInstance().changeApprovalStatus(orderId, 3, orderModel.customer_id, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show("订单审批撤销成功");
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    protected void showDeleteDialog() {
        c baseDialog = CommonUtils.showTipDialog(this, getString(R.string.text_delete_sure));
        baseDialog.a(false);
        baseDialog.c(Gravity.CENTER);
        baseDialog.btnText(new String[]{});
        baseDialog.setOnBtnClickL(new OnBtnClickL[]{

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a non-empty "return_value" is acted on, and only request code
        // 1 leads to deleteOrder with that text as the reason. Example: request 1 with
        // return_value "dup" deletes the order with reason "dup".
        if (resultCode == RESULT_OK && data != null) {
            String reason = data.getStringExtra("return_value");
            if (!TextUtils.isEmpty(reason)) {
                switch (requestCode) {
                    case 1:
                        // 删除订单
                        deleteOrder(reason);
                        break;
                }
            }
        }
    }

    /**
     * On success the activity finishes before the toast shows; on failure it stays open and shows
     * the error.
     */
    protected void deleteOrder(String reason) {
        showLoading();
        OrderDataManager.getInstance().deleteOrder(orderModel.customer_id, orderId, reason, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                OrderDetailActivity.this.finish();
                ToastUtils.show("订单删除成功");
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }

    /**
     * Created in initFragments and null until setupViewPager runs, which is why loadOrder checks
     * feeListFragment first.
     */
    protected OrderInfoDetailFragment infoFragment;
    protected OrderDetailReceiveListFragment receiveListFragment;
    protected OrderDetailInvoiceListFragment invoiceListFragment;
    protected OrderDetailRefundListFragment refundListFragment;
    private OrderDetailFeeListFragment feeListFragment;

    @OnClick({R.id.layout_title0, R.id.layout_title1, R.id.layout_title2, R.id.layout_title3, R.id.layout_title4})
    public void onTitleLayoutViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title0:
                selectTab(0);
                viewPagerOrderDetail.setCurrentItem(0);
                break;
            case R.id.layout_title1:
                selectTab(1);
                viewPagerOrderDetail.setCurrentItem(1);
                break;
            case R.id.layout_title2:
                selectTab(2);
                viewPagerOrderDetail.setCurrentItem(2);
                break;
            case R.id.layout_title3:
                selectTab(3);
                viewPagerOrderDetail.setCurrentItem(3);
                break;
            case R.id.layout_title4:
                selectTab(4);
                viewPagerOrderDetail.setCurrentItem(4);
                break;
        }

    }

    /**
     * Clears every header, then highlights the requested one. An index outside 0 to 4 leaves all
     * headers cleared.
     */
    private void selectTab(int index) {
        resetTabs();

        switch (index) {
            case 0:
                tvTitle0.setTextColor(getResources().getColor(R.color.blue_dark));
                tvTitleLine0.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvTitle1.setTextColor(getResources().getColor(R.color.blue_dark));
                tvTitleLine1.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTitle2.setTextColor(getResources().getColor(R.color.blue_dark));
                tvTitleLine2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitle3.setTextColor(getResources().getColor(R.color.blue_dark));
                tvTitleLine3.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvTitle4.setTextColor(getResources().getColor(R.color.blue_dark));
                tvTitleLine4.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void resetTabs() {
        tvTitle0.setTextColor(getResources().getColor(R.color.track_text_color));
        tvTitle1.setTextColor(getResources().getColor(R.color.track_text_color));
        tvTitle2.setTextColor(getResources().getColor(R.color.track_text_color));
        tvTitle3.setTextColor(getResources().getColor(R.color.track_text_color));
        tvTitle4.setTextColor(getResources().getColor(R.color.track_text_color));
        tvTitleLine0.setVisibility(View.GONE);
        tvTitleLine1.setVisibility(View.GONE);
        tvTitleLine2.setVisibility(View.GONE);
        tvTitleLine3.setVisibility(View.GONE);
        tvTitleLine4.setVisibility(View.GONE);
    }

    @OnClick({R.id.layout_create_order_receive, R.id.layout_create_order_invoice, R.id.layout_create_order_refund})
    public void onFooterViewClicked(View view) {
        // customerExists is set only in the customer callback, which itself writes to orderModel,
        // so once this check passes orderModel is non-null for the status check below.
        if (!customerExists) {
            ToastUtils.show("");
            return;
        }
        if (!hasPermission) {
            ToastUtils.show("");
            return;
        }
        if (orderModel.approve_status != 4) {
            return;
        }

        // Maps the tapped button to the relation type handed to the create screen: 1 receive, 2
        // invoice, 3 refund.
        int type = 0;

        switch (view.getId()) {
            case R.id.layout_create_order_receive:
                // 创建回款
                type = 1;
                break;
            case R.id.layout_create_order_invoice:
                // 创建发票
                type = 2;
                break;
            case R.id.layout_create_order_refund:
                // 创建退款
                type = 3;
                break;
        }
        // 创建订单回款/退款/发票
        createRelation(type);
    }

    protected void createRelation(int objectType) {
        OrderRelationCreateActivity.start(this, orderId, orderInfo, objectType);
    }

    /**
     * Opens the customer permission screen for the order's customer; it is bound to the header's
     * customer name and does nothing before the order has loaded.
     */
    protected void openCustomerPermission() {
        if (dbOrder != null) {
            CustomerPermissionActivity.start(this, dbOrder.getCustomer_id(), getSourceType());
        }
    }

    /**
     * Each increment from OrderDataManager reloads the order with the same fetchFromHttp setting,
     * which also reloads the customer and the approval info.
     */
    @Override
    public void onOrderIncrementComplete() {
        loadOrder();
    }


    /**
     * True if SaleUtils treats ownerId as the current user or one of the user's subordinates, or
     * if the current user's id appears in cooperatorIds.
     */
    public boolean isOwnerOrCooperator() {
        return SaleUtils.isSelfOrLeader(ownerId) || SaleUtils.isCurrentUserInIdString(cooperatorIds);
    }

    /**
     * False until dbOrder has loaded; afterwards it compares the current user id with the order's
     * update uid.
     */
    public boolean isCurrentUserUpdater() {
        return dbOrder != null && UserManager.getInstance().getUserId() == dbOrder.getUpdate_uid();
    }

    protected boolean canEditOrder() {
        // Each can* check asks PermissionDataManager about one operation id and is true only when
        // the answer equals sPermissionAllow.
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7050L) == PermissionDataManager.sPermissionAllow;
    }

    protected boolean canDeleteOrder() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7215L) == PermissionDataManager.sPermissionAllow;
    }

    protected boolean canCreateReceive() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7046L) == PermissionDataManager.sPermissionAllow;
    }

    protected boolean canCreateInvoice() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7047L) == PermissionDataManager.sPermissionAllow;
    }

    protected boolean canCreateRefund() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7048L) == PermissionDataManager.sPermissionAllow;
    }

    /**
     * Source type passed to the header, the manage-permission check, the customer permission
     * screen and the dialog item builder; subclasses can override it.
     */
    protected int getSourceType() {
        return 1;
    }
}
