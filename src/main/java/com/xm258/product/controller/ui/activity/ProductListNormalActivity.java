/*
 * Shows a list of products for the source type passed in the Intent and lets the user sort, filter
 * by category or condition, and search by name. Every reload goes through loadProducts, which
 * reads the shared state (searching, selectedIds, savedConditionModel, conditionFilters, keyword)
 * and calls queryProducts. The query callback filters, optionally reorders by inventory, matches
 * the keyword, and then writes into dataList. Entering search mode collapses the list and
 * condition bar, swaps the toolbar's children for an inflated search bar, and feeds each text
 * change into loadProducts. Leaving search mode reverses those animations and restores the saved
 * toolbar children.
 */
package com.xm258.product.controller.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.model.db.bean.DBInventory;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.callback.ProductCallback;
import com.xm258.product.controller.itemtype.ProductCheckAdapter;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.interfaces.notify.ProductCategoryIncrementListener;
import com.xm258.product.interfaces.notify.ProductIncrementListner;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.product.util.ProductFilterUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 产品列表界面
 */

public class ProductListNormalActivity extends ProductBaseListActivity implements Toolbar.OnMenuItemClickListener, ProductCategoryIncrementListener, ProductIncrementListner {

    /**
     * True from enterSearchMode until exitSearchMode. While it is set, loadProducts ignores the
     * chosen categories and sort, and the back key leaves search instead of closing the screen.
     */
    private boolean searching;

    /**
     * Height of condition_layout captured just before it is collapsed to 0, so exitSearchMode can
     * animate it back to the same size.
     */
    private int conditionLayoutHeight;

    /**
     * Search bar inflated on each entry into search mode and placed as the toolbar's only child;
     * exitSearchMode reads its edit text width.
     */
    private View searchBarView;
    /**
     * Toolbar children saved before removeAllViews, so they can be re-added in the same order when
     * search ends.
     */
    private View[] savedChildViews;

    /**
     * Item delegate that also receives the current keyword through filterByKeyword.
     */
    private ProductCheckAdapter productItemDelegate;

    //来源类型，由 Intent 的 type_from 传入
    private int fromType;

    /**
     * Category ids picked in the category panel. The same set instance is cleared and refilled
     * rather than replaced.
     */
    private HashSet<Long> selectedIds = new HashSet<>();

    /**
     * Sort chosen through onSortChanged, starting from defaultSortModel(); it is used only outside
     * search mode.
     */
    private ConditionSoreModel savedConditionModel = defaultSortModel();

    /**
     * Condition filters applied in the query callback; an empty list skips filtering.
     */
    protected List<ConditionFilterModel> conditionFilters = new ArrayList<>();

