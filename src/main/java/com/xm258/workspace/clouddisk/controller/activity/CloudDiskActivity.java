/*
 * Runs the cloud-disk screen for one folder: a tabbed pager of CloudDiskListFragment pages, with a
 * draggable transfer panel laid over it that lists uploads and downloads. onCreate registers the
 * activity with the cloud-disk data manager and takes the manager's transport key list by
 * reference. Later onTransportDataChange callbacks therefore refresh the counts, the empty view
 * and the panel offsets from that shared list. Files chosen in ExFilePickerActivity come back
 * through onActivityResult, where they are filtered by size and wrapped as FileTransportModel;
 * checkAndUpload then asks the server about name clashes before uploadOrDownload hands them to the
 * data manager. checkMode switches between browsing and batch selection and is pushed to the
 * current fragment, the options menu and the panel's visibility.
 */
package com.xm258.workspace.clouddisk.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.d.c;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.controller.activity.WebViewActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.file.controller.activity.ExFilePickerActivity;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.FileMessageEntity;
import com.xm258.im2.utils.ImageLoadUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.UserManager;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.filepicker.ParcelFileExtractor;
import com.xm258.workspace.clouddisk.CloudDiskManager;
import com.xm258.workspace.clouddisk.controller.adapter.TransportListAdapter;
import com.xm258.workspace.clouddisk.controller.fragment.CloudDiskListFragment;
import com.xm258.workspace.clouddisk.impl.OnTransportDataChangeListener;
import com.xm258.workspace.clouddisk.model.CloudDiskDataManager;
import com.xm258.workspace.clouddisk.model.request.CheckObjectExistRequestModel;
import com.xm258.workspace.clouddisk.model.request.GetFileInfoRequestModel;
import com.xm258.workspace.clouddisk.model.response.CheckObjectExitstResponseModel;
import com.xm258.workspace.clouddisk.model.response.FileTransportModel;
import com.xm258.workspace.clouddisk.model.response.ObjectBaseModel;
import com.xm258.workspace.track.utils.DisplayUtils;
import com.xm258.workspace.track.view.scrolllayout.ScrollLayout;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also passed to setOnMenuItemClickListener in initViews, so taps on the transport list's swipe
 * menu arrive in this class alongside fragment, transport-data and panel-scroll callbacks.
 */
public class CloudDiskActivity extends BasicBarActivity implements CloudDiskListFragment.OnFragmentInteractionListener, OnTransportDataChangeListener, ScrollLayout.OnScrollChangedListener, a {

    /**
     * True while batch selection is active. onCreateOptionsMenu reads it to choose the menu, it is
     * forwarded to fragments through setEditMode and updateBottomBar, and switching tabs clears
     * it.
     */
    private boolean checkMode = false;

    // pager
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Index of the selected pager page, updated in onPageSelected; it picks the fragment that
     * receives edit-mode and bottom-bar updates.
     */
    private int currentTabIndex = 0;

    /**
     * Panel header row; onScrollProgressChanged resizes it together with tempHeadLayout so the
     * header in the panel and the copy in the list header keep the same height.
     */
    private RelativeLayout headLayout;
    private RelativeLayout tempHeadLayout;
    /**
     * Row showing the transfer count; updateTransportCount requires its first child to be a
     * TextView, and its height and alpha follow scroll progress.
     */
    private LinearLayout doingLayout;
    private LinearLayout tempDoingLayout;
    /**
     * Placeholder inside the list header, visible only while transportKeys is empty.
     */
    private LinearLayout emptyView;
    private View scrollLayoutRoot;
    private ScrollLayout uploadScrollLayout;
    private PullToRefreshSwipeMenuListView transportListView;
    private ImageView arrowImage;
    private TextView uploadTitleText;
    private TextView cleanButton;
    /**
     * Matched in onActivityResult to recognise results from the file picker that the upload menu
     * action starts.
     */
    private final int UPLOAD_REQUEST_CODE = 201;

    /**
     * onCreate replaces this with the data manager's own list, so the adapter, the click handlers
     * and the empty check all read the live transfer keys rather than this initial empty list.
     */
    private List<String> transportKeys = new ArrayList<>();
    private TransportListAdapter transportAdapter;

