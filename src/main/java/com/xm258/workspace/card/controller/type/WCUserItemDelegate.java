/*
 * Binds one WeChat user row and forwards taps and long presses to the listeners held by
 * BaseItemViewDelegate. convert hides the check mark, fills the row through the overridable
 * bindUserView and then attaches the click handlers. Subclasses such as the search delegate change
 * only bindUserView and keep this click handling.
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

public class WCUserItemDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    protected Context context;
    /**
     * Rows are claimed only while this is true, so an adapter that passes false here gets no
     * WCBean rows from this delegate.
     */
    protected boolean selectable;

    public WCUserItemDelegate(Context context, boolean selectable, MultiItemTypeAdapter adapter) {
        setMultiItemTypeAdapter(adapter);
        this.context = context;
        this.selectable = selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_card_wc_user;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return selectable && item instanceof WCBean;
    }

    @Override
    public void convert(ViewHolder holder, final Object item, final int position) {
        WCBean bean = (WCBean) item;
        // Hides the check mark that the shared item_card_wc_user layout contains.
        holder.setVisible(R.id.img_select, false);
        bindUserView(holder, item);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemViewClick(item,  position);
                }
            }
        });

        // Always returns true, so the long press is consumed even when no listener is set.
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener == null)
                    return true;
                onItemLongClickListener.OnItemViewLongClick(item, position);
                return true;
            }
        });
    }

    /**
     * Hook for subclasses; it fills the name, date, phone, customer, owner name, avatar and the
     * sub tag, which shows when the owner is not the current user.
     */
    protected void bindUserView(ViewHolder holder, final Object item) {
        WCBean bean = (WCBean) item;
        ((EmojiconTextView) (holder.getView(R.id.tv_card_user_name))).setText(bean.getWechat_name());
        holder.setText(R.id.tv_card_user_time, TimeUtils2.formatWithPattern(bean.getLast_activity_time(),"yyyy.MM.dd"));
        holder.setText(R.id.tv_card_user_phone, bean.getTel());
        holder.setText(R.id.tv_card_user_customer, bean.getCustomer_name());
        holder.setText(R.id.tv_card_user_owner, UserDataManager.getInstance().getMemberName(bean.getWechat_owner()));

        ImageUtils.display(context, (ImageView) holder.getView(R.id.wc_avatar), bean.getAvatar());

        holder.setVisible(R.id.iv_tag_sub, bean.getWechat_owner() != CardUserInfo.getCurrentUserId().longValue());
    }

}
