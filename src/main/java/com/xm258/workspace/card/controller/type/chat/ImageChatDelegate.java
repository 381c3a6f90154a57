/*
 * Renders image-message rows and opens a full-screen viewer on tap. After the base binding sets
 * isReceiver, convert parses the image JSON and picks that side's image view, bubble layout and
 * background. It sizes the view to the stored width and height, then loads the thumbnail found
 * from the image MD5. The tap handler rebuilds the list of all image messages from the data
 * source, so the viewer can page through them starting at the tapped one.
 */
package com.xm258.workspace.card.controller.type.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.im2.utils.ImageLoadUtils;
import com.xm258.workspace.card.identity.TypeUtils;
import com.xm258.workspace.card.model.bean.ImageMessageBean;
import com.xm258.workspace.card.model.db.bean.DBCardMessage;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageChatDelegate extends CardChatBaseDelegate {

    public ImageChatDelegate(Context context, ChatAdapterDataSource dataSource) {
        super(context, dataSource);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_image;
    }

    @Override
    public boolean isForViewType(DBCardMessage item, int position) {
        return item.getType() == TypeUtils.TYPE_IMAGE;
    }

    @Override
    public void convert(ViewHolder holder, DBCardMessage item, int position) {
        super.convert(holder, item, position);
        ImageView psView = holder.getView(R.id.ivImageMessagSend);
        ImageView prView = holder.getView(R.id.ivImageMessagReceiver);
        LinearLayout psLayout = holder.getView(R.id.to_text_lly);
        LinearLayout prLayout = holder.getView(R.id.receiver_text_lly);
        ImageMessageBean imageData = JSONUtils.fromJson(item.getContent(), ImageMessageBean.class);
        // If the content does not parse, the row keeps whatever image and click listener a
        // recycled view had.
        if (imageData != null) {
            String path = getImagePath(imageData.getImageMD5());
            ImageView imageView = isReceiver ? prView : psView;
            LinearLayout layout = isReceiver ? prLayout : psLayout;
            int bg = isReceiver ? R.drawable.im_text_bg_receive : R.drawable.im_text_bg_send;
            int height = imageData.getHeight();
            int width = imageData.getWidth();
            ImageLoadUtils.setViewSize(imageView, width, height);
            ImageLoadUtils.displayImageTransformed(context, path, imageView, width, height, bg);
            layout.setOnClickListener(v -> {
                List<DBCardMessage> imageBeans = dataSource.fetchTypeMessageBean(TypeUtils.TYPE_IMAGE);
                List<String> imagePaths = new ArrayList<>();
                // i counts only entries that parsed, so it stays aligned with imagePaths. For
                // example, messages A, B (unparseable) and C, with C tapped, give paths [A, C] and
                // index 1.
                int i = 0;
                // Stays 0, the first image, when the tapped msgId is not in the list.
                int position1 = 0;
                for (DBCardMessage bean : imageBeans) {
                    ImageMessageBean beanData = JSONUtils.fromJson(bean.getContent(), ImageMessageBean.class);
                    if (beanData == null) {
                        continue;
                    }
                    String imagePath = beanData.getImageMD5();
                    // The list holds the image MD5 values, not file paths.
                    imagePaths.add(imagePath);
                    if (item.getMsgId().equals(bean.getMsgId())) {
                        position1 = i;
                    }
                    i++;
                }
                openBigPicture(v, imagePaths, position1);
            });
        }
    }

    /**
     * A null or empty MD5 yields an empty path; any other MD5 yields the thumbnail location
     * FileUtils derives from it.
     */
    private String getImagePath(String md5) {
        if (StringUtils.isEmpty(md5)) {
            return "";
        } else {
            String filePath = FileUtils.getThumbnailPath(md5);
            return filePath;
        }
    }

    /**
     * Passes the tapped view's on-screen position and size so the viewer can animate from it;
     * context must be an Activity for both casts.
     */
    private void openBigPicture(View v, List<String> paths, final int selectedImagePosition) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        ((Activity) context).overridePendingTransition(0, 0);
        ShowBigPictureActivity.startWithAnimation(
                (Activity) context,
                location[0],
                location[1],
                v.getHeight(),
                v.getWidth(),
                paths,
                selectedImagePosition);
    }
}
