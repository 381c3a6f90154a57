package com.xm258.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;


import com.xm258.user.controller.activity.UserMyGroupsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The my-groups screen: nothing in the app opens it yet; it shows its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMyGroupsActivityTest {

    @Test
    public void opensWithItsLayout() {
        UserMyGroupsActivity activity = Robolectric.buildActivity(UserMyGroupsActivity.class).setup().get();
        assertNotNull(activity.findViewById(android.R.id.content));
        assertFalse(activity.isFinishing());
    }
}
