/*
 * Lists the sift fields not yet selected, one title per row. Taps on a title are reported with the
 * row's current adapter position through an optional OnItemClickListener. setSiftFields replaces
 * the list and redraws all rows; this list has no drag support.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.model.bean.SiftField;

import java.util.List;

public class CRMFieldsSiftUnSelectedAdapter extends RecyclerView.Adapter {

    private List<SiftField> siftFields;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContentViewHolder((UnSelectedContentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    public CRMFieldsSiftUnSelectedAdapter(List<SiftField> fields) {
        this.siftFields = fields;
    }

    public void setSiftFields(List<SiftField> fields) {
        this.siftFields = fields;
        super.notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public UnSelectedContentViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sift_field_unselected, parent, false);
        return new UnSelectedContentViewHolder(itemView);
    }

    public void bindContentViewHolder(UnSelectedContentViewHolder holder, int position) {
        // The passed position is not used; bind reads the holder's own adapter position instead.
        holder.bind();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return siftFields == null ? 0 : siftFields.size();
    }

    public SiftField getField(int position) {
        return siftFields.get(position);
    }

    public class UnSelectedContentViewHolder extends RecyclerView.ViewHolder {

        private TextView selectView;

        public UnSelectedContentViewHolder(View view) {
            super(view);
            selectView = view.findViewById(R.id.iv_unselected_item_select);
            // The listener is looked up at click time, so setItemClickListener takes effect even
            // after rows are built.
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getAdapterPosition tracks the row's current place in the adapter. It may
                        // be NO_POSITION (-1) if the data changed and layout has not caught up.
                        itemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }

        public void bind() {
            // This uses the same position source as clicks, so the shown title and the reported
            // index refer to the same item.
            int position = getAdapterPosition();
            SiftField field = getField(position);
            selectView.setText(field.getFieldTitle());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
