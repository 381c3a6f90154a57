/*
 * Product form whose header shows the first product image, the name and the category, so those two
 * values are pulled out of the field list before the rows are built. setFormFieldModels captures
 * name and category_id, strips their rows, then hands the shortened list to the base fragment.
 * Header setup later reads the captured values together with the product_images value.
 */
package com.xm258.product.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.form.itemview.ProductHeadForm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductDetailFragment extends ProductBaseFormTypeFragment {

    /**
     * Captured by setFormFieldModels and shown in the header; it stays empty until then.
     */
    private String productName = "";
    private long productCategoryId;

    @Override
    public boolean alertIfEditingForBack() {
        return super.alertIfEditingForBack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setFormFieldModels(List<FormFieldModel> formFieldModels) {
        this.formFieldModels = formFieldModels;
        productName = (String) valueForIdentifier("name");
        // The unboxing cast means category_id must resolve to a non-null Long at this point.
        productCategoryId = (Long) valueForIdentifier("category_id");
        // name and category are shown in the header, not as form rows
        for (Iterator<FormFieldModel> it = this.formFieldModels.iterator(); it.hasNext(); ) {
            FormFieldModel formFieldModel = it.next();
            if (formFieldModel.mFieldName.equals("category_id") || formFieldModel.mFieldName.equals("name")) {
                it.remove();
            }
        }
        // Only after the two rows are gone does the base class apply defaults and redraw, so
        // neither appears as a form row.
        super.setFormFieldModels(formFieldModels);
    }

    @Override
    public Class fetchFormHeaderClass() {
        return ProductHeadForm.class;
    }

    @Override
    public void setupFormViewHeaderFieldType(FormHeaderView headerView) {
        super.setupFormViewHeaderFieldType(headerView);
        // product_images holds a JSON array parsed into FilePath entries; when it yields none, the
        // image view is left untouched and gets no click handler.
        String images = (String) valueForIdentifier("product_images");
        final List<FilePath> imgList = (List<FilePath>) JSONUtils.fromJson(images, new TypeToken<List<FilePath>>() {
        }.getType());

        if (imgList != null && imgList.size() > 0) {
            ImageView imgView = (ImageView) headerView.findViewById(R.id.iv_product);
            String picPath = FileUtils.getFileUrl(imgList.get(0).getMd5());
            // The resize query is appended only when absent, so a URL that already carries it is
            // not doubled.
            if (!picPath.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512"))
                picPath += "?x-oss-process=image/resize,m_lfit,h_512,w_512";
            ImageUtils.display(context, imgView, picPath, R.mipmap.pic_product_default, R.mipmap.pic_product_default);
            // Tapping opens the picture viewer over the md5 values of every image, starting at the
            // first one.
            imgView.setOnClickListener(v -> {
                List<String> list = new ArrayList<>();
                for (FilePath filePath : imgList) {
                    list.add(filePath.getMd5());
                }
                ShowBigPictureActivity.startWithList(getBarActivity(), list, 0);
            });
        }
        TextView product_name = ButterKnife.findById(headerView, R.id.tv_product_name);
        product_name.setText(productName);
        TextView product_category = ButterKnife.findById(headerView, R.id.tv_product_category);
        // The category text comes from ProductDataManager for the id captured in
        // setFormFieldModels.
        product_category.setText(ProductDataManager.getInstance().getProductCategoryPath(productCategoryId));
    }
}
