/*
 * Binds a single-line text filter row to the menu's value store, keyed by the item's field name.
 * convert hands MenuBeans of the edit-text input type to bindItem. bindItem shows the stored
 * string and attaches a TextWatcher that writes each change back, removing the key when the text
 * becomes empty.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 单行输入编辑类型
 */
public class SingleEditMenuType extends BaseMenuType implements ItemViewDelegate<Object> {

    private TextWatcher textWatcher;

    public SingleEditMenuType(MenuView menuView) {
        super(menuView);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.tab_item_single_edit_menu;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if(item instanceof MenuBean){
            return ((MenuBean) item).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_EDIT_TEXT.toString());
        }
        return false;
    }

    protected void bindItem(ViewHolder holder, final MenuBean bean,int position){
        EditText editText = (EditText)holder.getView(R.id.tv_tab_text);
        // The watcher from the previous bind is kept in the view's tag and detached before
        // setText, so restoring this row's value does not fire it and write into the key it was
        // bound to.
        Object oldWatcher = editText.getTag(R.id.tv_tab_text);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        Object val = getValue(bean.getMenuFieldName());
        if(val != null){
            // The stored value must be a String; any other type throws ClassCastException.
            editText.setText((String) val);
        }else{
            editText.setText("");
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text removes the key instead of storing "", so an empty filter reads back
                // as null.
                if (editable.toString().length() > 0) {
                    setValue(bean.getMenuFieldName(), editable.toString());
                } else {
                    clearValue(bean.getMenuFieldName());
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        // Stored as a tag so the next bind of this view can find and detach it.
        editText.setTag(R.id.tv_tab_text, textWatcher);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if(item instanceof MenuBean) {
            MenuBean bean = (MenuBean)item;
            bindItem(holder,bean,position);
        }
    }
}
