/*
 * Lets the user pick a custom time range, or a single time, at day, week, month or year
 * granularity, and hands the choice back one of two ways. With the isDataCenter extra (default
 * true) it returns compact date keys and display labels through setResult with code 200. Otherwise
 * it passes millisecond values to the static OnTimeCommitListener. Picks are stored in beginItem
 * and endItem by the picker callbacks in onClick and validated by the confirm button set up in
 * onCreate. typeCode and pickerType must stay in step, which initViews and showTypeDialog both
 * keep.
 */
package com.xm258.workspace.datacenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.datacenter.model.bean.ItemBean;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.Calendar;
import java.util.Date;

public class CustomPickerTimeActivity extends BasicActivity implements View.OnClickListener{

    private RelativeLayout typeLayout;

    /**
     * Selects the output format: compact date keys and a setResult reply when true, millisecond
     * keys and the static listener when false.
     */
    private boolean fromDataCenter;
    /**
     * When false only one time is picked: the end field is hidden and the confirm button checks
     * and reports the begin time alone.
     */
    private boolean isRange;

    /**
     * Indexed by typeCode minus one, so the order must stay day, week, month, year to match the
     * codes and the dialog positions.
     */
    String[] typeLabels = {"按日查看","按周查看","按月查看","按年查看"};
    /**
     * Default matches the default typeCode of week; the two are always changed together.
     */
    NewTimePickerView.Type pickerType = NewTimePickerView.Type.YEAR_MONTH_WEEK;
    /**
     * Granularity code "1" day, "2" week, "3" month or "4" year; it picks the branch in each time
     * callback and is returned as the "type" extra.
     */
    private String typeCode = "2";
    private TextView typeText;
    private TextView beginTimeText;
    private TextView endTimeText;
    /**
     * Key holds the machine value of the pick, either a compact date string or a millisecond count
     * as text, and value holds its display label. Both stay empty until a time is picked and after
     * a reset.
     */
    private ItemBean beginItem = new ItemBean("", "", false);
    private ItemBean endItem = new ItemBean("", "", false);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_picker_time);
        // Both flags default to true, so a caller that passes nothing gets the data-center range
        // mode.
        fromDataCenter = getIntent().getBooleanExtra("isDataCenter", true);
        isRange = getIntent().getBooleanExtra("isRange", true);
        new TitleBarHelper().setTitle("自定义时间").setCountAndBack("返回").showRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long beginTime = null;
                Long endTime = null;
                Long singleTime = null;
                // Emptiness is checked on the TextViews, not the items, because showTypeDialog
                // clears only the texts; after a type change both times must be picked again
                // before confirm passes.
                if (isRange) {
                    if (beginTimeText.getText().toString().equals("")) {
                        ToastUtils.show("请选择开始时间");
                        return;
                    }
                    if (endTimeText.getText().toString().equals("")) {
                        ToastUtils.show("请选择结束时间");
                        return;
                    }
                    // Keys are parsed as longs, which works for both key formats as long as they
                    // are all digits. For example, 20240301 is less than 20240315, so that range
                    // passes.
                    if (Long.parseLong(beginItem.getKey()) > Long.parseLong(endItem.getKey())){
                        ToastUtils.show("开始时间不能大于结束时间");
                        return;
                    }
                    beginTime = Long.parseLong(beginItem.getKey());
                    endTime = Long.parseLong(endItem.getKey());
                } else {
                    if (beginTimeText.getText().toString().equals("")) {
                        ToastUtils.show("请选择时间");
                        return;
                    }
                    singleTime = Long.parseLong(beginItem.getKey());
                }

                if (fromDataCenter){
                    Intent resultIntent = new Intent();
                    // Keys and labels are each joined with a dash, such as "20240301-20240315"; in
                    // single mode endItem stays empty on this path, so each text ends with the
                    // dash.
                    resultIntent.putExtra("date", beginItem.getKey() + "-" + endItem.getKey());
                    resultIntent.putExtra("value", beginItem.getValue() + "-" + endItem.getValue());
                    resultIntent.putExtra("type", typeCode);

                    // Callers must match result code 200, not RESULT_OK.
                    setResult(200, resultIntent);
                }else {
                    // In range mode singleTime is null, and in single mode beginTime and endTime
                    // are null; with no listener set the screen closes without reporting.
                    if (timeCommitListener != null) {
                        timeCommitListener.onTimeCommit(beginTime, endTime, singleTime);
                    }
                }
                finish();
            }
        });
        initViews();
    }

    private void initViews(){
        // Single mode hides the separator and the end field so only the begin time can be picked.
        if(!isRange){
            findViewById(R.id.cut_line).setVisibility(View.GONE);
            findViewById(R.id.tv_end_time).setVisibility(View.GONE);
        }
        typeLayout = (RelativeLayout) findViewById(R.id.rl_custon_picker_time_type);
        typeLayout.setOnClickListener(this);

        // Hiding the type row leaves the granularity fixed at the default or at the typeDate
        // extra.
        boolean  canChangeType = getIntent().getBooleanExtra("canChangeType", true);
        if (!canChangeType){
            typeLayout.setVisibility(View.GONE);
        }

        typeText = (TextView) findViewById(R.id.tv_content);
        // typeDate, when given, must be "1" to "4". Code "3", say, gives index 2, YEAR_MONTH and
        // the label 按月查看. A non-numeric code throws NumberFormatException, and a number outside
        // that range throws at the label lookup below.
        if(getIntent().getStringExtra("typeDate") != null){
            typeCode = getIntent().getStringExtra("typeDate");
            int index = Integer.parseInt(typeCode) - 1;
            if(index == 0){
                pickerType = NewTimePickerView.Type.YEAR_MONTH_DAY;
            }else if(index == 1){
                pickerType = NewTimePickerView.Type.YEAR_MONTH_WEEK;
            }else if(index == 2){
                pickerType = NewTimePickerView.Type.YEAR_MONTH;
            }else if(index == 3){
                pickerType = NewTimePickerView.Type.YEAR;
            }
        }
        typeText.setText(typeLabels[Integer.parseInt(typeCode) - 1]);

        beginTimeText = (TextView) findViewById(R.id.tv_begin_time);
        beginTimeText.setOnClickListener(this);

        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        endTimeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The picker's lower bound is now minus 100 years, set with the deprecated Date.setYear;
        // the upper bound passed below is the current time, so future dates cannot be picked.
        Date minDate =new Date();
        minDate.setYear(minDate.getYear() - 100);
        switch (v.getId()){
            case R.id.rl_custon_picker_time_type:
                showTypeDialog(typeText, typeLabels);

                break;
            case R.id.tv_end_time:
                // A defaultEndTime extra that is 0 or absent makes the picker open at the current
                // time.
                Date defaultEndDate = new Date();
                if (getIntent().getLongExtra("defaultEndTime", 0) != 0){
                    defaultEndDate =  new Date(getIntent().getLongExtra("defaultEndTime", 0));
                }
                NewTimePickerView.show(this, defaultEndDate.getTime(), minDate.getTime(), new Date().getTime(), true, pickerType, new NewTimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Removing the dashes and a trailing " 0:0" turns a text like "2024-03-15
                        // 0:0" into "20240315", the compact key used by the data-center branches.
                        String dateText = CommonUtils.formatDateTime(date);
                        String day = dateText.replace("-", "").replace(" 0:0", "");

                        // The day label keeps the part before the first space and turns the dashes
                        // into 年 and 月, so "2024-03-15 0:0" becomes 2024年03月15日. Without the data
                        // center the key is the getDayEndMillis result for the pick.
                        if(typeCode.equals("1")){
                            if (fromDataCenter){
                                endItem.setKey(day);
                            }else {
                                endItem.setKey(CommonUtils.getDayEndMillis(date.getTime()) + "");
                            }
                            endItem.setValue(dateText.substring(0, dateText.indexOf(" ")).replaceFirst("-", "年").replaceFirst("-", "月") + "日");
                        }else if(typeCode.equals("2")){
                            // Week mode expects the formatted text to hold a key and a label
                            // separated by a comma; the first part replaces day as the key and the
                            // second becomes the label.
                            String[] weekItems = dateText.split(",");
                            day = weekItems[0];
                            if (fromDataCenter){
                                endItem.setKey(day);
                            }else {
                                endItem.setKey(CommonUtils.getWeekEndMillis(date.getTime()) + "");
                            }
                            endItem.setValue(weekItems[1]);
                        }else if(typeCode.equals("3")){
                            if (fromDataCenter){
                                // The first six characters of the compact date give a year-month
                                // key, for example 202403 from 20240315, while the label becomes
                                // 2024年03 followed by 月.
                                endItem.setKey(day.substring(0,6));
                            }else {
                                endItem.setKey(CommonUtils.getMonthEndMillis(date.getTime(), 1) + "");
                            }
                            endItem.setValue(dateText.substring(0, 7).replaceFirst("-", "年") + "月");
                        }else if(typeCode.equals("4")){
                            if (fromDataCenter){
                                endItem.setKey(day);
                            }else {
                                // For years, the end key is the end of the last day of the picked
                                // year.
                                Calendar yearEnd = Calendar.getInstance();
                                yearEnd.setTime(date);
                                yearEnd.set(Calendar.MONTH, Calendar.DECEMBER);
                                yearEnd.set(Calendar.DAY_OF_MONTH, 31);
                                endItem.setKey(CommonUtils.getDayEndMillis(yearEnd.getTimeInMillis()) + "");
                            }
                            endItem.setValue(day + "年");
                        }
                        endTimeText.setText(endItem.getValue());
                    }
                }).setOnResetInterface(() -> {
                    endItem.setKey("");
                    endItem.setValue("");
                    endTimeText.setText(endItem.getValue());
                });
                break;
            case R.id.tv_begin_time:
                 Date defaultBeginDate = new Date();
                // A defaultStartTime extra that is 0 or absent makes the picker open at the
                // current time.
                if (getIntent().getLongExtra("defaultStartTime", 0) != 0){
                    defaultBeginDate =  new Date(getIntent().getLongExtra("defaultStartTime", 0));
                }
                NewTimePickerView.show(this, defaultBeginDate.getTime(), minDate.getTime(), new Date().getTime(), true, pickerType, new NewTimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String dateText = CommonUtils.formatDateTime(date);
                        String day = dateText.replace("-", "").replace(" 0:0", "");

                        if(typeCode.equals("1")){
                            if (fromDataCenter){
                                beginItem.setKey(day);
                            }else {
                                // Outside the data center, begin keys use the start-of-period
                                // helpers where the end callback uses the end-of-period ones.
                                beginItem.setKey(CommonUtils.getDayStartMillis(date.getTime()) + "");
                            }
                            beginItem.setValue(dateText.substring(0, dateText.indexOf(" ")).replaceFirst("-", "年").replaceFirst("-", "月") + "日");
                        }else if(typeCode.equals("2")){
                            String[] weekItems = dateText.split(",");
                            day = weekItems[0];
                            if (fromDataCenter){
                                beginItem.setKey(day);
                            }else {
                                beginItem.setKey(CommonUtils.getWeekStartMillis(date.getTime()) + "");
                            }
                            beginItem.setValue(weekItems[1]);
                        }else if(typeCode.equals("3")){
                            if (fromDataCenter){
                                beginItem.setKey(day.substring(0,6));
                            }else {
                                beginItem.setKey(CommonUtils.getMonthStartMillis(date.getTime(), 1) + "");
                            }
                            beginItem.setValue(dateText.substring(0, 7).replaceFirst("-", "年") + "月");
                        }else if(typeCode.equals("4")){
                            if (fromDataCenter){
                                beginItem.setKey(day);
                            }else {
                                // For years the begin key is the picked instant itself in
                                // milliseconds, with no start-of-period helper applied.
                                beginItem.setKey(date.getTime() + "");
                            }
                            beginItem.setValue(day + "年");
                        }
                        beginTimeText.setText(beginItem.getValue());
                        if (!fromDataCenter && !isRange){//非数据中心,获取timestamp
                            if (typeCode.equals("1")){
                                endItem.setKey(CommonUtils.getDayEndMillis(date.getTime()) + "");
                                endItem.setValue("");
                            }else if(typeCode.equals("2")) {
                                endItem.setKey(CommonUtils.getWeekEndMillis(date.getTime()) + "");
                                endItem.setValue("");
                            } else if(typeCode.equals("3")) {
                                endItem.setKey(CommonUtils.getMonthEndMillis(date.getTime(), 1) + "");
                                endItem.setValue("");
                            }else if(typeCode.equals("4")){

                            }
                        }
                    }
                }).setOnResetInterface(() -> {
                    beginItem.setKey("");
                    beginItem.setValue("");
                    beginTimeText.setText(beginItem.getValue());
                });
                break;
        }
    }

    /**
     * Dialog positions 0 to 3 map to typeCode "1" to "4" and the matching picker type. Both time
     * texts are cleared, but beginItem and endItem keep their old keys until new times are picked.
     */
    private void showTypeDialog(TextView textView, String[] array){
        final ActionSheetDialog dialog = new ActionSheetDialog(this, array, null);
        dialog.title("请选择")
                .titleTextSize_SP(16f)
                .titleTextColor(Color.BLACK)
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(array[position]);
                if (position == 0) {
                    pickerType = NewTimePickerView.Type.YEAR_MONTH_DAY;
                    typeCode = "1";
                }
                else if (position == 1){
                    pickerType = NewTimePickerView.Type.YEAR_MONTH_WEEK;
                    typeCode = "2";
                }
                else if (position == 2){
                    pickerType = NewTimePickerView.Type.YEAR_MONTH;
                    typeCode = "3";
                }
                else if (position == 3){
                    pickerType = NewTimePickerView.Type.YEAR;
                    typeCode = "4";
                }
                beginTimeText.setText("");
                endTimeText.setText("");
                dialog.dismiss();
            }
        });
    }

    /**
     * Static, so it is shared by every instance and kept until replaced; it must be set before the
     * screen is confirmed in non-data-center mode.
     */
    private static OnTimeCommitListener timeCommitListener;

    /**
     * 时间确定事件监听
     */
    public interface OnTimeCommitListener {
        /**
         * Receives millisecond values: begin and end in range mode, only singleTime in single
         * mode, with the others null.
         */
        void onTimeCommit(Long beginTime, Long endTime, Long singleTime);
    }

    public static void setTimeCommitListener(OnTimeCommitListener listener) {
        timeCommitListener = listener;
    }
}
