/*
 * Opens the screen a secretary notification points to, after checking that the current user may
 * use its module. start packs a DBSecretaryMessage into the intent, onCreate reads it back,
 * dispatchMessage picks a handler by module type, and each handler picks a target by source type
 * and the JSON in the message's extra. Most targets pass through checkModulePermission, which maps
 * the module to a permission id, asks PermissionDataManager, toasts on denial and finishes unless
 * stayOpen is set. Unknown source types fall back to the notice detail screen, and onPause closes
 * this pass-through activity once another screen covers it.
 */
package com.xm258.im2.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.JSONUtils;
import com.xm258.crm2.sale.controller.ui.activity.BizPermissionActivity;
import com.xm258.crm2.sale.controller.ui.activity.BizSecretaryListActivity;
import com.xm258.crm2.sale.controller.ui.activity.CRM2SecretaryCustomerListActivity;
import com.xm258.crm2.sale.controller.ui.activity.CustomerImportActivity;
import com.xm258.crm2.sale.controller.ui.activity.CustomerPermissionActivity;
import com.xm258.exam.controller.ExamTipDialog;
import com.xm258.exam.controller.activity.ExamQuestionWebActivity;
import com.xm258.exam.controller.activity.ExamScoreActivity;
import com.xm258.exam.controller.activity.ExamingWebActivity;
import com.xm258.exam.manager.ExamManager;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.LoadingDialog;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.controller.activity.HRCandidatePermissionActivity;
import com.xm258.hr.controller.activity.UserSalaryDetailActivity;
import com.xm258.im2.constant.IMConstant;
import com.xm258.im2.model.bean.ApprovalMessage;
import com.xm258.im2.model.bean.AttendanceMessage;
import com.xm258.im2.model.bean.Biz2Message;
import com.xm258.im2.model.bean.CRM2Message;
import com.xm258.im2.model.bean.CloudDiskMessage;
import com.xm258.im2.model.bean.HRSalaryMessage;
import com.xm258.im2.model.bean.ReportMessage;
import com.xm258.im2.model.bean.TaskMessage;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;
import com.xm258.im2.utils.PushModuleEnum;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.util.PermissionModuleIds;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.DateUtils;
import com.xm258.workspace.attendance.controller.activity.AttendanceActivity;
import com.xm258.workspace.card.controller.activity.CardChatPermissionActivity;
import com.xm258.workspace.card.controller.activity.CardPermissionUserActivity;
import com.xm258.workspace.card.controller.activity.PermissionMyCardActivity;
import com.xm258.workspace.card.model.bean.CardNotificationBean;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskActivity;
import com.xm258.workspace.oa.controller.activity.ApprovalUnknownDetailActivity;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.controller.activity.ReportCreateActivity;
import com.xm258.workspace.report.controller.activity.RuleActivity;
import com.xm258.workspace.report.controller.activity.WorkReportDetailActivity;
import com.xm258.workspace.report.model.bean.MyReportAllTypeBean;
import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.task.controller.activity.TaskDetailActivity;
import com.xm258.workspace.third.kittys.controller.ImportResultActivity;
import com.telnozo.log.Logger;

import java.util.Date;
import java.util.List;

/**
 * 秘书消息跳转页：按模块校验权限后打开对应页面
 */
public class NotifyPermissionActivity extends BasicActivity {

    /**
     *  true: 如果没有权限，则仍然停留在本activity
     *  false: 有或者没有权限都finish 本 activity
     */
    private boolean stayOpen = false;

