package com.xm258.workspace.clouddisk;

import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.clouddisk.impl.OnCheckStateNotifyListener;
import com.xm258.workspace.clouddisk.model.CloudDiskDataManager;
import com.xm258.workspace.clouddisk.model.response.GetCloudDiskInfoResponseModel;

/**
 * Entry of the cloud disk: the disk's requests and its transfer list (the data manager, which the
 * screens reach as getDataManager, getService and getTransportManager), the disk's space as the
 * last sync read it, and the end of the list screens' check (multi-select) mode.
 */
public class CloudDiskManager extends BaseManager {

    private static CloudDiskManager instance;

    private GetCloudDiskInfoResponseModel diskInfo;

    private CloudDiskManager() {
    }

    public static CloudDiskManager getInstance() {
        if (instance == null) {
            synchronized (CloudDiskManager.class) {
                if (instance == null) {
                    instance = new CloudDiskManager();
                }
            }
        }
        return instance;
    }

    public CloudDiskDataManager getDataManager() {
        return CloudDiskDataManager.getInstance();
    }

    public CloudDiskDataManager getService() {
        return getDataManager();
    }

    public CloudDiskDataManager getTransportManager() {
        return getDataManager();
    }

    /**
     * Reads the disk's space (total, used, left) from the server and keeps it.
     */
    public void sync() {
        getDataManager().getCloudDiskInfo(new HttpInterface<HttpResponse<GetCloudDiskInfoResponseModel>>() {
            @Override
            public void onSuccess(HttpResponse<GetCloudDiskInfoResponseModel> response) {
                diskInfo = response.getData();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * The disk's space as the last sync read it, null before.
     */
    public GetCloudDiskInfoResponseModel getDiskInfo() {
        return diskInfo;
    }

    /**
     * Ends the check mode of the list screens (after the checked files were sent on).
     */
    public void reset() {
        notifyAllOnMainThread(OnCheckStateNotifyListener.OnCheckStateNotify);
    }

    /**
     * Logout or company switch: drops this manager and the data manager (the next use reloads the
     * transfer list of the new user).
     */
    public static void clearInstance() {
        CloudDiskDataManager.clearInstance();
        instance = null;
    }
}
