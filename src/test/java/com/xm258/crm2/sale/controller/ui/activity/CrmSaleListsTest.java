package com.xm258.crm2.sale.controller.ui.activity;

import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.model.bean.BizChanceBean;
import com.xm258.crm2.sale.model.request.ContactCreateRequest;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import android.support.v7.widget.RecyclerView;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.crm2.sale.utils.ModuleHostUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The sales lists (customers, contacts, business chances) show what the company's sales
 * host holds, and an open list follows what the app creates.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmSaleListsTest {

    @After
    public void tearDown() {
        JobTestSupport.logout();
    }

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    private static List<String> names(List<Object> rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof ContactModel) {
                names.add(((ContactModel) row).name);
            } else if (row instanceof BaseCustomerModel) {
                names.add(((BaseCustomerModel) row).name);
            } else if (row instanceof BizChanceBean) {
                names.add(((BizChanceBean) row).getName());
            }
        }
        return names;
    }

    @Test
    public void contactListShowsAContactCreatedWhileItIsOpen() {
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();

        ContactCreateRequest request = new ContactCreateRequest();
        request.customer_id = 7;
        request.name = "王小明";
        request.mobile = "[\"13800000001\"]";
        AtomicBoolean created = new AtomicBoolean();
        ContactDataManager.getInstance().createContact(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                created.set(true);
            }
        });
        JobTestSupport.await("contact created", created::get);
        JobTestSupport.await("contact listed", () -> names(list.dataList).contains("王小明"));
    }

    @Test
    public void customerListShowsTheHostsCustomers() throws Exception {
        JobTestSupport.post(ModuleHostUrls.getSalecrmUrl() + "/customer/group", "{\"id\":1,\"name\":\"我的客户\",\"order\":1,\"is_system\":true,\"group_type\":1}");
        JobTestSupport.post(ModuleHostUrls.getSalecrmUrl() + "/customer", "{\"customer_data\":{\"name\":\"星辰科技\"}}");
        CRMCustomerList4NormalActivity list = (CRMCustomerList4NormalActivity) JobTestSupport.openRoute("crm.customer");
        // the list (over the map of its head) draws the customer's row
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_crm_list);
        JobTestSupport.await("customer row drawn", () -> rows.getChildCount() > 0 && JobTestSupport.shows(rows, "星辰科技"));
    }

    @Test
    public void bizChanceListShowsTheHostsChances() throws Exception {
        JobTestSupport.post(ModuleHostUrls.getSalecrmUrl() + "/customer/business", "{\"name\":\"年度采购\",\"customer_id\":7,\"owner_uid\":1}");
        BizChanceListActivity list = Robolectric.buildActivity(BizChanceListActivity.class).setup().get();
        JobTestSupport.await("chance listed", () -> names(list.dataList).contains("年度采购"));
    }
}
