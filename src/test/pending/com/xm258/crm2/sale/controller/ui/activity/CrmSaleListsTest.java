package com.xm258.crm2.sale.controller.ui.activity;

import com.xm258.crm2.sale.manager.dataManager.ContactDataManager;
import com.xm258.crm2.sale.model.bean.BizChanceBean;
import com.xm258.crm2.sale.model.request.ContactCreateRequest;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The sales lists (customers, contacts, business chances, orders) show what the company's sales
 * host holds, and an open list follows what the app creates.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmSaleListsTest {

    @Before
    public void setUp() {
        CrmTestSupport.login();
    }

    private static List<String> names(List<Object> rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof ContactModel) {
                names.add(((ContactModel) row).name);
            } else if (row instanceof BaseCustomerModel) {
                names.add(((BaseCustomerModel) row).name);
            } else if (row instanceof OrderModel) {
                names.add(((OrderModel) row).order_no);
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
        CrmTestSupport.await("contact created", created::get);
        CrmTestSupport.await("contact listed", () -> names(list.dataList).contains("王小明"));
    }

    @Test
    public void customerListShowsTheHostsCustomers() throws Exception {
        CrmTestSupport.post("/customer", "{\"name\":\"星辰科技\",\"owner_uid\":1}");
        CRMCustomerList4NormalActivity list = Robolectric.buildActivity(CRMCustomerList4NormalActivity.class).setup().get();
        CrmTestSupport.await("customer listed", () -> names(list.dataList).contains("星辰科技"));
    }

    @Test
    public void bizChanceListShowsTheHostsChances() throws Exception {
        CrmTestSupport.post("/customer/business", "{\"name\":\"年度采购\",\"customer_id\":7,\"owner_uid\":1}");
        BizChanceListActivity list = Robolectric.buildActivity(BizChanceListActivity.class).setup().get();
        CrmTestSupport.await("chance listed", () -> names(list.dataList).contains("年度采购"));
    }

    @Test
    public void orderListShowsTheHostsOrders() throws Exception {
        CrmTestSupport.post("/customer/order", "{\"order_no\":\"DD20261215001\",\"customer_id\":7,\"customer_name\":\"星辰科技\",\"amount\":1200}");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        CrmTestSupport.await("order listed", () -> names(list.dataList).contains("DD20261215001"));
    }
}
