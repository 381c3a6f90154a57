/*
 * Stand-in for indexablerv's IndexableAdapter (not served by any registry): sorts the entities
 * into index groups (A to Z by the first letter of IndexableEntity.getFieldIndexBy, # for the
 * rest), and has the subclass build and bind the title and content rows that an IndexableLayout
 * shows. Written from this project's callers.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class IndexableAdapter<T> {
    private final List<EntityWrapper<T>> rows = new ArrayList<>();
    private OnItemContentClickListener<T> contentClickListener;
    private OnItemContentLongClickListener<T> contentLongClickListener;
    private Runnable changeObserver;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    static String indexOf(Object entity) {
        String field = entity instanceof IndexableEntity
                ? ((IndexableEntity) entity).getFieldIndexBy() : String.valueOf(entity);
        if (field == null || field.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(field.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    static String keyOf(Object entity) {
        String field = entity instanceof IndexableEntity
                ? ((IndexableEntity) entity).getFieldIndexBy() : String.valueOf(entity);
        return field == null ? "" : field.toUpperCase(Locale.ROOT);
    }

    /** Sorts the entities into groups, shows them and then reports the rows to the listener. */
    public void setDatas(List<T> datas, OnDatasLoadedListener<T> listener) {
        List<EntityWrapper<T>> entities = new ArrayList<>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                entities.add(new EntityWrapper<>(indexOf(datas.get(i)), datas.get(i), i));
            }
        }
        Collections.sort(entities, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                boolean aHash = "#".equals(a.getIndex());
                boolean bHash = "#".equals(b.getIndex());
                if (aHash != bHash) {
                    return aHash ? 1 : -1;
                }
                int byIndex = a.getIndex().compareTo(b.getIndex());
                return byIndex != 0 ? byIndex : keyOf(a.getData()).compareTo(keyOf(b.getData()));
            }
        });
        rows.clear();
        String lastIndex = null;
        for (EntityWrapper<T> entity : entities) {
            if (!entity.getIndex().equals(lastIndex)) {
                lastIndex = entity.getIndex();
                rows.add(new EntityWrapper<T>(lastIndex, null, -1));
            }
            rows.add(entity);
        }
        if (changeObserver != null) {
            changeObserver.run();
        }
        if (listener != null) {
            listener.onFinished(new ArrayList<>(rows));
        }
    }

    List<EntityWrapper<T>> getRows() {
        return rows;
    }

    void setChangeObserver(Runnable observer) {
        changeObserver = observer;
    }

    void onContentClick(View view, int currentPosition) {
        EntityWrapper<T> row = rows.get(currentPosition);
        if (contentClickListener != null) {
            contentClickListener.onItemClick(view, row.getOriginalPosition(), currentPosition, row.getData());
        }
    }

    boolean onContentLongClick(View view, int currentPosition) {
        EntityWrapper<T> row = rows.get(currentPosition);
        return contentLongClickListener != null && contentLongClickListener.onItemLongClick(
                view, row.getOriginalPosition(), currentPosition, row.getData());
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    public void setOnItemContentLongClickListener(OnItemContentLongClickListener<T> listener) {
        contentLongClickListener = listener;
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemContentLongClickListener<T> {
        boolean onItemLongClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnDatasLoadedListener<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }
}
