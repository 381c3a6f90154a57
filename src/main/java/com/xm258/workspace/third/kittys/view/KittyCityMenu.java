/*
 * Renders one dropdown-menu entry as a nested RecyclerView of options with expandable children,
 * fetched through KittyDataManager when the menu is built. Fetched beans go into shrinkItems
 * behind a leading "全部" item with id "-1"; every adapter created in convert wraps that same list,
 * so expanding splices a parent's children in right after it and collapsing takes them out again.
 * expandedItems records which ids are open so bindItem can pick the arrow image. Tapping a row
 * stores its id as the field value, or clears the value for "-1", and the row whose id equals the
 * stored value shows the check image.
 */
package com.xm258.workspace.third.kittys.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.dropdownmenu.submenu.type.BaseMenuType;
import com.xm258.view.dropdownmenu.submenu.utils.MenuUtils;
import com.xm258.view.dropdownmenu.submenu.view.MenuView;
import com.xm258.view.dropdownmenu.submenu.vo.MenuBean;
import com.xm258.workspace.third.kittys.model.KittyDataManager;
import com.xm258.workspace.third.kittys.model.bean.KittyShrinkBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KittyCityMenu extends BaseMenuType implements ItemViewDelegate<Object> {

    /**
     * The RecyclerView bound most recently in convert; null until then, and late data, expand and
     * collapse all act on it.
     */
    protected RecyclerView recyclerView;

    /**
     * Progress bar from that same bound view, hidden once options exist.
     */
    protected View progressView;

    /**
     * Flat list of rows in display order: the "-1" item, the top-level items, and any expanded
     * children inserted right after their parent.
     */
    protected ArrayList<KittyShrinkBean> shrinkItems = new ArrayList();
    /**
     * Keyed by id, so two items sharing an id also share one open state.
     */
    private Map<String, KittyShrinkBean> expandedItems = new HashMap<>();

    public KittyCityMenu(MenuView view) {
        super(view);
        // Runs after super(view) and this class's field initializers, so shrinkItems already
        // exists; a subclass overriding loadData runs its version here, before that subclass's own
        // field initializers.
        loadData();
    }

    // loads the options from the server
    protected void loadData() {
        KittyDataManager.getInstance().asyncFetchCityData(new DMListener() {
            @Override
            public void onFinish(Object object) {
                final List<KittyShrinkBean> zoneItems = (List<KittyShrinkBean>) object;
                addCityItems(zoneItems);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }

            // If data arrives before convert has bound a view, the rows are only stored and
            // convert hides the progress bar later because the list is no longer empty; otherwise
            // the bound adapter redraws everything and the bar is hidden here.
            public void addCityItems(final List<KittyShrinkBean> zoneItems) {
                KittyShrinkBean allItem = createAllItem();
                shrinkItems.add(allItem);
                shrinkItems.addAll(zoneItems);
                if (recyclerView != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * "-1" is the id selectItem and bindItem test for: choosing it clears the field instead of
     * storing an id, and it is checked when no value is set.
     */
    protected KittyShrinkBean createAllItem() {
        KittyShrinkBean allItem = new KittyShrinkBean();
        allItem.setId("-1");
        allItem.setName("全部");
        return allItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.tab_item_kitty_city_menu;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims only MenuBean rows whose item type is the KITTY_CITY_CHECK type;
        // KittyIndustryMenu overrides this with its own type so each delegate takes its own rows.
        return item instanceof MenuBean && ((MenuBean) item).getMenuItemType().equals(MenuUtils.SubMenuFilterInputType.FILTER_INPUT_TYPE_KITTY_CITY_CHECK.toString());
    }

    @Override
    public void convert(final ViewHolder holder, final Object data, final int position) {
        if (data instanceof MenuBean) {

            final MenuBean menuBean = (MenuBean) data;
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.tab_recycle_view);
            // The tag marks a view that already has its divider; without it each rebind would add
            // another decoration and stack dividers.
            if (recyclerView.getTag(R.id.tab_recycle_view) == null) {
                recyclerView.addItemDecoration(new DividerItemDecoration(holder.getConvertView().getContext(), 1));
                recyclerView.setTag(R.id.tab_recycle_view, Boolean.TRUE);
            }
            // A new layout manager and adapter are set on every bind, but all adapters wrap the
            // same shrinkItems list, so rows are never copied.
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getConvertView().getContext()));
            recyclerView.setAdapter(createAdapter(holder.getConvertView().getContext(), menuBean.getMenuFieldName(), recyclerView));
            recyclerView.setNestedScrollingEnabled(false);
            this.recyclerView = recyclerView;
            this.progressView = holder.getView(R.id.pb_process);
            // progress stays visible until the options have been loaded
            if (shrinkItems.size() > 0) {
                holder.getView(R.id.pb_process).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.pb_process).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds an adapter over shrinkItems whose rows show the name, a check image when the row is
     * the field's current value, and an arrow when the row has children.
     */
    private MultiItemTypeAdapter createAdapter(final Context context, final String fieldName, final RecyclerView recyclerView) {
        CommonAdapter adapter = new CommonAdapter<KittyShrinkBean>(context, R.layout.tab_item_single_menu, shrinkItems) {
            @Override
            protected void convert(ViewHolder holder, KittyShrinkBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, final KittyShrinkBean bean, final int position) {
                holder.setText(R.id.tv_tab_text, bean.getName());
                holder.c(R.id.tv_tab_text, holder.getConvertView().getContext().getResources().getColor(R.color.black));
                final ImageView ivSelectTag = (ImageView) holder.getView(R.id.iv_tab_image);
                // Recycled rows keep their previous state, so the check image, arrow, background
                // and padding are all reset on each bind before being set for this item.
                ivSelectTag.setVisibility(View.INVISIBLE);
                // Compared with the row id by equals, so a stored "12" checks only the row whose
                // id is "12", and a null value falls back to the "-1" row.
                final Object ret = getValue(fieldName);
                if (ret != null) {
                    if (ret.equals(bean.getId())) {
                        ivSelectTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    // nothing selected: mark the "all" item
                    if (bean.getId().equals("-1")) {
                        ivSelectTag.setVisibility(View.VISIBLE);
                    }
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(bean, fieldName);
                    }
                });

                ImageView nextImageView = (ImageView) holder.getView(R.id.iv_right_arrow);
                //判断是否展开
                KittyShrinkBean expandBean = expandedItems.get(bean.getId());
                if (expandBean != null) {
                    nextImageView.setImageResource(R.drawable.hr_arrow_up);
                } else {
                    nextImageView.setImageResource(R.drawable.hr_arrow_down);
                }

                holder.getConvertView().setBackgroundColor(holder.getConvertView().getContext().getResources().getColor(R.color.white));
                holder.getView(R.id.tv_tab_text).setPadding(0, 0, 0, 0);
                // The arrow shows only for a non-empty child list; a null or empty list hides it.
                if (bean.getChilds() != null && bean.getChilds().size() > 0) {
                    nextImageView.setVisibility(View.VISIBLE);
                } else {
                    nextImageView.setVisibility(View.GONE);
                    if (!bean.getId().equals("-1")) { // leaf item: indented on a tinted background
                        holder.getConvertView().setBackgroundColor(holder.getConvertView().getContext().getResources().getColor(R.color.new_title_bar_bg_color));
                        holder.getView(R.id.tv_tab_text).setPadding(SizeUtils.dp2px(holder.getConvertView().getContext(), 10.0F), 0, 0, 0);
                    }
                }
                nextImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleChildren(bean);
                    }
                });
            }
        };
        return adapter;
    }

    /**
     * Treats parents and leaves alike, so tapping a parent stores the parent's own id;
     * KittyIndustryMenu overrides this so parents toggle instead.
     */
    protected void selectItem(final KittyShrinkBean bean, final String fieldName) {
        if (bean.getId().equals("-1")) {
            clearValue(fieldName);
        } else {
            setValue(fieldName, bean.getId());
        }
        refresh();
    }

    /**
     * The expandedItems lookup picks expand or collapse, and the row is found by indexOf, which
     * matches through KittyShrinkBean's equals.
     */
    protected void toggleChildren(KittyShrinkBean bean) {
        //判断是否展开
        KittyShrinkBean expandBean = expandedItems.get(bean.getId());
        int postion = shrinkItems.indexOf(bean);
        if (expandBean == null) {
            expandChildren(bean, postion, recyclerView);
        } else {
            collapseChildren(bean, postion, recyclerView);
        }
    }

    /**
     * Marks the id open even when it has no children, yet inserts rows only for a non-empty list.
     * Example: a parent at row 2 with 3 children gets them at rows 3 to 5, then row 2 is redrawn
     * so its arrow flips and rows 3 to 5 are announced as inserted.
     */
    private void expandChildren(KittyShrinkBean bean, int postion, final RecyclerView recyclerView) {
        expandedItems.put(bean.getId(), bean);
        if (bean.getChilds() != null && bean.getChilds().size() > 0) {
            shrinkItems.addAll(postion + 1, bean.getChilds());
            // refresh the parent row so its arrow flips
            recyclerView.getAdapter().notifyItemChanged(postion);
            recyclerView.getAdapter().notifyItemRangeInserted(postion + 1, bean.getChilds().size());
        }
    }

    /**
     * Removes the id from expandedItems even without children, so the next toggle expands again.
     */
    private void collapseChildren(KittyShrinkBean bean, int postion, final RecyclerView recyclerView) {
        expandedItems.remove(bean.getId());
        if (bean.getChilds() != null && bean.getChilds().size() > 0) {
            // Removes from the highest index down so each removal leaves the rows still to go in
            // place: a parent at row 2 with 3 children loses rows 5, 4 and 3 in that order. The
            // children must still sit directly after the parent.
            for (int i = bean.getChilds().size(); i > 0; i--) {
                shrinkItems.remove(postion + i);
            }
            recyclerView.getAdapter().notifyItemChanged(postion);
            recyclerView.getAdapter().notifyItemRangeRemoved(postion + 1, bean.getChilds().size());
        }
    }
}
