/*
 * A lazily built singleton that holds one reference to each sale data manager and turns pushed
 * change notices into the matching refresh or sync call. getInstance creates it with
 * double-checked locking on a volatile field. release resets the stored increment preferences,
 * calls release on every held manager type, then clears the instance so the next getInstance
 * builds a new one. handleTopicExtras parses a JSON array of TopicExtra and dispatches on the tab
 * of its first entry only.
 */
package com.xm258.crm2.sale.manager;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.manager.dataManager.CooperatorDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.ExecutionDataManager;
import com.xm258.crm2.sale.manager.dataManager.FilterDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.utils.SaleIncrementStore;
import com.xm258.form.manager.FormManager;
import com.xm258.im2.model.bean.TopicExtra;
import com.xm258.product.db.ProductDataManager;

import java.lang.reflect.Type;
import java.util.List;

/**
 *
 * 客户管理Manager
 */
public class SaleManager extends BaseManager {

    /**
     * The field is volatile so that a thread taking the unlocked check in getInstance sees a fully
     * constructed object, not a half-initialised one.
     */
    private static volatile SaleManager instance;

    /**
     * Each manager reference is fetched once, when this singleton is constructed, and the getters
     * hand back these stored references rather than calling getInstance again.
     */
    private ActiveManager activeDataManager = ActiveManager.getInstance();
    private ContactDataManager bizChanceDataManager = ContactDataManager.getInstance();

    /**
     * 客户查询
     */
    private CustomerDataManager executionDataManager = CustomerDataManager.getInstance();

    /**
     * 相关合作方查询
     */
    private CooperatorDataManager customerDataManager = CooperatorDataManager.getInstance();
    private RecycleManager orderDataManager = RecycleManager.getInstance();

    /**
     * 公海规则
     */
    private OpenSeaManager feeDataManager = OpenSeaManager.getInstance();
    /**
     * 订单查询
     */
    private OrderDataManager contactDataManager = OrderDataManager.getInstance();

    private WhiteListManager openSeaDataManager = WhiteListManager.getInstance();
    /**
     * 查询条件。
     */
    private FilterDataManager cooperatorDataManager = FilterDataManager.getInstance();

    private ExecutionDataManager recycleDataManager = ExecutionDataManager.getInstance();
    /**
     * 分组。
     */
    private CustomerGroupManager customerGroupDataManager = CustomerGroupManager.getInstance();

    private BizChanceDataManager formDataManager = BizChanceDataManager.getInstance();

    private SaleManager() {
        super();
    }

    public static SaleManager getInstance()
    {
        // The first check skips locking once the instance exists.
        if (instance == null)
        {
            synchronized (SaleManager.class)
            {
                // The check is repeated under the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null)
                {
                    instance = new SaleManager();
                }
            }
        }
        return instance;
    }

    public static void release()
    {
        // The increment preferences are reset before the managers are released, so nothing built
        // afterwards reads the old stored values.
        SaleIncrementStore.resetPreferences();
        ContactDataManager.release();
        CooperatorDataManager.release();
        CustomerGroupManager.release();
        CustomerDataManager.releaseInstance();
        ExecutionDataManager.release();
        ActiveManager.release();
        OpenSeaManager.release();
        FilterDataManager.release();
        RecycleManager.release();
        WhiteListManager.release();
        OrderDataManager.release();
        BizChanceDataManager.release();
        // Clearing the instance makes the next getInstance construct a new SaleManager, which
        // fetches its manager references again.
        instance = null;
    }

    /**
     * Returns the CustomerDataManager.
     */
    public CustomerDataManager getExecutionDataManager() {
        return executionDataManager;
    }

    /**
     * Returns the RecycleManager, used for tab 7 below.
     */
    public RecycleManager getOrderDataManager() {
        return orderDataManager;
    }

    /**
     * Returns the OpenSeaManager, used for tab 6 below.
     */
    public OpenSeaManager getFeeDataManager() {
        return feeDataManager;
    }

    /**
     * Returns the WhiteListManager, used for tab 11 below.
     */
    public WhiteListManager getOpenSeaDataManager() {
        return openSeaDataManager;
    }

    public FilterDataManager getCooperatorDataManager() {
        return cooperatorDataManager;
    }

    public CustomerGroupManager getCustomerGroupDataManager() {
        return customerGroupDataManager;
    }

    public BizChanceDataManager getFormDataManager2() {
        return formDataManager;
    }

    /**
     * 根据推送的 tab 同步对应的增量数据
     */
    public void handleTopicExtras(String extras) {
        // A TypeToken is used because erasure would otherwise stop the JSON parser from knowing
        // the list's element type.
        Type returnType = new TypeToken<List<TopicExtra>>(){}.getType();
        List<TopicExtra> messages = JSONUtils.fromJson(extras, returnType);
        // A null or empty parse result skips dispatch entirely.
        if(messages != null && messages.size()>0){
            // Only the first message decides the action; for tabs [4, 2] only products are
            // refreshed. Tabs with no case, such as 1, 8 or 9, do nothing.
            switch (messages.get(0).getTab()){
                case 2:
                    // The common filters are synced before the filters, both with null arguments,
                    // through getInstance rather than the stored reference.
                    FilterDataManager.getInstance().syncCommonFilters(null, null);
                    FilterDataManager.getInstance().syncFilters(null, null);
                    break;
                case 3:
                    ProductDataManager.getInstance().refreshProductCategories();
                    break;
                case 4:
                    ProductDataManager.getInstance().refreshProducts();
                    break;
                case 5:
                    // Form increments go through FormManager, not one of the managers held here.
                    FormManager.getInstance().getFormDataManager().getFormIncrement();
                    break;
                case 6:
                    getFeeDataManager().syncOpenSeaRuleIncrement();
                    break;
                case 7:
                    getOrderDataManager().syncRecycleRule();
                    break;
                case 10:
                    getCustomerGroupDataManager().syncIncrement();
                    break;
                case 11:
                    getOpenSeaDataManager().syncWhiteListIncrement();
                    break;
            }
        }
    }
}
