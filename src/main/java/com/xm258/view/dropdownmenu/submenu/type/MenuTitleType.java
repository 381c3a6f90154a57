/*
 * Adapter for a submenu's title column. A String item shows as plain text. A MenuBean shows its
 * title and, when menuView is a SubMenuView, is marked selected when its position matches that
 * view's selected index. Its title turns blue when its field holds a value and stays dark
 * otherwise. menuView is public and is set by the owner; while it is null, only the title text is
 * set.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.view.SubMenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MenuTitleType extends CommonAdapter<Object> {

    public MenuView menuView;

    public MenuTitleType(Context context, int layoutId, List<Object > datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        if (o instanceof String) {
            holder.setText(R.id.tv_tab_text, o.toString());
        }

        if (o instanceof MenuBean) {
            MenuBean menuBean = (MenuBean) o;
            TextView titleView = holder.getView(R.id.tv_tab_text);
            titleView.setText(menuBean.getMenuTitle());
            // Selection is set in both branches, so a recycled holder never keeps a stale selected
            // state.
            if (menuView != null && menuView instanceof SubMenuView) {
                if (((SubMenuView) menuView).getSelectedIndex() == position) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
                // A null value means no filter has been chosen for this field, which the dark
                // colour shows.
                if (menuView.getValue(menuBean.getMenuFieldName()) == null) {
                    titleView.setTextColor(mContext.getResources().getColor(R.color.text_dark_color));
                } else {
                    titleView.setTextColor(mContext.getResources().getColor(R.color.blue_dark));
                }
            }

        }

    }
}
