/*
 * Shows a preview bubble over a tapped emoji or sticker: the constructor inflates one layout
 * holding both a text panel and an image panel, and wraps it in a single reusable PopupWindow.
 * Each show call picks which panel is visible and fills it. It then measures the content and
 * places the window relative to the anchor's position on screen. The text panel is filled from the
 * helper's emoji array and placed low over the anchor; the image panel is filled from an
 * expression record and placed above it. dismiss closes the window.
 */
package com.xm258.im2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.xm258.R;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.utils.ImageLoadUtils;
import com.xm258.im2.utils.PushUtils;
import com.xm258.im2.utils.tools.Emojicon;
import com.xm258.im2.utils.tools.Round_ChatViewHelper;
import com.xm258.view.EmojiconTextView;

//在选中表情的时候，弹出popupwindow显示。
public class ExpressionPopup {

    private PopupWindow popupWindow;
    private View contentView;
    private Context context;
    private int popupHeight, popupWidth;

    RelativeLayout textPopupLayout; // 文字表情弹出layout
    EmojiconTextView emojiPopupText; // 文字弹出layout textview
    ImageView expressImage;//图片表情弹出layout
    RelativeLayout imagePopupLayout; // 图片表情弹出layout
    EmojiconTextView faceText; // 开始定义的textview
    private ImageView expressionImageView;//开始定义的imageview

    private Round_ChatViewHelper emojiHelper;

    public ExpressionPopup(Round_ChatViewHelper helper,
                           Context context, int resource) {
        emojiHelper = helper;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(
                resource, null);
        // Width and height wrap the content; the final true makes the window focusable, so it
        // takes touch and key events while it is open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable gives the window a background drawable that draws nothing, so
        // only the inflated content is visible.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // These ids must exist in the layout passed as resource, or the fields are null and the
        // later visibility and text calls fail.
        textPopupLayout = (RelativeLayout) findViewById(R.id.relative_popup1);
        emojiPopupText = (EmojiconTextView) findViewById(R.id.etv_popup);
        expressImage = (ImageView) findViewById(R.id.image_popup);
        imagePopupLayout = (RelativeLayout) findViewById(R.id.relative_popup2);
    }

    /**
     * 找View
     */
    public <T extends View> T findViewById(int id) {
        // The cast is unchecked and the caller's target type decides T, so an id of the wrong view
        // type surfaces as a ClassCastException at the call site.
        return (T) contentView.findViewById(id);
    }

    /**
     * 显示表情的popupwindow
     */
    public void showEmojiPopup(View anchor, int type, int indexInGridview) {
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        faceText = (EmojiconTextView) anchor.findViewById(R.id.face_iv);
        expressionImageView = (ImageView) anchor.findViewById(R.id.iv_express);

        // Type 1 is the text emoji case; type 2 and any other value leave the popup closed.
        switch (type) {
            case 1:
                Emojicon[] emojis = emojiHelper.getEmoji();
                // An index at or past the emoji array length shows nothing instead of throwing.
                if (indexInGridview < emojis.length) {

                    textPopupLayout.setVisibility(View.VISIBLE);
                    imagePopupLayout.setVisibility(View.GONE);
                    emojiPopupText.setText(emojis[indexInGridview].getText());

                    showPopupBelow(anchor, location);
                }
                break;
            case 2:
                break;
        }
    }

    public void showExpressionPopup(View anchor, DBExpression data, int position) {

        final int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        faceText = (EmojiconTextView) anchor.findViewById(R.id.face_iv);
        expressionImageView = (ImageView) anchor.findViewById(R.id.iv_express);

        // A record without a file shows nothing; otherwise the image panel replaces the text
        // panel.
        if (data.getFile() != null) {

            textPopupLayout.setVisibility(View.GONE);
            imagePopupLayout.setVisibility(View.VISIBLE);

            // The returned string is used directly as the image address for the loader.
            String bitmapUrl = PushUtils.getFileSize(data.getFile());

            ImageLoadUtils.displayImageOriginal(context, bitmapUrl, expressImage);

            showPopupAbove(anchor, location);
        }
    }

    /**
     * 在上面显示
     */
    private void showPopupAbove(View anchor, int location[]) {
        // Zero is MeasureSpec.UNSPECIFIED with size 0, so the content reports its natural size,
        // which the position math needs before the window is shown.
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
        // Gravity 0 makes x and y absolute screen coordinates. Example: an anchor at x 100 with
        // width 80 and a popup of width 60 gives x = 100 + 40 - 30 = 110, which centres the popup;
        // y puts the popup's bottom edge on the anchor's top edge.
        popupWindow.showAtLocation(anchor, 0, location[0] + anchor.getWidth() / 2
                        - popupWidth / 2,
                location[1] - popupHeight);
    }

    /**
     * 在下面显示
     */
    private void showPopupBelow(View anchor, int location[]) {
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
        // Horizontal centring is the same as in showPopupAbove. Vertically, an anchor top of 500,
        // anchor height 100 and popup height 120 give y = 500 - 120 + 100 - 30 = 450, so the
        // popup's bottom edge sits 30 pixels above the anchor's bottom edge.
        popupWindow.showAtLocation(anchor, 0, location[0] + anchor.getWidth() / 2
                        - popupWidth / 2,
                location[1] - popupHeight + anchor.getHeight() - 30);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
