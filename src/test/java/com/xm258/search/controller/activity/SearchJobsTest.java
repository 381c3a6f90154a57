package com.xm258.search.controller.activity;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.user.model.database.entity.DBUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "More results" of the global search: the colleagues whose name holds the searched word, from the
 * company's users that the user sync keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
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
}
