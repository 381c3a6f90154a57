package com.xm258.drp;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.drp.DrpScreens.clickText;
import static com.xm258.drp.DrpScreens.crm;
import static com.xm258.drp.DrpScreens.drp;
import static com.xm258.drp.DrpScreens.firstEditText;
import static com.xm258.drp.DrpScreens.grant;
import static com.xm258.drp.DrpScreens.withText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.drp.controller.ui.activity.customer.DRPContactCreateActivity;
import com.xm258.drp.controller.ui.activity.customer.DRPContactDetailActivity;
import com.xm258.drp.controller.ui.activity.customer.DRPContactEditActivity;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerDetailActivity;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The contacts of a DRP customer, from the contacts tab of the customer's detail: its add row opens
 * the contact form that sends the new contact, a contact opens its detail, and the detail the edit
 * form with the contact's values, which saves the edited contact.
 */
@RunWith(RobolectricTestRunner.class)
public class DrpContactJobsTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.login();
        // the name field of the contact form (form 2), under the id that the CRM's tests give it
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/field/" + (7_000_000L + Math.abs("2.name".hashCode() % 1_000_000)),
                "{\"form_id\":2,\"field_name\":\"name\",\"title\":\"联系人姓名\",\"field_type\":\"text\",\"is_display\":1,\"is_system\":1,"
                        + "\"is_must\":0,\"is_readonly\":0,\"order\":1}");
    }

    @After
    public void tearDown() {
        PermissionDataManager.clearInstance();
        JobTestSupport.logout();
    }

    /** The customer's detail (as its list row opens it), on the contacts tab. */
    static DRPCustomerDetailActivity contactsOf(long customer) {
        DRPCustomerDetailActivity detail = JobTestSupport.open(DRPCustomerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DRPCustomerDetailActivity.class).putExtra("customer_id", customer));
        await("customer loaded", () -> detail.customerDetail != null);
        detail.findViewById(R.id.radioButton3).performClick();
        return detail;
    }

    @Test
    public void theContactsAddRowOpensTheFormThatSendsTheContact() throws Exception {
        long customer = crm("/customer", "{\"name\":\"青松商贸\",\"owner_uid\":1}");
        grant(7154);
        DRPCustomerDetailActivity detail = contactsOf(customer);
        clickText(detail, "添加联系人");
        DRPContactCreateActivity create = JobTestSupport.next(detail, DRPContactCreateActivity.class);
        await("form shown", () -> firstEditText(create.getWindow().getDecorView()) != null);
        firstEditText(create.getWindow().getDecorView()).setText("周经理");
        ((ViewGroup) create.findViewById(R.id.custom_items_view)).getChildAt(0).performClick();
        await("contact sent", () -> DrpScreens.sent("/customer/" + customer + "/contact").toString().contains("周经理"));
    }

    /** Refusing the contacts permission for good, when asked to save the new contact to the phone, closes the form. */
    @Test
    public void refusingToSaveTheNewContactToThePhoneClosesTheForm() throws Exception {
        long customer = crm("/customer", "{\"name\":\"白桦商贸\",\"owner_uid\":1}");
        grant(7154);
        DRPCustomerDetailActivity detail = contactsOf(customer);
        clickText(detail, "添加联系人");
        DRPContactCreateActivity create = JobTestSupport.next(detail, DRPContactCreateActivity.class);
        await("form shown", () -> firstEditText(create.getWindow().getDecorView()) != null);
        firstEditText(create.getWindow().getDecorView()).setText("冯经理");
        ((ViewGroup) create.findViewById(R.id.custom_items_view)).getChildAt(0).performClick();
        await("asked to save to the phone", () -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否保存到本地通讯录") != null);
        View message = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否保存到本地通讯录");
        ((ViewGroup) ((ViewGroup) message.getParent()).getChildAt(2)).getChildAt(1).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(create).getLastRequestedPermission();
        // refused with "never ask again": the system gives no rationale to show
        create.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(create.isFinishing());
    }

    @Test
    public void aContactOpensItsDetailWhoseEditFormSavesIt() throws Exception {
        long customer = crm("/customer", "{\"name\":\"翠柏商贸\",\"owner_uid\":1}");
        long contact = drp("/customer/" + customer + "/contact", "{\"name\":\"吴经理\",\"mobile\":\"[\\\"13900000000\\\"]\",\"is_drp_primary\":true}");
        // the contact form's customer field (read-only on the edit form), under the id that the CRM's tests give it
        JobTestSupport.post(UserManager.getInstance().getModuleHost().getForms() + "/field/" + (7_000_000L + Math.abs("2.customer_id".hashCode() % 1_000_000)),
                "{\"form_id\":2,\"field_name\":\"customer_id\",\"title\":\"所属客户\",\"field_type\":\"customer\",\"is_display\":1,\"is_system\":1,"
                        + "\"is_must\":0,\"is_readonly\":0,\"order\":2}");
        DRPCustomerDetailActivity detail = contactsOf(customer);
        clickText(detail, "吴经理");
        DRPContactDetailActivity contactDetail = JobTestSupport.next(detail, DRPContactDetailActivity.class);
        await("contact detail", () -> shows(contactDetail, "吴经理"));
        DRPContactEditActivity.start11(contactDetail, contact);
        DRPContactEditActivity edit = JobTestSupport.next(contactDetail, DRPContactEditActivity.class);
        await("edit shows the contact", () -> {
            android.widget.EditText box = firstEditText(edit.getWindow().getDecorView());
            return box != null && "吴经理".contentEquals(box.getText());
        });
        assertTrue(withText(edit.getWindow().getDecorView(), "联系人姓名") != null);
        firstEditText(edit.getWindow().getDecorView()).setText("吴总");
        withText(edit.getWindow().getDecorView(), "保存").performClick();
        await("edit saved", edit::isFinishing);
        assertTrue(DrpScreens.sent("/customer/contact/" + contact).toString().contains("吴总"));
    }

    /** A contact made in the sales CRM carries no DRP primary flag. */
    @Test
    public void aContactMadeInTheCrmOpensItsDetail() throws Exception {
        long customer = crm("/customer", "{\"name\":\"红枫商贸\",\"owner_uid\":1}");
        crm("/customer/" + customer + "/contact", "{\"name\":\"郑经理\",\"mobile\":\"[\\\"13700000000\\\"]\"}");
        DRPCustomerDetailActivity detail = contactsOf(customer);
        clickText(detail, "郑经理");
        DRPContactDetailActivity contactDetail = JobTestSupport.next(detail, DRPContactDetailActivity.class);
        await("contact detail", () -> shows(contactDetail, "郑经理"));
    }
}
