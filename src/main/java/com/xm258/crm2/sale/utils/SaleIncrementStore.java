/*
 * Keeps one long increment value per data kind in a single SPUtils preference store, with a setter
 * and getter pair for each kind that builds the key and delegates to putIncrement and
 * getIncrement. Keys are either fixed, for global kinds such as customer groups and rules, or a
 * prefix joined with a customer id, for per-customer kinds such as contacts, orders and biz
 * chances. The shared static store is created on class load and rebuilt lazily after
 * resetPreferences. A value never written reads back as 0.
 */
package com.xm258.crm2.sale.utils;

import com.xm258.common.util.AvatarIcons;
import com.xm258.core.utils.SPUtils;

public class SaleIncrementStore
{
    /**
     * Opened when the class loads; the store name comes from AvatarIcons.getSpName, which
     * getPreferences calls again whenever it has to rebuild.
     */
    private static SPUtils preferences = new SPUtils(AvatarIcons.getSpName(""));

    /**
     * Every read and write goes through here, so after resetPreferences sets the field to null the
     * next call makes a new SPUtils instead of failing on null.
     */
    public static SPUtils getPreferences()
    {
        if (preferences == null)
        {
            preferences = new SPUtils(AvatarIcons.getSpName(""));
        }

        return preferences;
    }

    public static void putIncrement(String key, long inc)
    {
        getPreferences().putLong(key, inc);
    }

    /**
     * Missing keys give 0, so callers cannot tell a stored 0 from a value never saved.
     */
    public static long getIncrement(String key)
    {
        long inc = getPreferences().getLong(key, 0);
        return inc;
    }

    /**
     * Only drops the cached SPUtils; nothing stored is removed, and the next getPreferences call
     * opens the store again by the name AvatarIcons.getSpName gives at that time.
     */
    public static void resetPreferences()
    {
        preferences = null;
    }

    public static void setCustomerGroupIncrement(long inc)
    {
        // The key literal is repeated in the getter, so both must change together or reads will
        // miss what was written.
        String key = "customer_group_inc";
        putIncrement(key,inc);
    }

    public static long getCustomerGroupIncrement()
    {
        String key = "customer_group_inc";
        long ret = getIncrement(key);
        return ret;
    }


    public static void setContactIncrement(long customId, long inc)
    {
        // Per-customer key, e.g. customId 42 gives "contact_inc_42", so each customer keeps its
        // own value.
        String key = "contact_inc_" + customId;
        putIncrement(key,inc);
    }

    public static long getContactIncrement(long customId)
    {
        String key = "contact_inc_" + customId;
        long ret = getIncrement(key);
        return ret;
    }


    public static void setCustomerFollowIncrement(long customId, long inc)
    {
        String key = "customer_follow_inc_" + customId;
        putIncrement(key,inc);
    }

    public static long getCustomerFollowIncrement(long customId)
    {
        String key = "customer_follow_inc_" + customId;
        long ret = getIncrement(key);
        return ret;
    }


    /**
     * Stored values live under this exact text, so renaming it makes earlier values read as 0.
     */
    final public static String RecycleRuleIncrementKey = "recycle_rule_icn";
    public static void setRecycleRuleIncrement(long inc)
    {
        String key = RecycleRuleIncrementKey;
        putIncrement(key,inc);
    }

    public static long getRecycleRuleIncrement()
    {
        String key = RecycleRuleIncrementKey;
        long ret = getIncrement(key);
        return ret;
    }


    final public static String BackToOpenSeaRuleIncrementKey = "back_to_open_sea_rule_inc";
    public static void setBackToOpenSeaRuleIncrement(long inc)
    {
        String key = BackToOpenSeaRuleIncrementKey;
        putIncrement(key,inc);
    }

    public static long getBackToOpenSeaRuleIncrement()
    {
        String key = BackToOpenSeaRuleIncrementKey;
        long ret = getIncrement(key);
        return ret;
    }


    final public static String WhiteListRuleIncrementKey = "white_list_rule_inc";
    public static void setWhiteListRuleIncrement(long inc)
    {
        String key = WhiteListRuleIncrementKey;
        putIncrement(key,inc);
    }

    public static long getWhiteListRuleIncrement()
    {
        String key = WhiteListRuleIncrementKey;
        long ret = getIncrement(key);
        return ret;
    }


    public static void setOrderIncrement(long customId, long inc)
    {
        String key = "order_inc_" + customId;
        putIncrement(key,inc);
    }

