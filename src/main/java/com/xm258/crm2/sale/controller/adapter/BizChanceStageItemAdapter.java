/*
 * Renders one stage row of a business opportunity's stage list. convert shows the stage name, a
 * related-work link and a win-rate line, which for a finished stage also gives how long the stage
 * lasted. Stage progress comes from the owning activity (findRelation, getCurrentStage,
 * getPreviousStageIndex) and from currentStageIndex and canChangeStage, which the caller sets
 * before rows are bound. bindRelatedWork decides whether to hide the link, load an existing
 * execution asynchronously, or offer a create link through bindChangeConditionLink.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceExecutionCreateActivity;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceExecutionDetailActivity;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceStateChangeActivity;
import com.xm258.crm2.sale.controller.ui.activity.ExecutionCreateActivity;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.db.bean.DBBizChanceExecution;
import com.xm258.crm2.sale.model.db.bean.DBStage;
import com.xm258.crm2.sale.model.db.bean.DBStageRelation;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BizChanceStageItemAdapter implements ItemViewDelegate {

    /**
     * Defaults to true. When false, the create link is still shown, but tapping it shows a toast
     * instead of opening the creation screen.
     */
    private boolean canChangeStage = true;

    private BizChanceStateChangeActivity activity;

    /**
     * Compared with each row's adapter position to mark rows as complete or in progress. It stays
     * 0 until setCurrentStageIndex is called.
     */
    private int currentStageIndex;

    public void setCanChangeStage(boolean canChange) {
        this.canChangeStage = canChange;
    }

    public void setCurrentStageIndex(int currentIndex) {
        this.currentStageIndex = currentIndex;
    }

    public BizChanceStageItemAdapter(BizChanceStateChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.bizchance_state_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only DBStage items are bound by this delegate, so the cast in convert holds for every
        // item it receives.
        return item instanceof DBStage;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        DBStage stage = (DBStage) object;
        // relation is null when the activity holds no record for this stage id; a null relation
        // goes to the not-executed branch.
        DBStageRelation relation = activity.findRelation(stage.getId().longValue());
        LinearLayout cont = holder.getView(R.id.content);
        TextView rw = holder.getView(R.id.related_work);

        View complete = holder.getView(R.id.complete);
        View doing = holder.getView(R.id.doing);
        // Both indicators are reset because row views are recycled; each branch below then turns
        // on at most one of them.
        complete.setVisibility(View.GONE);
        doing.setVisibility(View.GONE);

        holder.setText(R.id.stage_name, stage.getName());

        bindRelatedWork(position, stage, relation, rw);

        // 已执行
        if (relation != null && relation.getEnd_time() != 0) {
            // The duration is shown in the coarsest unit whose count is nonzero. For example,
            // 90,000,000 ms gives day 1 and shows "1天"; 5,400,000 ms gives day 0 and hour 1 and
            // shows "1小时".
            long ms = relation.getEnd_time() - relation.getStart_time();

            long day = ms / (24 * 60 * 60 * 1000);
            complete.setVisibility(View.VISIBLE);
            doing.setVisibility(View.GONE);
            if (day > 0) {
                holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "% 本阶段共停留" + day + "天");
                // Returning here keeps the smaller units from overwriting the text.
                return ;
            }
            long hour = ms / (60 * 60 * 1000);
            if (hour > 0) {
                holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "% 本阶段共停留" + hour + "小时");
                return ;
            }
            long minute = ms / (60 * 1000);
            if (minute > 0) {
                holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "% 本阶段共停留" + minute + "分钟");
                return ;
            }
            // A stay shorter than 60,000 ms falls through every check and is shown as 0 days.
            holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "% 本阶段共停留0天");

            // 未执行
        } else {
            // With no finished relation, the row is placed relative to the current stage's status.
            // Statuses 1 and 2 use currentStageIndex; 3 and 4 use the activity's previous stage
            // index.
            switch (activity.getCurrentStage().getStatus()) {
                case 1: {
                    // Rows before the current index are marked complete with a zero stay, the
                    // current row is marked as in progress, and later rows show only the win rate.
                    if (position < currentStageIndex) {
                        holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "% 本阶段共停留0天");
                        complete.setVisibility(View.VISIBLE);
                        doing.setVisibility(View.GONE);
                    } else if (position == currentStageIndex) {
                        complete.setVisibility(View.GONE);
                        doing.setVisibility(View.VISIBLE);
                        holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "%");
                    } else {
                        holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "%");
                    }
                    break;
                }
                case 3:
                case 4:
                    // The comparison is inclusive, and no row is marked as in progress for these
                    // statuses.
                    if (position <= activity.getPreviousStageIndex()) {
                        complete.setVisibility(View.VISIBLE);
                        doing.setVisibility(View.GONE);
                        holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "% 本阶段共停留0天");
                    } else {
                        holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "%");
                    }
                    break;
                case 2:
                    // Handled the same way as status 1.
                    if (position < currentStageIndex) {
                        complete.setVisibility(View.VISIBLE);
                        doing.setVisibility(View.GONE);
                        holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "% 本阶段共停留0天");
                    } else if (position == currentStageIndex) {
                        complete.setVisibility(View.GONE);
                        doing.setVisibility(View.VISIBLE);
                        holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "%");
                    } else {
                        holder.setText(R.id.stand_time, "赢率 " + stage.getPercent() + "%");
                    }
                    break;
            }
        }
    }

    // 关联工作入口：
    //
    //  1）如果未关联表单，则不显示；
    //
    //  2）如果已有关联工作，显示关联工作的表单名，点击进入详情；
    //
    //  3）否则按阶段和状态显示【需要变更条件】，点击新建关联工作，其余情况不显示。
    //
    private void bindRelatedWork(int position, DBStage stage, DBStageRelation relation, TextView rw) {
        // The tag is cleared first so that a late callback from an earlier binding of this
        // recycled view no longer matches.
        rw.setTag(null);
        // A stage with no positive form id never shows a link.
        if (stage.getForm_id() <= 0) {
            rw.setVisibility(View.GONE);
            return;
        }
        if (relation == null) {
            // When the stage has no relation, the create link is offered only while the current
            // stage status is 2, and it uses this stage's own id.
            if (activity.getCurrentStage().getStatus() == 2) {
                bindChangeConditionLink(stage.getForm_id(), stage.getId(), rw);
            } else {
                rw.setVisibility(View.GONE);
            }
            return;
        }
        long relationId = relation.getRelation_id();
        // A positive relation id means an execution already exists. The text stays blank until it
        // loads, and the tag holds the id (boxed as a Long) so the callback can check that the
        // view still shows this row.
        if (relationId > 0) {
            rw.setVisibility(View.VISIBLE);
            rw.setText("");
            rw.setTag(relationId);
            BizChanceDataManager.getInstance().loadBizChanceExecutionOrFetch(relationId, new HttpInterface() {
                @Override
                public void onSuccess(Object object) {
                    onExecutionLoaded((DBBizChanceExecution) object);
                }

                public void onExecutionLoaded(DBBizChanceExecution exec) {
                    // If the view has been rebound to another row, its tag is null or a different
                    // id, and the loaded result is dropped.
                    if (Long.valueOf(exec.getId()).equals(rw.getTag())) {
                        rw.setText(exec.getForm_name());
                        rw.setOnClickListener((v) -> {
                            BizChanceExecutionDetailActivity.start(activity,
                                    relationId, stage.getForm_id().intValue());
                        });
                    }
                }

                @Override
                public void onFail(String reason) {
                    // On failure the reason is shown as a toast and the link text stays blank.
                    ToastUtils.show(reason);
                }
            });
            return;
        }
        // check change
        if (currentStageIndex == position || activity.getCurrentStage().getStatus() == 2) {
            bindChangeConditionLink(stage.getForm_id(), relation.getStage_id(), rw);
        } else {
            rw.setVisibility(View.GONE);
        }
        return;
    }

    private void bindChangeConditionLink(long formId, long stageId, TextView rw) {
        rw.setVisibility(View.VISIBLE);
        rw.setText("需要变更条件");
        rw.setOnClickListener((v)->{
            // The permission is read at tap time, so calling setCanChangeStage after binding still
            // affects rows already shown.
            if (canChangeStage) {
                BizChanceExecutionCreateActivity.startWithStage(activity, (int) formId,
                        "关联工作", ExecutionCreateActivity.CreateMode.NORMAL_CREATE,
                        activity.bizChance.getCustomer_id(),
                        activity.bizChance.getId(), stageId);
            } else {
                ToastUtils.show("你无权限变更阶段");
            }
        });
    }
}
