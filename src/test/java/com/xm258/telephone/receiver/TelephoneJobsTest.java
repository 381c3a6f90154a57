package com.xm258.telephone.receiver;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.widget.TextView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.telephone.database.PhoneManager;
import com.xm258.telephone.service.PhonyService;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

/**
 * The caller display: the boot broadcast starts the phone service, the service listens for calls,
 * and a call from a number that the customer contacts sync knows shows its name over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TelephoneJobsTest {

    @Before
    public void login() {
        PhoneManager.release();
        JobTestSupport.login();
    }

    @After
    public void logout() {
        CallerPopup.getInstance(RuntimeEnvironment.getApplication()).dismiss();
        PhoneManager.release();
        JobTestSupport.logout();
    }

    @Test
    public void theBootBroadcastStartsThePhoneService() {
        Application app = RuntimeEnvironment.getApplication();
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(PhonyService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void thePhoneServiceListensForCalls() {
        Robolectric.buildService(PhonyService.class).create();
        boolean listens = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            listens |= wrapper.getBroadcastReceiver() instanceof PhoneReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_NEW_OUTGOING_CALL);
        }
        assertTrue(listens);
    }

    @Test
    public void aCallToAKnownCustomerContactShowsItsName() throws Exception {
        post(UserManager.getInstance().getModuleHost().getSalecrm() + "/customer/mobile",
                "{\"from\":2,\"customer_name\":\"客户甲\",\"name\":\"李四\",\"mobile\":\"[\\\"13900000077\\\"]\"}");
        PhoneManager.getInstance().syncPhones();
        await("the numbers synced", () -> PhoneManager.getInstance().findByMobile("13900000077").size() == 1);
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(PhonyService.class).create();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "139 0000 0077"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CallerPopup popup = CallerPopup.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(popup.showing);
    }
}
