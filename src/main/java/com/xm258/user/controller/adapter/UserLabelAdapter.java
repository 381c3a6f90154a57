/*
 * Lists departments by name from DBDepartment items and lets the user move to a department's child
 * screen. A row is navigable only when its main_id is at least 0 and its id differs from currId,
 * the department currently shown, and the same test picks the name color at bind time. A tap loads
 * the department's children through UserDataManager and then opens the picking or plain child
 * screen, depending on canChecked.
 */
package com.xm258.user.controller.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.core.adapter.BasicAdapter;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserChildrenActivity;
import com.xm258.user.controller.activity.UserChildrenCheckedActivity;
import com.xm258.user.model.database.entity.DBDepartment;

import java.util.ArrayList;
import java.util.List;

public class UserLabelAdapter extends BasicAdapter<DBDepartment, BaseViewHolder> {
    private boolean canChecked = false;
    /**
     * Id of the department already on screen; its row ignores taps. It starts at 0, so until
     * setCurrId is called a department with id 0 counts as current.
     */
    private long currId = 0;

    public UserLabelAdapter(int layoutResId, List<DBDepartment> data) {
        super(layoutResId, data);
    }

    public UserLabelAdapter(List<DBDepartment> data) {
        super(data);
    }

    public void setCanChecked(boolean canChecked) {
        this.canChecked = canChecked;
    }

    public void setCurrId(long currId) {
        this.currId = currId;
    }

    @Override
    protected void convert(BaseViewHolder holder, final DBDepartment item) {
        // Example: with currId 5, a row with id 7 and main_id 2 gets titlebar_bg_color and
        // navigates, while a row with id 5, or with main_id -1, gets common_text_color and ignores
        // taps.
        holder.setText(R.id.tv_name, item.getDept_name())
                .a(R.id.img_next, item.getMain_id().longValue() >= 0)
                .b(R.id.tv_name, (item.getMain_id().longValue() >= 0 && item.getId().longValue()!= currId) ? R.color.titlebar_bg_color: R.color.common_text_color);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getMain_id() >= 0  && item.getId().longValue() != currId){
                    closeChildrenActivity(item.getId(), new DMListener<List<DBDepartment>>() {
                        @Override
                        public void onFinish(List<DBDepartment> dbDepartments) {
                            if(canChecked){
                                UserChildrenCheckedActivity.intent(mContext, item.getId());
                            }else {
                                UserChildrenActivity.intent(mContext, item.getId());
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Waits for the child lookup to finish before the caller opens a screen, and hands the
     * children list to the listener unchanged.
     */
    private void closeChildrenActivity(long id, final DMListener<List<DBDepartment>> listener) {
        UserManager.getInstance().getUserDataManager().getChildren(id, new DMListener<List<DBDepartment>>() {

            @Override
            public void onFinish(List<DBDepartment> dbDepartments) {
                List<Long> list = new ArrayList<Long>();
                list.add(id);
                for (DBDepartment de : dbDepartments) {
                    list.add(de.getId());
                }
                listener.onFinish(dbDepartments);
            }
        });
    }
}
