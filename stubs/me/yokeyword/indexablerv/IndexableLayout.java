/*
 * Stand-in for indexablerv's IndexableLayout (not served by any registry): a RecyclerView showing
 * an IndexableAdapter's title and content rows, with a bar of the index letters on the right;
 * touching a letter scrolls to its group and shows the letter in the centre of the list.
 * Written from this project's callers.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private IndexableAdapter<?> indexableAdapter;
    private int compareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        for (int i = 0; i < LETTERS.length(); i++) {
            TextView letter = new TextView(context);
            letter.setText(String.valueOf(LETTERS.charAt(i)));
            letter.setTextSize(10);
            letter.setGravity(Gravity.CENTER);
            letter.setPadding((int) (6 * density), 0, (int) (6 * density), 0);
            indexBar.addView(letter);
        }
        indexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int letterIndex = (int) (event.getY() / Math.max(1, v.getHeight()) * LETTERS.length());
                letterIndex = Math.max(0, Math.min(LETTERS.length() - 1, letterIndex));
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    overlay.setVisibility(GONE);
                } else {
                    scrollToIndex(String.valueOf(LETTERS.charAt(letterIndex)));
                }
                return true;
            }
        });
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        overlay = new TextView(context);
        overlay.setTextSize(36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        int size = (int) (72 * density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    private void scrollToIndex(String index) {
        overlay.setText(index);
        overlay.setVisibility(VISIBLE);
        if (indexableAdapter == null) {
            return;
        }
        List<? extends EntityWrapper<?>> rows = indexableAdapter.getRows();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isTitle() && rows.get(i).getIndex().equals(index)) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** How entities of a group are ordered (kept; the groups sort by the index field). */
    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    /** Shows the touched index letter in the centre of the list. */
    public void setOverlayStyle_Center() {
        ((LayoutParams) overlay.getLayoutParams()).gravity = Gravity.CENTER;
        overlay.requestLayout();
    }

    public <T> void setAdapter(final IndexableAdapter<T> adapter) {
        indexableAdapter = adapter;
        final RecyclerView.Adapter<RecyclerView.ViewHolder> rowsAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return adapter.getRows().get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_TITLE) {
                    return adapter.onCreateTitleViewHolder(parent);
                }
                final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            adapter.onContentClick(v, position);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getAdapterPosition();
                        return position != RecyclerView.NO_POSITION && adapter.onContentLongClick(v, position);
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                EntityWrapper<T> row = adapter.getRows().get(position);
                if (row.isTitle()) {
                    adapter.onBindTitleViewHolder(holder, row.getIndex());
                } else {
                    adapter.onBindContentViewHolder(holder, row.getData());
                }
            }

            @Override
            public int getItemCount() {
                return adapter.getRows().size();
            }
        };
        adapter.setChangeObserver(new Runnable() {
            @Override
            public void run() {
                rowsAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(rowsAdapter);
    }
}
