/*
 * Feeds an animated expandable list with folder groups, each a FolderSource whose switchers are
 * its child rows. Group rows show the group title, an unread count, and an icon and text colour
 * chosen by the group's position, and their indicator follows the expanded state. Child rows get
 * fixed icons by child index only in group 0, plus a count badge shown when the count is non-zero.
 * Both row kinds reuse a holder stored in the view's tag. setGroups replaces the list contents and
 * redraws.
 */
package com.xm258.mail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.mail.folder.FolderSource;

import java.util.ArrayList;
import java.util.List;

public class ExpandableFolderAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private List<FolderSource> groups;
    private LayoutInflater inflater;

    public ExpandableFolderAdapter(List<FolderSource> groups, Context context) {
        // Holds the caller's list itself, so setGroups later clears and refills this same object.
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        // A new view is inflated and its children looked up once; recycled views get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.expandable_item_child, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.foldrName);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.countText = (TextView) convertView.findViewById(R.id.child_count);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        bindChildView(holder, groupPosition, childPosition);
        return convertView;
    }

    public void bindChildView(ChildHolder holder, int pos1, int pos2) {
        // Only group 0 has per-child icons, picked by child index 0 to 6; children of every other
        // group have their icon hidden.
        if (pos1 == 0) {
            switch (pos2) {
                case 0:
                    holder.iconView.setImageResource(R.drawable.icon_inbox_pressed);
                    break;
                case 1:
                    holder.iconView.setImageResource(R.drawable.icon_star_normal);
                    // This GONE is temporary: the count check at the end of the method sets the
                    // badge visibility for every child.
                    holder.countText.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.iconView.setImageResource(R.drawable.icon_draft_normal);
                    holder.countText.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.iconView.setImageResource(R.drawable.icon_send_normal);
                    holder.countText.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.iconView.setImageResource(R.drawable.icon_mail_sending);
                    holder.countText.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.iconView.setImageResource(R.drawable.icon_del_normal);
                    holder.countText.setVisibility(View.GONE);
                    break;
                case 6:
                    holder.iconView.setImageResource(R.drawable.icon_dustbin_normal);
                    break;
            }
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.setting);
        }
        String name = groups.get(pos1).getSwitchers().get(pos2).getTitle();
        holder.nameText.setText(name);
        long count = groups.get(pos1).getSwitchers().get(pos2).getCount();
        // A count of 12 shows "12" and makes the badge visible; a count of 0 hides it, so recycled
        // views never keep an old number.
        if (count != 0) {
            String countString = String.valueOf(count);
            holder.countText.setText(countString);
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A group with null switchers reports no children instead of failing.
        return groups.get(groupPosition).getSwitchers() == null ? 0 : groups.get(groupPosition).getSwitchers().size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getSwitchers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child positions into one id through the base list adapter's helper.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions, so they are not kept stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();

            convertView = inflater.inflate(R.layout.expandable_item_group, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.mail);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image_group);
            holder.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            holder.groupLayout = convertView.findViewById(R.id.group_rel);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        //显示未读邮件的数量
        String count = "";
        // An unread count of 5 sets the text "5"; zero or less sets an empty string, which clears
        // any number left on a recycled view.
        if (groups.get(groupPosition).getUnreadCount() > 0)
            count = count + groups.get(groupPosition).getUnreadCount();
        holder.countText.setText(count);

        holder.titleText.setText(groups.get(groupPosition).getTitle());

        //这里根据item控制未选中与选中的view与字体
        switch (groupPosition) {
            // Groups 1 to 3 get their own icon and white text; group 0 and any group past 3 fall
            // to the default email icon with blue text.
            case 1:
                holder.iconView.setImageResource(R.drawable.icon_file_pressed);
                holder.titleText.setTextColor(Color.WHITE);
                break;
            case 2:
                holder.iconView.setImageResource(R.drawable.icon_organization_pressed);
                holder.titleText.setTextColor(Color.WHITE);
                break;
            case 3:
                holder.iconView.setImageResource(R.drawable.icon_attention_normal);
                holder.titleText.setTextColor(Color.WHITE);
                break;
            default:
                holder.iconView.setImageResource(R.drawable.icon_email);
                holder.titleText.setTextColor(Color.parseColor("#3296ff"));
                break;
        }
        holder.groupLayout.setBackgroundResource(R.color.expandable_item_group_press_color);
        // The indicator is set on every bind because recycled group views may carry another
        // group's expanded state.
        holder.indicator.setExpandedState(isExpanded, true);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setGroups(List<FolderSource> groups) {
        // A null list is replaced by a fresh ArrayList; otherwise the existing list object is
        // emptied and refilled in place.
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        } else {
            this.groups.clear();
        }
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Caches a group row's child views in the row's tag so later binds skip the view lookups.
     */
    public static class GroupHolder {
        TextView titleText;
        ImageView iconView;
        TextView countText;
        ExpandableItemIndicator indicator;
        View groupLayout;
    }

    /**
     * Caches a child row's name, icon and count views in the same way.
     */
    public static class ChildHolder {
        TextView nameText;
        ImageView iconView;
        TextView countText;
    }
}