    /**
     * Folder id from the launching intent, defaulting to 0. The values 0 and -1 select reduced
     * menus, -1 also cuts the pager down to one tab, and the id is sent as target/parent id with
     * uploads and name-clash checks.
     */
    private long parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cloud_disk);
        setBarShadowVisible(false);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; once registered, the data manager can call
        // onTransportDataChange.
        CloudDiskManager.getInstance().getDataManager().register(this);

        parentId = this.getIntent().getLongExtra("", 0);
        // Must run before initViews, which builds the adapter and the first empty-view check from
        // this list.
        transportKeys = CloudDiskDataManager.getInstance().fileTrasportList;

        initViews();
    }

    /**
     * Chooses one of four menus: the cancel menu in check mode, a permission-dependent menu for a
     * real folder (parentId neither 0 nor -1), and the help menu otherwise. In the folder case the
     * inflation happens inside the DMListener callback, not before true is returned. The callback
     * casts its result to Integer, and anything other than sPermissionAllow, including null, gives
     * the batch-only menu.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (checkMode) {
            getMenuInflater().inflate(R.menu.menu_cloud_disk_cancel_check, menu);
        } else if( parentId != 0 && parentId != -1){
            PermissionDataManager.getInstance().hasOperationPermissionForId(7000L, new DMListener() {
                @Override
                public void onFinish(Object object) {
                    inflateMenuForPermission((Integer) object);
                }

                public void inflateMenuForPermission(Integer canOperate) {
                    if (canOperate!=null && canOperate == PermissionDataManager.sPermissionAllow) {
                        getMenuInflater().inflate(R.menu.menu_clouddisk, menu);
                    } else {
                        getMenuInflater().inflate(R.menu.menu_clouddisk_batch_only, menu);
                    }
                }
            });
        }else {
            getMenuInflater().inflate(R.menu.menu_cloud_disk_help, menu);
        }
        return true;
    }

    /**
     * Help opens the rule page with the login token appended as a query parameter, and batch and
     * cancel switch check mode on and off. Upload first asks for external-storage permission and
     * only then starts the picker for a result tagged UPLOAD_REQUEST_CODE. If permission is
     * refused, nothing happens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_help:
                WebViewActivity.start(this, "", UserManager.getInstance().getLoginUser().getOther_config().getRule_url_cloudbox() + "?token=" + UserManager.getInstance().getLoginUser().getToken());
                break;
            case R.id.action_batch:
                setCheckMode(true);
                break;
            case R.id.action_cancel_check:
                setCheckMode(false);
                break;
            case R.id.action_upload:
                checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
                    @Override
                    public void permissionAllow() {
                        Intent i = new Intent(CloudDiskActivity.this, ExFilePickerActivity.class);
                        i.putExtra("needScrollKey", true);
                        startActivityForResult(i, UPLOAD_REQUEST_CODE);
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void permissionForbid() {

                    }
                }, PermissionEnum.EXTERNAL_STORAGE.permission());
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Heights chosen by updateLayoutByTransport. collapsedOffset is the minimum head height, which
     * onScrollProgressChanged converts from dp, and listOffset is the space reserved below the
     * pages. The values are 30 and 80 while transfers are running, 40 and 40 otherwise.
     */
    public int collapsedOffset = 30;
    public int listOffset = 0;

    /**
     * Builds the title, the overlay panel, the pager tabs and the transport list, in that order.
     * The panel root is inflated on its own and added to the activity view, so it sits above the
     * pager. The final updateLayoutByTransport call needs pagerAdapter and both head layouts to
     * exist already.
     */
    private void initViews() {
        // title
        if (parentId != 0 && getIntent().getStringExtra("title") == null) {
            loadTitle();
        } else {
            String title = CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(getResources().getInteger(R.integer.sStage_id_approve_cc_approve)));
            setTitle(title == null ? UserManager.getInstance().getCompanyOrganizationTitle() + "" : title);
        }

        // head layout
        scrollLayoutRoot = getLayoutInflater().inflate(R.layout.view_scroll_layout, null);
        uploadScrollLayout = (ScrollLayout) scrollLayoutRoot.findViewById(R.id.sl_clouddisk_upload);
        transportListView = (PullToRefreshSwipeMenuListView) scrollLayoutRoot.findViewById(R.id.rv_clouddisk);
        arrowImage = (ImageView) scrollLayoutRoot.findViewById(R.id.iv_arrow);
        uploadTitleText = (TextView) scrollLayoutRoot.findViewById(R.id.tv_head_cloud_disk_upload_title);
        scrollLayoutRoot.findViewById(R.id.view_transport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadScrollLayout.toggle();
            }
        });
        cleanButton = (TextView) scrollLayoutRoot.findViewById(R.id.tv_cloud_disk_upload_clean);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing finished transfers changes the shared key list, so the empty view and
                // the count are refreshed right here rather than waiting for a callback.
                CloudDiskManager.getInstance().getDataManager().cleanFinishedTransportList();
                refreshEmptyView();
                updateTransportCount();
            }
        });
        headLayout = (RelativeLayout) scrollLayoutRoot.findViewById(R.id.rl_cloud_disk_upload_head);
        doingLayout = (LinearLayout) scrollLayoutRoot.findViewById(R.id.ll_cloud_disk_doing);


        getActivityView().addView(scrollLayoutRoot);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollLayoutRoot.setLayoutParams(params);

        pagerItems = new FragmentPagerItems(this);
        // Every page uses the same fragment class; the "fragment_tab" value (0 to 4) tells them
        // apart, and each also gets the folder id and title.
        pagerItems.add(FragmentPagerItem.of("", CloudDiskListFragment.class, new Bundler().putInt("fragment_tab", 0).putLong("", getIntent().getLongExtra("", 0)).putString("title", getIntent().getStringExtra("title")).get()));
        // When parentId is -1, only the first page is built and the tab strip is hidden.
        if (parentId != -1) {
            pagerItems.add(FragmentPagerItem.of("", CloudDiskListFragment.class, new Bundler().putInt("fragment_tab", 1).putLong("", parentId).putString("title", getIntent().getStringExtra("title")).get()));
            pagerItems.add(FragmentPagerItem.of("", CloudDiskListFragment.class, new Bundler().putInt("fragment_tab", 2).putLong("", parentId).putString("title", getIntent().getStringExtra("title")).get()));
            pagerItems.add(FragmentPagerItem.of("", CloudDiskListFragment.class, new Bundler().putInt("fragment_tab", 3).putLong("", parentId).putString("title", getIntent().getStringExtra("title")).get()));
            pagerItems.add(FragmentPagerItem.of("", CloudDiskListFragment.class, new Bundler().putInt("fragment_tab", 4).putLong("", parentId).putString("title", getIntent().getStringExtra("title")).get()));
        } else {
            viewpagertab.setVisibility(View.GONE);
        }
        // The adapter keeps the page fragments, and pagerAdapter.getPage is how the rest of the
        // class reaches them.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewpager.setOffscreenPageLimit(0);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages load lazily at first; after the first page change the limit rises to 5,
                // keeping all five pages alive once the user starts switching tabs.
                viewpager.setOffscreenPageLimit(5);
                currentTabIndex = position;
                // Switching tabs ends batch selection: the menu is rebuilt and every page whose
                // view is ready leaves edit mode, so no page stays in selection state.
                if (checkMode) {
                    checkMode = false;
                    invalidateOptionsMenu();
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        if (((CloudDiskListFragment) pagerAdapter.getPage(i)).isViewReady()) {
                            ((CloudDiskListFragment) pagerAdapter.getPage(i)).setEditMode(checkMode);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The panel can be dragged up to 60% of the content height. It starts open with a fully
        // transparent background, and linking transportListView lets list scrolling and panel
        // dragging work together.
        uploadScrollLayout.setMinOffset((int) (DisplayUtils.getContentHeight(this) * 0.6));
        uploadScrollLayout.setOnScrollChangedListener(this);
        uploadScrollLayout.setIsSupportExit(true);
        uploadScrollLayout.setToOpen();
        uploadScrollLayout.setAssociatedListView(transportListView);
        uploadScrollLayout.getBackground().setAlpha(0);
        uploadScrollLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the panel is CLOSED, a touch inside the screen width and the top 60% of the
                // content height is handed to collapseIfClosed and consumed. Any other touch
                // returns false and passes through.
                if (uploadScrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED
                        && event.getX() > 0 && event.getX() < ImageLoadUtils.getScreenWidth()
                        && event.getY() > 0 && event.getY() < (int) (DisplayUtils.getContentHeight(CloudDiskActivity.this) * 0.6))
                    return collapseIfClosed();
                return false;
            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This header is added to transportListView and scrolls with it. tempHeadLayout and
        // tempDoingLayout mirror headLayout and doingLayout in the panel and receive the same size
        // changes.
        View headerView = inflater.inflate(R.layout.head_cloud_disk_upload_temp, null, false);
        tempHeadLayout = (RelativeLayout) headerView.findViewById(R.id.rl_cloud_disk_upload_head);
        tempDoingLayout = (LinearLayout) headerView.findViewById(R.id.ll_cloud_disk_doing_temp);
        emptyView = (LinearLayout) headerView.findViewById(R.id.rl_empty_view);
        // The list height is 40% of the content height plus the status bar; for example, 1600 px
        // of content and a 60 px status bar give 700 px.
        FrameLayout.LayoutParams emptyViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getContentHeight(this) * 0.4) + ScreenUtils.getStatusBarHeight(this));

        transportAdapter = new TransportListAdapter(this, transportKeys);
        transportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are not transport rows, so a tap at position 2 maps to
                // transportKeys index 0. Only an entry whose state is 2 opens
                // CloudDiskFileInfoActivity, described by its md5, name, length and the pan URL
                // built from the md5.
                if (position >= 2) {
                    FileTransportModel fileTransportModel = CloudDiskManager.getInstance().getDataManager().getFileTransportModelByKey(transportKeys.get(position - 2));
                    if (fileTransportModel.getState() == 2) {
                        FileMessageEntity fileMessageEntity = new FileMessageEntity();
                        fileMessageEntity.setFileId(fileTransportModel.getMd5());
                        fileMessageEntity.setFileName(fileTransportModel.getFileName());
                        fileMessageEntity.setFileSize(fileTransportModel.getContentLength());
                        fileMessageEntity.setFilePath(FileUtils.getPanUrl(fileTransportModel.getMd5()));

                        Intent intent = new Intent(CloudDiskActivity.this, CloudDiskFileInfoActivity.class);

                        intent.putExtra("containAttachment", false);
                        intent.putExtra("containPan", true);
                        intent.putExtra("from_type", 2);
                        intent.putExtra("FILE_INFO", fileMessageEntity);
                        startActivity(intent);
                    }
                }
            }
        });
        transportListView.setLayoutParams(emptyViewParams);
        transportListView.addHeaderView(headerView);
        transportListView.setAdapter(transportAdapter);
        // Pull-to-refresh and load-more are both disabled; the list changes only through
        // data-manager callbacks.
        transportListView.setPullRefreshEnable(false);
        transportListView.setPullLoadEnable(false);
        refreshEmptyView();

        // 滑动删除
        d swipeMenuCreator = new d() {
            // Gives each row one menu item with an empty title on the delete colour; the click
            // handler further down treats index 0 as delete.
            @Override
            public void a(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu) {
                menu.a(createMenuItem("", R.color.swipe_menu_delete));
            }
        };
        transportListView.setMenuCreator(swipeMenuCreator);
        transportListView.setOnMenuItemClickListener(this);

        // Sets the initial offsets from the current transfer count before any data callback
        // arrives.
        updateLayoutByTransport();
    }

    // load title
    private void loadTitle() {
        // Requests the folder's info by id and uses its name as the title. On failure only a toast
        // is shown and the existing title stays.
        GetFileInfoRequestModel model = new GetFileInfoRequestModel();
        model.setId(parentId);

        CloudDiskManager.getInstance().getDataManager().getFileInfo(model, new HttpInterface<HttpResponse<ObjectBaseModel>>() {
            @Override
            public void onSuccess(HttpResponse<ObjectBaseModel> object) {
                // title
                CloudDiskActivity.this.setTitle(object.getData().getName());
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    //刷新下空本页面
    private void refreshEmptyView() {
        if (transportKeys.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            showEmptyView();
        }
    }

    /**
     * While at least one transfer is running, the panel's max and exit offsets are 55dp and the
     * current page gets bottom space 80. With none running, the values are 15dp and 40.
     */
    private void updateLayoutByTransport() {
        if (CloudDiskManager.getInstance().getDataManager().transportingDataSize() > 0) {
            uploadScrollLayout.setMaxOffset(DisplayUtils.dp2px(this, 55.0F));
            uploadScrollLayout.setExitOffset(DisplayUtils.dp2px(this, 55.0F));
            collapsedOffset = 30;
            listOffset = 80;
            // The page at currentTabIndex may not exist yet, so it is checked before the cast.
            if (pagerAdapter.getPage(currentTabIndex) != null) {
                ((CloudDiskListFragment) pagerAdapter.getPage(currentTabIndex)).updateBottomBar(checkMode, 80);//每个Page的Fragment共用ScrollLayout，当它们显示时需要更新这个布局的高
            }
        } else {
            uploadScrollLayout.setMaxOffset(DisplayUtils.dp2px(this, 15.0F));
            uploadScrollLayout.setExitOffset(DisplayUtils.dp2px(this, 15.0F));
            collapsedOffset = 40;
            listOffset = 40;
            if (pagerAdapter.getPage(currentTabIndex) != null) {
                ((CloudDiskListFragment) pagerAdapter.getPage(currentTabIndex)).updateBottomBar(checkMode, 40);//每个Page的Fragment共用ScrollLayout，当它们显示时需要更新这个布局的高
            }
        }

        // Unless the last settled state was CLOSED, both head rows are reset to collapsedOffset
        // high and the panel is snapped open again, so the head matches the new offsets.
        // scrollStatus is set in onScrollFinished.
        if (scrollStatus != ScrollLayout.Status.CLOSED) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, collapsedOffset);
            headLayout.setLayoutParams(params);
            tempHeadLayout.setLayoutParams(params);
            uploadScrollLayout.setToOpen();
        }
    }

    /**
     * When the panel status is CLOSED, calls close() and returns true so the touch listener or the
     * back key consumes the event. In any other status it does nothing and returns false.
     */
    public boolean collapseIfClosed() {
        if (uploadScrollLayout.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
            uploadScrollLayout.close();
            return true;
        }
        return false;
    }

    private void showEmptyView() {
        // The height is 40% of the content height minus 45dp; for example, 1600 px of content at
        // density 2 gives 640 − 90 = 550 px.
        LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getContentHeight(this) * 0.4) - SizeUtils.dp2px(this, 45));
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setLayoutParams(emptyViewParams);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back first tries collapseIfClosed; normal back handling runs only when that returns
        // false.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            if (collapseIfClosed()) {
                return true;
            }
        }

        return super.onKeyDown(keycode, event);
    }

    /**
     * Builds one swipe menu item: a ColorDrawable made from the colour resource, 90dp converted to
     * pixels, the given title, 16 and white are passed to the item.
     */
    private edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b createMenuItem(String title, int color) {
        edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b item = new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.b(this);
        item.a(new ColorDrawable(this.getResources().getColor(color)));
        item.c(SizeUtils.dp2px(this, 90));
        item.a(title);
        item.a(16);
        item.b(Color.WHITE);
        return item;
    }

    /**
     * Any interaction reported by a list fragment switches the activity into check mode; the
     * checked list itself is not read here.
     */
    @Override
    public void onFragmentInteraction(List<FileTransportModel> checkedList) {
        setCheckMode(true);
    }

    /**
     * Last settled panel state, OPENED until onScrollFinished reports otherwise;
     * updateLayoutByTransport reads it.
     */
    private ScrollLayout.Status scrollStatus = ScrollLayout.Status.OPENED;

    @Override
    public void onScrollProgressChanged(float currentProgress) {
        // Progress below 0 is ignored entirely; values from 0 upward drive the background, head
        // sizes, clean button and arrow.
        if (currentProgress >= 0) {
            float precent = 255 * currentProgress;
            if (precent > 255) {
                precent = 255;
            } else if (precent < 0) {
                precent = 0;
            }
            // Subtraction binds tighter than the shift, so alpha is (255 − precent) >> 1. Progress
            // 0 gives 127; progress 0.5 gives 127.5, cast to 127, so (255 − 127) >> 1 = 64;
            // progress 1 gives 0.
            uploadScrollLayout.getBackground().setAlpha(255 - (int) precent >> 1);
            // Stops if any of these views has not been assigned yet in initViews.
            if (headLayout == null || tempHeadLayout == null || doingLayout == null || cleanButton == null || tempDoingLayout == null || arrowImage == null) {
                return;
            }

            // Head height shrinks from 50dp toward the collapsedOffset floor. With collapsedOffset
            // 30, progress 0.2 gives 40dp, while progress 0.8 would give 10dp and is raised to
            // 30dp.
            int temp = (int) (SizeUtils.dp2px(this, 50) * (1 - currentProgress));
            if (temp < SizeUtils.dp2px(this, collapsedOffset)) {
                temp = SizeUtils.dp2px(this, collapsedOffset);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, temp);
            headLayout.setLayoutParams(params);
            tempHeadLayout.setLayoutParams(params);


            // The count row is resized only when there are keys; its height goes from 20dp at
            // progress 0 to 0 at progress 1.
            if (transportKeys.size() != 0) {
                updateTransportCount();
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (SizeUtils.dp2px(this, 20) * (1 - currentProgress)));
                doingLayout.setLayoutParams(params);
                tempDoingLayout.setLayoutParams(params);
            }

            // cleanPrecent is 0 for progress above 0.5 and (0.5 − progress) × 2 otherwise:
            // progress 0 gives 1, progress 0.25 gives 0.5, and exactly 0.5 gives 0.
            float cleanPrecent = 0;
            if ((1 - currentProgress) < 0.5f) {
                cleanPrecent = 0f;
            } else {
                cleanPrecent = 0.5f - currentProgress;
                cleanPrecent *= 2f;
            }
            // At 0 the clean button is hidden and the arrow sits at 180°. Otherwise the button's
            // alpha and scale follow cleanPrecent, the arrow turns toward 360°, and the count row
            // fades by the same factor.
            if (cleanPrecent == 0) {
                cleanButton.setVisibility(View.GONE);
                arrowImage.setRotation(180);
            } else {
                cleanButton.setVisibility(View.VISIBLE);
                cleanButton.setAlpha(cleanPrecent);
                cleanButton.setScaleX(cleanPrecent);
                cleanButton.setScaleY(cleanPrecent);
                arrowImage.setRotation(180f + 180f * cleanPrecent);
                doingLayout.setAlpha(cleanPrecent);
            }
        }
    }

    @Override
    public void onScrollFinished(ScrollLayout.Status currentStatus) {
        scrollStatus = currentStatus;
        if (currentStatus == ScrollLayout.Status.OPENED) {
            // Opening the panel scrolls the transport list back to its first row.
            transportListView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onChildScroll(int top) {
    }

    /**
     * Receives the row position and menu item index. Index 0 looks up the key at that position in
     * transportKeys and has the data manager remove that transfer; other indexes do nothing.
     */
    @Override
    public void a(int position, edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu, int index) {
        switch (index) {
            //delete
            case 0:
                //获取key，删除key对应的数据
                CloudDiskManager.getInstance().getDataManager().removeFileTransportList(transportKeys.get(position));
                break;
        }
    }

    // result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results with RESULT_OK are handled; other request codes fall through the
        // switch.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UPLOAD_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    List<FileTransportModel> fileTransportModels = new ArrayList<FileTransportModel>();
                    //可以同时选择多个文件
                    List<String> list = ParcelFileExtractor.getPickedFiles(data);
                    // A null picked list ends handling with nothing queued.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            File file = new File(list.get(i));
                            // 100 << 20 is 104,857,600 bytes. A larger file gets a tip dialog and
                            // is skipped, while the remaining files are still queued.
                            if (file.length() > (100 << 20)) {
                                //文件大小不可超过100M
                                c dialog = CommonUtils.showTipDialog(this, "文件不可超过100M");
                                dialog.btnText(new String[]{});
                                dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
                            } else {
                                // New uploads get view type 0, state 1, the current folder as pid,
                                // and type 1, which uploadOrDownload treats as upload.
                                FileTransportModel fileModel = new FileTransportModel();
                                fileModel.setPath(list.get(i));
                                fileModel.setViewType(0);
                                fileModel.setFileName(com.xm258.core.utils.FileUtils.getFileName(list.get(i)));
                                fileModel.setContentLength(file.length());
                                fileModel.setType(1);
                                fileModel.setState(1);
                                fileModel.setPid(parentId);
                                // The key is the current time in milliseconds followed by the file
                                // name, so the same file picked twice gets distinct keys unless
                                // both are built within the same millisecond.
                                fileModel.setKey(System.currentTimeMillis() + com.xm258.core.utils.FileUtils.getFileName(list.get(i)));
                                fileTransportModels.add(fileModel);
                            }
                        }

                        // 先检查在上传
                        if (fileTransportModels.size() > 0) {
                            // Queued with overWrite false, and only after the name-clash check.
                            checkAndUpload(fileTransportModels, false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 检查下
     *
     * @param checkedList
     * @param overWrite
     */
    public void checkAndUpload(final List<FileTransportModel> checkedList, final boolean overWrite) {
        //先检查文件是否重名
        List<CheckObjectExistRequestModel.NameBean> list = new ArrayList<>();
        // Sends every selected name, each with object type 1, and the target folder id in one
        // request. If nothing clashes, all files go on to uploadOrDownload. On a clash, a dialog
        // offers two buttons: the first drops every file whose name the server lists as existing
        // and uploads the rest, the second uploads them all. overWrite is passed through unchanged
        // on every path, and a failed request only shows a toast.
        for (int i = 0; i < checkedList.size(); i++) {
            CheckObjectExistRequestModel.NameBean nameBean = new CheckObjectExistRequestModel.NameBean();
            nameBean.setName(checkedList.get(i).getFileName());
            //无论是上传还是下载，类型都是1
            nameBean.setOtype(1);
            list.add(nameBean);
        }

        CheckObjectExistRequestModel checkModel = new CheckObjectExistRequestModel();
        checkModel.setTarget_id(parentId);
        checkModel.setName(list);

        CloudDiskManager.getInstance().getDataManager().checkObjectExist(checkModel, new HttpInterface<HttpResponse<CheckObjectExitstResponseModel>>() {
            @Override
            public void onSuccess(final HttpResponse<CheckObjectExitstResponseModel> object) {
                if (object.getData().getExist() == 0) {
                    uploadOrDownload(checkedList, overWrite);
                } else {
                    //1.获取被覆盖文件的文件名
                    //2.检查下选择的文件 把无需重新上传的过滤下
                    //3.然后开始上传
                    final c confirmDialog = CommonUtils.showTipDialog(CloudDiskActivity.this, "该目录存在相同文件名文件，是否替换？");
                    // Touching outside does not dismiss the dialog, so one of the two buttons must
                    // be chosen.
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.btnText(new String[]{"", ""});
                    confirmDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                            new com.flyco.dialog.listener.OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    List<CheckObjectExitstResponseModel.ExistBean> existFile = object.getData().getExistFile();
                                    Map<String, Object> map = new HashMap<>();
                                    List<FileTransportModel> uploadFileTransportModels = new ArrayList<>();

                                    // For example, picking a.txt and b.txt when the server lists
                                    // a.txt leaves only b.txt to upload. Names must match exactly,
                                    // and the stored ids are not used.
                                    for (CheckObjectExitstResponseModel.ExistBean model : existFile) {
                                        map.put(model.getName(), model.getId());
                                    }

                                    for (int i = 0; i < checkedList.size(); i++) {
                                        if (!map.containsKey(checkedList.get(i).getFileName())) {
                                            uploadFileTransportModels.add(checkedList.get(i));
                                        }
                                    }
                                    uploadOrDownload(uploadFileTransportModels, overWrite);
                                    confirmDialog.dismiss();
                                }
                            },
                            new com.flyco.dialog.listener.OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    uploadOrDownload(checkedList, overWrite);
                                    confirmDialog.dismiss();
                                }
                            }
                    });
                    confirmDialog.show();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });

    }

    /**
     * The first element's type decides the direction for the whole list: type 1 is uploaded in one
     * call, and any other type is downloaded. An empty list does nothing.
     */
    public void uploadOrDownload(final List<FileTransportModel> checkedList, final boolean overWrite) {
        if (checkedList.size() != 0) {
            if (checkedList.get(0).getType() == 1) {
                //批量上传
                CloudDiskManager.getInstance().getDataManager().uploadFile(checkedList, overWrite);
            } else {
                //批量下载
                List<FileTransportModel> existTransportModelList = new ArrayList<>();
                List<FileTransportModel> list = new ArrayList<>();

                // For downloads, keys already in fileTransportMap are not queued again; only the
                // remaining models are passed to downLoadFile.
                for (int i = 0; i < checkedList.size(); i++) {
                    FileTransportModel fileModel = checkedList.get(i);
                    if (CloudDiskManager.getInstance().getDataManager().fileTransportMap.containsKey(fileModel.getKey())) {
                        existTransportModelList.add(CloudDiskManager.getInstance().getDataManager().fileTransportMap.get(fileModel.getKey()));
                    } else {
                        list.add(fileModel);
                    }
                }

                if (existTransportModelList.size() > 0) {
                    // A single duplicate gets the short message; several get a message that starts
                    // with their count.
                    ToastUtils.show((existTransportModelList.size() == 1) ? "已在传输列表中" : "" + existTransportModelList.size() + "个文件已在传输列表中");

                    CloudDiskManager.getInstance().getDataManager().downLoadFile(list, overWrite);
                } else {
                    CloudDiskManager.getInstance().getDataManager().downLoadFile(checkedList, overWrite);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops data-manager callbacks from reaching this activity after destruction.
        CloudDiskManager.getInstance().getDataManager().unregister(this);
    }

    /**
     * Expects the page at currentTabIndex to have been created, since it is cast and called
     * directly. Check mode hides the whole transfer panel, and leaving it shows the panel again.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        invalidateOptionsMenu();
        ((CloudDiskListFragment) pagerAdapter.getPage(currentTabIndex)).setEditMode(this.checkMode);
        if (checkMode) {
            scrollLayoutRoot.setVisibility(View.GONE);
        } else {
            scrollLayoutRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTransportDataChange(Boolean changed) {
        // Counts, the empty view and the offsets are recomputed only when changed is true. The
        // adapter is notified on every call because it reads the shared key list.
        if (changed) {
            updateTransportCount();
            refreshEmptyView();         //刷新下空的页面
            updateLayoutByTransport();
        }
        transportAdapter.notifyDataSetChanged();
    }

    /**
     * When transfers are running, the panel title shows their count and the row's first TextView
     * shows it followed by ")". When none are running but some are finished, the row shows the
     * finished count and the title is emptied. When there are neither, both are emptied.
     */
    private void updateTransportCount() {
        if (CloudDiskManager.getInstance().getDataManager().transportingDataSize() > 0) {
            uploadTitleText.setText(CloudDiskManager.getInstance().getDataManager().transportingDataSize() + "");
            ((TextView) (doingLayout.getChildAt(0))).setText(CloudDiskManager.getInstance().getDataManager().transportingDataSize() + ")");
        } else {
            if (CloudDiskManager.getInstance().getDataManager().finishedDataSize() > 0) {
                uploadTitleText.setText("");
                ((TextView) (doingLayout.getChildAt(0))).setText(CloudDiskManager.getInstance().getDataManager().finishedDataSize() + ")");
            } else {
                uploadTitleText.setText("");
                ((TextView) (doingLayout.getChildAt(0))).setText("");
            }
        }
    }
}
