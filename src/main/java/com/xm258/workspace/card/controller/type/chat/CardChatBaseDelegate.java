/*
 * Shared base for the chat row delegates of a multi-type list adapter. convert decides from the
 * sender id whether the message came from someone else and stores that in isReceiver. It then
 * shows the matching receive or send layout, binds the avatar and the time header, and for the
 * user's own messages binds the sending status. Subclasses supply the layout and the type check,
 * call super.convert first, and then read isReceiver to pick which side's views to fill. Any
 * per-row data beyond the message comes from the ChatAdapterDataSource the adapter passes in.
 */
package com.xm258.workspace.card.controller.type.chat;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.db.bean.DBCardMessage;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.List;
import java.util.Map;

public class CardChatBaseDelegate implements ItemViewDelegate<DBCardMessage> {
    protected Context context;

    protected ChatAdapterDataSource dataSource;

    /**
     * Overwritten on every convert call, so it describes only the row being bound; subclasses must
     * read it after super.convert.
     */
    protected Boolean isReceiver = true;

    protected Handler handler = new Handler();

    public CardChatBaseDelegate(Context context, ChatAdapterDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    @Override
    public boolean isForViewType(DBCardMessage item, int position) {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, DBCardMessage item, int position) {
        // Must run first, because every later step and every subclass reads isReceiver.
        this.isReceiver = isFromOther(item.getFrom());
        bindSideLayout(holder, isReceiver);
        bindAvatar(holder, isReceiver, position);
        bindTimestamp(holder, item.getDataTime(), position);

        if (!isReceiver) bindSendStatus(holder, item.getStatus(), position);
    }

    protected void bindSideLayout(ViewHolder holder, Boolean isReceiver) {
        LinearLayout rly = holder.getView(R.id.item_chat_receive_ly);
        LinearLayout sly = holder.getView(R.id.item_chat_send_ly);
        if (isReceiver) {
            if (sly != null) {
                sly.setVisibility(View.GONE);
            }
            if (rly != null) {
                rly.setVisibility(View.VISIBLE);
            }
        } else {
            if (rly != null) {
                rly.setVisibility(View.GONE);
            }
            if (sly != null) {
                sly.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For other senders, the name and url come from the data source map under the keys "name" and
     * "url", each applied only when present; own messages just get the current user id.
     */
    private void bindAvatar(ViewHolder holder, Boolean isReceiver, int position) {
        if (isReceiver) {
            UserIconImageView iconView = holder.getView(R.id.round_image_view_receive);
            if (dataSource != null) {
                Map<String, String> userData = dataSource.fetchMemberForPosition(position);
                String name = userData.get("name");
                String url = userData.get("url");
                if (name != null) {
                    iconView.setUserName(name);
                }

                if (url != null) {
                    iconView.setImageResource(url);
                }
            }
        } else {
            UserIconImageView iconView = holder.getView(R.id.round_image_view_send);
            iconView.setUserId(CardUserInfo.getCurrentUserId());
        }
    }

    /**
     * Shows a time header above the row when the gap to the previous row is large enough; with no
     * data source, nothing is changed.
     */
    protected void bindTimestamp(ViewHolder holder, Long timestamp, int position) {
        TextView rsView = holder.getView(R.id.item_chat_receive_timesTamp);
        TextView ssView = holder.getView(R.id.item_chat_send_timesTamp);
        if (dataSource != null) {
            Long preTimestamp = 0L;
            // For the first row the previous time is 0, so its header shows for any timestamp
            // above 120000 ms.
            if (position > 0) {
                preTimestamp = dataSource.fetchChatTimeForPosition(position - 1);
            }
            // show the time only when more than two minutes passed since the previous message
            boolean lessFiveMinute = timestamp - preTimestamp > 1000 * 60 * 2 ? true : false;
            // Example: 10:00:00 followed by 10:01:30 is a 90000 ms gap, not above 120000, so both
            // headers hide; a gap of 121000 ms shows the header.
            if (lessFiveMinute) {
                String timeStr = TimeUtils2.formatChatTime(timestamp);
                // Only the header on the bound side is made visible; bindSideLayout has already
                // hidden the other side's layout.
                if (isReceiver) {
                    rsView.setVisibility(View.VISIBLE);
                    rsView.setText(timeStr);
                } else {
                    ssView.setVisibility(View.VISIBLE);
                    ssView.setText(timeStr);
                }
            } else {
                rsView.setVisibility(View.GONE);
                ssView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status 1 shows the spinner, 2 shows the resend button, and 0 shows the read label; any other
     * value leaves the views as a recycled row last had them.
     */
    private void bindSendStatus(ViewHolder holder, int status, int position) {
        ProgressBar progressBar = holder.getView(R.id.chat_send_pb);
        ImageView resendBtn = holder.getView(R.id.chat_iv_resend);
        TextView readTv = holder.getView(R.id.chat_send_read_count);
        readTv.setText("已读");
        if (status == 1) {
            progressBar.setVisibility(View.VISIBLE);
            resendBtn.setVisibility(View.GONE);
            readTv.setVisibility(View.INVISIBLE);
        }
        if (status == 2) {
            progressBar.setVisibility(View.GONE);
            resendBtn.setVisibility(View.VISIBLE);
            // Tapping resend switches to the spinner at once and hands the row position to the
            // data source to resend.
            resendBtn.setOnClickListener(v -> {
                progressBar.setVisibility(View.VISIBLE);
                resendBtn.setVisibility(View.GONE);
                if (dataSource != null) {
                    dataSource.errorResentForPosition(position);
                }
            });
            readTv.setVisibility(View.INVISIBLE);
        }
        if (status == 0) {
            progressBar.setVisibility(View.GONE);
            resendBtn.setVisibility(View.GONE);
            readTv.setVisibility(View.VISIBLE);
            // The label text set above is cleared here, so status 0 leaves the label visible but
            // empty.
            readTv.setText("");
        }
    }

    /**
     * Compares the current user id, as a string, with fromId; a null fromId never matches and
     * counts as from someone else.
     */
    private boolean isFromOther(String fromId) {
        return !CardUserInfo.getCurrentUserId().toString().equals(fromId);
    }

    /**
     * Supplied by the adapter's owner: the member name and url for a row, all messages of one
     * type, the time of a row, and a resend request for a failed row.
     */
    public interface ChatAdapterDataSource {
        Map<String, String> fetchMemberForPosition(int position);

        List<DBCardMessage> fetchTypeMessageBean(int type);

        Long fetchChatTimeForPosition(int position);

        void errorResentForPosition(int position);
    }
}
