/*
 * Shows a row of copy recipients for an approval, each either a person (type 1) or a department
 * (type 2), with avatars and names filled in from asynchronous lookups. The constructor turns the
 * given user ids into person entries, and bindViewHolder then picks which views to show from each
 * entry's id and type. ApprovalUtils fills in names and avatars through callbacks that write into
 * the holder they were given. In editable mode, tapping a row removes it through removeItem, which
 * keeps the list and the RecyclerView in step. Each holder also records its row height into a
 * field shared with the adapter.
 */
package com.xm258.workspace.oa.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.AvatarBinder;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.util.ArrayList;

public class ApprovalCopyHeadAapter extends RecyclerView.Adapter {
    /**
     * Backing list whose index is the adapter position; removeItem is the only shown code that
     * shrinks it.
     */
    private ArrayList<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyInfos;
    private boolean editable;
    private Context context;

    /**
     * Last measured row height in pixels, written by the holders' pre-draw listeners; it stays 0
     * until a row has been measured.
     */
    private int headHeight ;

    /**
     * Each element of userIds must be a Long, because it is cast before being narrowed to int with
     * intValue(); a null or empty list gives an adapter with no rows.
     */
    public ApprovalCopyHeadAapter(Context context,boolean editable,ArrayList userIds) {
        this.copyInfos = new ArrayList<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo>();
        this.editable = editable;
        this.context = context;
        if (userIds!=null&&userIds.size()!=0){
            for (int i=0;i<userIds.size();i++){
                ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo = new ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo();
                // Type 1 marks a person, and the bind step treats type 2 as a department.
                copyInfo.setType(1);
                copyInfo.setId(((Long)userIds.get(i)).intValue());
                copyInfos.add(copyInfo);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCopyHeadViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CopyHeadViewHolder)holder,position);
    }

    public ApprovalCopyHeadAapter.CopyHeadViewHolder createCopyHeadViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_approval_copy_head,parent,false);

        return new CopyHeadViewHolder(view);
    }

    /**
     * Visibility is set on every bind because holders are recycled and otherwise keep whatever the
     * previous row left on them.
     */
    public void bindViewHolder(final CopyHeadViewHolder holder, int position) {
        //是否显示取消图标
        if (editable){
            holder.userCancelIcon.setVisibility(View.VISIBLE);
            holder.departCancelIcon.setVisibility(View.VISIBLE);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not taken from bind, because earlier
                    // removals shift the rows; NO_POSITION means the holder is not currently
                    // placed, so the click is ignored.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        removeItem(position);
                    }
                }
            });
        }else {
            holder.userCancelIcon.setVisibility(View.GONE);
            holder.departCancelIcon.setVisibility(View.GONE);
        }

        // An id of 0 is treated as an empty slot: both head views and the name are hidden and no
        // lookup is made.
        if (copyInfos.get(position).getId()==0){
            holder.departHeadView.setVisibility(View.GONE);
            holder.headView.setVisibility(View.GONE);
            holder.userNameText.setVisibility(View.GONE);

        } else {
            if (copyInfos.get(position).getType()==1){
                //个人抄送
                holder.departHeadView.setVisibility(View.GONE);
                holder.headView.setVisibility(View.VISIBLE);

                // The int id is widened to long through its decimal string, so 42 becomes "42" and
                // then 42L.
                ApprovalUtils.loadUserInfo(Long.parseLong(String.valueOf(copyInfos.get(position).getId())), new DMListener<DBUserInfo>() {
                    @Override
                    public void onFinish(final DBUserInfo user) {
                        // A null user leaves the head visible but keeps whatever avatar and name
                        // the recycled holder already showed.
                        if (user != null) {
                            AvatarBinder.displayAvatar(holder.headView, user);
                            holder.deptNameText.setVisibility(View.GONE);
                            holder.userNameText.setVisibility(View.VISIBLE);
                            holder.userNameText.setText(user.getUsername());

                        }
                    }
                });


            }else if (copyInfos.get(position).getType()==2){
                //部门抄送

                holder.departHeadView.setVisibility(View.VISIBLE);
                holder.headView.setVisibility(View.GONE);
                // The department name goes into both text views, so it is shown whichever of them
                // the layout displays.
                ApprovalUtils.loadDepartment(String.valueOf(copyInfos.get(position).getId()),new DMListener<DBDepartment>() {
                    @Override
                    public void onFinish(DBDepartment departInfo) {
                        String name = departInfo.getDept_name();
                        holder.userNameText.setText(name);
                        holder.deptNameText.setText(name);
                    }
                });
            }
        }

    }
    //删除item
    public void removeItem(int position) {
        // Removing and then notifying at the same position keeps the item count and the
        // RecyclerView's rows in agreement; an out-of-range position makes remove throw
        // IndexOutOfBoundsException.
        copyInfos.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Yields the list size, which is 0 for an empty list.
        return copyInfos.isEmpty()? 0 : copyInfos.size();
    }

    /**
     * Inner, non-static class, so its pre-draw listener can write the adapter's headHeight field.
     */
    public class CopyHeadViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private View headView;
        private View departHeadView;
        private ImageView userCancelIcon;
        private ImageView departCancelIcon;
        private TextView userNameText;
        private TextView deptNameText;
        public CopyHeadViewHolder(final View itemView) {
            super(itemView);
            rootView = itemView;
            headView = itemView.findViewById(R.id.circle_image_head);
            //部门抄送人提示框
            departHeadView = itemView.findViewById(R.id.approval_depart_head);
            //个人抄送名字
            userNameText = (TextView)itemView.findViewById(R.id.tv_copy_user_name);
            //部门抄送名字
            deptNameText = (TextView)itemView.findViewById(R.id.tv_dept_name);
            deptNameText.setSingleLine(true);
            deptNameText.setTextSize(10);
            //取消个人抄送图标
            userCancelIcon = (ImageView)headView.findViewById(R.id.img_cancel);
            userCancelIcon.setVisibility(View.VISIBLE);
            //取消部门抄送人图标
            departCancelIcon =(ImageView)departHeadView.findViewById(R.id.img_cancel);

            // Records this row's measured height before a draw into headHeight, which all
            // holders share, and stops listening once a height is known. Returning true lets the draw go ahead.
            rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
                @Override
                public boolean onPreDraw() {
                    headHeight = rootView.getMeasuredHeight();
                    if (headHeight > 0) {
                        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }
    }

}
