/*
 * Loads a list of titled URLs for the module from getModuleId and shows them as switchable pages
 * inside one activity. The tab request fills three parallel lists, titles the bar with the first
 * tab and shows it. Tapping the title opens a popup of all titles. showTab keeps one
 * WebViewBasicFragment per title in fl_content, hiding the current one and showing or adding the
 * chosen one, so each tab keeps its page while hidden.
 */
package com.xm258.core.controller.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.common.manager.WSManager;
import com.xm258.core.controller.fragment.WebViewBasicFragment;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmptyView;
import com.xm258.webviewplugin.WebPluginManager;
import com.xm258.webviewplugin.model.response.TabUrlResponseModel;
import com.telnozo.view.popup.PopupMenuItem;
import com.telnozo.view.popup.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一个有分类tab的webview的activity
 */

public abstract class WebViewWithTabBaseActivity extends BasicBarActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate. The fields are null before that call.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private Fragment currentFragment;

    /**
     * These three lists are aligned by index. tabIndexes holds 1-based codes, so three tabs give
     * 1, 2, 3.
     */
    private List<Integer> tabIndexes = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<String> tabUrls = new ArrayList<>();

    /**
     * 获取模块的id
     */
    public abstract String getModuleId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_tab);
        ButterKnife.bind(this);

        setSwipeBackEnable(false);

        // The title stays empty until tabs arrive. Tapping the title bar opens the tab popup,
        // anchored to the toolbar.
        setTitle("");
        setTitleRightImage(R.drawable.icon_down_head);
        setTitleOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabPopup(toolBarBackgroundView());
            }
        });

        emptyView.addHiddenView(flContent);

        loadTabs();
    }

    //加载tab
    private void loadTabs() {
        showLoading();
        WebPluginManager.getInstance().getService().getTabUrl(getModuleId(), new HttpInterface<List<TabUrlResponseModel>>() {
            @Override
            public void onSuccess(List<TabUrlResponseModel> tabUrlResponseModels) {
                dismissLoading();

                //整理列表
                tabIndexes.clear();
                tabTitles.clear();
                tabUrls.clear();
                // A null response is treated the same as an empty list and leads to the "无数据"
                // message.
                if (tabUrlResponseModels != null)
                    for (int index = 0; index < tabUrlResponseModels.size(); index++) {
                        tabIndexes.add(index + 1);
                        tabTitles.add(tabUrlResponseModels.get(index).getTitle());
                        tabUrls.add(tabUrlResponseModels.get(index).getUrl());
                    }
                // Only the first tab is shown automatically. Others appear on demand from the
                // popup.
                if (tabTitles.size() > 0) {
                    setTitle(tabTitles.get(0));
                    showTab(tabTitles.get(0), tabUrls.get(0));
                } else {
                    emptyView.showMessage("无数据", R.drawable.data_fault);
                }
            }

            @Override
            public void onFail(String message) {
                // Shows the server's failure message in the empty view.
                emptyView.showMessage(message, R.drawable.data_fault);
                dismissLoading();
            }
        });
    }

    //显示tablist
    private void showTabPopup(View anchorView) {
        PopupMenu popup = new PopupMenu(this);

        Display display = CommonUtils.getDefaultDisplay2();

        Integer[] indexes = tabIndexes.toArray(new Integer[tabIndexes.size()]);
        String[] titles = tabTitles.toArray(new String[tabTitles.size()]);
        for (int index = 0; index < indexes.length; index++) {
            // Items are 40% of the display width and 75 tall, so a 1080-pixel-wide display gives
            // 432. Each item's code is the matching 1-based index.
            PopupMenuItem item = new PopupMenuItem(indexes[index], titles[index], null, display.getWidth() * 40 / 100, 75);
            item.setGravity(Gravity.CENTER);
            popup.addItem(item);
        }

        // Dims the window to 0.7 while the popup is open. Both the item click and the dismiss
        // restore it to 1.
        WSManager.setWindowAlpha(0.7f);

        popup.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onItemClick(PopupMenu popup, int position, int mCode, String item, TextView view) {
                setTitle(item);
                setTitleRightImage(R.drawable.icon_down_head);
                WSManager.setWindowAlpha(1f);
                // position indexes tabUrls directly, so popup order must match the list order
                // built in loadTabs.
                showTab(item, tabUrls.get(position));
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                WSManager.setWindowAlpha(1f);
            }
        });
        popup.show(anchorView);
    }

    //显示对应的url的tab
    private void showTab(String tag, String url) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            if (currentFragment != null)
                transaction.hide(currentFragment);
            // When the chosen tab is already current, the hide and show in the same transaction
            // leave it visible.
            transaction.show(fragment);
        } else {
            fragment = new WebViewBasicFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
            if (currentFragment != null)
                transaction.hide(currentFragment);
            // The URL reaches the new fragment only through its "url" argument.
            transaction.add(R.id.fl_content, fragment, tag);
        }
        currentFragment = fragment;
        // commit schedules the transaction rather than applying it immediately.
        transaction.commit();
    }

}
