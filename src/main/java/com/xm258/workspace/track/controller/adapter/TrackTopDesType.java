/*
 * Row type for the top description. It shows a profile's name and departments and forwards changes
 * of an availability checkbox to a listener set from outside.
 */
package com.xm258.workspace.track.controller.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.xm258.R;
import com.xm258.workspace.track.model.vo.TrackOutWorkModel;
import com.xm258.workspace.track.utils.TrackUserUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TrackTopDesType implements ItemViewDelegate<Object> {
    /**
     * Must be set through setCheckListener before the checkbox can change, since the callback
     * calls it without a null check.
     */
    private OnAvailableCheckListener checkListener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_track_top_des;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof TrackOutWorkModel;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        TrackOutWorkModel profile = (TrackOutWorkModel) o;
        holder.setText(R.id.tv_profile_name, profile.getUserInfo().getUsername());
        holder.setText(R.id.tv_profile_department, TrackUserUtils.joinDepartmentNames(profile.getDBDepartment()));
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_available);
        // A new listener replaces the old one on each bind. The checkbox's checked state itself is
        // not reset from the model.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkListener.OnCheck(b);
            }
        });
    }

    public void setCheckListener(OnAvailableCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnAvailableCheckListener {
        /**
         * Receives the checkbox's new state each time it changes.
         */
        void OnCheck(boolean isCheck);
    }

}
