/*
 * Binds product rows on a selection screen from either a DRPProductBean or a DBProduct, both into
 * one layout, with convert choosing the path by runtime type. Both paths show a highlighted title,
 * a category, available stock from DRPInventoryDataManager, and a price and quantity taken from
 * the "origin_list" intent extra when the product appears there. Both then share loadProductImage.
 * The constructor's mode selects purchase or sales labels and, for modes 3 and 30, hides the add
 * button when stock plus the "base_list" quantity comes to zero. Both bind paths cast the context
 * to ProductDrpSelectActivity to read these extras, so the host must be that activity.
 */
package com.xm258.product.controller.itemtype;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.model.bean.DRPProductBean;
import com.xm258.drp.model.db.bean.DBInventory;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.controller.ui.activity.ProductDrpSelectActivity;
import com.xm258.product.model.bean.ProductCategory;
import com.xm258.product.model.db.bean.DBProduct;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductSelectAdapter implements ItemViewDelegate<Object> {

    private String keyword ="";

    /**
     * Compared against 1, 2, 3, 4, 20, 30 and 40 in the bind methods; any other value takes each
     * branch's default.
     */
    private int mode;

    public ProductSelectAdapter(Context context,int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_product_product_select;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // convert depends on this: its else branch casts straight to DBProduct, so only these two
        // types may reach it.
        return item instanceof DRPProductBean || item instanceof DBProduct;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        if (item instanceof DRPProductBean) {
            bindDrpProduct(holder, (DRPProductBean) item);
        } else {
            bindDbProduct(holder, (DBProduct) item);
        }
    }

    private void bindDrpProduct(ViewHolder holder, DRPProductBean product) {
        // Deleted items show the delete marker and keep the add button only in modes 4 and 40.
        // Price and count start hidden and are shown only when a matching origin_list entry is
        // found.
        boolean isDelete = product.is_delete();
        holder.setVisible(R.id.iv_delete, isDelete);
        holder.setVisible(R.id.tv_price, false);
        holder.setVisible(R.id.tv_count, false);
        if (isDelete) {
            holder.setVisible(R.id.iv_product_add, mode == 40 || mode == 4);
        } else {
            holder.setVisible(R.id.iv_product_add, true);
        }

        String priceHint = "进货单价：￥";
        String countHint = "进货数量：";
        // Modes 4, 40 and 30 use the sales labels; every other mode keeps the purchase labels.
        if (mode == 4 || mode == 40 || mode == 30) {
            priceHint = "销售单价：￥";
            countHint = "销售数量：";
        }

        // The extra is read again on each bind. Every entry with an equal product_id overwrites
        // the two texts, so with duplicate entries the last match wins.
        List<DRPProductBean> list = (List<DRPProductBean>) ((ProductDrpSelectActivity) context).getIntent().getSerializableExtra("origin_list");
        if (list != null) {
            for (DRPProductBean bean : list) {
                if (product.getProduct_id() == bean.getProduct_id()) {
                    holder.setVisible(R.id.tv_price, true);
                    holder.setVisible(R.id.tv_count, true);
                    holder.setText(R.id.tv_price, priceHint + StringUtils.decimal(bean.getProduct_price()));
                    holder.setText(R.id.tv_count, countHint + StringUtils.decimal(bean.getProduct_count()) + " " + bean.getProduct_unit());
                }
            }
        }


        TextView mProductTitle = holder.getView(R.id.tv_product_name);
        holder.setVisible(R.id.avaiable, false);
        mProductTitle.setText(StringUtils.getHeighlightString(product.getProduct_title(), keyword, "#ff5656"));
        // The first category name replaces the "分类 " placeholder and each later one is appended
        // after ">". A list [A, B, C] gives "A>B>C"; a null or empty list leaves "分类 ".
        String categoryHint = "分类 ";
        List<ProductCategory> l = product.getProduct_categories();
        if (l != null) {
            for (ProductCategory c : l) {
                if (!categoryHint.equals("分类 ")) {
                    categoryHint += ">" + c.getName();
                } else {
                    categoryHint = c.getName();
                }
            }

        }
        holder.setText(R.id.tv_product_category_value, categoryHint);

        DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(product.getProduct_id());
        if (inventory != null) {
            holder.setVisible(R.id.avaiable, true);

            // Up to 100 fraction digits lets stock show all its decimals instead of NumberFormat's
            // default maximum of three. The unit is appended with no space, so 2.5 in kg reads
            // "库存:2.5kg".
            NumberFormat formater = NumberFormat.getInstance();
            formater.setMaximumFractionDigits(100);
            holder.setText(R.id.avaiable, "库存:" + formater.format(inventory.getAvailable()) + product.getProduct_unit());

            // In modes 3 and 30 the add button is hidden only when the sum is exactly 0. Mode 30
            // adds the base_list quantity to available stock, while mode 3 uses stock alone. With
            // mode 30, available 0 and a base quantity of 2, the sum is 2 and the add button stays
            // shown.
            if (mode == 3 || mode == 30) {

                double baseQuantity = 0;
                if (mode == 30) {
                    baseQuantity = getBaseQuantity(product.getProduct_id());
                }
                if (baseQuantity + inventory.getAvailable().doubleValue() == 0) {
                    holder.c(R.id.tv_product_name, ContextCompat.getColor(context, R.color.text_dark_gray));
                    holder.setVisible(R.id.iv_product_add, false);
                } else {
                    holder.c(R.id.tv_product_name, ContextCompat.getColor(context, R.color.text_dark_color));

                    // A deleted item keeps the add-button visibility chosen at the top of this
                    // method; only non-deleted items are shown again here.
                    if (!isDelete) {
                        holder.setVisible(R.id.iv_product_add, true);
                    }
                }
            }

        } else {
            holder.setVisible(R.id.avaiable, false);

            // With no inventory record, only the base_list quantity decides, in mode 3 as well as
            // mode 30, unlike the inventory branch. A non-zero quantity changes nothing, so the
            // add button keeps the visibility set earlier in this bind.
            if (mode == 3 || mode == 30) {
                double baseQuantity = getBaseQuantity(product.getProduct_id());
                if (baseQuantity == 0) {
                    holder.setVisible(R.id.iv_product_add, false);
                    holder.c(R.id.tv_product_name, ContextCompat.getColor(context, R.color.text_dark_gray));
                }
            }
        }

        loadProductImage(holder, product.getProduct_image());
    }

    private void bindDbProduct(ViewHolder holder, DBProduct item) {
        // Starting state for a DBProduct: the delete marker is hidden and the add button shown;
        // only the stock rules below can hide the add button again.
        holder.setVisible(R.id.iv_delete, false);
        holder.setVisible(R.id.iv_product_add, true);
        DBProduct product = item;
        TextView mProductTitle = holder.getView(R.id.tv_product_name);

        // "单价：￥" works as a sentinel: if no origin_list entry matches, the later check still sees
        // it and appends the product's own price, and countHint stays "".
        String priceHint = "单价：￥";
        String countHint = "";
        holder.setVisible(R.id.tv_price, true);
        holder.setVisible(R.id.tv_count, false);

        // Mode 1 uses purchase labels and every other mode uses sales labels; a matching entry's
        // price replaces the sentinel, and the last match wins.
        if (mode == 1) {
            List<DRPProductBean> list = (List<DRPProductBean>) ((ProductDrpSelectActivity) context).getIntent().getSerializableExtra("origin_list");
            if (list != null) {
                for (DRPProductBean bean : list) {
                    if (product.getId() == bean.getProduct_id()) {
                        priceHint = "进货单价：￥" + StringUtils.decimal(bean.getProduct_price());
                        holder.setVisible(R.id.tv_count, true);
                        countHint = "进货数量：" + StringUtils.decimal(bean.getProduct_count()) + " " + bean.getProduct_unit();
                    }
                }
            }
        } else {
            List<DRPProductBean> list = (List<DRPProductBean>) ((ProductDrpSelectActivity) context).getIntent().getSerializableExtra("origin_list");
            if (list != null) {
                for (DRPProductBean bean : list) {
                    if (product.getId() == bean.getProduct_id()) {
                        priceHint = "销售单价：￥" + StringUtils.decimal(bean.getProduct_price());
                        holder.setVisible(R.id.tv_count, true);
                        countHint = "销售数量：" + StringUtils.decimal(bean.getProduct_count()) + " " + bean.getProduct_unit();
                    }
                }
            }
        }
        // Fallback when nothing matched: modes 1, 2 and 20 show cost_price, every other mode shows
        // price.
        if (priceHint.equals("单价：￥")) {
            if (mode == 1 || mode == 2 || mode == 20) {
                priceHint = priceHint + StringUtils.decimal(product.getCost_price());
            } else {
                priceHint = priceHint + StringUtils.decimal(product.getPrice());
            }

        }

        holder.setText(R.id.tv_price,priceHint);
        // Count text is set even while its view is hidden, which clears text left by a recycled
        // row.
        holder.setText(R.id.tv_count,countHint);

        mProductTitle.setText(StringUtils.getHeighlightString(product.getName(), keyword, "#ff5656"));

        DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(product.getId());
        if (inventory != null) {
            holder.setVisible(R.id.avaiable, true);
            NumberFormat formater = NumberFormat.getInstance();
            formater.setMaximumFractionDigits(100);
            holder.setText(R.id.avaiable, "库存:" + formater.format(inventory.getAvailable()) + product.getUnit());

            // Same stock rule as the DRPProductBean path, except that this path always shows the
            // add button again when the sum is non-zero, because it never marks an item deleted.
            if (mode == 3 || mode == 30) {

                double baseQuantity = 0;
                if (mode == 30) {
                    baseQuantity = getBaseQuantity(product.getId());
                }
                if (baseQuantity + inventory.getAvailable().doubleValue() == 0) {
                    holder.c(R.id.tv_product_name, ContextCompat.getColor(context, R.color.text_dark_gray));
                    holder.setVisible(R.id.iv_product_add, false);
                } else {
                    holder.c(R.id.tv_product_name, ContextCompat.getColor(context, R.color.text_dark_color));

                    holder.setVisible(R.id.iv_product_add, true);
                }
            }

        } else {
            holder.setVisible(R.id.avaiable, false);

            if (mode == 3 || mode == 30) {
                double baseQuantity = getBaseQuantity(product.getId());
                if (baseQuantity == 0) {
                    holder.setVisible(R.id.iv_product_add, false);
                    holder.c(R.id.tv_product_name, ContextCompat.getColor(context, R.color.text_dark_gray));
                }
            }
        }

        // The category path comes from ProductDataManager by category_id, not from a list carried
        // on the item.
        holder.setText(R.id.tv_product_category_value, ProductDataManager.getInstance().getProductCategoryPath(product.getCategory_id()));
        loadProductImage(holder, product.getProduct_images());
    }

    /**
     * Resets the image, tag and click listener first so a recycled view shows nothing of the
     * previous item, then loads either the first image of a JSON array or a single file reference.
     */
    private void loadProductImage(ViewHolder holder,String str){
        final ImageView imageView = holder.getView(R.id.iv_product);
        imageView.setImageResource(R.mipmap.pic_product_default);
        imageView.setTag(null);
        imageView.setOnClickListener(view -> {

        });
        // A string that starts with "[" and ends with "]" is parsed as a FilePath array; anything
        // else is passed whole to FileUtils.getFileUrl as one reference.
        if (str.startsWith("[") && str.endsWith("]")) {
            final List<FilePath> imageList = JSONUtils.fromJson(str, new TypeToken<List<FilePath>>() {
            }.getType());
            if (imageList != null && imageList.size() > 0) {

                String url = FileUtils.getFileUrl(imageList.get(0).getMd5());
                if(!url.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")){
                    url += "?x-oss-process=image/resize,m_lfit,h_512,w_512";
                }
                final String tagUrl = url;
                imageView.setTag(tagUrl);

                Glide.with(context).load(url).error(R.mipmap.pic_product_default).placeholder(R.mipmap.pic_product_default).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // the view may have been recycled for another item meanwhile
                        if(imageView.getTag()!=null&&imageView.getTag().equals(tagUrl)) {
                            imageView.setImageDrawable(resource);
                            imageView.setOnClickListener(view -> {
                                List<String> imageUrl = new ArrayList<>();
                                for (FilePath fp : imageList) {
                                    imageUrl.add(fp.getMd5());
                                }
                                ShowBigPictureActivity.startWithList((Activity) context, imageUrl, 0);
                            });
                        }
                    }
                });
            }
        }else{
            // The single-reference path adds no resize query, placeholder or error image, and the
            // viewer receives the full URL instead of an md5.
            String tagUrl = FileUtils.getFileUrl(str);
            imageView.setTag(tagUrl);
            Glide.with(context).load(tagUrl).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // The same recycle check as the array path, compared with the URL tagged just
                    // above.
                    if(imageView.getTag()!=null&&imageView.getTag().equals(tagUrl)) {
                        imageView.setImageDrawable(resource);
                        imageView.setOnClickListener(view -> {
                            List<String> imageUrl = new ArrayList<>();
                            imageUrl.add(tagUrl);
                            ShowBigPictureActivity.startWithList((Activity) context, imageUrl, 0);
                        });
                    }
                }
            });
        }
    }

    private Context context;

    // Count of the product in the "base_list" extra, or 0 if it is not there.
    private double getBaseQuantity(long productId) {
        // Reads the hosting Activity's intent on every call; the first entry with an equal id is
        // returned, so later duplicates are ignored.
        List<DRPProductBean> baseList = (List<DRPProductBean>) ((Activity) context).getIntent().getSerializableExtra("base_list");
        if(baseList == null){
            return 0;
        }
        for(DRPProductBean b : baseList){
            if(b.getProduct_id() == productId){
                return b.getProduct_count();
            }
        }
        return 0;
    }
    /**
     * Only the field changes; the highlight shows once rows are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
