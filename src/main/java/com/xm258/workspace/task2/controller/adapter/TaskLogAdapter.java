/*
 * Lists the operation log entries of a task, one row per DBTaskLogList. Each row shows the
 * creation time, a description and an icon. TaskManager builds the description as HTML and chooses
 * the icon for each entry.
 */
package com.xm258.workspace.task2.controller.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.workspace.task2.model.db.bean.DBTaskLogList;
import com.xm258.workspace.task2.model.manager.TaskManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.telnozo.utils.NetworkUtils2;

import java.util.List;

/*
 *任务操作记录列表
 */

public class TaskLogAdapter extends CommonAdapter {
    public TaskLogAdapter(Context context, List datas) {
        super(context, R.layout.item_task_rizhi_detail, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        convertLog(holder, (DBTaskLogList) o, position);
    }

    protected void convertLog(ViewHolder holder, DBTaskLogList logList, int position) {
        // The numeric create_time is turned into a string before it is passed to
        // NetworkUtils2.formatTime.
        holder.setText(R.id.tv_task_log_time, NetworkUtils2.formatTime(logList.getCreate_time() + "", ""));

        ((TextView) holder.getView(R.id.tv_task_log_content)).setText(
                Html.fromHtml(TaskManager.describeLog(logList)));
        // TaskManager.getLogIcon supplies the drawable resource that matches this log entry.
        holder.setImageResource(R.id.iv_task_img, TaskManager.getLogIcon(logList));
    }
}
