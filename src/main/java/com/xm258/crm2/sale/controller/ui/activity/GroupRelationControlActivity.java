/*
 * Screen where the user picks which groups one customer belongs to. onPrepareView reads the
 * customer id and already-assigned group ids from the intent, and setupViews loads the groups from
 * getGroupsByType with 0 and shows them through CustomerGroupSelectDelegate with the current
 * selection checked. Confirm sends a relation update carrying the old and new group ids, then
 * re-syncs the customer before closing. The footer row opens GroupListActivity, and since this
 * screen is registered for group increment notifications while alive, it reloads the list when
 * those complete.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.CustomerGroupSelectDelegate;
import com.xm258.crm2.sale.interfaces.notify.CustomerGroupIncrementListener;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.request.GroupRelationUpdateRequest;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组管理
 */

public class GroupRelationControlActivity extends CRMListActivity implements CustomerGroupIncrementListener {

    @BindView(R.id.lly_edit_customer_group)
    LinearLayout llyEditCustomerGroup;

    /**
     * Working selection, seeded from the defaults and refreshed from the delegate before
     * confirming and before leaving to edit groups, so a reload keeps the user's picks.
     */
    protected List<Long> selectedGroupIds = new ArrayList<>();
    /**
     * The customer's groups when the screen opened; sent as from_group_ids.
     */
    protected List<Long> defaultGroupIds;
    /**
     * -1 when the intent carries no customer id.
     */
    protected long customerId;

    protected CustomerGroupSelectDelegate groupAdapter;

    /**
     * @param context
     * @param customerId
     * @param defaultGroupList 默认已选分组
     */
    public static void start(Context context, long customerId, ArrayList<Long> defaultGroupList) {
        Intent intent = new Intent(context, GroupRelationControlActivity.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("default_group_list", defaultGroupList);
        context.startActivity(intent);
    }

    @Override
    protected void bindExtraViews() {
        setSwipeBackEnable(false);
        setRefreshEnabled(false);
        initToolbar(0, "选择分组", null);

        addRightItemText("确定", confirmClickListener);

        // The delegate is given the list adapter and then registered as an item delegate, so group
        // rows are drawn and selected through it.
        groupAdapter = new CustomerGroupSelectDelegate();
        groupAdapter.setMultiItemTypeAdapter(adapter);
        addItemDelegate(groupAdapter);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Registered here and unregistered in onRelease, so increment callbacks reach this screen
        // only for its lifetime.
        CustomerGroupManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        CustomerGroupManager.getInstance().unregister(this);
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectedGroupIds.clear();
            selectedGroupIds.addAll(groupAdapter.getSelectedIds());

            GroupRelationUpdateRequest request = setupHeadPanel();
            request.customer_ids = String.valueOf(customerId);
            request.to_group_ids = CommonUtils.joinWithComma(selectedGroupIds);
            // from_group_ids is set only when the customer already had groups.
            if (!ListUtils.isEmpty(defaultGroupIds)) {
                request.from_group_ids = CommonUtils.joinWithComma(defaultGroupIds);
            }

            saveRelation(request);
        }
    };

    @Override
    protected void onPrepareView() {
        defaultGroupIds = (List<Long>) getIntent().getSerializableExtra("default_group_list");
        customerId = getIntent().getLongExtra("customer_id", -1L);
        selectedGroupIds.addAll(defaultGroupIds);
    }

    @Override
    protected void bindExtraData() {
        setupViews();
    }

    protected void setupViews() {
        showLoading();
        // The loader shown here is dismissed on both outcomes; the selection is applied before
        // setData so rows appear already checked.
        CustomerGroupManager.getInstance().getGroupsByType(0, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                List<CustomerGroupModel> groups = (List<CustomerGroupModel>) o;
                dismissLoading();
                groupAdapter.setSelectedIds(selectedGroupIds);
                setData(groups);
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                dismissLoading();
                ToastUtils.show(errMsg);
            }
        });
    }

    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }

    @Override
    protected int getFooterLayoutRes() {
        return R.layout.view_group_control_footer;
    }

    @Override
    protected int getConditionLayoutRes() {
        return 0;
    }

    protected GroupRelationUpdateRequest setupHeadPanel() {
        GroupRelationUpdateRequest request = new GroupRelationUpdateRequest();
        return request;
    }

    /**
     * Two steps: update the relation, then re-sync the customer so local data reflects it. If the
     * update fails the screen stays open for another try; once it succeeds the screen closes even
     * if the sync fails.
     */
    protected void saveRelation(GroupRelationUpdateRequest request) {
        showLoading();
        CustomerDataManager.getInstance().updateGroupRelation(request, new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                CustomerDataManager.getInstance().syncCustomer(customerId, new DataCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        DBCustomer customer = (DBCustomer) o;
                        dismissLoading();
                        ToastUtils.show("客户分组设置成功");
                        finish();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        ToastUtils.show(errMsg);
                        finish();
                    }
                }, true);
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                dismissLoading();
                ToastUtils.show(errMsg);
            }
        });
    }


    @OnClick(R.id.lly_edit_customer_group)
    public void onViewClicked() {
        //获取之前选择的分组
        selectedGroupIds.clear();
        selectedGroupIds.addAll(groupAdapter.getSelectedIds());
        setupFooterPanel();
    }

    protected void setupFooterPanel() {
        GroupListActivity.start(this);

    }

    /**
     * Group data changed, likely after editing in GroupListActivity, so the list is loaded again.
     */
    @Override
    public void onCustomerGroupIncrementComplete() {
        setupViews();
    }
}
