/*
 * Binds one WeChat user row like its parent and marks the keyword inside the field that matches
 * the current search type. Before refreshing the adapter, the search fragment sets the keyword and
 * the type through the two setters. Only types 1, 2 and 4 mark a field, which is the WeChat name,
 * the customer name or the phone. The other row fields are filled the same way as in the parent.
 */
package com.xm258.workspace.card.controller.type;

import android.content.Context;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;
import com.xm258.utils.HighlightUtils;
import com.xm258.view.EmojiconTextView;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.bean.WCBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SearchHighlightWCUserDelegate extends WCUserItemDelegate {

    /**
     * Read on every bind, so it must be set before rows are drawn whenever highlightType is 1, 2
     * or 4.
     */
    private String keyword;
    private int highlightType;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHighlightType(int highlightType) {
        this.highlightType = highlightType;
    }

    public SearchHighlightWCUserDelegate(Context context, boolean selectable, MultiItemTypeAdapter adapter) {
        super(context, selectable, adapter);
    }

    /**
     * Replaces the parent's binding completely, so any field added to the parent must also be
     * added here.
     */
    @Override
    protected void bindUserView(ViewHolder holder, Object item) {
        WCBean bean = (WCBean) item;
        if (highlightType == 1)
            ((EmojiconTextView) (holder.getView(R.id.tv_card_user_name))).setText(highlight(bean.getWechat_name()));
        else
            ((EmojiconTextView) (holder.getView(R.id.tv_card_user_name))).setText(bean.getWechat_name());
        if (highlightType == 2) {
            ((TextView) (holder.getView(R.id.tv_card_user_customer))).setText(highlight(bean.getCustomer_name()));
        } else {
            holder.setText(R.id.tv_card_user_customer, bean.getCustomer_name());
        }
        if (highlightType == 4) {
            ((TextView) (holder.getView(R.id.tv_card_user_phone))).setText(highlight(bean.getTel()));
        } else {
            holder.setText(R.id.tv_card_user_phone, bean.getTel());
        }
        holder.setText(R.id.tv_card_user_owner, UserDataManager.getInstance().getMemberName(bean.getWechat_owner()));

        holder.setText(R.id.tv_card_user_time, TimeUtils2.formatWithPattern(bean.getLast_activity_time(),"yyyy.MM.dd"));

        // The sub tag shows only when the row's owner differs from the current user id.
        holder.setVisible(R.id.iv_tag_sub, bean.getWechat_owner() != CardUserInfo.getCurrentUserId().longValue());

        ImageUtils.display(context, (ImageView) holder.getView(R.id.wc_avatar), bean.getAvatar());
    }

    /**
     * Passes both the lower-case and the upper-case form of the keyword, for example "Ab" gives
     * "ab" and "AB", and uses the crm_tag_text_red colour for the marked text.
     */
    private SpannableString highlight(String source) {
        return HighlightUtils.highlight(context.getResources().getColor(R.color.crm_tag_text_red), source,
                new String[]{keyword.toLowerCase(), keyword.toUpperCase()});
    }
}
