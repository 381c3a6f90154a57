/*
 * Shows the avatars of users who liked a report in a RecyclerView, using at most five cells.
 * getItemCount caps the cell count, and bindCircleHead fills each cell. With fewer than five
 * likes, every cell shows that user's avatar. With five or more, the first four cells show avatars
 * and the fifth shows a "more" image whose click posts a tagged event through CommonUtils. setData
 * replaces the held list and redraws every cell.
 */
package com.xm258.workspace.report.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.model.response.CommentLikeBean;

import java.util.ArrayList;

/**
 * 点赞列表
 */

public class DetailCircleHeadAdapter extends RecyclerView.Adapter<DetailCircleHeadAdapter.CircleHeadViewHolder>{
    /**
     * Used to inflate the cell layout in createCircleHeadViewHolder.
     */
    private Context context;
    /**
     * Backs every cell; getData hands out this same instance, so callers see later changes made by
     * setData and removeItem.
     */
    private ArrayList<CommentLikeBean> likeList = new ArrayList<>();
    private int itemOffset = 0;


    public DetailCircleHeadAdapter(Context context){
        this.context = context;
    }

    @Override
    public CircleHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCircleHeadViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CircleHeadViewHolder holder, int position) {
        bindCircleHead(holder, position);
    }

    /**
     * Copies every entry of list into likeList and redraws every cell with notifyDataSetChanged;
     * passing a null list throws from addAll.
     */
    public void setData(ArrayList<CommentLikeBean> list, final int position){
        if(this.likeList != null){
            for (int i = 0; i < likeList.size(); i++){
                removeItem(i);
            }
        }
        likeList.clear();
        this.likeList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 移除单个item
     */
    public void removeItem(int position){
        // position must be within 0 to size-1, or ArrayList.remove throws
        // IndexOutOfBoundsException.
        likeList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 获取点赞列表
     */
    public ArrayList<CommentLikeBean > getData(){
        return likeList;
    }

    public class CircleHeadViewHolder extends RecyclerView.ViewHolder{

        private UserIconImageView headImage;
        public CircleHeadViewHolder(View itemView) {
            super(itemView);
            // The cell layout must contain a UserIconImageView with this id, or the cast fails.
            headImage = (UserIconImageView) itemView.findViewById(R.id.circle_image_head_commen);
        }
    }

    /**
     * 创建viewHolder
     */
    public CircleHeadViewHolder createCircleHeadViewHolder(ViewGroup parent, int viewtype){
        // attachToRoot is false because the RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_oa_report_detail_circle_head, parent, false);
        return new CircleHeadViewHolder(view);
    }

    /**
     * 将显示的内容与UI绑定
     */
    public void bindCircleHead(CircleHeadViewHolder holder, int position){
        // Example: with 3 likes, cells 0 to 2 show avatars; with 7 likes, cells 0 to 3 show
        // avatars and cell 4 shows the "more" image, so likes 5 to 7 get no cell.
        if (likeList.size() < 5){
            if (position < likeList.size()){
                ReportUtils.showUserAvatar(holder.headImage, likeList.get(position).getUid());
            }
        } else {
            if (position < 4){
                ReportUtils.showUserAvatar(holder.headImage, likeList.get(position).getUid());
                // Clears the listener, so a recycled holder that was once the "more" cell no
                // longer posts the event.
                holder.headImage.setOnClickListener(null);
            } else if (position == 4){
                holder.headImage.setImageResource(R.drawable.work_report_detail_more);
                holder.headImage.setOnClickListener(new MoreClickListener());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty list gives 0, 3 likes give 3, and 9 likes give 5.
        int count = 5;
        if (!likeList.isEmpty()){
            if (likeList.size() < 5){
                count = likeList.size();
            }
        } else {
            count = 0;
        }
        return count;
    }


    /**
     * 更多按钮点击事件
     */
    private class MoreClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Posts an event tagged with this string; whatever listens for that tag handles
            // opening the full list.
            CommonUtils.postEventTagged(2, "oa.report.detail.piaser");
        }
    }
}
