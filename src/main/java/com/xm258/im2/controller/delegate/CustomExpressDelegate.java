/*
 * Renders cells of the custom-expression grid. A cell with no id shows the "add" background, and
 * any other cell loads its image from the file name and shows its title. Each cell is sized to
 * half the panel height.
 */
package com.xm258.im2.controller.delegate;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.ImageLoadUtils;
import com.xm258.im2.utils.PushUtils;
import com.xm258.im2.utils.tools.ExpressionPanel;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * <p>
 * 自定义表情展示代理
 */
public class CustomExpressDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<DBExpression> {
    private final ExpressionPanel screenHelper;
    private Activity activity;
    /**
     * Read once from IMChatManager when the delegate is built.
     */
    private String sessionId = IMChatManager.getInstance().getSessionId();

    public CustomExpressDelegate(Activity activity) {
        this.activity = activity;
        screenHelper = ExpressionPanel.getInstance();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_custom_express;
    }

    @Override
    public boolean isForViewType(DBExpression item, int position) {
        // A cell matches when it has a file or passes isAddPlaceholder.
        return item.getFile() != null || this.isAddPlaceholder(item);
    }

    private boolean isAddPlaceholder(DBExpression item) {
        // Parsed as !isEmoji || (id == null && file == null), so every non-emoji item matches,
        // with or without a file.
        return !item.isEmoji() || item.getId() == null && item.getFile() == null;
    }

    @Override
    public void convert(ViewHolder holder, DBExpression express, int position) {
        LinearLayout linear = holder.getView(R.id.linear);
        ViewGroup.LayoutParams layoutParams = linear.getLayoutParams();
        // Half the panel height per cell, so two rows fill the panel.
        layoutParams.height = screenHelper.getPanelHeight() / 2;
        linear.setLayoutParams(layoutParams);
        ImageView expressImg = (ImageView) holder.getView(R.id.iv_custom_express);
        TextView title = holder.getView(R.id.iv_custom_title);
        // An item without an id is the add cell. Image and title are cleared so a recycled cell
        // does not keep a previous expression.
        if (express.getId() == null){
            expressImg.setBackgroundResource(R.drawable.im_express_add_bg);
            expressImg.setImageDrawable(null);
            title.setText("");
        } else {
            // Resource 0 removes the add background left by a recycled add cell.
            expressImg.setBackgroundResource(0);
            String fileName = PushUtils.getFileName(express.getFile());
            ImageLoadUtils.displayImage(activity, fileName, expressImg);
            title.setText(express.getTitle());
        }
    }
}
