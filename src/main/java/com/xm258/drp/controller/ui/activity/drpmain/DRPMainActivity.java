/*
 * Hosts the DRP home screen: a web view that shows a URL supplied by the presenter, with a tab
 * grid menu above it. onCreate binds the views, registers for permission changes, then runs
 * initDependencies, initContent and setupListeners in that order. The presenter must exist before
 * initContent calls loadDataUrl, and loadDataUrl calls back into setUrl. The menu's layout
 * callbacks move the web view, and a touch on the page while the menu is expanded only collapses
 * the menu. onDestroy unregisters the permission listener and releases all data managers.
 */
package com.xm258.drp.controller.ui.activity.drpmain;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.controller.activity.WebViewBaseActivity;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.drp.manager.DataManagerHub;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.interfaces.PermissionInterface;
import com.xm258.product.data.ProductManager;
import com.xm258.product.db.ProductDataManager;
import com.xm258.view.TabGridView;

public class DRPMainActivity extends WebViewBaseActivity implements DRPMainViewInterface, PermissionInterface.OnPermissionListener{
    private DRPMainPresenter presenter;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tab_grid)
    TabGridView menu;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drp_main);
		ButterKnife.bind(this);

        // Registered before any content loads so that onPermissionChange can refresh the menu. The
        // matching unregister happens in onDestroy.
        registerPermissionListener();

		initDependencies();
		initContent();
		setupListeners();
	}
	protected void registerPermissionListener() {
        PermissionDataManager.getInstance().register(this);
	}
	protected void reregisterPermissionListener(){
        PermissionDataManager.getInstance().unregister(this);
	}
	public void initDependencies(){
    	// Created here, before initContent runs, because initContent immediately asks the
    	// presenter for the URL.
    	presenter = new DRPMainPresenter(this);
		ProductDataManager.getInstance().refreshProductCategories();
		ProductManager.getInstance().getDataManager().refreshProducts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		reregisterPermissionListener();
		// The shared data managers are released when this screen is destroyed.
		DataManagerHub.releaseAll();
	}

	@SuppressLint("ClickableViewAccessibility")
	public void initContent() {
        int stageID = getResources().getInteger(R.integer.sStage_id_drp);
        String crmTitle = CustomStageManager.getInstance().getMenuManager().getMenuTitle((long) stageID);
        // A non-empty default title wins. The stage menu title is used only when the default title
        // is empty.
        if (TextUtils.isEmpty(getDefaultTitle()))
            setTitle(crmTitle);

        // The web view is set up before loadDataUrl, because the presenter's setUrl call loads the
        // URL straight into it.
        initWebView(webView, null, null);
        presenter.loadDataUrl();

        setupMenuStage();
	}

	private void setupMenuStage(){
		// 设置阶段
		menu.setStageId(getResources().getInteger(R.integer.sStage_id_drp));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected boolean needShowUrlLoading() {
		return false;
	}

	@Override
	protected void activityDidFinish() {
    	super.activityDidFinish();
	}

	public void setupListeners(){
		menu.setOnLayoutListener(new TabGridView.LayoutListener() {
			@Override
			public void onLayoutChange(int y) {
				// While the menu is changing, the page is shifted by translation only, without a
				// relayout.
				webView.setTranslationY(y);
			}

			@Override
			public void onLayout(int y) {
				// Once the menu's layout settles, y becomes a real top margin. The cast requires
				// the web view's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
				params.topMargin = y;
				webView.setLayoutParams(params);
			}
		});
		// 菜单展开时，触摸网页先收起菜单并消费该事件
		webView.setOnTouchListener((v, event) -> {
			// Returning true consumes the touch so the page never sees it. When the menu is
			// already collapsed, false lets the web view handle the touch as usual.
			boolean consumed = false;
			boolean menuCollapsed = menu.isCollapsed();
			if (!menuCollapsed) {
				menu.collapse();
				consumed = true;
			}
			return consumed;
		});
	}
	@Override
	protected void onProgressChanged(int newProgress) {
		super.onProgressChanged(newProgress);
	}
	@Override
	public void setUrl(String url){
		this.urlLoading(url);
	}

    /**
     * The stage id is applied again so that the menu rebuilds its entries after a permission
     * change.
     */
    @Override
    public void onPermissionChange() {
        // 设置阶段
        menu.setStageId(getResources().getInteger(R.integer.sStage_id_drp));
    }
}
