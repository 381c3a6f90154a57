package com.xm258.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm258.R;
import com.xm258.form.controller.activity.DetailsFormActivity;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.model.FormFieldModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailsFormActivityTest {

    @Test
    public void rowsShowAddAndGoBackOnSave() {
        FormResultCallActivity host = Robolectric.buildActivity(FormResultCallActivity.class).setup().get();
        ArrayList<FormFieldModel> fields = new ArrayList<>();
        fields.add(new FormFieldModel("名称", "name", "text"));
        fields.add(new FormFieldModel("数量", "qty", "number"));
        List<List<Map<String, Object>>> saved = new ArrayList<>();
        DetailsFormActivity.intentForDetail(host, "明细", fields, "[{\"name\":\"螺丝\",\"qty\":\"3\"}]",
                true, false, null, saved::add);
        Intent started = shadowOf(host).getNextStartedActivity();
        DetailsFormActivity activity = Robolectric.buildActivity(DetailsFormActivity.class, started).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // One form a row, then the spacer.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_btn).getVisibility());

        activity.findViewById(R.id.tv_add_detail_title).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();

        activity.getCustomItemsView().getChildAt(0).performClick();
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).size());
        assertEquals("螺丝", saved.get(0).get(0).get("name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShownDetailCannotBeChanged() {
        FormResultCallActivity host = Robolectric.buildActivity(FormResultCallActivity.class).setup().get();
        ArrayList<FormFieldModel> fields = new ArrayList<>();
        fields.add(new FormFieldModel("名称", "name", "text"));
        DetailsFormActivity.intentForItemDetail(host, "明细1", fields, "[{\"name\":\"螺丝\"}]", false);
        Intent started = shadowOf(host).getNextStartedActivity();
        DetailsFormActivity activity = Robolectric.buildActivity(DetailsFormActivity.class, started).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.ly_btn).getVisibility());
        assertEquals(0, activity.getCustomItemsView().getChildCount());
    }
}
