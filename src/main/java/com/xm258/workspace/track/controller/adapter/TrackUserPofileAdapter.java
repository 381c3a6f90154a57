/*
 * Horizontal strip of profile cards for tracked users. A card is either an "add subordinate"
 * placeholder or a user card. A user card shows an avatar and name and, when checked, its left and
 * right totals or an empty-data hint. The adapter registers itself as its own item click listener
 * and sends taps to the ChangeSeleted callback. A tap on the placeholder becomes an
 * add-subordinate request, and any other tap becomes a profile selection.
 */
package com.xm258.workspace.track.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.track.model.vo.TrackOutWorkModel;
import com.xm258.workspace.track.utils.TrackUserUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TrackUserPofileAdapter extends CommonAdapter implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * May be null; clicks are then ignored.
     */
    private TrackHeadAdapter.ChangeSeleted changeListener;

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every item in the list is expected to be a TrackOutWorkModel.
        bindProfile(holder, (TrackOutWorkModel) o, position);
    }

    public TrackUserPofileAdapter(Context context, List<TrackOutWorkModel> datas, TrackHeadAdapter.ChangeSeleted l) {
        super(context, R.layout.item_track_profile, datas);
        // The adapter listens to its own clicks, so the constructor's callback is the only
        // external hook.
        setOnItemClickListener(this);
        changeListener = l;
    }

    protected void bindProfile(ViewHolder holder, TrackOutWorkModel profile, int position) {
        LinearLayout rl_panel = (LinearLayout) holder.getView(R.id.rl_track_profile_panel);
        // Each branch sets the visibility of every view it touches, so a reused card never keeps
        // the other branch's state.
        if (profile.isAddIcon()) {           //如果是添加的占位图展示
            holder.getView(R.id.tv_untrack_datas).setVisibility(View.GONE);
            holder.getView(R.id.tv_track_left).setVisibility(View.GONE);
            holder.getView(R.id.tv_track_right).setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the avatar and name space, so the placeholder card
            // stays the same size.
            holder.getView(R.id.iv_user_head).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_track_name).setVisibility(View.INVISIBLE);
            holder.getView(R.id.iv_track_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_profile_empty).setVisibility(View.VISIBLE);
            rl_panel.setSelected(false);
        } else {      //显示人员信息
            UserIconImageView iconImageView = (UserIconImageView) holder.getView(R.id.iv_user_head);
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setUserId(profile.getUserInfo().getId());
            holder.getView(R.id.tv_track_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_track_name, profile.getUserInfo().getUsername());
            // The panel's selected state follows the profile's checked flag.
            rl_panel.setSelected(profile.isChecked());
            //设置数据占位图
            TextView tv_des_left = (TextView) holder.getView(R.id.tv_track_left);
            TextView tv_des_right = (TextView) holder.getView(R.id.tv_track_right);
            TextView tv_text_empty = (TextView) holder.getView(R.id.tv_untrack_datas);
            String left = TrackUserUtils.getTotalDisplay(profile, "left");
            String right = TrackUserUtils.getTotalDisplay(profile, "right");
            // Totals show only on a checked card. Example: checked with left "2 visits" and right
            // empty means both views show and the empty hint stays hidden.
            boolean isLeftVisiable = profile.isChecked() && !TextUtils.isEmpty(left);
            boolean isRightVisiable = profile.isChecked() && !TextUtils.isEmpty(right);
            tv_des_left.setVisibility(isLeftVisiable || isRightVisiable ? View.VISIBLE : View.GONE);
            tv_des_right.setVisibility(isLeftVisiable || isRightVisiable? View.VISIBLE : View.GONE);
            // The empty-data hint shows only when the card is checked and both totals are empty.
            tv_text_empty.setVisibility((!isLeftVisiable && !isRightVisiable && profile.isChecked())? View.VISIBLE : View.GONE);
            tv_des_left.setText(TrackUserUtils.buildTotalText(profile, "left"));
            tv_des_right.setText(TrackUserUtils.buildTotalText(profile, "right"));
            holder.getView(R.id.iv_track_add).setVisibility(View.INVISIBLE);
            // Unchecked user cards show the empty-profile image instead of totals.
            holder.getView(R.id.iv_profile_empty).setVisibility(profile.isChecked() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (changeListener != null) {
            // The position indexes straight into the adapter's data, so it must match the list
            // being displayed.
            TrackOutWorkModel profile = (TrackOutWorkModel) getDatas().get(position);
            if (profile.isAddIcon()) {
                changeListener.clickAddSubordinateAction();
            } else {
                changeListener.clickProfile(profile);
            }

        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