    public static long getOrderIncrement(long customId)
    {
        String key = "order_inc_" + customId;
        long ret = getIncrement(key);
        return ret;
    }


    final public static String SaleProcessIncrementKey = "sale_process_increment_key";
    public static long getSaleProcessIncrement()
    {
        String key = SaleProcessIncrementKey;
        long inc = getIncrement(key);
        return inc;
    }
    public static void  setSaleProcessIncrement(long inc)
    {
        String key = SaleProcessIncrementKey;
        putIncrement(key, inc);
    }


    final public static String BizChanceIncrementKey = "biz_chance_increment_key";
    public static long getBizChanceIncrement(long customId)
    {
        // Joined with an underscore, e.g. customId 7 gives "biz_chance_increment_key_7"; the
        // active and execution kinds build theirs the same way from their own constants.
        String key = BizChanceIncrementKey + "_" + customId;
        long inc = getIncrement(key);
        return inc;
    }
    public static void  setBizChanceIncrement(long customId, long inc)
    {
        String key = BizChanceIncrementKey + "_" + customId;
        putIncrement(key, inc);
    }


    final public static String BizChanceActiveIncrementKey = "biz_chance_active_increment_key";
    public static void setBizChanceActiveIncrement(long customId, long inc)
    {
        String key = BizChanceActiveIncrementKey + "_" + customId;
        putIncrement(key, inc);
    }
    public static long getBizChanceActiveIncrement(long customId)
    {
        String key = BizChanceActiveIncrementKey + "_" + customId;
        long inc = getIncrement(key);
        return inc;
    }


    final public static String BizChanceExecutionIncrementKey = "biz_chance_execution_increment_key";
    public static void setBizChanceExecutionIncrement(long customId, long inc)
    {
        String key = BizChanceExecutionIncrementKey + "_" + customId;
        putIncrement(key, inc);
    }
    public static long getBizChanceExecutionIncrement(long customId)
    {
        String key = BizChanceExecutionIncrementKey + "_" + customId;
        long inc = getIncrement(key);
        return inc;
    }


    // 服务模块增量
    final public static String ServiceCustomerGroupInc = "service_customer_group_inc";
    /**
     * Service keys all start with "service_", so they never collide with the sale keys above, e.g.
     * customer groups use "service_customer_group_inc" here and "customer_group_inc" there.
     */
    public static void setServiceCustomerGroupIncrement(long inc)
    {
        String key = ServiceCustomerGroupInc;
        putIncrement(key,inc);
    }

    public static long getServiceCustomerGroupIncrement()
    {
        String key = ServiceCustomerGroupInc;
        long ret = getIncrement(key);
        return ret;
    }


    final public static String ServiceActiveIncrementKey = "service_active_inc";
    public static void setServiceActiveIncrement(long customId, long inc)
    {
        // Built as constant, underscore, id, e.g. "service_active_inc_42"; the contact and order
        // keys below put the id right after their own trailing underscore instead.
        String key = ServiceActiveIncrementKey + "_" + customId;
        putIncrement(key, inc);
    }
    public static long getServiceActiveIncrement(long customId)
    {
        String key = ServiceActiveIncrementKey + "_" + customId;
        long inc = getIncrement(key);
        return inc;
    }


    public static void setServiceContactIncrement(long customId, long inc)
    {
        String key = "service_contact_inc_" + customId;
        putIncrement(key,inc);
    }

    public static long getServiceContactIncrement(long customId)
    {
        String key = "service_contact_inc_" + customId;
        long ret = getIncrement(key);
        return ret;
    }


    public static void setServiceOrderIncrement(long customId, long inc)
    {
        String key = "service_order_inc_" + customId;
        putIncrement(key,inc);
    }

    public static long getServiceOrderIncrement(long customId)
    {
        String key = "service_order_inc_" + customId;
        long ret = getIncrement(key);
        return ret;
    }


    /**
     * Kept apart from BackToOpenSeaRuleIncrementKey so the sale and service modules track this
     * rule increment separately.
     */
    final public static String ServiceBackToOpenSeaRuleIncrementKey = "service_back_to_open_sea_rule_inc";
    public static void setServiceBackToOpenSeaRuleIncrement(long inc)
    {
        String key = ServiceBackToOpenSeaRuleIncrementKey;
        putIncrement(key,inc);
    }

    public static long getServiceBackToOpenSeaRuleIncrement()
    {
        String key = ServiceBackToOpenSeaRuleIncrementKey;
        long ret = getIncrement(key);
        return ret;
    }

}
