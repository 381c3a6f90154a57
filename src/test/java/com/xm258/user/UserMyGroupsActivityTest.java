package com.xm258.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.user.controller.activity.UserMyGroupsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The my-groups screen (nothing in the app opens it yet): its layout sits in the bar screen's content,
 * under the title it is opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMyGroupsActivityTest {

    @Test
    public void showsItsLayoutUnderTheTitleItIsOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMyGroupsActivity.class)
                .putExtra(BasicBarActivity.sIntentTitleKey, "我的群组");
        UserMyGroupsActivity activity = Robolectric.buildActivity(UserMyGroupsActivity.class, intent).setup().get();
        assertEquals("我的群组", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.fragment_container);
        assertEquals(1, container.getChildCount());
    }
}
