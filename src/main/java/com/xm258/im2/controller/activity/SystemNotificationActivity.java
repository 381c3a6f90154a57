/*
 * Lists system notifications filtered by module. onCreate asks getDefaultModuleType for the start
 * filter, then calls the overridable title, selector and right-action hooks, builds the list
 * fragment around the fetcher from createFetcher, and pulls new notifications. Choosing a popup
 * entry changes the shared moduleType, writes it into the same fetcher object and reloads the
 * fragment from its first page. The "只看未读" action opens the unread screen with the current filter.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.manager.WSManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.fragment.IMNotifyDataFragment;
import com.xm258.im2.controller.load.dataFetcher.NotifyFetcher;
import com.xm258.im2.controller.load.dataFetcher.SecretaryFetcher;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.socket.IMNotifyRemindManager;
import com.xm258.im2.utils.PushModuleEnum;
import com.telnozo.log.Logger;
import com.telnozo.view.popup.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知列表,可按模块筛选
 */
public class SystemNotificationActivity extends BasicBarActivity {
    private SecretaryFetcher secretaryFetcher;

    //消息类型,此页面可能多个
    private Integer moduleType = 0;
    private IMNotifyDataFragment notifyFragment; //通知列表
    private PopupMenu moduleSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_boradcat);
        setSwipeBackEnable(false);
        // Set before initFragment because createFetcher receives it.
        moduleType = getDefaultModuleType();
        initViews();
        initFragment();
        loadIncrementData();
    }

    protected void initViews(){
        initTitleBar();
        initModuleSelector();
        initRightAction();
    }

    protected void initTitleBar(){
        setTitleRightImage(R.drawable.icon_down_head);
        setTitle("全部");
    }

    protected void initModuleSelector(){
        // Popup entries come from getModuleNames in the order all, staffing, card;
        // moduleSelectListener maps positions 0 to 2 in that same order, so both must change
        // together.
        moduleSelector = WSManager.buildPopupMenu(getModuleNames(), moduleSelectListener);
        setTitleOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window is dimmed while the popup is open and restored to full alpha when an
                // entry is picked.
                WSManager.setWindowAlpha(0.7f);
                moduleSelector.show(toolBarBackgroundView());
            }
        });
    }

    protected void initRightAction(){
        addRightItemText("只看未读",new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SystemNotificationActivity.this,SystemNotificationUnreadActivity.class);
                // The unread screen reads this "moduleType" extra, with 0 as its default.
                intent.putExtra("moduleType",moduleType);
                startActivity(intent);
            }
        });
    }

    /**
     * Base start filter is 0; subclasses override it.
     */
    protected int getDefaultModuleType(){
        return 0;
    }

    private void initFragment(){
        secretaryFetcher = createFetcher(moduleType);
        // The fragment gets this fetcher instance; refreshList changes mModuleType on this same
        // object rather than building a new fetcher.
        notifyFragment = new IMNotifyDataFragment(secretaryFetcher);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_id, notifyFragment)
                .commit();
    }

    protected SecretaryFetcher createFetcher(int moduleType){
        SecretaryFetcher secretaryFetcher = new NotifyFetcher();
        secretaryFetcher.mModuleType = moduleType;
        return secretaryFetcher;
    }

    /**
     * 选择不同的类别,刷新消息界面
     */
    private PopupMenu.OnItemClickListener moduleSelectListener = new PopupMenu.OnItemClickListener() {
        @Override
        public void onItemClick(PopupMenu popupMenu, int position, int actionPos, String item, TextView tv_title) {
            setTitle(item);
            WSManager.setWindowAlpha(1f);
            // A position above 2 leaves moduleType unchanged but still retitles and refreshes the
            // list.
            if (position == 0) {
                moduleType = PushModuleEnum.MODULE_TYPE_ALL.getCode();
            } else if (position == 1) {
                moduleType = PushModuleEnum.MODULE_TYPE_STAFFING.getCode();
            } else if(position == 2){
                moduleType = PushModuleEnum.MODULE_TYPE_CARD.getCode();
            }
            refreshList();
        }
    };

    private void refreshList(){
        // Data is cleared and the new type written before loading, so the first page is fetched
        // with the new filter.
        notifyFragment.clearData();
        secretaryFetcher.mModuleType = moduleType;
        notifyFragment.loadFirstPage();
    }

    private String[] getModuleNames() {
        List<String> nameList = new ArrayList<> ();
        nameList.add(PushModuleEnum.MODULE_TYPE_ALL.getName());
        nameList.add(PushModuleEnum.MODULE_TYPE_STAFFING.getName());
        nameList.add(PushModuleEnum.MODULE_TYPE_CARD.getName());
        String[] names = nameList.toArray(new String[nameList.size()]);
        return names;
    }

    /**
     * 拉取系统通知,增量拉取
     */
    protected void loadIncrementData(){
        // The loading state is hidden on success and on error, with the error text shown as a
        // toast.
        showLoading();
        Logger.d("拉取增量.......");
        IMNotifyRemindManager.getInstance().getLastIncrementData(new IMResultListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
                dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
