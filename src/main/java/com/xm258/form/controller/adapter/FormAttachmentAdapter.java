/*
 * List adapter that shows each FilePath from the inherited list as a row with icon, name and
 * formatted size. Inherited helpers set up the loading, refresh and delete controls by position.
 * Rows reuse their child views through a ViewHolder kept as the view's tag, and tapping a row
 * opens InformationDetailActivity with the file's details packed into a FileMessageEntity.
 */
package com.xm258.form.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.ImageUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.activity.InformationDetailActivity;
import com.xm258.im2.model.bean.FileMessageEntity;
import com.xm258.utils.CommonUtils;

public class FormAttachmentAdapter extends FormFileAdapter {

    /**
     * Caches a row's child views, so a recycled convertView skips the findViewById calls.
     */
    public static class ViewHolder {
        ImageView imgIcon;
        RelativeLayout backLayout;
        TextView textSize;
        TextView textTitle;
        ProgressBar imgAudioProgress;
        ImageView imgAudioRefresh;
        ImageView imgAudioDelete;
    }

    public FormAttachmentAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_form_attachment_list, null);
            viewHolder.backLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_back_layout);
            viewHolder.imgIcon = (ImageView) convertView
                    .findViewById(R.id.iv_detail_file_img);
            viewHolder.textSize = (TextView) convertView
                    .findViewById(R.id.tv_detail_file_size);
            viewHolder.textTitle = (TextView) convertView
                    .findViewById(R.id.tv_detail_file_name);
            viewHolder.imgAudioRefresh = (ImageView) convertView
                    .findViewById(R.id.img_audio_refresh);
            viewHolder.imgAudioProgress = (ProgressBar) convertView
                    .findViewById(R.id.img_audio_loading);
            viewHolder.imgAudioDelete = (ImageView) convertView.findViewById(R.id.img_audio_delete);
            // The tag links the holder to the view, so the else branch can reuse it when the view
            // comes back.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FilePath attachment = mAllObjects.get(position);
        setupLeftImageIcon(viewHolder.imgIcon, position);
        viewHolder.textTitle.setText(attachment.getFile_name());
        viewHolder.textSize.setText(CommonUtils.formatFileSize(attachment.getFile_size()));

        // A new listener is set on every bind, because a recycled view now shows a different
        // attachment.
        viewHolder.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starDetailActivity(attachment);
            }
        });
        setupLoadingView(viewHolder.imgAudioProgress, position);
        setupRefreshView(viewHolder.imgAudioRefresh, position);
        setupDelView(viewHolder.imgAudioDelete, position);
        return convertView;
    }

    private void setupLeftImageIcon(ImageView imageView, int position) {
        FilePath attachment = getItem(position);
        if (attachment == null) return;


        // The icon is chosen by file name first; for images it is then replaced by the loaded
        // picture.
        FileUtils.setFileIcon(imageView, attachment.getFile_name());

        // A null file type is treated as not an image.
        boolean isImg = attachment.getFile_type() != null ? FileUtils.isImageSuffix(attachment.getFile_type()) : false;

        if (isImg) {
            imageView.setBackgroundResource(R.color.Transparent);
            // The image URL is built from the file's md5.
            String url = FileUtils.getFileUrl(attachment.getMd5());
            ImageUtils.display(mContext, imageView, url);
        }

    }

    private void starDetailActivity(FilePath attachment) {
        FileMessageEntity entity = new FileMessageEntity();
        // The md5 becomes the entity's file id and the url its file path.
        entity.setFileId(attachment.getMd5());
        entity.setFileName(attachment.getFile_name());
        entity.setFileSize(attachment.getFile_size());
        entity.setFilePath(attachment.getUrl());

        Intent intent = new Intent(mContext, InformationDetailActivity.class);
        // The detail screen receives the file under the extra keys "containAttachment" and
        // "FILE_INFO".
        intent.putExtra("containAttachment", true);
        intent.putExtra("FILE_INFO", entity);
        mContext.startActivity(intent);
    }

}
