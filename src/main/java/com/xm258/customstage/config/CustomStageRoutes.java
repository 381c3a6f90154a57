/*
 * Maps string stage keys to the Activity classes that open them, and builds the named extra values
 * each of those screens is given. A key is either a bare module name such as "task" or a dotted
 * path such as "task.owner_task". getRouteActivities gives the target class for a key, and
 * buildStageExtras gives a map of named values under the identical key. Several keys share one
 * Activity class and are told apart only by their extras, so a new key that needs distinct
 * behaviour must go into both maps with the same spelling. Both methods build fresh maps on every
 * call, and the extras read the current user from UserManager at that moment.
 */
package com.xm258.customstage.config;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.crm2.sale.controller.ui.activity.ActiveListActivity;
import com.xm258.crm2.sale.controller.ui.activity.BizChanceListActivity;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4NormalActivity;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerList4SeaActivity;
import com.xm258.crm2.sale.controller.ui.activity.CRMCustomerMapViewActivity;
import com.xm258.crm2.sale.controller.ui.activity.CRMMainActivity;
import com.xm258.crm2.sale.controller.ui.activity.ContactListActivity;
import com.xm258.crm2.sale.controller.ui.activity.DistinctToolActivity;
import com.xm258.crm2.sale.controller.ui.activity.FeeListActivity;
import com.xm258.crm2.sale.controller.ui.activity.OrderListActivity;
import com.xm258.crm2.sale.controller.ui.activity.RecycleBinListActivity;
import com.xm258.crm2.sale.controller.ui.activity.WhiteListActivity;
import com.xm258.crm2.service.controller.activity.ServiceActiveListActivity;
import com.xm258.crm2.service.controller.activity.ServiceContactListActivity;
import com.xm258.crm2.service.controller.activity.ServiceCustomerList4NormalActivity;
import com.xm258.crm2.service.controller.activity.ServiceCustomerList4SeaActivity;
import com.xm258.crm2.service.controller.activity.ServiceCustomerMapViewActivity;
import com.xm258.crm2.service.controller.activity.ServiceMain2Activity;
import com.xm258.crm2.service.controller.activity.ServiceMineOrderListActivity;
import com.xm258.crm2.service.controller.activity.ServiceRecycleBinListActivity;
import com.xm258.crm2.service.controller.activity.ServiceWhiteListActivity;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerListActivity;
import com.xm258.drp.controller.ui.activity.drpmain.DRPMainActivity;
import com.xm258.drp.controller.ui.activity.inventory.DRPInventoryActivity;
import com.xm258.drp.controller.ui.activity.payment.DRPPaymentActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnActivity;
import com.xm258.drp.controller.ui.activity.record.DRPRecordListActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnActivity;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierActivity;
import com.xm258.exam.controller.activity.ExamListActivity;
import com.xm258.exam.controller.activity.ExamMainActivity;
import com.xm258.exam.controller.activity.ExamUserListActivity;
import com.xm258.hr.controller.activity.CandidateDetailsActivity;
import com.xm258.hr.controller.activity.CandidateListActivity;
import com.xm258.hr.controller.activity.HRMainActivity;
import com.xm258.hr.controller.activity.InterviewScheduleListActivity;
import com.xm258.hr.controller.activity.MySalaryActivity;
import com.xm258.hr.controller.activity.PositionListActivity;
import com.xm258.hr.controller.activity.RecruitmentMainActivity;
import com.xm258.hr.controller.activity.ResumeDetailActivity;
import com.xm258.hr.controller.activity.ResumeListActivity;
import com.xm258.hr.controller.activity.RosterActivity;
import com.xm258.hr.controller.activity.SalaryManagerActivity;
import com.xm258.hr.controller.activity.SalarySheetActivity;
import com.xm258.product.controller.ui.activity.CRMProductListNormalActivity;
import com.xm258.product.controller.ui.activity.DRPProductListNormalActivity;
import com.xm258.user.UserManager;
import com.xm258.workspace.attendance.controller.activity.AttendanceActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceMainActivity;
import com.xm258.workspace.attendance.controller.activity.AttendanceSubordinatesActivity;
import com.xm258.workspace.attendance.controller.activity.MyAttendanceActivity;
import com.xm258.workspace.card.controller.activity.CardDataWebViewActivity;
import com.xm258.workspace.card.controller.activity.CardMainActivity;
import com.xm258.workspace.card.controller.activity.CardProductNormalActivity;
import com.xm258.workspace.card.controller.activity.CardWCListActivity;
import com.xm258.workspace.card.controller.activity.PermissionCardMessageSettingActivity;
import com.xm258.workspace.card.controller.activity.PermissionCardMyProductMainActivity;
import com.xm258.workspace.card.controller.activity.PermissionMyCardActivity;
import com.xm258.workspace.card.controller.activity.SalesStaffActivity;
import com.xm258.workspace.clouddisk.controller.activity.CloudDiskActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.BizShaoziActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.BizWorkRestActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.BrainManMainActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.CompanyInternalActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.ExcellentEmployeeActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.OrgQuantityActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.RecruitActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.ResigningEmployeeActivity;
import com.xm258.workspace.datacenter.activity.BrainMan.TeamQuantityActivity;
import com.xm258.workspace.datacenter.activity.CRMSalesSearchActivity;
import com.xm258.workspace.datacenter.activity.CRMServiceSearchActivity;
import com.xm258.workspace.datacenter.activity.DRPAdvanceSearchActivity;
import com.xm258.workspace.datacenter.activity.DataCenterMainActivity;
import com.xm258.workspace.datacenter.activity.DataCenterWebViewActivity;
import com.xm258.workspace.oa.controller.activity.ApprovalCreateActivity;
import com.xm258.workspace.oa.controller.activity.MyApprovalActivity;
import com.xm258.workspace.oa.controller.activity.ShenPi2Activity;
import com.xm258.workspace.report.controller.activity.MyReportActivity;
import com.xm258.workspace.report.controller.activity.OtherReportSendMeActivity;
import com.xm258.workspace.report.controller.activity.PenddingReportActivity;
import com.xm258.workspace.report.controller.activity.ReportMainActivity;
import com.xm258.workspace.report.controller.activity.SubordinatesReportActivity;
import com.xm258.workspace.task.controller.activity.CreateTaskActivity;
import com.xm258.workspace.task.controller.activity.MyTaskListActivity;
import com.xm258.workspace.task.controller.activity.TaskMainActivity;
import com.xm258.workspace.task.controller.activity.TaskSubordinatesActivity;
import com.xm258.workspace.third.kittys.controller.KittyMainActivity;
import com.xm258.workspace.track.controller.activity.TrackOutworkActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state: both public methods are static and return newly built HashMaps, so a caller can
 * modify a result without affecting later calls.
 */
