/*
 * Lists roster entries and narrows them with an Android Filter. The constructor copies the given
 * list into entities, which stays the full set to search, while each filter result replaces the
 * adapter's displayed list. The empty view passed in is shown when a search finds nothing. Each
 * row shows the username, plus a tag when isLeaved is true or the button when the entry is outer
 * and not leaved.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.hr.model.database.entity.DBRosterEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IndexSearchAdapter extends CommonAdapter implements Filterable {

    /**
     * The copy is taken once in the constructor, so later changes to the caller's list are not
     * searched.
     */
    private List<DBRosterEntity> entities = new ArrayList<>();
    private TextView emptyView;

    public IndexSearchAdapter(Context context, List<DBRosterEntity> datas , TextView emptyView) {
        super(context, R.layout.item_index_view_content, datas);
        entities.clear();
        entities.addAll(datas);
        this.emptyView = emptyView;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<DBRosterEntity> result = new ArrayList<>();
                for (DBRosterEntity entity : entities) {
                    // An entry matches if the constraint is a case-sensitive substring of its
                    // first letter, header letters, pinyin or username. An empty constraint is
                    // contained in every string, so it brings back the whole list.
                    if (entity.getFirst_letter().contains(constraint) || entity.getHeader_letters().contains(constraint)
                            || entity.getPinyin().contains(constraint) || entity.getUsername().contains(constraint)) {
                        result.add(entity);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.count = result.size();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so the displayed list is replaced and the
                // empty view toggled here; INVISIBLE keeps the empty view's space in the layout.
                List<DBRosterEntity> filterList = (ArrayList<DBRosterEntity>) results.values;
                mDatas.clear();
                mDatas.addAll(filterList);
                if (results.count == 0){
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.INVISIBLE);
                }
                notifyDataSetChanged();
            }
        };

        return filter;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        this.bindEntity(holder, (DBRosterEntity) item, position);
    }

    protected void bindEntity(ViewHolder holder, DBRosterEntity entity, int position) {
        TextView name = (TextView) holder.getView(R.id.index_content_name);
        TextView tag = (TextView) holder.getView(R.id.leave_tag);
        Button add = (Button) holder.getView(R.id.verificationBtn);

        name.setText(entity.getUsername());
        // A leaved entry shows only the tag; for any other entry the button shows only when
        // isOuter is true.
        if (entity.isLeaved()) {
            tag.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.GONE);
            if (entity.isOuter()){
                add.setVisibility(View.VISIBLE);
            } else {
                add.setVisibility(View.GONE);
            }
        }
    }
}
