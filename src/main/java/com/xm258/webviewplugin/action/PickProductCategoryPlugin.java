/*
 * Shows the product category dialog. When the user commits, it replies to the page with the chosen
 * category ids and the isAll flag echoed from the request.
 */
package com.xm258.webviewplugin.action;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.view.ProductCategoryDialog;
import com.xm258.webviewplugin.base.BasePlugin;
import com.xm258.webviewplugin.model.js.PickProductCategoryForJsModel;
import com.xm258.webviewplugin.model.nati.PickProductCategoryModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 选择产品分类
 */
public class PickProductCategoryPlugin extends BasePlugin {

    public PickProductCategoryPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        Gson gson = new GsonBuilder().create();
        PickProductCategoryModel request = gson.fromJson(params, PickProductCategoryModel.class);
        // The commit listener captures this dialog so it can dismiss it after replying.
        final ProductCategoryDialog mDialog = new ProductCategoryDialog(context);
        mDialog.show();
        mDialog.setOnCommitListener(new ProductCategoryDialog.OnCommitListener() {
            @Override
            public void onCommit(Map<String, Object> mData) {
                PickProductCategoryForJsModel pickProductCategoryForJsModel = new PickProductCategoryForJsModel();
                List<String> idList = new ArrayList<>();
                // The dialog reports its selection under the key data as a HashSet. Copying it
                // into a list gives Gson an array whose order is the set's iteration order.
                idList.addAll((HashSet) mData.get("data"));
                pickProductCategoryForJsModel.setIdList(idList);
                // isAll is not chosen in the dialog; it is copied back unchanged from the request.
                pickProductCategoryForJsModel.setIsAll(request.getIsAll());
                evaluateJavascript(JSONUtils.toJson(pickProductCategoryForJsModel));
                // The dialog is dismissed only after the reply has been sent.
                mDialog.dismiss();
            }
        });
    }
}
