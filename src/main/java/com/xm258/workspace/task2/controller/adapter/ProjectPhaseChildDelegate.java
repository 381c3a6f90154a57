/*
 * Binds one task row inside a project phase list, used by ProjectPhaseAdapter for items of type
 * PhaseGroup.PhaseTask. convert fills the name, priority badge, remind and follow icons, end date,
 * sub-task count and principal avatar straight from the task. Tag colours are loaded
 * asynchronously through the task data manager. The position stored on the tag view at bind time
 * decides whether a late result may still be drawn.
 */
package com.xm258.workspace.task2.controller.adapter;

import android.content.Context;
import android.graphics.Color;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.views.CircleOverlapView;
import com.xm258.im2.view.NormalIconImageView;
import com.xm258.user.UserManager;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.enums.TaskPriorityEnum;
import com.xm258.workspace.task2.model.bean.ProjectPhaseBean;
import com.xm258.workspace.task2.model.db.bean.DBTaskTag;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProjectPhaseChildDelegate implements ItemViewDelegate {

    private Context context;

    public ProjectPhaseChildDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_project_phase_chirld;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // This delegate claims only PhaseTask items; group headers fall through to
        // ProjectPhaseGroupDelegate.
        return (item instanceof ProjectPhaseBean.PhaseGroup.PhaseTask);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        ProjectPhaseBean.PhaseGroup.PhaseTask task = (ProjectPhaseBean.PhaseGroup.PhaseTask) o;
        holder.setText(R.id.tv_task_name,task.getName());

        // A priority of exactly 500 hides the badge. Any other value is looked up in
        // TaskPriorityEnum for both its text and its drawable.
        if (task.getPriority() == 500){
            holder.setVisible(R.id.tv_priority,false);
        }else {
            holder.setVisible(R.id.tv_priority,true);
            holder.setText(R.id.tv_priority,TaskPriorityEnum.statusOf(task.getPriority()).statusName());
            holder.b(R.id.tv_priority,TaskPriorityEnum.statusOf(task.getPriority()).getDrawable());
        }

        if (task.getIs_remind() == 1){
            holder.setVisible(R.id.iv_task_remind,true);
        }else {
            holder.setVisible(R.id.iv_task_remind,false);
        }

        if (task.getIs_follow() == 1){
            holder.setVisible(R.id.iv_task_follow,true);
        }else {
            holder.setVisible(R.id.iv_task_follow,false);
        }

        // A null or empty tag list hides the tag view, so no lookup is started.
        if(task.getTag_ids() != null && task.getTag_ids().size() > 0) {
            holder.setVisible(R.id.label_task, true);
            ((CircleOverlapView) holder.getView(R.id.label_task)).setTag(position);

            // The lookup finishes later. By then the recycled holder may show another task, which
            // is why the bound position is written onto the view just before this call.
            TaskManager.getInstance().getTaskDataManager().loadTagsByIds(task.getTag_ids(),
                    new DMListener<List<DBTaskTag>>() {
                        @Override
                        public void onFinish(List<DBTaskTag> dbTaskTags) {
                            applyTagColors(dbTaskTags);
                        }

                        // Skip if the view has been recycled for another position
                        protected void applyTagColors(List<DBTaskTag> dbTaskTags){
                            // The view's tag holds the position of the latest bind. For example,
                            // if the holder was bound at position 3 and rebound at 9 before this
                            // callback, the tag reads 9 and the colours for 3 are dropped.
                            if ((int)((CircleOverlapView) holder.getView(R.id.label_task)).getTag() == position){
                                List<Integer> colors = new ArrayList<>();
                                for (DBTaskTag dbTaskTag : dbTaskTags){
                                    // Color.parseColor throws IllegalArgumentException for a
                                    // colour string it cannot parse, and that stops the whole
                                    // colour list.
                                    colors.add(Color.parseColor(dbTaskTag.getColor()));
                                }
                                ((CircleOverlapView) holder.getView(R.id.label_task)).setColors(colors);
                            }
                        }
                    });
        } else {
            holder.setVisible(R.id.label_task, false);
        }

        // An end time of 0 means none is set, and the date view is hidden.
        if (task.getEnd_time() != 0){
            holder.setVisible(R.id.tv_end_time,true);
            holder.setText(R.id.tv_end_time, CommonUtils.formatDateDotsOrEmpty(task.getEnd_time()));
        }else {
            holder.setVisible(R.id.tv_end_time,false);
        }

        // A sub-task total of 0 hides the count view.
        if (task.getTask_total() != 0){
            holder.setVisible(R.id.tv_sub_task_count,true);
            holder.setText(R.id.tv_sub_task_count,task.getFinish_task_total() + "" + task.getTask_total());
        }else {
            holder.setVisible(R.id.tv_sub_task_count,false);
        }

        ((UserIconImageView) holder.getView(R.id.iv_user_head)).setShowUserName(true);
        // The avatar is shown for the task's principal, with the name label switched on just
        // before.
        UserManager.getInstance().displayUserAvatar((NormalIconImageView) holder.getView(R.id.iv_user_head), task.getPrincipal());
    }
}
