/*
 * Binds inventory search results: the product name with the search keyword highlighted in red, the
 * available count, a root-first category path and the product's first image. Product details and
 * the image arrive asynchronously. The product id kept as the icon's tag lets each callback skip a
 * row that has since been bound to another product. The keyword is read at bind time, so
 * setKeyword affects only rows bound after it is called.
 */
package com.xm258.drp.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.model.bean.DRPInventoryLogByCondition;
import com.xm258.file.utils.FileUtils;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.product.model.db.bean.DBProductCategory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DRPInventorySearchAdapter extends CommonAdapter<DRPInventoryLogByCondition.DataBean> {
    /**
     * Read by bindItem on every bind and replaced through setKeyword.
     */
    private String keyword = "";

    public DRPInventorySearchAdapter(Context context, List<DRPInventoryLogByCondition.DataBean> datas) {
        super(context, R.layout.drp_rvitem_inventrory, datas);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    protected void bindItem(ViewHolder holder, DRPInventoryLogByCondition.DataBean item, int position) {
        ((TextView) holder.getView(R.id.product_name)).setText(StringUtils.getHeighlightString(item
                .getProduct_name(), keyword, "#ff5656"));
        holder.setText(R.id.count, StringUtils.decimal(item.getAvailable()));
        TextView categoryTV = holder.getView(R.id.product_category);


        List<DBProductCategory> categoryList = new ArrayList<DBProductCategory>();
        appendCategoryPath(categoryList, item.getCategory_id());
        // The path is gathered leaf first and reversed to put the root first. Unlike the inventory
        // list, the names are joined by a bare >, as in 分类：A>B>C.
        Collections.reverse(categoryList);


        String text = "分类：";
        for (int i = 0; i < categoryList.size(); ++i) {
            if (i == 0) {
                text += categoryList.get(i).getName();
            } else {
                text += ">" + categoryList.get(i).getName();
            }
        }
        categoryTV.setText(text);


        final ImageView icon = (ImageView) holder.getView(R.id.icon);
        // Reset to the default picture so a recycled row does not keep the previous product's
        // image while loading.
        icon.setImageResource(R.mipmap.pic_product_default);

        final long productId = item.getProduct_id();
        icon.setTag(productId);
        ProductDataManager.getInstance().getProductAsync(productId, (DBProduct product) -> {

            // Only a holder still tagged with this product gets the unit and the image; otherwise
            // the callback does nothing.
            if ((Long) icon.getTag() == productId) {
                holder.setText(R.id.unit, product.getUnit());
                List<FilePath> images = JSONUtils.fromJson(product.getProduct_images(), new TypeToken<List<FilePath>>() {
                }.getType());
                if (images != null && images.size() > 0) {
                    String url = FileUtils.getFileUrl(images.get(0).getMd5());
                    // Unlike the inventory list, the URL gets no resize query and the picture has
                    // no tap action.
                    Glide.with(mContext).load(url).asBitmap().error(R.mipmap.pic_product_default).placeholder(R.mipmap.pic_product_default).into((SimpleTarget) new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> c) {
                            showBitmap(bitmap, c);
                        }

                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> c) {
                            // Checked a second time because the image arrives after the product
                            // lookup, by which point the row may show another product.
                            if ((Long) icon.getTag() == productId) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }


            }
        });


    }

    /**
     * Recursively follows parent ids from categoryId, adding each category, and stops at the one
     * whose parent id is 0.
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