    /**
     * Current search text; the empty string means no search term.
     */
    protected String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so fromType is already set when base class setup runs; -1
        // when the extra is absent.
        fromType = getIntent().getIntExtra("type_from", -1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
        String title = getIntent().getStringExtra(sIntentTitleKey);
        // Falls back to the title "产品" when no title extra was given.
        updateTitleBar(true, TextUtils.isEmpty(title) ? "产品" : title);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openProductDetail(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }


    /**
     * The root state shows the normal menu, with the add item visible only when
     * hasCreatePermission() is true. Any other state clears the menu and hides the back view.
     */
    public void updateTitleBar(boolean isRoot, String title) {
        if (isRoot) {
            setupBar(R.menu.menu_product_normal, title, this);

            getMenu().findItem(R.id.product_add).setVisible(hasCreatePermission());

            showDefaultBackView();
        } else {
            setTitle(title);
            barClearMenu();
            setupBackViewHidden();
        }
    }

    @Override
    protected void setupAdapter(MultiItemTypeAdapter adapter) {
        // The cast requires initRecyclerView to return a ProductCheckAdapter, so an override must
        // keep returning that type.
        productItemDelegate = (ProductCheckAdapter) initRecyclerView();
        adapter.addItemViewDelegate(productItemDelegate);
    }

    protected ItemViewDelegate initRecyclerView() {
        return new ProductCheckAdapter(this);
    }

    @Override
    protected void loadData() {
        // Registers for increment notifications (onProductIncrementSuccess,
        // onProductCategoryIncrementSuccess); onDestroy unregisters.
        ProductDataManager.getInstance().register(this);

        loadProducts();

        clearListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProductDataManager.getInstance().unregister(this);
    }

    private void clearListeners() {
        // Starts category and product syncs with null callbacks, so no per-call result comes back
        // here.
        ProductDataManager.getInstance().syncProductCategories((ProductCallback) null);

        ProductDataManager.getInstance().syncProducts((DMListener) null);
    }

    protected void loadProducts() {
        // Search mode passes a fresh empty id set and the default sort instead of selectedIds and
        // savedConditionModel. The keyword step in the callback then narrows the result.
        boolean isSearching = searching;
        HashSet<Long> ids;
        ConditionSoreModel sortModel;
        if (isSearching) {
            ids = new HashSet<>();
            sortModel = defaultSortModel();
        } else {
            ids = selectedIds;
            sortModel = savedConditionModel;
        }
        queryProducts(ids, sortModel, isSearching, dataList);
    }

    protected void queryProducts(HashSet<Long> categoryIds, ConditionSoreModel sortModel, boolean isSearching, List list) {
        // The callback order is fixed: condition filters, inventory reordering, keyword match,
        // then display. Each step works on the list left by the previous one.
        ProductDataManager.getInstance().queryProducts(fromType, categoryIds, sortModel, new ProductCallback<List<DBProduct>>() {
            @Override
            public void onSuccess(List<DBProduct> products) {
                //根据筛选条件过滤产品
                if (conditionFilters.size() > 0) {
                    products = ProductFilterUtils.filterProducts(products, conditionFilters);
                }

                hideEmptyView();
                //带有关联类型时 要把没有库存的放到末尾
                if (getIntent().getIntExtra("relation_type", -1) != -1) {
                    List<DBProduct> temp = new ArrayList<>();
                    for (int i = 0; i < products.size(); i++) {
                        DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(products.get(i).getId().longValue());
                        if (inventory != null) {
                            if (inventory.getAvailable().doubleValue() == 0) {
                                DBProduct remove = products.get(i);
                                products.remove(i);
                                temp.add(remove);
                                // Stepping i back after remove keeps the loop on the element that
                                // shifted into slot i, so none are skipped.
                                i--;
                            }
                        } else {
                            DBProduct remove = products.get(i);
                            products.remove(i);
                            temp.add(remove);
                            i--;
                        }
                    }
                    products.addAll(temp);
                }

                if (isSearching) {
                    for (int i = 0; i < products.size(); i++) {
                        // Case-insensitive substring match on the name. For example, keyword "ab"
                        // keeps "Cable", and an empty keyword keeps every product.
                        if (!products.get(i).getName().toUpperCase().contains(keyword.toUpperCase())) {
                            products.remove(i);
                            i--;
                        }
                    }
                }
                // list is the dataList passed by loadProducts, so the visible data is replaced
                // only on success.
                updateProductList(products, list, isSearching);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);

                ToastUtils.show(errorMsg);

                ProductListNormalActivity.this.emptyView.showNetworkError();
                // Registers the method name "getData" as the retry action on the network error
                // view.
                ProductListNormalActivity.this.emptyView.setRetryMethod(ProductListNormalActivity.this, "getData");
            }
        });
    }

