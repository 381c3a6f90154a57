/*
 * Row type for the user's own header. It shows their avatar, name, joined department names and,
 * when totals exist, a line built from the "left" and "right" totals.
 */
package com.xm258.workspace.track.controller.adapter;

import com.xm258.R;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.track.model.vo.TrackOutWorkModel;
import com.xm258.workspace.track.utils.TrackUserUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TrackMyselfType implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_track_myself;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // This check matches the same items as the one in TrackTopDesType, so which delegate draws
        // a TrackOutWorkModel depends on which ones the adapter registers.
        return item instanceof TrackOutWorkModel;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        TrackOutWorkModel profile = (TrackOutWorkModel) o;
        UserIconImageView iconImageView = (UserIconImageView) holder.getView(R.id.iv_user_head);
        iconImageView.setUserId(profile.getUserInfo().getId());
        holder.setText(R.id.tv_profile_name, profile.getUserInfo().getUsername());
        // Both "left" and "right" entries must be present once total is non-null. Example: left
        // 3/"A" and right 5/"B" give "3A 5B". When there are no totals, the text view keeps
        // whatever a reused row showed before.
        if (profile.getSingleTrackOutModel() != null && profile.getSingleTrackOutModel().total != null)
            holder.setText(R.id.tv_track_info, String.valueOf(new StringBuffer()
                    .append(profile.getSingleTrackOutModel().total.get("left").getValue())
                    .append(profile.getSingleTrackOutModel().total.get("left").getName())
                    .append(" ")
                    .append(profile.getSingleTrackOutModel().total.get("right").getValue())
                    .append(profile.getSingleTrackOutModel().total.get("right").getName())));
        // Department names are joined by TrackUserUtils from the model's department data.
        holder.setText(R.id.tv_profile_department, TrackUserUtils.joinDepartmentNames(profile.getDBDepartment()));
    }
}
