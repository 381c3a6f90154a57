/*
 * Binds inventory rows for a RecyclerView: the product name, the available count with full
 * decimals, a root-first category path read from the local product store, and a product picture
 * loaded in two asynchronous steps. First the product record is fetched by id, then its first
 * image is loaded through Glide. The product id stored as the icon's tag lets both callbacks drop
 * results meant for a row that has since been recycled to another item. Once a picture is shown,
 * tapping it opens a viewer over all of the product's images.
 */
package com.xm258.drp.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.JSONUtils;
import com.xm258.drp.model.bean.DRPInventoryLogByCondition;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.product.model.db.bean.DBProductCategory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DRPInventoryAdapter extends CommonAdapter<DRPInventoryLogByCondition.DataBean> {

    public DRPInventoryAdapter(Context context, List<DRPInventoryLogByCondition.DataBean> datas) {
        super(context, R.layout.drp_rvitem_inventrory, datas);
    }


    protected void bindItem(ViewHolder holder, DRPInventoryLogByCondition.DataBean item, int position) {
        holder.setText(R.id.product_name, item.getProduct_name());
        // A plain NumberFormat keeps at most three fraction digits, so the limit is raised to 100
        // to show the stored count without rounding; 0.12345 would otherwise print as 0.123.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(100);

        holder.setText(R.id.count, nf.format(item.getAvailable()));
        TextView categoryTV = holder.getView(R.id.product_category);


        List<DBProductCategory> categoryList = new ArrayList<DBProductCategory>();
        // appendCategoryPath collects the leaf first, so the reverse puts the root first. A leaf C
        // under B under root A gives [C, B, A], then [A, B, C], printed as 分类：A >B >C.
        appendCategoryPath(categoryList, item.getCategory_id());
        Collections.reverse(categoryList);


        String text = "分类：";
        for (int i = 0; i < categoryList.size(); ++i) {
            if (i != 0) {
                text += " >";
            }
            text += categoryList.get(i).getName();
        }
        categoryTV.setText(text);


        final ImageView icon = (ImageView) holder.getView(R.id.icon);
        // Reset to the default picture first so a recycled row never shows the previous product's
        // image while the new one loads.
        icon.setImageResource(R.mipmap.pic_product_default);

        final long productId = item.getProduct_id();
        icon.setTag(productId);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replaces any listener a recycled row still carries
            }
        });
        ProductDataManager.getInstance().getProductAsync(productId, (DBProduct product) -> {
            if (product == null) {
                return;
            }
            // The tag is rewritten each time the row is bound, so a mismatch means this holder now
            // shows another product and the result is discarded.
            if ((Long) icon.getTag() != productId) {
                return;
            }
            holder.setText(R.id.unit, product.getUnit());
            final List<FilePath> images = JSONUtils.fromJson(product.getProduct_images(), new TypeToken<List<FilePath>>() {
            }.getType());


            if (images != null && images.size() > 0) {
                String url = FileUtils.getFileUrl(images.get(0).getMd5());
                // Appends the resize query only when the URL does not already carry it, so it is
                // never added twice.
                if (!url.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")) {
                    url += "?x-oss-process=image/resize,m_lfit,h_512,w_512";
                }
                Glide.with(mContext).load(url).asBitmap().error(R.mipmap.pic_product_default).placeholder(R.mipmap.pic_product_default).into((SimpleTarget) new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> c) {
                        showBitmap(bitmap, c);
                    }

                    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> c) {
                        // Checked again because the image download finishes later still, after the
                        // row may have been rebound.
                        if ((Long) icon.getTag() != productId) {
                            return;
                        }
                        icon.setImageBitmap(bitmap);
                        icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> pics = new ArrayList<>();
                                for (FilePath path : images) {
                                    pics.add(path.getMd5());
                                }
                                // Passes the md5 of every image and opens at the first one;
                                // mContext must be an Activity for this cast to succeed.
                                ShowBigPictureActivity.startWithList((Activity) mContext, pics, 0);
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Recursively climbs parent links from categoryId, adding each category until one has parent
     * id 0, so the list ends with the root.
     */
    private void appendCategoryPath(List<DBProductCategory> categoryList, long categoryId) {
        DBProductCategory category = ProductDataManager.getInstance().loadProductCategory(categoryId);
        categoryList.add(category);
        if (category.getParent_id() != 0) {
            appendCategoryPath(categoryList, category.getParent_id());
        }
    }

    @Override
    protected void convert(ViewHolder holder, DRPInventoryLogByCondition.DataBean dataBean, int position) {
        bindItem(holder, dataBean, position);
    }
}
