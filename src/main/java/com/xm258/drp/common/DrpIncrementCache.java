/*
 * Keeps long increment markers in SharedPreferences through a static SPUtils, opened with the name
 * from AvatarIcons.getSpName(""). The typed getters and setters only build string keys, and per-id
 * keys append the id to a fixed prefix. Keys that were never written read as 0. reset() drops the
 * instance, and the next read or write opens the store again.
 */
package com.xm258.drp.common;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;

public class DrpIncrementCache {
    private static SPUtils spUtils = new SPUtils(AvatarIcons.getSpName(""));

    /**
     * After this, the next getLong or putLong creates a new SPUtils, so the store name is
     * evaluated again.
     */
    public static void reset() {
        spUtils = null;
    }

    public static void putLong(String key, long value) {
        if (spUtils == null) {
            spUtils = new SPUtils(AvatarIcons.getSpName(""));
        }
        spUtils.putLong(key, value);
    }

    public static long getLong(String key) {
        if (spUtils == null) {
            spUtils = new SPUtils(AvatarIcons.getSpName(""));
        }
        // A missing key returns 0, which callers receive as the starting increment.
        return spUtils.getLong(key, 0);
    }

    public static long getSupplierIncrement() {
        return getLong("drp_supplier_inc");
    }

    public static void setSupplierIncrement(long value) {
        putLong("drp_supplier_inc", value);
    }

    /**
     * Example: id 42 gives key "drp_inventory_inc_42"; setInventoryIncrementOf writes the same
     * prefix, so the getter and setter must be given the same id.
     */
    public static long getInventoryIncrementOf(long customerId) {
        return getLong("drp_inventory_inc_" + customerId);
    }

    public static void setInventoryIncrementOf(long inventoryId, long value) {
        putLong("drp_inventory_inc_" + inventoryId, value);
    }

    public static long getInventoryIncrement() {
        return getLong("drp_inventory_inc");
    }

    /**
     * Uses its own key, "drp_inventory_increase", separate from the "drp_inventory_inc" key
     * written by setInventoryIncrement.
     */
    public static void setInventoryIncrease(long value) {
        putLong("drp_inventory_increase", value);
    }

    public static void setInventoryIncrement(long value) {
        putLong("drp_inventory_inc", value);
    }

    public static long getContactIncrement(long supplierId) {
        return getLong("drp_contact_inc_" + supplierId);
    }

    public static void setContactIncrement(long supplierId, long increment) {
        putLong("drp_contact_inc_" + supplierId, increment);
    }

}
