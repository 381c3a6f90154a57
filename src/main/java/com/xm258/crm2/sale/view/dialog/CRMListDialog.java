package com.xm258.crm2.sale.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet at the bottom of the screen: one row per ListDialogModel, in the given order. A tap
 * on a row hands its index in the list to the DialogOnItemCLickListener; the listener decides
 * whether the dialog closes. A footer row with no text reads "取消".
 */
public class CRMListDialog extends Dialog {

    private final Context context;
    private List<ListDialogModel> items = new ArrayList<>();
    private DialogOnItemCLickListener listener;
    private final LinearLayout rows;

    public CRMListDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScrollView scrollView = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.parseColor("#F2F2F2"));
        scrollView.addView(rows);
        setContentView(scrollView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setItems(List<ListDialogModel> items) {
        this.items = items == null ? new ArrayList<ListDialogModel>() : items;
        buildRows();
    }

    public void setData(List<ListDialogModel> items) {
        setItems(items);
    }

    public void setModels(List<ListDialogModel> items) {
        setItems(items);
    }

    public void setDialogModels(List<ListDialogModel> items) {
        setItems(items);
    }

    public List<ListDialogModel> getItems() {
        return items;
    }

    public void setOnItemClickListener(DialogOnItemCLickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(DialogOnItemCLickListener listener) {
        this.listener = listener;
    }

    public void setDialogOnItemClickListener(DialogOnItemCLickListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are built again on each show, so colours changed on the models after setItems show.
     */
    @Override
    public void show() {
        buildRows();
        super.show();
    }

    private void buildRows() {
        rows.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final ListDialogModel model = items.get(i);
            final int index = i;
            TextView row = new TextView(context);
            String text = model.textContent;
            if (model.isFooter && TextUtils.isEmpty(text)) {
                text = "取消";
            }
            row.setText(text);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize > 0 ? model.textSize : 15);
            if (model.textColor != 0) {
                row.setTextColor(context.getResources().getColor(model.textColor));
            }
            row.setBackgroundColor(Color.WHITE);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    model.isHeader ? 60 : 50, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    model.isFooter ? 6 : (i == 0 ? 0 : 0.5f), context.getResources().getDisplayMetrics());
            params.topMargin = gap;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            rows.addView(row, params);
        }
    }

    public interface DialogOnItemCLickListener {
        void onItemClick(int index);
    }
}
