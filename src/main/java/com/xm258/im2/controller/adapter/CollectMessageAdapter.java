/*
 * Renders a list of collected chat messages in which every row uses one of three layouts (text,
 * file or image), picked once by the viewType passed to the constructor. getView inflates or
 * reuses a row, keeps the matching holder in the view's tag, then fills it from the first
 * CollectInfo of the row's CollectMessage. Sender name, send time and most content are written
 * inside a UserUtils.getUserInfo callback, while avatars and file icons are set directly. Image
 * rows pass the item's md5 to loadImage, which resolves it to a URL and shows it at 200 by 200.
 */
package com.xm258.im2.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ImageUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.model.bean.CollectInfo;
import com.xm258.im2.model.bean.CollectMessage;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CollectMessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Selects the layout for every row, not just one.
     */
    private int viewType;
    /**
     * These three values are the only results getItemViewType can return, matching the count of 3
     * from getViewTypeCount; the switches in getView branch on them.
     */
    private final int TYPE_TEXT = 0;
    private final int TYPE_FILE = 1;
    private final int TYPE_IMAGE = 2;

    /**
     * The constructor replaces this empty default with the caller's list, so the adapter reads
     * that list directly and changes to it show after notifyDataSetChanged.
     */
    private List<CollectMessage> messages = new ArrayList<>();


    public CollectMessageAdapter(Context context, int viewType, List<CollectMessage> messages) {
        this.context = context;
        this.viewType = viewType;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a value to a layout type: 0 gives TYPE_TEXT, 1 gives TYPE_FILE, 2 gives TYPE_IMAGE,
        // and anything else, e.g. 7, keeps the initial 0 and yields TYPE_TEXT.
        int type = 0;
        switch (position) {
            case 0:
                type = TYPE_TEXT;
                break;
            case 1:
                type = TYPE_FILE;
                break;
            case 2:
                type = TYPE_IMAGE;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // the layout follows the adapter's configured type, not the position
        final int itemViewType = getItemViewType(this.viewType);

        // Only the holder matching itemViewType is assigned; the other two stay null, so each
        // later branch touches only its own holder.
        TextHolder textHolder = null;
        ImageHolder imageHolder = null;
        FileHolder fileHolder = null;

        // A fresh row is inflated for the chosen layout, and its child views are looked up once
        // and cached in a holder stored as the view's tag.
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_TEXT:
                    textHolder = new TextHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_im_coll_msg, null);
                    textHolder.senderName = (TextView) convertView.findViewById(R.id.tv_coll_msg_sender_name);
                    textHolder.sendTime = (TextView) convertView.findViewById(R.id.tv_coll_msg_sender_time);
                    textHolder.content = (TextView) convertView.findViewById(R.id.tv_coll_msg_content);
                    textHolder.avatar = (UserIconImageView) convertView.findViewById(R.id.round_image_view_send);
                    convertView.setTag(textHolder);
                    break;
                case TYPE_FILE:
                    fileHolder = new FileHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_im_coll_file, null);
                    fileHolder.fileLength = (TextView) convertView.findViewById(R.id.tv_coll_file_length);
                    fileHolder.fileName = (TextView) convertView.findViewById(R.id.tv_coll_file_name);
                    fileHolder.senderName = (TextView) convertView.findViewById(R.id.tv_coll_file_sender);
                    fileHolder.sendTime = (TextView) convertView.findViewById(R.id.tv_coll_file_send_time);
                    fileHolder.fileIcon = (ImageView) convertView.findViewById(R.id.file_coll_icon);
                    convertView.setTag(fileHolder);
                    break;
                case TYPE_IMAGE:
                    imageHolder = new ImageHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_im_coll_image, null);
                    imageHolder.senderName = (TextView) convertView.findViewById(R.id.tv_coll_image_sender);
                    imageHolder.sendTime = (TextView) convertView.findViewById(R.id.tv_coll_image_time);
                    imageHolder.contentImage = (ImageView) convertView.findViewById(R.id.tv_coll_image_content);
                    imageHolder.avatar = (UserIconImageView) convertView.findViewById(R.id.round_image_view_send);
                    convertView.setTag(imageHolder);
                    break;
            }
        } else {
            // Recycled rows reuse the cached holder; the cast matches because every row of this
            // adapter is inflated from the same this.viewType layout.
            switch (itemViewType) {
                case TYPE_TEXT:
                    textHolder = (TextHolder) convertView.getTag();
                    break;
                case TYPE_FILE:
                    fileHolder = (FileHolder) convertView.getTag();
                    break;
                case TYPE_IMAGE:
                    imageHolder = (ImageHolder) convertView.getTag();
                    break;
            }
        }
        CollectMessage message = messages.get(position);
        // Only the first CollectInfo of the message is shown; an empty data list throws here.
        CollectInfo info = message.getData().get(0);
        switch (itemViewType) {
            case TYPE_TEXT:
                final TextHolder holder = textHolder;
                // Name, time and text are written only when the user lookup finishes, while the
                // avatar below is set straight away from the uid.
                UserUtils.getUserInfo(message.getFromUid(), new DMListener<DBUserInfo>() {
                    @Override
                    public void onFinish(DBUserInfo data) {
                        onUserLoaded(data);
                    }

                    public void onUserLoaded(DBUserInfo user) {
                        holder.senderName.setText(user.getUsername());
                        // Only text rows prefix the formatted send time with 发表于; file and image
                        // rows show the bare date.
                        holder.sendTime.setText(String.format("发表于%s", TimeUtils2.formatDate(message.getMsgSendTime())));
                        holder.content.setText(info.getText());
                    }
                });
                UserUtils.displayUserAvatar(textHolder.avatar, message.getFromUid());
                break;
            case TYPE_FILE:
                final FileHolder fileHolder1 = fileHolder;
                UserUtils.getUserInfo(message.getFromUid(), new DMListener<DBUserInfo>() {

                    @Override
                    public void onFinish(DBUserInfo data) {
                        onUserLoaded(data);
                    }

                    public void onUserLoaded(DBUserInfo user) {
                        fileHolder1.senderName.setText(user.getUsername());
                        fileHolder1.sendTime.setText(TimeUtils2.formatDate(message.getMsgSendTime()));
                        fileHolder1.fileName.setText(info.getName());
                        fileHolder1.fileLength.setText(ChatUtils.formatFileSize(info.getFile_size()));
                    }
                });
                // The icon depends on the file name alone and is set outside the callback, so it
                // can appear before the sender name does.
                FileUtils.setFileIcon(fileHolder.fileIcon, info.getName());
                break;
            case TYPE_IMAGE:
                final ImageHolder holder2 = imageHolder;
                UserUtils.getUserInfo(message.getFromUid(), new DMListener<DBUserInfo>() {

                    @Override
                    public void onFinish(DBUserInfo data) {
                        onUserLoaded(data);
                    }

                    public void onUserLoaded(DBUserInfo user) {
                        holder2.senderName.setText(user.getUsername());
                        holder2.sendTime.setText(TimeUtils2.formatDate(message.getMsgSendTime()));
                        // The picture loads only after the user lookup finishes, keyed by the
                        // item's md5 rather than a URL.
                        loadImage(holder2.contentImage, info.getMd5());
                    }
                });
                UserUtils.displayUserAvatar(imageHolder.avatar, message.getFromUid());
                break;
        }

        return convertView;
    }

    /**
     * Holders cache each layout's child views so findViewById runs once per inflated row; text and
     * image layouts share the round_image_view_send id for the avatar.
     */
    class TextHolder {
        TextView senderName;
        TextView sendTime;
        TextView content;
        UserIconImageView avatar;
    }

    class FileHolder {
        TextView senderName;
        TextView sendTime;
        TextView fileName;
        TextView fileLength;
        ImageView fileIcon;
    }

    class ImageHolder {
        TextView senderName;
        TextView sendTime;
        ImageView contentImage;
        UserIconImageView avatar;
    }


    /**
     * Resolves the key passed in (the item's md5 from the image branch) to a URL via
     * FileUtils.getFileUrl, logs both at error level, and shows the image scaled to 200 by 200
     * through ImageUtils.
     */
    private void loadImage(ImageView imageView, String text) {
        Logger.e("text :  " + text);
        String path = FileUtils.getFileUrl(text);
        Logger.e("url  : " + path);
        ImageUtils.displayImageSetSize(context, imageView, path, 200, 200);
    }
}
