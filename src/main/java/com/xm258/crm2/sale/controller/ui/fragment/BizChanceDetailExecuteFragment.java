/*
 * Shows the execution records of one business opportunity in its detail screen, reusing the
 * customer execution list. newInstance stores the customer and opportunity ids, initData reads the
 * opportunity id, and addTabDelegate supplies a BizChanceExecutionLoader. requestIncrements syncs
 * the opportunity's records and the customer's comments and praises, while onDetailChanged reads
 * stored records, either all or filtered by form id and time, converts them and shows them.
 * onItemSelected keeps the owner and cooperators of a DBBizChance so that tapping a record opens
 * its detail with the matching cooperator flag.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.type.CustomerDetailBaseType;
import com.xm258.crm2.sale.controller.type.CustomerDetailExecutionFilterType;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceExecutionDetailActivity;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChance;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceExecution;
import com.xm258.crm2.sale.model.loader.BizChanceExecutionLoader;
import com.xm258.crm2.sale.model.loader.ExecutionLoader;
import com.xm258.crm2.sale.model.vo.ExecutionModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.SaleModelConverter;

import java.util.List;

/**
 * 商机详情执行记录
 */
public class BizChanceDetailExecuteFragment extends CustomerExecutionFragment {

    /**
     * Key written by newInstance and read by initData.
     */
    public static String bizIdKey = "biz_id";
    private long bizId;
    /**
     * False until onItemSelected sees a DBBizChance naming the current user; passed to the
     * execution detail screen.
     */
    private boolean isCooperator = false;
    /**
     * Owner and cooperator ids copied from the last DBBizChance given to onItemSelected; null and
     * 0 until then.
     */
    protected String cooperatorIds;
    protected long ownerUid;

    public BizChanceDetailExecuteFragment() {
        super();
    }

    public static BizChanceDetailExecuteFragment newInstance(long customerId, long bizId) {

        Bundle args = new Bundle();
        args.putSerializable(customerTypeKey, CRMDetailFragment.CustomerType.Normal);
        args.putLong(customerIdKey, customerId);
        args.putLong(bizIdKey, bizId);
        BizChanceDetailExecuteFragment fragment = new BizChanceDetailExecuteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPostViewSetup() {
        // Both managers are registered so either can reach this fragment; onReleaseResources
        // unregisters both.
        ExecutionDataManager.getInstance().register(this);
        BizChanceDataManager.getInstance().register(this);
    }

    @Override
    protected void onReleaseResources() {
        ExecutionDataManager.getInstance().unregister(this);
        BizChanceDataManager.getInstance().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();
        bizId = getArguments().getLong(bizIdKey);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load more is off because onDetailChanged fetches the records in a single query with no
        // paging.
        return false;
    }


    @Override
    protected ExecutionLoader addTabDelegate() {
        return new BizChanceExecutionLoader(this);
    }

    /**
     * Execution records sync by opportunity id, while comments and praises sync by customer id;
     * none of the three passes a callback.
     */
    @Override
    protected void requestIncrements() {
        // 同步执行记录
        BizChanceDataManager.getInstance().requestBizChanceExecutionIncrement(bizId, null);
        // 其他更新
        ExecutionDataManager.getInstance().syncExecutionComments(customerId, null);
        ExecutionDataManager.getInstance().syncExecutionPraises(customerId, null);
    }


    @Override
    public void onDetailChanged() {

        // A null filter reads every stored record of the opportunity; otherwise the query narrows
        // by the filter's form id and its time in millis.
        if (filterCondition == null) {
            BizChanceDataManager.getInstance().queryBizChanceExecutions(bizId, new DMListener<List<DBBizChanceExecution>>() {
                @Override
                public void onFinish(List<DBBizChanceExecution> t) {
                    handleExecutions(t);
                }

                private void handleExecutions(List<DBBizChanceExecution> dbExecutions) {

                    // Stored rows become ExecutionModel items before reaching showExecutions.
                    List<ExecutionModel> models = SaleModelConverter.executionsToModels(dbExecutions);
                    showExecutions(models);
                }
            });
        } else {
            BizChanceDataManager.getInstance().queryBizChanceExecutionsFiltered(bizId, filterCondition.formId, filterCondition.timeMillis,
                    new DMListener<List<DBBizChanceExecution>>() {
                        @Override
                        public void onFinish(List<DBBizChanceExecution> t) {
                            handleExecutions(t);
                        }

                        private void handleExecutions(List<DBBizChanceExecution> dbExecutions) {

                            List<ExecutionModel> models = SaleModelConverter.executionsToModels(dbExecutions);
                            showExecutions(models);
                        }
                    });
        }
    }

    @Override
    public void onItemSelected(Object object) {
        if (object instanceof DBBizChance) {
            DBBizChance bizChance = (DBBizChance) object;
            ownerUid = bizChance.getOwner_uid();
            cooperatorIds = bizChance.getCooperator_ids();
            // Either match marks the user as cooperator: equal to the owner uid, or present in the
            // cooperator id string.
            isCooperator = SaleUtils.isCurrentUserInIdString(ownerUid) ||
                    SaleUtils.isCurrentUserInIdString(cooperatorIds);
        }
    }

    @Override
    protected CustomerDetailBaseType.OnItemHoldViewClickListener createItemClickListener() {
        return (obj, itemType) -> {
            ExecutionModel model = (ExecutionModel) obj;
            // Items are expected to be ExecutionModel; the record id, its method model's id, the
            // opportunity id and the cooperator flag go to the detail screen.
            BizChanceExecutionDetailActivity.startAsOwner(getContext(), model.id, model.getMethodModel().getId(), bizId, isCooperator);
        };
    }

    @Override
    public void onExecutionFilterConditionChange(CustomerDetailExecutionFilterType.FilterCondition newCondition) {
        // The condition is stored before onDetailChanged runs because that method reads
        // filterCondition to choose the query; a null condition returns to the unfiltered list.
        filterCondition = newCondition;
        onDetailChanged();
    }
}