    /**
     * Builds the entry intent. The message travels as a Serializable extra under the key
     * "SecretaryMessage", and onCreate reads it back with the same key, so both sides must change
     * together.
     */
    public static void start(Context context, DBSecretaryMessage message) {
        Intent intent = new Intent(context, NotifyPermissionActivity.class);
        intent.putExtra("SecretaryMessage", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // The layout only gives the activity a content view. The real work is dispatchMessage,
        // which either starts another screen at once or waits for an asynchronous permission or
        // network answer.
        DBSecretaryMessage message = (DBSecretaryMessage) getIntent().getSerializableExtra("SecretaryMessage");
        dispatchMessage(message);
    }

    /**
     * Finishing on every pause makes this a pass-through screen: once a target activity comes to
     * the front, this one closes, so back does not return to it. Dialogs shown by this activity do
     * not pause it, which is why the exam and report dialogs below can stay visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Starts intent only when checkModulePermission reports the module as allowed. On denial, that
     * method has already shown the toast and handled finishing, so nothing more happens here.
     */
    private void startAfterPermission(DBSecretaryMessage message, Intent intent) {
        checkModulePermission(message, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                onPermissionResult(data);
            }

            void onPermissionResult(Boolean isPermitted) {
                if (isPermitted) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shared gate for permission-checked targets. It shows the loading indicator, and once
     * queryModulePermission answers it hides the indicator, toasts on denial, finishes unless
     * stayOpen is true, and only then passes the answer to listener. Because finish comes before
     * the listener, flows that need the activity alive afterwards (the 28301 exam flow and
     * handleReportDetail) set stayOpen first.
     */
    private void checkModulePermission(DBSecretaryMessage message, DMListener<Boolean> listener) {
        showLoading();
        queryModulePermission(message, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                onPermissionResult(data);
            }

            void onPermissionResult(Boolean isPermitted) {
                dismissLoading();
                if (!isPermitted) {
                    ToastUtils.show("您没有该模块的访问权限");
                }
                // With stayOpen false the activity finishes here whether or not access was
                // granted. With stayOpen true it stays open, and the caller's listener decides
                // when to finish.
                if (!stayOpen) {
                    finish();
                }
                // listener is optional; a null one still gets the loading, toast and finish
                // behaviour above.
                if (listener != null) {
                    listener.onFinish(isPermitted);
                }
            }
        });
    }

    /**
     * 权限查询
     */
    private void queryModulePermission(DBSecretaryMessage message, DMListener<Boolean> listener) {
        // Maps the message's module type to a permission module id. Module types without a mapping
        // skip the server check and are treated as allowed, so a module routed in dispatchMessage
        // but missing here opens its screens without a permission query.
        PushModuleEnum moduleType = PushModuleEnum.codeOf(message.getModuleType());
        Long moduleId = null;
        switch (moduleType) {
            case MODULE_TYPE_ATTENDANCE:
                moduleId = PermissionModuleIds.ATTENDANCE;
                break;
            case MODULE_TYPE_TASK:
                moduleId = PermissionModuleIds.TASK;
                break;
            case MODULE_TYPE_APPROVAL:    // OA
                moduleId = PermissionModuleIds.OA;
                break;
            case MODULE_TYPE_REPORT:
                moduleId = PermissionModuleIds.REPORT;
                break;
            case MODULE_TYPE_CRM:
                moduleId = PermissionModuleIds.CRM;
                break;
            case MODULE_TYPE_CUSTOMER_SERVICE:
                moduleId = PermissionModuleIds.SERVICE;
                break;
            case MODULE_TYPE_STAFFING: // HR
                moduleId = PermissionModuleIds.HR;
                break;
            case MODULE_TYPE_ENTERPRISE_CLOUD_DISK: // 企业云盘
                moduleId = PermissionModuleIds.YUN;
                break;
            // Both card module types share the same permission id.
            case MODULE_TYPE_CARD_MESSAGE: // 名片
                moduleId = PermissionModuleIds.CODE_93;
                break;
            case MODULE_TYPE_CARD:
                moduleId = PermissionModuleIds.CODE_93;
                break;
            default:
                break;
        }

        if (moduleId != null) {
            // The answer arrives through a callback. Only a result equal to sPermissionAllow
            // counts as allowed; every other integer is reported as denied.
            PermissionDataManager.getInstance().hasOperationPermissionForId(moduleId, new DMListener<Integer>() {
                @Override
                public void onFinish(Integer data) {
                    onPermissionResult(data);
                }

                void onPermissionResult(Integer integer) {
                    if (listener != null) {
                        // equals on the boxed Integer compares by value, not by reference.
                        if (integer.equals(PermissionDataManager.sPermissionAllow)) {
                            listener.onFinish(true);
                        } else {
                            listener.onFinish(false);
                        }
                    }
                }
            });
        } else {
            // 无需校验模块权限, 默认允许跳转
            if (listener != null) {
                // No query is made, so the listener runs at once inside the caller, and the
                // loading indicator shown by checkModulePermission is hidden again straight away.
                listener.onFinish(true);
            }
        }
    }

    /**
     * Chooses a handler from the module type only; each handler then branches on the source type.
     * CRM and customer service share handleCrm, but queryModulePermission maps them to different
     * permission ids, so the check depends on the module the message carries. Unknown modules go
     * straight to the notice detail without any permission check.
     */
    public void dispatchMessage(DBSecretaryMessage msg) {
        PushModuleEnum moduleType = PushModuleEnum.codeOf(msg.getModuleType());
        switch (moduleType) {
            case MODULE_TYPE_ATTENDANCE:
                handleAttendance(msg);
                return;
            case MODULE_TYPE_TASK:
                handleTask(msg);
                return;
            case MODULE_TYPE_APPROVAL:    // OA
                handleApproval(msg);
                return;
            case MODULE_TYPE_REPORT:
                handleReport(msg);
                return;
            case MODULE_TYPE_CRM:
            case MODULE_TYPE_CUSTOMER_SERVICE:
                handleCrm(msg);
                return;
            case MODULE_TYPE_STAFFING: // HR
                handleHr(msg);
                return;
            case MODULE_TYPE_ENTERPRISE_CLOUD_DISK: // 企业云盘
                handleCloudDisk(msg);
                return;
            case MODULE_TYPE_CARD_MESSAGE: // 名片
                handleCardMessage(msg);
                return;
            case MODULE_TYPE_CARD:
                handleCard(msg);
                return;
            default:
                openNoticeDetail(msg);
        }
    }

    /**
     * Returns this activity. Inside the anonymous listeners below, a bare this would be the
     * listener, so they use getActivity or NotifyPermissionActivity.this instead.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * Cloud disk source types 10002, 10004 and 10005 open the folder given by dirId in the extra
     * JSON, behind the module permission check. With a null extra nothing is started and nothing
     * finishes the activity here. Other source types open the notice detail.
     */
    private void handleCloudDisk(DBSecretaryMessage msg) {
        Logger.d(" DRPSalesItem ==> " + msg);
        switch (msg.getSourceType()) {
            case 10002:
            case 10004:
            case 10005:
                if (msg.getExtra() != null) {
                    CloudDiskMessage msgObject = JSONUtils.fromJson(msg.getExtra(), CloudDiskMessage.class);
                    Intent intent = new Intent(this, CloudDiskActivity.class);
                    intent.putExtra("id", msgObject.dirId);
                    startAfterPermission(msg, intent);
                }
                break;
            default:
                openNoticeDetail(msg);
                break;
        }
    }

    /**
     * HR messages are grouped by source type: salary details, web content, candidate pages,
     * interview pages and three exam pages. Most groups parse the extra as HRSalaryMessage only
     * after the permission check allows access, and most do nothing when extra is null.
     */
    private void handleHr(DBSecretaryMessage msg) {
        switch (msg.getSourceType()) {
            case 28208:
            case 28209:
            case 28210:
            case 28211:
                if (msg.getExtra() != null) {
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                HRSalaryMessage salaryMessage = JSONUtils.fromJson(msg.getExtra(), HRSalaryMessage.class);
                                UserSalaryDetailActivity.start(NotifyPermissionActivity.this,
                                        salaryMessage.salaryId ,salaryMessage.salaryDetailId , false);
                            }
                        }
                    });
                }
                break;
            case 28213:
            case 28214:
            case 28215:
            case 28216:
                if (msg.getExtra() != null) {
                    HRSalaryMessage message = JSONUtils.fromJson(msg.getExtra(), HRSalaryMessage.class);
                    // This group has no module permission check. A non-empty content_url opens in
                    // the web view with an empty title; an empty or null one falls back to the
                    // notice detail screen.
                    if (TextUtils.isEmpty(message.getExtraObject().content_url)) {
                        openNoticeDetail(msg);
                    } else {
                        WebViewActivity.start(this, "", message.getExtraObject().content_url);
                    }
                }
                break;
            case 28217:
            case 28220:
            case 28221:
            case 28225:
                if (msg.getExtra() != null) {
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                HRSalaryMessage message = JSONUtils.fromJson(msg.getExtra(), HRSalaryMessage.class);
                                Intent intent = new Intent(NotifyPermissionActivity.this, HRCandidatePermissionActivity.class);
                                intent.putExtra("CANDIDATE_ID", message.id);
                                startActivity(intent);
                                // Passing 0 for both animations makes the switch from this
                                // pass-through screen to the candidate page appear without a
                                // transition.
                                overridePendingTransition(0, 0);
                            }
                        }
                    });
                }
                break;
            case 28218:
            case 28219:
            case 28222:
            case 28223:
            case 28224:
            case 28226:
            case 28227:
                if (msg.getExtra() != null) {
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                HRSalaryMessage message = JSONUtils.fromJson(msg.getExtra(), HRSalaryMessage.class);
                                Intent intent = new Intent(NotifyPermissionActivity.this, HRCandidatePermissionActivity.class);
                                intent.putExtra("CANDIDATE_ID", message.id);
                                // Same target as the previous group, but with IS_INTERVIEW set to
                                // true.
                                intent.putExtra("IS_INTERVIEW", true);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        }
                    });
                }
                break;
            case 28301:
                if (msg.getExtra() != null) {
                    // Set before the check so checkModulePermission does not finish the activity.
                    // openExamining needs the activity alive while its exam permission request is
                    // in flight, and finishes it itself once that request answers.
                    stayOpen = true;
                    // Two checks run in sequence: a synchronous lookup of permission id 7295 whose
                    // result must equal sPermissionAllow, then the asynchronous module check.
                    // Failing the first shows a toast and finishes at once, without a loading
                    // indicator.
                    if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7295L)) == PermissionDataManager.sPermissionAllow.intValue()) {
                        checkModulePermission(msg, isPermitted -> openExamining(msg, isPermitted));
                    } else {
                        ToastUtils.show("没有权限，请联系管理员添加");
                        finish();
                    }
                }
                break;
            case 28302:
                // Unlike 28301, this case does not test extra for null and does not set stayOpen.
                // checkModulePermission therefore finishes the activity before openExamQuestion
                // starts the question page.
                if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7295L)) == PermissionDataManager.sPermissionAllow.intValue()) {
                    checkModulePermission(msg, isPermitted -> openExamQuestion(msg, isPermitted));
                } else {
                    ToastUtils.show("没有权限，请联系管理员添加");
                    finish();
                }
                break;
            case 28303:
                if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7295L)) == PermissionDataManager.sPermissionAllow.intValue()) {
                    checkModulePermission(msg, isPermitted -> openExamScore(msg, isPermitted));
                } else {
                    ToastUtils.show("没有权限，请联系管理员添加");
                    finish();
                }
                break;
            default:
                openNoticeDetail(msg);
                break;
        }
    }

    /**
     * Runs as the listener of the 28301 check, with stayOpen true. When allowed, it parses the
     * exam id from the extra and asks ExamManager whether the exam may be taken. On success it
     * opens the exam web page with the id as a string and a fixed title; on failure it shows the
     * server's message in a tip dialog. Both outcomes finish this activity, the failure only after
     * the dialog's button is pressed. When denied, nothing further runs and the activity stays
     * open.
     */
    final void openExamining(DBSecretaryMessage msg, Boolean isPermitted) {
        if (isPermitted) {
            HRSalaryMessage hrMessage = JSONUtils.fromJson(msg.getExtra(), HRSalaryMessage.class);
            showLoading();
            ExamManager.getInstance().loadExamPermission(hrMessage.id, new HttpInterface() {
                @Override
                public void onSuccess(Object data) {
                    dismissLoading();
                    Intent intent = new Intent(getActivity(), ExamingWebActivity.class);
                    intent.putExtra("exam_id", String.valueOf(hrMessage.id));
                    intent.putExtra("title", "考试");
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFail(String errorStr) {
                    dismissLoading();
                    ExamTipDialog dialog = new ExamTipDialog(getActivity());
                    dialog.setTipText(errorStr);
                    // Touching outside does not close the dialog, so its button is the path that
                    // dismisses it and finishes the activity.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.knowView.setOnClickListener(v -> {
                        dialog.dismiss();
                        finish();
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * When allowed, opens the exam question page with the exam id put as a string under exam_id.
     */
    final void openExamQuestion(DBSecretaryMessage msg, Boolean isPermitted) {
        if (isPermitted) {
            HRSalaryMessage hrMessage = JSONUtils.fromJson(msg.getExtra(), HRSalaryMessage.class);
            Intent intent = new Intent(getActivity(), ExamQuestionWebActivity.class);
            intent.putExtra("exam_id", String.valueOf(hrMessage.id));
            getActivity().startActivity(intent);
        }
    }

    /**
     * When allowed, opens the score page. Here exam_id is put with hrMessage.id's own type rather
     * than converted with String.valueOf as in the other two exam pages, so the score page must
     * read it with the matching getter.
     */
    final void openExamScore(DBSecretaryMessage msg, Boolean isPermitted) {
        if (isPermitted) {
            HRSalaryMessage hrMessage = JSONUtils.fromJson(msg.getExtra(), HRSalaryMessage.class);
            Intent intent = new Intent(getActivity(), ExamScoreActivity.class);
            intent.putExtra("exam_id", hrMessage.id);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Fallback for every unmatched module or source type. It opens the notice detail by secretary
     * id, with no permission check and without finishing here; onPause closes this activity once
     * the detail screen covers it.
     */
    private void openNoticeDetail(DBSecretaryMessage msg) {
        Intent intent = new Intent(getActivity(), SystemNoticationDetailActivity.class);
        intent.putExtra("id", msg.getSecretaryId());
        startActivity(intent);
    }

    /**
     * Source types 8001 and 8002 open the attendance screen. Types 8005 to 8009 open RuleActivity
     * with a URL built from the user's configured attendance rule URL and token. Both go through
     * the module permission check.
     */
    private void handleAttendance(DBSecretaryMessage msg) {
        switch (msg.getSourceType()) {
            case 8001:
            case 8002:
            {
                Intent intent = new Intent(getActivity(), AttendanceActivity.class);
                startAfterPermission(msg, intent);
                break;
            }
            case 8005:
            case 8006:
            case 8007:
            case 8008:
            case 8009:
            {
                Intent intent = new Intent(getActivity(), RuleActivity.class);
                AttendanceMessage attendanceMessage = JSONUtils.fromJson(msg.getExtra(), AttendanceMessage.class);
                String extra = "";
                // Rule type 1 or 2 appends a type parameter. With rule URL R and token T, rule
                // type 2 yields R?token=T&type=2, while rule type 3 yields R?token=T.
                if (attendanceMessage.getRuleType() == 1 || attendanceMessage.getRuleType() == 2) {
                    extra = "&type=2";
                }
                intent.putExtra("url", CommonUtils.getCurrentUser().getOther_config().getRule_url_attendance() + "?token=" + CommonUtils.getCurrentUser().getToken() + extra);
                startAfterPermission(msg, intent);
                break;
            }
            default:
                openNoticeDetail(msg);
                break;
        }
    }

    /**
     * Opens a task detail by id. The id in the extra is a string parsed to a long, so a
     * non-numeric id throws and lands in the catch. That case and a null parse show the same
     * data-format toast and start nothing.
     */
    private void handleTask(DBSecretaryMessage msg) {
        try {
            Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
            TaskMessage taskMessage = JSONUtils.fromJson(msg.getExtra(), TaskMessage.class);
            if (taskMessage != null) {
                intent.putExtra("taskId", Long.parseLong(taskMessage.getId()));
                startAfterPermission(msg, intent);
            } else {
                ToastUtils.show("数据格式错误");
            }
        } catch (Exception e) {
            ToastUtils.show("数据格式错误");
        }
    }

    /**
     * The listed approval source types open the approval detail by id after the module check. The
     * extra is parsed before the check, so a null parse shows the data-format toast without
     * querying permissions. Other source types open the notice detail.
     */
    private void handleApproval(DBSecretaryMessage msg) {
        switch (msg.getSourceType()) {
            case 6501:
            case 6502:
            case 6503:
            case 6504:
            case 6505:
            case 6506:
            case 6507:
            case 6509:
            case 6515:
            case 6517:
                ApprovalMessage approvalMessage = JSONUtils.fromJson(msg.getExtra(), ApprovalMessage.class);
                if (approvalMessage != null) {
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                ApprovalUnknownDetailActivity.start(getActivity(), approvalMessage.getId());
                            }
                        }
                    });
                } else {
                    ToastUtils.show("数据格式错误");
                }
                break;
            default:
                openNoticeDetail(msg);
                break;

        }
    }

    /**
     * Source types 6000 and 6003 to 6005 go to handleReportDetail, and 6010 and 6012 to 6014 open
     * the work report detail by work_id. Type 6016 opens the report rules page only when both the
     * user's config and its report rule URL are present; otherwise it starts nothing.
     */
    private void handleReport(DBSecretaryMessage msg) {
        switch (msg.getSourceType()) {
            case 6000:
            case 6003:
            case 6004:
            case 6005:
                handleReportDetail(msg);
                break;
            case 6010:
            case 6012:
            case 6013:
            case 6014:
                ReportMessage message = JSONUtils.fromJson(msg.getExtra(), ReportMessage.class);
                Intent intent = new Intent(getActivity(), WorkReportDetailActivity.class);
                intent.putExtra("work_id", message.getId());
                startAfterPermission(msg, intent);
                break;
            case 6016:
                if (CommonUtils.getCurrentUser().getOther_config() != null) {
                    if (CommonUtils.getCurrentUser().getOther_config().getRule_url_report() != null) {
                        Intent i = new Intent(getActivity(), RuleActivity.class);
                        i.putExtra("url", CommonUtils.getCurrentUser().getOther_config().getRule_url_report() + "?token=" + CommonUtils.getCurrentUser().getToken());
                        startAfterPermission(msg, i);
                    }
                }
                break;
            default:
                openNoticeDetail(msg);
                break;
        }
    }

    /**
     * Decides between viewing a report and writing one. It loads all report types, then loads the
     * report named in the extra, finds the type entry matching the report's type, and then opens
     * the report detail, opens the report editor or shows a deadline dialog. stayOpen is set so
     * the permission checks inside do not finish the activity. Each outcome below ends in finish,
     * the dialog path only when a button is pressed.
     */
    private void handleReportDetail(DBSecretaryMessage msg) {
        stayOpen = true;
        // A local LoadingDialog is used instead of showLoading, so each exit path below dismisses
        // it explicitly.
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        ReportBadgeManager.getInstance().getReportDataManager().getReportAllTypeList(new HttpInterface<HttpResponse<List<MyReportAllTypeBean>>>() {
            @Override
            public void onSuccess(HttpResponse<List<MyReportAllTypeBean>> response) {
                try {
                    if (response.isSuccess()) {
                        ReportMessage message = JSONUtils.fromJson(msg.getExtra(), ReportMessage.class);
                        ReportBadgeManager.getInstance().getReportDataManager().getInfo(message.getId(), new DMListener<DBMyReport>() {
                            @Override
                            public void onFinish(DBMyReport data) {
                                onReportResult(data);
                            }

                            void onReportResult(DBMyReport report) {
                                loadingDialog.dismiss();
                                if (report != null) {
                                    // Only the first type entry whose type equals the report's
                                    // type is used, and the break below ends the loop. If no entry
                                    // matches, nothing is opened and the activity finishes after
                                    // the loop.
                                    for (MyReportAllTypeBean item : response.getData()) {
                                        if (item.getType() == report.getType()) {
                                            String titleName = "";
                                            // The title depends on whether now, normalized by
                                            // DateUtils, lies strictly between report_time and
                                            // normal_end_time. With now 1000, report_time 900 and
                                            // normal_end_time 1100, the 写 title is chosen; with
                                            // now 1200, the 补写 title is chosen. Report types 1 and
                                            // 2 pick their own titles, and every other type gets
                                            // the third.
                                            if (DateUtils.normalizeTime(new Date().getTime()) > report.getReport_time() && DateUtils.normalizeTime(new Date().getTime()) < report.getNormal_end_time()) {
                                                if (report.getType() == 1) {
                                                    titleName = "写日报";
                                                } else if (report.getType() == 2) {
                                                    titleName = "写周报";
                                                } else {
                                                    titleName = "写月报";
                                                }
                                            } else {
                                                if (report.getType() == 1) {
                                                    titleName = "补写日报";
                                                } else if (report.getType() == 2) {
                                                    titleName = "补写周报";
                                                } else {
                                                    titleName = "补写月报";
                                                }
                                            }
                                            // Writes the report id into the matched type entry,
                                            // which is later sent as the reportData extra to the
                                            // editor.
                                            item.setReport_id(message.getId());
                                            // Status 3 leads to the editor or the deadline dialog.
                                            // Any other status opens the report detail behind the
                                            // module check.
                                            if (report.getStatus() != 3) {
                                                checkModulePermission(msg, new DMListener<Boolean>() {
                                                    @Override
                                                    public void onFinish(Boolean data) {
                                                        onPermissionResult(data);
                                                    }

                                                    void onPermissionResult(Boolean isPermitted) {
                                                        if (isPermitted) {
                                                            WorkReportDetailActivity.start(getActivity(), message.getId());
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Past the write-up deadline, a tip dialog offers
                                                // the rule page or dismissal. For example,
                                                // writeup_end_time 1150 against now 1200 shows the
                                                // dialog, while writeup_end_time 1300 opens the
                                                // editor instead.
                                                if(report.getWriteup_end_time() < DateUtils.normalizeTime(new Date().getTime())) {
                                                    com.flyco.dialog.d.c dialog = com.xm258.utils.CommonUtils.showTipDialog(getActivity(), "已过写汇报时间，具体请查看汇报规则");
                                                    dialog.btnText(new String[]{"查看规则","确定"});
                                                    dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{new com.flyco.dialog.listener.OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            if (CommonUtils.getCurrentUser().getOther_config() != null) {
                                                                Intent i = new Intent(getActivity(), RuleActivity.class);
                                                                i.putExtra("url", CommonUtils.getCurrentUser().getOther_config().getRule_url_report() + "?token=" + CommonUtils.getCurrentUser().getToken());
                                                                startActivity(i);
                                                            }
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }, new com.flyco.dialog.listener.OnBtnClickL() {
                                                        @Override
                                                        public void onBtnClick() {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }});
                                                    dialog.show();
                                                    // Returning here skips the finish after the loop, so
                                                    // the dialog stays visible. Each of its buttons
                                                    // dismisses it and finishes the activity.
                                                    return;
                                                } else {
                                                    Intent intent = new Intent(getActivity(), ReportCreateActivity.class);
                                                    intent.putExtra("reportData", item);
                                                    intent.putExtra("titleName", titleName);
                                                    startAfterPermission(msg, intent);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    // Reached after the matched entry is handled, or when no entry
                                    // matched. The detail and editor paths rely on this call to
                                    // finish, because stayOpen keeps checkModulePermission from
                                    // doing it.
                                    finish();
                                } else {
                                    // A null report is treated as a rule change: show a toast,
                                    // then finish.
                                    ToastUtils.show("汇报规则已变更");
                                    finish();
                                }
                            }
                        });
                    } else {
                        // A non-success response shows its message and finishes. Exceptions in
                        // this callback are caught below, where the dialog is dismissed and the
                        // activity finished without a toast.
                        loadingDialog.dismiss();
                        ToastUtils.show(response.getMsg());
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    finish();
                }

            }

            @Override
            public void onFail(String error) {
                loadingDialog.dismiss();
                ToastUtils.show(error);
                finish();
            }
        });
    }

    /**
     * Chooses the key passed to the customer list. The six listed source types use the key string
     * from the extra, and any other uses the timestamp as text. For example, source 9021 returns
     * message.getKey(), while source 9030 with timestamp 1600 returns "1600".
     */
    private String buildCustomerKey(int src, CRM2Message message) {
        boolean isClientRecycle = src == 9055 || src == 9555 || src == 9021 || src == 9521 || src == 9005 || src == 9505;
        if (isClientRecycle) {
            return message.getKey();
        }
        return String.valueOf(message.getTimestamp());
    }

    /**
     * Business sources are split off first. The rest are parsed once as CRM2Message before any
     * branch. Source types that IMConstant.Module2RequestType maps to a request type open the
     * secretary customer list, and the others are matched one by one below. The message's module
     * type is passed to the list unchanged.
     */
    private void handleCrm(DBSecretaryMessage msg) {
        if (isBizSource(msg)) {
            handleBiz(msg);
            return;
        }

        CRM2Message crm2Message = JSONUtils.fromJson(msg.getExtra(), CRM2Message.class);

        // A non-null request type takes priority over the source-type switch, so a source type
        // that is both mapped and listed below always opens the customer list.
        Integer requestType = toRequestType(msg.getSourceType());
        Integer moduleType = msg.getModuleType();
        if (requestType != null) {
            String key = buildCustomerKey(msg.getSourceType(), crm2Message);
            checkModulePermission(msg, new DMListener<Boolean>() {
                @Override
                public void onFinish(Boolean data) {
                    onPermissionResult(data);
                }

                void onPermissionResult(Boolean isPermitted) {
                    if (isPermitted) {
                        CRM2SecretaryCustomerListActivity.start(getActivity(), key, requestType, moduleType);
                    }
                }
            });
        } else {
            // These source types have no request type. The 90xx customer groups call
            // CustomerPermissionActivity with 1 as the last argument, and the 95xx groups with 2.
            // Some groups pass the id from getId and others from getCustomerUid.
            switch (msg.getSourceType()) {
                case 9001:
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                CustomerImportActivity.start(getActivity(), crm2Message.getId());
                            }
                        }
                    });
                    break;
                case 9003:
                case 9019:
                case 9046:
                case 9054:
                case 9201:
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                CustomerPermissionActivity.start(getActivity(), crm2Message.getId(), 1);
                            }
                        }
                    });
                    break;
                // 简单的跳转到webview
                case 9012:
                case 9512:
                    // No permission check here. An empty or null content_url falls back to the
                    // notice detail screen.
                    String webUrl = crm2Message.getExtraObject().content_url;
                    if (TextUtils.isEmpty(webUrl)) {
                        openNoticeDetail(msg);
                    } else {
                        WebViewActivity.start(this, "", webUrl);
                    }
                    break;
                case 9015:
                case 9017:
                case 9032:
                case 9033:
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                CustomerPermissionActivity.start(getActivity(), crm2Message.getCustomerUid(), 1);
                            }
                        }
                    });
                    break;
                // Import results are the only CRM target that still opens the notice detail on
                // denial. The customer id is read before the check, and the success and fail
                // counts are read when the answer arrives.
                case 9057: {
                    Long customerId = crm2Message.getId();
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                ImportResultActivity.start(getActivity(), customerId, crm2Message.getSuccCount(),
                                        crm2Message.getFailCount());
                            } else
                                openNoticeDetail(msg);
                        }
                    });
                }
                break;
                case 9503:
                case 9519:
                case 9546:
                case 9554:
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                CustomerPermissionActivity.start(getActivity(), crm2Message.getId(), 2);
                            }
                        }
                    });
                    break;
                case 9515:
                case 9517:
                case 9532:
                case 9533:
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                CustomerPermissionActivity.start(getActivity(), crm2Message.getCustomerUid(), 2);
                            }
                        }
                    });
                    break;
                case 9520:
                    checkModulePermission(msg, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            onPermissionResult(data);
                        }

                        void onPermissionResult(Boolean isPermitted) {
                            if (isPermitted) {
                                CustomerPermissionActivity.start(getActivity(), crm2Message.getId(), 2);
                            }
                        }
                    });
                    break;

                default:
                    openNoticeDetail(msg);
                    break;
            }
        }
    }

    /**
     * Business source types are the inclusive ranges 9100 to 9112 and 9058 to 9062. For example,
     * 9062 and 9110 count as business but have no case in handleBiz, so they open the notice
     * detail.
     */
    private boolean isBizSource(DBSecretaryMessage msg) {
        return (msg.getSourceType() >= 9100 && msg.getSourceType() <= 9112)
                || (msg.getSourceType() >= 9058 && msg.getSourceType() <= 9062);
    }

    /**
     * Business targets open directly, with no checkModulePermission call, so neither the loading
     * indicator nor the denial toast appears, and onPause closes this activity once the target
     * covers it. A null id, business id or extra object starts nothing.
     */
    private void handleBiz(DBSecretaryMessage msg) {
        Biz2Message biz2Message = JSONUtils.fromJson(msg.getExtra(), Biz2Message.class);
        switch (msg.getSourceType()) {
            case 9058:
            case 9060:
                if (biz2Message.getId() != null) {
                    BizPermissionActivity.start(this, biz2Message.getId(), 0L);
                }
                break;
            case 9061:
                // Source 9061 opens the business only when its id equals the current user's id,
                // unboxed with longValue for the comparison. Otherwise the notice detail opens.
                if (biz2Message.getId() != null && UserManager.getInstance().getUserId() == biz2Message.getId().longValue()) {
                    if (biz2Message.getId() != null) {
                        BizPermissionActivity.start(this, biz2Message.getId(), 0L);
                    }
                } else {
                    openNoticeDetail(msg);
                }
                break;
            case 9100:
                // The extra time becomes text by concatenation with an empty string. Types 9100
                // and 9102 open the same list with 1 and 2 as the last argument.
                BizSecretaryListActivity.start(this, "" + biz2Message.getExtraTime(), 1);
                break;
            case 9102:
                BizSecretaryListActivity.start(this, "" + biz2Message.getExtraTime(), 2);
                break;
            case 9109:
                if (biz2Message.getExtraObject() != null) {
                    // Here the relation id from the extra object is the first argument and the
                    // message id the second. The other cases pass 0L as the second.
                    BizPermissionActivity.start(this, biz2Message.getExtraObject().getRelation_id(), biz2Message.getId());
                }
                break;
            case 9101:
            case 9103:
            case 9104:
            case 9105:
            case 9106:
            case 9107:
            case 9108:
            case 9111:
            case 9112:
                if (biz2Message.getBusinessId() != null) {
                    BizPermissionActivity.start(this, biz2Message.getBusinessId(), 0L);
                }
                break;
            default:
                openNoticeDetail(msg);
                break;
        }
    }

    /**
     * Converts a source type into a customer-list request type through
     * IMConstant.Module2RequestType. A null source type, or one the lookup returns null for,
     * yields null, and handleCrm then uses its own switch.
     */
    private Integer toRequestType(Integer type) {
        if (type != null) {
            IMConstant.Module2RequestType module2RequestType = IMConstant.Module2RequestType.valueOf(type.intValue());
            if (module2RequestType != null) {
                return module2RequestType.getRequestType();
            }
        }
        return null;
    }

    /**
     * 处理名片
     */
    private void handleCard(DBSecretaryMessage msg) {
        // The extra is parsed before the switch, so it is parsed even for source types that end at
        // the notice detail. Card targets open directly by bean id, without the module permission
        // check.
        CardNotificationBean bean = JSONUtils.fromJson(msg.getExtra(), CardNotificationBean.class);
        switch (msg.getSourceType()) {
            case 15001:
            case 15004:
            case 15005:
            case 15007:
                Intent intent = new Intent(this, CardPermissionUserActivity.class);
                intent.putExtra("idIntentKey", bean.getId());
                startActivity(intent);
                // No transition animation, as with the HR candidate pages.
                overridePendingTransition(0, 0);
                break;
            case 15002:
            case 15003:
                Intent dDShareCard = new Intent(this, PermissionMyCardActivity.class);
                dDShareCard.putExtra("idIntentKey", bean.getId());
                startActivity(dDShareCard);
                overridePendingTransition(0, 0);
                break;
            default:
                openNoticeDetail(msg);
                break;
        }
    }

    /**
     * 处理名片消息
     */
    private void handleCardMessage(DBSecretaryMessage msg) {
        // Only source type 34001 opens the card chat page, using the bean id unboxed to a long.
        // Every other source type opens the notice detail.
        switch (msg.getSourceType()) {
            case 34001:
                CardNotificationBean notificationBean = JSONUtils.fromJson(msg.getExtra(), CardNotificationBean.class);
                CardChatPermissionActivity.start(this, notificationBean.getId().longValue());
                break;
            default:
                openNoticeDetail(msg);
                break;
        }
    }

}
