package com.xm258.crm2.service.model;

import com.google.gson.reflect.TypeToken;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.service.model.manager.ServiceActiveDataManager;
import com.xm258.crm2.service.model.manager.ServiceContactDataManager;
import com.xm258.crm2.service.model.manager.ServiceCooperatorDataManager;
import com.xm258.crm2.service.model.manager.ServiceCustomerDataManager;
import com.xm258.crm2.service.model.manager.ServiceExecutionDataManager;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.crm2.service.model.manager.ServiceRecycleDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.crm2.service.model.manager.ServiceWhiteListDataManager;
import com.xm258.form.manager.FormManager;
import com.xm258.im2.model.bean.TopicExtra;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Entry of the customer-service CRM: applies the server's pushes of the module (which settings
 * changed) by syncing them again, and clears every service data manager on logout or company
 * switch. The tabs of a push are those of the sales CRM: 2 the filters, 5 the forms, 6 the open
 * sea rules, 7 the recycle rule, 10 the customer groups, 11 the white list.
 */
public class ServiceManager extends BaseManager {

    private static volatile ServiceManager instance;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * extras is the push's JSON list of TopicExtra; only the first entry's tab is read. A null or
     * empty list, or another tab, does nothing.
     */
    public void increment(String extras) {
        Type returnType = new TypeToken<List<TopicExtra>>() {
        }.getType();
        List<TopicExtra> messages = JSONUtils.fromJson(extras, returnType);
        if (messages == null || messages.size() == 0) {
            return;
        }
        switch (messages.get(0).getTab()) {
            case 2:
                ServiceFilterDataManager.getInstance().asyncFetchCommonFilterIncrement(null, null);
                ServiceFilterDataManager.getInstance().asyncFetchFilterIncrement(null, null);
                break;
            case 5:
                FormManager.getInstance().getFormDataManager().getFormIncrement();
                break;
            case 6:
                ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleIncrement();
                ServiceSeaDataManager.getInstance().getOpenSeaListIncrement();
                break;
            case 7:
                ServiceRecycleDataManager.getInstance().recycleRuleIncrement();
                break;
            case 10:
                ServiceGroupDataManager.getInstance().getGroupIncrement();
                break;
            case 11:
                ServiceWhiteListDataManager.getInstance().getWhiteListRuleIncrement();
                break;
            default:
                break;
        }
    }

    public static void clearInstance() {
        ServiceCustomerDataManager.clearInstance();
        ServiceContactDataManager.clearInstance();
        ServiceActiveDataManager.clearInstance();
        ServiceExecutionDataManager.clearInstance();
        ServiceOrderDataManager.clearInstance();
        ServiceCooperatorDataManager.clearInstance();
        ServiceFilterDataManager.clearInstance();
        ServiceGroupDataManager.clearInstance();
        ServiceRecycleDataManager.clearInstance();
        ServiceSeaDataManager.clearInstance();
        ServiceWhiteListDataManager.clearInstance();
        instance = null;
    }
}
