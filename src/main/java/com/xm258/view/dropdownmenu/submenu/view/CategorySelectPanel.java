/*
 * Drop-down panel whose content is a CategorySelectView. The createMenuView hook builds and keeps
 * that view, and the other public methods forward to it. show refreshes the category list after
 * the base class shows the panel, and initMenuView starts a fresh category load.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.content.Context;
import android.util.AttributeSet;

public class CategorySelectPanel extends MenuPanel {

    public CategorySelectPanel(Context context) {
        super(context);
    }

    public CategorySelectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategorySelectPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    CategorySelectView categoryView;

    @Override
    protected MenuView createMenuView(Context context) {
        // categoryView is assigned only here, so the forwarding methods need this hook to have run
        // first.
        categoryView = new CategorySelectView(context);
        return categoryView;
    }

    public void setManageButtonVisible(boolean isVisible) {
        categoryView.setManageButtonVisible(isVisible);
    }

    public void setCategorySelectViewClickListener(CategorySelectView.CategoryViewClickListener categorySelectViewClickListener) {
        categoryView.setCategoryViewClickListener(categorySelectViewClickListener);
    }

    @Override
    public void show() {
        super.show();
        categoryView.refreshCategoryView();
    }

    public void initMenuView() {
        categoryView.loadCategories();
    }

    @Override
    public void hide() {
        super.hide();
    }
}