public class CustomStageRoutes {

    /**
     * Returns a new map from stage key to Activity class, with 13 bare module keys first and
     * dotted sub-entry keys after them. A key not listed here gets null from HashMap.get, so
     * callers must handle unknown keys themselves.
     */
    public static Map<String, Class> getRouteActivities() {
        // Keys match only as whole strings. A dotted key such as "hr.recruit.candidate.detail" is
        // one flat entry and is not derived from "hr.recruit" or "hr". Putting an existing key
        // again would silently replace its class, since a HashMap keeps one value per key.
        Map<String, Class> activitys = new HashMap<>();
        activitys.put("attendance", AttendanceMainActivity.class);
        activitys.put("approve", ShenPi2Activity.class);
        activitys.put("report", ReportMainActivity.class);
        activitys.put("task", TaskMainActivity.class);
        activitys.put("cloudbox", CloudDiskActivity.class);
        activitys.put("hr", HRMainActivity.class);
        activitys.put("sale", CRMMainActivity.class);
        activitys.put("card", CardMainActivity.class);
        activitys.put("service", ServiceMain2Activity.class);
        activitys.put("drp", DRPMainActivity.class);
        activitys.put("datecenter", DataCenterMainActivity.class);
        activitys.put("manage_staff", BrainManMainActivity.class);
        activitys.put("user_trace", TrackOutworkActivity.class);
        //attendance
        activitys.put("attendance.checkin", AttendanceActivity.class);
        activitys.put("attendance.my_attentance", MyAttendanceActivity.class);
        activitys.put("attendance.under_attendance", AttendanceSubordinatesActivity.class);
        //approve
        activitys.put("approve.approved", MyApprovalActivity.class);
        activitys.put("approve.my_approve", MyApprovalActivity.class);
        activitys.put("approve.cc_approve", MyApprovalActivity.class);
        activitys.put("approve.write", ApprovalCreateActivity.class);
        //report
        activitys.put("report.add_report", PenddingReportActivity.class);
        activitys.put("report.my_report", MyReportActivity.class);
        activitys.put("report.send_report", OtherReportSendMeActivity.class);
        activitys.put("report.under_report", SubordinatesReportActivity.class);
        //task
        activitys.put("task.add_task", CreateTaskActivity.class);
        // The owner, actor, depute and follow task keys share MyTaskListActivity and differ only
        // by the "type" extra from putTaskExtras: owner 4, actor 1, depute 2, follow 3.
        activitys.put("task.owner_task", MyTaskListActivity.class);
        activitys.put("task.actor_task", MyTaskListActivity.class);
        activitys.put("task.depute_task", MyTaskListActivity.class);
        activitys.put("task.follow_task", MyTaskListActivity.class);
        activitys.put("task.sub_task", TaskSubordinatesActivity.class);
        //hr
        activitys.put("hr.salary.self", MySalaryActivity.class);
        activitys.put("hr.salary.manage", SalarySheetActivity.class);
        activitys.put("hr.roster", RosterActivity.class);
        activitys.put("hr.salary", SalaryManagerActivity.class);
        activitys.put("hr.recruit", RecruitmentMainActivity.class);
        activitys.put("hr.recruit.interview", InterviewScheduleListActivity.class);
        activitys.put("hr.recruit.candidate", CandidateListActivity.class);
        activitys.put("hr.recruit.candidate.detail", CandidateDetailsActivity.class);
        activitys.put("hr.recruit.position", PositionListActivity.class);
        activitys.put("hr.recruit.resume", ResumeListActivity.class);
        activitys.put("hr.recruit.resume.detail", ResumeDetailActivity.class);
        // hr.recruit.data opens the generic WebViewActivity, and the page it is given comes from
        // the url extra that putRecruitExtras reads from the login user's config.
        activitys.put("hr.recruit.data", WebViewActivity.class);
        activitys.put("hr.exam", ExamMainActivity.class);
        activitys.put("hr.exam.my_exam", ExamUserListActivity.class);
        activitys.put("hr.exam.exam_add", ExamListActivity.class);
        //crm
        activitys.put("crm.customer", CRMCustomerList4NormalActivity.class);
        activitys.put("crm.business", BizChanceListActivity.class);
        activitys.put("crm.opensea_customer", CRMCustomerList4SeaActivity.class);
        activitys.put("crm.contact", ContactListActivity.class);
        activitys.put("crm.nearly_customer", CRMCustomerMapViewActivity.class);
        activitys.put("crm.order", OrderListActivity.class);
        activitys.put("crm.activity", ActiveListActivity.class);
        activitys.put("crm.white_customer", WhiteListActivity.class);
        activitys.put("crm.product", CRMProductListNormalActivity.class);
        activitys.put("crm.distinct", DistinctToolActivity.class);
        activitys.put("crm.recycle", RecycleBinListActivity.class);
        // crm.total, service.total and drp.total each open a search activity imported from the
        // datacenter package, not one from their own module.
        activitys.put("crm.total", CRMSalesSearchActivity.class);
        activitys.put("crm.weimao", KittyMainActivity.class);
        activitys.put("crm.sale_fee",FeeListActivity.class);
        //service
        activitys.put("service.customer", ServiceCustomerList4NormalActivity.class);
        activitys.put("service.opensea_customer", ServiceCustomerList4SeaActivity.class);
        activitys.put("service.order", ServiceMineOrderListActivity.class);
        activitys.put("service.contact", ServiceContactListActivity.class);
        activitys.put("service.activity", ServiceActiveListActivity.class);
        activitys.put("service.recycle", ServiceRecycleBinListActivity.class);
        activitys.put("service.white_customer", ServiceWhiteListActivity.class);
        activitys.put("service.total", CRMServiceSearchActivity.class);
        activitys.put("service.nearly_customer", ServiceCustomerMapViewActivity.class);
        //drp
        activitys.put("drp.sales", DRPSalesReturnActivity.class);
        activitys.put("drp.purchase", DRPPurchaseReturnActivity.class);
        activitys.put("drp.receive_pay", DRPPaymentActivity.class);
        activitys.put("drp.inventory", DRPInventoryActivity.class);
        activitys.put("drp.product", DRPProductListNormalActivity.class);
        activitys.put("drp.customer", DRPCustomerListActivity.class);
        activitys.put("drp.supplier", DRPSupplierActivity.class);
        activitys.put("drp.search", DRPRecordListActivity.class);
        activitys.put("drp.total", DRPAdvanceSearchActivity.class);
        //datecenter
        activitys.put("datecenter.im", DataCenterWebViewActivity.class);
        activitys.put("datecenter.report", DataCenterWebViewActivity.class);
        activitys.put("datecenter.task", DataCenterWebViewActivity.class);
        activitys.put("datecenter.approve", DataCenterWebViewActivity.class);
        activitys.put("datecenter.attendance", DataCenterWebViewActivity.class);
        activitys.put("datecenter.team", DataCenterWebViewActivity.class);
        //manage_staff
        activitys.put("manage_staff.perfect", ExcellentEmployeeActivity.class);
        activitys.put("manage_staff.leave", ResigningEmployeeActivity.class);
        activitys.put("manage_staff.team", TeamQuantityActivity.class);
        activitys.put("manage_staff.department", OrgQuantityActivity.class);
        activitys.put("manage_staff.invite", RecruitActivity.class);
        activitys.put("manage_staff.company", CompanyInternalActivity.class);
        activitys.put("manage_staff.offduty", BizWorkRestActivity.class);
        activitys.put("manage_staff.whistle", BizShaoziActivity.class);
        //card
        activitys.put("card.sales", SalesStaffActivity.class);
        activitys.put("card.user", CardWCListActivity.class);
        activitys.put("card.businesscard", PermissionMyCardActivity.class);
        activitys.put("card.message", PermissionCardMessageSettingActivity.class);
        activitys.put("card.myproduct", PermissionCardMyProductMainActivity.class);
        // card.official shares WebViewActivity with hr.recruit.data, and the two are distinguished
        // by their url extras. card.official's url comes from getData_url_card_website.
        activitys.put("card.official", WebViewActivity.class);
        activitys.put("card.product", CardProductNormalActivity.class);
        activitys.put("card.statistics", CardDataWebViewActivity.class);
        return activitys;
    }

