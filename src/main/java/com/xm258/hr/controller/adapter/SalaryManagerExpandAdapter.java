/*
 * Feeds an ExpandableListView with salary sheets as groups and each sheet's subs as children,
 * reading straight from the list passed to the constructor. Group rows show the name, a section
 * header on the first sheet of a section, and either a confirmation count for sent sheets or an
 * expand arrow for unsent ones. Child rows carry send, rename and delete actions. Each child
 * reports its group's ManagerSalary, not its own sub, to the ExpandMenuOnClickListener, and a
 * click on a group's salary layout reports clickItem.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.hr.model.bean.ManagerSalary;
import com.xm258.hr.model.bean.ManagerSalarySub;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.List;

public class SalaryManagerExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so both share one list; a
     * null argument would make getGroupCount throw.
     */
    private List<ManagerSalary> salaries = new ArrayList<>();
    private ExpandMenuOnClickListener listener;

    public SalaryManagerExpandAdapter(Context context, List<ManagerSalary> list) {
        this.context = context;
        this.salaries = list;
    }

    public void setListener(ExpandMenuOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return salaries.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A sheet with null subs counts as having no children, so the list view has no child index
        // to request from it.
        if (salaries.get(groupPosition).getSubs() != null) {
            return salaries.get(groupPosition).getSubs().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return salaries.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return salaries.get(groupPosition).getSubs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from hashCode, and hasStableIds returns false, so the list view does not rely
        // on them to track rows across data changes.
        return salaries.get(groupPosition).hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        ManagerSalarySub sub = salaries.get(groupPosition).getSubs().get(childPosition);
        return sub.hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A new row is inflated once and its views are looked up and cached in the tag; a recycled
        // row reads them back from the tag instead of searching again.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hr_wages_manager, null);
            groupViewHolder.nameView = convertView.findViewById(R.id.tv_salary_name);
            groupViewHolder.titleView = convertView.findViewById(R.id.tv_title_manager);
            groupViewHolder.sureView = convertView.findViewById(R.id.tv_sure);
            groupViewHolder.arrowView = convertView.findViewById(R.id.imageView2);
            groupViewHolder.salaryLayout = convertView.findViewById(R.id.rl_salary);
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final ManagerSalary salary = salaries.get(groupPosition);
        // Sent sheets show the right arrow and a confirmation count: with sure 3 and total 5 the
        // text is "3/5", while sure equal to total shows a fixed label instead. Unsent sheets hide
        // the count and point the arrow by isExpanded.
        if (salary.isSend()) {
            groupViewHolder.arrowView.setBackgroundResource(R.drawable.hr_arrow_right);
            groupViewHolder.sureView.setVisibility(View.VISIBLE);
            int total = salary.getDetail_total();
            String text = "";
            if (salary.getSure() == total) {
                text = "已确认";
            } else {
                text = "" + salary.getSure() + "/" + total;
            }
            groupViewHolder.sureView.setText(text);
        } else {
            groupViewHolder.sureView.setVisibility(View.GONE);
            if (isExpanded) {
                groupViewHolder.arrowView.setBackgroundResource(R.drawable.hr_arrow_up);
            } else {
                groupViewHolder.arrowView.setBackgroundResource(R.drawable.hr_arrow_down);
            }
        }
        // Only a sheet flagged as first in its section shows the header, whose label follows that
        // sheet's send state; both branches set visibility so recycled rows lose a stale header.
        if (salary.isFirstPosition()) {
            groupViewHolder.titleView.setVisibility(View.VISIBLE);
            if (salary.isSend()) {
                groupViewHolder.titleView.setText("已发送");
            } else {
                groupViewHolder.titleView.setText("未发送");
            }
        } else {
            groupViewHolder.titleView.setVisibility(View.GONE);
        }

        groupViewHolder.nameView.setText(salary.getName());
        // The listener sits on the inner salary layout rather than the whole group row, and it
        // reports the sheet instead of toggling expansion here.
        groupViewHolder.salaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.clickItem(salary);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hr_wages_un_send_content, null);
            childViewHolder.sendLayout = convertView.findViewById(R.id.ly_wages_send);
            childViewHolder.renameLayout = convertView.findViewById(R.id.ly_wages_rename);
            childViewHolder.delLayout = convertView.findViewById(R.id.ly_wages_del);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Permissions are re-read on every child bind: operation 7016 gates the send action and
        // 7017 the delete action, while rename always shows.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7016L) != PermissionDataManager.sPermissionAllow) {
            childViewHolder.sendLayout.setVisibility(View.GONE);
        } else {
            childViewHolder.sendLayout.setVisibility(View.VISIBLE);
        }

        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7017L) != PermissionDataManager.sPermissionAllow) {
            childViewHolder.delLayout.setVisibility(View.GONE);
        } else {
            childViewHolder.delLayout.setVisibility(View.VISIBLE);
        }

        // childPosition and isLastChild are not read, so all children of one group render alike
        // and act on the same sheet.
        final ManagerSalary salary = salaries.get(groupPosition);

        childViewHolder.sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.sendSalary(salary);
                }
            }
        });

        childViewHolder.renameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.reNameSalary(salary);
                }
            }
        });

        childViewHolder.delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.delSalary(salary);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps child rows from being selected as a whole; their actions come only
        // from the three inner layouts' listeners.
        return false;
    }

    public interface ExpandMenuOnClickListener{
        void sendSalary(ManagerSalary salary);
        void reNameSalary(ManagerSalary salary);
        void delSalary(ManagerSalary salary);
        void clickItem(ManagerSalary salary);
    }

    private static class GroupViewHolder{
        TextView titleView;
        TextView nameView;
        TextView sureView;
        ImageView arrowView;
        RelativeLayout salaryLayout;
    }

    private static class ChildViewHolder{
        LinearLayout sendLayout;
        LinearLayout renameLayout;
        LinearLayout delLayout;
    }

}
