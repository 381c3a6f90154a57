/*
 * Renders plain-text chat rows: after the base binding sets isReceiver, convert parses the text
 * JSON and writes the message, with clickable links, into that side's bubble.
 */
package com.xm258.workspace.card.controller.type.chat;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.JSONUtils;
import com.xm258.im2.utils.tools.LinkMovementClickMethod;
import com.xm258.im2.utils.tools.LinkUtils;
import com.xm258.workspace.card.identity.TypeUtils;
import com.xm258.workspace.card.model.bean.TextMessageBean;
import com.xm258.workspace.card.model.db.bean.DBCardMessage;
import com.zhy.adapter.abslistview.ViewHolder;

public class TextChatDelegate extends CardChatBaseDelegate {

    public TextChatDelegate(Context context, CardChatBaseDelegate.ChatAdapterDataSource dataSource) {
        super(context, dataSource);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im2_chat_text;
    }

    @Override
    public boolean isForViewType(DBCardMessage item, int position) {
        return item.getType() == TypeUtils.TYPE_TEXT;
    }

    @Override
    public void convert(ViewHolder holder, DBCardMessage item, int position) {
        super.convert(holder, item, position);
        TextMessageBean data = JSONUtils.fromJson(item.getContent(), TextMessageBean.class);
        TextView psView = holder.getView(R.id.chat_item_to_message);
        TextView prView = holder.getView(R.id.chat_item_from_message);
        // If the content does not parse, neither bubble's text is changed.
        if (data != null) {
            if (isReceiver) {
                setTextWithLinks(data.getText(), prView);
            } else {
                setTextWithLinks(data.getText(), psView);
            }
        }
    }

    /**
     * LinkUtils turns the message into a spannable with link spans, and the movement method makes
     * those spans respond to taps. If it returns null, the view keeps its previous text.
     */
    protected void setTextWithLinks(String msg, TextView view) {
        SpannableString face = new SpannableString(msg);
        SpannableString spannableString = LinkUtils.linkifyText(context, face, msg);
        if (spannableString != null) {
            view.setText(spannableString);
            view.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
    }
}
