package com.xm258.drp;

import static com.xm258.JobTestSupport.await;
import static com.xm258.drp.DrpScreens.crm;
import static com.xm258.drp.DrpScreens.openRoute;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.drp.controller.ui.activity.drpmain.DRPMainActivity;
import com.xm258.product.db.ProductDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The DRP home as the "drp" stage route opens it: its page and menu, and the product sync that it
 * starts so that the DRP screens behind it find the company's products and categories.
 */
@RunWith(RobolectricTestRunner.class)
public class DrpMainJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.login();
    }

    @After
    public void tearDown() {
        JobTestSupport.logout();
    }

    @Test
    public void theDrpRouteOpensTheHomeThatSyncsTheProducts() throws Exception {
        long category = crm("/product/category", "{\"name\":\"酒水\",\"parent_id\":0,\"level\":1,\"is_leaf\":true,\"is_system\":true,\"order\":0}");
        long product = crm("/product", "{\"name\":\"红酒\",\"price\":80,\"unit\":\"瓶\",\"crm_visible\":400,\"category_id\":" + category + "}");
        Activity home = openRoute("drp");
        assertTrue(home instanceof DRPMainActivity);
        assertTrue(home.findViewById(R.id.webView) != null && home.findViewById(R.id.tab_grid) != null);
        await("products synced", () -> ProductDataManager.getInstance().getProduct(product) != null
                && ProductDataManager.getInstance().getProductCategory(category) != null);
    }
}
