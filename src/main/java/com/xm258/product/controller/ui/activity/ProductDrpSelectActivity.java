/*
 * Lets the user pick products for a DRP document. It reuses the base selection screen, but for
 * some relation types it takes the candidate list from a purchase or sales detail fetched by
 * relation_id instead of the base query. The static launchers store the result callback and pass
 * the relation, origin list, prior selection and an optional base list as extras. loadData reads
 * the base list before the base class starts loading, then syncs inventory and listens for
 * inventory increases, each of which triggers a reload. Fetched lists are narrowed to the base
 * list, filtered by keyword or category, and sorted by product update time, with zero-stock and
 * unknown products moved last.
 */
package com.xm258.product.controller.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.drp.common.Callback;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.manager.dataManager.DRPInventoryIncreaseListener;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPProductBean;
import com.xm258.drp.model.bean.DRPPurchaseDetailBean;
import com.xm258.drp.model.bean.DRPSalesDetailBean;
import com.xm258.drp.model.db.bean.DBInventory;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.product.controller.itemtype.ProductSelectAdapter;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.model.bean.ProductCategory;
import com.xm258.product.model.bean.ProductSelectedBean;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.product.util.ProductFilterUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.functions.Action1;

public class ProductDrpSelectActivity extends ProductSelectBaseActivity implements DRPInventoryIncreaseListener {
    /**
     * Stays null until setupAdapter runs, so filterByKeyword depends on the base screen having set
     * up the adapter first.
     */
    private ProductSelectAdapter itemDelegate;

    /**
     * The callback goes into the shared static selectCallback, so a later launch replaces the
     * callback of an earlier one. type_from is fixed at 2, and the lists are cast to Serializable,
     * so the caller's List implementations must be serializable or the cast throws.
     */
    public static void launch(Context context, int relationType, long realtionId, List<DRPProductBean> originList, List<ProductSelectedBean> productSelectedBeanList, Action1<List<ProductSelectedBean>> callback) {
        selectCallback = callback;
        Intent intent =new Intent(context,ProductDrpSelectActivity.class);
        intent.putExtra("relation_id",realtionId);
        intent.putExtra("origin_list", (Serializable) originList);
        intent.putExtra("productSelectedBeanList",(Serializable) productSelectedBeanList);
        intent.putExtra("type_from",2);
        intent.putExtra("relation_type",relationType);
        context.startActivity(intent);
    }

    /**
     * Same as launch, plus a base_list extra that loadData picks up to restrict purchase and sales
     * detail lists to those products.
     */
    public static void launchWithBaseList(Context context, int relationType, long realtionId, List<DRPProductBean> baseList,List<DRPProductBean> originList, List<ProductSelectedBean> productSelectedBeanList, Action1<List<ProductSelectedBean>> callback) {
        selectCallback = callback;
        Intent intent =new Intent(context,ProductDrpSelectActivity.class);
        intent.putExtra("relation_id",realtionId);
        intent.putExtra("origin_list", (Serializable) originList);
        intent.putExtra("base_list",(Serializable) baseList);
        intent.putExtra("type_from",2);
        intent.putExtra("productSelectedBeanList",(Serializable) productSelectedBeanList);
        intent.putExtra("relation_type",relationType);
        context.startActivity(intent);
    }

    /**
     * The "base_list" extra that launchWithBaseList passes; empty when launched without one.
     */
    private List<DRPProductBean> baseList = new ArrayList<>();

    @Override
    protected void loadData() {
        // Read before super.loadData so the list is already in place for any query that the base
        // load starts.
        if (getIntent().hasExtra("base_list")) {
            baseList = (List<DRPProductBean>) getIntent().getSerializableExtra("base_list");
        }
        super.loadData();
        // Inventory sync and listener registration pair with the unregister in onDestroy; each
        // inventory increase then reloads the list so the zero-stock ordering stays current.
        DRPInventoryDataManager.getInstance().syncInventoryDefault();
        DRPInventoryDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DRPInventoryDataManager.getInstance().unregister(this);
    }

