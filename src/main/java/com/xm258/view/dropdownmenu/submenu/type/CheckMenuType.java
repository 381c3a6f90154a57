/*
 * Draws a check-type MenuBean as one choice in a single-choice list: its title, a tick image, and
 * optional tag chips. The tick shows when the value stored under the bean's field name equals the
 * bean's id. A bean with a negative id acts as the no-value choice and is ticked when the field
 * holds nothing. A click stores the bean's id through BaseMenuType, or clears the field for a
 * negative id, and then calls refresh so every row works out its tick again.
 */
package com.xm258.view.dropdownmenu.submenu.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.vo.TagsModel;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CheckMenuType extends BaseMenuType implements ItemViewDelegate<Object> {

    public CheckMenuType(MenuView menuView) {
        super(menuView);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.tab_item_single_menu;
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        // Matches only MenuBeans whose item type string equals the check input type.
        if (o != null && o instanceof MenuBean && ((MenuBean) o).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_CHECK.toString())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final Object o, final int position) {
        if (o instanceof MenuBean) {
            final MenuBean menuBean = (MenuBean) o;
            holder.setText(R.id.tv_tab_text, menuBean.getMenuTitle());
            // A title colour of 0 means none was set, so the row falls back to black.
            if (menuBean.getTitleColor() != 0) {
                holder.c(R.id.tv_tab_text, menuBean.getTitleColor());
            } else {
                holder.c(R.id.tv_tab_text, holder.getConvertView().getContext().getResources().getColor(R.color.black));
            }

            final ImageView imageView = holder.getView(R.id.iv_tab_image);
            // The tick is reset on every bind because holders are recycled. INVISIBLE keeps its
            // space so titles stay aligned.
            imageView.setVisibility(View.INVISIBLE);

            Object realValue = getValue(menuBean.getMenuFieldName());
            if (realValue != null) {
                // Compares the text forms so the match does not depend on the boxed number type; a
                // stored 5L and an id of 5 both give "5".
                if (realValue.toString().equals(menuBean.getMenuId().toString())) {
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                // With no value stored, only the negative-id choice shows a tick.
                if (menuBean.getMenuId() < 0) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative id clears the field instead of storing the id, which matches how
                    // the tick is chosen above.
                    if (menuBean.getMenuId() < 0) {
                        clearValue(menuBean.getMenuFieldName());
                    } else {
                        setValue(menuBean.getMenuFieldName(), menuBean.getMenuId());
                    }
                    refresh();
                }
            });

            // 添加标签。。。
            List<TagsModel> tags = toTagsModels(menuBean);
            // toTagsModels never returns null, so an empty list is the only case that hides the
            // tag container.
            if (ListUtils.isEmpty(tags)) {
                holder.getView(R.id.lly_menu_tags).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.lly_menu_tags).setVisibility(View.VISIBLE);
                StatusTagUtils.showTags(tags, (LinearLayout) holder.getView(R.id.lly_menu_tags));
            }
        }
    }

    /**
     * Makes one TagsModel per id in the bean's lab resource list. It returns an empty list when
     * the bean is null or the list is empty.
     */
    private  List<TagsModel> toTagsModels(MenuBean menuBean) {

        List<TagsModel> models = new ArrayList<>();
        if (menuBean != null && !ListUtils.isEmpty(menuBean.getLabResourceList())) {
            for (Integer tagId : menuBean.getLabResourceList()) {
                models.add(new TagsModel(tagId));
            }
        }
        return models;
    }
}