    /**
     * Returns a new map from stage key to a map of named extra values. Keys without extras, such
     * as "task.sub_task", have no entry, so a lookup returns null, not an empty map. Each call
     * reads the logged-in user through UserManager and chains getLoginUser().getOther_config()
     * with no null checks. A missing login user or config therefore throws a NullPointerException,
     * and no map is returned.
     */
    public static Map<String, Map<String, Object>> buildStageExtras() {
        Map<String, Map<String, Object>> extra = new HashMap<>();
        fillExtras(extra);
        return extra;
    }

    /**
     * Each helper writes keys that no other helper writes, so the call order does not change the
     * resulting map. The order only decides which UserManager read runs first if one of them
     * throws.
     */
    private static void fillExtras(Map<String, Map<String, Object>> extra) {
        putUserTraceExtras(extra);
        putApproveExtras(extra);
        putTaskExtras(extra);
        putRecruitExtras(extra);
        putCrmExtras(extra);
        putDatecenterExtras(extra);
        putCardExtras(extra);
    }

    private static void putUserTraceExtras(Map<String, Map<String, Object>> extra) {
        // The id is captured when the map is built, so a map kept across a change of user still
        // holds the earlier user's id.
        Long useId = UserManager.getInstance().getUserId();
        Map<String, Object> stageMap = new HashMap<>();
        stageMap.put("USER_ID", useId);
        // The top-level key "user_trace" matches the bare route to TrackOutworkActivity. It is the
        // only bare key that receives extras.
        extra.put("user_trace", stageMap);
    }