    /**
     * Replaces targetList's contents in place and picks the empty or list view by the new size. In
     * search mode it also shows the match count with the keyword.
     */
    protected void updateProductList(List products, List targetList, boolean isSearching) {
        targetList.clear();
        targetList.addAll(products);
        // 更新完数据要刷新显示
        if (targetList.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView("暂无相关产品");
        }
        if (isSearching) {
            showSearchResult(targetList.size(), keyword);
        } else {
            hideSearchResult();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getConditionLayoutId() {
        return R.layout.view_product_tab_normal;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The add item opens creation for the same fromType. The search item enters search mode
        // only when not already searching, so repeated taps do nothing.
        switch (item.getItemId()) {
            case R.id.product_add:
                ProductCreateActivity.start(this, fromType);
                break;
            case R.id.product_search:
                MenuItem searchItem = item;
                searchItem.setActionView(null);
                // 开启搜索
                if (!searching) {
                    enterSearchMode();
                }
                break;
            default:
                break;
        }

        return false;
    }

    //========================搜索相关=============================
    @SuppressLint("NewApi")
    private void enterSearchMode() {
        // Setting the flag first makes any loadProducts call triggered by typing take the search
        // branch.
        searching = true;

        // Slides the list left by its full width over 200 ms. When the slide ends, it clears
        // dataList and resets the translation, so the list is empty but back in place for search
        // results.
        ValueAnimator va5 = ValueAnimator.ofInt(0, -recyclerView.getWidth());
        va5.addUpdateListener(valueAnimator -> {
            int marginLeft = (int) valueAnimator.getAnimatedValue();
            recyclerView.setTranslationX(marginLeft);
        });
        va5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dataList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.setTranslationX(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //设置动画的播放时间
        va5.setDuration(200);
        //启动动画
        va5.start();

        // Captured before va6 shrinks the layout; taking it later could read 0.
        conditionLayoutHeight = condition_layout.getHeight();
        ValueAnimator va6 = ValueAnimator.ofInt(conditionLayoutHeight, 0);
        va6.addUpdateListener(valueAnimator -> {
            int currentWidth = (Integer) valueAnimator.getAnimatedValue();
            //获取当前控件的LayoutParams对象
            ViewGroup.LayoutParams params = condition_layout.getLayoutParams();
            //为控件设置高度
            params.height = currentWidth;
            condition_layout.setLayoutParams(params);
        });
        //设置动画的播放时间
        va6.setDuration(200);
        //启动动画
        va6.start();

        // Slides the empty view in from the right. If the view has no width yet, this runs from 0
        // to 0, and the global layout listener below repeats the slide once a width is known.
        ValueAnimator va7 = ValueAnimator.ofInt(emptyView.getWidth(), 0);
        va7.addUpdateListener(valueAnimator -> {
            int marginLeft = (int) valueAnimator.getAnimatedValue();
            emptyView.setTranslationX(marginLeft);
        });
        va7.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                emptyView.showMessage("产品搜索", R.drawable.search_no_product);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //设置动画的播放时间
        va7.setDuration(200);
        //启动动画
        va7.start();

        // Copied before removeAllViews, because the children are no longer reachable through the
        // toolbar after that.
        savedChildViews = new View[toolbar.getChildCount()];
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            savedChildViews[i] = toolbar.getChildAt(i);
        }

        searchBarView = LayoutInflater.from(this).inflate(R.layout.drp_bar_search, null);
        EditText editText = (EditText) searchBarView.findViewById(R.id.search);
        editText.setHint("按产品名称搜索");
        View cancelButton = searchBarView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(v -> {
            exitSearchMode();
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text sets the keyword and reloads. Empty text clears the keyword and
                // list and shows the search prompt without querying.
                if (!TextUtils.isEmpty(s) && !s.toString().equals("")) {
                    setKeyword(s.toString());
                    loadProducts();
                } else {
                    setKeyword("");
                    dataList.clear();
                    recyclerView.getAdapter().notifyDataSetChanged();
                    hideSearchResult();
                    showEmptyView("产品搜索");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The toolbar holds only the search bar until exitSearchMode puts back the saved children.
        toolbar.removeAllViews();

        setupBackViewHidden();
        toolbar.addView(searchBarView);

        showEmptyView("产品搜索");
        // Waits until the empty view has a non-zero width, runs the slide once, then removes
        // itself so later layouts don't replay it.
        emptyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (emptyView.getWidth() > 0) {
                    ValueAnimator va7 = ValueAnimator.ofInt(emptyView.getWidth(), 0);
                    va7.addUpdateListener(valueAnimator -> {
                        int marginLeft = (int) valueAnimator.getAnimatedValue();
                        emptyView.setTranslationX(marginLeft);
                    });
                    //设置动画的播放时间
                    va7.setDuration(200);
                    //启动动画
                    va7.start();

                    emptyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Once the edit text has been measured, passes its width to DrpUtils.animateWidth, then
        // removes the listener so this happens only once.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (editText.getWidth() != 0) {
                    DrpUtils.animateWidth(searchBarView.findViewById(R.id.search_layout), editText, editText.getWidth(), 0);

                    editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void exitSearchMode() {
        hideSearchResult();
        // The flag and keyword are cleared before loadProducts below, so that reload uses
        // selectedIds and savedConditionModel with no keyword.
        searching = false;

        setKeyword("");

        //emptyView
        ValueAnimator va7 = ValueAnimator.ofInt(0, emptyView.getWidth());
        va7.addUpdateListener(valueAnimator -> {
            int marginLeft = (int) valueAnimator.getAnimatedValue();
            emptyView.setTranslationX(marginLeft);
        });
        va7.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                emptyView.setTranslationX(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //设置动画的播放时间
        va7.setDuration(200);
        //启动动画
        va7.start();

        // The lambda rebuilds the toolbar from savedChildViews and shows the back view again,
        // undoing the swap made in enterSearchMode.
        DrpUtils.animateWidth(searchBarView.findViewById(R.id.search_layout), searchBarView.findViewById(R.id.search), searchBarView.findViewById(R.id.search).getWidth(), View.GONE, value -> {
            toolbar.removeAllViews();
            for (View child : savedChildViews) {
                toolbar.addView(child);
            }
            showDefaultBackView();
        });

        // Clears the search results before reloading the normal list.
        dataList.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        loadProducts();

        //recyclerView
        ValueAnimator va5 = ValueAnimator.ofInt(-recyclerView.getWidth(), 0);
        va5.addUpdateListener(valueAnimator -> {
            int marginLeft = (int) valueAnimator.getAnimatedValue();
            recyclerView.setTranslationX(marginLeft);
        });
        //设置动画的播放时间
        va5.setDuration(200);
        //启动动画
        va5.start();

        // Grows the condition layout from 0 back to the height saved on entry.
        ValueAnimator va6 = ValueAnimator.ofInt(0, conditionLayoutHeight);
        va6.addUpdateListener(valueAnimator -> {
            int currentHeight = (Integer) valueAnimator.getAnimatedValue();
            //获取当前控件的LayoutParams对象
            ViewGroup.LayoutParams params = condition_layout.getLayoutParams();
            //为控件设置高度
            params.height = currentHeight;
            condition_layout.setLayoutParams(params);
        });
        //设置动画的播放时间
        va6.setDuration(200);
        //启动动画
        va6.start();
    }

    @Override
    protected void onClassifyManageClick() {
        super.onClassifyManageClick();

        // Opens category management with 0 as the second argument and the current fromType.
        ProductCategoryManagerActivity.start(this, 0, fromType);
    }

    @Override
    protected void onSortChanged(ConditionSoreModel model) {
        super.onSortChanged(model);
        // The saved sort is applied by loadProducts only outside search mode; a change made while
        // searching takes effect after exit.
        savedConditionModel = model;

        loadProducts();
    }

    @Override
    protected void onCategoriesSelected(HashSet<Long> ids) {
        super.onCategoriesSelected(ids);

        // Copies the ids into the existing set, so the caller's set isn't kept by reference.
        selectedIds.clear();
        selectedIds.addAll(ids);

        loadProducts();
    }

    @Override
    protected void onFilterChanged(List<ConditionFilterModel> models, Long id) {
        super.onFilterChanged(models, id);

        // The passed list itself becomes conditionFilters. When id is positive, the stored filter
        // models for that id are appended to it in place.
        conditionFilters = models;
        if (id != null && id > 0) {
            List<ConditionFilterModel> list = ProductFilterUtils.getFilterModels(id);
            if (list != null) {
                conditionFilters.addAll(list);
            }
        }

        loadProducts();
    }

    @Override
    public void onProductCategoryIncrementSuccess() {
        // Rebuilds the category panel menu after a category sync.
        getCategoryPanel().initMenuView();
    }

    @Override
    public void onProductIncrementSuccess() {
        // Reloads with the current state, then triggers a default inventory sync.
        loadProducts();

        DRPInventoryDataManager.getInstance().syncInventoryDefault();
    }


    //========================搜索相关=============================
    private void setKeyword(String str) {
        // Updates both the keyword used for matching and the item delegate.
        keyword = str;
        filterByKeyword(str);
    }

    @Override
    public void onBackPressed() {
        // While searching, back leaves search mode and keeps the screen open.
        if (searching) {
            exitSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    protected void filterByKeyword(String key) {
        productItemDelegate.setKeyword(key);
    }
    //========================搜索相关=============================

    public void openProductDetail(int pos) {
        // pos indexes dataList, whose entries are DBProduct; the detail screen gets the product id
        // and the same fromType.
        ProductDetailActivity.start(ProductListNormalActivity.this, ((DBProduct) dataList.get(pos)).getId().longValue(), fromType);
    }
}
