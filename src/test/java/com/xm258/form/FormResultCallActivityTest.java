package com.xm258.form;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xm258.form.controller.activity.FormRadioSearchActivity;
import com.xm258.form.controller.activity.FormResultCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormResultCallActivityTest {

    @Test
    public void resultReachesTheListenerOfItsCodesOnce() {
        FormResultCallActivity activity = Robolectric.buildActivity(FormResultCallActivity.class).setup().get();
        List<String> got = new ArrayList<>();
        activity.addResultForCode(1001, Activity.RESULT_OK, data -> got.add(data.getStringExtra("pick")));

        activity.startActivityForResult(new Intent(activity, FormRadioSearchActivity.class), 1001);
        Intent request = shadowOf(activity).getNextStartedActivity();

        // A cancelled result has other codes: the listener waits.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, new Intent().putExtra("pick", "none"));
        assertEquals(0, got.size());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("pick", "7"));
        assertEquals(1, got.size());
        assertEquals("7", got.get(0));

        // One-shot: a second result for the same codes finds no listener.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("pick", "8"));
        assertEquals(1, got.size());
    }
}
