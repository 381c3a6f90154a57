/*
 * Shows customer groups in a RecyclerView where rows can be reordered by dragging an icon and user
 * groups can be long-pressed. Click and touch wiring happens once per holder at creation and uses
 * the holder's live adapter position. Each bind sets the group name and toggles the system-type
 * icon and long-press ability from the model. The listener and the ItemTouchHelper are optional
 * and are looked up when events fire.
 */
package com.xm258.crm2.sale.controller.adapter;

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
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;

import java.util.ArrayList;
import java.util.List;

public class CRMGroupAdapter extends RecyclerView.Adapter {


    private OnItemClickListener itemClickListener;
    /**
     * The constructor replaces this default list with the caller's list, which is shared rather
     * than copied; getItemCount reads its size directly.
     */
    private List<CustomerGroupModel> groups = new ArrayList<>();
    private ItemTouchHelper touchHelper;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    public CRMGroupAdapter(List<CustomerGroupModel> groups) {
        this.groups = groups;
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @SuppressLint("ClickableViewAccessibility")
    public ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crm_group_layout, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.leftLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemClickListener != null) {
                    // The position is read at press time, so the index follows any moves made by
                    // dragging.
                    itemClickListener.onItemLongClick(view, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        holder.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchHelper != null) {
                    // Any touch on the drag icon starts a drag at once, without waiting for a long
                    // press; returning false leaves the touch for other handlers.
                    touchHelper.startDrag(holder);
                }
                return false;
            }
        });
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        CustomerGroupModel model = groups.get(position);
        // With a null model, the row keeps whatever a recycled holder showed before.
        if (model != null) {
            holder.contentView.setText(model.name);
            //如果是系统分类，则不需要设置长按事件
            if (model.is_system) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                // A view that is not long-clickable does not fire onLongClick, so system groups
                // never reach the listener. The flag is set in both branches because holders are
                // reused across rows.
                holder.leftLayout.setLongClickable(false);
            } else {
                holder.typeIcon.setVisibility(View.GONE);
                holder.leftLayout.setLongClickable(true);
            }
        }
    }

    @Override

    public int getItemCount() {
        return groups.size();
    }

    public interface OnItemClickListener {
        void onItemLongClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout leftLayout;
        private TextView contentView;
        private ImageView typeIcon;
        private ImageView dragIcon;

        public ViewHolder(View view) {
            super(view);
            leftLayout = view.findViewById(R.id.rl_left);
            contentView = view.findViewById(R.id.tv_group_content);
            typeIcon = view.findViewById(R.id.iv_group_type);
            dragIcon = view.findViewById(R.id.iv_group_drag_move);
        }
    }
}
