/*
 * Wraps a category picker in a dialog and passes the user's finished selection to a commit
 * listener. onCreateView builds a fresh CategorySelectView, starts loading categories and hides
 * the category manager button. When the picker reports a finished filter, its map goes unchanged
 * to the listener, so setOnCommitListener must be called before that happens.
 */
package com.xm258.crm2.sale.view;

import android.content.Context;
import android.view.View;

import com.xm258.view.dropdownmenu.interfaces.ViewFilterFinish;
import com.xm258.view.dropdownmenu.submenu.view.CategorySelectView;

import java.util.Map;

public class ProductCategoryDialog extends com.flyco.dialog.d.a.b<ProductCategoryDialog> {

    private Context mContext;

    public interface OnCommitListener {
        void onCommit(Map<String, Object> map);
    }

    private OnCommitListener listener;

    public ProductCategoryDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    public View onCreateView() {
        CategorySelectView selectView = new CategorySelectView(mContext);
        selectView.loadCategories();
        selectView.setCategoryManagerButtonGone();
        selectView.setFilterFinishListener(new ViewFilterFinish() {
            @Override
            public void onFilterDidFinish(Map<String, Object> map) {
                listener.onCommit(map);
            }
        });
        // Both click callbacks are empty, so done and classify-manage clicks add nothing to what
        // the picker does itself.
        selectView.setCategoryViewClickListener(new CategorySelectView.CategoryViewClickListener() {
            @Override
            public void onClickDoneClick() {

            }

            @Override
            public void onClickClassifyManageClick() {

            }
        });
        return selectView;
    }

    @Override
    public void setUiBeforShow() {

    }

    public void setOnCommitListener(OnCommitListener listener) {
        this.listener = listener;
    }
}
