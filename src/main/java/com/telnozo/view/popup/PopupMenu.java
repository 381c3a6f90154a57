package com.telnozo.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows that drops down under a view: a tap on a row tells the item listener (the menu,
 * the row's position, its id, its title and its text view) and closes the menu; closing it in any
 * way tells the dismiss listener.
 */
public class PopupMenu {

    public interface OnItemClickListener {
        void onItemClick(PopupMenu menu, int position, int itemId, String title, TextView textView);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /** The style of a plain list, without the arrow over it. */
    public static final int STYLE_LIST = 1;

    private final Context context;
    private final int style;
    private final List<PopupMenuItem> items = new ArrayList<>();
    private Drawable background;
    private Drawable arrow;
    private OnItemClickListener itemClickListener;
    private OnDismissListener dismissListener;
    private PopupWindow window;

    public PopupMenu(Context context) {
        this(context, 0);
    }

    public PopupMenu(Context context, int style) {
        this.context = context;
        this.style = style;
    }

    public void addItem(PopupMenuItem item) {
        items.add(item);
    }

    public List<PopupMenuItem> getItems() {
        return items;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * The arrow drawn over the list, pointing at the view that it drops from.
     */
    public void setArrow(Drawable arrow) {
        this.arrow = arrow;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void show(View anchor) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (arrow != null && style != STYLE_LIST) {
            ImageView arrowView = new ImageView(context);
            arrowView.setImageDrawable(arrow);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(arrowView, params);
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackground(background != null ? background : new ColorDrawable(Color.WHITE));
        root.addView(list);
        for (int i = 0; i < items.size(); i++) {
            list.addView(rowView(items.get(i), i));
        }
        window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        window.showAsDropDown(anchor, Math.max(0, (anchor.getWidth() - widestItem()) / 2), 0);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    private int widestItem() {
        int widest = 0;
        for (PopupMenuItem item : items) {
            widest = Math.max(widest, item.getWidth());
        }
        return widest;
    }

    private View rowView(final PopupMenuItem item, final int position) {
        final TextView text = new TextView(context);
        text.setText(item.getTitle());
        text.setGravity(item.getGravity() | Gravity.CENTER_VERTICAL);
        text.setTextColor(item.getTextColor() != null ? item.getTextColor() : Color.parseColor("#333333"));
        if (item.getTextSize() > 0) {
            text.setTextSize(item.getTextSize());
        }
        if (item.getIcon() != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        }
        View row = item.getLabelView() != null ? item.getLabelView() : text;
        if (item.getBackgroundColor() != null) {
            row.setBackgroundColor(item.getBackgroundColor());
        }
        row.setPadding(row.getPaddingLeft() + 20, item.getPaddingTop(), row.getPaddingRight() + 20, item.getPaddingBottom());
        row.setLayoutParams(new LinearLayout.LayoutParams(
                item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                item.getHeight() > 0 ? item.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(PopupMenu.this, position, item.getId(), item.getTitle(), text);
                }
                dismiss();
            }
        });
        return row;
    }
}
