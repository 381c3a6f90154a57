/*
 * Extends the date row to pick a province. It reuses DateMenuType.convert for the label, read-only
 * field and row click, and overrides getLabel and openPicker to store the picked area id as a
 * Long. convert then turns the stored id into a name through AreaDataManager, which answers in a
 * callback. The field is tagged with the bean's menu id, so a late callback writes only if the
 * field still shows that bean.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.common.AreaDataManager;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.FilterEditText;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.xm258.view.provincecitypicker.ProvinceCityPicker;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProvinceMenuType extends DateMenuType implements ItemViewDelegate<Object> {

    public ProvinceMenuType(MenuView menuView) {
        super(menuView);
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
        // Matches only MenuBeans whose item type string equals the province input type.
        if (item!= null && item instanceof MenuBean && ((MenuBean) item).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_PROVINCE.toString())) {
            return true;
        }
        return false;
    }

    @Override
    protected String getLabel() {
        return "省份";
    }

    @Override
    protected void openPicker(final MenuBean menuBean, View view, int position) {
        KeyboardUtils.hideSoftInput((Activity) view.getContext());
        // The province-only picker, where CityMenuType uses the province-and-city picker. The
        // picked id replaces the field's value.
        new ProvinceCityPicker().showProvincePicker(view.getContext(), new ProvinceCityPicker.OnProvinceCitySelectedLister() {
            @Override
            public void onSelected(String areaTitle, long areaId) {
                setValue(menuBean.getMenuFieldName(), areaId);
                refresh();
            }

            @Override
            public void onSelectedFailed(String uri) {

            }
        });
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
        // super.convert sets the label, read-only state and row click. It would format a stored id
        // as a time, so the text is cleared right after.
        super.convert(holder, o, position);
        final MenuBean menuBean = (MenuBean) o;
        final FilterEditText editText = holder.getView(R.id.tv_tab_edit_text);
        editText.setText("");
        // The tag is set before the lookup starts, so the callback can tell whether this field
        // still belongs to the same bean.
        editText.setTag(menuBean.getMenuId());

        // The stored value must be a Long area id, or the cast throws.
        Object areaId = getValue(menuBean.getMenuFieldName());
        if (areaId != null) {
            loadDisplayName(menuBean.getMenuId(), (Long) areaId, editText);
        }
    }

    /**
     * Asks AreaDataManager for the area name and writes it into the field once the answer arrives.
     * The result must be a String.
     */
    protected void loadDisplayName(final Long menuId, Long areaId, final EditText editText) {

        if (areaId != null) {
            AreaDataManager.getInstance().getAreaName(areaId, new DMListener() {
                @Override
                public void onFinish(Object o) {
                    applyFetchedName((String) o);
                }


                public void applyFetchedName(String names) {
                    Object id = editText.getTag();
                    // If the view has been rebound to another bean, its tag no longer equals
                    // menuId and the stale name is dropped. For example, a tag of 7 with a menuId
                    // of 7 is written, but a tag of 9 is skipped.
                    if (id!=null && id.equals(menuId)) { //防止重复刷新的问题
                        editText.setText(names);
                    }
                }

            });

        }

    }

}
