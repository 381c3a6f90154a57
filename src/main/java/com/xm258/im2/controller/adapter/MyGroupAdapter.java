/*
 * Lists groups with their name, member count, avatar and type icon, and on tap either opens the
 * group chat or reports the pick to a listener. The mode passed to the constructor chooses the
 * behavior. Mode 1 shows a checkbox that mirrors isSelected() and sends taps to the
 * SelectGroupListener, while any other mode hides the checkbox and launches ChatMessageActivity.
 * Binding also finds each group's place in the full data list to decide which rows take the
 * section title branch.
 */
package com.xm258.im2.controller.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.core.adapter.BasicAdapter;
import com.xm258.core.views.WidgetCheckBox;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.view.GroupAvatorView;

import java.util.List;

/**
 * Function: 群组列表
 */

public  class MyGroupAdapter extends BasicAdapter {

    private int mode;
    private SelectGroupListener selectListener;

    public void setSelectListener(SelectGroupListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectGroupListener {
        void onSelected(DBGroup group);
    }

    public MyGroupAdapter(List<DBGroup> datas, int mode) {
        super(R.layout.item_im_my_group, datas);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindGroup(holder, (DBGroup) item);
    }

    protected void bindGroup(final BaseViewHolder holder, final DBGroup group) {
        holder.setText(R.id.tv_im_group_name, group.getGName())
                .setText(R.id.tv_im_group_number, "(" + String.valueOf(group.getMembers().size()) + ")");

        bindAvatar(holder,group);


        TextView tvIMGroupName = (TextView) holder.getView(R.id.tv_im_group_name);
        if (group.getGroupType() == DBGroup.GROUP_TYPE_COMPANY) {              //公司群组
            Drawable img_off = mContext.getResources().getDrawable(R.drawable.enterprise);
            // setCompoundDrawables draws nothing without bounds, so the drawable's own minimum
            // size is set first.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tvIMGroupName.setCompoundDrawables(null, null, img_off, null);
        } else if (group.getGroupType() == DBGroup.GROUP_TYPE_DEPART) {        //部门群组
            Drawable img_off = mContext.getResources().getDrawable(R.drawable.department);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tvIMGroupName.setCompoundDrawables(null, null, img_off, null);
        } else {                                                                //其他群组
            // Other group types clear the drawable so a recycled row does not keep an earlier
            // group's icon.
            tvIMGroupName.setCompoundDrawables(null, null, null, null);
        }

        WidgetCheckBox mCheckBox = (WidgetCheckBox) holder.getView(R.id.img_check);
        if(mode == 1) {
            mCheckBox.setVisibility(View.VISIBLE);
            if (group.isSelected()) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }
        }else{
            mCheckBox.setVisibility(View.GONE);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mode == 1){
                    // In mode 1 a tap only notifies the listener; the adapter itself does not
                    // toggle the checkbox or the group's selection.
                    if(selectListener != null){
                        selectListener.onSelected(group);
                    }
                }else{
                    ChatMessageActivity.launch(mContext, group.getGroupId(), group.getGName());
                }
            }
        });


        List<DBGroup> datas = getData();
        int index = datas.indexOf(group);
        // The first row, or a temp group whose previous row is not a temp group, takes the title
        // branch. At index 0 the test short-circuits, so index-1 is never read there. For types
        // [company, depart, temp, temp], row 0 gets the "系统生成群" title and row 2 the "讨论组" title,
        // while rows 1 and 3 take the else branch.
        if (index == 0 || (datas.get(index).getGroupType() == DBGroup.GROUP_TYPE_TEMP  && datas.get(index-1).getGroupType() != DBGroup.GROUP_TYPE_TEMP)) {
            holder.a(R.id.ll_title,true);
            if(datas.get(index).getGroupType() == DBGroup.GROUP_TYPE_TEMP){
                holder.setText(R.id.tv_title,"讨论组");
                holder.a(R.id.view_line,true);
            }else{
                holder.setText(R.id.tv_title,"系统生成群");
                holder.a(R.id.view_line,false);
            }
        } else {
            holder.a(R.id.ll_title,false);
        }
    }


    private void bindAvatar(BaseViewHolder holder, final DBGroup group){
        GroupAvatorView groupAvatorView = (GroupAvatorView) holder.getConvertView().findViewById(R.id.group_avator_view);
        // The avatar is built from the group's creator and its member list.
        groupAvatorView.setGroupUsers(group.getCreator(),group.getMembers());
        groupAvatorView.setVisibility(View.VISIBLE);
    }
}
