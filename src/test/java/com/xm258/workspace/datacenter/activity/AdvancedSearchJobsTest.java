package com.xm258.workspace.datacenter.activity;

import static com.xm258.JobTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.workspace.datacenter.model.bean.ItemBean;
import com.xm258.workspace.datacenter.model.request.StatisticsRequestModel;
import com.xm258.JobTestSupport;
import com.xm258.workspace.utils.ApiPrefixProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The report advanced search as the data centre's "报表" button opens it: its fields come from the
 * stand-in server, and completing it opens the data sheet with the chosen request.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSearchJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
    }

    @Test
    public void reportSearchOpensTheSheetWithTheCheckedChoices() throws Exception {
        JobTestSupport.post(ApiPrefixProvider.getApiPrefix() + "/Data/fields", "{\"key\":\"report_num\",\"name\":\"汇报数\",\"module\":\"report\"}");

        ReportAdvancedSearchActivity search = Robolectric.buildActivity(ReportAdvancedSearchActivity.class).setup().get();
        await("fields loaded", () -> search.sections.get(1).size() == 1);
        assertEquals("汇报数", search.sections.get(1).get(0).getValue());

        // with no object chosen the sheet does not open
        search.findViewById(R.id.bt_complete).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());

        search.sections.get(0).add(new ItemBean("7", "张三", true));
        search.findViewById(R.id.bt_complete).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(DataSheetActivity.class.getName(), next.getComponent().getClassName());
        StatisticsRequestModel request = (StatisticsRequestModel) next.getSerializableExtra("data");
        assertEquals("report", request.getModule());
        assertEquals("7", request.getIds());
        assertEquals("report_num", request.getIndexFields());
        assertEquals(3, request.getTimeType());
    }

    @Test
    public void dataCentreRowOpensItsPageWhoseSheetButtonOpensItsSearch() {
        DataCenterMainActivity main = Robolectric.buildActivity(DataCenterMainActivity.class).setup().get();
        main.findViewById(R.id.rl_data_task).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(DataCenterWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/task", page.getStringExtra("url"));

        DataCenterWebViewActivity web = Robolectric.buildActivity(DataCenterWebViewActivity.class, page).setup().get();
        withText(web.getWindow().getDecorView(), "报表").performClick();
        Intent search = shadowOf(web).getNextStartedActivity();
        assertEquals(TaskAdvancedSearchActivity.class.getName(), search.getComponent().getClassName());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
