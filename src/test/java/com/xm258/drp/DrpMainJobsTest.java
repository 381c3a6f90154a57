package com.xm258.drp;

import static com.xm258.JobTestSupport.await;
import static com.xm258.JobTestSupport.shows;
import static com.xm258.drp.DrpScreens.crm;
import static com.xm258.drp.DrpScreens.openRoute;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xm258.JobTestSupport;
import com.xm258.R;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.drp.controller.ui.activity.drpmain.DRPMainActivity;
import com.xm258.product.db.ProductDataManager;
import com.xm258.user.UserManager;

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
        // the company's DRP menus (stage 9 and its child menus), as its admin sets them up, synced as the app does
        String menuHost = UserManager.getInstance().getModuleHost().getMenu();
        String[][] menus = {{"9", "进销存", "drp", "0"}, {"901", "销售", "drp.sales", "9"}, {"902", "进货", "drp.purchase", "9"}};
        for (String[] menu : menus) {
            JobTestSupport.post(menuHost, "{\"id\":" + menu[0] + ",\"title\":\"" + menu[1] + "\",\"system_title\":\"" + menu[2]
                    + "\",\"is_third\":0,\"check_permission\":0,\"platform\":1,\"m_order\":1,\"parent_id\":" + menu[3] + ",\"icon_id\":0}");
        }
        MenuManager.getInstance().syncMenus(null);
        await("menus synced", () -> MenuManager.getInstance().getChildMenus(9).size() == 2);
        Activity home = openRoute("drp");
        assertTrue(home instanceof DRPMainActivity);
        assertTrue(home.findViewById(R.id.webView) != null && home.findViewById(R.id.tab_grid) != null);
        // the menu grid lays out its menus and moves the page below its first row
        await("the menu grid shows the DRP menus", () -> shows(home, "销售") && shows(home, "进货"));
        await("products synced", () -> ProductDataManager.getInstance().getProduct(product) != null
                && ProductDataManager.getInstance().getProductCategory(category) != null);
    }
}
