/*
 * Draws a date-type MenuBean as a labelled, read-only field, and tapping anywhere on the row opens
 * a time picker. The picker's format pattern comes from the bean's extend object, which must be a
 * String. The picked time is stored as epoch milliseconds under the bean's field name; a reset
 * clears it, and both then refresh the menu. getLabel and openPicker are the hooks that
 * ProvinceMenuType and CityMenuType override while reusing convert.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.app.Activity;
import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.FilterEditText;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.telnozo.view.pickerview.NewTimePickerView;

public class DateMenuType extends BaseMenuType implements ItemViewDelegate<Object> {

    public DateMenuType(MenuView menuView) {
        super(menuView);
    }

    /**
     * 布局
     *
     * @return
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.tab_item_click_menu;
    }

    /**
     * 判断是否使用该布局
     *
     * @param item
     * @param position
     * @return
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        if (item!= null && item instanceof MenuBean && ((MenuBean) item).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_DATE.toString())) {
            return true;
        }
        return false;
    }

    /**
     * 在这里把数据显示到控件上就好了，每个类型的都是一样的哦
     *
     * @param holder
     * @param o
     * @param position
     */
    @Override
    public void convert(ViewHolder holder, final Object o, final int position) {
        if (o instanceof MenuBean) {
            final MenuBean menuBean = (MenuBean) o;
            holder.setText(R.id.tv_tab_text, getLabel());

            final FilterEditText editText = holder.getView(R.id.tv_tab_edit_text);

            // Disabling the field and turning its touch flag off keeps the keyboard from opening,
            // so a tap reaches the row's click listener and opens the picker.
            editText.setEnabled(false);
            editText.touchEnabled = false;
            editText.setHint("请选择");
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicker(menuBean, v, position);
                }
            });

            Object time = getValue(menuBean.getMenuFieldName());
            // The stored value must be a Long in milliseconds and the pattern a String, or these
            // casts throw.
            if (time != null) {
                String pattern = (String) menuBean.getExtendObject();
                editText.setText(TimeUtils2.formatPickerTime((Long) time, pattern));
            } else {
                // Clears any text left from a recycled row when the field has no value.
                editText.setText("");
            }
        }
    }

    protected String getLabel() {
        return "时间";
    }

    /**
     * Hides the keyboard and shows the picker. The cast requires an Activity context.
     */
    protected void openPicker(final MenuBean menuBean, final View view, int position) {
        KeyboardUtils.hideSoftInput((Activity) view.getContext());

        String pattern = (String) menuBean.getExtendObject();
        // The picker opens at the current time. Clearing removes the value, which convert then
        // shows as empty text.
        NewTimePickerView.show(view.getContext(), System.currentTimeMillis(), true, pattern, date -> {
            long time = date.getTime();
            // Stores the epoch milliseconds that convert later formats with the same pattern.
            setValue(menuBean.getMenuFieldName(), time);
            refresh();
        }).setOnResetInterface(() -> {
            clearValue(menuBean.getMenuFieldName());
            refresh();
        });


    }
}
