/*
 * Keeps a local greenDAO product and category database in step with the server through incremental
 * syncs keyed by a stored identity watermark, and sends create, edit and delete calls whose
 * success triggers a resync. Network replies arrive in HttpCallBack, while database writes and
 * queries run on the inherited single-thread executor, and results are posted back through
 * handler. Product syncs from several callers share one request through a callback list under a
 * fixed key, but category syncs do not. An in-memory productCache sits in front of single-product
 * loads and is cleared after a product sync that changed rows.
 */
package com.xm258.product.db;

import com.xm258.common.http.HttpCallBack;
import com.xm258.common.http.HttpResponse;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.http.HttpManager;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.drp.model.bean.IncrementBean;
import com.xm258.product.model.bean.ProductCategory;
import com.xm258.product.model.db.bean.DBProduct;
import com.xm258.product.model.db.bean.DBProductCategory;
import com.xm258.product.model.db.dao.DBProductCategoryDao;
import com.xm258.product.model.db.dao.DBProductDao;
import com.xm258.product.model.request.ProductCategoryCreateRequest;
import com.xm258.product.model.request.ProductCategoryDeleteRequest;
import com.xm258.product.model.request.ProductCategoryEditRequest;
import com.xm258.product.model.request.ProductCategoryIncrementRequest;
import com.xm258.product.model.request.ProductCreateRequest;
import com.xm258.product.model.request.ProductDeleteRequest;
import com.xm258.product.model.request.ProductEditRequest;
import com.xm258.product.model.request.ProductIncrementRequest;
import com.xm258.product.util.ProductSpUtils;
import com.xm258.product.callback.ProductCallback;
import com.xm258.view.dropdownmenu.submenu.vo.FilterOption;
import com.telnozo.log.Logger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import rx.functions.Action1;

/**
 * 产品数据管理
 */
public class ProductDataManager extends ProductDbManager {

    /**
     * Product id to loaded row, filled by getProduct and cleared only when a product sync
     * inserted, updated or deleted something.
     */
    private Map<Long, DBProduct> productCache = new HashMap<>();

    private static ProductDataManager instance;

    private ProductDataManager() {
    }

