package com.xm258.workspace.report;

import static com.xm258.workspace.report.ReportTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.user.UserManager;
import com.xm258.workspace.report.controller.activity.MyReportActivity;
import com.xm258.workspace.report.controller.activity.OtherReportSendMeActivity;
import com.xm258.workspace.report.controller.activity.PenddingReportActivity;
import com.xm258.workspace.report.controller.activity.ReportMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The work-report screens as the report route opens them, over the report database.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    private long me;

    @Before
    public void login() {
        ReportTestSupport.login();
        me = UserManager.getInstance().getUserId();
    }

    @Test
    public void myReportsRowOpensTheUsersOwnReports() {
        long now = System.currentTimeMillis() - 3600000L;
        ReportTestSupport.report(1, me, 1, 1, 0, now);
        ReportTestSupport.report(2, me + 1, 1, 1, 1, now);

        ReportMainActivity main = Robolectric.buildActivity(ReportMainActivity.class).setup().get();
        main.findViewById(R.id.rl_report_my).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyReportActivity.class.getName(), next.getComponent().getClassName());

        MyReportActivity mine = Robolectric.buildActivity(MyReportActivity.class, next).setup().get();
        ExpandableListView list = (ExpandableListView) mine.findViewById(R.id.animatedExpand);
        await("my report listed", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void sentToMeListsOnlyOthersReportsAndFiltersByType() {
        long now = System.currentTimeMillis() - 3600000L;
        ReportTestSupport.report(11, me + 1, 1, 1, 1, now);
        ReportTestSupport.report(12, me + 2, 2, 1, 1, now - 60000L);
        ReportTestSupport.report(13, me, 1, 1, 0, now);

        ReportMainActivity main = Robolectric.buildActivity(ReportMainActivity.class).setup().get();
        main.findViewById(R.id.rl_report_send_me).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherReportSendMeActivity.class.getName(), next.getComponent().getClassName());

        OtherReportSendMeActivity sent = Robolectric.buildActivity(OtherReportSendMeActivity.class, next).setup().get();
        ExpandableListView list = (ExpandableListView) sent.findViewById(R.id.animatedExpand);
        await("two reports sent to me", () -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);
    }

    @Test
    public void writeRowListsOnlyMyReportsStillOpenForWriting() {
        long now = System.currentTimeMillis();
        // open: started an hour ago, may be written for another hour
        ReportTestSupport.report(21, me, 1, 3, 0, now - 3600000L);
        // closed: its writing time ended yesterday
        ReportTestSupport.report(22, me, 1, 3, 0, now - 2 * 86400000L);
        // already handed in
        ReportTestSupport.report(23, me, 2, 1, 0, now - 3600000L);

        ReportMainActivity main = Robolectric.buildActivity(ReportMainActivity.class).setup().get();
        main.findViewById(R.id.rl_report_create).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PenddingReportActivity.class.getName(), next.getComponent().getClassName());

        PenddingReportActivity pending = Robolectric.buildActivity(PenddingReportActivity.class, next).setup().get();
        ListView list = (ListView) pending.findViewById(R.id.lv_report_pending);
        await("the open report listed", () -> list.getAdapter().getCount() == 1);
    }
}
