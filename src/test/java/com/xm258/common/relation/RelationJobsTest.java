package com.xm258.common.relation;

import static com.xm258.JobTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.workspace.oa.controller.activity.ShenPiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The relation picker (a record's "关联"): each of its rows opens the module's list as a picker that
 * hands the chosen record back to it (the picker's class name goes with it).
 */
@RunWith(RobolectricTestRunner.class)
public class RelationJobsTest {

    @Before
    public void login() {
        JobTestSupport.login();
    }

    @After
    public void logout() {
        JobTestSupport.logout();
    }

    @Test
    public void theApprovalRowOpensTheApprovalsAsAPickerForIt() {
        AddRelationActivity relation = open(AddRelationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddRelationActivity.class).putExtra("isActor", false).putExtra("isShowBottom", true));
        relation.findViewById(R.id.rl_relate_approve).performClick();
        Intent started = shadowOf(relation).getNextStartedActivity();
        assertEquals(ShenPiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AddRelationActivity.class.getName(), started.getStringExtra("className"));
    }
}
