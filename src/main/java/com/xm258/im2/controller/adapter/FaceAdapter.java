/*
 * Fills one page of an emoji grid from the shared EmojiList table, using the page number as an
 * offset into it. Each page has HashConstants.HASH_MULTIPLIER emoji cells plus one extra cell. The
 * extra last cell, or position 18 on page 2, becomes a delete button that shows an icon instead of
 * text. Cell height is a quarter of the ExpressionPanel height, so four rows fill the panel. Views
 * are reused through a FaceViewHolder stored in each view's tag.
 */
package com.xm258.im2.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.xm258.R;
import com.xm258.im2.utils.tools.Emojicon;
import com.xm258.im2.utils.tools.EmojiList;
import com.xm258.im2.utils.tools.ExpressionPanel;
import com.xm258.im2.utils.tools.HashConstants;
import com.xm258.view.EmojiconTextView;
import com.telnozo.log.Logger;

/***
 * 表情展示
 */
public class FaceAdapter extends BaseAdapter {
    /**
     * Shared emoji table, indexed by position plus page times HASH_MULTIPLIER.
     */
    private Emojicon[] emojicons;

    public interface OnSendMessageListener {
        void sendMessage();
    }

    private LayoutInflater inflater;
    /**
     * Zero-based page index that selects which slice of the table this grid shows.
     */
    private int page = 0;
    private final ExpressionPanel screenHelper;

    public FaceAdapter(Context context, int page) {
        inflater = LayoutInflater.from(context);
        this.page = page;
        screenHelper = ExpressionPanel.getInstance();
        loadEmojicons();
    }

    private void loadEmojicons() {


        try {
            emojicons = EmojiList.emojis;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public int getCount() {
        // One more than the emojis per page, to leave room for the trailing delete cell.
        return HashConstants.HASH_MULTIPLIER + 1;
    }

    @Override
    public Object getItem(int position) {
        // Uses the same offset as getView. For example, position 3 on page 1 reads index 3 +
        // HASH_MULTIPLIER.
        return emojicons[position + page * HashConstants.HASH_MULTIPLIER];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceViewHolder holder = null;
        // Child views are found once when the cell is inflated; a reused view gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new FaceViewHolder();
            convertView = inflater.inflate(R.layout.chat_face_send, parent, false);

            holder.emojiText = convertView.findViewById(R.id.face_iv);
            holder.iconView = convertView.findViewById(R.id.iv_face);
            holder.container = convertView.findViewById(R.id.linear);
            convertView.setTag(holder);
        } else {
            holder = (FaceViewHolder) convertView.getTag();
        }


        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        // Read again on every bind, so cells follow the panel's current height. Integer division
        // drops any remainder.
        lp.height = (screenHelper.getPanelHeight()) / 4;
        holder.container.setLayoutParams(lp);


        Logger.d("currentPage-->" + page);
        boolean isDeleterBtn = false;

        // On page 2 the delete button is at position 18; on every other page it is the last cell,
        // at HASH_MULTIPLIER.
        if ((page == 2 && position == 18) || (position == HashConstants.HASH_MULTIPLIER && page != 2)) {
            isDeleterBtn = true;
        }

        if (isDeleterBtn) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.emojiText.setVisibility(View.GONE);

        } else {
            int emojiIndex = position + HashConstants.HASH_MULTIPLIER * page;

            Logger.d("count-->" + emojiIndex);
            // Only indices up to 79 get text here.
            if (emojiIndex <= 79) {

                holder.emojiText.setText(emojicons[emojiIndex].getText());
            }


        }

        return convertView;
    }

    /**
     * Holds each cell's views, found once at inflation.
     */
    public static class FaceViewHolder {
        EmojiconTextView emojiText;
        ImageView iconView;
        LinearLayout container;

    }
}
