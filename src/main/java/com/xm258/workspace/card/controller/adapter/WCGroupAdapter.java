/*
 * A RecyclerView adapter for card groups with a drag handle and long-press support. Holder
 * creation wires listeners once. A long press reports the holder's current adapter position to an
 * optional listener, and any touch on the handle starts a drag through an optional
 * ItemTouchHelper. Binding sets the name, and system groups get an icon and are not
 * long-clickable. The list is used as given and is never changed here.
 */
package com.xm258.workspace.card.controller.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.workspace.card.model.db.bean.DBWCGroup;

import java.util.ArrayList;
import java.util.List;

public class WCGroupAdapter extends RecyclerView.Adapter{

    /**
     * The empty list is replaced by the constructor argument, which must be non-null because
     * getItemCount reads its size.
     */
    private List<DBWCGroup> groups = new ArrayList<>();
    /**
     * Must be set before drags can start. Without it, touches on the handle do nothing.
     */
    private ItemTouchHelper itemTouchHelper;
    private OnItemClickListener itemClickListener;

    public WCGroupAdapter(List<DBWCGroup> defaultGroups) {
        groups = defaultGroups;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createGroupHolder(parent, position);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ViewHolder createGroupHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crm_group_layout, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is created once per holder, so it reads getAdapterPosition at press time
        // rather than the position from a bind.
        holder.leftLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                return true;
            }
        });


        // Every touch event on the handle starts a drag without waiting for a long press.
        // Returning false leaves the event to other handlers.
        holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(holder);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindGroup((ViewHolder) holder, position);
    }

    public void bindGroup(ViewHolder holder, int position) {

        DBWCGroup group = groups.get(position);
        // A null entry leaves the row's views showing whatever they held before.
        if(group != null) {
            holder.contentText.setText(group.getName());
            // System groups show the type icon and turn off long-click, so the long-press listener
            // never fires for them. Custom groups turn it back on when a recycled row is rebound.
            if(group.getIs_system()) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.leftLayout.setLongClickable(false);
            } else {
                holder.typeIcon.setVisibility(View.GONE);
                holder.leftLayout.setLongClickable(true);
            }

        }
    }

    public interface OnItemClickListener {
        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    /**
     * The fields are private, but the enclosing adapter can still read them because this is an
     * inner class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout leftLayout;
        private TextView contentText;
        private ImageView typeIcon;
        private ImageView dragHandle;

        public ViewHolder(View itemView) {
            super(itemView);
            this.leftLayout = (RelativeLayout) itemView.findViewById(R.id.rl_left);
            this.contentText = (TextView) itemView.findViewById(R.id.tv_group_content);
            this.typeIcon = (ImageView) itemView.findViewById(R.id.iv_group_type);
            this.dragHandle = (ImageView) itemView.findViewById(R.id.iv_group_drag_move);
        }
    }
}
