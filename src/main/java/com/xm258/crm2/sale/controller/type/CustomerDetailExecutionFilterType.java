/*
 * Renders a filter header row with two controls, a time picker and a form list, and keeps both
 * choices in one shared FilterCondition. Each pick, reset or clear rebuilds the summary text
 * through showConditionText and then passes the condition to the listener, with the current
 * formClassId stamped in. The form list is fetched asynchronously for formClassId on every tap and
 * wrapped with a header entry at index 0 and a footer entry at the end. The last bound holder is
 * kept so resetWithFormClassId can clear the views from outside convert.
 */
package com.xm258.crm2.sale.controller.type;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.xm258.R;
import com.xm258.common.db.bean.DBForm;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.model.vo.CusDelExecutionFilterModel;
import com.xm258.crm2.sale.view.dialog.CRMListDialog;
import com.xm258.crm2.sale.view.dialog.ListDialogModel;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.telnozo.view.pickerview.NewTimePickerView;
import com.telnozo.view.pickerview.listener.OnDismissedCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerDetailExecutionFilterType implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<Object> {

    private final Context context;
    private CRMListDialog dialog;
    private String timeFormat = "";
    /**
     * Rebuilt on every tap of the second control: header (id -1), then one entry per form, then
     * footer (id -2).
     */
    private List<ListDialogModel> options = new ArrayList<>();
    private int formClassId;
    /**
     * Shared by the time picker, form list and clear handlers. clearCondition replaces it with a
     * new instance instead of zeroing its fields, so an instance already passed to the listener
     * keeps its values.
     */
    private FilterCondition condition = new FilterCondition();
    /**
     * Null until the row is first bound. clearCondition allows for this by skipping the view
     * updates.
     */
    private ViewHolder holder;

    private ExecutionFilterConditionChangeListener listener;

    public CustomerDetailExecutionFilterType(Context context, ExecutionFilterConditionChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFormClassId(int formClassId) {
        this.formClassId = formClassId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_crm_fragment_filter_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof CusDelExecutionFilterModel;
    }

    @Override
    public void convert(final ViewHolder holder, Object t, int position) {
        // Stored so that resetWithFormClassId can reach these views later.
        this.holder = holder;
        holder.setText(R.id.tv_filter_module_content_1, "");
        holder.setText(R.id.tv_filter_module_content_2, "");

        holder.setOnClickListener(R.id.layout_filter_module_1, v -> {
            holder.c(R.id.tv_filter_module_content_1, Color.parseColor(""));
            holder.setImageResource(R.id.iv_filter_module_icon_1, R.drawable.log_arrow_down);
            // The picker opens at the stored time, or at the current time when timeMillis is 0,
            // which means no time is chosen.
            NewTimePickerView timePickerView = NewTimePickerView.show(context, condition.timeMillis == 0 ? System.currentTimeMillis() : condition.timeMillis, true, timeFormat, new NewTimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    holder.setImageResource(R.id.iv_filter_module_icon_1, R.drawable.log_arrow_up);

                    condition.timeMillis = date.getTime();
                    String timeText = TimeUtils2.formatPickerTime(condition.timeMillis, timeFormat);
                    // The summary is the formatted time, a space, then the form title. A null
                    // title means no form is chosen.
                    if (condition.formTitle != null) {
                        timeText = timeText + " " + condition.formTitle;
                    }
                    showConditionText(holder, timeText);
                }
            });

            // Runs on every dismissal, so the arrow icon turns back up whether or not a time was
            // picked.
            timePickerView.setDismissCallback((OnDismissedCallback) o -> {
                if (condition.timeMillis == 0) {
                    holder.c(R.id.tv_filter_module_content_1, Color.parseColor(""));
                }

                holder.setImageResource(R.id.iv_filter_module_icon_1, R.drawable.log_arrow_up);
            });

            timePickerView.setOnResetInterface(new NewTimePickerView.OnResetInterface() {
                @Override
                public void onReset() {
                    // Zero marks the time as unset. The summary then falls back to the title
                    // alone, or to empty text, which hides the tips row.
                    condition.timeMillis = 0;

                    showConditionText(holder, condition.formTitle != null ? condition.formTitle : "");
                }
            });
        });

        holder.setOnClickListener(R.id.layout_filter_module_2, v -> {
            holder.c(R.id.tv_filter_module_content_2, Color.parseColor(""));
            holder.setImageResource(R.id.iv_filter_module_icon_2, R.drawable.log_arrow_down);

            // Forms are fetched again on each tap, so the list matches the current formClassId.
            // The callback treats the result as a list of DBForm.
            FormDataManager.getInstance().getFormByFormClassId(formClassId, new DMListener() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onFinish(Object o) {
                    List<DBForm> formList = (List<DBForm>) o;
                    // The list is reused across taps, so it is cleared first; without this,
                    // entries from earlier taps would pile up.
                    options.clear();
                    for (int i = 0; i < formList.size(); i++) {
                        ListDialogModel model = new ListDialogModel();
                        // The long id is narrowed to int, so an id outside int range would wrap to
                        // a different value.
                        model.id = (int) (long) formList.get(i).getId();
                        model.textContent = formList.get(i).getTitle();
                        model.textColor = R.color.black;
                        model.textSize = 15;
                        model.isHeader = false;
                        model.isFooter = false;
                        options.add(model);
                    }

                    ListDialogModel header = new ListDialogModel(-1, "", R.color.black, 15, true, false);
                    ListDialogModel footer = new ListDialogModel(-2, "", R.color.black, 15, false, true);
                    // The header is inserted after the forms are added, which shifts every form up
                    // by one. For example, 3 forms become 5 entries: header at 0, forms at 1 to 3,
                    // footer at 4.
                    options.add(0, header);
                    options.add(footer);

                    dialog = new CRMListDialog(context);
                    dialog.setData(options);

                    // Marks the entry whose id equals the chosen formId. The Integer formId is
                    // unboxed for the comparison. With no form chosen, every entry keeps the black
                    // set above.
                    if (condition.formId != null) {
                        for (int i = 0; i < options.size(); i++) {
                            if (condition.formId == options.get(i).id) {
                                options.get(i).textColor = R.color.blue_dark;
                            } else {
                                options.get(i).textColor = R.color.black;
                            }
                        }
                    }
                    dialog.setDialogOnItemClickListener(arg1 -> {
                        dialog.dismiss();
                        // Tapping the footer, the last index, only closes the dialog and leaves
                        // the condition unchanged.
                        if (arg1 == options.size() - 1) {

                        } else {

                            // Picking the header at index 0 stores its text as the title but
                            // clears formId, so it stands for no specific form.
                            if (arg1 == 0) {
                                condition.formTitle = options.get(arg1).textContent;
                                condition.formId = null;
                            } else {
                                condition.formTitle = options.get(arg1).textContent;
                                condition.formId = options.get(arg1).id;
                            }
                            String timeText = "";
                            // Rebuilds the summary as the time, a space and the title, or just the
                            // title when timeMillis is 0.
                            if (condition.timeMillis != 0) {
                                timeText = TimeUtils2.formatPickerTime(condition.timeMillis, timeFormat) + " ";
                            }
                            if (condition.formTitle != null) {
                                timeText = timeText + condition.formTitle;
                            } else {
                                holder.c(R.id.tv_filter_module_content_2, Color.parseColor(""));
                            }
                            showConditionText(holder, timeText);
                        }
                    });

                    // Fires after every dismissal, including the one in the item click handler
                    // above, and restores the arrow icon.
                    dialog.setOnDismissListener(dialog1 -> {
                        if (condition.formTitle == null) {
                            holder.c(R.id.tv_filter_module_content_2, Color.parseColor(""));
                        }

                        holder.setImageResource(R.id.iv_filter_module_icon_2, R.drawable.log_arrow_up);
                    });

                    dialog.show();
                }
            });
        });

        holder.setOnClickListener(R.id.iv_condition_del, v -> clearCondition(holder));
    }

    /**
     * Shows the tips row only for non-empty text. It notifies on every call, so each pick or reset
     * reports the whole condition, not just the part that changed.
     */
    private void showConditionText(ViewHolder holder, String timeText) {
        if (TextUtils.isEmpty(timeText)) {
            holder.setVisible(R.id.layout_sort_tips, false);
        } else {
            holder.setVisible(R.id.layout_sort_tips, true);
            holder.setText(R.id.tv_condition_text, String.format("", timeText));
        }

        notifyConditionChanged(condition);
    }

    /**
     * Order matters: the new formClassId is set before clearing, so the notification carries the
     * new id. Before the first bind, holder is null and only the notification is sent.
     */
    public void resetWithFormClassId(int formClassId) {
        setFormClassId(formClassId);
        clearCondition(holder);
    }

    private void clearCondition(ViewHolder holder) {
        condition = new FilterCondition();

        if (holder != null) {
            holder.setVisible(R.id.layout_sort_tips, false);
            holder.c(R.id.tv_filter_module_content_1, Color.parseColor(""));
            holder.c(R.id.tv_filter_module_content_2, Color.parseColor(""));
        }

        notifyConditionChanged(condition);
    }

    private void notifyConditionChanged(FilterCondition condition) {
        if (listener != null) {
            // Stamped at notify time because the picks never set it, so each reported condition
            // carries the current formClassId.
            condition.formClassId = formClassId;
            listener.onExecutionFilterConditionChange(condition);
        }
    }

    /**
     * This is an inner class, so each instance holds a reference to its delegate. A timeMillis of
     * 0 and a null formId or formTitle mean unset.
     */
    public class FilterCondition {
        public long timeMillis; // 时间戳
        public Integer formId;
        public String formTitle;
        public int formClassId;
    }

    public interface ExecutionFilterConditionChangeListener {
        void onExecutionFilterConditionChange(FilterCondition condition);
    }
}
