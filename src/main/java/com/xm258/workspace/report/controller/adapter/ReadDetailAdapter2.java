/*
 * Lists the users behind a report's comments or likes, or plain user ids, each with avatar, name
 * and first department. Every item is either a CommentLikeBean or a String holding a numeric user
 * id. For both kinds, getView starts the avatar load and two asynchronous ReportUtils lookups,
 * which write into the row's holder when they finish. Mode 1 also shows each CommentLikeBean's
 * insert time.
 */
package com.xm258.workspace.report.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.model.response.CommentLikeBean;

import java.util.ArrayList;
import java.util.List;

public class ReadDetailAdapter2<T> extends BaseAdapter
{
    /**
     * Replaced by the constructor's list, which is kept by reference; an item of any type other
     * than CommentLikeBean or String renders with only its name and department cleared.
     */
    private List<T> items = new ArrayList<>();
    private Context context;
    private ListView listView;
    /**
     * Mode 1 adds the date for CommentLikeBean items; any other value leaves the date view unset.
     */
    private int mode = 1;

    public ReadDetailAdapter2(Context context, List<T> list, int mode)
    {
        this.context = context;
        this.listView = listView;
        this.items = list;
        this.mode = mode;
    }

	@Override
	public int getCount()
	{
        return items.size();
	}

	@Override
	public Object getItem(int position)
	{
        return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ReadDetailHolder holder;
		if (null == convertView)
		{
			holder = new ReadDetailHolder();
			// Inflated without a parent, so the root layout params from the item XML aren't
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_oa_report_read_detail, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_check_date);
			holder.departmentText = (TextView) convertView.findViewById(R.id.tv_department);
			holder.avatar = (UserIconImageView) convertView.findViewById(R.id.circle_image_head_commen);
			convertView.setTag(holder);
		}
		else
			holder = (ReadDetailHolder) convertView.getTag();
		// Name and department are cleared before the async lookups so that a recycled row doesn't
		// show the previous user while they load.
		holder.nameText.setText("");
		holder.departmentText.setText("");

        //条目为点赞/评论数据或用户 id 字符串
        if (items.get(position) instanceof CommentLikeBean) {
            CommentLikeBean clb = (CommentLikeBean)items.get(position);
            ReportUtils.showUserAvatar(holder.avatar, clb.getUid());
            final ReadDetailHolder h = holder;
            if (mode==1) {
                // The uid is parsed from its string form into a long, so a value that isn't a
                // decimal number throws NumberFormatException here.
                ReportUtils.loadUserInfo(Long.parseLong(String.valueOf(clb.getUid())), new DMListener<DBUserInfo>() {

                    @Override
                    public void onFinish(DBUserInfo userInfo) {
                        onUserLoaded(userInfo);
                    }

                    private void onUserLoaded(DBUserInfo user)
                    {
                        h.nameText.setText(user.getUsername());
                    }
                });
                // Only mode 1 fills the date, formatted to minutes from insert_time.
                holder.dateText.setText(CommonUtils.formatDateTimeMinutes(clb.getInsert_time()));
                ReportUtils.loadUserDepartments(Long.parseLong(String.valueOf(clb.getUid())), new DMListener<List<DBDepartment>>() {
                    @Override
                    public void onFinish(List<DBDepartment> departments) {
                        onDepartmentsLoaded(departments);
                    }

                    private void onDepartmentsLoaded(List<DBDepartment> departments) {
                        // Only the first department is shown. An empty list leaves the
                        // text blank.
                        if (departments.size() > 0 ) h.departmentText.setText(departments.get(0).getDept_name());
                    }
                });
            } else {
                // Other modes load the same name and department but leave dateText with whatever
                // it showed before.
                ReportUtils.loadUserInfo(Long.parseLong(String.valueOf(clb.getUid())), new DMListener<DBUserInfo>() {

                    @Override
                    public void onFinish(DBUserInfo userInfo) {
                        onUserLoaded(userInfo);
                    }

                    private void onUserLoaded(DBUserInfo user)
                    {
                        h.nameText.setText(user.getUsername());
                    }
                });
                ReportUtils.loadUserDepartments(Long.parseLong(String.valueOf(clb.getUid())), new DMListener<List<DBDepartment>>() {
                    @Override
                    public void onFinish(List<DBDepartment> departments) {
                        onDepartmentsLoaded(departments);
                    }

                    private void onDepartmentsLoaded(List<DBDepartment> departments) {
                        if (departments.size() > 0) h.departmentText.setText(departments.get(0).getDept_name());
                    }
                });
            }
        } else if (items.get(position) instanceof String) {
            // A String item must hold a decimal user id; otherwise Long.parseLong throws
            // NumberFormatException before any lookup starts.
            String user = (String)items.get(position);
            ReportUtils.showUserAvatar(holder.avatar, Long.parseLong(user));
            final ReadDetailHolder h = holder;
            ReportUtils.loadUserInfo(Long.parseLong(String.valueOf(user)), new DMListener<DBUserInfo>() {

                @Override
                public void onFinish(DBUserInfo userInfo) {
                    onUserLoaded(userInfo);
                }

                private void onUserLoaded(DBUserInfo user)
                {
                    h.nameText.setText(user.getUsername());
                }
            });
            ReportUtils.loadUserDepartments(Long.parseLong(String.valueOf(user)), new DMListener<List<DBDepartment>>() {
                @Override
                public void onFinish(List<DBDepartment> departments) {
                    onDepartmentsLoaded(departments);
                }

                // As in the other branches, only the first department is shown, and an empty list
                // leaves the cleared text blank.
                private void onDepartmentsLoaded(List<DBDepartment> departments) {
                    if (departments.size() > 0) h.departmentText.setText(departments.get(0).getDept_name());
                }
            });
        }
		return convertView;
	}

	/**
	 * Static holder kept as the row's tag so that recycled rows skip findViewById.
	 */
	static final class ReadDetailHolder
	{
		TextView nameText;
		TextView dateText;
		TextView departmentText;
		UserIconImageView avatar;
	}

}
