/*
 * Shows one customer's orders as a list inside the customer detail screen. The list can start with
 * an add-order row, and it shows an empty-state row when there are no orders. initData reads the
 * arguments stored by newInstance and turns the customer type and an order permission check into
 * the pullRefreshEnabled and autoLoadEnabled flags. loadData asks both order managers to sync this
 * customer and then queries sales or service orders depending on listType; each query callback
 * hands its result to showOrders, which swaps only the order rows in dataList. The fragment
 * registers with OrderDataManager in onPostViewSetup and unregisters in onReleaseResources, and
 * both increment callbacks re-run the sales order query.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailHeadType;
import com.xm258.crm2.sale.controller.type.CustomerOrderDelegate;
import com.xm258.crm2.sale.controller.ui.activity.OrderCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.OrderDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.CustomerDetailOrderIncrementListener;
import com.xm258.crm2.sale.interfaces.notify.OrderIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.db.bean.DBOrder;
import com.xm258.crm2.sale.model.vo.CRMEmptyTypeModel;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.utils.SaleModelConverter;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.service.controller.activity.ServiceOrderDetailActivity;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.general.model.UserConfigDataManager;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.List;

public class CustomerOrderFragment extends BaseCustomerDetailFragment implements CustomerDetailOrderIncrementListener, OrderIncrementListener {
    /**
     * Order rows currently in dataList; showOrders uses this list to remove exactly the rows it
     * added on the previous call before adding new ones.
     */
    protected List<OrderModel> orderModels = new ArrayList<>();
    /**
     * Owner uid and cooperator ids of the customer, set in onItemSelected, used for the add-order
     * check and forwarded to the order detail screens.
     */
    protected long ownerUid;
    protected String cooperatorIds;

    /**
     * Row object for the add-order entry; it is removed from dataList by equality, so the same
     * label value must be used for every insert and remove.
     */
    protected String addOrderLabel = "添加订单";
    /**
     * Created on the first empty result and then reused, so the next showOrders call can remove
     * the previous empty row by equality.
     */
    protected CRMEmptyTypeModel emptyTypeModel;

    /**
     * Shortcut for a Normal customer, which in initData always auto-loads and gets pull refresh
     * only with the order permission.
     */
    public static CustomerOrderFragment newInstance(long cusId) {
        return newInstance(CRMDetailFragment.CustomerType.Normal, cusId);
    }

    /**
     * The type and id go into the arguments Bundle so that initData can read them back, including
     * after the fragment is recreated.
     */
    public static CustomerOrderFragment newInstance(CRMDetailFragment.CustomerType customerType, long cusId) {
        Bundle args = new Bundle();

        args.putSerializable(customerTypeKey, customerType);
        args.putLong(customerIdKey, cusId);

        CustomerOrderFragment fragment = new CustomerOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getListType() {
        // Fixed at 1, which createItemType passes to the delegate; the branches on listType treat
        // 1 as sales orders and 2 as service orders.
        return 1;
    }

    @Override
    protected void bindLayout(View view) {
        // pullRefreshEnabled comes from initData, so the add-order row is appended only for types
        // that allow it (for Normal only with the order permission).
        if (pullRefreshEnabled) {
            addOrderItem();
        }
        rv_main_list.setAdapter(adapter);
    }

    @Override
    protected CustomerDetailBaseType createItemType() {
        return new CustomerOrderDelegate(getListType());
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        // Opens the sales or service order detail depending on listType and forwards the owner and
        // cooperators; autoLoadEnabled is passed on only to the sales detail. A null item does
        // nothing.
        return (itemData, position) -> {
            OrderModel order = (OrderModel) itemData;
            if (order == null) {
                return;
            }
            if (listType == 1) {
                OrderDetailActivity.startWithOwnerAndCooperators(getContext(), order.id, ownerUid, cooperatorIds, this.autoLoadEnabled, false);
            }
            if (listType == 2) {
                ServiceOrderDetailActivity.launch(getContext(), order.id, ownerUid, cooperatorIds, false, false);
            }
        };
    }

    @Override
    protected void onPostViewSetup() {
        // Paired with the unregister in onReleaseResources, so the manager stops calling back
        // after the view's resources are released.
        OrderDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        OrderDataManager.getInstance().unregister(this);
    }

    /**
     * listType 1 re-queries sales orders; any other value loads service orders.
     */
    protected void refreshOrders() {
        if (listType == 1) {
            addTabDelegate();
        } else {
            loadServiceOrdersData();
        }
    }

    @Override
    protected void loadData() {
        // Both syncs are requested before the list query, whatever listType is.
        subscribeOrderUpdates();
        refreshOrders();
    }

    @Override
    public void refreshData() {
        loadData();
    }

    @Override
    public void onItemSelected(Object itemObject) {
        // Other item types are ignored; the customer's owner and cooperators are stored even when
        // no add-order row is shown.
        if (itemObject instanceof DBCustomer) {
            DBCustomer customer = (DBCustomer) itemObject;
            this.ownerUid = customer.getOwner_uid();
            this.cooperatorIds = customer.getCooperator_ids();
            // The owner, a leader or a cooperator gets the add-order row, but not for Sea, White or
            // Recycle customers. Removing before
            // inserting keeps exactly one copy at index 0, even if bindLayout already appended it
            // or this update arrives more than once.
            if (this.autoLoadEnabled && (SaleUtils.isSelfOrLeader(this.ownerUid) || SaleUtils.isCurrentUserInIdString(this.cooperatorIds))) {
                dataList.remove(this.addOrderLabel);
                dataList.add(0, this.addOrderLabel);
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Appends at the end; onItemSelected later moves the row to index 0 when the user qualifies.
     */
    protected void addOrderItem() {
        this.dataList.add(addOrderLabel);
        this.adapter.notifyDataSetChanged();
    }

    protected boolean isOrderVisible() {
        int code = UserConfigDataManager.getInstance().getOrderVisible();
        // Only codes 0 and 2 enable load more; any other code disables it.
        return code == 0 || code == 2;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return isOrderVisible();
    }

    @Override
    protected void onBeforeLoad() {
        // onBeforeLoad queries sales orders and onAfterLoad queries service orders; each callback
        // changes rows only when listType matches its kind, so just one of them updates the list.
        addTabDelegate();
    }

    @Override
    protected void onAfterLoad() {
        loadServiceOrdersData();
    }

    @Override
    protected void initData() {
        // Needs the arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        customerType = (CRMDetailFragment.CustomerType) getArguments().getSerializable(customerTypeKey);
        customerId = getArguments().getLong(customerIdKey);

        // A null type leaves both flags at whatever values they already hold.
        if (customerType != null) {
            switch (customerType) {
                // These types get neither pull refresh nor auto-load, so neither bindLayout nor
                // onItemSelected adds the add-order row.
                case Sea:
                case White:
                case Recycle:
                    this.pullRefreshEnabled = false;
                    this.autoLoadEnabled = false;
                    break;
                // Normal customers always auto-load; pull refresh, and with it the add-order row
                // in bindLayout, follows the permission check.
                case Normal:
                    //是否有权限
                    boolean hasPermission = hasOrderPermission();
                    if (hasPermission) {
                        this.pullRefreshEnabled = true;
                    } else {
                        this.pullRefreshEnabled = false;
                    }
                    this.autoLoadEnabled = true;
                    break;
                default:
                    this.pullRefreshEnabled = true;
                    this.autoLoadEnabled = true;
                    break;
            }
        }
    }

    protected boolean hasOrderPermission() {
        PermissionDataManager pm = PermissionDataManager.getInstance();
        int orderPermissionCode = pm.hasOperationPermissionForId(7045L);
        // Only an exact match with sPermissionAllow counts as permitted; every other returned code
        // counts as denied.
        return orderPermissionCode == PermissionDataManager.sPermissionAllow;
    }


    protected void addTabDelegate() {
        // finishRefresh runs for every result, but the rows change only when listType is 1.
        OrderDataManager.getInstance().queryByCustomerId(customerId, new DMListener<List<DBOrder>>() {
            @Override
            public void onFinish(List<DBOrder> result) {
                finishRefresh();
                if (listType == 1) {
                    showOrders(result);
                }
            }

        });
    }

    protected void loadServiceOrdersData() {
        // Same pattern as addTabDelegate for service orders: the refresh always finishes, and the
        // rows change only when listType is 2.
        ServiceOrderDataManager.getInstance().loadAllDBProduct(customerId, new DMListener<List<DBOrder>>() {
            @Override
            public void onFinish(List<DBOrder> result) {
                finishRefresh();
                if (listType == 2) {
                    showOrders(result);
                }
            }

        });
    }

    protected void subscribeOrderUpdates() {
        OrderDataManager.getInstance().syncOrder(customerId);
        ServiceOrderDataManager.getInstance().getOrderIncrement(customerId);
    }

    @Override
    protected CustomerDetailHeadType.OnClickHeaderListener createHeaderClickListener() {
        return view -> {

            // Clicks are dropped while the fragment has no activity.
            if (getActivity() == null) {
                return;
            }
            openCreateOrder();
        };
    }

    protected void openCreateOrder() {
        // Opens order creation in NORMAL_CREATE mode, preset to this customer.
        OrderCreateActivity.startCreate(this.context, OrderCreateActivity.CreateType.NORMAL_CREATE, customerId);
    }

    @Override
    public void onOrderIncrementComplete() {
        // Both increment callbacks reload sales orders only; when listType is 2 the reload just
        // finishes the refresh and leaves the rows unchanged.
        addTabDelegate();
    }

    @Override
    public void onOrderIncrementToCustomer() {
        addTabDelegate();
    }


    /**
     * Replaces only the order and empty rows and leaves other rows, such as the add-order label,
     * in place. For example, with the label plus three orders, an empty result leaves the label
     * and one empty row, and a two-order result leaves the label and those two orders.
     */
    protected void showOrders(List<DBOrder> result) {
        this.finishRefresh();

        // Removal must come before clear(); clearing first would lose the references that
        // removeAll needs.
        this.dataList.removeAll(this.orderModels);
        this.dataList.remove(this.emptyTypeModel);
        this.orderModels.clear();
        if (ListUtils.isEmpty(result)) {
            if (emptyTypeModel == null) {
                emptyTypeModel = new CRMEmptyTypeModel(R.drawable.search_no_record_gray, "暂无订单记录");
            }
            dataList.add(emptyTypeModel);
        } else {
            List<OrderModel> showModels = SaleModelConverter.ordersToModels(result);
            this.orderModels.addAll(showModels);

            // New orders are appended, so an add-order row at index 0 stays first.
            this.dataList.addAll(orderModels);
        }

        this.adapter.notifyDataSetChanged();
    }
}
