/*
 * Sales home screen that places a collapsible TabGridView above a WebView, which loads the CRM
 * data URL of the logged-in user. The grid's layout callbacks shift the WebView so it stays below
 * the grid, and while the grid is expanded a touch on the WebView only collapses the grid. The
 * toolbar menu opens a PopQuickAddView of sale tabs; a first-level item starts the matching create
 * screen, and second-level items for work execution are loaded from FormDataManager. The activity
 * registers as a permission listener in onCreate, unregisters in onDestroy, and refreshes the
 * grid's stage id on each permission change.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.crm2.sale.constant.CRMQuickBuildOption;
import com.xm258.crm2.sale.model.vo.TabModel;
import com.xm258.crm2.sale.utils.PopupLocationUtils;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.view.pop.PopQuickAddView;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.interfaces.PermissionInterface;
import com.xm258.product.controller.ui.activity.ProductCreateActivity;
import com.xm258.user.UserManager;
import com.xm258.view.TabGridView;

import java.util.List;

/**
 * 销售首页
 */

public class CRMMainActivity extends WebViewBaseActivity implements
        Toolbar.OnMenuItemClickListener,
        PopQuickAddView.OnPopupItemClickListener,
        PermissionInterface.OnPermissionListener {

    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call and after unbind.
     */
    @BindView(R.id.tab_grid)
    protected TabGridView tabGridView;
    @BindView(R.id.webView)
    protected WebView webView;

    protected List<TabModel> tabModels;
    protected PopQuickAddView popupAddView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_main2);
        // Binding must follow setContentView so the ids can be found, and must precede
        // initContent, which uses both views.
        ButterKnife.bind(this);

        initToolbar();

        // Paired with resetPermissions in onDestroy; between the two calls this activity receives
        // onPermissionChange.
        registerPermissions();

        initContent();

        loadExecutionStatus();
    }

    protected void registerPermissions() {
        PermissionDataManager.getInstance().register(this);
    }

    protected void resetPermissions() {
        PermissionDataManager.getInstance().unregister(this);
    }

    protected void initToolbar() {
        setupToolbar(R.menu.crm_main_tab,
                "销售管理",
                this);
    }

    /**
     * 默认不setSupportActionBar，可在子类更改
     */
    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    /**
     * 设置ToolBar
     *
     * @param resId
     * @param title
     * @param onMenuItemClickListener
     */
    protected void setupToolbar(@MenuRes int resId, String title, @NonNull Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        barInflateMenu(resId);
        barSetOnMenuItemClickListener(onMenuItemClickListener);
        setTitle(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetPermissions();
    }


    /**
     * 初始化content
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initContent() {
        updateStageId();

        String dataUrl = getDataUrl();
        // When no user is logged in, the null URL is passed through to initWebView unchanged.
        initWebView(webView, null, dataUrl);
        tabGridView.setOnLayoutListener(new TabGridView.LayoutListener() {
            @Override
            public void onLayoutChange(int height) {
                // Translation moves the WebView by the grid's height without a relayout, whereas
                // onLayout changes the top margin, which does trigger a relayout.
                webView.setTranslationY(height);
            }

            @Override
            public void onLayout(int top) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                params.topMargin = top;
                webView.setLayoutParams(params);
            }
        });

        // Returning true consumes the touch, so the page never receives it. Once the grid is
        // collapsed the listener returns false and touches reach the WebView normally.
        webView.setOnTouchListener((v, event) -> {
            if (!tabGridView.isCollapsed()) {
                tabGridView.collapse();
                return true;
            }
            return false;
        });
    }

    @Override
    protected boolean needShowUrlLoading() {
        return false;
    }

    @Override
    protected void onProgressChanged(int newProgress) {
        super.onProgressChanged(newProgress);
    }

    protected String getDataUrl() {
        // Returns null when no user is logged in; otherwise returns the CRM data URL from the
        // user's other config.
        return UserManager.getInstance().getLoginUser() != null ? UserManager.getInstance().getLoginUser().getOther_config().getData_url_crm() : null;
    }

    /**
     * 销售tab
     */
    protected List<TabModel> loadTabModels() {
        List<TabModel> models = SaleTabUtils.getSaleTabs();
        return models;
    }

    protected void loadExecutionStatus() {
        FormDataManager.getInstance().getExecutionFormStatus(null);
    }

    protected void updateStageId() {
        // Reads the stage id from an integer resource and hands it to the grid; onPermissionChange
        // repeats this.
        tabGridView.setStageId(this.getResources().getInteger(R.integer.sStage_id_crm));
    }

    //******************** 悬浮菜单 ************************

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The popup and tabModels are built on the first menu click only and reused afterwards.
        // tabModels is read by the popup callbacks below, and it is set here before the popup can
        // be shown.
        if (popupAddView == null) {
            tabModels = loadTabModels();

            popupAddView = new PopQuickAddView(this, tabModels, 3);
            popupAddView.setOnItemClickListener(this);
        }
        popupAddView.show(getWindow().getDecorView().findViewById(android.R.id.content)
                , PopupLocationUtils.getLocation(this));
        // Returning false reports the menu event as not consumed.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first and only leaves the screen when no popup is showing.
        if (popupAddView != null && popupAddView.isShowing()) {
            popupAddView.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPopupFirstLevelItemClick(int firstLevelIndex, int itemIndex) {
        // The tapped tab's description is mapped to a CRMQuickBuildOption. The tab is looked up by
        // itemIndex, not by firstLevelIndex, and titles matching none of the listed cases fall to
        // default and start nothing.
        switch (CRMQuickBuildOption.getValueOfTitle(tabModels.get(itemIndex).getTabDes())) {
            case Customer:
                CustomerCreateActivity.start(this);
                break;
            case BusinessOpportunity: {
                BizChanceCreateActivity.startQuickCreate(this);
                break;
            }
            case Contact:{
                ContactCreateActivity.startQuickCreate(this);
                break;
            }
            case Order:{
                OrderCreateActivity.startQuickCreate(this);
                break;
            }
            case Product:{
                ProductCreateActivity.start(this, 1);
                break;
            }
            case FollowActive:{
                ActiveCreateActivity.start(this, ActiveCreateActivity.CreateMode.QUICK_CREATE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPopupSecondLevelItemClick(int firstLevelIndex, int secondLevelIndex) {
        FormDataManager.getInstance().loadSaleExecutionIcon(11, new DataCallback<List<TabModel>>() {
            @Override
            public void onSuccess(List<TabModel> object) {
                // The flat list is indexed as firstLevelIndex * 12 + secondLevelIndex; for
                // example, first level 1 and item 2 read entry 14.
                long planTypeId = object.get(firstLevelIndex * 12 + secondLevelIndex).getTabID();
                String planTypeName = object.get(firstLevelIndex * 12 + secondLevelIndex).getTabDes();
                ExecutionCreateActivity.startQuickCreate(CRMMainActivity.this, planTypeId, planTypeName);
            }
        });
    }

    @Override
    public void getSecondLevelData(DataCallback<List<TabModel>> dataCallback, int position, int firstLevelIndex) {
        //添加工作执行二级菜单数据
        if (position == 0 && CRMQuickBuildOption.getValueOfTitle(tabModels.get(firstLevelIndex).getTabDes()) == CRMQuickBuildOption.WorkExecution) {
            FormDataManager.getInstance().loadSaleExecutionIcon(11, dataCallback);
        } else {
            dataCallback.onFail("");
        }
    }

    @Override
    public void onPermissionChange() {
        updateStageId();
    }
}
