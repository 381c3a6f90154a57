/*
 * Binds roster entries into a letter-grouped RecyclerView from the indexablerv library. The
 * library calls the title binders with each index string and the content binders with each
 * DBRosterEntity. Content rows show the user name, a leave tag when the entry is leaved, and a
 * verify button only for outer entries. Tapping that button passes the bound entity to the
 * listener set through setClickListener, which may be set at any time or not at all.
 */
package com.xm258.hr.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.hr.model.database.entity.DBRosterEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

@SuppressLint("InflateParams")
public class RosterAdapter extends IndexableAdapter<DBRosterEntity> {
    private Context context;

    private OnClickVerificationBtnListener clickListener;

    public void setClickListener(OnClickVerificationBtnListener clickListener) {
        this.clickListener = clickListener;
    }

    public RosterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_index_view_title, parent, false);
        return new TitleViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_view_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        TitleViewHolder vh = (TitleViewHolder) holder;
        vh.indexView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final DBRosterEntity data) {
        ContentViewHolder vh = (ContentViewHolder) holder;

        // Visibility is set in both branches because holders are recycled; without the else branch
        // a reused row would keep the button or tag of the entry bound before it.
        if (data.isOuter()) {
            vh.verifyButton.setVisibility(View.VISIBLE);
        } else {
            vh.verifyButton.setVisibility(View.GONE);
        }

        if (data.isLeaved()) {
            vh.leaveTag.setVisibility(View.VISIBLE);
        } else {
            vh.leaveTag.setVisibility(View.GONE);
        }

        vh.nameView.setText(data.getUsername());
        // A new listener is attached on each bind, so a click reports the entity shown now and not
        // one from an earlier bind of this recycled holder. The null check runs at click time, so
        // a listener set after binding still takes effect.
        vh.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(data);
                }
            }
        });
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView indexView;

        TitleViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView leaveTag;
        Button verifyButton;

        ContentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.index_content_name);
            leaveTag = (TextView) itemView.findViewById(R.id.leave_tag);
            verifyButton = (Button) itemView.findViewById(R.id.verificationBtn);
        }
    }

    public interface OnClickVerificationBtnListener {
        public void onClick(DBRosterEntity rosterEntity);
    }
}
