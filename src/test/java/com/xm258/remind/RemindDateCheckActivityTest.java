package com.xm258.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.remind.controller.activity.RemindDateCheckActivity;
import com.xm258.remind.model.bean.RemindDateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindDateCheckActivityTest {

    private RemindDateCheckActivity open(boolean week) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindDateCheckActivity.class)
                .putExtra("title", "重复")
                .putExtra("isWeek", week);
        return Robolectric.buildActivity(RemindDateCheckActivity.class, intent).setup().get();
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @SuppressWarnings("unchecked")
    private static List<RemindDateBean> confirm(RemindDateCheckActivity activity) {
        activity.getCustomItemsView().getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (List<RemindDateBean>) shadowOf(activity).getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void weekdayTappedTwiceIsUncheckedAndOthersStayAsTheyWere() {
        RemindDateCheckActivity activity = open(true);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        assertEquals(7, list.getAdapter().getItemCount());
        tap(list, 2);
        tap(list, 6);
        tap(list, 6);
        List<RemindDateBean> days = confirm(activity);
        assertEquals(7, days.size());
        assertEquals("周三", days.get(2).getName());
        assertTrue(days.get(2).isCheck());
        assertFalse(days.get(6).isCheck());
        assertFalse(days.get(0).isCheck());
    }

    @Test
    public void monthShowsThirtyOneDaysNamedFromOne() {
        RemindDateCheckActivity activity = open(false);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        assertEquals(31, list.getAdapter().getItemCount());
        tap(list, 30);
        List<RemindDateBean> days = confirm(activity);
        assertEquals("31", days.get(30).getName());
        assertTrue(days.get(30).isCheck());
        TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals("1", first.getText().toString());
    }
}
