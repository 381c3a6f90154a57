/*
 * Repeat-rule form field for reminders: a RemindRule stored in the form fragment holds a type
 * index into the four labels in type, an Integer[] of chosen weekdays or month days, and an end
 * time. Picking a type in the action sheet resets the rule, and setTypeValue shows the rows that
 * type needs. The date-check row opens RemindDateCheckActivity only for the weekly (2) and monthly
 * (3) types. The instance field typeDate carries the last type shown or picked to the date-check
 * click handler, and checkErrorModelForValues validates the same stored rule.
 */
package com.xm258.form.view.field;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormRemindRuleFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.remind.controller.activity.RemindDateCheckActivity;
import com.xm258.remind.model.bean.RemindDateBean;
import com.xm258.remind.model.bean.RemindRule;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormRemindRuleField extends FormBaseField {


    /**
     * Indexes 0 to 3 are the rule types (no repeat, daily, weekly, monthly), and a stored type is
     * used directly as an index into this array.
     */
    private String[] type = {"不重复", "每日", "按周", "按月"};

    /**
     * Shared by every view this field object binds, so it holds whichever rule type was set up or
     * picked last.
     */
    private int typeDate = 0;

    public FormRemindRuleField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormRemindRuleFieldView.class;
    }

    public static Object defaultValue() {
        return null;
    }

    @Override
    public String checkErrorModelForValues(FormFieldModel fieldModel, Map<String, Object> values) {
        // The values map is not read, because the rule comes from the fragment, and an empty
        // string means no error. A repeating type needs a non-zero end time, and the weekly and
        // monthly types also need at least one chosen day.
        RemindRule rule = remindRuleValue(fieldModel.mFieldName);
        if (rule != null && rule.getType() != null) {
            if (rule.getType() != 0 && (rule.getRemind_end_time() == null || rule.getRemind_end_time() == 0)) {
                return "请选择结束时间";
            } else if (rule.getType() == 2 || rule.getType() == 3) {
                if (rule.getValue() == null || rule.getValue().length == 0)
                    return "请选择重复时间";
            }
        }
        return "";
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel model) {
        super.setupHolderViewForFieldModel(viewHolder, model);

        final FormFragment fragment = viewHolder.fetchFormFragment();
        final FormRemindRuleFieldView formRemindFieldView = (FormRemindRuleFieldView) viewHolder;

        RemindRule rule = remindRuleValue(model.mFieldName);
        // A fresh, unsaved rule has no type, so nothing is shown until a type is picked.
        if (rule.getType() != null) {
            setTypeValue(formRemindFieldView.tv_remind_time_repeat, rule.getType(), formRemindFieldView);
            if (rule.getValue() != null) {
                if (rule.getType() == 2) {

                    ((FormRemindRuleFieldView) viewHolder).tv_remind_time_repeat_check.setText(setDateValue(true, rule.getValue()));
                } else if (rule.getType() == 3) {

                    ((FormRemindRuleFieldView) viewHolder).tv_remind_time_repeat_check.setText(setDateValue(false, rule.getValue()));

                }

            }
            if (rule.getRemind_end_time() != null) {
                formRemindFieldView.tv_remind_time_end.setText(TimeUtils2.formatWithPattern(rule.getRemind_end_time(), "yyyy.MM.dd"));

            }

        }

        if (viewHolder.mActionEditable) {
            formRemindFieldView.rl_remind_repeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog(formRemindFieldView.tv_remind_time_repeat, formRemindFieldView.getContext(), viewHolder);

                }
            });

            formRemindFieldView.rl_remind_date_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (typeDate) {
                        case 2:
                            selectRemindDateForType(true, viewHolder);
                            break;
                        case 3:
                            selectRemindDateForType(false, viewHolder);
                            break;
                    }

                }
            });
            formRemindFieldView.rl_remind_end_time.setOnClickListener(v -> {
                // The end date depends on the reminder start time stored under remind_start_time,
                // so picking is refused with a toast until that field has a value.
                if (mFormFragment.valueForIdentifier("remind_start_time") == null) {
                    ToastUtils.show("请选择开始提醒时间");
                    return;
                }
                NewTimePickerView.show(fragment.getActivity(), System.currentTimeMillis(), (Long) mFormFragment.valueForIdentifier("remind_start_time"), System.currentTimeMillis() + 3153600000000L, true, NewTimePickerView.Type.YEAR_MONTH_DAY, (date) -> {
                    formRemindFieldView.tv_remind_time_end.setText(TimeUtils2.formatWithPattern(date.getTime(), "yyyy.MM.dd"));

                    RemindRule endRule = remindRuleValue(viewHolder.mIdentifier);
                    // Adding 86,400,000 ms minus one moves the picked date to its last
                    // millisecond; for example, a date at 00:00:00.000 becomes 23:59:59.999 of the
                    // same day.
                    endRule.setRemind_end_time(date.getTime() + 86400000 - 1);
                    saveValueForView(endRule, viewHolder);
                });
            });
        }
        // This runs in every case, so a non-editable field has its rows disabled as well as
        // getting no click listeners.
        formRemindFieldView.viewSetDisable(!formRemindFieldView.mActionEditable);

    }

    /**
     * Opens the day picker and, through the host's result registry under request code 0, turns the
     * checked items into day numbers and a label of their names.
     */
    private void selectRemindDateForType(Boolean isWeek, BaseFormFieldView view) {
        Intent intent = new Intent(view.getContext(), RemindDateCheckActivity.class);
        intent.putExtra("isWeek", isWeek);
        intent.putExtra("title", "选择日期");

        // Only a FormResultCallActivity host can deliver the result. With any other host the date
        // picker is not opened at all.
        Activity activity = mFormFragment.mContent;
        if (activity instanceof FormResultCallActivity) {
            activity.startActivityForResult(intent, 0);
            ((FormResultCallActivity) activity).addResultForCode(0, Activity.RESULT_OK, (data) -> {
                List<RemindDateBean> serializableExtra = (List<RemindDateBean>) data.getSerializableExtra("data");
                List<Integer> list = new ArrayList<>();

                String check = "";

                for (int i = 0; i < serializableExtra.size(); i++) {
                    if (serializableExtra.get(i).isCheck()) {
                        if (isWeek) {
                            // Item positions map to day numbers: monthly item i becomes i + 1, and
                            // weekly items do the same except that the seventh item (i = 6)
                            // becomes 0, matching getWeek where 0 is Sunday. Checking the first
                            // and last weekly items gives [1, 0].
                            list.add(i + 1 == 7 ? 0 : i + 1);
                        } else {
                            list.add(i + 1);
                        }
                        if (check.equals("")) {
                            check = serializableExtra.get(i).getName();

                        } else {
                            check = check + "," + serializableExtra.get(i).getName();
                        }
                    }
                }
                ((FormRemindRuleFieldView) view).tv_remind_time_repeat_check.setText(check);
                // The rule is read again from the fragment when the result arrives, so the type
                // and end time saved since then are kept and only the value array is replaced.
                RemindRule rule = remindRuleValue(view.mIdentifier);
                rule.setValue(toIntArray(list));
                saveValueForView(rule, view);


            });
        }
    }

    /**
     * Never returns null: a missing value gives a new RemindRule, which reaches the fragment only
     * when a caller saves it.
     */
    private RemindRule remindRuleValue(String fieldName) {
        RemindRule rule = (RemindRule) mFormFragment.valueForIdentifier(fieldName);
        if (rule == null) {
            rule = new RemindRule();
        }
        return rule;
    }

    private Integer[] toIntArray(List<Integer> val) {

        // Copies the list in order into the boxed array that RemindRule.setValue takes.
        Integer[] dateInt = new Integer[val.size()];
        for (int i = 0; i < dateInt.length; i++) {
            dateInt[i] = val.get(i);
        }
        return dateInt;
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView viewHolder, String identifier) {
        super.setupHolderViewForIdentifier(viewHolder, identifier);
        viewHolder.setupDisclosureIndicatorHidden(true);
    }


    private void dialog(TextView textView, Context context, BaseFormFieldView viewHolder) {

        final ActionSheetDialog dialog = new ActionSheetDialog(context, type, null);

        dialog.title("请选择").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setTypeValue(textView, i, (FormRemindRuleFieldView) viewHolder);
                RemindRule rule = remindRuleValue(viewHolder.mIdentifier);
                // Changing the type discards the old days and end time, in the rule and in the
                // labels, so a weekly selection does not carry over into a monthly rule.
                rule.setValue(new Integer[0]);
                rule.setType(i);
                rule.setRemind_end_time(null);
                ((FormRemindRuleFieldView) viewHolder).tv_remind_time_end.setText("");
                ((FormRemindRuleFieldView) viewHolder).tv_remind_time_repeat_check.setText("");
                saveValueForView(rule, viewHolder);
                FormRemindRuleField.this.typeDate = i;
                dialog.dismiss();

            }
        });
    }


    /**
     * 选择提醒时间类型
     *
     * @param textView
     * @param i
     */
    private void setTypeValue(TextView textView, int i, FormRemindRuleFieldView view) {
        // A type outside 0 to 3 throws ArrayIndexOutOfBoundsException here. Type 0 hides the day
        // and end-time rows, type 1 shows only the end time, and types 2 and 3 show both.
        textView.setText(type[i]);
        typeDate = i;
        if (typeDate == 0) {
            view.rl_remind_date_check.setVisibility(View.GONE);
            view.rl_remind_end_time.setVisibility(View.GONE);
        } else if (typeDate == 1) {
            view.rl_remind_date_check.setVisibility(View.GONE);
            view.rl_remind_end_time.setVisibility(View.VISIBLE);

        } else if (typeDate == 2) {
            view.rl_remind_date_check.setVisibility(View.VISIBLE);
            view.rl_remind_end_time.setVisibility(View.VISIBLE);
        } else if (typeDate == 3) {
            view.rl_remind_date_check.setVisibility(View.VISIBLE);
            view.rl_remind_end_time.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示星期或日期
     */
    private String setDateValue(boolean isWeek, Integer[] value) {

        String check = "";
        // Labels are joined with commas: weekly [1, 0] gives the Monday and Sunday labels, and
        // monthly [1, 15] gives 1号,15号.
        if (isWeek) {
            for (int i = 0; i < value.length; i++) {
                if (check.equals("")) {
                    check = getWeek(value[i]);

                } else {
                    check = check + "," + getWeek(value[i]);
                }
            }
        } else {
            for (int i = 0; i < value.length; i++) {
                if (check.equals("")) {
                    check = value[i] + "号";

                } else {
                    check = check + "," + value[i] + "号";
                }
            }
        }
        return check;
    }


    private String getWeek(int i) {
        String check = "";
        // 0 is Sunday and 1 to 6 are Monday to Saturday; any other number gives an empty label.
        switch (i) {
            case 1:
                check = "周一";
                break;
            case 2:
                check = "周二";

                break;
            case 3:
                check = "周三";

                break;
            case 4:
                check = "周四";

                break;
            case 5:
                check = "周五";
                break;
            case 6:
                check = "周六";
                break;
            case 0:
                check = "周日";
                break;

        }

        return check;

    }

}
