/*
 * Keeps a process-wide cache of two approval badge counts, the "need me" count and the unread copy
 * count, on top of the approval data manager. A count starts as null, meaning not yet fetched; the
 * fetch methods load a missing count once and then answer from the cache. When the data manager
 * reports new approvals or a read copy, both counts are queried again, and observers hear only
 * about those that changed. release() tears the singleton down, so the next getInstance() builds a
 * new instance and registers it afresh.
 */
package com.xm258.workspace.oa;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.oa.impl.OnApprovalIncrementCompleteListener;
import com.xm258.workspace.oa.impl.OnCopyApprovalReadListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.utils.ApprovalUtils;

public class ApprovalManager extends BaseManager implements OnApprovalIncrementCompleteListener, OnCopyApprovalReadListener {

    private ApprovalDataManager dataManager;

    /**
     * Volatile, so the double-checked locking in getInstance() never hands another thread a
     * half-built instance.
     */
    private static volatile ApprovalManager instance = null;

    /**
     * Null means not loaded yet; a cached value is replaced only by refreshBadgeCounts, or by a
     * fetch while it is still null.
     */
    private Integer needMeCount;
    private Integer unReadCopyCount;

    private ApprovalManager() {
        dataManager = ApprovalDataManager.getInstance();
        dataManager.register(this);
    }

    public static ApprovalManager getInstance() {
        if (instance == null) {
            synchronized (ApprovalManager.class) {
                if (instance == null) {
                    instance = new ApprovalManager();
                }
            }
        }
        return instance;
    }

    public ApprovalDataManager getDataManager() {
        return dataManager;
    }

    public static void release() {
        if (instance != null) {
            // Unregisters from the old data manager before that manager is cleared, so it stops
            // calling back into this discarded instance.
            instance.unregisterDataListener();
        }
        instance = null;
        ApprovalDataManager.clearInstance();
        ApprovalUtils.clearCache();
    }

    private void unregisterDataListener() {
        dataManager.unregister(this);
    }

    public void refreshApprovalData() {
        ApprovalDataManager.getInstance().getApprovaldata(0, null);
    }

    private Integer getTotalBadgeCount() {
        // A missing count counts as zero; for example, 2 unread copies with "need me" not yet
        // loaded gives 2.
        return (unReadCopyCount == null ? 0 : unReadCopyCount) + (needMeCount == null ? 0 : needMeCount);
    }

    // both counts are requested independently; each reply reports the current total
    public void fetchBadgeCounts(final DMListener<Integer> listener) {
        fetchUnReadCopyBadgeCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                listener.onFinish(getTotalBadgeCount());
            }
        });
        fetchNeedMeBadgeCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                listener.onFinish(getTotalBadgeCount());
            }
        });
    }

    public void fetchNeedMeBadgeCount(final DMListener<Integer> listener) {
        // Only the first call queries the data manager; later calls return the cached value. A
        // query that returns null leaves the count null, so the next call queries again.
        if (needMeCount == null) {
            dataManager.getNeedMeApprovalBadgeCount(new DMListener<Integer>() {
                @Override
                public void onFinish(Integer data) {
                    needMeCount = data;
                    listener.onFinish(data);
                }
            });
        } else {
            listener.onFinish(needMeCount);
        }
    }

    public void fetchUnReadCopyBadgeCount(final DMListener<Integer> listener) {
        if (unReadCopyCount == null) {
            dataManager.getUnReadCopyApprovalBadgeCount(new DMListener<Integer>() {
                @Override
                public void onFinish(Integer data) {
                    unReadCopyCount = data;
                    listener.onFinish(data);
                }
            });
        } else {
            listener.onFinish(unReadCopyCount);
        }
    }

    @Override
    public void onApprovalIncrementComplete() {
        refreshBadgeCounts();
    }

    @Override
    public void onCopyApprovalReadListener() {
        refreshBadgeCounts();
    }

    private void refreshBadgeCounts() {
        dataManager.getNeedMeApprovalBadgeCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                // Null-safe comparison: null to 5 or 3 to 4 updates the count and notifies; 3 to 3
                // or null to null does nothing.
                if (needMeCount == null ? data != null : !needMeCount.equals(data)) {
                    needMeCount = data;
                    // Observers receive the new value under this event name.
                    notifyAllObservers("onNeedMeApprovalBadgeChange", needMeCount);
                }
            }
        });

        dataManager.getUnReadCopyApprovalBadgeCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer data) {
                if (unReadCopyCount == null ? data != null : !unReadCopyCount.equals(data)) {
                    unReadCopyCount = data;
                    notifyAllObservers("onUnReadCopyApprovalBadgeChange", unReadCopyCount);
                }
            }
        });
    }
}
