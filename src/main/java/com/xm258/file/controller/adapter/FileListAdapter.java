/*
 * Binds a list of FilePath entries owned by FileListActivity to rows showing an icon or image
 * preview, the file name and an upload status, and sends row actions back to that activity. Each
 * bind asks the activity whether the file's md5 is uploading, failed or uploaded, sets colors from
 * that answer, and wires three click handlers: remove (cancelling an active upload first), retry a
 * failed upload, and open the file's detail screen. The list is held by reference, so the adapter
 * shows the activity's own list, and the editable and containAttachment flags are read at bind and
 * click time.
 */
package com.xm258.file.controller.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.ImageUtils;
import com.xm258.file.controller.activity.FileListActivity;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.activity.InformationDetailActivity;
import com.xm258.im2.model.bean.FileMessageEntity;

import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter {
    /**
     * When true, image previews load from the general file URL; when false they load from the
     * image URL. The same flag is also passed as the containAttachment extra to the detail screen.
     */
    public boolean containAttachment = true;
    private FileListActivity activity;
    private ArrayList<FilePath> files;
    /**
     * When false, binding swaps the operate icon and drops its click listener, and the remove
     * handler checks it again at click time, so rows cannot be removed.
     */
    public boolean editable = true;

    /**
     * Private, so an adapter can only be built with an activity and a list.
     */
    private FileListAdapter() {

    }

    /**
     * Stores the list itself, not a copy, so additions and removals the activity makes to it are
     * what getItemCount and the click handlers see.
     */
    public FileListAdapter(FileListActivity fileListActivity, ArrayList<FilePath> list) {
        activity = fileListActivity;
        files = list;
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is; the row is not attached here
        // because RecyclerView attaches it itself.
        View viewItem = LayoutInflater.from(activity).inflate(R.layout.item_task_upload_fujian, parent, false);
        return new ItemViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(final android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder mHolder = (ItemViewHolder) holder;
        // The name-based icon is set first and, for image types, the loaded picture replaces it
        // below.
        FileUtils.setFileIcon(mHolder.thumbView, files.get(position).getFile_name());
        //文件名称
        mHolder.nameView.setText(files.get(position).getFile_name());
        final FilePath filePath = files.get(position);
        // Stays false when file_type is null, so such files keep the name-based icon.
        Boolean isImage = false;
        if (filePath.getFile_type() != null) {
            isImage = FileUtils.isImageSuffix(filePath.getFile_type());
        }
        // The three states are looked up once per bind by md5 and captured by the click handlers
        // below, so those handlers act on the state at bind time, not at click time.
        final boolean isUploading = activity.isUploading(filePath.getMd5());//是否在上传中
        final boolean isFailed = activity.isFailed(filePath.getMd5());//是否上传失败
        final boolean isUploaded = activity.isUploaded(filePath.getMd5());//是否已经上传
        if (isImage) {
            // The background is made transparent before the preview image is loaded into the same
            // view.
            mHolder.thumbView.setBackgroundResource(R.color.Transparent);
            String url = null;
            if (containAttachment) {
                url = FileUtils.getFileUrl(filePath.getMd5());
            } else {
                url = FileUtils.getImageUrl(filePath.getMd5());
            }

            ImageUtils.display(activity, mHolder.thumbView, url);
        }

        //上传中状态
        if (isUploading) {
            // The operate icon is the same delete drawable in every state; only the text colors
            // differ, with failed and not-yet-sent files in red and blue and uploading or uploaded
            // ones in gray.
            mHolder.operateView.setImageResource(R.drawable.del_4);
            mHolder.timeView.setText("");
            mHolder.timeView.setTextColor(activity.getResources().getColor(R.color.text_gray));
            mHolder.sizeView.setText("");
        } else {
            mHolder.operateView.setImageResource(R.drawable.del_4);
            //发送状态
            if (filePath.getMd5() != null) {
                //发送失败状态
                if (isFailed) {
                    mHolder.timeView.setText("");
                    mHolder.timeView.setTextColor(activity.getResources().getColor(R.color.red_light));
                    mHolder.sizeView.setText("");
                    mHolder.sizeView.setTextColor(activity.getResources().getColor(R.color.text_blue));

                }
                //发送成功状态
                else if (isUploaded) {
                    // If the md5 is set but none of the three states holds, no branch here runs
                    // and the row keeps the colors from its previous bind.
                    mHolder.timeView.setText("");
                    mHolder.timeView.setTextColor(activity.getResources().getColor(R.color.text_gray));
                    mHolder.sizeView.setText("");
                }
            }
            //创建状态
            else {
                // With no md5, the file is styled the same as a failed upload.
                mHolder.timeView.setText("");
                mHolder.timeView.setTextColor(activity.getResources().getColor(R.color.red_light));
                mHolder.sizeView.setText("");
                mHolder.sizeView.setTextColor(activity.getResources().getColor(R.color.text_blue));
            }
        }

        mHolder.operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An in-progress upload is cancelled by md5 before the file is removed from the
                // activity; removeFile is called in both cases.
                if (editable) {
                    if (isUploading) {
                        activity.cancelUpload(filePath.getMd5());
                    }
                    activity.removeFile(filePath);
                }
            }
        });

        mHolder.sizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Retry runs only for rows bound in the failed state that have an md5; otherwise
                // tapping the size text does nothing.
                if (isFailed) {
                    if (filePath.getMd5() != null) {
                        activity.retryUpload(filePath.getMd5());
                    }
                }
            }
        });

        // Runs after the remove listener is attached so that, for read-only lists, it replaces
        // both that listener and the icon.
        if (!editable) {
            mHolder.operateView.setImageResource(R.drawable.right_2);
            mHolder.operateView.setOnClickListener(null);
        }

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position at click time instead of the bound position,
                // which can be stale after rows are inserted or removed without a rebind.
                int position = holder.getLayoutPosition();
                FileMessageEntity entity = new FileMessageEntity();
                // The md5 becomes the entity's file id and the url its file path; the entity is
                // passed to the detail screen under FILE_INFO.
                entity.setFileId(files.get(position).getMd5());
                entity.setFileName(files.get(position).getFile_name());
                entity.setFileSize(files.get(position).getFile_size());
                entity.setFilePath(files.get(position).getUrl());
                Intent intent = new Intent(activity, InformationDetailActivity.class);
                intent.putExtra("containAttachment", containAttachment);
                intent.putExtra("FILE_INFO", entity);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly.
        return files.size();
    }

    /**
     * Caches the five row views, looked up once when the holder is created and reused across
     * binds.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView operateView;
        ImageView thumbView;
        TextView nameView;
        TextView sizeView;
        TextView timeView;

        private ItemViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_task_detail_filenimg);
            operateView = (ImageView) itemView.findViewById(R.id.img_operate);
            nameView = (TextView) itemView.findViewById(R.id.tv_task_detail_filename);
            sizeView = (TextView) itemView.findViewById(R.id.tv_task_detail_filesize);
            timeView = (TextView) itemView.findViewById(R.id.tv_file_time);
        }
    }
}
