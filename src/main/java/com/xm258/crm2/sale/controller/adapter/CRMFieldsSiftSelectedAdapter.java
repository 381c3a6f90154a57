/*
 * Lists the selected sift fields in a RecyclerView, with tap and drag-to-reorder hooks. Each row
 * shows a field title. Tapping the title reports the row's current adapter position to an
 * OnItemClickListener, and touching the drag handle asks an injected ItemTouchHelper to start
 * dragging that row. The listener and the helper are optional and are read when events fire, so
 * they can be set after rows exist. setSiftFields swaps in a whole new list and redraws every row.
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
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.SiftField;

import java.util.List;

public class CRMFieldsSiftSelectedAdapter extends RecyclerView.Adapter {

    private List<SiftField> siftFields = null;
    private OnItemClickListener itemClickListener;
    /**
     * Set after construction; while it is null, touching the handle does nothing.
     */
    private ItemTouchHelper touchHelper;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContentViewHolder((SelectedContentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    public CRMFieldsSiftSelectedAdapter(List<SiftField> fields) {
        this.siftFields = fields;
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSiftFields(List<SiftField> fields) {
        this.siftFields = fields;
        super.notifyDataSetChanged();
    }

    public SelectedContentViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sift_field_selected, parent, false);
        return new SelectedContentViewHolder(itemView);
    }

    public void bindContentViewHolder(SelectedContentViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return siftFields == null ? 0 : siftFields.size();
    }

    public SiftField getField(int position) {
        return siftFields.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SelectedContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView dragView;
        private TextView selectView;

        @SuppressLint("ClickableViewAccessibility")
        public SelectedContentViewHolder(View view) {
            super(view);
            selectView = view.findViewById(R.id.iv_selected_item_select);
            dragView = view.findViewById(R.id.iv_item_drag_move);
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getAdapterPosition gives the row's position at click time, not at bind
                        // time, so it stays correct after moves. It can be NO_POSITION (-1) while
                        // a layout is pending.
                        itemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
            dragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchHelper != null) {
                        // This runs on any touch event, including the first down, so a drag starts
                        // as soon as the handle is touched, with no long press.
                        touchHelper.startDrag(SelectedContentViewHolder.this);
                    }
                    // Returning false leaves the event for other handlers.
                    return false;
                }
            });
        }

        public void bind(int position) {
            SiftField field = getField(position);
            selectView.setText(field.getFieldTitle());
        }
    }
}
