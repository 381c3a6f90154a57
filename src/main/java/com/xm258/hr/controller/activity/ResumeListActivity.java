/*
 * Shows a paged, pull-to-refresh list of resumes with search, a sort drawer and per-row swipe
 * actions, and in a selection mode lets the user pick one resume to supplement a candidate. The
 * Intent extra "state" picks the mode: 2 (the default) opens details on tap and shows the add/sort
 * menu, while 1 makes taps single-select and adds a title action that loads the chosen resume.
 * loadResumes builds each request from pageNo, identity, the keyword and the conditions field, and
 * its callback appends results to the resumes list passed to the adapter. Between onCreate and
 * onDestroy the activity listens to HRDataManager and reloads from page one on any change or
 * delete.
 */
package com.xm258.hr.controller.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.controller.activity.BasicDrawerLayoutActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.controller.adapter.ResumeListAdapter;
import com.xm258.hr.controller.adapter.ResumeSearchDelegate;
import com.xm258.hr.interfaces.ResumeDataChangeListener;
import com.xm258.hr.interfaces.ResumeDeleteListener;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.bean.HRSortBean;
import com.xm258.hr.model.bean.Resume;
import com.xm258.hr.model.bean.ResumeListResponse;
import com.xm258.hr.model.bean.ShareInfo;
import com.xm258.hr.model.request.ResumeListRequest;
import com.xm258.hr.model.request.ShareInfoGetRequest;
import com.xm258.hr.utils.HrUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.utils.CommonUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.SearchEditText;
import com.xm258.view.swipemenu.ItemTouchListener;
import com.xm258.view.swipemenu.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ResumeListActivity extends BasicDrawerLayoutActivity implements ResumeSearchDelegate.OnSearchCommit, ResumeDataChangeListener, ResumeDeleteListener, ItemTouchListener {
    @BindView(R.id.rv_resume)
    SwipeMenuRecyclerView rvResume;
    @BindView(R.id.overLayout)
    OverScrollLayout overLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private ResumeListAdapter adapter;
    /**
     * Next page to request; starts at 1, goes up by one after each successful load and is reset to
     * 1 by refresh and search.
     */
    private int pageNo = 1;
    /**
     * Paging token taken from the last response and sent back with the next page; 0 starts a fresh
     * listing.
     */
    private long identity = 0;
    /**
     * Passed to the adapter, which is told of every change through notifyDataSetChanged.
     */
    private List<ResumeListResponse.ListBean> resumes = new ArrayList<>();
    private List<HRSortBean> sortBeans = new ArrayList<>();
    /**
     * Extra filter conditions appended to every request after the keyword ones.
     */
    private List<ResumeListRequest.Condition> conditions = new ArrayList<>();

    /**
     * 2 browses resumes, 1 selects one for a candidate; overwritten from the Intent in onCreate.
     */
    private int state = 2;
    protected int processStatus;//候选人模式时增补简历 传递过来的status

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout, so onResumeChange and onResumeDelete reach this screen
        // until onDestroy unregisters it.
        registerDataListener();
        setContentView(R.layout.activity_resume_list);
        ButterKnife.bind(this);
        // Must run before setupViews, which reads state to decide on the title action and to build
        // the adapter.
        readIntentArgs();
        setupViews();//初始化view，包括为导航初始化view
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterDataListener();
    }

    /**
     * 注册简历数据变更的监听器
     */
    private void registerDataListener() {
        HRDataManager.getInstance().register(this);
    }

    private void unregisterDataListener() {
        HRDataManager.getInstance().unregister(this);
    }

    private void readIntentArgs() {
        state = this.getIntent().getIntExtra("state", 2);
        processStatus = this.getIntent().getIntExtra("process_status", 1);
    }

    private void setupViews() {
        setTitle("");
        if (state == 1) {
            addRightItemText("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResumeListResponse.ListBean resume = null;
                    // Because onItemClick keeps at most one row checked, this finds that row; if
                    // several were checked, the last one would win.
                    for (int i = 0; i < resumes.size(); i++) {
                        //循环设置所有条目 为点亮时 取出该实体 进行操作
                        if (resumes.get(i).isCheck()) {
                            resume = resumes.get(i);
                        }
                    }
                    // With nothing checked a toast is shown and no request is made.
                    if (resume == null) {
                        ToastUtils.show("");
                        return;
                    }
                    //进入候选人补充信息界面
                    HRDataManager.getInstance().getResume(resume.getId(), new HttpInterface<Resume>() {
                        @Override
                        public void onSuccess(Resume resume) {
                            openSupplementary(resume);
                        }

                        private void openSupplementary(Resume resume) {
                            CandidateSupplementaryActivity.start(ResumeListActivity.this, resume, processStatus);
                        }

                        @Override
                        public void onFail(String error) {
                            dismissLoading();
                            ToastUtils.show(error);
                        }
                    });
                }
            });
        }
        adapter = new ResumeListAdapter(this, resumes, state, this, this);
        rvResume.setLayoutManager(new LinearLayoutManager(this));
        rvResume.addItemDecoration(new DividerItemDecoration(this, 0, 2, Color.parseColor("")));
        rvResume.setAdapter(adapter);
        OverScrollHelper.setup(overLayout);
        overLayout.autoRefresh();
        overLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新简历
                refreshResumes();
            }

            @Override
            public void onLoading() {
                //加载更多简历
                loadMoreResumes();
            }
        });
    }

    private void loadResumes(final boolean clean) {
        ResumeListRequest request = new ResumeListRequest();
        ResumeListRequest.PageInfo pageInfo = new ResumeListRequest.PageInfo(identity, 20, pageNo);
        request.setPage_info(pageInfo);
        // A keyword adds two conditions that match it against the name and the position name, both
        // with condition type 3.
        if (keyword != null) {
            List<ResumeListRequest.Condition> conditions = new ArrayList<>();
            ResumeListRequest.Condition condition = new ResumeListRequest.Condition();
            condition.setField_name("name");
            condition.setType(3);
            condition.setValue(keyword);
            conditions.add(condition);

            ResumeListRequest.Condition condition2 = new ResumeListRequest.Condition();
            condition2.setField_name("position_name");
            condition2.setType(3);
            condition2.setValue(keyword);
            conditions.add(condition2);

            // This local list replaces the request's conditions; the field of the same name is
            // appended below.
            request.setConditions(conditions);
        }


        // Appends the field conditions to whatever the request holds; without a keyword this uses
        // the request's own condition list.
        request.getConditions().addAll(conditions);

        HrCoordinator.getInstance().getHrDataManager().getResumeList(request, new HttpInterface<HttpResponse<ResumeListResponse>>() {
            @Override
            public void onSuccess(HttpResponse<ResumeListResponse> response) {
                if (clean) {
                    resumes.clear();
                    // A refresh clears the list and puts a blank ListBean first, so the first
                    // server item lands at index 1.
                    resumes.add(new ResumeListResponse.ListBean());
                    // The empty state is decided only from this page's items, not from the blank
                    // head entry.
                    if (response.getData().getList().size() == 0) {
                        emptyView.showMessage("暂时没有简历", R.drawable.file_no_results);
                    } else {
                        emptyView.hide();
                    }
                }
                // Stored so the next page request carries the token the server returned.
                identity = response.getData().getIdentity();
                resumes.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
                if (clean) {
                    overLayout.finishRefresh();
                }
                // 如果根据分页信息算出已经加载到最后一条了
                if (response.getData().getList().size() < 20) {
                    overLayout.setNoMoreData(true);
                } else {
                    overLayout.setNoMoreData(false);
                }
                // Advanced only on success, so a failed load asks for the same page again next
                // time.
                pageNo++;
            }

            @Override
            public void onFail(String error) {
                // Stops only the indicator that was started: refresh for a clean load, loading for
                // an appended page.
                if (clean) {
                    overLayout.finishRefresh();
                } else {
                    overLayout.finishLoading();
                }
                ToastUtils.show(error);
            }
        });
    }

    @Override
    public void onItemClick(int i) {//点击条目
        // In browse mode the row's id opens the detail screen; otherwise tapping row 2 checks it
        // and unchecks all others, giving single selection.
        if (state == 2) {//不是添加候选人的状态 进入简历信息界面
            ResumeDetailActivity.start(ResumeListActivity.this, resumes.get(i).getId());
        } else {//是添加候选人的状态 设置该条目点亮 其他的重置
            for (int p = 0; p < resumes.size(); p++) {
                if (p == i) {
                    resumes.get(p).setCheck(true);
                } else {
                    resumes.get(p).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLeftMenuClick(int i) {
        c dialog = CommonUtils.showTipDialog(this,
                "");
        // The tip dialog cannot be dismissed by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.btnText(new String[]{});
        dialog.setOnBtnClickL(new OnBtnClickL[]{});
        dialog.show();
    }

    @Override
    public void onRightMenuClick(int i) {
        // The right swipe action opens the editor for this row's resume.
        ResumeEditActivity.start(ResumeListActivity.this, resumes.get(i).getId());
    }

    @Override
    public void onMiddleMenuClick(int i) {
        // Fetches share info for the row, then lets the user pick users and sends each of them a
        // web-link chat message built from it.
        ShareInfoGetRequest shareInfoGetRequest = new ShareInfoGetRequest(resumes.get(i).getId(), 3);
        // 获取简历分享信息
        HRDataManager.getInstance().getShareInfo(shareInfoGetRequest, new HttpInterface<ShareInfo>() {
            @Override
            public void onSuccess(ShareInfo shareInfo) {
                shareToUsers(shareInfo);
            }

            private void shareToUsers(final ShareInfo shareInfo) {
                ForwardUtils utils = new ForwardUtils();
                // 如果成功获取了分享信息 拉选人界面
                utils.checkUsers(ResumeListActivity.this,
                        "", new DMListener<List<UserItem>>() {
                            @Override
                            public void onFinish(List<UserItem> data) {
                                sendShareMessages(data);
                            }

                            private void sendShareMessages(List<UserItem> data) {
                                // checkedComplete is called before sending; one message goes to
                                // each chosen user, followed by a single toast.
                                UserManager.getInstance().checkedComplete();
                                for (UserItem item : data) {
                                    ChatMessage message = ChatMessage.toWebLineChat(shareInfo.getTitle(),
                                            shareInfo.getDescription(), shareInfo.getShare_url(),
                                            shareInfo.getShare_img(), item.getId());
                                    IMChatManager.getInstance().sendMessage(message);
                                }
                                ToastUtils.show("");
                            }
                        });
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(error);
            }
        });
    }

    public void refreshResumes() {
        // Resetting both page and token makes the next load start the list over.
        pageNo = 1;
        identity = 0;
        loadResumes(true);

    }

    /**
     * Continues from the page and token left by the last successful load.
     */
    public void loadMoreResumes() {
        loadResumes(false);
    }

    /**
     * Search keyword; null means no name or position filter. It is set by onCommit and kept for
     * later refreshes and pages.
     */
    private String keyword = null;

    @Override
    public void onCommit(String keyword, View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be a SearchEditText, since it is cast below after the keyboard is hidden.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        ((SearchEditText) view).clearFocus();
        // Same reset as refreshResumes, with the new keyword stored before the load.
        pageNo = 1;
        identity = 0;
        this.keyword = keyword;
        loadResumes(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only browse mode gets the menu, and the add item shows only when the permission check
        // for that id passes.
        if (state == 2) {
            getMenuInflater().inflate(R.menu.menu_resume, menu);
            findMenuItem(R.id.action_add).setVisible(HrUtils.hasPermissionForId(7290L));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Add opens the new-resume screen, while sort opens the drawer.
            case R.id.action_add:
                ResumeAddActivity.start(this);
                break;
            case R.id.action_sort:
                openDrawer();
                break;
        }


        return true;
    }

    @Override
    public void onResumeChange() {
        // Any change or deletion reported by HRDataManager reloads from page one, keeping the
        // current keyword.
        refreshResumes();
    }

    @Override
    public void onResumeDelete() {
        refreshResumes();
    }
}
