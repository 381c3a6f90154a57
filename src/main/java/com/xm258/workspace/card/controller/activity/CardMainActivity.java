/*
 * Hosts the card workbench: a tab grid above a WebView that loads the card URL from the logged-in
 * user's config. The grid's layout callbacks move the WebView so it follows the grid, and a touch
 * on the page first collapses an expanded grid. The activity listens for permission changes from
 * creation until destruction and reapplies the grid's stage id on each change.
 */
package com.xm258.workspace.card.controller.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.interfaces.PermissionInterface;
import com.xm258.user.UserManager;
import com.xm258.view.TabGridView;

/**
 * 名片工作台
 */

public class CardMainActivity extends WebViewBaseActivity implements PermissionInterface.OnPermissionListener {
    @BindView(R.id.card_tab_grid)
    TabGridView cardTabGrid;
    @BindView(R.id.card_webView)
    WebView cardWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_main);
        ButterKnife.bind(this);

        configureTitle();
        registerPermissionListener();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        refreshPermissionListener();
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    private void configureTitle() {
        setTitle("AI智能名片");
    }

    /**
     * 监听权限变化
     */
    protected void registerPermissionListener() {
        PermissionDataManager.getInstance().register(this);
    }

    protected void refreshPermissionListener() {
        PermissionDataManager.getInstance().unregister(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        configureStage();

        String url = getCardUrl();
        // url is null when no user is logged in, and is passed to initWebView as it is.
        initWebView(cardWebView, null, url);

        cardTabGrid.setOnLayoutListener(new TabGridView.LayoutListener() {
            @Override
            public void onLayoutChange(int offset) {
                // While the grid changes, the WebView is only shifted by the offset without
                // relayout; its settled position is applied through topMargin in onLayout.
                cardWebView.setTranslationY(offset);
            }

            @Override
            public void onLayout(int yOffset) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardWebView.getLayoutParams();
                layoutParams.topMargin = yOffset;
                cardWebView.setLayoutParams(layoutParams);
            }
        });

        // 触摸网页时先收起标签栏，并消费此次触摸
        cardWebView.setOnTouchListener((v, event) -> {
            boolean result = false;
            // Returning true consumes the touch, so the first tap on an expanded grid only
            // collapses it and the page never sees it. Once the grid is collapsed, touches return
            // false and reach the page.
            if (!cardTabGrid.isCollapsed()) {
                cardTabGrid.collapse();
                result = true;
            }

            return result;
        });
    }

    /**
     * Null when nobody is logged in; otherwise the card data URL from the user's other config.
     */
    protected String getCardUrl() {
        return UserManager.getInstance().getLoginUser() != null ?
                UserManager.getInstance().getLoginUser().getOther_config().getData_url_card() : null;
    }

    protected void configureStage() {
        cardTabGrid.setStageId(getResources().getInteger(R.integer.sStage_id_card)); // 设置名片Stage ID
    }

    @Override
    public void onPermissionChange() {
        // Reapplies the same stage id from resources whenever permissions change, the same call
        // initViews makes before loading the page.
        configureStage();
    }
}
