/*
 * Builds the list of every image in the current chat messages and opens a full-screen picture
 * viewer at the image that was tapped, animating from the tapped view. The constructor stores the
 * tapped image's message id and path. Each click rebuilds two lists that stay index-aligned:
 * imagePaths holds what the viewer shows, and imageKeys holds message id plus path. The keys are
 * used only to find where the viewer should start.
 */
package com.xm258.im2.controller.interfaces;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.ChatMessageRich;
import com.xm258.im2.model.database.chat.entity.DBEmotionContent;
import com.xm258.im2.model.database.chat.entity.DBImageContent;
import com.xm258.im2.model.database.chat.entity.DBTextImageContent;
import com.xm258.im2.utils.PushUtils;

import java.util.ArrayList;
import java.util.List;

public class BigPictureClickListener implements View.OnClickListener {

    private Activity activity;
    private String msgId;
    private String imagePath;
    private ListView listView;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imageKeys = new ArrayList<>();

    private List<ChatMessage> messages = new ArrayList<>();

    public BigPictureClickListener(Context context, String msgId, String imagePath, List<ChatMessage> list) {
        // The cast throws ClassCastException unless the given context is an Activity.
        activity = (Activity) context;
        this.msgId = msgId;
        this.imagePath = imagePath;
        // The list is kept by reference, so onClick reads whatever messages it holds at click
        // time.
        this.messages = list;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // Both lists are cleared on every click so that repeated clicks do not append duplicates.
        imagePaths.clear();
        imageKeys.clear();
        // Images are gathered in message order from three sources: plain images (the path, or the
        // MD5 when there is no path), expressions (the MD5 mapped through PushUtils.getFileName)
        // and every image item inside text-image messages. Each path and its key are added
        // together, keeping the two lists aligned.
        for (ChatMessage message : messages) {
            if (message.isImage()) {
                DBImageContent img = (DBImageContent) message.getBasicContent();
                if (img != null) {
                    if (img.getImagePath() != null) {
                        imagePaths.add(img.getImagePath());
                        imageKeys.add(message.getMsgId() + img.getImagePath());
                    } else {
                        imagePaths.add(img.getImageMD5());//传MD5值
                        imageKeys.add(message.getMsgId() + img.getImageMD5());
                    }
                }
            }
            if (message.isExpression()) {
                DBEmotionContent content = (DBEmotionContent) message.getBasicContent();
                if (content.getImageMD5()!=null){
                    String path = PushUtils.getFileName(content.getImageMD5());
                    imagePaths.add(path);
                    imageKeys.add( message.getMsgId() + path);
                }

            }
            if (message.isTextImage()) {
                DBTextImageContent textImageContent = (DBTextImageContent) message.getBasicContent();
                List<ChatMessageRich> list = textImageContent.getRich();

                for (ChatMessageRich rich : list) {
                    if (rich.isImageType()) {
                        imagePaths.add(rich.key);
                        imageKeys.add(message.getMsgId() + rich.key);
                    }
                }
            }
        }
        int index = 0;
        // For example, msgId "m1" with imagePath "/a.jpg" looks up the key "m1/a.jpg". If no key
        // matches, index stays 0 and the viewer opens at the first image.
        int position = imageKeys.indexOf(msgId+imagePath);
        if (position != -1) {
            index = position;
        }

        int[] location = new int[2];
        // The on-screen x and y, together with the view's height and width, give the viewer the
        // starting rectangle for its zoom animation.
        v.getLocationOnScreen(location);

        activity.overridePendingTransition(0, 0);
        ShowBigPictureActivity.startWithAnimation(activity, location[0], location[1], v.getHeight(), v.getWidth(), imagePaths, index);
    }
}
