/*
 * Renders emoji cells for the expression panel. Each item's id is treated as a code point and
 * turned into Emojicon text, and tapping the cell inserts that text at the input field's selection
 * start.
 */
package com.xm258.im2.controller.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.utils.tools.Emojicon;
import com.xm258.view.EmojiconTextView;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * <p>
 * 最近使用的表情、emoji表情展示代理
 */
public class RecentExpressDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<DBExpression> {
    /**
     * Input field that receives the emoji text; a null field makes taps do nothing.
     */
    private EditText inputEditText;

    public RecentExpressDelegate(EditText messageInputEditText) {
        this.inputEditText = messageInputEditText;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_express_recent;
    }

    @Override
    public boolean isForViewType(DBExpression item, int position) {
        // Matches only emoji items; other expressions go to other delegates.
        return item.isEmoji();
    }

    @Override
    public void convert(ViewHolder holder, DBExpression express, int position) {
        EmojiconTextView emojiTextView = (EmojiconTextView) holder.getView(R.id.face_iv);
        try {
            // Stays empty when the id is null or no Emojicon matches, and an empty text makes the
            // tap a no-op.
            String clickText = "";
            if (express.getId() != null) {
                Emojicon emojicon = Emojicon.fromCodePoint(express.getId().intValue());
                if (emojicon != null) {
                    clickText = emojicon.getText();
                    emojiTextView.setText(clickText);
                }
            }
            // Final copy so the click listener can capture it.
            final String finalClickText = clickText;
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputEditText == null || TextUtils.isEmpty(finalClickText))
                        return;
                    int cursor = inputEditText.getSelectionStart();
                    // Inserts rather than appends, so text after the cursor stays in place.
                    inputEditText.getText().insert(cursor, finalClickText);
                }
            });
        } catch (Exception e) {
            // Errors during binding are printed and swallowed; the row may then have no tap
            // handler.
            e.printStackTrace();
        }
    }
}
