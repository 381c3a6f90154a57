/*
 * Stand-in for flyco dialog's ActionSheetDialog (not served by any registry): a sheet at the
 * bottom of the screen with an optional title, one row per item and a cancel row; tapping an item
 * calls back its OnOperItemClickL, the cancel row closes the sheet. Written from this project's
 * callers.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
    private final String[] items;
    private boolean titleShow = true;
    private String title = "提示";
    private int titleColor = Color.parseColor("#8F8F8F");
    private float titleSizeSp = 11.5f;
    private int itemColor = Color.parseColor("#0068E5");
    private int cancelColor = Color.parseColor("#0068E5");
    private float cornerRadiusDp = 5f;
    private OnOperItemClickL onOperItemClickL;

    private TextView titleView;
    private LinearLayout card;
    private TextView cancel;
    private BaseAdapter adapter;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items == null ? new String[0] : items;
        widthScale(1f);
        setWindowGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), dp(10), dp(10), dp(10));

        card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(mContext);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(10), dp(12), dp(10), dp(12));
        card.addView(titleView);
        ListView listView = new ListView(mContext);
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
                row.setGravity(Gravity.CENTER);
                row.setPadding(dp(10), dp(14), dp(10), dp(14));
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
                row.setTextColor(itemColor);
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
        card.addView(listView);
        root.addView(card);

        cancel = new TextView(mContext);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(dp(10), dp(14), dp(10), dp(14));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        cancel.setText("取消");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        cancel.setLayoutParams(params);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }

    private GradientDrawable rounded() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#F7F7F7"));
        drawable.setCornerRadius(dp(cornerRadiusDp));
        return drawable;
    }

    @Override
    public void setUiBeforShow() {
        refresh();
    }

    private ActionSheetDialog refresh() {
        if (titleView != null) {
            titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeSp);
            card.setBackgroundDrawable(rounded());
            cancel.setBackgroundDrawable(rounded());
            cancel.setTextColor(cancelColor);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        titleShow = isTitleShow;
        return refresh();
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return refresh();
    }

    public ActionSheetDialog titleTextColor(int titleTextColor) {
        titleColor = titleTextColor;
        return refresh();
    }

    public ActionSheetDialog titleTextSize_SP(float titleTextSizeSp) {
        titleSizeSp = titleTextSizeSp;
        return refresh();
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        itemColor = itemTextColor;
        return refresh();
    }

    /** The colour of the cancel row's text. */
    public ActionSheetDialog cancelText(int cancelTextColor) {
        cancelColor = cancelTextColor;
        return refresh();
    }

    /** The corner radius in dp. */
    public ActionSheetDialog cornerRadius(float cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
        return refresh();
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }
}
