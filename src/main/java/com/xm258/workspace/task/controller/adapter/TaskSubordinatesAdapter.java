/*
 * Shows one row per subordinate with an avatar, a name, total, finished and unfinished task
 * counts, and a completion rate. Tapping a row opens TaskSubordinatesListActivity for that user.
 * Names load asynchronously through TaskUtils.loadUser. The uid stored as the name view's tag lets
 * a recycled row drop callbacks meant for an earlier user. listTitle is passed unchanged to the
 * opened list.
 */
package com.xm258.workspace.task.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.task.controller.activity.TaskSubordinatesListActivity;
import com.xm258.workspace.task.model.response.TaskSubordinatesResponseModel;
import com.xm258.workspace.task.user.TaskUtils;

import java.util.List;

public class TaskSubordinatesAdapter extends BaseAdapter {
    private Context context;
    private List<TaskSubordinatesResponseModel> items;
    private String listTitle;

    public TaskSubordinatesAdapter(Context context, List<TaskSubordinatesResponseModel> queryItems, String listTitle) {
        this.context = context;
        this.items = queryItems;
        this.listTitle = listTitle;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty one.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0. getView reads items by position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final SubordinatesViewHolder holder;
        if (view == null) {
            holder = new SubordinatesViewHolder();

            // Inflated without a parent, so the root layout params from the XML are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_task_subordinates, null);
            holder.avatar = (UserIconImageView) view.findViewById(R.id.circle_image_head);
            holder.usernameText = (TextView) view.findViewById(R.id.tv_username);
            holder.totalText = (TextView) view.findViewById(R.id.tv_count);
            holder.finishedText = (TextView) view.findViewById(R.id.tv_finished);
            holder.unfinishedText = (TextView) view.findViewById(R.id.tv_unfinished);
            holder.rateText = (TextView) view.findViewById(R.id.tv_wanchenglv);
            holder.titleLayout = (RelativeLayout) view.findViewById(R.id.title);
            holder.childLayout = (RelativeLayout) view.findViewById(R.id.child);

            view.setTag(holder);
        } else {
            holder = (SubordinatesViewHolder) view.getTag();
        }

        // Odd rows are white and even rows from 2 on are light grey. Row 0 is not recolored here.
        if (position % 2 == 1) {
            holder.childLayout.setBackgroundColor(Color.WHITE);
        } else if (position != 0) {
            holder.childLayout.setBackgroundColor(Color.parseColor("#f3f5f7"));
        }

        if (position == 0) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        TaskUtils.showUserAvatar(holder.avatar, items.get(position).getUid());

        final Long uid = Long.valueOf(items.get(position).getUid());
        // The recycled name is cleared before the async lookup, and the view is tagged with this
        // row's uid for the callback to check.
        holder.usernameText.setText("");
        holder.usernameText.setTag(uid);
        TaskUtils.loadUser(uid, new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo dbUserInfo) {
                // The lookup may yield no user or no name. The label then stays empty.
                if (!uid.equals(holder.usernameText.getTag())) {
                    return;
                }
                if (dbUserInfo == null || dbUserInfo.getUsername() == null) {
                    return;
                }
                holder.usernameText.setText(dbUserInfo.getUsername());
            }
        });
        holder.totalText.setText("" + items.get(position).getTotal());
        holder.finishedText.setText("" + items.get(position).getDone());
        holder.unfinishedText.setText("" + items.get(position).getUndone());
        // The rate is done divided by total as a double, times 100, then truncated to an int. For
        // example, 2 done of 3 gives 66%.
        holder.rateText.setText((int) (items.get(position).getDone() / (double)items.get(position).getTotal() * 100) + "%");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The uid is parsed to an int through its string form. The activity gets that id,
                // listTitle and the done count.
                TaskSubordinatesListActivity.start(context, listTitle, Integer.parseInt("" + items.get(position).getUid()), items.get(position).getDone());
            }
        });
        return view;
    }

    /**
     * Row views are looked up once per inflated row and cached in that view's tag.
     */
    final static class SubordinatesViewHolder {
        UserIconImageView avatar;
        TextView usernameText;
        TextView totalText;
        TextView finishedText;
        TextView unfinishedText;
        TextView rateText;

        RelativeLayout titleLayout;
        RelativeLayout childLayout;
    }
}
