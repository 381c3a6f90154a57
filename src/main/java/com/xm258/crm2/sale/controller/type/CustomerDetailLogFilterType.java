/*
 * Renders the log filter header with a time picker and a sort option list. The chosen time is held
 * in selectedTime, where 0 means none, and the chosen option in sortOption, where null means none.
 * Every pick, reset or clear rebuilds the summary text and reports both values to the listener.
 * The option list comes from SaleTabUtils for the current filterType and is rebuilt on each tap,
 * so setFilterType takes effect the next time the list opens. The choices live on the delegate,
 * not on the item, so they survive rebinding.
 */
package com.xm258.crm2.sale.controller.type;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.xm258.R;
import com.xm258.crm2.sale.constant.CustomerLogSortModelOption;
import com.xm258.crm2.sale.model.vo.LogConditionHeadModel;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.telnozo.view.pickerview.NewTimePickerView;
import com.telnozo.view.pickerview.listener.OnDismissedCallback;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @描述：筛选条件 此处使用的是selectedTime
 */

public class CustomerDetailLogFilterType implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<Object> {

    private Context context;
    private CRMListDialog dialog;
    private String timeFormat = "";
    private long selectedTime;   // 时间戳
    private List<ListDialogModel> options;
    private CustomerLogSortModelOption sortOption;
    /**
     * Defaults to SALE and is read only when the sort list is opened.
     */
    private FilterType filterType = FilterType.SALE;

    private OnCustomerLogSortConditionChangeListener listener;

    public CustomerDetailLogFilterType(Context context, OnCustomerLogSortConditionChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_crm_fragment_filter_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof LogConditionHeadModel;
    }

    @Override
    public void convert(final ViewHolder holder, Object t, int position) {
        holder.setText(R.id.tv_filter_module_content_1, "");
        holder.setText(R.id.tv_filter_module_content_2, "");
        holder.c(R.id.tv_filter_module_content_1, Color.parseColor(selectedTime == 0 ? "" : ""));
        holder.c(R.id.tv_filter_module_content_2, Color.parseColor(sortOption == null ? "" : ""));

        holder.setOnClickListener(R.id.layout_filter_module_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.c(R.id.tv_filter_module_content_1, Color.parseColor(""));
                holder.setImageResource(R.id.iv_filter_module_icon_1, R.drawable.log_arrow_down);
                // The picker starts at the stored time, or at the current time when selectedTime
                // is 0.
                NewTimePickerView timePickerView = NewTimePickerView.show(context, selectedTime == 0 ? System.currentTimeMillis() : selectedTime, true, timeFormat, date -> {
                            holder.setImageResource(R.id.iv_filter_module_icon_1, R.drawable.log_arrow_up);

                            selectedTime = date.getTime();
                            String timeText = TimeUtils2.formatPickerTime(selectedTime, timeFormat);
                            // The summary is the formatted time, a space, then the option name
                            // when an option is set.
                            if (sortOption != null) {
                                timeText = timeText + " " + sortOption.getName();
                            }
                            showConditionText(holder, timeText);
                        }
                );

                // Runs on every dismissal and turns the arrow icon back up.
                timePickerView.setDismissCallback((OnDismissedCallback) o -> {
                    if (selectedTime == 0) {
                        holder.c(R.id.tv_filter_module_content_1, Color.parseColor(""));
                    }
                    holder.setImageResource(R.id.iv_filter_module_icon_1, R.drawable.log_arrow_up);
                });

                // Reset clears only the time. The summary keeps the option name, or becomes empty
                // and hides the tips row.
                timePickerView.setOnResetInterface(() -> {
                    selectedTime = 0;

                    String timeText = sortOption != null ? sortOption.getName() : "";
                    showConditionText(holder, timeText);
                });
            }
        });

        holder.setOnClickListener(R.id.layout_filter_module_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.c(R.id.tv_filter_module_content_2, Color.parseColor(""));
                holder.setImageResource(R.id.iv_filter_module_icon_2, R.drawable.log_arrow_down);

                // Fetched again on each tap for the current filterType.
                options = SaleTabUtils.getLogSortOptions(filterType);

                dialog = new CRMListDialog(context);
                dialog.setData(options);

                // Marks the entry whose id equals the stored option code. With no option chosen,
                // the entries keep the colours the list came with.
                if (sortOption != null) {
                    for (int i = 0; i < options.size(); i++) {
                        if (sortOption.getCode() == options.get(i).id) {
                            options.get(i).textColor = R.color.blue_dark;
                        } else {
                            options.get(i).textColor = R.color.black;
                        }
                    }
                }
                dialog.setDialogOnItemClickListener(new CRMListDialog.DialogOnItemCLickListener() {


                    @Override
                    public void onItemClick(int arg1) {
                        holder.setImageResource(R.id.iv_filter_module_icon_2, R.drawable.log_arrow_up);
                        dialog.dismiss();

                        // Maps the tapped entry's id back to an option through its code.
                        sortOption = CustomerLogSortModelOption.getValueOfCode(options.get(arg1).id);
                        String timeText = "";
                        if (selectedTime != 0) {
                            timeText = TimeUtils2.formatPickerTime(selectedTime, timeFormat) + " ";
                        }

                        // LogCancel is stored as the option but left out of the summary. If no
                        // time is set either, the summary is empty and the tips row is hidden.
                        if (sortOption != CustomerLogSortModelOption.LogCancel) {
                            timeText += sortOption.getName();
                        } else {
                            holder.c(R.id.tv_filter_module_content_2, Color.parseColor(""));
                        }
                        showConditionText(holder, timeText);

                    }
                });

                // Fires after every dismissal, including the dismiss in the item click handler
                // above.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (sortOption == null) {
                            holder.c(R.id.tv_filter_module_content_2, Color.parseColor(""));
                        }
                        holder.setImageResource(R.id.iv_filter_module_icon_2, R.drawable.log_arrow_up);
                    }
                });

                dialog.show();
            }
        });

        // Clears both values and notifies directly instead of going through showConditionText,
        // because the tips row is hidden first.
        holder.setOnClickListener(R.id.iv_condition_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setVisible(R.id.layout_sort_tips, false);
                selectedTime = 0;
                sortOption = null;
                holder.c(R.id.tv_filter_module_content_1, Color.parseColor(selectedTime == 0 ? "" : ""));
                holder.c(R.id.tv_filter_module_content_2, Color.parseColor(sortOption == null ? "" : ""));

                notifyConditionChanged(selectedTime, sortOption);
            }
        });
    }

    /**
     * Reports the current fields rather than arguments, so callers must update selectedTime and
     * sortOption before calling it.
     */
    private void showConditionText(ViewHolder holder, final String timeText) {
        if (TextUtils.isEmpty(timeText)) {
            holder.setVisible(R.id.layout_sort_tips, false);
        } else {
            holder.setVisible(R.id.layout_sort_tips, true);
            holder.setText(R.id.tv_condition_text, String.format("", timeText));
        }
        notifyConditionChanged(selectedTime, sortOption);
    }

    private void notifyConditionChanged(long selectedTime, CustomerLogSortModelOption sortOption) {
        if (listener != null) {
            listener.onCustomerLogSortConditionChange(selectedTime, sortOption);
        }
    }

    public interface OnCustomerLogSortConditionChangeListener {
        void onCustomerLogSortConditionChange(long time, CustomerLogSortModelOption sortOption);
    }

    /**
     * The value is passed to SaleTabUtils.getLogSortOptions to choose which option list is shown.
     */
    public enum FilterType implements Serializable {
        SALE, SERVICE, BUSINESS
    }
}
