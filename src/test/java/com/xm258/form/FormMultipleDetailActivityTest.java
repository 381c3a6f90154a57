package com.xm258.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.xm258.R;
import com.xm258.form.controller.activity.FormMultipleDetailActivity;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.model.FormFieldModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormMultipleDetailActivityTest {

    @Test
    public void eachStageShowsItsOwnFieldsOrNothing() {
        FormResultCallActivity host = Robolectric.buildActivity(FormResultCallActivity.class).setup().get();
        ArrayList<List<FormFieldModel>> stages = new ArrayList<>();
        stages.add(new ArrayList<>(Arrays.asList(new FormFieldModel("预算", "budget", "text"))));
        stages.add(new ArrayList<>(Arrays.asList(new FormFieldModel("决策人", "boss", "text"))));
        FormMultipleDetailActivity.intentForMultipleItemDetail(host, "阶段条件",
                new ArrayList<>(Arrays.asList("初步接洽", "需求确认")), stages, "[{\"budget\":\"10万\"},{}]");
        Intent started = shadowOf(host).getNextStartedActivity();
        FormMultipleDetailActivity activity = Robolectric.buildActivity(FormMultipleDetailActivity.class, started).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("需求确认", activity.getSubtitleForPosition(1));
        assertEquals("budget", activity.getModelsForPosition(0).get(0).mFieldName);
        // A stage without values shows no fields.
        assertNull(activity.getModelsForPosition(1));
    }

    @Test
    public void theStagesShowAgainAfterTheScreenIsRecreated() {
        FormResultCallActivity host = Robolectric.buildActivity(FormResultCallActivity.class).setup().get();
        ArrayList<List<FormFieldModel>> stages = new ArrayList<>();
        stages.add(new ArrayList<>(Arrays.asList(new FormFieldModel("预算", "budget", "text"))));
        stages.add(new ArrayList<>(Arrays.asList(new FormFieldModel("决策人", "boss", "text"))));
        FormMultipleDetailActivity.intentForMultipleItemDetail(host, "阶段条件",
                new ArrayList<>(Arrays.asList("初步接洽", "需求确认")), stages, "[{\"budget\":\"10万\"},{}]");
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<FormMultipleDetailActivity> controller = Robolectric.buildActivity(FormMultipleDetailActivity.class, started).setup();

        // As on a rotation: the system makes the screen and its stage fragments anew.
        FormMultipleDetailActivity activity = controller.recreate().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("budget", activity.getModelsForPosition(0).get(0).mFieldName);
        assertNull(activity.getModelsForPosition(1));
    }
}
