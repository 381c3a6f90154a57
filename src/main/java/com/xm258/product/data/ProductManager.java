/*
 * Lazily created singleton entry point for product data. getDataManager hands back the
 * ProductDataManager singleton. release resets stored product preferences, releases the data
 * manager and drops this instance, so the next getInstance builds a new one.
 */
package com.xm258.product.data;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.product.db.ProductDataManager;
import com.xm258.product.util.ProductSpUtils;

/**
 * 产品管理入口，管理产品数据管理类以及其他辅助类
 */
public class ProductManager extends BaseManager {

    private static ProductManager instance;

    private ProductManager() {
    }

    public static ProductManager getInstance() {
        if (instance == null) {
            synchronized (ProductManager.class) {
                // Second null check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new ProductManager();
                }
            }
        }
        return instance;
    }

    /**
     * 释放
     */
    public static void release() {
        ProductSpUtils.resetSp();
        ProductDataManager.release();
        instance = null;
    }

    /**
     * Returns the data manager's current singleton rather than a held reference, so it still works
     * after release has dropped the old one.
     */
    public ProductDataManager getDataManager() {
        return ProductDataManager.getInstance();
    }
}
