/*
 * Stand-in for flyco dialog's NormalListDialog (not served by any registry): a centred dialog
 * with an optional title bar and one row per item; tapping an item calls back its
 * OnOperItemClickL. The one-letter members keep the names that the callers use; no caller gives
 * others.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalListDialog extends BaseDialog<NormalListDialog> {
    private final String[] items;
    private boolean titleShow = true;
    private String title = "提示";
    private int titleBgColor = Color.parseColor("#303030");
    private int itemTextColor = Color.parseColor("#303030");
    private float itemTextSizeSp = 15f;
    private float cornerRadiusDp = 3f;
    private LayoutAnimationController layoutAnimation;
    private OnOperItemClickL onOperItemClickL;

    private LinearLayout root;
    private TextView titleView;
    private ListView listView;
    private BaseAdapter adapter;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        this.items = items == null ? new String[0] : items;
        widthScale(0.8f);
    }

    @Override
    public View onCreateView() {
        root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(mContext);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        titleView.setPadding(dp(18), dp(10), dp(18), dp(10));
        root.addView(titleView);
        listView = new ListView(mContext);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(18), dp(12), dp(18), dp(12));
                row.setTextColor(itemTextColor);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp);
                row.setText(items[position]);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        refresh();
    }

    private NormalListDialog refresh() {
        if (root != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(cornerRadiusDp));
            root.setBackgroundDrawable(background);
            titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
            titleView.setText(title);
            titleView.setBackgroundColor(titleBgColor);
            listView.setLayoutAnimation(layoutAnimation);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /** Shows or hides the title bar. */
    public NormalListDialog a(boolean isTitleShow) {
        titleShow = isTitleShow;
        return refresh();
    }

    /** The title. */
    public NormalListDialog a(String title) {
        this.title = title;
        return refresh();
    }

    /** The title bar's colour. */
    public NormalListDialog a(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return refresh();
    }

    /** The items' text colour. */
    public NormalListDialog b(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return refresh();
    }

    /** The items' text size in sp. */
    public NormalListDialog b(float itemTextSizeSp) {
        this.itemTextSizeSp = itemTextSizeSp;
        return refresh();
    }

    /** The corner radius in dp. */
    public NormalListDialog a(float cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
        return refresh();
    }

    /** The animation of the rows as the list shows (null for none). */
    public NormalListDialog layoutAnimation(LayoutAnimationController animation) {
        layoutAnimation = animation;
        return refresh();
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }
}