    public static ProductDataManager getInstance() {
        if (instance == null) {
            synchronized (ProductDataManager.class) {
                if (instance == null) {
                    instance = new ProductDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Closes this instance's database connection before dropping it, so the next getInstance
     * starts with a new connection opened lazily, a new executor and an empty cache.
     */
    public static void release() {
        if (instance != null) {
            instance.closeConnection();
        }
        instance = null;
    }

    /** 刷新产品 */
    public void refreshProducts() {
        // Starts a product sync with no listener; notifyProductSyncFinished skips null entries, so
        // no one is told when it ends.
        syncProducts((DMListener) null);
    }

    /** 同步产品 */
    public void syncProducts(final DMListener<String> listener) {
        String key = getProductSyncCallbackKey();
        // Every caller is recorded under the one fixed key, and the list is removed only when a
        // sync finishes, so a size above one means an earlier caller's request is still in flight
        // and will serve this caller too.
        addCallBackListener(key, listener);

        // 已有同步请求在进行中时只登记回调
        if (fetchCallBackListeners(key).size() > 1) {
            return;
        }

        // The request sends the stored watermark, which is advanced only after a sync that
        // actually changed rows.
        final ProductIncrementRequest request = new ProductIncrementRequest(ProductSpUtils.getProductInc());
        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBProduct>>>() {
            @Override
            public void onResponse(HttpResponse<IncrementBean<DBProduct>> arg0) {
                final HttpResponse<IncrementBean<DBProduct>> response = arg0;
                if (!response.isSuccess()) {
                    notifyProductSyncFinished(response.getMsg());
                    return;
                }

                // If the server's max_identity is not above the identity that was sent, nothing is
                // new: for example, sent 120 and got 120, so listeners finish at once with a null
                // message, which means success.
                if (response.getData().max_identity <= request.identity) {
                    notifyProductSyncFinished(null);
                    return;
                }
                // Writes run on the single-thread executor, so they run one at a time with other
                // executor tasks. Inserts and updates both use insertOrReplaceInTx, and because
                // deletes run last, an id listed in both update and delete ends up deleted.
                executor.submit(()->{
                    if (!ListUtils.isEmpty(response.getData().insert)) {
                        getDaoSession5().getDBProductDao().insertOrReplaceInTx(response.getData().insert);
                    }
                    if (!ListUtils.isEmpty(response.getData().update)) {
                        getDaoSession5().getDBProductDao().insertOrReplaceInTx(response.getData().update);
                    }
                    if (!ListUtils.isEmpty(response.getData().delete)) {
                        getDaoSession5().getDBProductDao().deleteByKeyInTx(response.getData().delete);
                    }
                    // Back on the handler, the cache is cleared, the watermark is saved and
                    // observers are told only if some list was non-empty. A reply with a higher
                    // max_identity but all lists empty leaves the watermark where it was, so the
                    // next sync asks from the same point.
                    handler.post(()->{
                        if (!ListUtils.isEmpty(response.getData().insert) || !ListUtils.isEmpty(response.getData().update) ||
                                !ListUtils.isEmpty(response.getData().delete)) {
                            productCache.clear();
                            ProductSpUtils.setProductInc(response.getData().max_identity);
                            notifyAllObservers("onProductIncrementSuccess");
                        }
                        // Listeners get a null message here whether or not rows changed, which
                        // queryProductsInternal reads as success and answers with a fresh query.
                        notifyProductSyncFinished(null);
                    });
                });
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                // Network failures pass the exception message on; a non-null message makes
                // queryProductsInternal return an empty list instead of querying again.
                notifyProductSyncFinished(e.getMessage());
            }
        });
    }

    /**
     * Calls onFinish on every DMListener stored under the sync key, then removes the key, so the
     * next syncProducts call sends a new request instead of only queuing.
     */
    private void notifyProductSyncFinished(String networkMessage) {
        for (Object listener : fetchCallBackListeners(getProductSyncCallbackKey())) {
            if (listener == null || !(listener instanceof DMListener)) {
                continue;
            }
            ((DMListener) listener).onFinish(networkMessage);
        }
        removeCallBackListener(getProductSyncCallbackKey());
    }

    /**
     * Fixed key shared by all product sync callers; it is what lets concurrent syncProducts calls
     * share one request.
     */
    private String getProductSyncCallbackKey() {
        return "productIncrementCallBackKey";
    }


    /** 刷新产品目录 */
    public void refreshProductCategories() {
        // Starts a category sync with no callback; every callback use below is null-checked.
        syncProductCategories((ProductCallback)null);
    }

    /** 同步产品目录 */
    public void syncProductCategories(ProductCallback callback) {
        // Unlike the product sync, each call sends its own request with no sharing, so two calls
        // made close together both hit the server.
        final ProductCategoryIncrementRequest request = new ProductCategoryIncrementRequest(ProductSpUtils.getProductCategoryInc());

        HttpManager.get(request, new HttpCallBack<HttpResponse<IncrementBean<DBProductCategory>>>() {

            @Override
            public void onResponse(HttpResponse<IncrementBean<DBProductCategory>> arg0) {
                final HttpResponse<IncrementBean<DBProductCategory>> response = arg0;
                if (!response.isSuccess()) {
                    if (callback != null) {
                        callback.onError(response.getMsg());
                    }
                    return;
                }

                // A max_identity not above the identity that was sent counts as success, and the
                // database is not touched.
                if (response.getData().max_identity <= request.identity) {
                    if (callback != null) {
                        callback.onSuccess(response.getMsg());
                    }
                    return;
                }

                executor.submit(()->{
                    if (!ListUtils.isEmpty(response.getData().insert)) {
                        getDaoSession5().getDBProductCategoryDao().insertOrReplaceInTx(response.getData().insert);
                    }
                    if (!ListUtils.isEmpty(response.getData().update)) {
                        getDaoSession5().getDBProductCategoryDao().insertOrReplaceInTx(response.getData().update);
                    }
                    if (!ListUtils.isEmpty(response.getData().delete)) {
                        getDaoSession5().getDBProductCategoryDao().deleteByKeyInTx(response.getData().delete);
                    }
                    // Here the watermark is saved and observers are told whenever max_identity
                    // rose, even if the insert, update and delete lists were all empty.
                    handler.post(()->{
                        ProductSpUtils.setProductCategoryInc(response.getData().max_identity);
                        notifyAllObservers("onProductCategoryIncrementSuccess");
                        if (callback != null) {
                            callback.onSuccess(response.getMsg());
                        }
                    });
                });
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);

                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /** 获取指定产品分类 */
    public DBProductCategory getProductCategory(long categoryId) {
        // Loads one category by primary key on the calling thread; greenDAO's load returns null
        // when the id is absent.
        return getDaoSession5().getDBProductCategoryDao().load(categoryId);
    }

    /** 新增产品 */
    public void createProduct(ProductCreateRequest request, ProductCallback callback) {
        // With no callback the request is never sent, so a product cannot be created without a
        // listener.
        if (callback == null) {
            return;
        }

        HttpManager.postString(request, new HttpCallBack() {

            @Override
            public void onResponse(Object arg0) {
                HttpResponse<Object> response = (HttpResponse<Object>) arg0;

                // Success is judged by isSuccessWithDataNull. On success the callback gets the
                // server data, and then a product sync brings the change into the local database.
                if (response.isSuccessWithDataNull()) {
                    callback.onSuccess(response.getData());
                    refreshProducts();
                } else {
                    callback.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                Logger.e(e.getMessage());
                callback.onError(e.getMessage());
            }
        });
    }

    /** 编辑产品 */
    public void editProduct(ProductEditRequest request, ProductCallback callback) {
        if (callback == null) {
            return;
        }

        // Same flow as createProduct, but sent as a PUT.
        HttpManager.put(request, new HttpCallBack() {
            @Override
            public void onResponse(Object arg0) {
                HttpResponse<Object> response = (HttpResponse<Object>) arg0;

                if (response.isSuccessWithDataNull()) {
                    callback.onSuccess(response.getData());
                    refreshProducts();
                } else {
                    callback.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                Logger.e(e.getMessage());
                callback.onError(e.getMessage());
            }
        });
    }

    /** 删除产品 */
    public void deleteProduct(String identity, ProductCallback callback) {
        if (callback == null) {
            return;
        }

        // Deletes by the given identity on the server; the local row goes away only when the
        // product sync that follows reports it in the delete list.
        HttpManager.delete(new ProductDeleteRequest(identity), new HttpCallBack() {

            @Override
            public void onResponse(Object arg0) {
                HttpResponse<Object> response = (HttpResponse<Object>) arg0;

                if (response.isSuccessWithDataNull()) {
                    callback.onSuccess(response.getData());
                    refreshProducts();
                } else {
                    callback.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                Logger.e(e.getMessage());
                callback.onError(e.getMessage());
            }
        });
    }

    /** 新增产品分类 */
    public void createProductCategory(ProductCategoryCreateRequest request, ProductCallback callback) {
        if (callback == null) {
            return;
        }

        HttpManager.postString(request, new HttpCallBack() {
            @Override
            public void onResponse(Object arg0) {
                // On success the reply data is read as a ProductCategory and handed to the
                // callback, and then a category sync follows.
                HttpResponse<ProductCategory> response = (HttpResponse<ProductCategory>) arg0;

                if (response.isSuccessWithDataNull()) {
                    callback.onSuccess(response.getData());
                    refreshProductCategories();
                } else {
                    callback.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                Logger.e(e.getMessage());
                callback.onError(e.getMessage());
            }
        });
    }

    /** 编辑产品分类 */
    public void editProductCategory(ProductCategoryEditRequest request, ProductCallback callback) {
        if (callback == null) {
            return;
        }

        HttpManager.put(request, new HttpCallBack() {

            @Override
            public void onResponse(Object arg0) {
                HttpResponse<Object> response = (HttpResponse<Object>) arg0;

                // Success here is tested with isSuccess, and on success a category sync follows.
                if (response.isSuccess()) {
                    callback.onSuccess(response.getData());
                    refreshProductCategories();
                } else {
                    callback.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                Logger.e(e.getMessage());
                callback.onError(e.getMessage());
            }
        });
    }

    /** 删除产品分类 */
    public void deleteProductCategory(long categoryId, ProductCallback callback) {
        if (callback == null) {
            return;
        }

        // As with products, the local category row is removed only by the category sync that
        // follows.
        HttpManager.delete(new ProductCategoryDeleteRequest(categoryId), new HttpCallBack() {

            @Override
            public void onResponse(Object arg0) {
                HttpResponse<Object> response = (HttpResponse<Object>) arg0;

                if (response.isSuccessWithDataNull()) {
                    callback.onSuccess(response.getData());
                    refreshProductCategories();
                } else {
                    callback.onError(response.getMsg());
                }
            }

            @Override
            public void onError(Call httpCall, Exception e) {
                super.onError(httpCall, e);
                Logger.e(e.getMessage());
                callback.onError(e.getMessage());
            }
        });

    }

    /** 获取指定产品 */
    public DBProduct getProduct(long productId) {
        // Checks the cache first, then falls back to a database load on the calling thread. A null
        // result is also put in the map, but since get returns null for it, the next call loads
        // from the database again.
        DBProduct product = productCache.get(productId);
        if (product == null) {
            product = getDaoSession5().getDBProductDao().load(productId);
            productCache.put(productId, product);
        }
        return product;
    }

    /** 获取指定产品（异步） */
    public void getProductAsync(long productId, final Action1<DBProduct> callback) {
        // The first lookup runs on the caller's thread, and when it finds the product the callback
        // runs right away on that thread.
        DBProduct product = getProduct(productId);

        if (product == null) {
            // A product missing locally triggers a product sync, then one more lookup. The
            // callback gets null if the product is still absent, including after a failed sync.
            syncProducts(new DMListener<String>(){

                @Override
                public void onFinish(String networkMsg) {
                    if (callback != null) {
                        callback.call(getProduct(productId));
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.call(product);
            }
        }
    }

    /**
     * Builds menu items on the executor from categories ordered by Order, reusing FilterOption
     * fields: title is the name, startTime the id, count the level, endTime the parent id, and
     * checked is true for non-leaf categories. Each non-leaf category also gets a "products under
     * this category" item with count -1 and endTime set to its own id, inserted at index 0. For
     * non-leaf A then B, the result is [B item, A item, A, B].
     */
    public void getCategoryMenuItems(ProductCallback<List<FilterOption>> callback) {
        executor.submit(()->{
            List<DBProductCategory> categories = listProductCategories();
            List<FilterOption> filterOptions = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                DBProductCategory category = categories.get(i);
                FilterOption menuItem = new FilterOption();
                menuItem.title = category.getName();
                menuItem.startTime = category.getId();
                menuItem.count = category.getLevel();
                menuItem.endTime = category.getParent_id();
                menuItem.checked = !category.getIs_leaf();
                filterOptions.add(menuItem);

                if (!category.getIs_leaf()) {
                    FilterOption subMenuItem = new FilterOption();
                    subMenuItem.title = "当前分类下的产品";
                    subMenuItem.startTime = category.getId();
                    subMenuItem.count = -1;
                    subMenuItem.endTime = category.getId();
                    subMenuItem.checked = false;
                    filterOptions.add(0, subMenuItem);
                }
            }

            for (DBProductCategory category : categories) {
            }
            // The finished list is handed to the callback on the handler's thread; callback is not
            // null-checked.
            handler.post(new Runnable() {
                @Override
                public void run() {
                     callback.onSuccess(filterOptions);
                }
            });
        });
    }

    /** 查询产品 */
    public void queryProducts(final int visibleType, final HashSet<Long> categoryId,
                              final ConditionSoreModel conditionSoreModel,
                              final ProductCallback<List<DBProduct>> callback) {
        // A null callback makes this a no-op. Otherwise it allows one sync-and-retry when the
        // first query finds nothing.
        if (callback == null) {
            return;
        }
        queryProductsInternal(true,visibleType,categoryId,conditionSoreModel,callback);
    }

    public void queryProductsInternal(final boolean syncIfEmpty, final int visibleType,
                                      final HashSet<Long> categoryId,
                                      final ConditionSoreModel conditionSoreModel,
                                      final ProductCallback<List<DBProduct>> callback) {
        if (callback == null) {
            return;
        }
        // Filters and ordering are added to a greenDAO QueryBuilder on the executor, and the list
        // is then handed back through handler.
        executor.submit(()->{
            QueryBuilder<DBProduct> builder = getDaoSession5().getDBProductDao().queryBuilder();

            // 可见范围过滤
            if (visibleType == 1) {
                // visibleType 1 filters on crm_visible and 4 on wechat_visible, each against its
                // own fixed code; any other value adds no visibility filter.
                builder.where(DBProductDao.Properties.Crm_visible.eq(400), new WhereCondition[0]);
            } else if (visibleType == 4) {
                builder.where(DBProductDao.Properties.Wechat_visible.eq(402), new WhereCondition[0]);
            }

            // 产品分类过滤
            if (categoryId != null && categoryId.size() != 0) {
                // A null or empty set leaves every category in the result.
                builder.where(DBProductDao.Properties.Category_id.in(categoryId), new WhereCondition[0]);
            }

            // 排序
            if (conditionSoreModel != null) {
                // direction must be non-null when a sort model is given. "Desc" and "Asc" sort by
                // update_time, and any other string leaves the order unset.
                if (conditionSoreModel.direction.equals("Desc")) {
                    builder.orderDesc(DBProductDao.Properties.Update_time);
                } else if (conditionSoreModel.direction.equals("Asc")) {
                    builder.orderAsc(DBProductDao.Properties.Update_time);
                }
            }

            List<DBProduct> products = builder.list();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // On the first pass an empty result starts a product sync, then repeats the
                    // query once with syncIfEmpty false, so a second empty result goes straight to
                    // the callback. A sync that ends with a message gives an empty list instead.
                    if (products == null || (products.size() == 0 && syncIfEmpty)) {
                        syncProducts(new DMListener<String>() {

                            @Override
                            public void onFinish(String networkMsg) {
                                if (networkMsg == null) {
                                    queryProductsInternal(false, visibleType, categoryId, conditionSoreModel, callback);
                                } else {
                                    callback.onSuccess(new ArrayList<>());
                                }
                            }
                        });
                    } else {
                        callback.onSuccess(products);
                    }
                }
            });
        });
    }

    /** 获取指定产品分类 */
    public DBProductCategory loadProductCategory(long categoryId) {
        // Same primary-key lookup as getProductCategory; getProductCategoryPath uses it to walk up
        // the parents.
        return getDaoSession5().getDBProductCategoryDao().load(categoryId);
    }

    /** 获取产品分类目录 */
    public String getProductCategoryPath(long categoryId) {
        // Builds the path from the category up through its parents: C under B under A, where A has
        // parent 0, gives "A>B>C". An unknown id returns an empty string. A missing parent stops
        // the walk and keeps the names found so far.
        String path = "";
        DBProductCategory productCategory = loadProductCategory(categoryId);
        if (productCategory != null) {
            path = loadProductCategory(categoryId).getName();
            while (productCategory.getParent_id() != 0) {
                productCategory = loadProductCategory(productCategory.getParent_id());
                if (productCategory == null) {
                    break;
                }
                String name = productCategory.getName();
                path = String.format("%s>%s", name, path);
            }
        }
        return path;
    }

    /** 列出产品分类 */
    public List<DBProductCategory> listProductCategories() {
        // Runs on the calling thread and returns categories in ascending Order; both
        // getCategoryMenuItems and getSystemProductCategory rely on this order.
        return getDaoSession5().getDBProductCategoryDao().queryBuilder()
                .orderAsc(DBProductCategoryDao.Properties.Order).list();
    }

    /** 获取预置分类 */
    public DBProductCategory getSystemProductCategory() {
        // Returns the first category in Order sequence whose is_system flag is set, or null if
        // there are no categories or none is flagged.
        List<DBProductCategory> categories = listProductCategories();
        if (!ListUtils.isEmpty(categories)) {
            for (DBProductCategory category : categories) {
                if (category.getIs_system()) {
                    return category;
                }
            }
        } else {
            return null;
        }
        return null;
    }
}
