package com.xm258.drp;

import static com.xm258.drp.DrpTestSupport.await;
import static com.xm258.drp.DrpTestSupport.shows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.controller.ui.activity.supplier.DRPSupplierActivity;
import com.xm258.drp.manager.dataManager.SupplierDataManager;
import com.xm258.drp.model.request.DRPAddSupplierRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The DRP list screens as the custom stage routes open them, showing what the stand-in server
 * holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DrpScreensTest {

    @Before
    public void login() {
        DrpTestSupport.login();
    }

    @Test
    public void anAddedSupplierShowsInTheSupplierList() {
        final AtomicReference<Object> added = new AtomicReference<>();
        SupplierDataManager.getInstance().addSupplier(
                new DRPAddSupplierRequest("华东供应", "李经理", "13800000000", new HashMap<String, Object>()),
                new DataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        added.set(Boolean.TRUE);
                    }

                    @Override
                    public void onFail(String msg) {
                        added.set(msg);
                    }
                });
        await("supplier added", () -> added.get() != null);
        assertEquals(Boolean.TRUE, added.get());

        Activity list = Robolectric.buildActivity(DRPSupplierActivity.class).setup().get();
        await("supplier list shows it", () -> shows(list.getWindow().getDecorView(), "华东供应"));
    }
}