    @Override
    protected void queryProducts(HashSet<Long> selectedCategoryIds, ConditionSoreModel conditionSoreModel, boolean isSearch, List productSelectedBeanList) {
        // relation_type defaults to -1 when absent, which falls through to default and loads
        // nothing. Types 1, 3 and 30 use the base query; 2 and 20 take products from the purchase
        // detail, and 4 and 40 from the sales detail of relation_id.
        switch (getIntent().getIntExtra("relation_type",-1)) {
            case 1:
                super.queryProducts(selectedCategoryIds, conditionSoreModel, isSearch, productSelectedBeanList);
                break;
            case 2:
            case 20:
                // A missing relation_id extra is sent as -1.
                PurchaseDataManager.getInstance().getPurchaseDetail(getIntent().getLongExtra("relation_id",-1), new Callback<DRPPurchaseDetailBean>() {
                    @Override
                    public void onSuccess(DRPPurchaseDetailBean response) {
                        hideEmptyView();
                        List<DRPProductBean> list = response.getProduct_list();
                        // An empty base list means no base restriction; otherwise the list becomes
                        // whatever ProductFilterUtils keeps against the base list.
                        if (baseList.size() > 0) list = ProductFilterUtils.filterDrpProductsByBase(list, baseList);
                        //            -----过滤-----------------------
                        filterAndSortProducts(list,isSearch,selectedCategoryIds,conditionSoreModel);
                        // filterAndSortProducts changes list in place, so the filtered and
                        // reordered list is the one shown.
                        updateProductList(list, productSelectedBeanList, isSearch);
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        ToastUtils.show(error);
                        emptyView.hide();
                        // On failure the empty view shows a network error, with getData on this
                        // activity registered as its retry action, rather than showing an empty
                        // list.
                        emptyView.setRetryMethod(ProductDrpSelectActivity.this, "getData"); emptyView.showNetworkError();

                    }
                });
                break;
            case 3:
            case 30:
                super.queryProducts(selectedCategoryIds, conditionSoreModel, isSearch, productSelectedBeanList);
                break;
            case 4:
            case 40:
                // Same flow as the purchase branch, but the products come from the sales detail.
                SalesDataManager.getInstance().getSalesDetail(getIntent().getLongExtra("relation_id",-1), new Callback<DRPSalesDetailBean>() {
                    @Override
                    public void onSuccess(DRPSalesDetailBean response) {
                        hideEmptyView();
                        List<DRPProductBean> list = response.getProduct_list();
                        if (baseList.size() > 0) list = ProductFilterUtils.filterDrpProductsByBase(list, baseList);
                        //            -----过滤-----------------------
                        filterAndSortProducts(list,isSearch,selectedCategoryIds,conditionSoreModel);
                        updateProductList(list, productSelectedBeanList, isSearch);
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        ToastUtils.show(error);
                        emptyView.hide();
                        emptyView.setRetryMethod(ProductDrpSelectActivity.this, "getData"); emptyView.showNetworkError();

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupAdapter(MultiItemTypeAdapter adapter) {
        // The delegate gets relation_type, which is -1 when the extra is missing.
        itemDelegate = new ProductSelectAdapter(this,getIntent().getIntExtra("relation_type",-1));
        adapter.addItemViewDelegate(itemDelegate);
    }

    @Override
    protected void filterByKeyword(String keyword) {
        // Here the keyword only goes to the row delegate; the list itself is trimmed in
        // filterAndSortProducts using the inherited keyword field.
        itemDelegate.setKeyword(keyword);
    }

    /**
     * Works in place on productList. Search mode only drops non-matching titles and leaves the
     * order untouched; category mode filters first and then sorts.
     */
    private void filterAndSortProducts(List<DRPProductBean> productList, boolean isSearch, HashSet<Long> selectedCategoryIds, ConditionSoreModel conditionSoreModel) {
        //            --------------过滤--------------
        if (isSearch) {//关键字查询
            int i = 0;
            while (i < productList.size()) {
                // Upper-casing both sides makes the match case-insensitive, so keyword "ab" keeps
                // the title "Cable". The i-- followed by i++ after a removal keeps i on the
                // element that shifted into the removed slot.
                if (!productList.get(i).getProduct_title().toUpperCase().contains(keyword.toUpperCase())) {
                    productList.remove(i);
                    i--;
                }
                i++;
            }
        }else {
            //类型查询
            List<Long> categoryIdList = new ArrayList<>();//筛选得到的id
            // Each selected id is resolved through the local category store and its id read again,
            // so the comparison uses the ids of stored categories.
            for (long l: selectedCategoryIds) {
                categoryIdList.add(ProductDataManager.getInstance().getProductCategory(l).getId());
            }

            for (int i=0; i<productList.size();i++) {//遍历产品
                //产品所属类型的id
                List<ProductCategory>categories = productList.get(i).getProduct_categories();
                List<Long> ids = new ArrayList<>();
                if (categories!=null) {
                    for (ProductCategory productCategory:categories) {//筛选类型
                        ids.add(productCategory.getId());
                    }
                }
                // Only the product's last category is checked. A product is dropped only when some
                // category is selected, the product has at least one category and its last one is
                // not selected; products without categories are always kept. For example, with
                // selected {7}, categories [3, 7] are kept and [7, 3] are dropped.
                if (categoryIdList.size()>0&&ids.size()>0&&!categoryIdList.contains(ids.get(ids.size()-1))) {
                    productList.remove(i);
                    i--;
                }
            }

            //            -------------------------按更新时间排序------------------------
            if (conditionSoreModel.direction.equals("Desc")) {//大到小排序
                List<DRPProductBean> nullProductList = new ArrayList<>();//找不到产品的
                for (int j = 0; j < productList.size(); j++) {
                    for (int i = productList.size() - 1; i > j; i--) {
                        DBProduct product1 = ProductDataManager.getInstance().getProduct(productList.get(i - 1).getProduct_id());
                        DBProduct product2 = ProductDataManager.getInstance().getProduct(productList.get(i).getProduct_id());
                        if (product1 != null && product2 != null) {
                            if (product1.getUpdate_time() < product2.getUpdate_time()) {//前小后大，交换位置
                                DRPProductBean difSort = productList.get(i - 1);
                                DRPProductBean sort = productList.get(i);
                                // A remove followed by an add at the same index replaces that
                                // slot; doing this at i-1 and then at i swaps the two neighbours.
                                productList.remove(i - 1);
                                productList.add(i - 1, sort);
                                productList.remove(i);
                                productList.add(i, difSort);
                            }
                        } else {
                            if (product1 == null) {
                                nullProductList.add(productList.get(i - 1));
                                productList.remove(i - 1);
                            } else if (product2 == null) {
                                nullProductList.add(productList.get(i));
                                productList.remove(i);
                            }
                        }
                    }
                }
                //                -------移到末尾------------
                List<DRPProductBean> clearProductList = new ArrayList<>();//无库存
                // Products with a stored inventory whose available count is 0 move behind the rest
                // and keep their sorted order; products with no inventory record stay where they
                // are. The final order is stocked, then zero-stock, then unknown products.
                for (int j = 0; j < productList.size(); j++) {
                    DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(productList.get(j).getProduct_id());
                    if (inventory != null && inventory.getAvailable() == 0) {
                        clearProductList.add(productList.get(j));
                        productList.remove(j);
                        j--;
                    }
                }
                productList.addAll(clearProductList);
                productList.addAll(nullProductList);
            } else {//小到大排序
                // Same steps as the descending branch with the comparison reversed, giving the
                // oldest update_time first, followed by the same zero-stock and unknown-product
                // tail.
                List<DRPProductBean> nullProductList = new ArrayList<>();
                for (int j = 0; j < productList.size(); j++) {
                    for (int i = productList.size() - 1; i > j; i--) {
                        DBProduct product1 = ProductDataManager.getInstance().getProduct(productList.get(i - 1).getProduct_id());
                        DBProduct product2 = ProductDataManager.getInstance().getProduct(productList.get(i).getProduct_id());
                        if (product1 != null && product2 != null) {
                            if (product1.getUpdate_time() > product2.getUpdate_time()) {
                                DRPProductBean difSort = productList.get(i - 1);
                                DRPProductBean sort = productList.get(i);
                                productList.remove(i - 1);
                                productList.add(i - 1, sort);
                                productList.remove(i);
                                productList.add(i, difSort);
                            }
                        } else {
                            if (product1 == null) {
                                nullProductList.add(productList.get(i - 1));
                                productList.remove(i - 1);
                            } else if (product2 == null) {
                                nullProductList.add(productList.get(i));
                                productList.remove(i);
                            }
                        }
                    }
                }
                //                -------移到末尾------------
                List<DRPProductBean> clearProductList = new ArrayList<>();//无库存
                for (int j = 0; j < productList.size(); j++) {
                    DBInventory inventory = DRPInventoryDataManager.getInstance().getInventory(productList.get(j).getProduct_id());
                    if (inventory != null && inventory.getAvailable() == 0) {
                        clearProductList.add(productList.get(j));
                        productList.remove(j);
                        j--;
                    }
                }
                productList.addAll(clearProductList);
                productList.addAll(nullProductList);
            }
        }
    }

    @Override
    public void onInventoryIncreaseSuccess() {
        // Reloads through the base class so the inventory-dependent ordering is computed again.
        loadProducts();

    }
}
