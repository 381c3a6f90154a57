package com.xm258.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.xm258.R;
import com.xm258.form.controller.activity.FormActivity;
import com.xm258.form.controller.fragment.FormFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {

    @Test
    public void showsItsFormAndBackLeaves() {
        FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        FormFragment form = activity.getFormFragment();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.form_recycler_view);
        assertTrue(list == form.mRecyclerView);
        assertEquals(0, list.getAdapter().getItemCount());

        // What is typed is kept under the field's identifier until it is cleared.
        form.saveValueForIdentifier("张三", "name");
        assertEquals("张三", form.valueForIdentifier("name"));
        form.saveValueForIdentifier(null, "name");
        assertFalse(form.fetchOriginCurrentValues().containsKey("name"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
