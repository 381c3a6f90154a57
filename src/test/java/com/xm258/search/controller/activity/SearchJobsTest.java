package com.xm258.search.controller.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ListView;

import com.xm258.JobTestSupport;
import com.xm258.Main2Activity;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.im2.IMModel;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.user.UserManager;
import com.xm258.R;
import com.xm258.user.model.database.entity.DBUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServers;

/**
 * The global search and its "more results": the colleagues whose name holds the searched word, from the
 * company's users that the user sync keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    private ActivityController<Main2Activity> main;

    @After
    public void logout() {
        if (main != null) {
            // the search closes before the main screen does (also when the test failed)
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
                shadowOf(Looper.getMainLooper()).idle();
            }
            main.pause().stop().destroy();
        }
        IMModel.destroy();
        JobTestSupport.logout();
    }

    @Test
    public void moreResultsListTheColleaguesWhoseNameHoldsTheWord() {
        JobTestSupport.syncUsers();
        WatchMoreActivity.launch(RuntimeEnvironment.getApplication(), "admin", 1, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WatchMoreActivity more = open(WatchMoreActivity.class, started);
        ListView list = (ListView) more.findViewById(R.id.lv_watchmore);
        await("the colleague", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        boolean found = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            found |= row instanceof DBUserInfo && "admin".equals(((DBUserInfo) row).getUsername());
        }
        assertEquals(true, found);
    }

    /** "More groups" of the search: a group of the user is listed by its name and its member count. */
    @Test
    public void moreGroupsShowTheGroupWithItsMemberCount() {
        String me = String.valueOf(UserManager.getInstance().getUserId());
        IMModel.getInstance().refreshConnection();
        await("IM login", () -> StubServers.im().onlineUsers().contains(me));
        IMGroupManager.getInstance().createGroup(Collections.singletonList(me), "报价小组");
        await("the group", () -> !IMGroupManager.getInstance().searchGroupKeyWithCount("报价小组", 0).isEmpty());
        WatchMoreActivity.launch(RuntimeEnvironment.getApplication(), "报价小组", 2, null);
        WatchMoreActivity more = open(WatchMoreActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ListView list = (ListView) more.findViewById(R.id.lv_watchmore);
        await("the group row", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        JobTestSupport.layout(list);
        assertEquals(true, JobTestSupport.shows(list, "报价小组(1人)"));
    }

    /**
     * The global search that the conversation list opens: more colleagues than it lists hold the word,
     * so it offers 查看更多联系人, which lists them all.
     */
    @Test
    public void theSearchDialogOffersMoreColleaguesByItsWord() throws Exception {
        for (int i = 1; i <= 4; i++) {
            JobTestSupport.post(UserManager.getInstance().getHttpApi() + "/Department/User", "{\"id\":" + (3000 + i)
                    + ",\"username\":\"销售" + i + "\",\"pinyin\":\"xiaoshou\",\"is_leader\":0,\"is_delete\":0}");
        }
        JobTestSupport.syncUsers();
        main = Robolectric.buildActivity(Main2Activity.class).setup();
        TabHost tabs = (TabHost) main.get().findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(TabHostOptions.TAB_MESSAGE.getName());
        shadowOf(Looper.getMainLooper()).idle();
        ((View) main.get().findViewById(R.id.rl_no_net).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.session_search)).setText("销售");
        View more = dialog.findViewById(R.id.tv_chakanlianxiren);
        await("the more link", more::isShown);
        JobTestSupport.clickableWithText(dialog, "查看更多联系人").performClick();
        WatchMoreActivity all = JobTestSupport.next(main.get(), WatchMoreActivity.class);
        ListView list = (ListView) all.findViewById(R.id.lv_watchmore);
        // the screen searches once: wait for its answer, then count it
        await("the colleagues", () -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
    }
}
