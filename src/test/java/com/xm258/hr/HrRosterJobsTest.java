package com.xm258.hr;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.next;
import static com.xm258.JobTestSupport.open;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.hr.HrRecruitJobsTest.formField;
import static com.xm258.hr.HrRecruitJobsTest.grant;
import static com.xm258.hr.HrRecruitJobsTest.store;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.xm258.JobTestSupport;
import com.xm258.customstage.config.CustomStageRoutes;
import com.xm258.hr.controller.activity.RosterActivity;
import com.xm258.hr.controller.activity.RosterMemberActivity;
import com.xm258.hr.model.HRDataManager;
import com.xm258.permission.data.PermissionDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServers;

/**
 * The roster of HR (route hr.roster): the members that the server's roster increment brings, a
 * member's page, and a new member sent from the roster form (11).
 */
@RunWith(RobolectricTestRunner.class)
public class HrRosterJobsTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.login();
        grant(7005, 7006, 7009);
        formField(91101, 11, "username", "姓名");
    }

    @After
    public void tearDown() {
        PermissionDataManager.clearInstance();
        HRDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** The deepest clickable view that holds a text view showing the text. */
    private static View clickableShowing(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.hasOnClickListeners() && shows(view, text) ? view : null;
    }

    @Test
    public void rosterRouteListsTheMembersAndOpensOne() throws Exception {
        store("/roster", "{\"username\":\"蒋一鸣\",\"pinyin\":\"jiangyiming\",\"header_letters\":\"jym\",\"first_letter\":\"J\","
                + "\"is_delete\":0,\"uid\":0,\"mobile\":\"13600000000\",\"email\":\"jym@example.com\",\"form_id\":11}");
        assertEquals(RosterActivity.class, CustomStageRoutes.getRouteActivities().get("hr.roster"));
        RosterActivity roster = open(RosterActivity.class, new Intent());
        AtomicReference<View> row = new AtomicReference<>();
        await("the member", () -> {
            row.set(clickableShowing(roster.getWindow().getDecorView(), "蒋一鸣"));
            return row.get() != null;
        });
        row.get().performClick();
        RosterMemberActivity member = next(roster, RosterMemberActivity.class);
        await("the member's page", () -> shows(member, "蒋一鸣"));
    }

    @Test
    public void newMemberIsSentFromTheRosterForm() {
        RosterActivity roster = open(RosterActivity.class, new Intent());
        roster.getCustomItemsView().getChildAt(0).performClick();
        RosterMemberActivity add = next(roster, RosterMemberActivity.class);
        await("the form", () -> shows(add, "姓名"));
        int before = StubServers.http().received("/hr/roster").size();
        for (android.support.v4.app.Fragment fragment : add.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.xm258.form.controller.fragment.FormFragment) {
                ((com.xm258.form.controller.fragment.FormFragment) fragment).saveValueForIdentifier("沈新", "username");
            }
        }
        add.getCustomItemsView().getChildAt(0).performClick();
        await("sent", () -> StubServers.http().received("/hr/roster").size() > before);
        List<JsonObject> sent = StubServers.http().received("/hr/roster");
        assertEquals("沈新", sent.get(sent.size() - 1).get("username").getAsString());
    }
}
