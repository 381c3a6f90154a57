/*
 * Binds a DBProduct row in a multi-type recycler list. The row shows the name with the keyword
 * highlighted, the category path, optional sale and promotion prices as coloured HTML, the first
 * product image and an optional check box. The list picks this delegate through isForViewType,
 * then convert fills the recycled holder. setKeyword and setAddVisible only change fields that
 * convert reads, so a change shows on the next bind. Checked state is a map keyed by product id,
 * filled once by the three-argument constructor and returned as-is by getCheckedIds.
 */
package com.xm258.product.controller.itemtype;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.db.bean.DBProduct;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductCheckAdapter implements ItemViewDelegate<Object> {

    private String keyword ="";
    /**
     * String.format puts the output of StringUtils.decimal into %s, and Html.fromHtml turns the
     * font tags into colour spans: a grey label, then the value in a darker grey.
     */
    private final String sellPriceFormat = "<font color='#939395'>销售价格</font><font color='#666572'> %s</font>";
    private final String promoPriceFormat = "<font color='#939395'>促销价格</font><font color='#666572'> %s</font>";

    private boolean addVisible;
    private boolean checkable = false;

    /**
     * Only the three-argument constructor creates this map; with the one-argument constructor it
     * stays null and checkable stays false, so convert never reads it. Every value put is true, so
     * the presence of a key is what marks a row checked.
     */
    private Map<Long,Boolean> checkedIds = null;

    public ProductCheckAdapter( Context context) {
        this.context = context;
    }
    public ProductCheckAdapter( Context context,boolean checkable,List<Long> checkedIds) {
        this.context = context;
        this.checkable = checkable;

        // LinkedHashMap keeps ids in the order given and folds duplicate ids into one key; a null
        // or empty list leaves an empty map, not null.
        this.checkedIds = new LinkedHashMap<>();
        if(!ListUtils.isEmpty(checkedIds)) {
            for (Long id : checkedIds) {
                this.checkedIds.put(id, true);
            }
        }


    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_product_product_normal;
    }

    public void setAddVisible(boolean addVisible) {
        this.addVisible = addVisible;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DBProduct;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Visibility is set on every bind because holders are recycled; a branch that set nothing
        // would show the state left by a previous item.
        holder.setVisible(R.id.iv_product_add, addVisible);

        DBProduct product = (DBProduct) item;
        TextView mProductTitle = holder.getView(R.id.tv_product_name);
        mProductTitle.setText(StringUtils.getHeighlightString(product.getName(), keyword, "#ff5656"));
        holder.setText(R.id.tv_product_category_value, ProductDataManager.getInstance().getProductCategoryPath(product.getCategory_id()));
        // product_images holds a JSON array of FilePath; only the first entry is shown in the row,
        // while every entry's md5 goes to the full-size viewer on tap.
        final List<FilePath> imageList = JSONUtils.fromJson(product.getProduct_images(), new TypeToken<List<FilePath>>() {
        }.getType());

        // Each price line is visible only when its value is non-null, and its text is set only in
        // that case, so a hidden line may still hold an older item's text.
        if(product.getPrice()!=null){
            holder.setVisible(R.id.tv_sale_price,true);
        }else{
            holder.setVisible(R.id.tv_sale_price,false);
        }

        if(product.getPromotion_price()!=null){
            holder.setVisible(R.id.tv_promotion_price,true);
        }else{
            holder.setVisible(R.id.tv_promotion_price,false);
        }



        if (product.getPrice() != null) {
            Spanned spanned=Html.fromHtml(String.format(sellPriceFormat,StringUtils.decimal(product.getPrice())));
            TextView salePrice = holder.getView(R.id.tv_sale_price);
            salePrice.setText(spanned);
        }

        if (product.getPromotion_price() != null) {
            Spanned spanned2=Html.fromHtml(String.format(promoPriceFormat,StringUtils.decimal(product.getPromotion_price())));
            TextView promoPrice = holder.getView(R.id.tv_promotion_price);
            promoPrice.setText(spanned2);
        }

        final ImageView imageView = holder.getView(R.id.iv_product);
        // A no-op listener replaces any listener left from a previous item, so tapping does
        // nothing until this item's image has loaded.
        imageView.setOnClickListener(view -> {

        });
        // Resetting the image and clearing the tag before loading means a recycled row never shows
        // the previous product's picture, and an old load whose URL no longer matches the tag is
        // dropped.
        imageView.setImageResource(R.mipmap.pic_product_default);
        imageView.setTag(null);
        if (imageList != null && imageList.size() > 0) {

            String url = FileUtils.getFileUrl(imageList.get(0).getMd5());
            // The OSS resize query (fit within 512x512) is appended only when absent, so a URL
            // that already carries it is left as it is.
            if(!url.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")){
                url += "?x-oss-process=image/resize,m_lfit,h_512,w_512";
            }
            final String tagUrl = url;
            imageView.setTag(tagUrl);

            // The placeholder and the error image are both the default picture; the loaded
            // drawable and the enlarge-on-tap handler are applied only inside onResourceReady,
            // after the tag check.
            Glide.with(context).load(url).error(R.mipmap.pic_product_default).placeholder(R.mipmap.pic_product_default).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // the view may have been recycled for another item meanwhile
                    if(tagUrl.equals(imageView.getTag())) {
                        imageView.setImageDrawable(resource);
                        imageView.setOnClickListener(view -> {
                            List<String> imageUrl = new ArrayList<>();
                            for (FilePath fp : imageList) {
                                imageUrl.add(fp.getMd5());
                            }
                            // The viewer gets md5 values, not URLs, and opens at index 0; the cast
                            // needs the adapter to be built with an Activity context.
                            ShowBigPictureActivity.startWithList((Activity) context, imageUrl, 0);
                        });
                    }
                }
            });

        }

        // When checkable, each bind sets the check box from the presence of the product id in
        // checkedIds, so checked or unchecked never carries over from a recycled row.
        if (checkable) {
            holder.setVisible(R.id.cb_list_check, true);
            if (checkedIds.containsKey(product.getId())) {
                holder.setChecked(R.id.cb_list_check,true);
            } else {
                holder.setChecked(R.id.cb_list_check,false);
            }
        } else {
            holder.setVisible(R.id.cb_list_check, false);

        }
    }


    private Context context;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns the live map, not a copy, so callers see and change the same state convert reads; it
     * is null with the one-argument constructor.
     */
    public Map<Long, Boolean> getCheckedIds() {
        return checkedIds;
    }
}
