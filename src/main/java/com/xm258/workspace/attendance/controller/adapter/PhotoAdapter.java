/*
 * Binds a list of image URIs to thumbnail cells, where one special asset URI stands for the add
 * button. In editable mode each other cell shows a delete icon that removes its entry from the
 * list and redraws. Tapping the add cell calls the OnAddPhoto listener, while tapping any other
 * cell opens ShowBigPictureActivity with the thumbnail's screen position and size, the whole list
 * and the tapped index. The list is used as passed in, so the caller sees every deletion.
 */
package com.xm258.workspace.attendance.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 */

public class PhotoAdapter extends BaseAdapter {
    /**
     * Called when the add cell is tapped in editable mode; it must be set through
     * setAddPhotoListener before such a tap, since the call is not null-checked.
     */
    public interface OnAddPhoto {
        void Add();
    }

    private Context context;
    /**
     * The empty list is replaced by the constructor's argument.
     */
    private List<String> photos = new ArrayList<>();
    private boolean editable;
    private OnAddPhoto addPhotoListener;
    public File imageFile;

    public PhotoAdapter(Context context, List<String> photos, boolean editable) {
        this.context = context;
        this.photos = photos;
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoHolder holder;
        if (convertView == null) {
            holder = new PhotoHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取服务
            convertView = inflater.inflate(R.layout.item_photo, parent, false);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }

        if (editable) {  // 如果可编辑
            if (isAddButton(position)) {  // 如果是添加按钮
                holder.deleteView.setVisibility(View.GONE);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // Set on every bind so the listener deletes the index this cell currently shows;
                // after a removal, notifyDataSetChanged rebinds every cell with shifted positions.
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photos.remove(position);
                        PhotoAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        } else {  // 不能编辑
            holder.deleteView.setVisibility(View.GONE);
        }

        // The add button is loaded the same way as photos, from its asset URI.
        ImageUtils.display(context, holder.photoView, photos.get(position));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAddButton(position)) {  // 当点击的是添加按钮时
                    if (editable) {
                        addPhotoListener.Add();
                    }
                } else {
                    Intent intent = new Intent(context, ShowBigPictureActivity.class);
                    int[] location = new int[2];
                    // The thumbnail's on-screen position and size are passed so the viewer can
                    // start from where the image sits.
                    holder.photoView.getLocationOnScreen(location);
                    intent.putExtra("left", location[0]);
                    intent.putExtra("top", location[1]);
                    intent.putExtra("height", holder.photoView.getHeight());
                    intent.putExtra("width", holder.photoView.getWidth());
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag_image_list_position", position);
                    // The cast only works when the list is Serializable, as ArrayList is; another
                    // List type throws ClassCastException here.
                    bundle.putSerializable("tag_image_list", (Serializable) photos);
                    bundle.putBoolean("isMail", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }
        });

        return convertView;
    }

    private boolean isAddButton(int position) {
        // An exact string match decides the add cell, so the entry must be this asset URI
        // character for character; a null entry throws NullPointerException.
        return photos.get(position).equals("file:///android_asset/add_5_normal.png");
    }

    public void setAddPhotoListener(OnAddPhoto addPhotoListener) {
        this.addPhotoListener = addPhotoListener;
    }

    public class PhotoHolder {
        ImageView photoView;
        ImageView deleteView;
    }
}
