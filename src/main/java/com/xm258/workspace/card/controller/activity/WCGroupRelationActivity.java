/*
 * Lets the user pick the groups one relation belongs to and submits the change. The intent
 * supplies relation_id and the current group ids, which seed the selection. The list shows each
 * group from CardDataManager that is not a system group. The confirm button sends a transfer from
 * the launch-time groups to the selected ones and returns the new ids with RESULT_OK. While
 * registered as a group listener, each group update rebuilds the list with the saved selection.
 */
package com.xm258.workspace.card.controller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.CRMListActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.card.controller.type.WCGroupRelationSelectDelegate;
import com.xm258.workspace.card.model.db.bean.DBWCGroup;
import com.xm258.workspace.card.model.http.request.WCGroupRelationTransferRequest;
import com.xm258.workspace.card.model.interfaces.CardNotify;
import com.xm258.workspace.card.model.manager.CardDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户分组设置界面
 */

public class WCGroupRelationActivity extends CRMListActivity implements CardNotify.WCGroupIncrementListener{

    /**
     * Holds -1 when the intent carries no relation_id.
     */
    protected  long relationId;

    /**
     * Working selection, seeded from defaultGroupIds. It is overwritten from the adapter before
     * submit and before leaving to edit groups, so a list rebuild restores those picks.
     */
    protected List<Long> selectedGroupIds = new ArrayList<>();

    /**
     * The groups the relation was in at launch; they are sent as the from-groups and are not
     * modified in this class.
     */
    protected List<Long> defaultGroupIds;

    protected WCGroupRelationSelectDelegate groupAdapter;

    @BindView(R.id.lly_edit_customer_group)
    LinearLayout llyEditCustomerGroup;


    @Override
    protected void bindExtraViews() {
        setSwipeBackEnable(false);
        setRefreshEnabled(false);
        initToolbar(0, "选择分组", null);
        addRightItemText("确定", submitClickListener);
        groupAdapter = new WCGroupRelationSelectDelegate();
        groupAdapter.setMultiItemTypeAdapter(adapter);
        addItemDelegate(groupAdapter);
    }

    @Override
    protected void onPreCreate() {
        // Paired with the unregister in onRelease, so group updates stop reaching this screen once
        // it is released.
        CardDataManager.getInstance().register(this);
    }

    @Override
    protected void onRelease() {
        CardDataManager.getInstance().unregister(this);
    }


    @Override
    protected void onPrepareView() {
        defaultGroupIds = (List<Long>)getIntent().getSerializableExtra("default_group_list");
        relationId = getIntent().getLongExtra("relation_id",-1);
        // addAll throws NullPointerException when default_group_list is absent, so callers must
        // pass a list, which may be empty.
        selectedGroupIds.addAll(defaultGroupIds);
    }

    @Override
    protected void bindExtraData() {
        setupViews();
    }



    protected void setupViews(){
        CardDataManager.getInstance().loadAllWCGroups(new DMListener() {
            @Override
            public void onFinish(Object data) {
                handleGroups((List<DBWCGroup>)data);
            }

            public void handleGroups(List<DBWCGroup> groups){
                List<DBWCGroup> rst = new ArrayList<>();
                // System groups are dropped, so they can be neither seen nor picked. For example,
                // four groups with one system group give three rows.
                for (int i = 0; i < groups.size(); i++) {
                    if (!groups.get(i).getIs_system()) {
                        rst.add(groups.get(i));
                    }
                }
                // The selection is applied before setData, so rows built from the new data already
                // show the current picks.
                groupAdapter.setSelectedIds(selectedGroupIds);
                setData(rst);
            }
        });
    }


    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectedGroupIds.clear();
            selectedGroupIds.addAll(groupAdapter.getSelectedIds());
            WCGroupRelationTransferRequest requestModel = new WCGroupRelationTransferRequest();
            requestModel.setRelation_ids(String.valueOf(relationId));
            requestModel.setTo_group_ids(CommonUtils.joinWithComma(selectedGroupIds));
            // When the relation starts in no group, the from-group ids are left unset rather than
            // sent empty. Otherwise they are the launch-time ids, comma-joined like the targets.
            if(!ListUtils.isEmpty(defaultGroupIds)){
                requestModel.setFrom_group_ids(CommonUtils.joinWithComma(defaultGroupIds));
            }
            transferRelation(requestModel);
        }
    };


    protected void transferRelation(WCGroupRelationTransferRequest requestModel){
        showLoading();
        CardDataManager.getInstance().transferWCGroupRelation(requestModel, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object responseData) {
                dismissLoading();
                ToastUtils.show("用户分组设置成功");
                Intent intent = new Intent();
                // The cast holds because selectedGroupIds is the ArrayList created at its
                // declaration; the caller reads the ids under result_group_ids.
                intent.putExtra("result_group_ids",(ArrayList<Long>)selectedGroupIds);
                WCGroupRelationActivity.this.setResult(RESULT_OK,intent);
                WCGroupRelationActivity.this.finish();
            }

            @Override
            public void onFail(String errMsg) {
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

    @OnClick({R.id.lly_edit_customer_group})
    public void onViewClicked() {
        // The picks are saved before leaving, because a later group update calls setupViews, which
        // restores the adapter selection from selectedGroupIds.
        selectedGroupIds.clear();
        selectedGroupIds.addAll(groupAdapter.getSelectedIds());
        startActivity(new Intent(WCGroupRelationActivity.this, CardWCGroupListActivity.class));
    }

    @Override
    public void onWCGroupIncrementUpdate() {
        setupViews();
    }
}
