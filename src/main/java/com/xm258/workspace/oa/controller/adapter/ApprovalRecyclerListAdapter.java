/*
 * Shows an approval workflow as a list of approvers, optionally framed by one header view and one
 * footer view, and lets the user delete or reorder approvers when editable. The header takes
 * adapter position 0 and the footer follows the last item, so getItemViewType, getDataPosition,
 * onItemDismiss and onItemMove shift positions by one when a header is present. Binding parses the
 * approver's uid, tags the row with it, and loads the user and their departments asynchronously;
 * each callback checks the tag so that a recycled row is not filled with stale data. onItemDismiss
 * and onItemMove serve as the touch-helper hooks, and deletions are also reported to an optional
 * ItemDeletedListener.
 */
package com.xm258.workspace.oa.controller.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;
import com.xm258.workspace.oa.utils.ApprovalUtils;
import com.xm258.workspace.oa.view.helper.ItemTouchHelperAdapter;
import com.xm258.workspace.oa.view.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApprovalRecyclerListAdapter extends RecyclerView.Adapter
                         implements ItemTouchHelperAdapter {
    /**
     * Holds data items only, with no header or footer, so a data index equals the adapter position
     * minus 1 when a header is set.
     */
    private final List<ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo> items = new ArrayList<>();

    private View headerView;
    private View footerView;

    private boolean editable;
    /**
     * When true, each row also shows its update time and status; when false, those views are
     * hidden and the name and department are centered vertically.
     */
    private boolean showStatus;
    private Context context;


    public ApprovalRecyclerListAdapter(Context context, boolean editable, boolean showStatus) {
        this.editable = editable;
        this.showStatus = showStatus;
        this.context = context;
    }

    public void setHeader(View header) {
        this.headerView = header;
        // Announces a new row at adapter position 0, where getItemViewType now reports the header.
        this.notifyItemInserted(0);
    }

    public void setFooter(View footer) {
        this.footerView = footer;
        // The footer comes after all items, one position further on when a header takes position
        // 0; for example, 3 items with a header put the footer at 4.
        if (headerView != null) {
            this.notifyItemInserted(items.size() + 1);
        } else {
            this.notifyItemInserted(items.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for the header, 1 for an approver row and 2 for the footer.
        int result = 1;
        // With a header and 3 items, position 0 gives 0, positions 1 to 3 give 1, and position 4
        // gives 2 if a footer is set; without a header, the footer sits at position 3.
        if (headerView != null || footerView != null) {
            if (headerView != null && position == 0) result = 0;
            else if (footerView != null && ((headerView != null && position == items.size() + 1) || headerView == null && position == items.size())) result = 2;
        }
        return result;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // Uses the layout position and removes the header's slot, so layout position 1 with a
        // header maps to item 0.
        int position = holder.getLayoutPosition();
        if (headerView != null || footerView != null) {
            if (headerView != null) position -= 1;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int result = items.size();
        if (headerView != null) ++result;
        if (footerView != null) ++result;
        return result;
    }

    public void setItems(List<ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo> items) {
        this.items.clear();
        // The adapter keeps its own copy of the elements; null or an empty list just clears it,
        // and a full refresh follows in both cases.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo> getItems() {
        return items;
    }

    class WorkflowViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder {
        public RelativeLayout root;
        public UserIconImageView avatar;
        public TextView nameText;
        public TextView departText;
        public TextView timeText;
        public TextView statusText;
        public ImageView deleteButton;
        // 切换移动的指示图标;
        public View cutArrow;
        public TextView fixedText;
        public WorkflowViewHolder(View view) {
            super(view);
            // Header and footer views get holders without these lookups, so the fields stay null
            // for them; bindViewHolder never binds those positions.
            if (view != headerView && view != footerView) {
                root = (RelativeLayout) view.findViewById(R.id.rl_approval_workflow);
                avatar = (UserIconImageView) view.findViewById(R.id.circle_image_head);
                nameText = (TextView) view.findViewById(R.id.tv_workflow_name);
                departText = (TextView) view.findViewById(R.id.tv_workflow_depart);
                timeText = (TextView) view.findViewById(R.id.tv_workflow_time);
                statusText = (TextView) view.findViewById(R.id.tv_workflow_status);
                deleteButton = (ImageView) view.findViewById(R.id.tv_workflow_delete);
                cutArrow = view.findViewById(R.id.tv_cut_arrow);
                fixedText = (TextView) view.findViewById(R.id.tv_approver_fixed);
            }
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }

    public WorkflowViewHolder createWorkflowViewHolder(ViewGroup parent, int viewType) {
        // The same header or footer View instance is wrapped each time a holder of that type is
        // created.
        if (headerView != null && viewType == 0) return new WorkflowViewHolder(headerView);
        if (footerView != null && viewType == 2) return new WorkflowViewHolder(footerView);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approval_detail_workflow, parent, false);
        return new WorkflowViewHolder(v);
    }

    public void bindViewHolder(final WorkflowViewHolder holder, int position) {
        // Header and footer positions have nothing to bind.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 2) return;
        final int pos = getDataPosition(holder);
        final ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo item = items.get(pos);
        bindItem(holder, item);
    }

    private void bindItem(final WorkflowViewHolder holder, final ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo item) {
        // getUid must hold a decimal number, or parseLong throws NumberFormatException.
        final Long uid = Long.parseLong(item.getUid());
        // The tag records which approver this holder currently shows; the async callbacks compare
        // it with their own id and drop results for a holder that has since been rebound.
        holder.itemView.setTag(uid);

        ApprovalUtils.loadUserInfo(uid, new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(final DBUserInfo user) {
                if (user != null) {
                    // All of the view setup below, including the delete and fixed markers, runs
                    // only after a non-null user arrives for the uid still tagged on the row.
                    if (holder.itemView.getTag().equals(user.getId())) {
                        ApprovalUtils.displayUserAvatar(holder.avatar,user.getId().longValue());
                        if (showStatus) {
                                ApprovalUtils.loadUserDepartments(Long.parseLong(item.getUid()), new DMListener<List<DBDepartment>>() {
                                    @Override
                                    public void onFinish(final List<DBDepartment> departs) {
                                        if (!uid.equals(holder.itemView.getTag())) return;
                                        holder.nameText.setText(user.getUsername());
                                        if (departs != null && departs.size() > 0) {
                                            // Fixed approvers get a suffix after the department
                                            // name, or after the unassigned label when no
                                            // department is found.
                                            if (item.is_fix()) {
                                                holder.departText.setText("(" + departs.get(0).getDept_name() + " - 固定审批人)");
                                            } else {
                                                holder.departText.setText("(" + departs.get(0).getDept_name() + ")");
                                            }
                                        } else {
                                            if (item.is_fix()) {
                                                holder.departText.setText("(未分配 - 固定审批人)");
                                            } else {
                                                holder.departText.setText("(未分配)");
                                            }
                                        }
                                    }
                                });

                            // An update time of 0 or less shows nothing, and the text is cleared
                            // so a recycled row does not keep an old time.
                            if (item.getUpdate_time() > 0) {
                                String time = CommonUtils.formatDateHourMinute(item.getUpdate_time());
                                holder.timeText.setText(time);
                            } else {
                                holder.timeText.setText("");
                            }

                            // The status code is looked up by its string form to get both its
                            // display name and its icon resource.
                            String status = ApprovalStatusENum.statusOf(String.valueOf(item.getStatus())).getName();
                            Drawable statusDrawable = context.getResources().getDrawable(ApprovalStatusENum.statusOf(String.valueOf(item.getStatus())).getDrawable());
                            statusDrawable.setBounds(0,0,statusDrawable.getMinimumWidth(),statusDrawable.getMinimumHeight());
                            holder.statusText.setCompoundDrawablesWithIntrinsicBounds(statusDrawable,null,null,null);
                            // With a description, the text reads "name:description"; for example,
                            // the status name "Done" with the description "ok" gives "Done:ok".
                            if (TextUtils.isEmpty(item.getDescription())) {
                                holder.statusText.setText(status);
                            } else {
                                holder.statusText.setText(status + ":" + item.getDescription());
                            }
                            holder.timeText.setVisibility(View.VISIBLE);
                            holder.statusText.setVisibility(View.VISIBLE);
                        } else {
                            holder.nameText.setText(user.getUsername());

                            ApprovalUtils.loadUserDepartments(Long.parseLong(item.getUid()), new DMListener<List<DBDepartment>>() {
                                @Override
                                public void onFinish(List<DBDepartment> departs)  {
                                    if (!uid.equals(holder.itemView.getTag())) return;
                                    // Only the first department is shown; an empty name clears the
                                    // text, and an empty list shows the unassigned label.
                                    if (departs.size() > 0) {
                                        String deptname = departs.get(0).getDept_name();
                                        if (!TextUtils.isEmpty(deptname)) {
                                            holder.departText.setText("(" + deptname + ")");
                                        } else {
                                            holder.departText.setText("");
                                        }
                                    } else {
                                        holder.departText.setText("(未分配)");
                                    }
                                }
                            });
                            holder.nameText.setGravity(Gravity.CENTER_VERTICAL);
                            holder.departText.setGravity(Gravity.CENTER_VERTICAL);
                            holder.timeText.setVisibility(View.GONE);
                            holder.statusText.setVisibility(View.GONE);
                        }

                        if (editable) {
                            if (item.is_fix()) {
                                // INVISIBLE rather than GONE keeps the button's space in the
                                // layout while hiding it for a fixed approver.
                                holder.deleteButton.setVisibility(View.INVISIBLE);
                                holder.fixedText.setVisibility(View.VISIBLE);
                            } else {
                                holder.fixedText.setVisibility(View.GONE);
                                holder.deleteButton.setVisibility(View.VISIBLE);
                                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The adapter position is read at click time and shifted
                                        // past the header; NO_POSITION (-1) is left as it is, and
                                        // onItemDismiss ignores -1.
                                        int pos = holder.getAdapterPosition();
                                        if (headerView != null && pos != RecyclerView.NO_POSITION) pos -= 1;
                                        ApprovalRecyclerListAdapter.this.onItemDismiss(pos);
                                    }
                                });
                            }
                            holder.cutArrow.setVisibility(View.VISIBLE);
                        } else {
                            holder.deleteButton.setVisibility(View.GONE);
                            holder.cutArrow.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives the data index, not the adapter position, of each item removed by onItemDismiss.
     */
    public interface ItemDeletedListener {
        void onItemDeleted(int position);
    }

    private ItemDeletedListener deleteListener;

    @Override
    public void onItemDismiss(int position) {
        // Out-of-range positions, including -1, are ignored.
        if (position != -1 && position < items.size()) {
            items.remove(position);
            // position is a data index, but the RecyclerView must be told the adapter position,
            // which is one higher when a header is set.
            notifyItemRemoved(headerView != null ? position + 1 : position);
            if (deleteListener != null) {
                deleteListener.onItemDeleted(position);
            }
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // fromPosition and toPosition are adapter positions, and subtracting the header offset
        // gives data indices; with a header, moving from 2 to 3 swaps items 1 and 2.
        int offset = headerView != null ? 1 : 0;
        Collections.swap(items, fromPosition - offset, toPosition - offset);
        notifyItemMoved(fromPosition, toPosition);
        // Always reports the move as done.
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((WorkflowViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWorkflowViewHolder(parent, viewType);
    }
}
