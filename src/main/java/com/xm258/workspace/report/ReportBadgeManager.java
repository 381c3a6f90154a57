package com.xm258.workspace.report;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.impl.OnReportIncrementCompleteListener;
import com.xm258.workspace.report.impl.OnReportReadListener;
import com.xm258.workspace.report.model.ReportDataManager;
import com.xm258.workspace.report.model.request.MyReportListModel;

/**
 * Entry of the report module: syncs the report list (and a report's comments) from the server into
 * the report database, and keeps the badges of the work tab and the report screens: the reports
 * sent to me that I have not read, and my reports still to be written. After each sync or read it
 * tells its observers onUnReadReportBadgeChange and onPenddingReportBadgeChange with the counts.
 */
public class ReportBadgeManager extends BaseManager implements OnReportIncrementCompleteListener, OnReportReadListener {

    private static ReportBadgeManager instance;
    private ReportDataManager reportDataManager;

    private ReportBadgeManager() {
        reportDataManager = ReportDataManager.getInstance();
        reportDataManager.register(this);
    }

    public static ReportBadgeManager getInstance() {
        if (instance == null) {
            synchronized (ReportBadgeManager.class) {
                if (instance == null) {
                    instance = new ReportBadgeManager();
                }
            }
        }
        return instance;
    }

    public ReportDataManager getReportDataManager() {
        return reportDataManager;
    }

    /**
     * Forward sync of the report list from the stored marker (0 the first time: everything).
     */
    public void requestReportList() {
        MyReportListModel model = new MyReportListModel();
        model.setIdentity(ReportUtils.getCacheLong("REPORT_LIST_INCREMENT"));
        model.setIncrement_type(0);
        reportDataManager.getMyReportList(model, null);
    }

    /**
     * Forward sync of one report's comments from that report's stored marker.
     */
    public void requestCommentList(long reportId) {
        reportDataManager.getCommentList(reportId, ReportUtils.getCacheLong("REPORT_COMMENT_LIST_INCREMENT" + reportId), null);
    }

    /**
     * The number of reports sent to me that I have not read, from the report database.
     */
    public void fetchUnReadCount(DMListener<Integer> listener) {
        reportDataManager.getUnReadReportCount(listener);
    }

    /**
     * The number of my reports still to be written (open and not yet due), from the database.
     */
    public void fetchPendingCount(DMListener<Integer> listener) {
        reportDataManager.getPenddingReportListCount(listener);
    }

    /**
     * Counts both badges again and tells the observers.
     */
    private void refreshBadges() {
        fetchUnReadCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                notifyAllOnMainThread("onUnReadReportBadgeChange", count);
            }
        });
        fetchPendingCount(new DMListener<Integer>() {
            @Override
            public void onFinish(Integer count) {
                notifyAllOnMainThread("onPenddingReportBadgeChange", count);
            }
        });
    }

    @Override
    public void onReportIncrementComplete() {
        refreshBadges();
    }

    @Override
    public void onReportRead() {
        refreshBadges();
    }

    /**
     * Logout or company switch: drops this manager, the report data manager (its database and
     * thread) and the cached preferences of the user.
     */
    public static void release() {
        if (instance != null) {
            instance.reportDataManager.unregister(instance);
        }
        instance = null;
        ReportDataManager.clearInstance();
        ReportUtils.clearPrefs();
    }
}
