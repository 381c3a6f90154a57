/*
 * Renders a collected-images row in a multi-type list: convert shows the time and fills a GridView
 * with one square thumbnail per image, and tapping a thumbnail opens a full-size viewer. The
 * viewer's image list comes from the hosting CollectSearchActivity, so this delegate works only
 * when its context is that activity.
 */
package com.xm258.collect.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.collect.controller.ui.activity.CollectSearchActivity;
import com.xm258.collect.model.bean.CollectImagesBean;
import com.xm258.core.utils.ImageUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CollectImagesDelegate implements ItemViewDelegate {

    private Context context;

    public CollectImagesDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collect_images;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof CollectImagesBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final CollectImagesBean collectBean = (CollectImagesBean) o;
        holder.setText(R.id.time, collectBean.getTime());

        // The grid adapter below captures this list: getCount reports its size, and each cell
        // indexes into it by position.
        final List<CollectImagesBean.CollectImage> images = collectBean.getImageUrls();

        ((GridView)holder.getView(R.id.gridView)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so every call builds and binds a fresh ImageView.
                ImageView imageView = new ImageView(context);
                bindImage(position, imageView, images);
                return imageView;
            }
        });

    }

    private void bindImage(final int position, ImageView imageView, final List<CollectImagesBean.CollectImage> images) {
        // Each thumbnail is fixed at 90dp square, converted to pixels for the current display
        // density.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(SizeUtils.dp2px(context, 90.0F), SizeUtils.dp2px(context, 90.0F));

        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String url = FileUtils.getImageUrl(images.get(position).getMd5());
        // The resize query is appended only when it is absent, so a URL that already carries it
        // does not get it twice.
        if (!url.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")) {
            url = url + "?x-oss-process=image/resize,m_lfit,h_512,w_512";
        }
        ImageUtils.display(context, imageView, url);


        imageView.setOnClickListener(view -> {
            // The cast requires CollectSearchActivity as the host; any other context throws
            // ClassCastException on click.
            List<String> md5s = ((CollectSearchActivity)context).collectImageMd5s();
            // The viewer opens at this image's place in the full md5 list; indexOf yields -1 when
            // the md5 is not in that list.
            int startIndex = md5s.indexOf(images.get(position).getMd5());
            ShowBigPictureActivity.startWithList((Activity) context, md5s, startIndex);
        });
    }

}
