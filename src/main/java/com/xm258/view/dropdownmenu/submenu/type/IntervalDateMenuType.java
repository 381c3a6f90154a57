/*
 * Renders a two-field date range filter row and keeps the chosen range in the menu's value store
 * under the item's field name, as a Long[2] of {start, end} where either end may be null.
 * isForViewType accepts only MenuBeans of the interval-date input type. convert reloads the stored
 * range and shows both ends. Tapping either end opens a time picker, and its result or reset is
 * merged into the stored pair. The startTime and endTime fields are shared by every row this
 * delegate binds, so each path reloads them from the store for its own key before reading or
 * changing them.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.FilterEditText;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.telnozo.view.pickerview.NewTimePickerView;

/**
 * 区间选择日期类型
 */
public class IntervalDateMenuType extends BaseMenuType implements ItemViewDelegate<Object> {

    /**
     * Scratch copy of the range for whichever row was handled last; it is only meaningful right
     * after restoreRange.
     */
    private Long startTime, endTime;

    public IntervalDateMenuType(MenuView menuView) {
        super(menuView);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.tab_item_interval_menu;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if(item instanceof MenuBean){
            return     ((MenuBean) item).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_INTERVAL_DATE.toString());
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if(item instanceof MenuBean) {
            MenuBean bean = (MenuBean)item;

            // The extend object holds the date type string, which is used both to format the shown
            // value and to configure the picker.
            String dateType = (String)bean.getExtendObject();
            restoreRange(bean.getMenuFieldName());
            EditText inputStart = bindDateField("开始时间", holder.getView(R.id.start), bean, position);
            showDateValue(inputStart, startTime, dateType);
            EditText inputEnd = bindDateField("结束时间", holder.getView(R.id.end), bean, position);
            showDateValue(inputEnd, endTime, dateType);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void showDateValue(EditText inputView, Long timestamp, String dateType) {
        // Null and zero both count as unset and leave the field empty so the hint shows.
        if (timestamp != null && timestamp != 0) {
            inputView.setText(TimeUtils2.formatPickerTime(timestamp, dateType));
        } else {
            inputView.setText("");
        }
    }

    private FilterEditText bindDateField(String labelTitle, View dateFiled, MenuBean bean, int position) {
        TextView labelText = (TextView)dateFiled.findViewById(R.id.tv_tab_text);
        labelText.setText(labelTitle);

        FilterEditText editText = (FilterEditText) dateFiled.findViewById(R.id.tv_tab_edit_text);
        // Typing is turned off, so the value changes only through the picker opened by the
        // container click.
        editText.setEnabled(false);
        editText.touchEnabled = false;

        editText.setHint("请选择");
        dateFiled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KeyboardUtils.hideSoftInput((Activity)v.getContext());

                String dateType = (String)bean.getExtendObject();
                // The picker opens at the current time, not at the stored value.
                NewTimePickerView.show(v.getContext(), System.currentTimeMillis(), true, dateType, result -> {
                    long timeStamp = result.getTime();
                    // Reload before writing, because another row may have left its own range in
                    // the shared fields.
                    restoreRange(bean.getMenuFieldName());
                    // The label text is what tells the two ends apart, so it must match the title
                    // passed in convert.
                    if (labelTitle.equals("开始时间")) {
                        startTime = timeStamp;
                    } else {
                        // The end timestamp goes through TimeUtils2.extendToPickerEnd for the date
                        // type before it is stored.
                        long timeEnd = TimeUtils2.extendToPickerEnd(dateType, timeStamp);
                        endTime = timeEnd;
                    }

                    // Checked only when both ends are set. For example, start 1000 and end 500
                    // shows the toast and nothing is saved or refreshed; the next restoreRange
                    // then discards the rejected value.
                    if (endTime != null && startTime != null && endTime < startTime) {
                        ToastUtils.show("结束时间不能小于开始时间");
                    } else {
                        saveRange(bean.getMenuFieldName());
                        refresh();
                    }
                }).setOnResetInterface(() -> {
                    // Reset clears only the tapped end and still saves, so clearing both ends
                    // leaves {null, null} stored rather than removing the key.
                    restoreRange(bean.getMenuFieldName());
                    if (labelTitle.equals("开始时间")) {
                        startTime = null;
                    } else {
                        endTime = null;
                    }
                    saveRange(bean.getMenuFieldName());
                    refresh();
                });
            }
        });
        return editText;
    }
    /**
     * 从菜单项值还原开始时间与结束时间
     */
    private void restoreRange(String key) {
        startTime = null;
        endTime = null;
        Object tmpField = getValue(key);
        if (tmpField != null) {
            // Assumes the stored value is the Long[2] written by saveRange; any other type throws
            // ClassCastException.
            Long[] fieldArray = (Long[]) tmpField;
            startTime = fieldArray[0];
            endTime = fieldArray[1];
        }
    }
    /**
     * 将开始时间与结束时间保存至菜单项值中
     */
    private void saveRange(String key) {
        Long[] data = {startTime, endTime};
        setValue(key, data);
    }
}
