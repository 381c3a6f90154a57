/*
 * Renders a numeric min/max range filter row whose two editable fields write straight into the
 * menu's value store under the item's field name, as a String[2] of {min, max}. isForViewType
 * accepts only MenuBeans of the interval-text input type. convert restores the stored pair, fills
 * both fields and attaches a fresh TextWatcher to each. Every edit reloads the pair, replaces one
 * side and hands it to applyRange, which stores the pair or removes the key when both sides are
 * empty. rangeStart and rangeEnd are shared by all rows this delegate binds, so they are reloaded
 * before every use.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.FilterEditText;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 区间选择文本类型
 */
public class IntervalTextMenuType extends BaseMenuType implements ItemViewDelegate<Object> {

    //区间最新值
    private String rangeStart, rangeEnd;

    /**
     * Each is also kept in its field's tag, so the next bind of that field can detach it before
     * setting text.
     */
    private TextWatcher startWatcher, endWatcher;

    public IntervalTextMenuType(MenuView menuView) {
        super(menuView);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.tab_item_interval_menu;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if(item instanceof MenuBean){
            return     ((MenuBean) item).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_INTERVAL_TEXT.toString());
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {

        if(item instanceof MenuBean) {
            MenuBean bean = (MenuBean)item;
            // Loads this row's pair into the shared fields before setText reads them.
            restoreRange(bean.getMenuFieldName());
            EditText inputStart = bindRangeField("最小值", holder.getView(R.id.start));

            // The previous watcher is found through the view's tag. Removing it before setText
            // keeps the restored text from being echoed back through an old watcher, which on a
            // recycled view could write into another row's key.
            startWatcher = (TextWatcher) inputStart.getTag(R.id.start);
            if (startWatcher != null) {
                inputStart.removeTextChangedListener(startWatcher);
            }
            inputStart.setText(rangeStart);

            startWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Reload first so the other side keeps its stored value rather than whatever
                    // another row left in the shared fields.
                    restoreRange(((MenuBean)item).getMenuFieldName());
                    rangeStart = editable.toString();
                    applyRange(((MenuBean)item).getMenuFieldName());
                }
            };
            inputStart.addTextChangedListener(startWatcher);
            // The tag keeps this watcher findable on the next bind of the same view.
            inputStart.setTag(R.id.start, startWatcher);
            
            
            EditText inputEnd = bindRangeField("最大值", holder.getView(R.id.end));
            endWatcher = (TextWatcher) inputEnd.getTag(R.id.end);
            if (endWatcher != null) {
                inputEnd.removeTextChangedListener(endWatcher);
            }
            // Same detach-before-setText order as the min field, keyed by R.id.end.
            inputEnd.setText(rangeEnd);
            endWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    restoreRange(((MenuBean)item).getMenuFieldName());
                    rangeEnd = editable.toString();
                    applyRange(((MenuBean)item).getMenuFieldName());
                }
            };
            inputEnd.addTextChangedListener(endWatcher);
            inputEnd.setTag(R.id.end, endWatcher);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private EditText bindRangeField(String labelTitle, View rangeField) {
        TextView labelText = (TextView)rangeField.findViewById(R.id.tv_tab_text);
        labelText.setText(labelTitle);
        FilterEditText editText = (FilterEditText) rangeField.findViewById(R.id.tv_tab_edit_text);
        editText.touchEnabled = true;
        editText.setEnabled(true);
        editText.setHint("请输入");
        // The keyboard and field accept only signed decimal numbers.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return editText;
    }
    /**
     * 从菜单项值还原区间最大与最小值
     */
    private void restoreRange(String key) {
        rangeStart = "";
        rangeEnd = "";
        Object tmpField = getValue(key);
        if (tmpField != null) {
            // Expects the String[2] written by applyRange; when the key is missing, both sides
            // stay as empty strings.
            String[] fieldArray = (String[]) tmpField;
            rangeStart = fieldArray[0];
            rangeEnd = fieldArray[1];
        }
    }
    /**
     * 将区间最大与最小值保存至菜单项值中
     */
    private void applyRange(String key) {
        // Either side being non-empty keeps the pair. For example, min "5" with an empty max
        // stores {"5", ""}; erasing the 5 then finds both sides empty and removes the key.
        if (rangeStart.length() > 0 || rangeEnd.length() > 0) {
            String[] data = {rangeStart, rangeEnd};
            setValue(key, data);
        } else {
            clearValue(key);
        }
    }
}