    private static void putApproveExtras(Map<String, Map<String, Object>> extra) {
        Map<String, Object> stageMap = new HashMap<>();
        // Each approve key gets its own new inner map. If the three keys shared one instance, they
        // would all see the last sourceType written. The ints are autoboxed, so readers get
        // Integer values.
        stageMap.put("sourceType", 1);
        extra.put("approve.approved", stageMap);

        Map<String, Object> stageMap2 = new HashMap<>();
        stageMap2.put("sourceType", 0);
        extra.put("approve.my_approve", stageMap2);

        Map<String, Object> stageMap3 = new HashMap<>();
        stageMap3.put("sourceType", 2);
        extra.put("approve.cc_approve", stageMap3);
    }

    private static void putTaskExtras(Map<String, Map<String, Object>> extra) {
        Map<String, Object> stageMap = new HashMap<>();
        // Each task key gets its own inner map holding an autoboxed Integer type. task.add_task
        // and task.sub_task receive no extras at all.
        stageMap.put("type", 4);
        extra.put("task.owner_task", stageMap);

        Map<String, Object> stageMap2 = new HashMap<>();
        stageMap2.put("type", 1);
        extra.put("task.actor_task", stageMap2);

        Map<String, Object> stageMap3 = new HashMap<>();
        stageMap3.put("type", 2);
        extra.put("task.depute_task", stageMap3);

        Map<String, Object> stageMap4 = new HashMap<>();
        stageMap4.put("type", 3);
        extra.put("task.follow_task", stageMap4);
    }

