/*
 * Stores long values in an SPUtils store named by AvatarIcons.getSpName("product_3"), with typed
 * accessors for the product_inc and product_category_inc keys.
 */
package com.xm258.product.util;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;

public class ProductSpUtils {
    /**
     * Created once when the class loads, then recreated lazily by putLong and getLong whenever
     * resetSp has cleared it.
     */
    private static SPUtils spUtils = new SPUtils(AvatarIcons.getSpName("product_3"));

    /**
     * Drops the store so the next access builds a new one from the current getSpName result.
     */
    public static void resetSp() {
        spUtils = null;
    }

    public static void putLong(String key, long value) {
        if (spUtils == null) {
            spUtils = new SPUtils(AvatarIcons.getSpName("product_3"));
        }
        spUtils.putLong(key, value);
    }

    public static long getLong(String key) {
        if (spUtils == null) {
            spUtils = new SPUtils(AvatarIcons.getSpName("product_3"));
        }
        // A key that was never written reads as 0.
        return spUtils.getLong(key, 0);
    }


    public static long getProductInc() {
        return getLong("product_inc");
    }

    public static void setProductInc(long value) {
        putLong("product_inc", value);
    }

    public static long getProductCategoryInc() {
        return getLong("product_category_inc");
    }

    public static void setProductCategoryInc(long value) {
        putLong("product_category_inc", value);
    }
}
