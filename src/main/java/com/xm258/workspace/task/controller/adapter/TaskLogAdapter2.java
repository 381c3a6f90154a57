/*
 * Lists task log entries. Each row shows an icon, a creation time formatted with "MM.dd HH:mm",
 * and log text rendered from HTML. The icon and the text come from static TaskDataManager helpers
 * that take the whole list and the row index rather than a single entry. Rows are recycled through
 * LogViewHolder.
 */
package com.xm258.workspace.task.controller.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.workspace.task.model.TaskDataManager;
import com.xm258.workspace.task2.model.db.bean.DBTaskLogList;
import com.telnozo.utils.NetworkUtils2;

import java.util.List;

public class TaskLogAdapter2 extends BaseAdapter {
    private Context context;
    private List<DBTaskLogList> logs;

    public TaskLogAdapter2(Context context, List<DBTaskLogList> logs) {
        this.context = context;
        // The caller's list is kept by reference, so changes to it show after
        // notifyDataSetChanged. It must not be null, because getCount reads it directly.
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0. getView reads logs directly instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final LogViewHolder holder;
        if (view == null) {
            holder = new LogViewHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_task_rizhi_detail, null);
            holder.iconImage = (ImageView) view.findViewById(R.id.iv_task_img);
            holder.timeText = (TextView) view.findViewById(R.id.tv_task_log_time);
            holder.contentText = (TextView) view.findViewById(R.id.tv_task_log_content);
            view.setTag(holder);
        } else {
            holder = (LogViewHolder) view.getTag();
        }
        holder.iconImage.setImageResource(TaskDataManager.getLogIcon(logs, i));

        // create_time is turned into a string before NetworkUtils2 formats it.
        holder.timeText.setText(NetworkUtils2.formatTime(logs.get(i).getCreate_time() + "", "MM.dd HH:mm"));
        holder.contentText.setText(Html.fromHtml(TaskDataManager.getLog(logs, i)));
        return view;
    }

    final static class LogViewHolder {
        ImageView iconImage;
        TextView timeText;
        TextView contentText;
    }
}
