/*
 * Process-wide holder for the DataCenterDataManager, so callers reach data-center requests through
 * getInstance().getDataManager(), as CRMAdvancedSearchActivity does for pipelines. Double-checked
 * locking on the volatile field creates the instance once even when first calls race.
 */
package com.xm258.workspace.datacenter;

import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.datacenter.model.DataCenterDataManager;

public class DataCenterManager extends BaseManager{

    private static volatile DataCenterManager instance;

    private DataCenterDataManager dataManager;

    public DataCenterManager() {
        super();
        dataManager = DataCenterDataManager.getInstance();
    }

    public static DataCenterManager getInstance(){
        if (instance == null) {
            synchronized (DataCenterManager.class) {
                if (instance == null) {
                    instance = new DataCenterManager();
                }
            }
        }
        return instance;
    }

    public DataCenterDataManager getDataManager() {
        return dataManager;
    }
}
