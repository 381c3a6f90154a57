/*
 * Binds WeChat user rows with a check mark and keeps the relation ids of the rows the user has
 * ticked. A tap adds or removes the row's id in selectedIds. It then rebinds every row through the
 * shared adapter so the check marks match the list, and after that it forwards the tap to any item
 * click listener. The same list object is handed out by getSelectedIds and taken in by
 * setSelectedIds, so the caller and this delegate change one shared list.
 */
package com.xm258.workspace.card.controller.type;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ImageUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;
import com.xm258.view.EmojiconTextView;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.bean.WCBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectableWCUserDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    private Context context;
    /**
     * Relation ids of the ticked rows in tap order. Each id appears at most once, because a tap
     * removes an id that is already present.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private boolean selectable;

    public SelectableWCUserDelegate(Context context, boolean selectable, MultiItemTypeAdapter adapter) {
        setMultiItemTypeAdapter(adapter);
        this.context = context;
        this.selectable = selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Stores the given list itself, not a copy, and a null list becomes a new empty one so later
     * contains and add calls work.
     */
    public void setSelectedIds(List<Long> selectedIds) {
        if (selectedIds == null)
            this.selectedIds = new ArrayList<>();
        else
            this.selectedIds = selectedIds;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_card_wc_user;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims WCBean rows only while selectable is true.
        return selectable && item instanceof WCBean;
    }

    @Override
    public void convert(ViewHolder holder, final Object item, final int position) {
        final WCBean bean = (WCBean) item;

        // The check mark is always visible here, and its selected state below shows whether the
        // row is ticked.
        holder.setVisible(R.id.img_select, true);

        ((EmojiconTextView) (holder.getView(R.id.tv_card_user_name))).setText(bean.getWechat_name());
        holder.setText(R.id.tv_card_user_time, TimeUtils2.formatWithPattern(bean.getLast_activity_time(),"yyyy.MM.dd"));
        holder.setText(R.id.tv_card_user_phone, bean.getTel());
        holder.setText(R.id.tv_card_user_customer, bean.getCustomer_name());
        holder.setText(R.id.tv_card_user_owner, UserDataManager.getInstance().getMemberName(bean.getWechat_owner()));

        ImageUtils.display(context, (ImageView) holder.getView(R.id.wc_avatar), bean.getAvatar());

        holder.setVisible(R.id.iv_tag_sub, bean.getWechat_owner() != CardUserInfo.getCurrentUserId().longValue());

        // The selected state is set on every bind, because a recycled view may still hold the
        // state of another row.
        if (selectedIds.contains(bean.getRelation_id())) {
            holder.getView(R.id.img_select).setSelected(true);
        } else {
            holder.getView(R.id.img_select).setSelected(false);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long selId = bean.getRelation_id();
                if (selectedIds.contains(selId)) {
                    // Boxing to Long calls remove(Object) and not remove(int), so the id is
                    // removed by value and not treated as a list index.
                    selectedIds.remove(Long.valueOf(selId));
                } else {
                    selectedIds.add(Long.valueOf(selId));
                }
                // Rebinds all rows, not just this one, so every check mark reflects the updated
                // list.
                mMultiItemTypeAdapter.notifyDataSetChanged();

                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(item,  position);
                }
            }
        });

    }


}
