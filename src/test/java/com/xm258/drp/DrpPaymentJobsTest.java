package com.xm258.drp;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.drp.DrpScreens.clickText;
import static com.xm258.drp.DrpScreens.containing;
import static com.xm258.drp.DrpScreens.grant;
import static com.xm258.drp.DrpScreens.listShows;
import static com.xm258.drp.DrpScreens.openRoute;
import static com.xm258.drp.DrpScreens.started;
import static com.xm258.drp.DrpScreens.withText;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.drp.common.DrpHostUrl;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.ui.activity.payment.DRPBalanceActivity;
import com.xm258.drp.controller.ui.activity.payment.DRPPaymentActivity;
import com.xm258.drp.controller.ui.activity.payment.DRPPaymentDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesDetailActivity;
import com.xm258.permission.data.PermissionDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The money screens: the "drp.receive_pay" stage route lists the bills still to be received, the
 * chosen ones are settled on the balance screen, and a payment of a bill opens its detail from the
 * bill's payments.
 */
@RunWith(RobolectricTestRunner.class)
public class DrpPaymentJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        PermissionDataManager.clearInstance();
        JobTestSupport.logout();
    }

    @Test
    public void theReceivablesAreSettledOnTheBalanceScreen() throws Exception {
        String order = DrpOrderJobsTest.sale("清风商贸", 88);
        grant(7130, 7132);
        DRPPaymentActivity receivables = (DRPPaymentActivity) openRoute("drp.receive_pay");
        await("bill listed", () -> listShows(receivables, order));
        View row = containing(receivables.findViewById(R.id.recyclerView), order);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.select_icon).performClick();
        receivables.findViewById(R.id.result).performClick();
        DRPBalanceActivity balance = JobTestSupport.next(receivables, DRPBalanceActivity.class);
        assertTrue(shows(balance, "88"));
        balance.findViewById(R.id.balance).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        await("bill settled", () -> DrpScreens.sent("/payment").toString().contains("\"relation_id\":" + DrpOrderJobsTest.idOf(order)));
        await("balance closes", balance::isFinishing);
    }

    @Test
    public void aPaymentOfABillOpensItsDetail() throws Exception {
        String order = DrpOrderJobsTest.sale("明月商贸", 66);
        JobTestSupport.post(DrpHostUrl.getDrpUrl() + "/payment", "{\"pay_type\":1,\"pay_way\":1,\"total_payed_amount\":66,"
                + "\"comment\":\"月底结清\",\"order_list\":[{\"relation_id\":" + DrpOrderJobsTest.idOf(order) + ",\"relation_type\":3}]}");
        DrpUtils.openDetailActivity(RuntimeEnvironment.getApplication(), 3, DrpOrderJobsTest.idOf(order));
        DRPSalesDetailActivity detail = started(DRPSalesDetailActivity.class);
        clickText(detail, "月底结清");
        DRPPaymentDetailActivity payment = JobTestSupport.next(detail, DRPPaymentDetailActivity.class);
        await("payment detail shows the bill", () -> shows(payment, order));
    }
}
