/*
 * A drag-sortable RecyclerView adapter for the user's card products. Each row looks up the full
 * product by id, loads its first image with Glide and opens the product detail page on tap. Moving
 * an item swaps neighbours one step at a time and swaps their order values too, then sends the
 * whole list's order to CardDataManager. Dismissing an item removes it from the list.
 */
package com.xm258.workspace.card.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.controller.ui.activity.ProductDetailActivity;
import com.xm258.product.data.ProductManager;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.workspace.card.model.bean.MyProduct;
import com.xm258.workspace.card.model.manager.CardDataManager;
import com.xm258.workspace.oa.view.helper.ItemTouchHelperAdapter;
import com.telnozo.log.Logger;

import java.util.Collections;
import java.util.List;

public class MyProductAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {


    private Context context;
    /**
     * The caller's list is stored by reference, so moves and removals here change that same list.
     */
    private List<MyProduct> products;

    /**
     * Caches the four row views so binding does not repeat the findViewById lookups.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView name;
        TextView promotionPrice;
        TextView price;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.iv_product);
            this.name = (TextView) itemView.findViewById(R.id.tv_product_name);
            this.promotionPrice = (TextView) itemView.findViewById(R.id.tv_pro_price);
            this.price = (TextView) itemView.findViewById(R.id.tv_sale_price);
        }
    }

    public MyProductAdapter(Context context, List<MyProduct> myProductList) {
        this.context = context;
        this.products = myProductList;
    }


    /**
     * The second argument carries the view type, not a position, and is unused. Inflating against
     * the parent keeps the item layout's root layout params.
     */
    public ProductViewHolder createProductHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_card_my_product, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);

        return holder;
    }

    public void bindProductHolder(final ProductViewHolder holder, int position) {
        // Product details are fetched by id on every bind. A null result produces a blank,
        // non-clickable row.
        MyProduct product = this.products.get(position);
        final DBProduct dbProduct = ProductManager.getInstance().getDataManager().getProduct(product.getProduct_id());
        if (dbProduct != null) {
            // The images field is a JSON list of FilePath entries, and only the first entry is
            // shown.
            List<FilePath> fileList = (List<FilePath>) JSONUtils.fromJson(dbProduct.getProduct_images(), new TypeToken<List<FilePath>>() {}.getType());
            if (fileList != null && fileList.size() > 0) {
                // Despite its name, this holds the file URL built from the first image's md5.
                final String imageMd5 = FileUtils.getFileUrl(fileList.get(0).getMd5());
                // The tag records which URL this holder expects, so a late load for a row that has
                // been recycled since is dropped in showBitmap.
                holder.image.setTag(imageMd5);
                Glide.with(context)
                        .load(imageMd5).asBitmap()
                        .error(R.mipmap.pic_product_default)
                        .placeholder(R.mipmap.pic_product_default).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        showBitmap(resource, glideAnimation);
                    }

                    public void showBitmap(Bitmap bm, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Compares against the tag at the time the load finishes, not at the time
                        // it started.
                        if(imageMd5.equals(holder.image.getTag())) {
                            holder.image.setImageBitmap(bm);
                        }
                    }
                });
            } else {
                // Clearing the tag makes any pending load for an earlier URL fail the equals check
                // and leave the default image in place.
                holder.image.setTag(null);
                holder.image.setImageResource(R.mipmap.pic_product_default);
            }
            holder.name.setText(dbProduct.getName());
            holder.promotionPrice.setText(StringUtils.decimal(dbProduct.getPromotion_price()));
            holder.price.setText(StringUtils.decimal(dbProduct.getPrice()));

            // Long presses are consumed, so they do not also fire the click listener below.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetailActivity.start(context, dbProduct.getId(), 4);
                }
            });
        } else {
            // Resource 0 clears the image. Removing the click listener stops a recycled row from
            // opening the previous product.
            holder.image.setTag(null);
            holder.image.setImageResource(0);
            holder.itemView.setOnClickListener(null);
            holder.name.setText("");
            holder.promotionPrice.setText("");
            holder.price.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Walks one adjacent swap at a time and swaps order values as well, so the order values stay
     * attached to positions. For items A, B, C with orders 1, 2, 3, moving 0 to 2 yields B(1),
     * C(2), A(3).
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        Logger.e("fromPosition == " + fromPosition + "   " + "toPosition == " +toPosition);
        if (fromPosition < toPosition) {
            //向下拖动
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(products, i, i + 1);
                MyProduct p1 = products.get(i);
                MyProduct p2 = products.get(i + 1);
                int pos = p1.getOrder();
                p1.setOrder(p2.getOrder());
                p2.setOrder(pos);
            }
        } else {
            //向上拖动
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(products, i, i - 1);
                MyProduct p1 = products.get(i);
                MyProduct p2 = products.get(i - 1);
                int pos = p1.getOrder();
                p1.setOrder(p2.getOrder());
                p2.setOrder(pos);
            }
        }

        // Each call sends the full list's order, after the local list has already been changed.
        saveProductOrder();

        // The adapter is notified only after the list is reordered, so rebinding reads the new
        // positions.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Only the local list changes. No save is made and the remaining order values are left as
        // they were.
        products.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed in the slot that createProductHolder calls position.
        return createProductHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is sound because every holder comes from createProductHolder.
        bindProductHolder((ProductViewHolder)holder, position);
    }

    private void saveProductOrder() {
        // A success is only logged. A failure shows its message, and the local order stays as
        // moved either way.
        CardDataManager.getInstance().setMyProductOrder(products, new HttpInterface<Object>() {
            @Override
            public void onSuccess(Object object) {
                Logger.e("排序成功");
            }

            @Override
            public void onFail(String errorString) {
                ToastUtils.show(errorString);
            }
        });
    }
}
