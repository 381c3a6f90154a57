/*
 * Screen for creating a product category or renaming an existing one. initData reads the parent
 * id, own id, edit flag and names from the extras, and initView sets the title, fields and a save
 * item according to the mode. The save listener sends an edit or a create request through
 * ProductDataManager, closes the screen on success and toasts the error otherwise. initListener
 * uses saveItem, which initView creates, so initView must run first. In create mode, backStep
 * opens the category manager to pick a parent, and onActivityResult stores the chosen parent id.
 */
package com.xm258.product.controller.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.db.bean.DBProductCategory;
import com.xm258.product.model.request.ProductCategoryCreateRequest;
import com.xm258.product.model.request.ProductCategoryEditRequest;
import com.xm258.product.callback.ProductCallback;

public class ProductCategoryCreateActivity extends EasyActionBarActivity {

    /**
     * Sent as a string in both requests; replaced when a parent is picked in onActivityResult.
     */
    private long parentId;  //上级id
    private long categoryId;  // 自己的id
    @BindView(R.id.sort)
    TextView tv_sort;  // 显示上级的视图
    @BindView(R.id.last_state)
    TextView last_state;
    @BindView(R.id.eidttext)
    EditText editText;
    private String name; // 本次编辑的名字
    private String parentName;  // 上级名字
    private TextView saveItem;
    /**
     * Chooses between edit and create in initView and in the save listener, and turns off parent
     * picking in backStep.
     */
    private boolean isEdit = false;

    @Override
    public int onCreate() {
        return R.layout.activity_productcategory_create;
    }

    @Override
    public void initData() {
        parentId = getLong("parentid");
        categoryId = getLong("id");
        isEdit = getBoolean("isedit");
        name = getString("name");
        parentName = getString("parentname");
    }

    @Override
    public void initView() {

        if (isEdit) {
            setTitle("编辑分类");
            tv_sort.setText(parentName);
            // The drawables are removed in edit mode because the parent cannot be changed there;
            // backStep ignores clicks while editing.
            tv_sort.setCompoundDrawables(null, null, null, null);
            editText.setText(name);
            // Puts the cursor after the existing name; edit mode therefore requires a non-null
            // "name" extra.
            editText.setSelection(name.length());
        } else {
            setTitle("新建分类");
            tv_sort.setText(parentName);
            editText.setHint("请输入新建分类名称");
        }

        saveItem = new TextView(this);
        saveItem.setText("保存");
        saveItem.setTextSize(16);
        addRightItemView(saveItem);
    }

    @Override
    public void initListener() {

        saveItem.setOnClickListener(v -> {
            // Only empty input is rejected; a name made of spaces is accepted.
            if (TextUtils.isEmpty(editText.getText())) {
                ToastUtils.show("请输入内容");
            } else {

                // The loading indicator is dismissed in every callback below, on success and on
                // error.
                showLoading();

                name = editText.getText().toString();
                if (isEdit) {
                    // The stored category supplies the description and order, so an edit changes
                    // only the name and parent. An order of 3, for example, is sent as "3".
                    DBProductCategory productCategory = ProductDataManager.getInstance().getProductCategory(categoryId);
                    ProductCategoryEditRequest request = new ProductCategoryEditRequest();
                    request.category_data.id = categoryId;
                    request.category_data.description = productCategory.getDescription();
                    request.category_data.name = name;
                    request.category_data.order = productCategory.getOrder() + "";
                    request.category_data.parent_id = parentId + "";

                    ProductDataManager.getInstance().editProductCategory(request, new ProductCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            dismissLoading();
                            finish();
                            ToastUtils.show("修改成功");
                        }

                        @Override
                        public void onError(String message) {
                            // The base error handling runs before the loading indicator is
                            // dismissed and the message is shown.
                            super.onError(message);
                            dismissLoading();
                            ToastUtils.show(message);
                        }
                    });

                } else {

                    ProductCategoryCreateRequest request = new ProductCategoryCreateRequest();
                    request.category_data.parent_id = parentId + "";
                    request.category_data.name = name;
                    // New categories are always created with an empty description.
                    request.category_data.description = "";

                    ProductDataManager.getInstance().createProductCategory(request, new ProductCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            dismissLoading();
                            finish();
                            ToastUtils.show("新建分类成功");

                        }

                        @Override
                        public void onError(String message) {
                            super.onError(message);
                            dismissLoading();
                            ToastUtils.show(message);
                        }
                    });

                }

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 is handled, whatever the request code, and data is used without a
        // null check. A missing "parentid" extra sets the parent to 0.
        if (resultCode == 1002) {
            String selectedParentName = data.getStringExtra("parentname");
            parentId = data.getLongExtra("parentid", 0);
            tv_sort.setText(selectedParentName);
        }
    }

    /**
     * Acts only in create mode. It opens the manager in checkable mode with this category's id and
     * waits for the picked parent under request code 2002.
     */
    public void backStep(View view) {

        if (!isEdit) {
            Intent intent = new Intent(this, ProductCategoryManagerActivity.class);
            intent.putExtra("checkable", 1);
            intent.putExtra("id", categoryId);
            startActivityForResult(intent, 2002);
        }

    }

}
