package com.xm258.im2.controller.adapter;

import android.content.Context;

import com.xm258.R;
import com.xm258.im2.model.bean.FileMessageEntity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

/**
 * The files of one tab (type: the tab's position) of the file screen: name and size.
 */
public class FileInfoAdapter extends CommonAdapter<FileMessageEntity> {

    private final int type;

    public FileInfoAdapter(Context context, int type) {
        super(context, R.layout.item_im_file_info, new ArrayList<FileMessageEntity>());
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void convert(ViewHolder holder, FileMessageEntity file, int position) {
        holder.setText(R.id.tv_file_name, file.getFileName());
        holder.setText(R.id.tv_file_size, android.text.format.Formatter.formatFileSize(mContext, file.getFileSize()));
    }
}
