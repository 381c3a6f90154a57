/*
 * Adapter for mail autocomplete suggestions that narrows the list as the user types. The first
 * filter pass copies the constructor's list into originalItems, and every later pass filters that
 * copy, so narrowed results never shrink the source. publishResults replaces the displayed items
 * with the pass's result and refreshes the view.
 */
package com.xm258.mail2.adapter;

import android.app.Activity;
import android.widget.Filter;
import android.widget.Filterable;

import com.xm258.R;
import com.xm258.mail2.common.basic.adapter.base.CommonAdapter;
import com.xm258.mail2.common.basic.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends CommonAdapter<String> implements Filterable {
    private List<String> filteredItems;
    /**
     * Full snapshot taken lazily on the first filter; later changes to the constructor's list are
     * not seen by filtering.
     */
    private ArrayList<String> originalItems;
    private AutoCompleteFilter filter;

    public AutoCompleteAdapter(List<String> list, Activity activity) {
        super(list, activity, R.layout.item_mail2_auto);
        filteredItems = list;
    }

    @Override
    public void bindItem(ViewHolder holder, int position, String item) {
        holder.setText(R.id.mail_suffix, item);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AutoCompleteFilter();
        }
        return filter;
    }

    private class AutoCompleteFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (originalItems == null) {
                originalItems = new ArrayList<>(filteredItems);
            }
            // Null or empty input shows the whole snapshot.
            if (constraint == null || constraint.length() == 0) {
                List<String> list = originalItems;
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                // Only the typed text is lowercased, so typing "Q" becomes "q" and matches
                // "qq.com" but not an item stored as "QQ.com".
                String prefixString = constraint.toString().toLowerCase();
                ArrayList<String> unfilteredValues = originalItems;
                int count = unfilteredValues.size();
                ArrayList<String> newValues = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    String item = unfilteredValues.get(i);
                    if (item != null && item.startsWith(prefixString)) {
                        newValues.add(item);
                    }
                }
                filterResults.values = newValues;
                filterResults.count = newValues.size();
            }

            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            items = (List<String>) filterResults.values;
            // An empty result invalidates the list instead of just notifying a change.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
