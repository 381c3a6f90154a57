package com.xm258.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.activity.FormRadioSearchActivity;
import com.xm258.form.model.FormRadioFieldModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FormRadioSearchActivityTest {

    private static View rowAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchNarrowsTheOptionsAndTheTappedOneGoesBack() {
        ArrayList<FormRadioFieldModel> options = new ArrayList<>();
        String[] cities = {"北京", "上海", "广州", "深圳", "杭州", "南京", "苏州", "成都", "重庆", "武汉", "西安", "州府"};
        for (int i = 0; i < cities.length; i++) {
            options.add(new FormRadioFieldModel(String.valueOf(i + 1), cities[i]));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormRadioSearchActivity.class)
                .putExtra(FormRadioSearchActivity.ORIGIN_LIST, options)
                .putExtra(FormRadioSearchActivity.SELECTED_ID, 4);
        FormRadioSearchActivity activity = Robolectric.buildActivity(FormRadioSearchActivity.class, intent).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view_radio);
        assertEquals(12, list.getAdapter().getItemCount());
        // The preselected option shows its mark.
        assertEquals(View.VISIBLE, rowAt(list, 3).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, rowAt(list, 0).findViewById(R.id.iv_select).getVisibility());

        ((EditText) activity.findViewById(R.id.view_search)).setText(" 州 ");
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("广州", ((TextView) rowAt(list, 0).findViewById(R.id.tv_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.view_search)).setText("  ");
        assertEquals(12, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.view_search)).setText("杭");
        rowAt(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FormRadioFieldModel picked = (FormRadioFieldModel) shadowOf(activity).getResultIntent()
                .getSerializableExtra(FormRadioSearchActivity.RESULT_MODEL);
        assertEquals("5", picked.mItemId);
        assertEquals("杭州", picked.mTitle);
        assertTrue(activity.isFinishing());
    }
}