    private static void putRecruitExtras(Map<String, Map<String, Object>> extra) {
        Map<String, Object> stageMap = new HashMap<>();
        // The Boolean false under isCheckState applies only to hr.recruit.position. Apart from
        // hr.recruit.data, the other recruit keys receive no extras.
        stageMap.put("isCheckState", false);
        extra.put("hr.recruit.position", stageMap);

        Map<String, Object> stageMap2 = new HashMap<>();
        // The recruit data URL is read from the login user's other_config each time the extras are
        // built, so it reflects whichever user is logged in at that moment.
        stageMap2.put("url", UserManager.getInstance().getLoginUser().getOther_config().getData_url_recruit());
        extra.put("hr.recruit.data", stageMap2);
    }

    private static void putCrmExtras(Map<String, Map<String, Object>> extra) {
        Map<String, Object> stageMap = new HashMap<>();
        // type_from 1 applies only to crm.product. drp.product opens a different product list
        // activity and gets no extras.
        stageMap.put("type_from", 1);
        extra.put("crm.product", stageMap);
    }

    private static void putDatecenterExtras(Map<String, Map<String, Object>> extra) {
        Map<String, Object> stageMap = new HashMap<>();
        // Each datecenter map pairs a path string beginning with "/" that mirrors its key's suffix
        // with an int view id from R.id. A new entry needs both values and a matching key in
        // getRouteActivities.
        stageMap.put("url", "/im");
        stageMap.put("clickId", R.id.rl_data_im);
        extra.put("datecenter.im", stageMap);

        Map<String, Object> stageMap2 = new HashMap<>();
        stageMap2.put("url", "/report");
        stageMap2.put("clickId", R.id.rl_data_report);
        extra.put("datecenter.report", stageMap2);

        Map<String, Object> stageMap3 = new HashMap<>();
        stageMap3.put("url", "/task");
        stageMap3.put("clickId", R.id.rl_data_task);
        extra.put("datecenter.task", stageMap3);

        Map<String, Object> stageMap4 = new HashMap<>();
        stageMap4.put("url", "/approve");
        stageMap4.put("clickId", R.id.rl_data_approve);
        extra.put("datecenter.approve", stageMap4);

        Map<String, Object> stageMap5 = new HashMap<>();
        stageMap5.put("url", "/attendance");
        stageMap5.put("clickId", R.id.rl_data_attendance);
        extra.put("datecenter.attendance", stageMap5);

        Map<String, Object> stageMap6 = new HashMap<>();
        stageMap6.put("url", "/team");
        stageMap6.put("clickId", R.id.rl_data_team);
        extra.put("datecenter.team", stageMap6);
    }

    private static void putCardExtras(Map<String, Map<String, Object>> extra) {
        Map<String, Object> stageMap = new HashMap<>();
        // Like the recruit URL, this value is read from other_config at build time and stored
        // under the same "url" name, even though it comes from a different config getter.
        stageMap.put("url", UserManager.getInstance().getLoginUser().getOther_config().getData_url_card_website());
        extra.put("card.official", stageMap);
    }
}
