package com.xm258.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.xm258.R;
import com.xm258.form.controller.activity.FormRemindAddActivity;
import com.xm258.form.model.FormRemind;
import com.xm258.form.model.FormRemindUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormRemindAddActivityTest {

    private final List<FormRemind> reminds = new ArrayList<>();

    private FormRemindAddActivity open() {
        return start().get();
    }

    private ActivityController<FormRemindAddActivity> start() {
        FormRemind remind = new FormRemind();
        remind.setTotalUids(new ArrayList<>(Arrays.asList(1L, 2L, 3L)));
        remind.setRemind_uids(new ArrayList<>(Arrays.asList(2L)));
        remind.setRemind_content("周会");
        FormRemindAddActivity.setRemindListener((made, activity) -> reminds.add(made));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormRemindAddActivity.class)
                .putExtra(FormRemindAddActivity.REMIND, remind);
        return Robolectric.buildActivity(FormRemindAddActivity.class, intent).setup();
    }

    @Test
    public void doneHandsOnTheNotifiedPeopleWithTheContentAndTime() {
        long before = System.currentTimeMillis();
        FormRemindAddActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.form_recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());

        activity.getCustomItemsView().getChildAt(0).performClick();

        assertEquals(1, reminds.size());
        FormRemind made = reminds.get(0);
        assertEquals(Arrays.asList(2L), made.getRemind_uids());
        assertEquals(Arrays.asList(1L, 2L, 3L), made.getTotalUids());
        assertEquals("周会", made.getRemind_content());
        assertNotNull(made.getRemind_rule());
        // With no start time given, the remind starts half an hour from now.
        assertTrue(made.getRemind_start_time() >= before + 30 * 60 * 1000L);
    }

    @Test
    public void doneStillHandsOnTheRemindAfterTheScreenIsRecreated() {
        FormRemindAddActivity activity = start().recreate().get();

        activity.getCustomItemsView().getChildAt(0).performClick();

        assertEquals(1, reminds.size());
        assertEquals(Arrays.asList(2L), reminds.get(0).getRemind_uids());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nobodyToNotifyIsRefused() {
        FormRemindAddActivity activity = open();
        List<FormRemindUserModel> users = (List<FormRemindUserModel>)
                activity.getFormFragment().valueForIdentifier("remind_user");
        for (FormRemindUserModel user : users) {
            user.setNotify(false);
        }

        activity.getCustomItemsView().getChildAt(0).performClick();

        assertEquals(0, reminds.size());
        assertEquals("请选择提醒人员", ShadowToast.getTextOfLatestToast());
    }
}
