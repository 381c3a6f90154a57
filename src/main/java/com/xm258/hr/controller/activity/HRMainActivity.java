/*
 * Hosts the HR home page: a web view placed under a collapsible tab-grid menu. onCreate binds the
 * views, registers for permission changes, sets the title and loads the HR page URL for the
 * logged-in user. A permission change, like the first load, re-applies the HR stage id to the
 * menu. The registration is undone in onDestroy. Layout callbacks keep the web view below the
 * menu, and a touch on the web view while the menu is expanded only collapses the menu.
 */
package com.xm258.hr.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.hr.HrCoordinator;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.interfaces.PermissionInterface;
import com.xm258.user.UserManager;
import com.xm258.view.TabGridView;

public class HRMainActivity extends WebViewBaseActivity
        implements PermissionInterface.OnPermissionListener {


    @BindView(R.id.tab_grid)
    TabGridView menu;

    @BindView(R.id.webView)
    WebView webView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_main);
        // Must follow setContentView: the bound menu and webView are used by the calls just below.
        ButterKnife.bind(this);
        registerPermissionListener();

        initWebViewAndTitle();
        setupMenu();

        // 加载职位增量包
        HrCoordinator.getInstance().getHrDataManager().getPositionIncrementList(null);
    }

    protected void registerPermissionListener() {
        // 菜单权限监听
        PermissionDataManager.getInstance().register(this);
    }

    protected void unregisterPermissionListener() {
        PermissionDataManager.getInstance().unregister(this);
    }

    private void initWebViewAndTitle() {
        // 标题
        if(TextUtils.isEmpty(getDefaultTitle())) {
            // The HR stage id comes from an integer resource; the same id drives the menu stage in
            // updateMenuStage.
            int hrStageId = getResources().getInteger(R.integer.sStage_id_hr);
            String title = CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(hrStageId));
            setTitle(title);
        }

        // 加载网页并配置菜单
        initWebView(webView, null, UserManager.getInstance().getLoginUser().getOther_config().getData_url_hr());
        updateMenuStage();
    }

    public void setupMenu() {
        menu.setOnLayoutListener(new TabGridView.LayoutListener() {
            @Override
            public void onLayoutChange(int offset) {
                // Moves the web view along with the menu while its height is changing.
                webView.setTranslationY(offset);
            }

            @Override
            public void onLayout(int height) {
                RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)webView.getLayoutParams();
                // Sets the top margin equal to the menu height so the page starts just below the
                // menu.
                params.topMargin = height;
                webView.setLayoutParams(params);
            }
        });

        webView.setOnTouchListener((v, event) -> {
            // While the menu is expanded, the touch collapses it and is consumed, so the page does
            // not receive it; once the menu is collapsed, touches pass through to the page.
            if (!menu.isCollapsed()) {
                menu.collapse();
                return true;
            }else {
                return false;
            }
        });

    }

    private void updateMenuStage() {
        menu.setStageId(getResources().getInteger(R.integer.sStage_id_hr));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the permission manager drops this activity.
        unregisterPermissionListener();
    }


    @Override
    public void onPermissionChange() {
        updateMenuStage();
    }
}
