package com.xm258.im2.model.socket;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.DateUtil;
import com.xm258.im2.model.bean.NotifyAgency;
import com.xm258.im2.model.bean.SecretaryBox;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.impl.OnAttendanceBadgeChangeListener;
import com.xm258.workspace.attendance.model.AttendanceDataManager;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.impl.OnNeedMeApprovalBadgeChangeListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.impl.OnPenddingReportBadgeChangeListener;
import com.xm258.workspace.report.model.ReportDataManager;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.task.impl.OnPrincipalTaskBadgeChangeListener;
import com.xm258.workspace.task.model.TaskDataManager;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//处理待办事项相关的数据，通过监听器拿到数据。
public class IMTodoManager extends BaseManager implements OnAttendanceBadgeChangeListener,
        OnNeedMeApprovalBadgeChangeListener,
        OnPenddingReportBadgeChangeListener,
        OnPrincipalTaskBadgeChangeListener{
    private static IMTodoManager instance;
    public static IMTodoManager getInstance(){
        if(instance == null){
            synchronized (IMNotifyRemindManager.class){
                if(instance == null){
                    instance = new IMTodoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Type codes written into each SecretaryBox, one per badge source, so boxes of different
     * sources can be told apart.
     */
    private final static int TYPE_TASK = 1;
    private final static int TYPE_APPROVAL = 2;
    private final static int TYPE_ATTENDANCE = 3;
    private final static int TYPE_REPORT = 4;

    /**
     * Single worker, so refreshes run one after another in submission order and the synchronous
     * count reads stay off the caller's thread.
     */
    private ExecutorService todoThread = Executors.newSingleThreadExecutor();

    private Integer todoTotal = 0;

    /**
     * Each path removes a source's cached box before adding it back, and getTodoTotal() clears the
     * list before refilling it, so no source's box is added twice.
     */
    private List<SecretaryBox> secretaryBoxes = new ArrayList<>();
    /**
     * Last box built for each source by its get* factory; kept after the box leaves the list, so a
     * later positive count updates and re-adds the same object.
     */
    private SecretaryBox task = null;
    private SecretaryBox approval = null;
    private SecretaryBox attendance = null;
    private SecretaryBox report = null;

    private int taskNumber;
    private int approvalNumber;
    private int attendanceNumber;
    private int reportNumber;

    /**
     * Registering here means this instance receives badge changes from all four managers until
     * destroy() unregisters it.
     */
    private IMTodoManager() {
        AttendanceCountManager.getInstance().register(this);
        ReportBadgeManager.getInstance().register(this);
        TaskBadgeManager.getInstance().register(this);
        ApprovalManager.getInstance().register(this);
    }

    private void destroy(){
        AttendanceCountManager.getInstance().unregister(this);
        ReportBadgeManager.getInstance().unregister(this);
        TaskBadgeManager.getInstance().unregister(this);
        ApprovalManager.getInstance().unregister(this);

        // shutdownNow() drops refreshes still queued and interrupts a running one; a getTodoList()
        // listener whose task is dropped is never called.
        todoThread.shutdownNow();
    }

    public static void clearInstance(){
        if(instance != null){
            instance.destroy();
        }
        instance = null;
    }


    @Override
    public void onAttendanceIconCountChange(final Integer num) {

        Logger.d(" 考勤变化 ");

        todoThread.submit(new Runnable() {
            @Override
            public void run() {
                IMTodoManager.this.attendanceNumber = (int) AttendanceDataManager.getInstance().getCanApprovalAttendanceCountByDBSync();
                // Example: a count of 3 with an existing box removes it, sets its description and
                // unread to 3, then re-adds it so the sort repositions it. A count of 0 only
                // removes the box and keeps the field for reuse.
                if (IMTodoManager.this.attendanceNumber > 0){
                        if (IMTodoManager.this.attendance != null) {
                            // remove() returns false without error when a zero count already took
                            // the box out, so the add() below still leaves a single copy.
                            IMTodoManager.this.secretaryBoxes.remove(attendance);
                            attendance.setDescribe(AttendanceDataManager.getInstance().getLastAttendanceDescribe());
                            attendance.setUnread(IMTodoManager.this.attendanceNumber);
                            IMTodoManager.this.secretaryBoxes.add(attendance);
                        }else{
                            IMTodoManager.this.secretaryBoxes.add(getAttendance());
                        }
                }else {
                    if (IMTodoManager.this.attendance != null) {
                        IMTodoManager.this.secretaryBoxes.remove(attendance);
                    }
                }
                // Collections.sort uses SecretaryBox's natural ordering; this sorted list is what
                // getTodoList() later copies.
                Collections.sort(IMTodoManager.this.secretaryBoxes);
                IMTodoManager.this.todoNotify();
            }
        });
    }

    @Override
    public void onPenddingReportBadgeChange(Integer num) {
        Logger.d(" 汇报变化");

        todoThread.submit(new Runnable() {
            @Override
            public void run() {
                // Same update pattern as the attendance callback, using the pending report count
                // and the latest report description.
                IMTodoManager.this.reportNumber = (int) ReportDataManager.getInstance().getPenddingReportListCountSync();
                if (IMTodoManager.this.reportNumber > 0) {
                    if(IMTodoManager.this.report != null) {
                        IMTodoManager.this.secretaryBoxes.remove(report);
                        report.setDescribe(ReportDataManager.getInstance().getLastReportDescribe());
                        report.setUnread(IMTodoManager.this.reportNumber);
                        IMTodoManager.this.secretaryBoxes.add(report);
                    }else{
                        IMTodoManager.this.secretaryBoxes.add(getReport());
                    }
                } else {
                    if(IMTodoManager.this.report != null) {
                        IMTodoManager.this.secretaryBoxes.remove(IMTodoManager.this.report);
                    }
                }
                Collections.sort(IMTodoManager.this.secretaryBoxes);
                IMTodoManager.this.todoNotify();
            }
        });
    }

    @Override
    public void onNeedMeApprovalBadgeChange(Integer num) {
        Logger.d(" 审批变化");

        todoThread.submit(new Runnable() {
            @Override
            public void run() {
                // Same update pattern as the attendance callback, using the need-me approval count
                // and the latest approval description.
                IMTodoManager.this.approvalNumber = (int) ApprovalDataManager.getInstance().getNeedMeApprovalBadgeCountSync();
                if (IMTodoManager.this.approvalNumber > 0) {
                    if(IMTodoManager.this.approval != null) {
                        IMTodoManager.this.secretaryBoxes.remove(IMTodoManager.this.approval);
                        IMTodoManager.this.approval.setDescribe(ApprovalDataManager.getInstance().getLatestApprovalDescribe());
                        IMTodoManager.this.approval.setUnread(IMTodoManager.this.approvalNumber);
                        IMTodoManager.this.secretaryBoxes.add(IMTodoManager.this.approval);
                    }else{
                        IMTodoManager.this.secretaryBoxes.add(getApproval());
                    }
                } else {
                    if(IMTodoManager.this.approval != null) {
                        IMTodoManager.this.secretaryBoxes.remove(IMTodoManager.this.approval);
                    }
                }
                Collections.sort(IMTodoManager.this.secretaryBoxes);
                IMTodoManager.this.todoNotify();
            }
        });
    }

    @Override
    public void onPrincipalTaskBadgeChange(Integer num) {
        Logger.d("任务变化 ");
        todoThread.submit(new Runnable() {
            @Override
            public void run() {
                // Same update pattern as the attendance callback, using the to-do task count and
                // the latest task description.
                IMTodoManager.this.taskNumber = (int) TaskDataManager.getInstance().getLastToDoListCountSync();
                if (IMTodoManager.this.taskNumber > 0) {
                    if(IMTodoManager.this.task != null) {
                        IMTodoManager.this.secretaryBoxes.remove(IMTodoManager.this.task);
                        IMTodoManager.this.task.setDescribe(TaskDataManager.getInstance().getLastTodoDescribe());
                        IMTodoManager.this.task.setUnread(IMTodoManager.this.taskNumber);
                        IMTodoManager.this.secretaryBoxes.add(IMTodoManager.this.task);
                    }else{
                        IMTodoManager.this.secretaryBoxes.add(getTask());
                    }
                } else {
                    if(IMTodoManager.this.task != null) {
                        IMTodoManager.this.secretaryBoxes.remove(IMTodoManager.this.task);
                    }
                }
                Collections.sort(IMTodoManager.this.secretaryBoxes);
                IMTodoManager.this.todoNotify();
            }
        });
    }

    public void getTodoTotal(){
        todoThread.submit(new Runnable() {
            @Override
            public void run() {
                IMTodoManager.this.taskNumber = (int) TaskDataManager.getInstance().getLastToDoListCountSync();
                IMTodoManager.this.approvalNumber = (int)ApprovalDataManager.getInstance().getNeedMeApprovalBadgeCountSync();
                IMTodoManager.this.attendanceNumber = (int)AttendanceDataManager.getInstance().getCanApprovalAttendanceCountByDBSync();
                IMTodoManager.this.reportNumber = (int)ReportDataManager.getInstance().getPenddingReportListCountSync();
                // Cleared first so boxes left by earlier callbacks are not kept beside the newly
                // built ones.
                IMTodoManager.this.secretaryBoxes.clear();
                if (IMTodoManager.this.taskNumber > 0){
                    IMTodoManager.this.secretaryBoxes.add(getTask());
                }
                if (IMTodoManager.this.approvalNumber > 0){
                    IMTodoManager.this.secretaryBoxes.add(getApproval());
                }
                if (IMTodoManager.this.attendanceNumber > 0){
                    IMTodoManager.this.secretaryBoxes.add(getAttendance());
                }
                if (IMTodoManager.this.reportNumber > 0){
                    IMTodoManager.this.secretaryBoxes.add(getReport());
                }
                todoNotify();
            }
        });
    }

    private void todoNotify() {
        todoTotal = (taskNumber + approvalNumber + attendanceNumber + reportNumber);
        Logger.d(" todoTotal 总数 ==> "+ todoTotal);
        notifyAllOnMainThread("onSecretaryOrTodoRefresh",todoTotal > 0 ? getNotifyAgency("您还有未处理的工作，请尽快处理.", todoTotal) : getNotifyAgency("您的待办事项已经都处理完，太棒啦！", 0));
    }

    private NotifyAgency getNotifyAgency(String content, int newNum){
        // Always passes the type as the string "2"; the count is passed through unchanged.
        return new NotifyAgency(String.valueOf(2), content, DateUtil.getTime(),newNum);
    }

    public void getTodoList(final DMListener<List<SecretaryBox>> listener){
        // Queued behind pending refreshes, so the listener sees the list after they have run. It
        // receives a copy of secretaryBoxes taken on the todo thread, delivered through handler.
        todoThread.submit(new Runnable() {
            @Override
            public void run() {

                if(listener != null){

                    final List<SecretaryBox> snapshot = new ArrayList<>(secretaryBoxes);
                    IMTodoManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(snapshot);
                        }
                    });

                }

            }
        });
    }

    /**
     * Each factory makes a new box, stores it in the matching field and fills it from the current
     * count and the data manager's latest description. Every caller sets that count first, so the
     * unread value matches the count just read.
     */
    private SecretaryBox getTask(){
        task = new SecretaryBox();
        task.setType(TYPE_TASK);
        task.setIcon("task_waiting");
        task.setTitle("待办任务");
        task.setUnread(taskNumber);
        task.setDescribe(TaskDataManager.getInstance().getLastTodoDescribe());
        return task;
    }

    private SecretaryBox getApproval(){
        approval = new SecretaryBox();
        approval.setType(TYPE_APPROVAL);
        approval.setIcon("approval");
        approval.setTitle("待办审批");
        approval.setUnread(approvalNumber);
        approval.setDescribe(ApprovalDataManager.getInstance().getLatestApprovalDescribe());
        return approval;
    }

    private SecretaryBox getAttendance(){
        attendance = new SecretaryBox();
        attendance.setType(TYPE_ATTENDANCE);
        attendance.setIcon("attendance");
        attendance.setTitle("可申诉考勤");
        attendance.setUnread(attendanceNumber);
        attendance.setDescribe(AttendanceDataManager.getInstance().getLastAttendanceDescribe());
        return attendance;
    }

    /**
     * Works like getTask() for reports: type TYPE_REPORT, with unread taken from reportNumber.
     */
    private SecretaryBox getReport(){
        report = new SecretaryBox();
        report.setType(TYPE_REPORT);
        report.setIcon("write_report");
        report.setTitle("待写汇报");
        report.setUnread(reportNumber);
        report.setDescribe(ReportDataManager.getInstance().getLastReportDescribe());
        return report;
    }

}
